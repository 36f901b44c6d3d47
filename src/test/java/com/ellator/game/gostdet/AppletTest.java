package com.ellator.game.gostdet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.ellator.game.gostdet.canvas.data.View_MainMenuManager;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.data.GameCharInfo_Npc;
import com.ellator.game.gostdet.lib.CanvasData;
import com.ellator.game.gostdet.lib.Graph;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Drives Applet frame by frame (no game thread): start sequence, key routing, kept settings. */
@RunWith(RobolectricTestRunner.class)
public class AppletTest {

    @Before
    public void setUp() {
        Applet.mainApp = Robolectric.buildActivity(MainActivity.class).get();
        Applet.context = RuntimeEnvironment.getApplication();
        Applet.Init();
    }

    static void key(int k) {
        Applet.postSendEvent(100, k, 0, 0, 0, null);
    }

    static void frames(int n) {
        for (int i = 0; i < n; i++) Applet.Frame();
    }

    static void tap(int x, int y) {
        Applet.PostTouch(MotionEvent.ACTION_DOWN, x, y);
        Applet.PostTouch(MotionEvent.ACTION_UP, x, y);
        Applet.Frame();
    }

    static boolean onStack(int id) {
        for (int i = 0; i < Applet.canvasStack.GetCount(); i++) {
            if (((CanvasData) Applet.canvasStack.PeekIndex(i)).id == id) return true;
        }
        return false;
    }

    /** Presses OK until the main menu is active, then closes popups until it stays idle. */
    static void toMainMenu() {
        int idle = 0;
        for (int i = 0; i < 3000 && idle < 40; i++) {
            int id = Applet.getActiveCanvasId();
            if (id == 4) {
                idle = Applet.canvasMenu.runState == 0 ? idle + 1 : 0;
            } else {
                idle = 0;
                key(id == 40 || id == 41 ? 17 : 16);
            }
            Applet.Frame();
        }
        assertEquals(4, Applet.getActiveCanvasId());
    }

    @Test
    public void firstRunAcceptsTermsAndReachesMainMenu_laterRunSkipsTerms() {
        assertEquals(25, Applet.getActiveCanvasId());
        toMainMenu();
        assertEquals(2, Applet.GetCDataIndex(48));

        Applet.Init();                                   // restart
        assertEquals(1, Applet.getActiveCanvasId());
        toMainMenu();
        assertTrue(!onStack(25));
    }

    @Test
    public void keyReachesTheActiveScreenOnly() {
        toMainMenu();
        Applet.changeNextScreenDirect(6, 1, 0, 0);       // options over the main menu
        frames(10);
        key(13);                                         // main menu's bottom bar key: must not open 10
        frames(10);
        assertEquals(6, Applet.getActiveCanvasId());
        key(17);                                         // options close
        frames(20);
        assertEquals(4, Applet.getActiveCanvasId());
    }

    /** The stage list's down arrow is the side arrow turned a quarter clockwise. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downArrowIsTurned() {
        Applet.tick = 0;                                  // no bob
        Bitmap down = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Graph.SetTarget(down);
        Applet.DrawMoveArrow(5, 100, 100, 0);
        Bitmap turned = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Graph.SetTarget(turned);
        Graph.DrawImageRotate(Applet.imgArrowHorz, 100, 100, 0, 0, 0, 1, 1, 90, 0, 0, null);
        Graph.ResetTarget();
        assertTrue(down.sameAs(turned));
    }

    @Test
    public void theRankingScreenDrawsThePlayersScore() {
        toMainMenu();
        CharacterManager.defaultHeroData.m_MaxMoney = 1234;
        Applet.RequestFriendRank();
        Applet.infoString = null;
        frames(5);
        assertEquals(8, Applet.getActiveCanvasId());
        assertEquals("1234", Applet.infoString);          // the player's line of GameRank.Draw
    }

    @Test
    public void optionSettingSurvivesRestart() {
        toMainMenu();
        Applet.changeNextScreenDirect(6, 1, 0, 0);
        frames(10);
        tap(Graph.lcd_cw + 190, Graph.lcd_ch - 360 + 100);   // BGM off
        tap(Graph.lcd_cw + 230, Graph.lcd_ch - 360 + 440);   // speed: fast
        assertEquals(0, Applet.bgmVolume);
        assertEquals(1, Applet.refreshIndex);
        key(17);                                             // close: saves the options
        frames(20);

        Applet.bgmVolume = 4;
        Applet.refreshIndex = 0;
        Applet.Init();
        assertEquals(0, Applet.bgmVolume);
        assertEquals(1, Applet.refreshIndex);
    }

    /** Back in the app, the track that Pause stopped plays again while music is on. */
    @Test
    public void resumePlaysTheMusicAgain() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Sound.play(57, 0, true, 25);
        Applet.Pause();
        assertEquals(-1, Sound.getCurPlayingIndex(25));
        Applet.Resume();
        assertEquals(57, Sound.getCurPlayingIndex(25));
    }

    /**
     * After the first-run story intro the menu shows its opponent again; a cleared story stage
     * stays all-in when chosen again, while the latest stage's is prepared anew.
     */
    @Test
    public void menuAfterTheIntroAndAClearedStoryStage() {
        toMainMenu();
        key(16);                                         // the intro notice: its scene (61) plays
        frames(20);
        assertEquals(61, Applet.getActiveCanvasId());
        for (int i = 0; i < 300 && Applet.getActiveCanvasId() != 4; i++) {
            if (Applet.getActiveCanvasId() == 61) key(11);   // SKIP
            Applet.Frame();
        }
        frames(20);
        assertEquals(4, Applet.getActiveCanvasId());
        assertTrue(CharacterManager.GetGameCharByIndex(CharacterManager.storyVsCharacter[0]).charData != null);

        Applet.SetCDataIndex2(0, 1);
        CharacterManager.mainCharData.LoadData(1);
        GameCharInfo_Npc[] npc = CharacterManager.mainCharData.npcData;
        npc[0].SetMoney(0);
        npc[1].SetMoney(0);
        int[] taps = {360, 210, 210};                    // select stage 1, select stage 0, play it
        for (int x : taps) {
            tap(x, 1000);
            frames(10);
        }
        assertEquals(0, npc[0].GetMoney());
        assertEquals(4, CharacterManager.GetGameCharByIndex(CharacterManager.storyVsCharacter[0]).motion);
        assertEquals(1, Applet.noticeStringCount);       // "already all-in"
        assertEquals(4, Applet.getActiveCanvasId());
        tap(360, 1000);
        frames(10);
        tap(360, 1000);                                  // the latest stage: prepared anew
        assertTrue(npc[1].GetMoney() > 0);
    }

    /** A coin skill bought in the hero info overlay is the key's only act: the story tab under it opens nothing. */
    @Test
    public void heroInfoSkillKeyStaysInTheOverlay() {
        Applet.SetCDataIndex(42, 1);                     // the story intro notice was seen
        toMainMenu();
        Applet.SetCDataIndex2(0, 3);                     // the story tab's key 1 would now open its popup (40)
        CharacterManager.defaultHeroData.SetCoinCnt(CharacterManager.gosRecordNextStepCoin[0]);
        key(10);                                         // hero info
        frames(20);
        TouchScreen.paramStore = 0;
        key(1);                                          // raise coin skill 0
        frames(10);
        assertEquals(1, CharacterManager.defaultHeroData.GetGosRecord(0));
        assertEquals(4, Applet.getActiveCanvasId());
    }

    /** Paging the detect tab previews the page's own stage: a page past the sixth shows stage 65, not 35. */
    @Test
    public void detectPagingPreviewsThePagesOwnStage() {
        Applet.SetCDataIndex(42, 1);
        toMainMenu();
        Applet.SetCDataIndex2(0, 71);
        Applet.SetCDataIndex(3, 1);                      // no new-target reveal
        CharacterManager.mainCharData.LoadDataAll();
        GameCharInfo_Npc[] npc = CharacterManager.mainCharData.npcData;
        npc[35].SetMoney(0);                             // stage 35 is all-in, stage 65 is not
        Applet.mainmenuManager.ChangeTab(View_MainMenuManager.TAB_DETECT);   // its latest page, 8
        frames(10);
        key(14);                                         // page 7: stages 65..69
        frames(10);
        assertEquals(7, Applet.mainmenuManager.curCat[View_MainMenuManager.TAB_DETECT]);
        assertEquals(0, CharacterManager.GetGameCharByIndex(CharacterManager.storyVsCharacter[65]).motion);
    }
}
