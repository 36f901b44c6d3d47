/*
 * Shows a modal popup and routes its input, drawing and text to Game_Popup. screenChange is the
 * entry point: it resets the popup's fields, lets Game_Popup.screenChange set up the chosen
 * screen, wraps popupString into text slot 1, and then places the buttons below that text.
 * runState drives a fade: 1 is fade-in, 2 is fade-out and 0 is idle, each fade lasting
 * pageFadeTick ticks of runState_tick. changeNextScreenBack starts a fade-out, and update then
 * pops this canvas once the fade has run.
 */
package com.ellator.game.gostdet.canvas;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.game.Game_Popup;
import com.ellator.game.gostdet.lib.CanvasData;
import com.ellator.game.gostdet.lib.ClbCanvas;
import com.ellator.game.gostdet.lib.ClbTextData;
import com.ellator.game.gostdet.lib.Graph;

public class Canvas_Popup extends ClbCanvas {
		
	public static final int POPUP_WIDTH = 600;
	
	public boolean bScreenBack = false;	
	/**
	 * warnKind holds param_2 from the latest screenChange and warnKind_Before the one before it;
	 * menuSelect is cleared on each screenChange.
	 */
	public int title_kind, warnKind, warnKind_Before, menuSelect, storeVal;
	public String popupString;
			
	public boolean loadResource(int target, int param)
	{
		switch(target)
		{
		case 0:
			return true;
		default :
		}
		return true;
	}
			
	public boolean freeResource( int target, int param )
	{
		switch( target )
		{
		case 0:			
			return true;
		default:
		}
		return true;
	}
	
	public boolean handleEvent( int target)
	{
		switch(target)
		{		
		case 0:
			break;
		default :
		}
		return true;
	}
	
	/**
	 * The key is passed back unchanged; the only side effect is that key 16 on screen 40 stores
	 * that button's param_2.
	 */
	public int CheckButton(int nBtnIdx, int nBtnKey)
	{
		// popup 40 has two choices; remember which one was pressed
		if(screenId == 40)
		{
			switch(nBtnKey)
			{
			case 16:
				menuSelect = TouchScreen.mButton[nBtnIdx].param_2;
				break;
			}						
		}
					
		return nBtnKey;
	}
	
	public boolean TouchRelease(int x, int y)
	{
		return true;		
	}
	
	public boolean TouchClick(int x, int pPos)
	{	
		return true;		
	}
	
	public boolean TouchDrag(int x, int pPos)
	{
		return true;		
	}

	public void TouchSetting(int pStartY, int mode)
	{
		TouchScreen.initTouch();
		
		switch(screenId)
		{
		case 40:
			// Screen 40 gets keys 16 and 17 as two 280x120 buttons whose centres are 300 px apart,
			// either side of lcd_cw; screen 41 gets one centred key-17 button; any other id gets
			// none.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw - 150, pStartY, 280, 120, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw + 150, pStartY, 280, 120, 1, 1, 0, 0);
			break;
			
		case 41:
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw, pStartY, 280, 120, 1, 1, 0, 0);
			break;
			
		}
	}
	
	public boolean inputProcess() 
	{
		 if(Applet.keyInput == 0) return false;
		 
		 // While fading out, any key skips the rest of the fade and pops the canvas at once;
		 // otherwise Game_Popup handles the key.
		 if (runState==2)
		 {
			 Applet.popCanvasStack(true);
			 Applet.KeyPressReset();
			 return true;
		 }

		 return Game_Popup.inputProcess(this);
	}
	
	public void update()
	{	
		tick++;
		runState_tick++;
		
		if(runState == 2)
		{
			// When the fade-out ends, the canvas is popped if it is backing out; otherwise Applet
			// finishes the pending screen change.
			if(runState_tick > pageFadeTick) {				
				if(bScreenBack) Applet.popCanvasStack(true);
				else {
					Applet.updateChangeScreen();
				}
				
				bScreenBack = false;
			}
		}
		else if (runState == 1){
			if(runState_tick > pageFadeTick) runState = 0;
		}
	}
	
	public void paint(CanvasData g) 
	{		
		Game_Popup.paint(this);
	}
	
	public boolean delete_this()
	{ 
		return true;
	}
	
	public boolean screenChange(int newScreenIndex, int changeEffectMode_pram, int param_2)
	{
		// 10000 is rejected before any field changes.
		if(newScreenIndex == 10000) return false;
		 
		screenId = newScreenIndex;
		changeRunState(1);	
				
		warnKind_Before = warnKind;
		warnKind = param_2;
		title_kind = 8;
		bScreenBack = false;
		menuSelect = 0;
		
		popupString = "";
		Game_Popup.screenChange(this, newScreenIndex, param_2);
		
		// Each touch area's current drag position is saved into storeDragPos before the popup's
		// buttons are set up.
		if(TouchScreen.touchArea_count > 0) for(int ii = 0; ii < TouchScreen.touchArea_count; ii++) {			
			TouchScreen.mTouchArea[ii].storeDragPos.copy(TouchScreen.mTouchArea[ii].curDrag);
		}
				
		// Wrapping uses text slot 1 at 60 px narrower than POPUP_WIDTH, and slot 0 is set back
		// afterwards.
		ClbTextData.SetTextIndex(1);		
		ClbTextData.WordWrapingPage(popupString, POPUP_WIDTH - 60, 400, cons.TEXT_GAP_NORMAL, 1);
		
		int momStartY =  Graph.lcd_ch ;
		
		// buttons sit below the wrapped text
		int momStartHeight = (ClbTextData.GetParsingTextTotalLine() * cons.TEXT_GAP_NORMAL) + 160;
		// The button row is centred half the text block's height below lcd_ch; for 2 wrapped lines
		// that is lcd_ch + TEXT_GAP_NORMAL + 80.
		TouchSetting(momStartY + (momStartHeight >> 1), 0);
		
		ClbTextData.SetTextIndex(0);
		Sound.SetEf(12, 0);
		
		return true;
	}
	
	public void changeRunState(int runState)
	{
		this.runState = runState;
		runState_tick = 0;
	}
	
	public void changeNextScreenPush(int newScreenIndex, int changeEffectMode_pram, int xPos, int yPos)
	{
		Sound.SetEf(1, 0);
		warnKind_Before = warnKind;
		Applet.postScreenPush(newScreenIndex, changeEffectMode_pram, xPos, yPos);
	}
	
	public void changeNextScreenBack()
	{
		Sound.SetEf(1, 0);
		bScreenBack = true;
		changeRunState(2);		
	}	
}
