/*
 * Shows a popup of a 20-slot daily video-reward grid, marking slots already earned, highlighting
 * the next reward and offering a close button and a watch-video button. Control moves through
 * three states: start loads the board image and slides the popup in, run registers touch buttons
 * and accepts keys, and end slides it out, frees the image and makes Update return 1. Paint reads
 * today's video reward count from the ad control, wraps it to 20 slots and takes each slot's
 * reward from the compensationVideo triples. Key input is acted on only in the run state.
 */
package com.ellator.game.gostdet.canvas.data;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.M_Compensation;
import com.ellator.game.gostdet.game.LanguageGlobal;
import com.ellator.game.gostdet.lib.ClbLoader;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.myImage;

public class View_RewardBox {
    public static final int STATE_START = 0;
    public static final int STATE_RUN = 1;
    public static final int STATE_END = 2;

    public int runState;			
    public int step;
    public int tick;

    public myImage imgBoard;

    /**
     * Twenty triples of type, tipe and count; slot i reads entries i*3 to i*3+2, so slot 14 reads
     * entries 42 to 44, giving 4, 0, 2.
     */
    public static int[]compensationVideo = {
            // type,tipe,cnt
            1,3,1,
            1,2,1,
            1,4,1,
            1,1,1,

            1,5,1,
            1,9,1,
            1,0,1,
            1,8,1,

            1,6,1,
            1,7,1,
            2,0,1,
            2,1,1,

            2,2,1,
            3,0,1,
            4,0,2,
            4,0,2,

            3,0,2,
            4,0,2,
            4,0,2,
            4,0,2,
    };

    public void init (int adType)
    {
        changeRunState(STATE_START);

        // Plays effect 39; adType is not read here.
        Sound.SetEf(39);
    }

    public void Load ()
    {
        // Creates the board image only when it is not already held, so a repeated start keeps the
        // existing image.
        if(imgBoard == null) {
            imgBoard = ClbLoader.CreateImage(600, 0, 0);
            ClbUtil.SystemGC();
        }
    }

    public void Free ()
    {
        cons.SAFE_DELETE_IMAGE(imgBoard);
        imgBoard = null;
        ClbUtil.SystemGC();
    }

    public void TouchSetting(int scrollX, int scrollY)
    {
        TouchScreen.initTouch();

        // Button ids 17 and 10 are the key codes InputKey checks, placed 120 pixels left and right
        // of the screen centre.
        TouchScreen.mButton[TouchScreen.button_count++].SetButton(17		, Graph.lcd_cw - 120	, Graph.lcd_ch + 290	, 180, 80, 1,1, 0, 0);
        TouchScreen.mButton[TouchScreen.button_count++].SetButton(10		, Graph.lcd_cw + 120	, Graph.lcd_ch + 290	, 200, 80, 1,1, 0, 0);
    }

    public void InputKey (int KeyCode)
    {
        // A zero key code returns before KeyPressReset, so pressed state is not cleared.
        if(KeyCode == 0)
            return;
        if(runState == STATE_RUN)
        {
            if( Applet.KeyPressCheck(17) ) //X
            {
                Sound.SetEf(2);
                changeRunState(STATE_END);
            }
            else if( Applet.KeyPressCheck(10) &&  Applet.netManager.adControl.CheckAvailRvBtn(1,0,0) )
            {
                // Sets the move tick with value 16, which Paint checks to press the reward button
                // image down.
                Applet.ChangeMoveTick(-5,16);
                Applet.netManager.adControl.ShowRewardVideo();
            }
        }
        Applet.KeyPressReset();
    }

    public int Update ()
    {
        // The tick rises before the state is checked, so the first update after a state change
        // sees tick 1.
        tick++;

        switch(runState)
        {

            case STATE_START:
                if ( tick == 1 )
                    Sound.SetEf(2, 0);
                else if( tick > 15 )
                {
                    changeRunState(STATE_RUN);
                }
                break;

            case STATE_RUN:
                break;

            case STATE_END:
                // The end state frees the image after 16 updates and returns 1 as the done signal;
                // every other path returns 0.
                if ( tick == 1 )
                    Sound.SetEf(2, 0);
                else if( tick > 15 )
                {
                    Free();
                    return 1;
                }
                break;
        }

        return 0;
    }

    public void ChangeStep (int _step)
    {
        step = _step;		
        tick = 0;
    }

    public void changeRunState (int state) 
    {
        runState = state;
        // Resetting the tick restarts the slide timing and the one-time sound for each new state.
        ChangeStep(0);

        switch ( runState ){
            case STATE_START:	Load();				break;
            case STATE_RUN:		Applet.TouchSetting(0,0); break;
            case STATE_END:	                                    break;
        }

    }

    public void Paint ()
    {
        int x = Graph.lcd_cw;
        int y = Graph.lcd_ch + 360;
        int vibY = 0;

        Applet.getActiveCanvasId();
        if (runState == STATE_START) {
            // Start and end shift x by the popup slide offset for the current tick.
            x += Applet.PopupMoveTick(75, 15, tick, 1);
        } else if (runState == STATE_END) {
            x += Applet.PopupMoveTick(75, 15, tick, 2);
        }

        PixelOp.set(Applet.gPixelOp, 1, 160, 0xFF000000);
        Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0,0,0, Applet.gPixelOp);

        int selectedVideoCnt = Applet.netManager.adControl.adGame.GetVideoDayRewardCnt();

        // A count of 23 wraps to slot 3.
        selectedVideoCnt %= 20;

        Graph.DrawImage(imgBoard,x, y, 0, 0, 0, 1, 2, 0, null);
        Graph.DrawImage(Applet.imgTitleBand,x, y - 800, 0, 0, 0, 1, 1, 0, null);
        Applet.DrawOutlineString(x, y - 798,  1, 1, 0xFFFFF479, Applet.color_titleBand_outline, LanguageGlobal.STR_SRC_ETC[8] , 3, 5);
        Applet.DrawOutlineString(x, y - 700,  1, 1, 0xFFCAF6FF, 0xFF0A385B, LanguageGlobal.STR_SRC_ETC[9] , 2, 3);

        Applet.tempString = M_Compensation.ToString(compensationVideo[selectedVideoCnt*3],compensationVideo[selectedVideoCnt*3+1],compensationVideo[selectedVideoCnt*3+2],0);
        Applet.DrawOutlineString(x, y - 650,  1, 1, 0xFF3DFDFF, 0xFF000000, Applet.tempString , 1, 3);

        for(int i = 0 ; i < 20 ; i++)
        {
            // Five columns 120 pixels apart and four rows 110 apart; slot 7 lands in column 2, row
            // 1, at x+2 and y-452.
            int cx = x - 238 + (i%5)*120;
            int cy = y - 562 + (i/5)*110;
            vibY = 0;

            // Slots before the current count get the earned-stamp frame.
            if( i < selectedVideoCnt )
                Graph.DrawImage(imgBoard, cx, cy, 1, 0, 0, 1, 1, 0, null);

            // the current reward is highlighted and bobs up and down
            if( i == selectedVideoCnt )
            {
                Graph.DrawImage(imgBoard, cx - (120 - 61), cy - (110 - 56), 2, 0, 0, 0, 0, 0, null);
                // Over a 30-tick cycle the offset runs from 8 down to -7 and back, making the
                // current icon bob.
                vibY = cons.ABS(15 - (tick%30)) - 7;
            }

            Applet.DrawCompensationIcon(cx, cy + vibY, compensationVideo[i*3],compensationVideo[i*3+1],compensationVideo[i*3+2],0, 35
                    , 1, 1, -2, Applet.imgNumber_chip_middle);
        }

        // The button row sits 70 pixels above the board's anchor.
        y -= 70;


        Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, x - 120, y, 0, 1, 0, 1, 1, 0, null, 17, 0, 0, 18, 0);
        Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, x - 120, y, 8, 0, 0, 1, 1, 0, null, 17, 0, 0, 18, 0);

        if ( Applet.netManager.adControl.CheckAvailRvBtn(1,0,0)) {
            // While the pressed move tick is negative, the reward button drops by twice its value.
            if(Applet.move_tick <0 && Applet.moveValue==16)	// when button is pushed
                vibY = Applet.move_tick<<1;
            else
                vibY = 0;
            Graph.DrawImage(Applet.imgBtnReward, x + 120, y+vibY, 0, 1, 0, 1, 1, 0, null);
        }
    }
}
