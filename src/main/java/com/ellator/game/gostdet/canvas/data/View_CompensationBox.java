/*
 * Plays a reward-box sequence that is stepped once per frame by Update and drawn by Paint, and it
 * ends by granting a copy of one reward. The states run in order START, ANI, POPUP, END, and every
 * ChangeState resets tick, so each state's timing counts from the moment it is entered. START
 * loads the background and box animation and moves to ANI after 30 ticks; ANI moves to POPUP after
 * 100. On entering POPUP the reward is applied through Applet.tempCompensation and its text is
 * wrapped. A key-17 tap from POPUP leads to END, which frees the resources after 15 ticks, and
 * Update returns 1 only at that point.
 */
package com.ellator.game.gostdet.canvas.data;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.M_Compensation;
import com.ellator.game.gostdet.lib.AniContainer;
import com.ellator.game.gostdet.lib.ClbLoader;
import com.ellator.game.gostdet.lib.ClbTextData;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.KeyAniManager;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.myImage;

public class View_CompensationBox {
	
	public static final int KIND_GOLD = 0;
	public static final int KIND_PRE_ITEM = 1;
	public static final int KIND_PLAY_ITEM = 2;
	
	public static final int BOX_TYPE_BOX = 0;
	public static final int BOX_TYPE_MAX = 1;

	public static final int STATE_START = 0;
	public static final int STATE_ANI = 1;
	public static final int STATE_POPUP = 2;
	public static final int STATE_END = 3;

	
	/**
	 * The values are copied into this private instance, so the box keeps its own reward and does
	 * not hold the caller's object.
	 */
	M_Compensation compensation = new M_Compensation();
	public int state, tick;
	/**
	 * runState works like the tick fade: 1 settles to 0 after 5 ticks, and 2 switches to pushState
	 * after 5 ticks.
	 */
	public int runState, pushState;
	public myImage imgBack;
	public AniContainer aniBox;
	public String compString;	
	
	public void SetComp(M_Compensation comp)
	{
		if(comp == null) return;
		compensation.Set(comp.GetKind(), comp.GetParam(), comp.GetValue());
	}
	
	public void SetComp(int kind, int param, int val)
	{
		compensation.Set(kind, param, val);
	}
	
	public void init()
	{
		ChangeState(STATE_START);
	}
	
	public void Load()
	{
		// The null check lets START be entered again without loading twice; Free nulls both fields
		// so a later Load reloads them.
		if(imgBack == null) {
			imgBack = ClbLoader.CreateImage(601);
			aniBox = ClbLoader.CreateAniContainer(10409);
			ClbUtil.SystemGC();
		}
	}
	
	public void Free()
	{
		cons.SAFE_DELETE_IMAGE(imgBack);
		imgBack = null;
		cons.SAFE_DELETE_ANICONTAINER(aniBox);
		aniBox = null;
		ClbUtil.SystemGC();
	}
	
	
	public void TouchSetting(int x, int y)
	{
		TouchScreen.initTouch();		
		// A single key-17 button covers the whole screen, so a tap anywhere counts.
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw, Graph.lcd_ch, Graph.lcd_w, Graph.lcd_h, 1, 1, 0, 0);
	}
	
	public void InputKey(int nBtnKey)
	{
		if(nBtnKey == 0) return;
		// Input within the first 5 ticks of a state is dropped, so one tap cannot close two
		// states.
		if(tick < 5) return;
		
		if(state == STATE_POPUP){
			if(Applet.KeyPressCheck(17)){
				TouchScreen.DeleteClrBtn();
				ChangeState(STATE_END);
				Sound.SetEf(0);
			}
		}
		else if(state == STATE_ANI){
			// a tap skips ahead to the end of the box animation
			if(tick > 10 && tick < 85 && Applet.KeyPressCheck(17))
				tick = 85;
		}
		Applet.KeyPressReset();		
	}
	
	
	public int Update()
	{		
		tick++;

		if(runState == 2  ) {
			if(tick > 5) {
				ChangeState(pushState);				
				return 0;
			}	
		}
		else if(runState == 1 )
		{
			if(tick > 5) runState = 0;	
		}
		
		switch(state)
		{
		case STATE_START:
			if(tick == 3) Sound.SetEf(2, 0);
			else if(tick > 30)
				ChangeState(STATE_ANI);
			break;
			
		case STATE_ANI:
			if(tick == 10) 
				Sound.SetEf(26);
			else if(tick > 100)
				ChangeState(STATE_POPUP);
			break;
		case STATE_END:
			if(tick > 15) {
				Free();
				return 1;
			}
		}	
		
		return 0;
	}
	
	public void ChangeState(int newState)
	{
		state = newState;
		changeRunState(1);	
		
		switch(state)
		{
		case STATE_START:
			Load();		
			break;
		
		case STATE_POPUP:	
			// The reward is granted on entering POPUP, before the player taps.
			Applet.tempCompensation.Set(compensation.GetKind(), compensation.GetParam(), compensation.GetValue());
			Applet.tempCompensation.Apply(false, true);	
			
			compString = M_Compensation.ToString(compensation.GetKind(), compensation.GetParam(), compensation.GetValue(), 1);
			ClbTextData.SetTextIndex(2);		
			// The text is wrapped into slot 2 at 390 px wide, and Paint redraws it from that slot.
			ClbTextData.WordWrapingPage(compString, 510 - 120, 200, cons.TEXT_GAP_NORMAL, 2);		
			ClbTextData.SetTextIndex(0);
			break;
		}
	}
	
	public void PushState(int newState)
	{
		pushState = newState;
		changeRunState(2);
	}
	
	public void changeRunState(int runIndex)
	{
		runState = runIndex;
		tick = 0;
	}
	
	public void Paint()
	{
		int centerX = Graph.lcd_cw;
		int centerY = Graph.lcd_ch + 200;		
		
		Applet.gPixelOp.kind = 0;		
		// At START the white overlay value is 25*(10-tick), dropping from 250 at tick 0 to 25 at
		// tick 9; at END the black value 25*(15-tick) drops from 225 at tick 6 to 0 at tick 15.
		if(state == STATE_START && tick < 10) PixelOp.set(Applet.gPixelOp, 4, 25 * (10-tick), 0xffffffff);
		else if(state == STATE_END && tick > 5) PixelOp.set(Applet.gPixelOp, 1, 25 * (15-tick), 0xff000000);
		Graph.DrawImage(imgBack, centerX, centerY + 100, 0, 0, 0, 1, 2, 0, Applet.gPixelOp);
		
		

		aniBox.curWrapIndex = 0;
		int drawAni = 0;
		// The kind is cleared again so that only END repeats its fade on the box animation; START
		// and ANI draw the box plain.
		Applet.gPixelOp.kind = 0;
		switch(state)
		{
		case STATE_START:
			if(tick < 10) {
				// A drawAni of -1 hides the box for START's first 10 ticks; afterwards the frame
				// index counts from 0.
				drawAni = -1;
				break;				
			}
			
			aniBox.curWrapIndex = 4;
			drawAni = tick - 10;
			break;
			
		case STATE_ANI:
			aniBox.curWrapIndex = 2;
			drawAni = tick;
			break;
			
		case STATE_END:
			if(tick > 5) PixelOp.set(Applet.gPixelOp, 1, 25 * (15-tick), 0xff000000);
			break;
		}
		
		if(drawAni >= 0) KeyAniManager.Paint_OP_Container_Ani(aniBox, drawAni, centerX, centerY,
				0, 100, 100, 0, 0, Applet.gPixelOp.kind, Applet.gPixelOp.value, Applet.gPixelOp.color);		
		
		// reward icon fades in and out over the box animation
		if(state == STATE_ANI && (drawAni > 10 && drawAni < 90)) {
			Applet.gPixelOp.kind = 0;
						
			if(drawAni < 20) {
				PixelOp.set(Applet.gPixelOp, 4, 25 * (20-drawAni), 0xffffffff);
			}
			else if(drawAni > 85) PixelOp.set(Applet.gPixelOp, 1, 50*(90 - drawAni), 0xff000000);
			
			Applet.DrawCompensationIcon(centerX, centerY - 90, compensation.GetKind(), compensation.GetParam(), compensation.GetValue(), 30, 25, 2, 1, -1, Applet.imgNumber_chip_middle, Applet.gPixelOp );

		}
				
		if(state == STATE_POPUP || state == STATE_END){
			int popup_moveX;
			if(state == STATE_POPUP)
				popup_moveX = Applet.PopupMoveTick(75, 15, tick, 1);
			else if(state == STATE_END)
				popup_moveX = Applet.PopupMoveTick(75, 15, tick, 2);
			else
				popup_moveX = 0;
			
			
			centerX = Graph.lcd_cw + popup_moveX;
			
			Graph.DrawImage(Applet.imgStonePopup, centerX, centerY, 0, 0, 0, 1, 1, 0, null);
			Applet.DrawCompensationIcon(centerX - 235, centerY - 30, compensation.GetKind(), compensation.GetParam(), compensation.GetValue());
			
			ClbTextData.SetTextIndex(2);
			ClbTextData.BeginOutlineText(0xffffffff, 0xff000000, 1);
			// The wrapped reward text is drawn from slot 2 with a black outline, and slot 0 is set
			// back afterwards.
			ClbTextData.DrawCurPageText(centerX + 50, centerY - 40, 1, 1, cons.TEXT_GAP_NORMAL,  0xffffffff);
			ClbTextData.EndOutlineText();
			ClbTextData.SetTextIndex(0);
			Applet.DrawBtnCommString(centerX, centerY + 110, 3, 13, 17, 0, 0);		
		}	
		
	}	

}
