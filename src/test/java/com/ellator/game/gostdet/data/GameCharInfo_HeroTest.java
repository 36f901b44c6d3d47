package com.ellator.game.gostdet.data;

import static org.junit.Assert.assertEquals;

import com.ellator.game.gostdet.Applet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameCharInfo_HeroTest {

    @Test
    public void coinSkillLevel10PaysTheStep10ValueTheHeroPageShows() {
        Applet.testValue = 0;
        GameCharInfo_Hero hero = new GameCharInfo_Hero();
        hero.SetGosRecord(3, 10);

        // Level 10 must read step 10 of the table, the value the hero page shows.
        assertEquals(CharacterManager.gosRecordStepCoin[3][10], hero.GetGosRecordValue(3));
    }

    /** A win after a loss starts a streak of one, and the next win makes it two; a loss after wins likewise. */
    @Test
    public void streaksCountTheGameThatTurnsThem() {
        Applet.testValue = 0;
        Applet.works = new GameWorks();
        GameCharInfo_Hero hero = new GameCharInfo_Hero();
        CharacterManager.defaultHeroData = hero;         // the victory achievement reads its wins
        // A first argument of 0 records a loss and 1 a win, as the streak asserts below show.
        hero.Set(0, 0, 1, 100);
        hero.Set(1, 5, 1, 100);
        hero.Set(1, 5, 1, 100);
        assertEquals(2, hero.straightWinLose);
        assertEquals(2, hero.m_swin);
        hero.Set(0, 0, 1, 100);
        // One loss after two wins turns the streak to -1, and today's win count stays at 2.
        assertEquals(-1, hero.straightWinLose);
        assertEquals(2, hero.m_swin_today);
    }
}
