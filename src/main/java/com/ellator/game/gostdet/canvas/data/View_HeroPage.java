/*
 * Runs a hero page listing 17 coin skills, each upgradable up to step 10. Update steps a
 * tick-based state machine: the page slides in, runs, then slides out and frees its images. Paint
 * draws the page and TouchSetting registers its buttons. InputKey turns presses into upgrades or
 * closing. An upgrade spends coins, raises the skill's record by one, saves, and opens a popup
 * whose text ChangePopup word-wraps into text slot 2. The popup has its own state and tick, and
 * while it is open input can only close it; init must run first because it triggers Load.
 */
package com.ellator.game.gostdet.canvas.data;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.game.LanguageGlobal;
import com.ellator.game.gostdet.lib.ClbLoader;
import com.ellator.game.gostdet.lib.ClbTextData;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.myImage;

public class View_HeroPage {
	/**
	 * One of the STATE_* values; tick counts Update calls since the last ChangeState, and both
	 * slide transitions fire once tick exceeds 15, on the 16th call.
	 */
	public int state;
	public int tick;
	public final static int STATE_START = 0;
	public final static int STATE_RUN	= 1;
	public final static int STATE_END	= 2;
	
	/**
	 * The popup mirrors the page's start, run and end cycle with its own tick; popupType
	 * POPUP_NONE means no popup is shown or handled.
	 */
	public int popupState;
	public int popupTick;
	public int popupType;
	public final static int POPUP_NONE				= 0;
	public final static int POPUP_HEROSKILL_UPGRADE	= 1; // 영웅의 업그레이드 팝업
	
	public final static int POPUP_STATE_START	= 0;
	public final static int POPUP_STATE_RUN	= 1;
	public final static int POPUP_STATE_END	= 2;
	
	myImage imgHero;
	myImage imgHeroBtnMax;
	myImage imgDecoLine;
	myImage imgHorzLine;
	myImage imgPopup;
	
	public void init() {
		ChangePopup(POPUP_NONE, 0, 0, 0);		
		ChangeState(STATE_START);
	}
	
	public void Load() {
		// imgPopup acts as the loaded flag, so re-entering STATE_START does not reload; Free nulls
		// it so the next Load reloads everything.
		if (imgPopup != null) return;
		
		imgPopup = ClbLoader.CreateImage(616, 0, 0);
		imgHero = ClbLoader.CreateImage(2006, 0, 0);
		imgHeroBtnMax = ClbLoader.CreateImage(625, 0, 0);
		imgDecoLine  = ClbLoader.CreateImage(4445, 0, 0);
		imgHorzLine  = ClbLoader.CreateImage(4443, 15, 0);		
		ClbUtil.SystemGC();
	}
	
	public void Free() {
		cons.SAFE_DELETE_IMAGE(imgPopup);	imgPopup = null;
		cons.SAFE_DELETE_IMAGE(imgHero);	imgHero = null;
		cons.SAFE_DELETE_IMAGE(imgHeroBtnMax);	imgHeroBtnMax = null;
		cons.SAFE_DELETE_IMAGE(imgDecoLine); 	imgDecoLine = null;
		cons.SAFE_DELETE_IMAGE(imgHorzLine); 	imgHorzLine = null;
		ClbUtil.SystemGC();
	}
	
	public void TouchSetting(int x, int y) {
		TouchScreen.initTouch();
		// Outside STATE_RUN the button list stays empty after initTouch, so the sliding phases
		// take no touches.
		if (state == STATE_RUN) {
			if (popupType != POPUP_NONE) {
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(
						17, Graph.lcd_cw, Graph.lcd_ch + 320
						, 280, 100, 1, 1, 0, 0);
			}
			else {
				// Row i sits at lcd_h - 955 + 55*i (row 16 at lcd_h - 75), matching Paint's rows,
				// which start at yy - 1030 + 75 and step by 55; the last argument is the row index
				// 0..16 that InputKey checks against paramStore.
				int x0 = Graph.lcd_cw + 260, y0 = Graph.lcd_h - (960-5);
				for(int i=0; i < 17; i++) {
					TouchScreen.mButton[TouchScreen.button_count++].SetButton(1, x0, y0, 70, 50, 1, 1, 0, i);
					y0 += 55;
				}
				
				// Same spot as the close button Paint draws at xx + 310, yy - 1070 once the page
				// has stopped sliding.
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw + 310, Graph.lcd_h - 1070, 70, 70, 1, 1, 0, 0);
			}
				
		}		
	}
	
	public void InputKey(int key) {
		if (key == 0) return;		
		// Presses during the first 5 ticks after a state change are ignored.
		if (tick < 5) return;
		
		// With a popup open only key 17 counts, starting the popup's slide-out; this path returns
		// before KeyPressReset.
		if (popupType != POPUP_NONE) {
			if (Applet.KeyPressCheck(17)) { 
				Applet.ChangeMoveTick(-5, 17);
				ChangePopupState(POPUP_STATE_END);
			}
			return;
		}
		
		if (Applet.KeyPressCheck(17)) {
			Applet.ChangeMoveTick(-5, 17);
			ChangeState(STATE_END);
		}
		else if (Applet.KeyPressCheck(1) && TouchScreen.paramStore >= 0 && TouchScreen.paramStore < 17) {
			Applet.ChangeMoveTick(-5, 1, TouchScreen.paramStore, false);
			// Records run 0..10: 0 to 9 can still be upgraded, and 10 or more takes the max-step
			// branch below.
			int lvRecord = CharacterManager.defaultHeroData.GetGosRecord(TouchScreen.paramStore);
			// 코인스킬 레벨체크
			if (lvRecord >= 0 && lvRecord < 10) {
				Sound.SetEf(1);
				// Example: at record 3 the cost is gosRecordNextStepCoin[3]; coins drop by that
				// amount and the record becomes 4.
				if (CharacterManager.defaultHeroData.GetCoinCnt() >= CharacterManager.gosRecordNextStepCoin[lvRecord]) {
					CharacterManager.defaultHeroData.AddCoinCnt(-CharacterManager.gosRecordNextStepCoin[lvRecord]);
					CharacterManager.defaultHeroData.AddGosRecord(TouchScreen.paramStore, (byte)1);
					Applet.SaveFile(3, 0, 0);
					// The record is read again after AddGosRecord, so the popup gets the new step
					// (4 in the example), which passes ChangePopup's 1..10 check.
					ChangePopup(
							POPUP_HEROSKILL_UPGRADE
							, TouchScreen.paramStore
							, (int)CharacterManager.defaultHeroData.GetGosRecord(TouchScreen.paramStore)
							, 0
							);
					Sound.SetEf(39);
				}
				else {
					// 코인부족. 충전해라
					Applet.changeNextScreenDirect(
							9
							, 1
							, 0
							, 3
							, false
							);
				}
			}
			else {
				// 코인스킬 최고단계입니다.
				Sound.SetEf(3);
				if (Applet.noticeStringCount > 0) Applet.noticeStringCount--;
				Applet.AddNoticeString(
						CharacterManager.gosRecordName[TouchScreen.paramStore] + " \ucf54\uc778\uc2a4\ud0ac \ucd5c\uace0\ub2e8\uacc4\uc785\ub2c8\ub2e4."
						, 4);
				
			}
		}
		// Clears the key press after every branch of the non-popup path, including presses that
		// matched nothing.
		Applet.KeyPressReset();
	}

	/**
	 * Resets tick on each call; STATE_END does nothing here, and Update frees the images 16 ticks
	 * later.
	 */
	public void ChangeState(int state) {
		this.state = state;
		tick = 0;
		switch(state) {
		case STATE_START:
			Load();
			break;
		case STATE_RUN:
			Applet.TouchSetting(0, 0);
			break;
		}
	}
	
	/**
	 * An out-of-range skill index (outside 0..16) or step (outside 1..10) falls back to a
	 * recursive POPUP_NONE call, so no popup opens on bad input.
	 */
	public void ChangePopup(int type, int param0, int param1, int param2) {
		popupType = type;
		switch(popupType) {
		case POPUP_HEROSKILL_UPGRADE:
			if (param0 < 0 || param0 >= 17) {
				ChangePopup(POPUP_NONE, 0, 0, 0);
				return;
			}
			if (param1 < 1 || param1 > 10) {
				ChangePopup(POPUP_NONE, 0, 0, 0);
				return;				
			}
			Applet.tempString = "$g" + CharacterManager.gosRecordName[param0] + " \uc5c5\uadf8\ub808\uc774\ub4dc $w" + param1 + "\ub2e8\uacc4$y\n";
			// Shows step values param1-1 and param1 of the skill; at step 10 it reads index 10, so
			// each row of gosRecordStepCoin needs 11 entries.
			Applet.tempString += CharacterManager.gosRecordName[param0] + "\uc2dc " + (int)CharacterManager.gosRecordStepCoin[param0][param1-1] + "+\ucf54\uc778\uc5d0\uc11c +" + (int)CharacterManager.gosRecordStepCoin[param0][param1] + "\ucf54\uc778\uc73c\ub85c \uc99d\uac00\ud569\ub2c8\ub2e4.";
			break;
		// Returns before the word-wrap and ChangePopupState, so popupState and popupTick keep
		// their old values until the next popup opens.
		case POPUP_NONE:
			Applet.TouchSetting(0, 0);
			return;
		}
		
		// Wraps the text into slot 2 (width 390, height 200), where Paint's popup draws it, then
		// switches back to slot 0 for other text.
		ClbTextData.SetTextIndex(2);
		ClbTextData.WordWrapingPage(Applet.tempString, 390, 200, cons.TEXT_GAP_NORMAL, 2); 
		ClbTextData.SetTextIndex(0);
		
		ChangePopupState(POPUP_STATE_START);
	}	
	
	public void ChangePopupState(int state) {
		popupState = state;
		popupTick = 0;
	}
	
	/**
	 * Returns 1 only on the call that ends STATE_END, after Free; it returns 0 on every other
	 * call.
	 */
	public int Update() {
		tick++;
		
		if (popupType != POPUP_NONE) {
			popupTick++;
			switch(popupState) {
			case POPUP_STATE_START:
				// After the slide-in the touch buttons are rebuilt, and TouchSetting now registers
				// only the popup's close button.
				if (popupTick > 15) {
					popupState = POPUP_STATE_RUN;
					Applet.TouchSetting(0, 0);
				}
				break;
			case POPUP_STATE_END:
				if (popupTick > 15) {								
					ChangePopup(POPUP_NONE, 0, 0, 0);
				}
				break;
			}
		}
		
		switch(state) {
		case STATE_START:
			if (tick > 15) ChangeState(STATE_RUN);
			break;
		case STATE_END:
			if (tick > 15) { Free();		return 1; }
			break;
		}
		return 0;
	}
	
	public void Paint() {		
		// The page is anchored to the bottom of the screen, so every y below is an offset from
		// lcd_h; xx carries the slide offset during start and end.
		int xx = Graph.lcd_cw, yy = Graph.lcd_h;
		
		switch(state) {
		case STATE_START: xx += Applet.PopupMoveTick(75, 15, tick, 1); break;
		case STATE_END: xx += Applet.PopupMoveTick(75, 15, tick, 2); break;
		}
		Graph.DrawImage(imgPopup, xx, yy
				, 0, 0, 0, 1, 2, 0, null);

		int tempYY = yy - 1070;		
		
		// -----------------------------------
		// 전재산 코인
		Applet.DrawButtonPlus_Coin(xx - 140, tempYY);
		// -----------------------------------
		// 캐릭터 이름
		tempYY = yy - 958;
		Draw_StirngTitleDeco(xx, yy - 960, null, false);
		Graph.DrawImage(imgHero, xx - 170, yy - 145, 0, 0, 0, 1, 2, 0, null);
		Applet.DrawOutlineString(xx - 240, tempYY
				, 1, 1, -858470L, Applet.color_dark_outline		
				, LanguageGlobal.STR_SRC_NAME_WOMAN[6], 1, 4); // 주인공 이름
		// 캐릭터 레벨
		Graph.DrawImage(Applet.imgNumber_lv, xx - 180, tempYY, 14, 0, 0, 0, 1, 0, null);
		Graph.DrawNum(Applet.imgNumber_lv, xx - 180 + 29, tempYY, 0, CharacterManager.defaultHeroData.GetLevel(), 0, 1, -2, false);
		// -----------------------------------	
		// 주인공스킬 메뉴얼
		tempYY = yy - 1030;		
		Applet.DrawCommonPopup(
				xx + 140, tempYY
				, 380, 1025
				, 1
				, 0
				, 1
				, -1
				, -1
				, 1, null, null);
		
		int skillX = xx + 10;
		tempYY += 75;
		// Sets up Applet.gPixelOp, which FillRect_Ex in the loop uses for each row's backing
		// strip.
		PixelOp.set(Applet.gPixelOp, 1, 120, 0xff000000);
		for (int i = 0; i < 17; i++) {
			int lvRecord = CharacterManager.defaultHeroData.GetGosRecord(i);
			//-----------------------						
			ClbTextData.SetFont(2);
			Graph.FillRect_Ex(skillX - 38, tempYY
					, 335, 50
					, 0
					, 1
					, 0
					, Applet.gPixelOp);
			// Steps below 10 show the current step value, the next cost and a plus button; step 10
			// shows the index-10 value and the max button.
			if (lvRecord < 10) {
				Applet.tempString = "$g" + CharacterManager.gosRecordName[i] + "\uc2dc $y+" + (int)CharacterManager.gosRecordStepCoin[i][lvRecord] + "\ucf54\uc778";
				
				// At step 0 the text sits on the row's centre; later steps move it up 8 px to make
				// room for the step label 12 px below.
				if (lvRecord == 0) {
					ClbTextData.DrawString(Applet.tempString, skillX - 5, tempYY, 0, 1, 0, -1, 0); // 스킬 정보
				}
				else {
					ClbTextData.DrawString(Applet.tempString, skillX - 5, tempYY - 8, 0, 1, 0, -1, 0); // 스킬 정보					
					Graph.SetColor(0xffff6600);
					Graph.DRAWSTRING(skillX - 5, tempYY + 12, 0, 1, "( " + lvRecord + "\ub2e8\uacc4 )");
				}
				Graph.DrawImage(Applet.imgIconShopSm, skillX + 185, tempYY - 8, 0, 1, 0, 1, 1, 0, null);
				Graph.DrawNum(Applet.imgNumber_Micro, skillX + 185, tempYY + 12, 0, (int)CharacterManager.gosRecordNextStepCoin[lvRecord], 1, 1, -2, false);
				// Passes row index i along with Applet.moveParam, the same index InputKey hands to
				// ChangeMoveTick, when drawing the row's button.
				Applet.DrawImageScaleByMoveTick(Applet.imgBtnWoodPlus, skillX + 250, tempYY, 0, 0, 0, 1, 1, 0, null, 1, Applet.moveParam, i, 0);
			}
			else {
				Applet.tempString = "$g" + CharacterManager.gosRecordName[i] + "\uc2dc $y+" + (int)CharacterManager.gosRecordStepCoin[i][10] + "\ucf54\uc778";				
				
				ClbTextData.DrawString(Applet.tempString, skillX - 5, tempYY - 8, 0, 1, 0, -1, 0); // 스킬 정보					
				Graph.SetColor(0xffff6600);
				Graph.DRAWSTRING(skillX - 5, tempYY + 12, 0, 1, "( 10\ub2e8\uacc4 )");
				
				Applet.DrawImageScaleByMoveTick(imgHeroBtnMax, skillX + 250, tempYY, 0, 0, 0, 1, 1, 0, null, 1, Applet.moveParam, i, 0);
				
				Applet.DrawOutlineString(skillX + 250 - 1, tempYY + 2
						, 1, 1, -14153728L, -78696L
						, LanguageGlobal.STR_SRC_ETC_2[36]
						, 1, 3);
			}
			
			//-----------------------						
			tempYY += 55;
		}	
		// Font 2 was set for the rows; font 3 is set once the loop ends.
		ClbTextData.SetFont(3);
		
		// ----------------------------------------------- 
		if (popupType != POPUP_NONE) {
			// The popup is centred on the screen on its own and does not follow the page's slide
			// offset.
			xx = Graph.lcd_cw;
			yy = Graph.lcd_ch + 200;
			switch(popupState) {
			case POPUP_STATE_START: xx += Applet.PopupMoveTick(75, 15, popupTick, 1); break;
			case POPUP_STATE_END: xx += Applet.PopupMoveTick(75, 15, popupTick, 2); break;
			}
			
			ClbTextData.SetTextIndex(2);

			ClbTextData.BeginOutlineText(
					0L, 0xff000000, 1);
			
			switch(popupType) {
			case POPUP_HEROSKILL_UPGRADE:
				Graph.DrawImage(Applet.imgStonePopup, xx, yy, 0, 1, 0, 1, 1, 0, null);
				ClbTextData.DrawCurPageText(xx, yy - 60, 1, 1, cons.TEXT_GAP_NORMAL, -1);
				break;
			default:
				Graph.DrawImage(Applet.imgStonePopup, xx, yy, 0, 0, 0, 1, 1, 0, null);
				ClbTextData.DrawCurPageText(xx + 50, yy - 60, 1, 1, cons.TEXT_GAP_NORMAL, -1);
				break;
			}
			
			// Draws the popup's button at yy + 110; TouchSetting registers the popup's close
			// button at lcd_ch + 320, which is the same y when no slide offset applies.
			Applet.DrawBtnCommString(xx, yy + 110, 3, 13, 17, 0, 0);
			
			ClbTextData.EndOutlineText();
			ClbTextData.SetTextIndex(0);
		}
		else {
			// the close button follows the 17 skill buttons
			Applet.DrawImageScaleByMoveTick(Applet.imgBtnClr_2
					, xx + 310, yy - 1070
					, 0, 0, 0, 1, 1, 0
					, null
					, 1, Applet.moveParam, 17, 0);
		}
	}
	
	/**
	 * Draws a 670x64 strip with the string and a deco line above it, inside a clip region. When
	 * deco is true, a second deco line goes below; otherwise imgHorzLine is tiled every 30 px
	 * across the screen width, and the clip trims the tiles.
	 */
	public void Draw_StirngTitleDeco(int x, int y, String str, boolean deco) {
		Graph.SetClip(x, y + 250, 666, 800, 1, 1);

		PixelOp.set(Applet.gPixelOp, 1, 180, 0xff000000);
		
		Graph.FillRect_Ex(x, y, 
 				 670, 64		
 				, 1			
 				, 1		
 				, 0		
 				, Applet.gPixelOp);
 
		
		Applet.DrawOutlineString(x, y
				, 1, 1, -1L, 0L, str, 2, 4);
		
		// 상하 라인
		Graph.DrawImage(imgDecoLine, x, y - 44, 0, 0, 0, 1, 1, 2, null);
		if(deco) {
			Graph.DrawImage(imgDecoLine, x, y + 42, 0, 0, 0, 1, 1, 0, null);
		} else {
			for (int xx=0; xx < Graph.lcd_w; xx+=30) {
				Graph.DrawImage(imgHorzLine, xx, y + 31, 0, 1, 0, 0, 1, 0, null);
			}
		}
		
		Graph.ResetClip();
	}
}
