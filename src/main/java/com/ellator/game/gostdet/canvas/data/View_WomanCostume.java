/*
 * Runs a screen where the player picks which of six women assists and which of her six costumes
 * she wears, and can buy the next locked costume through a popup. init selects the current woman
 * and enters STATE_START, which loads the two images. Update counts ticks: after 15 it moves to
 * STATE_RUN and rebinds touch buttons, and once STATE_END passes 15 ticks it frees the images and
 * returns 1. TouchSetting registers the buttons, InputKey reacts to them, and Paint draws the
 * panel with a slide-in and slide-out. The popup has its own type, state and tick, and its three
 * parameters are held in packed form keyed by Applet.testValue.
 */
package com.ellator.game.gostdet.canvas.data;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.game.LanguageGlobal;
import com.ellator.game.gostdet.game.SkillBox;
import com.ellator.game.gostdet.lib.ClbLoader;
import com.ellator.game.gostdet.lib.ClbTextData;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.myImage;

/**
 * Two state machines run side by side: state with tick for the whole screen, and popupType with
 * popupState and popupTick for the popup on top of it.
 */
public class View_WomanCostume {
	// state
	public static final int STATE_START = 0;
	public static final int STATE_RUN = 1;
	public static final int STATE_END = 2;

	// popup
	public static final int POPUP_NONE = 0;
	public static final int POPUP_COSTUME_BUY = 1;
	public static final int POPUP_COSTIME_THANKS = 2;

	// popup_state
	public static final int POPUP_STATE_START = 0;
	public static final int POPUP_STATE_RUN = 1;
	public static final int POPUP_STATE_END = 2;

	// SVAR
	private int womanIndex;
	private int costumeSelect; // 등록하려는것이 반드시 보유한것이어야함.

	// QVAR
	private int[] popupParam = new int[3];
	public int state;
	/**
	 * Counts Update calls since the last ChangeState. The start and end transitions wait until it
	 * exceeds 15.
	 */
	public int tick;

	public int popupType;
	public int popupState;
	/**
	 * Counts Update calls since the last ChangePopupState, and drives the popup's slide timing in
	 * Update and Paint.
	 */
	public int popupTick;

	myImage imgPopup;
	myImage imgCostumeWearMark;

	public int GetPopupParam(int _idx) {
		return ClbUtil.GetUnpackCipherByIntArrayIndex(Applet.testValue, popupParam, _idx);
	}

	public void SetPopupParam(int _idx, int _v) {
		ClbUtil.SetPackCipherByIntArrayIndex(Applet.testValue, popupParam, _idx, _v);
	}

	/**
	 * The sum goes through Get and Set, so the stored value stays in packed form.
	 */
	public void AddPopupParam(int _idx, byte _v) {
		SetPopupParam(_idx, GetPopupParam(_idx) + _v);
	}

	/**
	 * Shows the hero's current woman with her saved costume, closes any popup, and enters
	 * STATE_START so that Load runs.
	 */
	public void init(){
		ChangeWoman(CharacterManager.defaultHeroData.GetCurWoman());
		ChangePopup(POPUP_NONE, 0, 0, 0);
		ChangeState(STATE_START);
	}

	/**
	 * The null check on imgCostumeWearMark stops a second STATE_START from loading again. Both
	 * images are always created together.
	 */
	public void Load() {
		if (imgCostumeWearMark == null) {
			imgPopup = ClbLoader.CreateImage(616, 0, 0);
			imgCostumeWearMark = ClbLoader.CreateImage(623, 0, 0);

			ClbUtil.SystemGC();
		}
	}

	/**
	 * Nulling both fields lets a later Load create them again. Update calls this when STATE_END
	 * finishes.
	 */
	public void Free() {
		cons.SAFE_DELETE_IMAGE(imgPopup);
		imgPopup = null;
		cons.SAFE_DELETE_IMAGE(imgCostumeWearMark);
		imgCostumeWearMark = null;

		ClbUtil.SystemGC();
	}

	/**
	 * Buttons are registered only in STATE_RUN. InputKey reads TouchScreen.paramStore as the index
	 * given here for ids 13, 15 and 16.
	 */
	public void TouchSetting(int _x, int _y) {
		TouchScreen.initTouch();
		switch (state) {
		case STATE_RUN: {
			switch (popupType) {
			case POPUP_NONE: {				
				// Six woman icons in a row, 110 apart, from lcd_cw-275 to lcd_cw+275. These are
				// the same positions Paint uses for the icons.
				int x = Graph.lcd_cw -275;
				int y = Graph.lcd_h-60;
				for(int i=0; i<6; ++i)
				{
					TouchScreen.mButton[TouchScreen.button_count++].SetButton(13, x,y,100,100, 1, 1, 0, i);
					x+=110;
				}
				// Six costume buttons in a column, 100 apart, from lcd_h-750 to lcd_h-250,
				// matching Paint's costume column.
				x = Graph.lcd_cw +250;
				y = Graph.lcd_h-750;
				for(int i=0; i<6; ++i)
				{
					TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, x,y,150,100, 1, 1, 0, i);
					y+=100;
				}
				// The id-17 close button sits where Paint draws imgBtnClr_2.
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw + 310, Graph.lcd_h - 1070, 70, 70, 1, 1, 0, 0);
			} break;
			case POPUP_COSTUME_BUY:{
				// Id 16 with index 0 is cash purchase and index 1 is coin purchase. The id-17
				// button is cancel, mirroring the three buttons Paint draws under the popup text.
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw -190, Graph.lcd_ch+320, 230, 100, 1, 1, 0, 0);
				
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw+30, Graph.lcd_ch+320, 170,100, 1, 1, 0, 1);
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw+220, Graph.lcd_ch+320, 170,100, 1, 1, 0, 0);
			}break;
			// The thanks popup has a single id-17 button.
			default:{
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw, Graph.lcd_ch + 320, 280, 100, 1, 1, 0, 0);	
			}				
			}
		}break;
		}
	}
	
	/**
	 * A zero key is ignored, and only STATE_RUN reacts. KeyPressReset is called only in the
	 * POPUP_NONE branch.
	 */
	public void InputKey(int _key)
	{
		
		if(_key == 0)
		{
			return;
		}
		
		switch(state)
		{
		case STATE_RUN:
		{
			switch(popupType)
			{
			case POPUP_NONE:
			{
				// The woman is committed only if unlocked, meaning her index is no greater than
				// the open order. The assist changes only during play and only for a different
				// woman, passing index+1 as her character slot. Either way, the screen starts
				// sliding out.
				if (Applet.KeyPressCheck(17)){//btnOK
					if(womanIndex <= CharacterManager.defaultHeroData.GetWomanOpenOrder()){
						if(Applet.bPlaying && (womanIndex != CharacterManager.defaultHeroData.GetCurWoman())){
							Applet.npcControl.SetAssist(womanIndex + 1, CharacterManager.defaultHeroData.GetLevel());
						}
						
						CharacterManager.defaultHeroData.SetCurWoman(womanIndex);
						CheckSaveWomanCostume(womanIndex);
					}
					Applet.ChangeMoveTick(-5, 17);
					ChangeState(STATE_END);
				}

				
				
				if (Applet.KeyPressCheck(13)) { // 여성 선택
					// Indices outside 0..5 are ignored.
					if(0<=TouchScreen.paramStore && TouchScreen.paramStore<6){
						Applet.ChangeMoveTick(-5, 13, TouchScreen.paramStore);
						ChangeWoman(TouchScreen.paramStore);	
					}					
				}else if (Applet.KeyPressCheck(15)) { // 코스튬 선택
					// This is the highest owned costume index: an order of 2 means costumes 0, 1
					// and 2 are owned.
					int noldCostumeOrder = CharacterManager.defaultHeroData.GetCostumeOrder(womanIndex);
					
					Applet.ChangeMoveTick(-5, 15, TouchScreen.paramStore);
					if (womanIndex <= CharacterManager.defaultHeroData.GetWomanOpenOrder()) {
						if (TouchScreen.paramStore <= noldCostumeOrder) // 보유중이면 에니하고 착용 가능
						{
							ChangeWomanCostumeSelect(TouchScreen.paramStore);
						} 
						else if (TouchScreen.paramStore  == (noldCostumeOrder + 1)) // 보유한것하나 더 위면 구매여부
						{
							// A costume one past the owned range takes two taps. The first
							// previews it, and the second, made while it is already costumeSelect,
							// opens the buy popup. With order 2, tapping 3 previews it and tapping
							// 3 again opens POPUP_COSTUME_BUY with (woman, 3).
							if(TouchScreen.paramStore == costumeSelect){
								ChangePopup(POPUP_COSTUME_BUY, womanIndex, (noldCostumeOrder + 1), 0);
								// Plays a voice for character slot womanIndex+1 as the buy popup
								// opens.
								GameMain.SetVoiceSound(CharacterManager.character[womanIndex + 1].m_style, 10, 0, 0, 0);
							}
							else
							{
								ChangeWomanCostumeSelect(TouchScreen.paramStore);
							}
						} 
						else{
							// Costumes two or more past the owned range, and any costume of a
							// locked woman, only play sound effect 3.
							Sound.SetEf(3);
						}
					} 
					else {
						Sound.SetEf(3);
					}
				}
				Applet.KeyPressReset();
			}break;
			case POPUP_COSTUME_BUY:{
				if(Applet.KeyPressCheck(16)){			
					Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore, true);
					// The cash path hands the woman and her next costume to BuyLink and closes the
					// popup. No ownership change happens here.
					if(TouchScreen.paramStore == 0){ // 현금구매	
						Applet.gameNet.payCount = 0;//< 얘는 현금에서만 이렇게	
						
						Applet.gameNet.BuyLink(0, womanIndex, CharacterManager.defaultHeroData.GetCostumeOrder(womanIndex)+1);
						ChangePopupState(POPUP_STATE_END);
					}
					else if(TouchScreen.paramStore == 1){ // 코인 구매
						// The coin price is looked up by costumeSelect. With enough coins,
						// CashBuyApply receives code 8 and the popup's woman and costume, and the
						// popup switches to thanks. Otherwise another screen is opened.
						if(CharacterManager.defaultHeroData.GetCoinCnt() >= SkillBox.COSTUME_COIN_MONEY[costumeSelect]){
							Applet.gameNet.payCount = 0;
							
							Applet.gameNet.CashBuyApply(8, GetPopupParam(0), GetPopupParam(1));													
							
							ChangePopup(POPUP_COSTIME_THANKS, GetPopupParam(0), GetPopupParam(1), 0);
								
						}
						else{
							Applet.changeNextScreenDirect(9, 1, 0, 3, false);	
						}
					}					
				}
				else if(Applet.KeyPressCheck(17)){ // 돌아가기
					Applet.ChangeMoveTick(-5, 17);
					ChangePopupState(POPUP_STATE_END);	
				}
			}break;
			// While the thanks popup is open, any non-zero key closes it.
			default:
			{
				Applet.ChangeMoveTick(-5, 17);
				ChangePopupState(POPUP_STATE_END);	
			}			
			}	
			
		}break;				
		}
	}

	/**
	 * Saves the costume of the woman shown before, then loads the new woman's saved costume and
	 * resets her motion and cloth. Character slots are the woman index plus one. The method always
	 * returns true.
	 */
	public boolean ChangeWoman(int _idx) {
		boolean isSame = false;
		if (womanIndex == _idx)
			isSame = true;
		if (!isSame) {
			if (womanIndex >= 0) {
				CheckSaveWomanCostume(womanIndex);	
			}
		}

		costumeSelect = CharacterManager.defaultHeroData.GetCostumeSelect(_idx);
		womanIndex = _idx;
		CharacterManager.ChangeMotion((int) womanIndex + 1, 0, 0);
		CharacterManager.ChangeCloth((int) womanIndex + 1, (int) costumeSelect);
		CharacterManager.GetGameCharByIndex((int) womanIndex + 1).draw_state = 0;
			
		return true;
	}

	/**
	 * Writes only when the selection differs from the saved one and is owned. A preview of an
	 * unbought costume is therefore dropped: with saved 1, selection 3 and order 2, nothing is
	 * saved.
	 */
	public void CheckSaveWomanCostume(int _idx) {
		byte costume = CharacterManager.defaultHeroData.GetCostumeSelect(_idx);
		if (!(costume == costumeSelect) && ((int) costumeSelect <= (int)CharacterManager.defaultHeroData.GetCostumeOrder(_idx))) // 보유중인것이면 변경.
		{
			CharacterManager.defaultHeroData.SetCostumeSelect(_idx, (byte) costumeSelect);				
			Applet.SaveFile(3, 0, 0);// 세이브	
		}			
	}
		
	/**
	 * Changes only what is displayed. Nothing is stored until CheckSaveWomanCostume runs.
	 */
	public boolean ChangeWomanCostumeSelect(int _costume) {
		costumeSelect = _costume;
		
		CharacterManager.ChangeCloth((int) womanIndex + 1, (int) _costume);
		return true;
	}

	/**
	 * Resets tick for the new state. STATE_END has no entry action, because Update frees the
	 * images when it ends.
	 */
	public void ChangeState(int _state) {
		state = _state;
		tick = 0;
		switch (state) {
		case STATE_START:
		{
			Load();
		}break;
		case STATE_RUN:
		{
			Applet.TouchSetting(0, 0);			
		}break;
		}
	}
	
	/**
	 * The parameters are stored before they are checked. For the buy and thanks popups, both
	 * indices must be in 0..5, or the method recurses to POPUP_NONE.
	 */
	public void ChangePopup(int _popup, int _uniqueIndex, int _param1, int _param2) {
		popupType = _popup;
		SetPopupParam(0, _uniqueIndex);
		SetPopupParam(1, _param1);
		SetPopupParam(2, _param2);
		
		switch (popupType) {
			case POPUP_NONE:{
				// Clears all three slots and rebinds touch. It returns before the text is wrapped
				// and before the popup state is reset.
				ClbUtil.PackCipherIntArrayMemset(Applet.testValue, popupParam, 0, 0, popupParam.length);
				Applet.TouchSetting(0, 0);			
			}return;
			case POPUP_COSTUME_BUY:
			case POPUP_COSTIME_THANKS:{
				if((_uniqueIndex < 0 || _uniqueIndex >= 6)){
					ChangePopup(POPUP_NONE, 0,0,0);
					return;	
				}
				if((_param1 < 0 || _param1 >= 6)){
					ChangePopup(POPUP_NONE, 0,0,0);
					return;	
				}
			
				if(popupType == POPUP_COSTUME_BUY){
					// 해당 코스튬을 구매?
					// 구매가격 : ~원 or ~개				
					//현금구매 : 구매가격(P)
					//코인구매 : 구매가격(C)
					
					Applet.tempString = "$y" + CharacterManager.costumeNmae[_uniqueIndex * 6 + _param1] + " 의상$w을 구입합니다.\n";									
					Applet.tempString += "$g" + CharacterManager.costumeCapString[_uniqueIndex * 6 + _param1] + "\n";
					
					Applet.tempString += "$y(현금구매:" + SkillBox.COSTUME_BUY_MONEY[_param1] + "원)\n";
					Applet.tempString += "$s(코인구매:" + SkillBox.COSTUME_COIN_MONEY[_param1] + "개)";					
				}
				else{
					Applet.tempString = "$y" + CharacterManager.costumeNmae[_uniqueIndex * 6 + _param1] + " 의상$w을 구입했습니다.\n";
					Applet.tempString += "감사합니다.";
				}
			}break;							
		
		}
		
		// Wraps the message into text index 2, which Paint draws with DrawCurPageText, then
		// switches back to index 0.
		ClbTextData.SetTextIndex(2);
		ClbTextData.WordWrapingPage(Applet.tempString, 390, 200, cons.TEXT_GAP_NORMAL , 2);						
		ClbTextData.SetTextIndex(0);	
		
		// Starts the popup slide-in, which takes 15 ticks.
		ChangePopupState(POPUP_STATE_START);
	}
	
	public void ChangePopupState(int _state)
	{
		popupState = _state;
		popupTick = 0;
	}
	
	/**
	 * Advances the popup and the screen in the same call. It returns 1 only on the call that
	 * finishes STATE_END, and 0 otherwise.
	 */
	public int Update() {
		++tick;
		if (popupType != POPUP_NONE) {	
			++popupTick;			
			switch(popupState){
				case POPUP_STATE_START:{
					// Only the 16th Update after ChangePopupState passes this check. The touch
					// rebind then gives the popup its buttons.
					if(popupTick > 15){
						popupState = POPUP_STATE_RUN;
						Applet.TouchSetting(0, 0);			
					}
				}break;
				case POPUP_STATE_END:{
					if(popupTick > 15){
						ChangePopup(POPUP_NONE, 0,0,0);	
					}	
				}break;
			}			
		}	
		
		switch (state) {
			case STATE_START:{
				if (tick > 15) {
					ChangeState(STATE_RUN);
				}
			}break;
			case STATE_END:{
				if (tick > 15){
					// The images are freed before 1 is returned, so a reopened screen must pass
					// through STATE_START to load them again.
					Free();
					return 1;
				}
			}break;
		}
		return 0;
	}

	/**
	 * Paint branches on three cases. A locked woman shows her hidden figure and a text line. An
	 * unlocked woman with costumeSelect up to one past the order shows a name bar. Any other
	 * unlocked woman is drawn plainly.
	 */
	public void Paint() {		
		int x = Graph.lcd_cw;
		int y = Graph.lcd_h;		
		int womanIndexStore = womanIndex;
		int womanOpenOrder = CharacterManager.defaultHeroData.GetWomanOpenOrder();
		int costumeOrder = CharacterManager.defaultHeroData.GetCostumeOrder(womanIndexStore);			
		
		switch(state){
			case STATE_START: {
				x += Applet.PopupMoveTick(75, 15, tick, 1);
			}break;
			case STATE_END: {
				x += Applet.PopupMoveTick(75, 15, tick, 2);
			}break;					
		}
		
		Graph.DrawImage(imgPopup, x, y, 0, 0, 0, 1, 2, 0, null);//popup창				
		Applet.DrawButtonPlus_Coin(x - 150, y - 1070);//코인
		
		if(womanIndexStore <= womanOpenOrder){
			Applet.DrawOutlineString(x - 320, y - 1000, 0, 1, 0xFFF2E69A, Applet.color_dark_outline, LanguageGlobal.STR_SRC_NAME_WOMAN[womanIndexStore], 1, 4);
			if(costumeSelect <= costumeOrder + 1){
				Graph.DrawImage(Applet.imgNumber_lv, x - 310, y - 965, 14, 0, 0, 0, 1, 0, null);
				// Draws the owned count, costumeOrder+1, so an order of 2 shows 3.
				Graph.DrawImage(Applet.imgNumber_lv, x - 280, y - 965, costumeOrder + 1, 0, 0, 0, 1, 0, null);
					
				PixelOp.set(Applet.gPixelOp, 1, 180, 0xFF<<24);
				Graph.FillRect_Ex(x, y - 920, 668, 60, 1, 1, 0, Applet.gPixelOp);
				Applet.tempString = CharacterManager.costumeNmae[costumeSelect + womanIndexStore * 6];
				Applet.DrawOutlineString(x - 310, y - 920, 0, 1, 0xFFFFFF00, 0, Applet.tempString, 2);
				
				int tempWidth = ClbTextData.GetStringWidth(Applet.tempString);
				// A preview of an unbought costume shows its caption plus a suffix string. An
				// owned selection shows the caption at costumeOrder rather than at costumeSelect.
				if(costumeSelect > costumeOrder){
					Applet.tempString = CharacterManager.costumeCapString[costumeSelect + womanIndexStore * 6];
					Applet.tempString += LanguageGlobal.STR_SRC_ETC_2[5];
				}
				else{
					Applet.tempString = CharacterManager.costumeCapString[costumeOrder + womanIndexStore * 6];
				}
				
				Applet.DrawOutlineString(x - 280 + tempWidth, y - 920, 0, 1, -1, 0, Applet.tempString, 2);
				
				if(costumeSelect <= costumeOrder){
					// 선택된 복장의 애니를 재생
					CharacterManager.Draw_direct((int) womanIndexStore + 1, x - 100, y - 145);
					
					Graph.DrawImage(imgCostumeWearMark, x + 270, y - 953, 0, 0, 0, 1, 0, 0, null);	
				}
				else{					
					// Draws the preview with the same extra arguments used for the locked figure.
					CharacterManager.Draw_direct((int) womanIndexStore + 1, x - 100, y - 145, 3, Graph.ALPHA_MAX, 0xFF<<24);
				}
			}
			else{
				CharacterManager.Draw_direct((int) womanIndexStore + 1, x - 100, y - 145);
			}
			
		}
		else{
			CharacterManager.Draw_direct((int) womanIndexStore + 1, x - 100, y - 145, 3, Graph.ALPHA_MAX, 0xFF<<24);// 일단 가리고 그려	
			PixelOp.set(Applet.gPixelOp, 1, 160, 0xFF<<24);
			Graph.FillRect_Ex(x, (y+120) - 1120, 668, 60, 1, 1, 0, Applet.gPixelOp);
			// Fills format string 52 with this woman's woman_open_storyIndex entry.
			Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC_2[52], CharacterManager.woman_open_storyIndex[womanIndexStore]);
			Applet.DrawOutlineString(x - 310, (y+120) - 1120, 0, 1, -1, 0, Applet.tempString, 2);
				
			Graph.DrawImage(Applet.imgLightLineHorz, x, (y + 90) - 1120, 0, 0, 0, 1, 1, 0, null);
			Graph.DrawImage(Applet.imgLightLineHorz, x, (y + 150) - 1120, 0, 0, 0, 1, 1, 0, null);				
		}
			
		// gPixelOp is reconfigured here because the bars above changed it. Locked icons are drawn
		// through it, with the lock icon on top.
		PixelOp.set(Applet.gPixelOp, 6, Graph.ALPHA_MAX, 0xFF<<24);	
		int iconX = x -275;
		y = Graph.lcd_h-60;
		for(int i=0; i<6; ++i)
		{
			int tempy = y;
			// The selected woman is raised 10 pixels. While move_tick is negative, the icon
			// matching moveParam shifts by twice move_tick.
			if(i==womanIndexStore )
			{
				tempy-=10;
			}
			if(Applet.move_tick < 0 && Applet.moveValue == 14 && Applet.moveParam == i){
				tempy += Applet.move_tick * 2;
			}
			if(i <= womanOpenOrder)
			{
				Graph.DrawImage(Applet.imgAssistIcon, iconX, tempy, 0, i, 0, 1, 1, 0, null);				
			}
			else{	
				Graph.DrawImage(Applet.imgAssistIcon, iconX, tempy, 0, i, 0, 1, 1, 0, Applet.gPixelOp);
				Graph.DrawImage(Applet.imgKeyLockIcon, iconX, tempy, 0, 0, 0, 1, 1, 0, null);
			}
			iconX+=110;
		}
		
		PixelOp.set(Applet.gPixelOp, 6, Graph.ALPHA_MAX, 0xFF<<24);			
		int costumeX = x +250;
		y = Graph.lcd_h-750;
		for(int i=0; i<6; ++i)
		{
			int tempx = costumeX;
			// The arrow and the 20-pixel shift to the left appear only for an unlocked woman.
			if(i==costumeSelect && (womanIndexStore <= womanOpenOrder)) // 선택된 복장
			{
				Applet.DrawMoveArrow(4, costumeX+50, y, 1);
				tempx-=20;
			}
			if(Applet.move_tick < 0 && Applet.moveValue == 15 && Applet.moveParam == i)
			{
				tempx += Applet.move_tick * 2;
			}
			
			// Frames are lit for owned costumes and icons for owned plus the next one: with order
			// 2, frames 0–2 and icons 0–3 are lit.
			Graph.DrawImage(Applet.imgBtnStage, tempx, y, 0, 0, 0, 1, 1, 0, ((womanIndexStore <= womanOpenOrder) && (i<=costumeOrder)) ? null : Applet.gPixelOp);			
			Graph.DrawImage(Applet.imgIconCostume, tempx, y, i, 0, 0, 1, 1, 0, ((womanIndexStore <= womanOpenOrder) && (i<=costumeOrder+1)) ? null : Applet.gPixelOp);
			
			y+=100;
		}

		// The popup is drawn last so it covers the panel, and it slides by popupTick.
		switch(popupType){
			case POPUP_NONE:{				
				Applet.DrawImageScaleByMoveTick(Applet.imgBtnClr_2, x+310, Graph.lcd_h - 1070, 0, 0, 0, 1, 1, 0,null,1,Applet.moveParam,6,0);
			}break;
			default:{
				int popX = Graph.lcd_cw;
				int popY = Graph.lcd_ch + 200;
				
				switch(popupState){
				case POPUP_STATE_START: {
					popX += Applet.PopupMoveTick(75, 15, popupTick, 1);
				}break;
				case POPUP_STATE_END: {
					popX += Applet.PopupMoveTick(75, 15, popupTick, 2);
				}break;
				}
				ClbTextData.SetTextIndex(2);
				ClbTextData.BeginOutlineText(0, 0xFF<<24, 1);
				Graph.DrawImage(Applet.imgStonePopup, popX, popY, 0, 0, 0, 1, 1, 0, null);
				ClbTextData.DrawCurPageText(popX + 50, popY - 80, 1, 1, cons.TEXT_GAP_NORMAL + 2, -1);
				
				// Uses costumeSelect, which equals the popup's costume when InputKey opens the
				// popup.
				Graph.DrawImage(Applet.imgIconCostume, popX -250 , popY - 28, (int) costumeSelect, 0, 0, 1, 1, 0, null);
				
				if(popupType == POPUP_COSTUME_BUY){			
					popY += 110;
					
					Applet.DrawBtnString(popX - 190, popY, Applet.imgBtnComm, null, 7, 0, "현금구매", 16, 0, Applet.moveParam,0);
					Applet.DrawBtnString(popX + 30, popY, Applet.imgBtnComm, null, 4, 0, "코인구매", 16, 1, Applet.moveParam,0);
					Applet.DrawBtnString(popX + 220, popY, Applet.imgBtnComm, null, 1, 0, "취소", 17, 0, 0,0);
				}	
				else{
					popY += 110;
					// The thanks popup draws one common button, matching the single id-17 button.
					Applet.DrawBtnCommString(popX, popY, 3, 13, 17, 0,0);
				}
				
				ClbTextData.EndOutlineText();
				ClbTextData.SetTextIndex(0);
			}
		}		
	}	
}
