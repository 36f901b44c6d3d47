package com.ellator.game.gostdet.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.MainActivity;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.data.GameWorks;
import com.ellator.game.gostdet.fbrconfig;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.game.gostop.Game_Gostop;
import com.ellator.game.gostdet.lib.ClbThreadSystem;
import com.google.android.gms.ads.StandInAds;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdControlTest {
    ActivityController<MainActivity> app;
    AdControl ad;

    @Before
    public void start() {
        StandInAds.reset();
        app = Robolectric.buildActivity(MainActivity.class).setup();
        ClbThreadSystem.stopAll();   // the test drives the game itself
        ad = Applet.netManager.adControl;
    }

    @After
    public void end() {
        StandInAds.reset();
        app.pause().stop().destroy();
    }

    // Starts the ad back end and lets its first loads (the rewarded ad after 5 s) answer.
    void loadAds() {
        Applet.netManager.InitStart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void withoutAFillTheRewardButtonIsHiddenAndNothingIsGranted() {
        loadAds();
        assertFalse(ad.CheckAvailRvBtn(1, 0, 0));

        ad.ShowRewardVideo();
        shadowOf(Looper.getMainLooper()).idle();
        ad.Update();

        assertEquals(0, StandInAds.shows);
        assertEquals(0, ad.adGame.GetVideoDayRewardCnt());
    }

    @Test
    public void aWatchedVideoGrantsTheDaysRewardOnce() {
        StandInAds.fill = true;
        loadAds();
        assertTrue(ad.CheckAvailRvBtn(1, 0, 0));
        // slot 0 of the day's table: game item 3, one piece
        int before = Applet.itemBox.GetItemContents(3);

        ad.ShowRewardVideo();
        shadowOf(Looper.getMainLooper()).idle();
        ad.Update();
        ad.Update();
        // the reward box (17) opens and grants at its popup
        Applet.compBox.init();
        for (int i = 0; i < 200; i++) Applet.compBox.Update();

        assertEquals(before + 1, Applet.itemBox.GetItemContents(3));
        assertEquals(1, ad.adGame.GetVideoDayRewardCnt());
        assertEquals(1, ad.adGame.GetVideoRewardTotalCnt());
    }

    @Test
    public void aFullScreenAdFollowsEveryRateThPlayWithTheDefaultRate() {
        Game_Gostop g = GameMain.gameGostop;
        g.playCnt = 0;
        int before = Applet.gameData[26];

        for (int i = 0; i < 2 * fbrconfig.getFULL_ADS_RATE_CNT(); i++) {
            g.m_Pro_runState = 1;
            g.m_pro_tick = 5;
            g.UpdatePlayResult();
        }

        assertEquals(before + 2, Applet.gameData[26]);
    }

    /** The videos and invites achievements step (and post their gift) as their counts rise. */
    @Test
    public void videoAndInviteAchievementsStepWithTheirCounts() {
        int gifts = Applet.messageBox.gift.GetListCnt();
        for (int i = 0; i < 10; i++) ad.RewardVideoApply();
        for (int i = 0; i < 5; i++) CharacterManager.defaultHeroData.AddInviteTotalCnt(1);
        assertEquals(1, Applet.works.GetWorksStep(GameWorks.WORKS_KIND_AD));
        assertEquals(1, Applet.works.GetWorksStep(GameWorks.WORKS_KIND_INCIDENT_CLEAR));
        assertEquals(gifts + 2, Applet.messageBox.gift.GetListCnt());
    }
}
