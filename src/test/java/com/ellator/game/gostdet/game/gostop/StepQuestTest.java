/*
 * Runs the step quest cycle against a fresh hero with no money. A won round counted by
 * CheckQuestScore lifts the win quest to its goal, ApplyQuestSuccess pays its chip reward, and a
 * later round neither counts nor pays that quest again. setUp replaces the static state StepQuest
 * reads in Applet, CharacterManager and GameMain, so each test starts from a known hero and round
 * whatever ran before.
 */
package com.ellator.game.gostdet.game.gostop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.data.GameCharInfo_Hero;
import com.ellator.game.gostdet.data.M_Compensation;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.game.LanguageGlobal;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StepQuestTest {
    private StepQuest sq;

    @Before
    public void setUp() {
        Applet.context = RuntimeEnvironment.getApplication();
        Applet.tempCompensation = new M_Compensation();
        CharacterManager.defaultHeroData = new GameCharInfo_Hero();
        CharacterManager.defaultHeroData.SetMoney(0);
        String[] text = new String[10];
        // Every quest name, mission and word entry becomes the same one-number format string, so
        // quest text built during scoring has a usable entry at each of the ten indexes.
        Arrays.fill(text, "%d");
        CharacterManager.QUEST_NAME = CharacterManager.QUEST_MISSION = LanguageGlobal.STR_SRC_WORD = text;
        Applet.stepQuest = sq = new StepQuest();
        GameMain.gameGostop = new Game_Gostop();
        GameMain.gameGostop.m_Mission[7] = 1;    // no mission cleared this round
        GameMain.gameGostop.m_CurPlayer = 0;     // the hero won the round
    }

    @Test
    public void aWonRoundReachesTheWinQuestWhichPaysOnce() {
        assertEquals(7, StepQuest.stepQuest_kind[0][0]);   // step 0, slot 0: win quest
        int goal = StepQuest.stepQuest_goal[0][0];
        // One count short of the goal, so a single won round completes the quest: a goal of 5
        // starts at 4 and should end at 5.
        sq.quest[0].SetCurCnt(goal - 1);

        // One quest completed this round, and slot 0 stops at exactly its goal rather than past
        // it.
        assertEquals(1, sq.CheckQuestScore());
        assertEquals(goal, sq.quest[0].GetCurCnt());
        assertEquals(0, sq.quest[1].GetCurCnt());   // godori and hongdan quests: nothing made

        // True because a completed, unpaid quest was found; paying it is what marks it done for
        // later rounds.
        assertTrue(sq.ApplyQuestSuccess());
        long paid = CharacterManager.defaultHeroData.GetMoney();
        assertEquals(StepQuest.stepQuest_comp[0][2], paid);   // chip reward of slot 0
        // The step now reports one succeeded quest.
        assertEquals(1, sq.CountStepQuestSuccess());

        // the next round neither counts the paid quest nor pays it again
        assertEquals(0, sq.CheckQuestScore());
        assertFalse(sq.ApplyQuestSuccess());
        // Still at the goal, not goal + 1: a paid quest no longer takes counts.
        assertEquals(goal, sq.quest[0].GetCurCnt());
        assertEquals(paid, CharacterManager.defaultHeroData.GetMoney());
    }
}
