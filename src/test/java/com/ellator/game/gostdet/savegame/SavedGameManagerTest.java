/*
 * Checks that progress saved by the saved-game manager comes back from each restore path: the
 * local preference copy, the cloud copy and a fresh activity start. Each test changes the static
 * game state, saves it, overwrites it with other values, then restores and compares. A restore
 * that did nothing would therefore fail.
 */
package com.ellator.game.gostdet.savegame;

import static org.junit.Assert.assertEquals;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.MainActivity;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.game.LanguageGlobal;
import com.ellator.game.gostdet.lib.ClbSound;
import com.ellator.game.gostdet.lib.ClbThreadSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SavedGameManagerTest {
    /**
     * theLocalBackupBringsTheSavedProgressBack replaces this controller mid-test, so end() tears
     * down whichever activity is current.
     */
    ActivityController<MainActivity> app;

    @Before
    public void start() {
        app = Robolectric.buildActivity(MainActivity.class).setup();
        ClbThreadSystem.stopAll();   // the test drives the game itself
    }

    @After
    public void end() {
        app.pause().stop().destroy();
    }

    // Money (hero section), a game item (item section), a progress flag (raw packed cipher section)
    // and a milestone byte (raw game data section).
    void setProgress(long money, int items, int flag, int milestone) {
        CharacterManager.defaultHeroData.SetMoney(money);
        Applet.itemBox.SetItemContents(2, (short) items);
        Applet.SetCDataIndex(41, flag);
        Applet.gameData[25] = (byte) milestone;
    }

    void assertProgress(long money, int items, int flag, int milestone) {
        assertEquals(money, CharacterManager.defaultHeroData.GetMoney());
        assertEquals(items, Applet.itemBox.GetItemContents(2));
        assertEquals(flag, Applet.GetCDataIndex(41));
        assertEquals(milestone, Applet.gameData[25]);
    }

    @Test
    public void theLocalBackupBringsTheSavedProgressBack() {
        setProgress(123456L, 7, 9, 12);
        Applet.savedGame.SaveSavedGameAll();
        // Every field gets a different value, so the assertion passes only if the load restored
        // all four.
        setProgress(5L, 1, 2, 3);

        Applet.savedGame.LoadSavedGameByPreference();

        assertProgress(123456L, 7, 9, 12);
    }

    @Test
    public void todaysBestMultTimesScoreComesBack() {
        CharacterManager.defaultHeroData.m_MaxMultScore = 900;
        CharacterManager.defaultHeroData.m_MaxMultScore_today = 40;
        Applet.savedGame.SaveSavedGameAll();
        // Only the daily best is cleared; the all-time 900 is still checked to show the load
        // neither lost nor swapped it.
        CharacterManager.defaultHeroData.m_MaxMultScore_today = 0;

        Applet.savedGame.LoadSavedGameByPreference();

        assertEquals(40, CharacterManager.defaultHeroData.m_MaxMultScore_today);
        assertEquals(900, CharacterManager.defaultHeroData.m_MaxMultScore);
    }

    @Test
    public void theCloudCopyIsRestoredAndItsAbsenceIsSaid() {
        setProgress(777L, 4, 5, 6);
        Applet.savedGame.LoadSavedGameByCloud();
        // Before any save in this test, the cloud load shows this message and leaves the progress
        // it found as it was.
        assertEquals(LanguageGlobal.STR_SRC_ETC[5], ShadowToast.getTextOfLatestToast());
        assertProgress(777L, 4, 5, 6);

        Applet.savedGame.SaveSavedGameAll();
        setProgress(1L, 0, 0, 0);
        Applet.savedGame.LoadSavedGameByCloud();

        assertProgress(777L, 4, 5, 6);
    }

    @Test
    public void aRestoredSoundSettingIsHeardAtOnce() {
        Applet.bgmVolume = 0;
        Applet.savedGame.SaveSavedGameAll();
        Applet.bgmVolume = 4;
        // The mixer is set to 4 as well, so reading 0 from ClbSound shows the load applied the
        // restored volume, not just the field.
        ClbSound.setVolumeBgm(4);

        Applet.savedGame.LoadSavedGameByPreference();

        assertEquals(0f, ClbSound.getVolumeBgm(), 0f);
    }

    @Test
    public void progressIsThereAfterARestart() {
        CharacterManager.defaultHeroData.SetMoney(4242L);
        Applet.SaveFile(3, 0, 0);
        app.pause().stop().destroy();
        // Only a reload from storage during the new activity's setup can turn this 1 back into
        // 4242.
        CharacterManager.defaultHeroData.SetMoney(1L);

        app = Robolectric.buildActivity(MainActivity.class).setup();
        // As in start(), the new activity's game threads are stopped before its state is read.
        ClbThreadSystem.stopAll();

        assertEquals(4242L, CharacterManager.defaultHeroData.GetMoney());
    }
}
