/*
 * Checks that the shop's game-item tab grants a pack only for a paid purchase. setUp sets up the
 * real MainActivity, pauses it and waits 200 ms. The test then drives the shop through
 * Applet.skillBox and idles the main looper after each click, so billing results are handled
 * before the item count is read.
 */
package com.ellator.game.gostdet.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.StandInBilling;
import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.MainActivity;
import com.ellator.game.gostdet.game.gostop.ItemBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SkillBoxTest {
    private ActivityController<MainActivity> app;

    @Before
    public void setUp() throws Exception {
        app = Robolectric.buildActivity(MainActivity.class).setup();
        app.pause();
        Thread.sleep(200);
    }

    @After
    public void tearDown() {
        // The activity was already paused in setUp, so teardown continues from stop.
        app.stop().destroy();
    }

    /** A shop row buys the pack of the item kind the shop was opened for, only when the payment goes through. */
    @Test
    public void shopBuyGrantsThePackOnlyWhenPaid() {
        ItemBox box = Applet.itemBox;
        Applet.SetChiper(5, ItemBox.ITEM_KIND_STEAL_HONG);     // the shop opened for this item
        Applet.skillBox.SetCanvas(SkillBox.CASH_TAP_GAMEITEM);
        int before = box.GetItemContents(ItemBox.ITEM_KIND_STEAL_HONG);

        StandInBilling.PayNext();
        // Row 1 is expected to add CASH_GAMITEM_CNT[1] to the item kind the shop was opened for.
        Applet.skillBox.ClickBtnIcon(SkillBox.CASH_TAP_GAMEITEM, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + SkillBox.CASH_GAMITEM_CNT[1], box.GetItemContents(ItemBox.ITEM_KIND_STEAL_HONG));

        // With no PayNext before it, the second click must leave the count where the first, paid
        // click left it.
        Applet.skillBox.ClickBtnIcon(SkillBox.CASH_TAP_GAMEITEM, 1);   // not paid
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + SkillBox.CASH_GAMITEM_CNT[1], box.GetItemContents(ItemBox.ITEM_KIND_STEAL_HONG));
    }
}
