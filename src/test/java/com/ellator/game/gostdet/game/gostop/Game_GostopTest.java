package com.ellator.game.gostdet.game.gostop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.MainActivity;
import com.ellator.game.gostdet.data.AutoPlayManager;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.lib.ClbThreadSystem;
import com.ellator.game.gostdet.lib.Graph;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Game_Gostop as the program runs it (Applet frames and keys), and its AI, deal and layout rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Game_GostopTest {

    /**
     * Each test builds a new MainActivity and runs Applet.Init before it drives any frame.
     */
    @Before
    public void setUp() {
        Applet.mainApp = Robolectric.buildActivity(MainActivity.class).get();
        Applet.context = RuntimeEnvironment.getApplication();
        Applet.Init();
    }

    /**
     * Posts key k as event 100; the tests always follow it with Applet.Frame before they check
     * what the key did.
     */
    static void key(int k) {
        Applet.postSendEvent(100, k, 0, 0, 0, null);
    }

    /** OK through the terms and popups to the main menu, then story stage 0 the way its play button starts it. */
    static Game_Gostop startStage0() {
        // Canvases 40 and 41 take key 17 and every other screen takes key 16. The loop stops after
        // 3000 frames, so a screen that never reaches canvas 4 fails the assert below instead of
        // hanging.
        for (int i = 0; i < 3000 && Applet.getActiveCanvasId() != 4; i++) {
            int id = Applet.getActiveCanvasId();
            key(id == 40 || id == 41 ? 17 : 16);
            Applet.Frame();
        }
        assertEquals(4, Applet.getActiveCanvasId());
        // These lines set what the story menu would set: play mode 0, stage 0, its background and
        // its enemy. The enemy's money is prepared again only when it is outside the allowed
        // range.
        Applet.playMode = 0;
        if (!CharacterManager.GetMoneyAvailRange(CharacterManager.mainCharData.npcData[0].GetMoney()))
            CharacterManager.mainCharData.Prepare(0);
        CharacterManager.defaultHeroData.SetCurStageStory(0);
        Applet.gamePlaceBack = CharacterManager.STAGEBACK_STORYMODE[0];
        CharacterManager.SetEnemy(CharacterManager.storyVsCharacter[0], CharacterManager.mainCharData.npcData[0], 0);
        // With the canvas stack cleared, canvas 50 becomes the only screen on the next frame.
        Applet.popCanvasStackAll();
        Applet.postScreenChange(50, 0, 1, 0);
        Applet.Frame();
        assertEquals(50, Applet.getActiveCanvasId());
        // The hero's money is set once the round screen is active, so nothing in the stage setup
        // overwrites it.
        CharacterManager.defaultHeroData.SetMoney(1000000);
        return GameMain.gameGostop;
    }

    /**
     * Presses the keys the human's turns take (first-turn pick, start, the auto-selected card, a
     * choice of two, `goStopKey` when asked, the quest popups) until the result screen (process 60).
     * Returns hero's and enemy's money just before the frame that settled the round.
     */
    static long[] playToResult(Game_Gostop g, int goStopKey) {
        long[] before = new long[2];
        // The round is bounded at 30000 frames, and the fail below reports the process and state
        // it stopped in.
        for (int i = 0; i < 30000 && g.m_CurrentPro != 60; i++) {
            int k = -1;
            switch (g.m_CurrentPro) {
                case 2: k = 14; break;
                case 41: k = 17; break;
                case 53: case 54: case 55: k = 16; break;
                case 50:
                    // Key 16 is sent only when the human's card choice is ready: state 15, player
                    // 0, and selection prepared.
                    if (g.m_PlayState == 15 && g.m_CurPlayer == 0 && g.bCardSelectPrepareOk) k = 16;
                    else if (g.m_PlayState == 50) k = goStopKey;
                    else if (g.m_PlayState >= 51 && g.m_PlayState <= 53) k = 14;
                    break;
            }
            // A key is posted only every third frame, which leaves frames between presses.
            if (k >= 0 && i % 3 == 0) key(k);
            // These are recorded before every frame, so after the loop they hold the amounts from
            // just before the frame that reached process 60.
            before[0] = CharacterManager.defaultHeroData.GetMoney();
            before[1] = CharacterManager.npcData.GetMoney();
            Applet.Frame();
        }
        if (g.m_CurrentPro != 60) fail("no result: process " + g.m_CurrentPro + " state " + g.m_PlayState);
        return before;
    }

    @Test
    public void roundStoppedAtFirstChanceEndsInAResultThatMovesTheStakeToTheWinner() {
        Game_Gostop g = startStage0();
        long[] before = playToResult(g, 15);

        GamePlayer winner = g.m_Player[g.m_Winner];
        assertTrue(winner.m_TotalScore > 0);
        // The stake is capped by the loser's money before the round. For example, def money 100 at
        // score 7 against a loser holding 500 moves 500, not 700.
        long stake = Math.min(g.m_DefMoney * winner.m_TotalScore, before[g.m_Winner == 0 ? 1 : 0]);
        assertEquals(stake, g.m_TurnRealMoney);
        long sign = g.m_Winner == 0 ? 1 : -1;
        assertEquals(before[0] + sign * stake, CharacterManager.defaultHeroData.GetMoney());
        assertEquals(before[1] - sign * stake, CharacterManager.npcData.GetMoney());
    }

    @Test
    public void roundWithGoAtEveryChanceSavesTheHerosNewMoney() {
        Game_Gostop g = startStage0();
        long[] before = playToResult(g, 14);

        long money = CharacterManager.defaultHeroData.GetMoney();
        assertTrue(money != before[0]);
        // The money is overwritten with 1, so an equal value after LoadFile(3, 0, 0) can only come
        // from what the round saved.
        CharacterManager.defaultHeroData.SetMoney(1);
        Applet.LoadFile(3, 0, 0);
        assertEquals(money, CharacterManager.defaultHeroData.GetMoney());
    }

    /** The game object of Applet, set up for a round but not started. */
    static Game_Gostop idleGame() {
        Game_Gostop g = GameMain.gameGostop;
        g.initData();
        for (int i = 0; i < 2; i++) g.m_Player[i].StageInit(2, g.m_GameCard, 0);
        return g;
    }

    @Test
    public void deckKeepsBonusCardsOffItsLastTwoAndLuckyDealBreaksTheFirstPlayersFourOfAMonth() {
        Game_Gostop g = idleGame();
        // The shuffle is random, so 300 deals are run to check that slots 50 and 51 never get a
        // bonus card (48 and up).
        for (int n = 0; n < 300; n++) {
            g.GOSTOP_InitCard();
            assertTrue(g.m_GameCard[50] < 48 && g.m_GameCard[51] < 48);
        }

        // player 0 (first) will be dealt deck slots 4-8 and 18-22: a pi, then all of January
        int[] hand = {6, 0, 1, 2, 3};
        boolean[] used = new boolean[52];
        for (int i = 0; i < 5; i++) { g.m_GameCard[4 + i] = (byte) hand[i]; used[hand[i]] = true; }
        // The other 47 slots get the unused cards in order, so the deck holds 52 distinct cards.
        for (int s = 0, c = 0; s < 52; s++) {
            if (s >= 4 && s <= 8) continue;
            while (used[c]) c++;
            g.m_GameCard[s] = (byte) c++;
        }
        g.m_Winner = 0;
        g.straightLose = 0;
        for (int i = 0; i < 10; i++) g.m_Player[0].m_MyCard[i] = 100;   // hands not yet dealt
        g.PY_LuckyStageInit(0);

        int[] month = new int[13];
        // This walks slots 4-8 and then jumps to 18-22. A card's month is its number >> 2, four
        // cards per month, so cards 0-3 are month 0.
        for (int s = 4; s < 23; s = s == 8 ? 18 : s + 1) month[g.m_GameCard[s] >> 2]++;
        for (int m = 0; m < 12; m++) assertTrue("month " + m, month[m] < 4);
    }

    @Test
    public void computerGoStopWeighsItsOwnCardsAndItsOwnRibbonSets() {
        Game_Gostop g = idleGame();
        g.SetAiLevel(50);
        GamePlayer human = g.m_Player[0], com = g.m_Player[1];

        // five gwang eaten by the computer (15 points): a safe stop
        for (int c : new int[]{0, 8, 28, 40, 44}) com.SetGetCard(c, 0);
        assertEquals(1, g.PY_GetComGoStop());

        // 3 gwang and two of the blue ribbons (chung 21, 33); the human holds a cho ribbon and a
        // gwang: the open chung set tips the computer to stop (3 + 3 + 1 >= 7)
        for (int i = 0; i < 2; i++) g.m_Player[i].StageInit(2, g.m_GameCard, 0);
        for (int c : new int[]{0, 8, 28, 21, 33}) com.SetGetCard(c, 0);
        human.m_MyCard[0] = 13;
        human.m_MyCard[1] = 40;
        assertEquals(1, g.PY_GetComGoStop());
    }

    @Test
    public void eatenPiRowAndOpponentHandLayoutUseTheCountsOfThePlayerTheyPlace() {
        Game_Gostop g = idleGame();
        g.pPy = g.m_Player[0];                      // left by painting; player 0 has few cards
        g.m_Player[0].m_CardCount = 5;

        // player 1's pi row of 10 splits into two lines at 5: index 4 is still on the first line
        for (int c : new int[]{2, 3, 6, 7, 10, 11, 14, 15, 18, 19}) g.m_Player[1].SetGetCard(c, 0);
        assertEquals(g.EatedCardByIndex_y(1, 1, 0), g.EatedCardByIndex_y(1, 3, 4));

        // player 1 holds 10 cards: its hand is spaced (720 - 40) / 10
        g.m_Player[1].m_CardCount = 10;
        g.m_BigCard.init();
        g.SetBigCard_Move(5, 1, 1, 8, 7);
        BIG_CARD_PART p = g.m_BigCard.bigCard[0];
        // With 720 that is 680 / 10 = 68 between cards.
        assertEquals((Game_Gostop.BLANKET_RANGE_X - 40) / 10, p.mStart_x - p.mDest_x);
    }

    @Test
    public void resultQuestPanelShowsTheLastStepOnceEveryStepIsDone() {
        Game_Gostop g = idleGame();
        g.viewResultQuest = true;
        Applet.skillBox.specialBuy = -1;
        Applet.stepQuest.SetStepLevel(StepQuest.STEP_MAXNUM);
        // Nothing is asserted: the test passes when painting with every step done completes
        // without throwing.
        g.PaintPlayResult(Graph.lcd_cw, 0);
    }

    static boolean humansTurn(Game_Gostop g) {
        // Focus 0 and no running event action are also required, so the check does not pass while
        // an event animation plays.
        return g.m_CurrentPro == 50 && g.m_GameFocus == 0 && !g.gameEvent.bAction && g.m_PlayState == 15
                && g.m_CurPlayer == 0 && g.bCardSelectPrepareOk;
    }

    /** Frames with only the keys the round takes outside the human's turns, until `done` holds. */
    static void framesUntil(Game_Gostop g, BooleanSupplier done) {
        for (int i = 0; i < 30000 && !done.getAsBoolean(); i++) {
            // These are the same keys as playToResult, without the ones for the human's turns.
            int p = g.m_CurrentPro, k = p == 2 ? 14 : p == 41 ? 17 : p >= 53 && p <= 55 ? 16 : -1;
            if (k >= 0 && i % 3 == 0) key(k);
            Applet.Frame();
        }
        assertTrue("process " + g.m_CurrentPro + " state " + g.m_PlayState, done.getAsBoolean());
    }

    /**
     * The round's AUTO (22) and speed (24) buttons: speed without time asks by popup 40/16, whose OK
     * grants the time; auto plays the human's turns to the result, and AUTO again gives them back.
     */
    @Test
    public void autoButtonsPlayTheHumansTurnsAndSpeedWithoutTimeAsksForIt() {
        Game_Gostop g = startStage0();
        ClbThreadSystem.TICK_PER_SECOND = 30;   // as the program's game thread sets it (1000 / 33 ms)
        // The grant is in milliseconds. Speed mode spends it as frames run, so the time left is
        // checked to be just under the grant.
        long granted = AutoPlayManager.AUTO_PLAY_AD_SEC * 1000L;
        framesUntil(g, () -> humansTurn(g));
        key(22);
        Applet.Frame();
        assertEquals(1, Applet.autoPlay.GetAutoOn());

        assertEquals(0, CharacterManager.defaultHeroData.GetAutoPlayTime());
        key(24);
        Applet.Frame();
        assertEquals(40, Applet.getActiveCanvasId());
        // The popup gets OK every third frame, for at most 300 frames.
        for (int i = 0; i < 300 && Applet.getActiveCanvasId() == 40; i++) {
            if (i % 3 == 0) key(16);
            Applet.Frame();
        }
        long left = CharacterManager.defaultHeroData.GetAutoPlayTime();   // granted, and speed mode spends it
        assertTrue(left > granted - 1000 && left < granted);
        assertTrue(Applet.autoPlay.CheckAutoSpeedOn());

        // no key of the human's: the turn is played, and the next one comes
        framesUntil(g, () -> !humansTurn(g));
        framesUntil(g, () -> humansTurn(g));
        assertTrue(CharacterManager.defaultHeroData.GetAutoPlayTime() < left);
        key(22);
        Applet.Frame();
        assertEquals(0, Applet.autoPlay.GetAutoOn());
        // With auto off, 300 frames must leave the round waiting at the human's turn.
        for (int i = 0; i < 300; i++) Applet.Frame();
        assertTrue(humansTurn(g));

        // Auto is turned back on so the round reaches its result without keys from the test.
        key(22);
        framesUntil(g, () -> g.m_CurrentPro == 60);
    }

    /** A round entered from the menu opens on the two-card pick that decides who plays first. */
    @Test
    public void storyRoundOpensOnTheFirstTurnPick() {
        Game_Gostop g = startStage0();
        // After 10 frames the round has left setup; process 2 is the first-turn pick.
        for (int i = 0; i < 10; i++) Applet.Frame();
        assertEquals(2, g.m_CurrentPro);
    }
}
