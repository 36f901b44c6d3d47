/*
 * Drives the message box's gift list through touch input and checks that taking a gift pays its
 * reward and removes it from the list. setUp fills every static the box reads before the box is
 * constructed: the context, a hero with zero money, a shared string table and the touch screen.
 * The test adds two gifts and opens the box, then clicks the first row twice. The first click only
 * selects the row and the second takes it.
 */
package com.ellator.game.gostdet.canvas.data;

import static org.junit.Assert.assertEquals;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.data.GameCharInfo_Hero;
import com.ellator.game.gostdet.data.M_Compensation;
import com.ellator.game.gostdet.game.LanguageGlobal;
import com.ellator.game.gostdet.lib.Graph;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class View_MessageBoxTest {
    private View_MessageBox box;

    @Before
    public void setUp() {
        Applet.context = RuntimeEnvironment.getApplication();
        CharacterManager.defaultHeroData = new GameCharInfo_Hero();
        // Starting from zero money makes the balance after taking equal the reward: 0 + 700 = 700.
        CharacterManager.defaultHeroData.SetMoney(0);
        String[] text = new String[10];
        Arrays.fill(text, "");
        // One array of ten empty strings serves both tables, so any index below 10 reads "".
        LanguageGlobal.STR_SRC_WORD = View_MessageBox.giftFromString = text;
        TouchScreen.init();
        Applet.messageBox = box = new View_MessageBox();
    }

    @Test
    public void aTakenGiftPaysItsRewardAndLeavesTheList() {
        box.gift.AddGift(0, M_Compensation.COMPENSATION_CHIP, 0, 700, 5, "");
        box.gift.AddGift(1, M_Compensation.COMPENSATION_CHIP, 0, 40, 5, "");
        box.init(1);
        box.TouchSetting(0, 0);

        int x = Graph.lcd_cw, y = box.gift.list_start_y;   // the first row
        box.TouchClick(x, y);                              // selects it
        assertEquals(0, CharacterManager.defaultHeroData.GetMoney());
        box.TouchClick(x, y);                              // takes it

        assertEquals(700, CharacterManager.defaultHeroData.GetMoney());
        // After gift 0 is taken, the 40-chip gift is the only one left and has moved up to slot 0.
        assertEquals(1, box.gift.GetListCnt());
        assertEquals(40, box.gift.giftData[0].cnt);
    }
}
