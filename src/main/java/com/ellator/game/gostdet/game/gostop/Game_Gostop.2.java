package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.cdata.GameInterface;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.lib.Graph;

/**
 * Screen logic for the go-stop game: picks which touch buttons exist for the current process and
 * play state and maps card button presses to card selection.
 */
public class Game_Gostop implements GameInterface{

	
	private static short CARD_GAP_X = 1;
	
	public int m_CurrentPro;
	public int m_PlayState;
	public int m_CurPlayer;

	public int m_GameFocus;
	public int g_BackEqualCardOld;
	public int g_BackEqualCard;

	public int jocboSkillTick;

	public int dumy_x, dumy_y;
	
	public GamePlayer pPy ;

	public int hasCardPosX, hasCardPosY;

	public boolean bViewBoard;

	public boolean bCardSelectPrepareOk;
	
	public int m_step;

	public byte sceneVisual = 1;

	@Override
	public boolean InputProcess(int buttonIdx) {
		return InputProcess();
	}
	
	@Override
	public int GetProcState() {
		
		return m_CurrentPro;
	}

	@Override
	public int CheckButton(int buttonIdx, int buttonName) {
		
		if (m_GameFocus==0 && m_PlayState==15 && m_CurPlayer==0 && bCardSelectPrepareOk
				&& buttonName>=0 && buttonName<=9) {
			// Button name 0 is the tenth card slot, whose param_2 is 9. It is accepted only when
			// exactly ten cards are held.
			if(buttonName==0){
				if(pPy. m_CardCount==10){
					// param_2 holds the card index set up in TouchSetting, so m_SelC is 0 based.
					// UserChangeCard runs before m_MyCard is read so the stored card matches the
					// new selection.
					pPy. m_SelC=TouchScreen.mButton[buttonIdx].param_2;// 0 base
					UserChangeCard();
					// The previous card is saved before g_BackEqualCard is overwritten, so one
					// step of history is kept.
					g_BackEqualCardOld = g_BackEqualCard;
					g_BackEqualCard = pPy. m_MyCard[pPy. m_SelC];
				}else{
					// Returning -1 marks the press as rejected when the slot has no card.
					buttonName=-1;
				}
			}else{
				// Names 1 to 9 map to card index name - 1. A slot past the current card count is
				// rejected.
				if((buttonName-1)<pPy. m_CardCount){
					pPy. m_SelC=TouchScreen.mButton[buttonIdx].param_2;// 0 base
					UserChangeCard();
					g_BackEqualCardOld = g_BackEqualCard;
					g_BackEqualCard = pPy. m_MyCard[pPy. m_SelC];
				}else{
					buttonName=-1;
				}
			}
		}
		
		return buttonName;
	}

	@Override
	public void TouchSetting(int what, int nButtons) {
		TouchScreen.initTouch();
		int i, x, y, gap, lupy;

		switch (what) {
		case 0:
			switch (m_CurrentPro) {
			case 2:
				if(m_step == 0){
					TouchScreen.mButton[0].SetButton(14, Graph.lcd_cw - 20, Graph.lcd_ch - 60, 200, 200, 2, 1, 0, 0); // 왼쪽
					TouchScreen.mButton[1].SetButton(15, Graph.lcd_cw + 20, Graph.lcd_ch - 60, 200, 200, 0, 1, 0, 0);// 오른쪽
					nButtons=2;
				}else{
					TouchScreen.mButton[0].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
					nButtons=1;
				}
				break;
			case  45:
				// Returns after clearing, without updating button_count.
				return;
			case 50:
				nButtons=0;
				// With focus other than 0 no buttons are registered.
				if(m_GameFocus == 0 ){
					switch(m_PlayState){
					case 50:
					case 51:
					case 52:
					case 53:
						lupy=Graph.lcd_ch - 120;
						if(bViewBoard==false){
							if(m_PlayState == 50){
								TouchScreen.mButton[0].SetButton(14,		Graph.lcd_cw-10,		lupy, 		240, 240, 2, 1, 0, 0);
								TouchScreen.mButton[1].SetButton(15,		Graph.lcd_cw+10,		lupy, 		240, 240, 0, 1, 0, 0);
								nButtons=2;
							}else{
								TouchScreen.mButton[0].SetButton(14,		Graph.lcd_cw-120,		lupy, 			200, 200, 1, 1, 0, 0);
								TouchScreen.mButton[1].SetButton(15,		Graph.lcd_cw+120,		lupy, 			200, 200, 1, 1, 0, 0);
								nButtons=2;
							}
							
							TouchScreen.mButton[nButtons].SetButton(10,Graph.lcd_cw,Graph.lcd_h - 120 - 90, 140, 100, 1, 1, 0, 0);
							nButtons++;
						}else{
							TouchScreen.mButton[0].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
							nButtons=1;
						}
						break;
					case 54:
						TouchScreen.mButton[0].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
						nButtons=1;
						break;
					default:
						// Card centers step by gap = 1 + 116 = 117 pixels, the card width plus
						// CARD_GAP_X.
						x = hasCardPosX + 58;
						y = hasCardPosY + 87;
						gap = CARD_GAP_X + 116;
						int cnt = 0;
						// At most nine cards get a slot here. A tenth card gets button name 0
						// below.
						for (i = 0; i < ((pPy. m_CardCount < 9) ? pPy. m_CardCount : 9); i++, cnt++) {
							// from the seventh card on: one step back, one row up, reversed direction
							if (i == 6) {
								x -= gap;
								y -= 174;
								gap = -(gap);
							}
							TouchScreen.mButton[cnt].SetButton(i + 1, x, y, 116, 174, 1, 1, 0, i);
							x += gap;
						}
						if (pPy. m_CardCount >= 10) {
							TouchScreen.mButton[cnt].SetButton(0, x, y, 116, 174, 1, 1, 0, 9); // 선택된 카드
							cnt++;
						}

						TouchScreen.mButton[cnt].SetButton(12, dumy_x, dumy_y + 150, 100, 80, 1, 1, 0, 0);
						cnt++;
						
						// Button 20 always takes this slot. Button 21 takes the next one only when
						// sceneVisual is 1, and the following cnt++ moves past whichever was set
						// last.
						TouchScreen.mButton[cnt].SetButton(20, Graph.lcd_w - 55, 0, 50, 40, 1, 0, 0, 0);
						if(sceneVisual == 1){
							cnt++;
							TouchScreen.mButton[cnt].SetButton(21, Graph.lcd_w - 55, 150, 100, 50, 1, 2, 0, 0);
						}
						cnt++;						
						
						// The full-screen button is added last, after every smaller button.
						TouchScreen.mButton[cnt].SetButton(10, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
						cnt++;
						nButtons=cnt;
						break;
					}
				}
				break;
			case 60:
				// A specialBuy value from 0 to 3 shows only a two-button popup in place of the
				// normal result layout.
				if(Applet.skillBox.specialBuy>=0
				&&Applet.skillBox.specialBuy<4){
					TouchScreen.mButton[0].SetButton(10, 		Graph.lcd_cw, 		Graph.lcd_ch + 350 - 85, 		260, 90, 1, 1, 0, 0);
					TouchScreen.mButton[1].SetButton(17, 		Graph.lcd_cw + 300, 	Graph.lcd_ch + 350 - 550, 	60, 60, 1, 1, 0, 0);
					nButtons=2;
				}else{
					switch(m_step){
					case 0 :
						lupy=Graph.lcd_ch-60-120;

						TouchScreen.mButton[0].SetButton(10, Graph.lcd_cw+260, lupy+240, 180, 80, 1, 1, 0, 0);
						TouchScreen.mButton[1].SetButton(13, Graph.lcd_cw+220, lupy-70, 135, 60, 1, 1, 0, 0);
						TouchScreen.mButton[2].SetButton(12, Graph.lcd_cw+75, lupy-70, 135, 60, 1, 1, 0, 0);
						TouchScreen.mButton[3].SetButton(1, Graph.lcd_cw+300, lupy-238, 60, 60, 1, 1, 0, 0);
						nButtons = 4;
						TouchScreen.mButton[nButtons].SetButton(20, Graph.lcd_w - 55, 0, 50, 40, 1, 0, 0, 0);
						if(sceneVisual == 1){
							nButtons++;
							TouchScreen.mButton[nButtons].SetButton(21, Graph.lcd_w - 55, 150, 100, 50, 1, 2, 0, 0);
						}
						nButtons++;
						TouchScreen.mButton[nButtons].SetButton(3, Graph.lcd_cw - 290, lupy+300, 100, 100, 1, 2, 0, 0);
						nButtons++;
						
						int lupy2 = Graph.lcd_h - 90 - 120;
						// An invite game with a nonzero success value gets its own buttons.
						// Otherwise, when either side has no money left, only button 17 is shown.
						if (Applet.playMode==2 && Applet.inviteData.curInviteData.GetSuccess()!=0) {
							TouchScreen.mButton[nButtons].SetButton(17, Graph.lcd_cw, lupy2-10, 280, 80, 1, 1, 0, 0);
							nButtons++;
							TouchScreen.mButton[nButtons].SetButton(11, Graph.lcd_cw + 270, lupy2 - 420 + 55, 150, 70, 1, 1, 0, 0);
							nButtons++;
							TouchScreen.mButton[nButtons].SetButton(0, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
							nButtons++;
						} else if(CharacterManager.npcData.GetMoney()<=0L
								||CharacterManager.defaultHeroData.GetMoney()<=0L){
							TouchScreen.mButton[nButtons].SetButton(17, Graph.lcd_cw, lupy2-25, 280, 80, 1, 1, 0, 0);
							nButtons++;
						} else {
							TouchScreen.mButton[nButtons].SetButton(17, Graph.lcd_cw + 265, lupy2-5, 180, 100, 1, 1, 0, 0);
							nButtons++;
							TouchScreen.mButton[nButtons].SetButton(15, Graph.lcd_cw - 260, lupy2-5, 180, 100, 1, 1, 0, 0);			
							nButtons++;
							TouchScreen.mButton[nButtons].SetButton(16, Graph.lcd_cw + 90, lupy2-5, 180, 100, 1, 1, 0, 0);
							nButtons++;
							TouchScreen.mButton[nButtons].SetButton(14, Graph.lcd_cw - 85, lupy2-5, 180, 100, 1, 1, 0, 0);
							nButtons++;
						}
						break;
					case 1 :
						TouchScreen.mButton[0].SetButton(16, Graph.lcd_cw-150, Graph.lcd_ch+90, 280, 120, 1, 1, 0, 0); // 왼쪽
						TouchScreen.mButton[1].SetButton(17, Graph.lcd_cw+150, Graph.lcd_ch+90, 280, 120, 1, 1, 0, 0);// 오른쪽
						
						nButtons=2;
						break;
					default :
						TouchScreen.mButton[0].SetButton(16, Graph.lcd_cw, Graph.lcd_ch+90, 400, 400, 1, 1, 0, 0);
						nButtons=1;
						break;
					}
				}
				break;
			case 41:
						if(bViewBoard){
							TouchScreen.mButton[0].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
							nButtons=1;
						}else
						if(jocboSkillTick > 0){
							nButtons=0;
							for(i=0; i<6; i++){
								// Six buttons are stacked upward 115 pixels apart, and param i
								// carries their index.
								TouchScreen.mButton[nButtons].SetButton(0, Graph.lcd_cw-200, Graph.lcd_ch+235-90-i*115, 115, 115, 1, 1, 0, i);
								nButtons++;
							}
							TouchScreen.mButton[nButtons].SetButton(1, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
							nButtons++;
						}else{
							TouchScreen.mButton[0].SetButton(1,Graph.lcd_cw-100,Graph.lcd_ch-435, 160, 160, 1, 1, 0, 0);
							nButtons=1;
							
							for(i=0; i<3; i++){
								TouchScreen.mButton[nButtons].SetButton(2, Graph.lcd_cw-200+i*140, Graph.lcd_ch+235-85, 130, 130, 1, 1, 0, i);
								nButtons++;
							}
							
							TouchScreen.mButton[nButtons].SetButton(3, Graph.lcd_cw+205, Graph.lcd_ch+225-80, 100, 130, 1, 1, 0, 0);
							nButtons++;
							
							TouchScreen.mButton[nButtons].SetButton(17, Graph.lcd_cw, Graph.lcd_ch+380-80, 280, 80, 1, 1, 0, 0);
							nButtons++;
							
							TouchScreen.mButton[nButtons].SetButton(10,Graph.lcd_cw,Graph.lcd_h-60 - 120, 140, 80, 1, 1, 0, 0);
							nButtons++;
							
							TouchScreen.mButton[nButtons].SetButton(6, Graph.lcd_cw+100, Graph.lcd_ch-435, 160, 160, 1, 1, 0, 0);
							nButtons++;
						}
						
						break;
			default:
				TouchScreen.mButton[0].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
				nButtons=1;
				break;
			}
			
			break;
		default:
			// A positive value gets a single full-screen button. A negative value leaves
			// button_count as it was.
			if (what > 0) {
				TouchScreen.mButton[0].SetButton(16,0,0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
				TouchScreen.button_count=1;
			}
			return;
		}
		TouchScreen.button_count=nButtons;
	}
}
