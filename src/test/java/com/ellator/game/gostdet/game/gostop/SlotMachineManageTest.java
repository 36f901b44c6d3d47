package com.ellator.game.gostdet.game.gostop;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.MainActivity;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.cdata.GameEvtAction;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.data.MoveApplyEffectManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlotMachineManageTest {

    /**
     * The stopped reels are scored: a bell line and a coin icon pay coins, two items heading a line pay items,
     * all scaled by the bell mission the bell line meets; the won items join those still pending and outlive the slot's next save.
     * A full item line under the two-7s mission pays its items too.
     */
    @Test
    public void spinResultPaysCoinsAndItems() {
        Applet.context = RuntimeEnvironment.getApplication();
        Applet.testValue = 0;
        TouchScreen.init();
        Applet.gameEvent = new GameEvtAction();
        Applet.moveApplyEffect = new MoveApplyEffectManager();
        Applet.moveApplyEffect.init();
        Applet.bPlaying = false;

        SlotMachineManage slot = new SlotMachineManage();
        slot.Initialize();
        slot.SetItemPreCnt(95);                                         // items still pending from earlier spins
        slot.SetBatCnt(6);                                              // the top bet, as ApplyBettingUp sets it,
        java.util.Arrays.fill(slot.slotLineBatCnt, 6);                  // and on all 8 lines, as SlotBattingChange does
        slot.gameState = SlotMachineManage.GAMESTATE_RUN;
        slot.SetStepState(SlotMachineManage.SLOT_MAC_STEP_RUN, 1, 0);   // a spin starts: its counts are cleared
        slot.SetMissionKind((byte) SlotMachineManage.SLOT_MISSION_KIND_COLLECT_BELL);   // x2
        // rows: bell bell bell / cherry orange buzzy / item item coin
        byte[] board = {3, 3, 3, 0, 1, 2, 7, 7, 8};
        for (int i = 0; i < 9; i++) slot.slots[i].slot = board[i];
        slot.SetStepState(SlotMachineManage.SLOT_MAC_STEP_RUN, 2, 0);   // every reel has stopped
        slot.tick = 6;

        slot.PlayControl();

        assertEquals((6 * 30 + 6 * 5) * 2, slot.curAddCoinCnt);        // bell line 30 and one coin 5, per bet, x2
        assertEquals(95 + 6 * 2, slot.GetItemPreCnt());                 // one item per bet, x2
        assertEquals(SlotMachineManage.SLOT_MAC_STEP_RESULT, slot.GetStepState());

        slot.CheckWrongDataCnt();                                       // what SaveData runs at the first item's save
        assertEquals(95 + 6 * 2, slot.GetItemPreCnt());

        slot.SetStepState(SlotMachineManage.SLOT_MAC_STEP_RUN, 1, 0);
        slot.SetMissionKind((byte) SlotMachineManage.SLOT_MISSION_KIND_COLLECT_7_2);    // x4
        slot.img_gagePower = com.ellator.game.gostdet.lib.ClbLoader.CreateImage(3432);   // the gauge the 7s fly to
        // rows: item item item / 7 cherry 7 / orange buzzy bell
        byte[] itemLine = {7, 7, 7, 9, 0, 9, 1, 2, 3};
        for (int i = 0; i < 9; i++) slot.slots[i].slot = itemLine[i];
        slot.SetStepState(SlotMachineManage.SLOT_MAC_STEP_RUN, 2, 0);
        slot.tick = 6;

        slot.PlayControl();

        assertEquals(6 * 5 * 4, slot.curAddItemCnt);                    // an item line pays 5 per bet, x4
        assertEquals(95 + 6 * 2 + 6 * 5 * 4, slot.GetItemPreCnt());
    }

    static void tap(int x, int y) {
        Applet.PostTouch(MotionEvent.ACTION_DOWN, x, y);
        Applet.Frame();
        Applet.PostTouch(MotionEvent.ACTION_UP, x, y);
        for (int i = 0; i < 30; i++) Applet.Frame();
    }

    /** The slot opened from the main menu takes a tap on SPIN once it has slid in: the spin costs the bet on 8 lines. */
    @Test
    public void slotOpenedFromTheMainMenuSpinsOnATap() {
        Applet.mainApp = Robolectric.buildActivity(MainActivity.class).get();
        Applet.context = RuntimeEnvironment.getApplication();
        Applet.Init();
        for (int i = 0, still = 0; i < 5000 && still < 90; i++) {   // through the start screens and the menu's first popups
            int id = Applet.getActiveCanvasId();
            still = id == 4 ? still + 1 : 0;
            if (id != 4 && i % 5 == 0) Game_GostopTest.key(id == 40 || id == 41 ? 17 : 16);
            Applet.Frame();
        }
        CharacterManager.defaultHeroData.SetCoinCnt(1000);

        Applet.changeNextScreenDirect(12, 1, 0, 0);                     // as the menu's SLOT button opens it
        for (int i = 0; i < 30; i++) Applet.Frame();
        assertEquals(12, Applet.getActiveCanvasId());
        tap(610, 1185);                                                 // SPIN
        assertEquals(1000 - Applet.slotManager.GetBatCnt() * 8, CharacterManager.defaultHeroData.GetCoinCnt());
    }
}
