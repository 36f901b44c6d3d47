/*
 * Runs a group of screens chosen by the integer screenId: startup splash, logo, title, main menu,
 * pause menu, options, terms agreement, and several sub-screens whose input, update and painting
 * are forwarded to managers held on Applet. screenChange sets the id, resets the transition
 * counter and starts a fade-in (runState 1). update counts frames, and once runState_tick passes
 * pageFadeTick it either finishes the fade-in and builds the touch buttons through
 * Applet.TouchSetting, or, during a fade-out (runState 2), hands over to
 * Applet.updateChangeScreen. Touch and key input are dropped while runState is 1 or 2. Each button
 * made in TouchSetting carries a key code and a parameter that inputProcess reads back through
 * Applet.KeyPressCheck and TouchScreen.paramStore, so the button layouts and the drawing
 * coordinates in the drawCanvas methods must be changed together.
 */
package com.ellator.game.gostdet.canvas;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.ads.AdControl;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.game.LanguageGlobal;
import com.ellator.game.gostdet.lib.AniContainer;
import com.ellator.game.gostdet.lib.CanvasData;
import com.ellator.game.gostdet.lib.ClbCanvas;
import com.ellator.game.gostdet.lib.ClbLoader;
import com.ellator.game.gostdet.lib.ClbSound;
import com.ellator.game.gostdet.lib.ClbTextData;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.KeyAniManager;
import com.ellator.game.gostdet.lib.PixelOp;

/**
 * Keeps the menu selection state; tick, runState, runState_tick, screenId and pageFadeTick are not
 * declared here and come from ClbCanvas.
 */
public class Canvas_Menu extends ClbCanvas {

    /// MainMenu & Setting Parameter
    public final static int ITEM_MAINBOTTOM_QUEST			= 0;
    /**
     * Bottom-icon parameters of the main menu: inputProcess maps paramStore 0, 1, 2 and 3 to
     * screens 10, 11, 6 and 12, and drawCanvas_MainMenu draws four icons indexed the same way.
     */
    public final static int ITEM_MAINBOTTOM_MESSAGE	            = 1;
    public final static int ITEM_MAINBOTTOM_OPTION			= 2;
    public final static int ITEM_MAINBOTTOM_SLOT			= 3;
    public final static int ITEM_MAINBOTTOM_FRIEND			= 4;
	
    public final static int ITEM_MAINBOTTOM_MAXNUM			= 4;
    /**
     * Tab index, reset to 0 when the options screen opens and set by changeMenuTap.
     */
    public int                                               menuTap;

    /// MainMenu Option
    public final static int ITEM_OPTION_SOUND_EFF			= 0;
    public final static int ITEM_OPTION_SOUND_BGM			= 1;

    public final static int ITEM_OPTION_VIB				= 2;
    public final static int ITEM_OPTION_PUSH				= 3;
    public final static int ITEM_OPTION_SPEED			    = 4;
    /**
     * Row order of the options popup. Row i is drawn at by-300+100*i and its on/off buttons use
     * key code i+5. The last row (MAXNUM-1) is the speed row, which uses a 110 px step and the
     * arrow keys 14 and 15 instead.
     */
    public final static int ITEM_OPTION_MAXNUM            = 5;

    /// Game in Menu Param
    public final static int ITEM_GAMEMENU_RESUME			= 0;
    /**
     * Parameters of the pause menu's key-16 buttons; changeMenuItem copies the tapped value into
     * menuSelect and the switch in inputProcess acts on it.
     */
    public final static int ITEM_GAMEMENU_EXIT			    = 1;
    public final static int ITEM_GAMEMENU_SOUND			= 2;
    public final static int ITEM_GAMEMENU_BGM			    = 3;
    public final static int ITEM_GAMEMENU_VIB			    = 4;
    public final static int ITEM_GAMEMENU_SPEED			= 5;
    public final static int ITEM_GAMEMENU_MAXNUM			= 6;
    /**
     * Set to -1 by every screenChange, so no pause item is current until a button is tapped.
     */
    public int                                               menuSelect;
    public int                                               menuSelect_sub;
    /**
     * Previous menuSelect, saved by changeMenuItem.
     */
    public int                                               menuSelect_before;
    /**
     * Frames since the last screen or menu-item change; update increments it and screenChange and
     * changeMenuItem reset it.
     */
    public int                                               itemChangeTime;

    /**
     * Refuses drags during a transition in either direction; otherwise reports them handled
     * without acting on them.
     */
    @Override
    public boolean TouchDrag(int x, int y) {
        if (runState == 2 || runState == 1)
            return false;

        return true;
    }

    @Override
    public boolean TouchClick(int x, int y) {
        // Click positions go only to screens whose managers track taps themselves; screens built
        // from TouchScreen buttons are served through inputProcess instead.
        if (runState == 2 || runState == 1)
            return false;
        switch (screenId) {
            case 4:	Applet.mainmenuManager.TouchClick(x, y); break;
            case 8: Applet.gameRank.TouchClick(x, y); break;
            case 9: Applet.skillBox.TouchClick(x, y); break;
            case 10: Applet.questView.TouchClick(x, y); break;
            case 11: Applet.messageBox.TouchClick(x, y); break;
            case 13: Applet.itemBox.TouchClick(x, y); break;
        }
        return true;
    }

    @Override
    public boolean TouchRelease(int x, int y) {
        // Reports the release as handled during any fade or while TouchScreen.bTouch is set, and
        // as not handled otherwise.
        if (runState == 2 || runState == 1)
            return true;
        if (TouchScreen.bTouch)
            return true;

        return false;
    }

    /**
     * Lets the item shop (9) and the play item box (13) replace the button result; every other
     * screen gets index2 back unchanged.
     */
    @Override public int CheckButton(int index, int index2) {
        int ret = index2;

        switch (screenId) {
            case 9: ret = Applet.skillBox.CheckButton(index, index2); break;
            case 13: ret = Applet.itemBox.CheckButton(index, index2); break;
        }
        return ret;
    }

    @Override
    public void TouchSetting(int parameter, int subCode) {
        // Old buttons are cleared first. Each case then appends buttons by post-incrementing
        // button_count, so the order of the SetButton calls decides each button's slot.
        TouchScreen.initTouch();

        switch (screenId) {
            case 4: Applet.mainmenuManager.TouchSetting(parameter, subCode); break;
            case 5: { //create Game Menu Button

                // Buttons are anchored to the bottom edge. With lcd_h 1280, resume sits at y 840
                // and exit at 960. Their x of 190 and the sound, bgm and vib x of 80, 190 and 300
                // match cx, cx-110, cx and cx+110 in drawCanvas_GameMenu once its slide offset
                // reaches 0.
                int start_y = Graph.lcd_h - 440;

                //resume, exit
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 190, start_y, 280, 80, 1, 1, 0, ITEM_GAMEMENU_RESUME);
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 190, start_y+120, 280, 80, 1, 1, 0, ITEM_GAMEMENU_EXIT);

                //sound, bgm, vib
                start_y = Graph.lcd_h - 195;
                // These three share key 16 with resume and exit; only the last argument (2, 3, 4)
                // tells them apart when inputProcess reads paramStore.
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 80, start_y, 100, 80, 1, 1, 0, ITEM_GAMEMENU_SOUND);
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 190, start_y, 100, 80, 1, 1, 0, ITEM_GAMEMENU_BGM);
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 300, start_y, 100, 80, 1, 1, 0, ITEM_GAMEMENU_VIB);

                //speed
                start_y = Graph.lcd_h - 90;
                // The speed arrows use their own key codes 14 and 15 rather than 16, so they never
                // pass through changeMenuItem.
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(14, 70, start_y, 80, 80, 1, 1, 0, 0);
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, 310, start_y, 80, 80, 1, 1, 0, 0);

            } break;
            case 6: { //create Option Button

                // Each of the first four rows gets two buttons with key i+5. The left one carries
                // parameter 1 and the right one parameter 0, which inputProcess turns into on or
                // off; for i 2 the key is 7, the vibration branch. Row y is lcd_ch-360+100*i, the
                // same as by-300+100*i in drawCanvas_Option, where by is lcd_ch-60.
                for (int i=0; i<ITEM_OPTION_MAXNUM; i++) {
                    if (i< (ITEM_OPTION_MAXNUM-1)) {
                        TouchScreen.mButton[TouchScreen.button_count++].SetButton(i+5, Graph.lcd_cw+40, Graph.lcd_ch -360 +100*i, 150, 80, 1, 1, 0, 1);
                        TouchScreen.mButton[TouchScreen.button_count++].SetButton(i+5, Graph.lcd_cw+190, Graph.lcd_ch -360 +100*i, 150, 80, 1, 1, 0, 0);
                    } else {
                        // The speed row uses a 110 step: for i 4 that is lcd_ch+80, the y at which
                        // drawCanvas_Option draws the speed arrows at bx and bx+230.
                        TouchScreen.mButton[TouchScreen.button_count++].SetButton(14, Graph.lcd_cw, Graph.lcd_ch -360 +110*i, 80, 80, 1, 1, 0, 0);
                        TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, Graph.lcd_cw+230, Graph.lcd_ch -360 +110*i, 80, 80, 1, 1, 0, 0);
                    }

                }
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(1, Graph.lcd_cw-140, Graph.lcd_ch +330, 220, 90, 1, 1, 0, 0); //mail
                // The coupon button is created only while CheckCouponDialog is true, and
                // inputProcess checks again before opening the dialog.
                if (Applet.netManager.adControl.CheckCouponDialog())
                    TouchScreen.mButton[TouchScreen.button_count++].SetButton(2, Graph.lcd_cw+140, Graph.lcd_ch +330, 220, 90, 1, 1, 0, 0);//coupon

                // Three save-game buttons share key 4 and differ by parameter 0, 1 and 2. The
                // third is always created, but inputProcess reacts to it only while
                // Applet.infoString holds more than one character, the same condition under which
                // drawCanvas_Option draws it.
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(4, Graph.lcd_cw-205, Graph.lcd_ch +210, 200, 80, 1, 1, 0, 0);
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(4, Graph.lcd_cw+0, Graph.lcd_ch +210, 200, 80, 1, 1, 0, 1);
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(4, Graph.lcd_cw+205, Graph.lcd_ch +210, 200, 80, 1, 1, 0, 2);

                // Places the close button; the key-17 branch for this screen calls
                // TouchScreen.DeleteClrBtn before saving and going back.
                TouchScreen.SetButton_Clr(Graph.lcd_cw + 260, Graph.lcd_ch + 570);


            } break;
            case 7: {

            } break;
            // The ranking screen builds its own buttons and takes no parameters.
            case 8: Applet.gameRank.TouchSetting(); break;
            case 9: Applet.skillBox.TouchSetting(parameter, subCode); break;
            case 10: Applet.questView.TouchSetting(parameter, subCode); break;
            case 11: Applet.messageBox.TouchSetting(parameter, subCode); break;
            case 12: Applet.slotManager.TouchSetting(parameter, subCode); break;
            case 13:
                Applet.itemBox.TouchSetting(parameter, subCode);

                break;
            case 14: Applet.womanCostume.TouchSetting(parameter, subCode); break;
            case 15: Applet.heroPage.TouchSetting(parameter, subCode); break;
            case 17: Applet.compBox.TouchSetting(parameter, subCode); break;
            case 18: Applet.rewardBox.TouchSetting(parameter, subCode); break;
            case 25: { //create Agree Button

                // The two checkboxes (key 10, parameters 0 and 1) sit at lcd_h-95 and lcd_h-50,
                // the y values at which drawCanvas_Agree draws the boxes (by-85 and by-40, with by
                // = lcd_h-10). The confirm button sits at lcd_h-70, the same as by-60 there.
                int start_y = Graph.lcd_h -70;
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, Graph.lcd_cw -270, start_y-25, 40, 40, 1, 1, 0, 0);
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, Graph.lcd_cw -270, start_y+20, 40, 40, 1, 1, 0, 1);
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw +160, start_y, 280, 80, 1, 1, 0, 0);


                // Drag area 1 covers the 630x1026 window that drawCanvas_Agree clips the terms
                // text to, and touchArea_count is set to 2 to include slot 1. The drag range
                // -40000..0 lets the text scroll up to 40000 px and never below its start, because
                // its y is lcd_h-1050 plus touchDragMove.y.
                TouchScreen.mTouchArea[1].SetTouchDragArea(1, Graph.lcd_cw, Graph.lcd_h -135, 630, 1026, 1, 2, 0, 0);
                TouchScreen.dragTime = 50;
                TouchScreen.touchArea_count = 2;
                TouchScreen.mTouchArea[1].minmax_height.x = -40000;
                TouchScreen.mTouchArea[1].minmax_height.y = 0;

            } break;
            // Screens without a layout of their own, such as the splash, logo and title screens,
            // get one key-16 button covering the whole display. A tap anywhere therefore produces
            // input, and inputProcess for screens 1 to 3 reacts to any nonzero keyInput.
            default: //full screen button
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
                break;
        }
    }

    /**
     * Checkbox states of the terms screen, each 0 or 1. inputProcess toggles them with (v+1)%2 and
     * screenChange clears them for screen 25; because they are static, every Canvas_Menu instance
     * shares them.
     */
    static int tempX, tempY, tempZ;

    @Override
    public boolean inputProcess() {

        // When no key is pending, nothing is consumed. During a fade, the key is discarded with
        // KeyPressReset so it is not acted on once the screen settles.
        if (Applet.keyInput==0) return false;
        if (runState == 2 || runState == 1) {Applet.KeyPressReset(); return true;}

        switch (screenId) {
            case 1:
            {
                // Screen 1 ignores input for its first 40 frames; after that, any key moves on to
                // screen 2.
                if (tick > 40) {
                    Applet.postScreenChange(2, 0, 1, 0);
                }
            } break;
            case 2:
            {
                // A key pressed at ticks 61 to 99 jumps tick to 100, which skips the hold.
                // drawCanvas_Company starts its fade-out after 100 and update switches to screen 3
                // after 120, so the logo ends about 20 frames later. Keys before tick 61 or from
                // tick 100 on change nothing.
                if (tick > 60 && tick < 100) {
                    tick = 100;
                }
            } break;
            case 3:
            {
                // The title accepts a key after 30 frames when AdControl.bSkip is set, and after
                // 80 otherwise.
                if (AdControl.bSkip && tick > 30) {
                    Applet.postScreenPush(4, 0, 1, 0);
                }
                if (!AdControl.bSkip && tick > 80) {
                    Applet.postScreenPush(4, 0, 1, 0);
                }
            } break;

            case 4: { //main menu

                // A tapped bottom icon (key 13) opens a screen chosen by its parameter: 0 opens
                // 10, 1 opens 11, 2 opens 6 and 3 opens 12. Any other value opens nothing.
                if (Applet.KeyPressCheck(13)) {
                    Applet.ChangeMoveTick(-5, 13, TouchScreen.paramStore, false);

                    switch (TouchScreen.paramStore) {
                        case 0:	//퀘스트
                            Applet.changeNextScreenDirect(10, 1, 0, 0); break;
                        case 1:	///메일함
                            Applet.changeNextScreenDirect(11, 1, 0, 0); break;
                        case 2:	//옵션
                            Applet.changeNextScreenDirect(6, 1, 0, 0); break;
                        case 3:	//슬롯머신
                            Applet.changeNextScreenDirect(12, 1, 0, 0); break;
                    }

                    break;
                }

                // When the main menu manager reports the key as consumed, the method returns here,
                // so KeyPressReset at the end is not reached on this path.
                if (Applet.mainmenuManager.InputKey(Applet.keyInput) > 0)
                    return true;

            } break;
            case 5: { //game menu

                // Key 17 leaves just like the resume item: the game timer restarts, save slot 0 is
                // written and the previous screen comes back. The only difference is sound effect
                // 2 instead of 0.
                if (Applet.KeyPressCheck(17)) {

                    GameMain.GameTimerResume();
                    Applet.SaveFile(0, 0, 0);

                    Applet.postScreenBack();

                    Sound.SetEf(2, 0);
                    break;
                }

                // Every key-16 button ends up here. changeMenuItem plays the select sound and
                // stores paramStore in menuSelect, and the switch below acts on that value.
                if (Applet.KeyPressCheck_Ctrl(16)) {

                    Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore, false);


                    changeMenuItem(TouchScreen.paramStore);
                    switch (menuSelect) {
                        case ITEM_GAMEMENU_RESUME: {

                            GameMain.GameTimerResume();
                            Applet.SaveFile(0, 0, 0);

                            Applet.postScreenBack();

                            Sound.SetEf(0, 0);
                        } break;
                        case ITEM_GAMEMENU_EXIT: {
                            // Exit sets game state 2 before popping this screen and, unlike
                            // resume, writes no save.
                            GameMain.ChangeGameState(2);

                            Applet.postScreenBack();

                            Sound.SetEf(0, 0);
                        } break;
                        case ITEM_GAMEMENU_SOUND: {
                            // The toggle reads the current ClbSound volume, not
                            // Applet.soundVolume: any level above 0 becomes 0, and 0 becomes 5.
                            // The options screen uses the values 0 and 4 instead.
                            Applet.soundVolume =  (ClbSound.getVolume() > 0)?0:5;
                            ClbSound.setVolume(Applet.soundVolume);
                            Sound.SetEf(1, 0);
                        } break;
                        case ITEM_GAMEMENU_BGM: {
                            // The same toggle for music. Afterwards, if channel 25 has a recorded
                            // last index, that track is played again.
                            Applet.bgmVolume =  (ClbSound.getVolumeBgm() > 0)?0:5;
                            ClbSound.setVolumeBgm(Applet.bgmVolume);
                            if (ClbSound.getLastSoundIndex(25) >= 0)
                                Sound.play(ClbSound.getLastSoundIndex(25), 0, true, 25);
                        } break;
                        case ITEM_GAMEMENU_VIB: {
                            // Vibration flips between 0 and 1, and then VibrationSet(40, 600) is
                            // called whatever the new state.
                            ClbSound.setVibration((ClbSound.getVibration() == 0)?1:0);
                            ClbSound.VibrationSet(40, 600);
                        } break;
                    }


                    break;
                }

                if (Applet.KeyPressCheck(14)) {

                    Applet.ChangeMoveTick(-5, 14);

                    // refreshIndex is kept within 0..1 because it indexes the two-entry label
                    // arrays in drawCanvas_GameMenu and drawCanvas_Option; key 14 steps down and
                    // key 15 steps up.
                    if (Applet.refreshIndex > 0) Applet.refreshIndex--;

                    break;
                }
                if (Applet.KeyPressCheck(15)) {

                    Applet.ChangeMoveTick(-5, 15);
                    if (Applet.refreshIndex < 1) Applet.refreshIndex++;
                    break;
                }

            } break;
            case 6: {

                // Leaving options removes the close button, writes save slot 0 and restores the
                // previous screen.
                if (Applet.KeyPressCheck(17)) {
                    //Option DB Save

                    TouchScreen.DeleteClrBtn();


                    Applet.SaveFile(0, 0, 0);
                    Applet.postScreenBack();

                    Sound.SetEf(0, 0);
                }

                //SoundVolume
                if (Applet.KeyPressCheck(5)) {

                    // Parameter 1 (the left button) sets volume 4 and parameter 0 sets 0. The
                    // voice channel is set to the same value.
                    if (Applet.soundVolume != TouchScreen.paramStore) {
                        Applet.soundVolume = TouchScreen.paramStore*4;
                        ClbSound.setVolume(Applet.soundVolume);
                        Applet.voiceVolume = Applet.soundVolume;
                        ClbSound.setVolumeVoice(Applet.voiceVolume);
                        Sound.SetEf(1, 0);
                    }

                    break;
                }

                //BgmVolume
                if (Applet.KeyPressCheck(6)) {

                    // The same 0-or-4 scaling for music; afterwards the last track on channel 25,
                    // if one is recorded, is played again.
                    if (Applet.bgmVolume != TouchScreen.paramStore) {
                        Applet.bgmVolume = TouchScreen.paramStore*4;
                        ClbSound.setVolumeBgm(Applet.bgmVolume);
                        if (ClbSound.getLastSoundIndex(25) >= 0)
                            Sound.play(ClbSound.getLastSoundIndex(25), 0, true, 25);
                    }

                    break;
                }

                //Vib
                if (Applet.KeyPressCheck(7)) {

                    // Vibration and push are already 0 or 1, so they are compared with paramStore
                    // directly, and any nonzero parameter is stored as 1.
                    if (ClbSound.getVibration() != TouchScreen.paramStore) { //parameter 0,1
                        ClbSound.setVibration((TouchScreen.paramStore!=0)?1:0);
                        ClbSound.VibrationSet(40, 600);
                    }

                    break;
                }

                //Push
                if (Applet.KeyPressCheck(8)) {

                    // Push receipt is stored through netManager as a byte and only when it differs
                    // from the current value.
                    if (Applet.netManager.GetPushRecieve() != TouchScreen.paramStore) { //parameter 0,1

                        Applet.ChangeMoveTick(-5, 8);

                        Applet.netManager.SetPushRecieve((byte)((TouchScreen.paramStore!=0)?1:0));
                    }

                    break;
                }

                if (Applet.KeyPressCheck(14)) {
                    Applet.ChangeMoveTick(-5, 14);

                    if (Applet.refreshIndex > 0) Applet.refreshIndex--;
                    break;
                }

                if (Applet.KeyPressCheck(15)) {
                    Applet.ChangeMoveTick(-5, 15);
                    if (Applet.refreshIndex < 1) Applet.refreshIndex++;
                    break;
                }


                // The key-1 button from TouchSetting; it hands off to mainApp.SendMail.
                if (Applet.KeyPressCheck(1)) { //mail

                    Applet.ChangeMoveTick(-5, 1);
                    Applet.mainApp.SendMail();
                    break;
                }

                if (Applet.KeyPressCheck(2)) { //coupon

                    if (Applet.netManager.adControl.CheckCouponDialog()) {
                        Applet.ChangeMoveTick(-5, 2);
                        Applet.netManager.adControl.ShowCouponDialog();
                    }
                    break;
                }

                // The save-game buttons open screen 40 with sub-parameter 11, 12 or 13. The third
                // works only when the saved-time string loaded by screenChange has more than one
                // character.
                if (Applet.KeyPressCheck(4)) {

                    switch(TouchScreen.paramStore) {
                        case 0: {
                            Applet.ChangeMoveTick(-5, 4, 0);
                            Applet.changeNextScreenDirect(40, 1, 0, 11);
                        } break;
                        case 1: {
                            Applet.ChangeMoveTick(-5, 4, 1);
                            Applet.changeNextScreenDirect(40, 1, 0, 12);
                        } break;
                        case 2: {

                            if (Applet.infoString != null && Applet.infoString.length() > 1) {
                                Applet.ChangeMoveTick(-5, 4, 2);
                                Applet.changeNextScreenDirect(40, 1, 0, 13);
                            }

                        } break;
                    }

                }



            } break;
            case 7: {

            } break;
            case 8: Applet.gameRank.InputProcess(Applet.keyInput); break;
            case 9: Applet.skillBox.inputProcess(Applet.keyInput); break;
            case 10: Applet.questView.InputKey(Applet.keyInput); break;
            case 11: Applet.messageBox.InputKey(Applet.keyInput); break;
            case 12: Applet.slotManager.InputKey(Applet.keyInput); break;
            case 13: Applet.itemBox.inputProcess(Applet.keyInput); break;
            case 14: Applet.womanCostume.InputKey(Applet.keyInput); break;
            case 15: Applet.heroPage.InputKey(Applet.keyInput); break;
            case 17: Applet.compBox.InputKey(Applet.keyInput); break;
            case 18: Applet.rewardBox.InputKey(Applet.keyInput); break;
            case 25: { //agree
                // Each checkbox flips its own flag. The confirm button proceeds only when both
                // flags are set; otherwise it sets both to 1 and plays effect 3, so a first press
                // ticks both boxes and a second press continues.
                if (Applet.KeyPressCheck(10)) {
                    Applet.ChangeMoveTick(-5, 10, TouchScreen.paramStore);

                    if (TouchScreen.paramStore == 0) {
                        tempX = (tempX+1)%2;
                    } else {
                        tempY = (tempY+1)%2;
                    }

                } else if (Applet.KeyPressCheck(16)) {
                    Applet.ChangeMoveTick(-5, 16, false);

                    if (tempX > 0 && tempY > 0) {
                        // This is the only way off the terms screen: it continues to screen 2 and
                        // then writes save slot 2.
                        Applet.changeNextScreenPush(2, 0, 1, 0);

                        Applet.SetCDataIndex(48, 2);

                        Applet.SaveFile(2, 0, 0);


                    } else {
                        tempX = tempY = 1;
                        Sound.SetEf(3);
                    }
                }
            } break;
            case 80: case 83: case 84: {
                // The network screens read their keys through gameNet.
                Applet.gameNet.InputProcess(Applet.keyInput);
            } break;
        }

        // Every path that reaches this point clears the key, so each key is handled once.
        Applet.KeyPressReset();
        return true;
    }

    @Override
    public void update() {

        // The counters advance once per frame, before any screen logic runs.
        tick++;
        runState_tick++;
        itemChangeTime++;

        switch (screenId) {
            case 2: {
                // The logo screen moves on to screen 3 after 120 frames; inputProcess can bring
                // that forward by jumping tick to 100.
                if (tick > 120) Applet.postScreenChange(3, 0, 1, 0);
            } break;
            case 4: { //main menu
                // The main menu manager is not updated while fading out.
                if (runState == 2) break;
                Applet.mainmenuManager.Update();
            } break;

            // For sub-screens, a positive result from the manager's update means it is done, and
            // this canvas pops back. For 10, 11, 12 and 17 the runState test comes first, so the
            // manager is not updated at all during a fade-out. For 8, 14, 15 and 18 the manager
            // still updates, but no second back is posted.
            case 8: if (Applet.gameRank.Update() > 0) {if (runState != 2) Applet.postScreenBackDirect();} break;
            case 9: { //item shop
                // The item shop and play item boxes update only while focused; a true result pops
                // the screen.
                if (Applet.skillBox.bFocus) {
                    if (Applet.skillBox.update()) Applet.postScreenBackDirect();
                }
            } break;
            case 10: if (runState != 2 && Applet.questView.Update() > 0) {Applet.postScreenBackDirect();} break;
            case 11: if (runState != 2 && Applet.messageBox.Update() > 0) {Applet.postScreenBackDirect();} break;
            case 12: if (runState != 2 && Applet.slotManager.Update() > 0) {Applet.postScreenBackDirect();} break;
            case 13: {//play item
                if (Applet.itemBox.bFocus) {
                    if (Applet.itemBox.update()) Applet.postScreenBackDirect();
                }
            } break;
            case 14: if (Applet.womanCostume.Update() > 0) {if (runState != 2) Applet.postScreenBackDirect();} break;
            case 15: if (Applet.heroPage.Update() > 0) {if (runState != 2) Applet.postScreenBackDirect();} break;
            case 17: if (runState != 2 && Applet.compBox.Update() > 0) {Applet.postScreenBackDirect();} break;
            case 18: if (Applet.rewardBox.Update() > 0) {if (runState != 2) Applet.postScreenBackDirect();} break;
            case 80: case 83: case 84: { //network
                Applet.gameNet.Run();
            } break;
        }

        // End of a fade-out: once runState_tick exceeds pageFadeTick, Applet performs the pending
        // screen change. With pageFadeTick 10, that happens on the 11th update after runState
        // became 2.
        if (runState == 2) {
            if (runState_tick > pageFadeTick) {
                Applet.updateChangeScreen();
            }
        } else if (runState == 1) {
            // End of a fade-in: input opens (runState 0), and the screen's buttons are built
            // through Applet.TouchSetting.
            if (runState_tick > pageFadeTick) {

                runState = 0;
                Applet.TouchSetting(0, 0);

                // Arriving at the main menu runs these checks in order: notice popup, daily reset
                // or money refill, first-play item reward, then the every-third-clear popup. The
                // refill branch returns at once, so the later checks wait for the next arrival.
                if (screenId == 4) {

                    if (Applet.netManager.adControl.CheckNoticePopup()) {
                        Applet.netManager.adControl.ShowNoticePopup();
                    }

                    //check new day
                    int cur_year = ClbUtil.GetCurrentDayTime(1);
                    int cur_month = ClbUtil.GetCurrentDayTime(2);
                    int cur_day = ClbUtil.GetCurrentDayTime(3);

                    // On a new day, the hero's daily data is reset and saved to slot 3, gameData
                    // bytes 26 and 27 are cleared and saved to slot 1, and ResetDay is called on
                    // the ad control.
                    if (Applet.dayQuest.CheckMonthDay(cur_year, cur_month, cur_day)) {
                        CharacterManager.defaultHeroData.InitToday();
                        //save new day info

                        Applet.SaveFile(3, 0, 0);

                        Applet.gameData[26] = 0;
                        Applet.gameData[27] = 0;
                        Applet.SaveFile(1, 0, 0);

                        Applet.netManager.adControl.ResetDay();
                    } else {

                        // On any other day, a hero with zero or negative money is refilled to
                        // 20000 and saved to slot 3, and screen 41 opens with parameter 8.
                        if (CharacterManager.defaultHeroData.GetMoney() <= 0) {
                            CharacterManager.defaultHeroData.SetMoney(20000);
                            //save refilled money

                            Applet.SaveFile(3, 0, 0);

                            Applet.changeNextScreenDirect(41, 1, 0, 8);
                            return;
                        }

                    }


                    // The item reward needs the value ClbUtil.readInt reads from gameData at 1 to
                    // be below 3, no clears yet and an empty item box. It is saved to slot 10 and
                    // shown through screen 41 with parameter 14. This check needs a clear count of
                    // 0 and the next one needs more than 0, so at most one of them changes screen
                    // per arrival.
                    if (ClbUtil.readInt(Applet.gameData, 1) < 3) {
                        int clear_cnt = Applet.GetCDataIndex2(0);
                        if (clear_cnt == 0) {

                            if (Applet.itemBox.GetAllItemsCnt() == 0) {
                                Applet.itemBox.ItemInitReward();
                                Applet.SaveFile(10, 0, 0);
                                Applet.changeNextScreenDirect(41, 1, 0, 14);
                            }

                        }
                    }



                    // gameData[25] remembers the highest clear count that was a multiple of three
                    // and already shown, and these checks stop once it reaches 16. For example,
                    // with 6 clears and 3 stored, 6 is stored, slot 1 is saved and screen 40 opens
                    // with parameter 20. On the next arrival 6 is no longer greater, so the popup
                    // does not repeat.
                    if (Applet.gameData[25] < 16) {
                        int clear_cnt = Applet.GetCDataIndex2(0);
                        if (clear_cnt > 0) {
                            if (clear_cnt % 3 == 0) {
                                //clear 3 Stage

                                if (Applet.gameData[25] < clear_cnt) {
                                    Applet.gameData[25] = (byte) clear_cnt;

                                    Applet.SaveFile(1, 0, 0);

                                    Applet.changeNextScreenDirect(40, 1, 0, 20, false);

                                }
                            }
                        }
                    }

                }

            }
        }


    }

    /**
     * Paints in three layers: a background chosen by the screen id, the screen's own content, and,
     * during a transition, a black overlay whose alpha follows runState_tick.
     */
    @Override
    public void paint(CanvasData curData) {
        switch (curData.id) {
            case 17: case 18: case 25:
            { /* nothing to do*/ } break;
            // Popup-style screens put a black fill at PixelOp level 160 over whatever is already
            // in the frame.
            case 5: case 6: case 7: case 8: case 9:
            case 30: case 80: case 83: case 84: {
                //dim background
                PixelOp.set(Applet.gPixelOp, 1, 160, 0xFF000000);
                Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
            } break;
            case 10: case 11: case 12: case 13: case 14: case 15: { /* nothing to do*/ } break;
            // Other screens start from CopyImageFrameBuffer centred on the display.
            default: {

                Graph.CopyImageFrameBuffer(Graph.lcd_cw, Graph.lcd_ch, 1, 1, 0);

            } break;
        }

        switch (curData.id) {
            case 1: drawCanvas_19Over(); break;
            case 2: drawCanvas_Company(); break;
            case 3: drawCanvas_Title(); break;
            case 4: drawCanvas_MainMenu();  break;
            case 5: drawCanvas_GameMenu();  break;
            case 6: drawCanvas_Option(); break;
            case 7: drawCanvas_Explain(); break;
            case 8: drawCanvas_Rank(); break;
            case 9: drawCanvas_ItemShop(); break;
            case 10: drawCanvas_Quest(); break;
            case 11: drawCanvas_MessageBox();  break;
            case 12: drawCanvas_SlotGame();  break;
            case 13: drawCanvas_PlayItem();  break;
            case 14: drawCanvas_WomanCostume(); break;
            case 15: drawCanvas_HeroPage(); break;
            case 17: drawCanvas_CompBox(); break;
            case 18: drawCanvas_RewardBox(); break;
            case 25: drawCanvas_Agree(); break;
            case 30: drawCanvas_LanguageSel(); break;
            case 80: case 83: case 84: {
                Applet.gameNet.Draw();
            } break;
        }

        // The fade overlay is skipped when either the target screen or the current one is in the
        // popup group. Fading in, alpha is ALPHA_MAX-(ALPHA_MAX/pageFadeTick)*runState_tick;
        // fading out, it rises as (ALPHA_MAX/pageFadeTick)*runState_tick. With pageFadeTick 10 the
        // step is ALPHA_MAX/10 truncated, so at tick 5 the overlay is about half strength. The
        // pageFadeTick > 0 test keeps the division from running with zero.
        if (pageFadeTick > 0 && runState_tick <= pageFadeTick) { //screen change fade

            switch (Applet.changeScreen_Id) {
                case 5: case 6: case 7: case 8: case 9: case 10: case 11: case 12: case 13: case 14: case 15: case 17: case 18: case 30: case 80: case 83: case 84:
                { /* nothing to do*/} break;
                default: {
                    switch (curData.id) {
                        case 5: case 6: case 7: case 8: case 9: case 10: case 11: case 12: case 13: case 14: case 15: case 17: case 18: case 30: case 80: case 83: case 84:
                        { /* nothing to do*/} break;
                        default: {
                            if (runState == 1) {
                                PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX - (Graph.ALPHA_MAX / pageFadeTick) * runState_tick, 0xFF000000);
                                Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
                            } else if (runState == 2) {
                                PixelOp.set(Applet.gPixelOp, 1, (Graph.ALPHA_MAX / pageFadeTick) * runState_tick, 0xFF000000);
                                Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
                            }
                        } break;
                    }

                } break;
            }
        }
    }

    @Override
    public boolean delete_this() {
        return true;
    }

    @Override
    public boolean handleEvent(int eventNum) {
        return true;
    }

    @Override
    public boolean screenChange(int nextScreenId, int drawOver, int param) {
        // Returns false with no side effects when both Applet and this canvas are already on the
        // target id.
        if (Applet.curScreenId == nextScreenId && screenId == nextScreenId) return false;

        // Id 10000 frees the current screen's resources before screenId is replaced.
        if (nextScreenId == 10000) {
            freeResource(screenId, 0);
        }

        screenId = nextScreenId;
        // Every accepted change starts a fade-in and clears the menu selection.
        changeRunState(1);

        itemChangeTime = 0;
        menuSelect = -1;

        switch (screenId) {
            case 2: {
                Applet.mainApp.GoogleLogin();
            } break;
            // Entering the main menu clears bPlaying and hides the banner ad; if adGame's
            // stage-play check passes, it also shows a full-screen ad.
            case 4: {

                Applet.bPlaying = false;
                Applet.netManager.netData.CheckMsgRequestTime();

                Applet.netManager.adControl.HideBannerAd();
                if (Applet.netManager.adControl.adGame.CheckPlay_StagePlay()) {
                    Applet.netManager.adControl.ShowFullAd(1, 0, 0);
                }

            } break;
            case 5: { //GameMenu
                // drawCanvas_GameMenu draws from imgTemp[14], and freeResource releases it
                // together with slots 13 and 15.
                Applet.imgTemp[14] = ClbLoader.CreateImage(4423, 0, 0);
            } break;
            case 6: {
                menuTap = 0;
                // infoString receives the saved-game time; its length decides whether the third
                // save button is drawn and whether it responds.
                Applet.infoString = Applet.savedGame.GetSavedTimeByShared();
                // drawCanvas_Option draws its switches and buttons from imgTemp[18], and
                // freeResource for screen 6 releases it.
                Applet.imgTemp[18] = ClbLoader.CreateImage(4401, 0, 0);
            } break;
            case 8: Applet.gameRank.Start(); break;
            case 9: Applet.skillBox.SetCanvas(param); break;
            case 10: Applet.questView.init(); break;
            case 11: Applet.messageBox.init(1); break;
            case 12: Applet.slotManager.Init(0); break;
            case 13: Applet.itemBox.SetCanvas(0); break;
            case 14: Applet.womanCostume.init(); break;
            case 15: Applet.heroPage.init(); break;
            case 17: Applet.compBox.init(); break;
            case 18: Applet.rewardBox.init(param); break;
            case 25: { //Agree
                // The terms screen always starts with both boxes cleared.
                tempY = tempX = 0;
            } break;
        }

        // Resources are loaded only when drawOver is positive.
        if (drawOver > 0) {
            itemChangeTime = 0;
            loadResource(screenId, param);
        }
        return true;
    }

    /**
     * Sets the transition state and restarts the counter that update and paint compare with
     * pageFadeTick.
     */
    @Override
    public void changeRunState(int iState) {
        runState = iState;
        runState_tick = 0;
    }

    @Override
    public boolean freeResource(int id, int param) {
        // Releases temp image slots by screen: 5 frees 13 to 15; 6, 7 and 30 free 17 to 19;
        // sub-screens free nothing here; any other id calls TempImageFreeAll. The ranking screen
        // also frees its own data.
        switch (id) {
            case 5: {
                Applet.TempImageFree(13);  //pause
                Applet.TempImageFree(14);  //pause
                Applet.TempImageFree(15);  //pause
            } break;
            case 6: case 7: {
                Applet.TempImageFree(17);
                Applet.TempImageFree(18);
                Applet.TempImageFree(19);
            } break;
            case 8: case 9: case 10: case 11: case 12: case 13: case 14: case 15: {

            } break;
            case 17: case 18: case 80: case 83: case 84: {

            } break;
            case 30: {
                Applet.TempImageFree(17);
                Applet.TempImageFree(18);
                Applet.TempImageFree(19);
            } break;
            default: Applet.TempImageFreeAll(); break;
        }

        if (id == 8) {
            Applet.gameRank.Free();
        }

        ClbUtil.SystemGC();
        return true;
    }

    @Override
    public boolean loadResource(int id, int param) {
        switch (id) {
            case 1: {

                Applet.imgTemp[0] = ClbLoader.CreateImage(5401, 0, 0);

            } break;
            case 2: {

                Applet.netManager.InitStart();
                Applet.imgTemp[0] = ClbLoader.CreateImage(5400, 0, 0);
            } break;
            case 3: {

                Applet.netManager.InitStart_2();
                // drawCanvas_Title steps and paints this container. BGM 57 starts on channel 25
                // only when that channel is stopped or playing another index, so a track that is
                // already running is not restarted.
                Applet.aniObjTemp[0] = ClbLoader.CreateAniContainer(10000);

                //bgm
                if (ClbSound.getPlayState(25) == 0 || Sound.getCurPlayingIndex(25) != 57)
                    Sound.SetSound(57, 0, true, 25);

            } break;
            case 4: { //MainMenu
                Applet.MakeBackImage(2, 0, 0);
                Applet.imgTemp[1] = ClbLoader.CreateImage(1200, 0xFF, 0);
                Applet.imgTemp[2] = ClbLoader.CreateImage(4441, 0xFF, 0);
                // The main menu manager is started with true only when param is 0.
                Applet.mainmenuManager.Start((param==0));
            } break;
            case 25: { //Agree
                // Loads the terms text that drawCanvas_Agree draws and scrolls.
                Applet.largyString = ClbLoader.openStringFile(4010, -1, 0, '#');
            } break;
        }

        ClbUtil.SystemGC();
        return true;
    }

    /**
     * Plays the select effect, records the old and new selection, and restarts itemChangeTime.
     */
    public void changeMenuItem(int index) {
        Sound.SetEf(0, 0);
        menuSelect_before = menuSelect;
        menuSelect = index;
        itemChangeTime = 0;
    }

    public void changeMenuTap(int index) {
        Sound.SetEf(0, 0);
        menuTap = index;
    }

    /**
     * Draws on white with the image anchored to the right edge, 5 px in from the top; the text
     * font is set to 4 only for the message and back to 3 afterwards.
     */
    void drawCanvas_19Over() {
        Graph.SetColor(0xFFFFFFFF);
        Graph.FillRect(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0);
        Graph.DrawImage(Applet.imgTemp[0], Graph.lcd_w - 5, 5, 0, 0, 0, 2, 0, 0, null);

        //draw text
        Graph.SetColor(0xFF000000);
        ClbTextData.SetFont(4);
        ClbTextData.DrawMultiLineString(LanguageGlobal.STR_SRC_NET[0], Graph.lcd_cw-250, Graph.lcd_ch, Graph.lcd_cw+250, 10, 0, -1, 40, 0);
        ClbTextData.SetFont(3);
    }

    void drawCanvas_Company() {
        Graph.SetColor(0xFFFFFFFF);
        Graph.FillRect(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0);
        Graph.DrawImage(Applet.imgTemp[0], Graph.lcd_cw, Graph.lcd_ch, 0, 0, 0, 1, 1, 0, null);

        if (Applet.language == 0)
            Graph.DrawImage(Applet.imgTemp[1], Graph.lcd_w, 0, 0, 0, 0, 2, 0, 0, null);


        // The overlay level is (20-tick)*15 for the first 20 frames, going from 300 at tick 0 down
        // to 15 at tick 19. It returns after tick 100 and reaches 300 at tick 120, the frame
        // before update switches screens.
        if (tick < 20) {
            PixelOp.set(Applet.gPixelOp, 4, (20-tick)*15, -1L);
            Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
        } else if (tick > 100) {
            PixelOp.set(Applet.gPixelOp, 4, (tick-100)*15, -1L);
            Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
        }

    }

    void drawCanvas_Title() {

        // The container is advanced on each paint call rather than in update, and its own tick
        // decides the frame shown.
        if (Applet.aniObjTemp[0] != null) {
            AniContainer.Update(Applet.aniObjTemp[0]);
            KeyAniManager.Paint_OP_Container_Ani(Applet.aniObjTemp[0], Applet.aniObjTemp[0].tick, Graph.lcd_cw, Graph.lcd_ch, 0, 100, 100, 0, 0, 0, 0, 0xFF000000);
        }
    }

    void drawCanvas_LanguageSel()
    {
    }


    void drawCanvas_GameMenu() {

        // Slide offset: while fading in, it counts down from pageFadeTick to 0; while fading out,
        // it counts up to pageFadeTick; multiplied by -100 it becomes pixels. With pageFadeTick 8,
        // the panel starts 800 px to the left and reaches x 0 after 8 frames.
        int by = Graph.lcd_h - 0;
        int move_value = 0;
        if (runState == 2) {
            move_value = (runState_tick > pageFadeTick)?pageFadeTick:runState_tick;
        } else {
            move_value = pageFadeTick - ((runState_tick > pageFadeTick)?pageFadeTick:runState_tick);
        }


        int cx = 0;

        move_value *= -100;

        Graph.DrawImage(Applet.imgTemp[14], cx + move_value, by, 0, 0, 0, 0, 2, 0, null);

        // cx becomes the centre column (190 once settled) from which the buttons and the speed row
        // below are offset.
        cx += move_value+190;

        //resume
        Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, cx, by - 440, 0, 0, 0, 1, 1, 0, null, 16, 0, Applet.moveParam, 0);
        Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, cx, by - 440, 0, 0, 0, 1, 1, 0, null, 16, 0, Applet.moveParam, 0);
        //exit
        Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, cx, by - 320, 0, 0, 0, 1, 1, 0, null, 16, 1, Applet.moveParam, 0);
        Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, cx, by - 320, 8, 0, 0, 1, 1, 0, null, 16, 1, Applet.moveParam, 0);

        //sound
        Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, cx-110, by - 195, 0, 2, 0, 1, 1, 0, null, 16, ITEM_GAMEMENU_SOUND, Applet.moveParam, 0);
        Applet.DrawImageScaleByMoveTick(Applet.imgTemp[14], cx-110, by - 195, 2, 0, 0, 1, 1, 0, null, 16, ITEM_GAMEMENU_SOUND, Applet.moveParam, 0);
        // When a setting is 0, an extra frame 4 from imgTemp[14] is drawn over its icon; the same
        // applies to bgm and vibration below.
        if (ClbSound.getVolume() == 0)
            Applet.DrawImageScaleByMoveTick(Applet.imgTemp[14], cx-110, by - 195, 4, 0, 0, 1, 1, 0, null, 16, ITEM_GAMEMENU_SOUND, Applet.moveParam, 0);

        //Bgm
        Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, cx, by - 195, 0, 2, 0, 1, 1, 0, null, 16, ITEM_GAMEMENU_BGM, Applet.moveParam, 0);
        Applet.DrawImageScaleByMoveTick(Applet.imgTemp[14], cx, by - 195, 1, 0, 0, 1, 1, 0, null, 16, ITEM_GAMEMENU_BGM, Applet.moveParam, 0);
        if (ClbSound.getVolumeBgm() == 0)
            Applet.DrawImageScaleByMoveTick(Applet.imgTemp[14], cx, by - 195, 4, 0, 0, 1, 1, 0, null, 16, ITEM_GAMEMENU_BGM, Applet.moveParam, 0);


        //Vib
        Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, cx+110, by - 195, 0, 2, 0, 1, 1, 0, null, 16, ITEM_GAMEMENU_VIB, Applet.moveParam, 0);
        Applet.DrawImageScaleByMoveTick(Applet.imgTemp[14], cx+110, by - 195, 3, 0, 0, 1, 1, 0, null, 16, ITEM_GAMEMENU_VIB, Applet.moveParam, 0);
        if (ClbSound.getVibration() == 0)
            Applet.DrawImageScaleByMoveTick(Applet.imgTemp[14], cx+110, by - 195, 4, 0, 0, 1, 1, 0, null, 16, ITEM_GAMEMENU_VIB, Applet.moveParam, 0);


        // Speed label: while a press animation runs (move_tick negative), the text moves 3 px per
        // tick, left for key 14 and right for key 15. For example, move_tick -4 moves it by -12 or
        // +12.
        String[] temp = {"중간", "빠름"};
        by = by - 90;


        //create Custom refresh rate

        int x_value = Applet.move_tick<0? (Applet.moveValue==14?Applet.move_tick*3:(Applet.moveValue==15?-(Applet.move_tick*3):0)):0;

        Applet.DrawRoundTextRectHorz(cx, by, 160, 1, 1, null);
        Applet.DrawOutlineString(x_value+cx, by + 2, 1, 1, -7874817L, -16757375L, temp[Applet.refreshIndex], 1, 5); //speed




        Applet.DrawMoveArrow(4, cx - 120, by, 0);
        Applet.DrawMoveArrow(3, cx + 120, by, 0);

    }

    void drawCanvas_MainMenu() {
        // Nothing is drawn while the slot screen is active and slotManager.gameState is 1.
        if (Applet.getActiveCanvasId() == 12 && Applet.slotManager.gameState == 1)
            return;

        // startList is the same slide counter as in the pause menu, scaled here by 10. It is
        // passed negated to DrawButtonPlus and added to the bottom bar's y, so both settle as the
        // fade-in ends.
        int startList = (runState == 2)?((runState_tick > pageFadeTick)?pageFadeTick:runState_tick):pageFadeTick - ((runState_tick > pageFadeTick)?pageFadeTick:runState_tick);

        Applet.mainmenuManager.Paint(Graph.lcd_cw, 160);

        int move_value = startList*10;

        //button draw
        Applet.DrawButtonPlus(0, -move_value);

        int by = Graph.lcd_h;
        int mx = 0;

        // While the costume or hero panel animates, the bottom bar is pushed a further 20 px per
        // tick of that animation in either direction; for example, womanCostumeTick -3 adds 60.
        if (Applet.mainmenuManager.womanCostumeTick > 0) {
            move_value += 20*Applet.mainmenuManager.womanCostumeTick;
        } else if (Applet.mainmenuManager.womanCostumeTick < 0) {
            move_value += 20*cons.ABS(Applet.mainmenuManager.womanCostumeTick);
        } else if (Applet.mainmenuManager.heroInfoTick > 0) {
            move_value += 20*Applet.mainmenuManager.heroInfoTick;
        } else if (Applet.mainmenuManager.heroInfoTick < 0) {
            move_value += 20*cons.ABS(Applet.mainmenuManager.heroInfoTick);
        }

        //bottom menu draw
        for (int i=0; i<4; i++) {

            // Icons are spaced 108 px apart from x 75 (75, 183, 291, 399). The icon whose press
            // animation is running (moveValue 13, moveParam i) uses frame frame 1 and is lifted 25
            // px instead of 30.
            mx = 75+i*108;
            if (Applet.move_tick < 0 && Applet.moveValue == 13 && Applet.moveParam == i) {
                Graph.DrawImage(Applet.imgTemp[2], mx, by+move_value, 0, 1, 0, 1, 2, 0, null);
                Graph.DrawImage(Applet.imgTemp[1], mx, by+move_value-25, 0, i, 0, 1, 2, 0, null);
            } else {
                Graph.DrawImage(Applet.imgTemp[2], mx, by+move_value, 0, 0, 0, 1, 2, 0, null);
                Graph.DrawImage(Applet.imgTemp[1], mx, by+move_value-30, 0, i, 0, 1, 2, 0, null);
            }

            int count = 0;
            // Only icon 1 carries a badge: the sum of the local gift, server gift and friend gift
            // counts, drawn when positive.
            if (i==1) {
                count = Applet.messageBox.gift.GetListCnt() + Applet.messageBox.gift.GetListServerCnt();
                count += Applet.messageBox.friendGift.GetListCnt();
            }

            if (count > 0) {
                Graph.DrawImage(Applet.imgIconRedBall, mx+32, by-140+move_value, 0, 0, 0, 1, 1, 0, null);
                Graph.DrawNum(Applet.imgNumber_Micro, mx+32, by-140-4+move_value, 0, count, 1, 1, 0, false);
            }

        }
        for (int i=0; i<2; i++) {
            // The two right-hand icons sit at lcd_w-190 and lcd_w-78 and use icon frames 4 and 5.
            // Each has its own press key: 10 for the first and 19 for the second.
            mx = Graph.lcd_w-190+i*(108+4);
            if (Applet.move_tick < 0 && i == 0 && Applet.moveValue == 10) {
                Graph.DrawImage(Applet.imgTemp[2], mx, by+move_value, 0, 3, 0, 1, 2, 0, null);
                Graph.DrawImage(Applet.imgTemp[1], mx, by+move_value-25, 0, i+4, 0, 1, 2, 0, null);
            } else if (Applet.move_tick < 0 && i == 1 && Applet.moveValue == 19) {
                Graph.DrawImage(Applet.imgTemp[2], mx, by+move_value, 0, 3, 0, 1, 2, 0, null);
                Graph.DrawImage(Applet.imgTemp[1], mx, by+move_value-25, 0, i+4, 0, 1, 2, 0, null);
            } else {
                Graph.DrawImage(Applet.imgTemp[2], mx, by+move_value, 0, 2, 0, 1, 2, 0, null);
                Graph.DrawImage(Applet.imgTemp[1], mx, by+move_value-30, 0, i+4, 0, 1, 2, 0, null);
            }
        }
    }

    void drawCanvas_Option() {

        int bx = Graph.lcd_cw;
        int by = Graph.lcd_ch - 60;

        String[] temp = {"중간", "빠름"};

        // PopupMoveTick gives the popup's horizontal slide during a transition.
        bx += Applet.PopupMoveTick(75, pageFadeTick, runState_tick, runState);

        Applet.DrawWoodCommonPopup(bx, by+100, 1180, 1, 1, 1);

        //Title
        Applet.DrawTitleBandString(bx, by - 435, 1, LanguageGlobal.STR_SRC_MAINMENU[2]);





        // opt_value picks the switch frames: 0 draws frames 2 and 1, and any other value draws 0
        // and 3, so the two halves swap look. The speed row leaves it at 0 and draws arrows
        // instead.
        int opt_value = 0;
        for (int i=0; i<ITEM_OPTION_MAXNUM; i++) {

            opt_value = 0;
            switch (i) {
                case ITEM_OPTION_SOUND_EFF:
                    opt_value = Applet.soundVolume; break;
                case ITEM_OPTION_SOUND_BGM:
                    opt_value = Applet.bgmVolume; break;
                case ITEM_OPTION_VIB:
                    opt_value = Sound.getVibration(); break;
                case ITEM_OPTION_PUSH:
                    opt_value = Applet.netManager.GetPushRecieve(); break;
                case ITEM_OPTION_SPEED:
                    break;
            }

            int option_y = 0;

            // Row y must match TouchSetting: 100 px steps for the switch rows and 110 for the
            // speed row.
            option_y = by - 300+i*((i<(ITEM_OPTION_MAXNUM-1))?100:110);

            Applet.DrawOutlineString(bx-170, option_y+5, 1, 1, -7874817L, -16757375L, LanguageGlobal.STR_SRC_OPTION[i], 5, 6);

            if (i < (ITEM_OPTION_MAXNUM-1)) {
                Graph.DrawImage(Applet.imgTemp[18], bx+40, option_y, 5, 0, 0, 1, 1, 0, null);
                Graph.DrawImage(Applet.imgTemp[18], bx+190, option_y, 5, 0, 0, 1, 1, 0, null);

                if (opt_value == 0) {
                    Graph.DrawImage(Applet.imgTemp[18], bx+40, option_y, 2, 0, 0, 1, 1, 0, null);
                    Graph.DrawImage(Applet.imgTemp[18], bx+190, option_y, 1, 0, 0, 1, 1, 0, null);
                } else {
                    Graph.DrawImage(Applet.imgTemp[18], bx+40, option_y, 0, 0, 0, 1, 1, 0, null);
                    Graph.DrawImage(Applet.imgTemp[18], bx+190, option_y, 3, 0, 0, 1, 1, 0, null);
                }

            } else { //create Custom refresh rate

                // The same 3 px-per-tick label shift as in the pause menu.
                int scale = Applet.move_tick<0? (Applet.moveValue==14?Applet.move_tick*3:(Applet.moveValue==15?-(Applet.move_tick*3):0)):0;
                Graph.DrawImage(Applet.imgTemp[18], bx+115, option_y, 5, 0, 0, 1, 1, 0, null);

                Applet.DrawOutlineString(bx+115 +scale, option_y + 2, 1, 1, -7874817L, -16757375L, temp[Applet.refreshIndex], 4, 5); //speed

                Applet.DrawMoveArrow(4, bx, option_y, 0);
                Applet.DrawMoveArrow(3, bx+230, option_y, 0);
            }

        }

        int move_value;

        // Save buttons are drawn at scale 90, or 90-2*move_tick while their own parameter's press
        // runs; for example, move_tick -5 gives 100.
        move_value = (Applet.move_tick<0)?(Applet.moveValue==4?(Applet.moveParam==0?-(Applet.move_tick*2)+90:90):90):90;
        Graph.DrawImageScale(Applet.imgTemp[18], bx-205, by+270, 4, 0, 0, move_value, move_value, 1, 1, 0, 0, null);
        Applet.DrawOutlineString(bx - 200, by + 270, 1, 1, -16176796L, -6628097L, LanguageGlobal.STR_SRC_SAVE_GAME[1], 0, 4);

        move_value = (Applet.move_tick<0)?(Applet.moveValue==4?(Applet.moveParam==1?-(Applet.move_tick*2)+90:90):90):90;
        Graph.DrawImageScale(Applet.imgTemp[18], bx, by+270, 4, 0, 0, move_value, move_value, 1, 1, 0, 0, null);
        Applet.DrawOutlineString(bx, by + 270, 1, 1, -16176796L, -6628097L, LanguageGlobal.STR_SRC_SAVE_GAME[2], 0, 4);

        // The saved time and the third save button appear only when infoString has more than one
        // character, the same guard inputProcess uses.
        if (Applet.infoString != null && Applet.infoString.length() > 1) {
            Applet.DrawOutlineString(bx + 290, by + 326, 2, 1, -13342054L, 0L, Applet.infoString + " " + LanguageGlobal.STR_SRC_SAVE_GAME[0], 0, 2);

            move_value = (Applet.move_tick < 0) ? (Applet.moveValue == 4 ? (Applet.moveParam == 2 ? -(Applet.move_tick * 2) + 90 : 90) : 90) : 90;
            Graph.DrawImageScale(Applet.imgTemp[18], bx + 205, by + 270, 4, 0, 0, move_value, move_value, 1, 1, 0, 0, null);
            Applet.DrawOutlineString(bx + 204, by + 270, 1, 1, -16176796L, -6628097L, LanguageGlobal.STR_SRC_SAVE_GAME[3], 0, 4);
        }

        //Mail, Coupon
        Applet.DrawBtnString(bx-140, by+390, Applet.imgTemp[18], null, 0, 4, LanguageGlobal.STR_SRC_ETC_2[25], 1, 0, 0, 0, -16176796L, -6628097L, 4, 2);
        if (Applet.netManager.adControl.CheckCouponDialog()) {
            Applet.DrawBtnString(bx + 140, by + 390, Applet.imgTemp[18], null, 0, 4, "쿠폰입력", 2, 0, 0, 0, -16176796L, -6628097L, 4, 2);
        }


        //Version
        Applet.DrawOutlineString(bx-270, by+530, 0, 1, -13342054L, 0L, "버전:" + Applet.mainApp.verName, 0);


        //UniqueNum
        if (Applet.userData.GetUniqueNum() > 0) {
            // The ID line is drawn only for a positive unique number.
            Applet.tempString = "ID : " + Applet.userData.GetUniqueNum();
            Applet.DrawOutlineString(bx - 260, by + 630, 0, 1, -15514531L, -6628097L, Applet.tempString, 2, 4);
        }

    }

    void drawCanvas_Explain() {
    }

    void drawCanvas_Rank() {
        Applet.gameRank.Draw();
    }


    void drawCanvas_ItemShop() {
        Applet.skillBox.paint(runState_tick, runState);



    }
    void drawCanvas_Quest() {
        Applet.questView.Paint();
    }

    void drawCanvas_MessageBox() {
        Applet.messageBox.Paint();
    }

    void drawCanvas_CompBox() {
        Applet.compBox.Paint();
    }

    void drawCanvas_RewardBox() {
        Applet.rewardBox.Paint();
    }

    void drawCanvas_SlotGame() {
        Applet.slotManager.Paint();
    }

    void drawCanvas_PlayItem() {
        Applet.itemBox.paint(runState_tick, runState);
    }

    void drawCanvas_WomanCostume() {
        Applet.womanCostume.Paint();
    }

    void drawCanvas_HeroPage() {
        Applet.heroPage.Paint();

    }

    /**
     * Draws the terms popup on white: scrolling text clipped to the drag window set up in
     * TouchSetting, a scroll bar, two checkboxes and a confirm button.
     */
    void drawCanvas_Agree() {

        int y = 10;
        int bx = Graph.lcd_cw;
        int by = Graph.lcd_h - y;
        // The text starts at lcd_h-1050 plus the drag offset, which TouchSetting limits to the
        // range -40000..0.
        bx = bx + Applet.PopupMoveTick(75, pageFadeTick, runState_tick, runState);
        //scrolled text position
        int text_y = (Graph.lcd_h-1050) + TouchScreen.mTouchArea[1].touchDragMove.y;

        Graph.SetColor(0xFFFFFFFF);
        Graph.FillRect(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0);


        Applet.DrawWoodCommonPopup(bx, by, 1260, 1, 2, 2);


        Applet.DrawOutlineString(bx, by-1200, 1, 1, 0xFFffffff, 0xFF000000, "개인정보 처리 및 서비스 이용약관", 2, 5);



        // The 630x1026 clip at by-125 (lcd_h-135) matches drag area 1, so text outside the scroll
        // window is hidden.
        Graph.SetClip(bx, by-125, 630, 1026, 1, 2);

        Graph.SetColor(-1);
        ClbTextData.DrawMultiLineString(Applet.largyString, bx-300, text_y, bx+260, 1200, 0, -1, 0, 0);

        Graph.ResetClip();



        TouchScreen.mTouchArea[1].DrawScrollBar(0, 0, 1, true, true);


        Graph.DrawImageScale(Applet.imgItemRectFrame, bx-270, by-85, 0, 0, 0, 30, 30, 1, 1, 0, 0, null); ///이용약관
        Applet.DrawOutlineString(bx-240, by-83, 0, 1, 0xFF000000, 0xFFffffff, "이용약관에 동의", 2, 3);
        Graph.DrawImageScale(Applet.imgItemRectFrame, bx-270, by-40, 0, 0, 0, 30, 30, 1, 1, 0, 0, null); ///개인정보허락
        Applet.DrawOutlineString(bx-240, by-38, 0, 1, 0xFF000000, 0xFFffffff, "개인정보처리에 동의", 2, 3);

        // A set box shows its check at scale 150. While that box is being pressed (key 10 with its
        // parameter), or the confirm button is (key 16), the scale grows by 4 per tick of
        // move_tick; for example, -5 gives 170.
        int move_value = 0;
        if (tempX > 0) {
            move_value = 150;
            if (Applet.move_tick < 0 && (Applet.moveValue == 10 && Applet.moveParam == 0 || Applet.moveValue == 16))
                move_value = 150-(Applet.move_tick<<2);
            Graph.DrawImageScale(Applet.imgNumber_itemCheck, bx-270, by-70, 11, 0, 0, move_value, move_value, 1, 2, 0, 0, null);
        }

        if (tempY > 0) {
            move_value = 150;
            if (Applet.move_tick < 0 && (Applet.moveValue == 10 && Applet.moveParam == 1 || Applet.moveValue == 16))
                move_value = 150-(Applet.move_tick<<2);
            Graph.DrawImageScale(Applet.imgNumber_itemCheck, bx-270, by-25, 11, 0, 0, move_value, move_value, 1, 2, 0, 0, null);
        }



        // The button label changes once both boxes are set. The same key-16 button either ticks
        // both boxes or continues, as inputProcess decides.
        if (tempX == 0 || tempY == 0) {
            Applet.DrawBtnString(bx+160, by-60, Applet.imgBtnComm, null, 3 , 0, "모두동의", 16, 0, 0, 0);
        } else {
            Applet.DrawBtnString(bx+160, by-60, Applet.imgBtnComm, null, 0 , 0, "확인", 16, 0, 0, 0);
        }

    }

}
