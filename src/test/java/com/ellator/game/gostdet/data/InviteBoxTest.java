/*
 * Checks the weekly request list. A week change fills it with INVITE_LIST_MAXNUM entries, a repeat
 * call for the same week keeps the same objects, and the next week builds new entries with success
 * reset. setUp gives Applet a zeroed save buffer with progress 100 in slot 0 before Initialize, so
 * the generated requests follow that progress.
 */
package com.ellator.game.gostdet.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ellator.game.gostdet.Applet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InviteBoxTest {
    private InviteBox box;

    @Before
    public void setUp() {
        Applet.context = RuntimeEnvironment.getApplication();
        Applet.cData = new byte[Applet.CDATA_SIZE];
        Applet.SetCDataIndex2(0, 100);     // story/detect progress
        Applet.inviteData = box = new InviteBox();
        box.Initialize();
    }

    @Test
    public void aNewWeekRenewsTheListOnlyOnce() {
        // The first call for week 2 returns true, because no list exists yet.
        assertTrue(box.CheckEndWeek(3, 2));
        assertEquals(InviteBox.INVITE_LIST_MAXNUM, box.GetInviteListCnt());
        InviteBox.InviteData first = box.inviteData[0];
        first.SetSuccess((short) 1);                 // a cleared request

        assertFalse(box.CheckEndWeek(3, 2));         // same week: kept
        // assertSame proves the entry object itself was kept, not rebuilt with equal values.
        assertSame(first, box.inviteData[0]);

        assertTrue(box.CheckEndWeek(3, 3));          // next week: a fresh list
        assertEquals(InviteBox.INVITE_LIST_MAXNUM, box.GetInviteListCnt());
        assertEquals(0, box.inviteData[0].GetSuccess());
    }

    @Test
    public void requestsStayWithinTenDaysOfProgress() {
        box.CheckEndWeek(1, 1);
        for (int i = 0; i < InviteBox.INVITE_LIST_MAXNUM; i++) {
            int day = box.inviteData[i].npc.GetLevel() - 30;   // an entry's level is its day + 30
            // With progress 100, an entry of level 125 gives day 95 and passes, while level 135
            // would give day 105 and fail.
            assertTrue("day " + day, day >= 90 && day <= 100);
        }
    }
}
