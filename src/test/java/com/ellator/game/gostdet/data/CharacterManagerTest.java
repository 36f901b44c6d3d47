/*
 * Exercises CharacterManager's progress and money rules on freshly reset data. It covers story and
 * date episode clears, the money range check, money growth past the last story stage, and how a
 * hero attack fills the enemy gauge in the NPC scene. setUp sets Applet.testValue and a new
 * GameWorks before CharacterManager.init, so each test starts from the default hero and NPC data.
 */
package com.ellator.game.gostdet.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.game.GameNpcControl;
import com.ellator.game.gostdet.game.SceneCoin;
import com.ellator.game.gostdet.lib.PixelOp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CharacterManagerTest {

    @Before
    public void setUp() {
        Applet.context = RuntimeEnvironment.getApplication();
        Applet.testValue = 0;
        Applet.works = new GameWorks();
        CharacterManager.init();
    }

    @Test
    public void storyClearMovesProgressOpensNextStageAndWoman() {
        // With progress 2 in slot 0, the clear moves it to 3, and stage 3 is the one whose NPC is
        // charged below.
        Applet.SetCDataIndex2(0, 2);

        CharacterManager.StoryEpisodeClearProcess();

        // The new progress value indexes both the money table and the NPC list, so NPC 3 receives
        // chargingMoney_story[3].
        assertEquals(3, Applet.GetCDataIndex2(0));
        assertEquals(CharacterManager.chargingMoney_story[3], CharacterManager.mainCharData.npcData[3].GetMoney());
        // progress 3 reaches woman_open_storyIndex[1]: woman 1 opens with her first stage ready
        assertEquals(1, CharacterManager.defaultHeroData.GetWomanOpenOrder());
        assertEquals(CharacterManager.chargingMoney_date[0], CharacterManager.dateCharData.npcData[1][0].GetMoney());
    }

    @Test
    public void dateClearOpensTheWomansNextStage() {
        // Woman 0 starts at stage 0, and a cleared date moves her to stage 1, whose NPC is charged
        // with chargingMoney_date[1].
        CharacterManager.WomanEpisodeClearProcess(0, true);

        assertEquals(1, CharacterManager.defaultHeroData.GetWomanCurStage(0));
        assertEquals(CharacterManager.chargingMoney_date[1], CharacterManager.dateCharData.npcData[0][1].GetMoney());
    }

    @Test
    public void moneyAvailRangeKeepsAllInAndRejectsTamperedMoney() {
        // Zero is accepted, so a player who has lost everything is still valid; -1 and
        // MONEY_AVAIL_MAX + 1 sit just outside each end of the range.
        assertTrue(CharacterManager.GetMoneyAvailRange(0));
        assertFalse(CharacterManager.GetMoneyAvailRange(-1));
        assertFalse(CharacterManager.GetMoneyAvailRange(CharacterManager.MONEY_AVAIL_MAX + 1));
        // The charge of the top story stage, index 29, must itself pass the range check.
        assertTrue(CharacterManager.GetMoneyAvailRange(CharacterManager.chargingMoney_story[29]));
    }

    @Test
    public void detectMoneyGrowsOnFromTheLastStoryStage() {
        // Day 30 is the first day past story indexes 0 to 29, so the computed values must exceed
        // the last table entries, and they keep growing up to day 509.
        assertTrue(CharacterManager.GetDefMoneyByDay(30) > CharacterManager.scoreMoney_story[29]);
        assertTrue(CharacterManager.CharingMoneyByDay(30) > CharacterManager.chargingMoney_story[29]);
        assertTrue(CharacterManager.CharingMoneyByDay(509) > CharacterManager.CharingMoneyByDay(30));
    }

    @Test
    public void heroAttackFillsEnemyGaugeByItsCoinSkill() {
        // The NPC scene uses these globals, so they are created before InitOnlyOnce and Init.
        Applet.playMode = 0;
        Applet.gPixelOp = new PixelOp();
        Applet.sceneCoin = new SceneCoin();
        Applet.npcControl = new GameNpcControl();
        // Coin skill 6 at level 2 is what makes gosRecordStepCoin[6][2] the expected gauge value.
        CharacterManager.defaultHeroData.SetGosRecord(6, 2);

        GameNpcControl npc = Applet.npcControl;
        npc.InitOnlyOnce();
        npc.Init(GameNpcControl.SCENE_TYPE_ENEMY, 150);
        npc.SetHero(CharacterManager.defaultHeroIndex, 1);
        npc.SetEnemy(CharacterManager.storyVsCharacter[0], 1);
        npc.SetAssist(1, 1);
        npc.AddAttack(6, 0, 0);
        // 200 updates give the attack time to land before the enemy gauge is compared with the
        // table value.
        for (int i = 0; i < 200; i++) npc.Update();

        assertEquals(CharacterManager.gosRecordStepCoin[6][2], npc.enemy.GetCurGage());
    }
}
