package com.ellator.game.gostdet.game.gostop;

import static org.junit.Assert.assertEquals;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.MainActivity;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.lib.Graph;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ItemBoxTest {
    private ActivityController<MainActivity> app;

    @Before
    public void setUp() throws Exception {
        app = Robolectric.buildActivity(MainActivity.class).setup();
        app.pause();            // the game thread stops; the test drives the classes itself
        // This gives the paused game thread time to stop before the test uses the shared statics.
        Thread.sleep(200);
    }

    @After
    public void tearDown() {
        // The activity is stopped and then destroyed, the lifecycle order it requires.
        app.stop().destroy();
    }

    /** The multiply item in a round triples the hero's multiplier and spends one; a second use that round is refused. */
    @Test
    public void multiplyItemActsOncePerRound() {
        ItemBox box = Applet.itemBox;
        box.StageInit();
        // Two in stock, so a refused second use can be told apart from having none left.
        box.SetItemContents(ItemBox.ITEM_KIND_MULTY, (short) 2);

        box.ClickBtnItem(ItemBox.ITEM_KIND_MULTY);

        // the round the item acts on (ApplySkill reads GameMain.curGame; another test may have replaced gameGostop)
        assertEquals(ItemBox.ITEM_MULTY_CNT, ((Game_Gostop) GameMain.curGame).heroMultyNum);
        assertEquals(1, box.GetItemContents(ItemBox.ITEM_KIND_MULTY));

        box.ClickBtnItem(ItemBox.ITEM_KIND_MULTY);

        assertEquals(ItemBox.ERROR_ALREADY_USE, box.mError);
        assertEquals(1, box.GetItemContents(ItemBox.ITEM_KIND_MULTY));
    }

    /** With the package strip scrolled by one package, a tap on the centre of the package shown there selects it. */
    @Test
    public void tapOnAPackageInTheScrolledStripSelectsIt() {
        ItemBox box = Applet.itemBox;
        TouchScreen.touchArea_value = 1;                 // a touch in the package strip
        // The strip is dragged by -450, the scroll of one package.
        TouchScreen.mTouchArea[1].curDrag.x = -450;

        // The tap is placed relative to the screen centre, where package index 1 sits after the
        // scroll.
        box.TouchClick(Graph.lcd_cw - 60, Graph.lcd_ch - 198);

        assertEquals(ItemBox.CAT_KIND_SET_ITEM, box.curSelectCat);
        assertEquals(1, box.curSelectCatIndex);
    }
}
