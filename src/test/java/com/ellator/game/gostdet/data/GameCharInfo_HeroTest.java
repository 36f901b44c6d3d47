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

        assertEquals(CharacterManager.gosRecordStepCoin[3][10], hero.GetGosRecordValue(3));
    }
}
