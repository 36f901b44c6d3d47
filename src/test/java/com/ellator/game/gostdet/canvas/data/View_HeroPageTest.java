package com.ellator.game.gostdet.canvas.data;

import static org.junit.Assert.assertEquals;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.MainActivity;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.data.GameCharInfo_Hero;
import com.ellator.game.gostdet.game.SkillBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class View_HeroPageTest {
    private ActivityController<MainActivity> app;

    @Before
    public void setUp() throws Exception {
        app = Robolectric.buildActivity(MainActivity.class).setup();
        app.pause();
        Thread.sleep(200);
    }

    @After
    public void tearDown() {
        app.stop().destroy();
    }

    private void tapSkill(int k) {
        TouchScreen.paramStore = k;
        Applet.keyInput = 1 << 1;
        Applet.heroPage.InputKey(Applet.keyInput);
    }

    /** A coin skill is raised when the coins cover the next step; with too few coins the coin shop opens and nothing changes. */
    @Test
    public void coinSkillBuyWithEnoughAndWithTooFewCoins() {
        GameCharInfo_Hero hero = CharacterManager.defaultHeroData;
        hero.SetGosRecord(0, 0);
        hero.SetCoinCnt(CharacterManager.gosRecordNextStepCoin[0]);
        Applet.heroPage.init();
        Applet.heroPage.tick = 5;

        tapSkill(0);
        assertEquals(1, hero.GetGosRecord(0));
        assertEquals(0, hero.GetCoinCnt());

        Applet.heroPage.ChangePopup(View_HeroPage.POPUP_NONE, 0, 0, 0);
        tapSkill(0);
        assertEquals(1, hero.GetGosRecord(0));
        assertEquals(9, Applet.getActiveCanvasId());
        assertEquals(SkillBox.CASH_TAP_SLOT_COIN, Applet.skillBox.clickedCashTab);
    }
}
