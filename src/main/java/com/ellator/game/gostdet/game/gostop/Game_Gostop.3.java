package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.cdata.GameEvtAction;
import com.ellator.game.gostdet.cdata.GameInterface;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.lib.ClbTextData;
import com.ellator.game.gostdet.lib.ClbUtil;

/**
 * Holds the state of a two-player go-stop round; InputProcess routes the current key input by
 * m_CurrentPro, then by m_step or m_PlayState.
 */
public class Game_Gostop implements GameInterface
{
	public int pushMaxNum;
	public int m_NogameCnt;

	public int m_GameFocus;


	public GamePlayer pPy;
	public GamePlayer[] m_Player = new GamePlayer[2];
	public GameEvtAction gameEvent = new GameEvtAction();

	public boolean bViewBoard;
	public boolean bTwoSelect;
	public boolean bCardSelectPrepareOk;

	public int m_PlayState;
	public int m_CurPlayer, m_Winner;
	public int[] m_Mission = new int[13];
	public byte sceneVisual = 1;
	public byte sceneSound = 0;

	public long m_TurnMoney;
	public int m_PushCnt;

	public int g_BackEqualCard;
	public int g_BackEqualCardOld;

	public int m_Pro_runState;



	public int jocboSkillTick;
	public boolean viewResultQuest;
	public int gameResult_ex;
	public boolean checkStageSkill;


	public int keyStore;
	public int powerItemApply;
	public int selectCardStore;
	public int m_step;
	public int tick;
	public int m_pro_tick;
	public int m_CurrentPro;
	public int m_PlayCount;
	public int itemUse_Step;
	public int itemUse_tick;


	/**
	 * Returns false only when no key is pressed; every other path consumes the input, and most end
	 * at the KeyPressReset at the bottom so a key acts in one frame only.
	 */
	public boolean InputProcess()
	{
		if(Applet.keyInput == 0) return false;

		// While a script runs it takes all key input and the game state does not see the key.
		if(Applet.gameScript.scriptMode > 0)
		{
			Applet.gameScript.KeyProcess(Applet.keyInput);
			Applet.KeyPressReset();
			return true;
		}

		switch(m_CurrentPro)
		{
		case 2:
		{
			switch(m_step)
			{
			case 0:
				m_step = 1;
				m_pro_tick = 0;
				if(Applet.KeyPressCheck(14)){
					keyStore = 14;
					Sound.SetEf(1, 0);
				}
				else if(Applet.KeyPressCheck(15)){
					keyStore = 15;
					Sound.SetEf(1, 0);
				}				
				break;
			case 1:
				// The stored key waits more than 30 ticks before step 2, so the choice can be
				// shown before it is applied.
				if(m_pro_tick > 30)
				{
					m_step = 2;
					m_pro_tick = 0;
				}
			}
			break;
		}
		case 53:
			// Waits more than 5 ticks so the result is on screen before the quests are scored.
			if(m_pro_tick > 5)
			{				
				Applet.dayQuest.ApplyQuestSuccess();
				int questAdd = Applet.stepQuest.CheckQuestScore(); 
				if(questAdd > 0) {
					// Returns at once so the new state starts with this frame's key still unreset.
					ChangeProcessState(54);
					return true;						
				}
				
				else
				{
					ChangeProcessState(60);
				}
			}
			break;
		case 54: //stage변경.
			if(m_pro_tick > 5)
			{
				Applet.stepQuest.ApplyQuestSuccess();
				int questSuccessNum = Applet.stepQuest.CountStepQuestSuccess();
				
				// The stage is upgraded only when at least three step quests have succeeded.
				if(questSuccessNum >= 3)
				{					
					Applet.stepQuest.UpgradeNextStep();
					ChangeProcessState(55);
					return true;
				}				
				else
				{
					ChangeProcessState(60);
				}
			}
			break;	
		case 55:
		{
			if( m_pro_tick > 5 )
			{
				Applet.ChangeMoveTick(-5, 17);
				if(m_step==0)
				{	
					m_step = 1;
					m_pro_tick = 0;
				}
				else
				{				
					ChangeProcessState(60);
				}
			}
			break;	
		}
		case 60:
			// Input on the result screen is ignored for the first 10 ticks after entering state
			// 60.
			if(m_pro_tick < 10) break;
			
			switch(m_step)
			{
			case 0:
			{
				// A pending special offer, index 0 to 3, takes keys 17 and 10 before the normal
				// result buttons.
				if(Applet.skillBox.specialBuy >= 0 && Applet.skillBox.specialBuy < 4 )
				{
					if(Applet.KeyPressCheck(17))
					{
						Applet.skillBox.specialBuy = -1;
						// Closing the offer halves specialBuyParam, so each refusal lowers it, for
						// example 40 to 20 to 10.
						Applet.skillBox.specialBuyParam /= 2;
						
						TouchSetting(0, 0);
						Sound.SetEf(2, 0);
						m_pro_tick = 0;
						
						Applet.KeyPressReset();						
						return true;
					}
					else if(Applet.KeyPressCheck(10))
					{
						Applet.ChangeMoveTick(-5, 10);
						Applet.gameNet.payCount = 0;
						Applet.gameNet.BuyLink(7, Applet.skillBox.specialBuy, 0);
						Applet.KeyPressReset();						
						return true;
					}
				}								
				
				// The pending-offer branch above falls through to here when neither of its keys
				// was pressed.
				if(Applet.KeyPressCheck(10))
				{
					if(Applet.netManager.adControl.CheckAvailRvBtn(1, 0, 0))
					{
						Applet.ChangeMoveTick(-5, 10);
						Applet.changeNextScreenDirect(18, 1, 0, 0);							
						Applet.KeyPressReset();						
						return true;
					}
				}
				
				else if(Applet.playMode == 2 && Applet.inviteData.curInviteData.GetSuccess()!=0 )
				{
					if( !bViewBoard)
					{
						if(Applet.KeyPressCheck(17))
						{
							Applet.ChangeMoveTick(-5, 17);
							GameMain.ChangeGameState(3);
							m_pro_tick = -5;
						}
						if(Applet.KeyPressCheck(11))
						{
							Applet.ChangeMoveTick(-5, 11);
							bViewBoard ^= true;
							Sound.SetEf(2);
						}
					}
					else
					{
						if(Applet.KeyPressCheck(0))
						{
							bViewBoard = false;
							Sound.SetEf(2);
						}
					}
				}
				
				else
				{
					if(Applet.KeyPressCheck(17))
					{
						// When either side has no money left the match ends; a broke hero goes to
						// state 3, otherwise the next stage starts.
						if(CharacterManager.npcData.GetMoney() <= 0 || CharacterManager.defaultHeroData.GetMoney() <= 0)
						{
							Applet.GamePlayFinish();
							if(CharacterManager.defaultHeroData.GetMoney() <=0)
							{
								GameMain.ChangeGameState(3);
								m_pro_tick = -5;
								Sound.SetEf(2, 0);
								GameMain.SetVoiceSound(CharacterManager.pChar_hero.m_style, 3, 0, 0L, 0);
							}
							
							else
							{							
								GameMain.StageClearNext();
							}
						}
						
						else {
							
							Applet.ChangeMoveTick(-5, 17, 0, false);
							Applet.changeNextScreenDirect(40, 1, 0, 1);							
						}						
					}
					else if(CharacterManager.npcData.GetMoney() > 0 && CharacterManager.defaultHeroData.GetMoney() > 0)
					{
						if(Applet.KeyPressCheck(16))
						{
							Applet.ChangeMoveTick(-5, 16);
							m_NogameCnt = 0;
							// A new round after the push limit was reached starts with tick at
							// -30, a longer delay than usual.
							if(m_PushCnt >= pushMaxNum)
							{	
								tick = -30;
							}
							m_PushCnt = 0;
							ChangeNextProPush(1);
							m_pro_tick = -5;
							Sound.SetEf(2,0);
							if(Applet.playMode == 2)
							{
								Applet.inviteData.curInviteData.AddRound((short) 1);
								Applet.inviteData.SaveInviteData(Applet.inviteData.curSelect);
							}
						}
						
						else if(Applet.KeyPressCheck(14))
						{
							// A push is offered only when player 0 won and the push count is still
							// under pushMaxNum.
							if(m_Winner == 0 && m_PushCnt < pushMaxNum)
							{
								Applet.ChangeMoveTick(-5, 14);
								m_NogameCnt = 0;							
								m_step = 1;
								tick = 0;
								TouchSetting(0, 0);							
								ClbTextData.SetTextIndex(1);
								// The message shows the multiplier for the next push count and the
								// push number that would follow this one.
								Applet.tempString = String.format("이번판에 획득한 금액을 무효로하고, 다음판은 밀기로 %d배 적용하시겠습니까? \n(%d번까지 밀기 가능 - 지금밀면%d번)", ClbUtil.GetDoubleXXCnt(GameMain.gameGostop.m_PushCnt+1, GameMain.gameGostop.pushPerMulty, 1),3, GameMain.gameGostop.m_PushCnt+1);
								ClbTextData.WordWrapingPage(Applet.tempString, 540, 200, cons.TEXT_GAP_NORMAL, 1);
								ClbTextData.SetTextIndex(0);
								// From the second push on, the other player's character plays a
								// voice line.
								if(this.m_PushCnt > 1) GameMain.SetVoiceSound(m_Player[(m_CurPlayer+1)%2].gameCha.m_style, 5, 0, 0L, 0);
							}
						}
						
						else if(Applet.KeyPressCheck(15))
						{
							if(CharacterManager.npcData.GetMoney() > 0 && CharacterManager.defaultHeroData.GetMoney() > 0)
							{
								Applet.ChangeMoveTick(-5, 15);
								if(Applet.itemBox.GetReplayCnt() > 0){
									if(Applet.itemBox.GetCntBeforeReplay() > 0)
									{
										Applet.itemBox.curSelectCat = 2;
										Applet.itemBox.tick_clickCat = 100;										
									}
									else {										
										Applet.itemBox.SetCheckItemReplay((byte)(Applet.itemBox.GetCheckItemReplay() == 0 ? 1 : 0));
										if(Applet.itemBox.GetCheckItemReplay() == 1) {
											Applet.itemBox.curSelectCat = 2;
											Applet.itemBox.tick_clickCat = 100;										
										}
									}									
								}
								else Applet.changeNextScreenDirect(9, 1, 0, 2);								
							}
						}
					}					
				}
				
				// These toggles are checked after the branches above, so one of them can act in
				// the same frame as those branches.
				if(Applet.KeyPressCheck(13))
				{
					Applet.ChangeMoveTick(-5, 13);
					gameResult_ex = (gameResult_ex + 1) % 2;
				}			

				else if(Applet.KeyPressCheck(12))
				{
					Applet.ChangeMoveTick(-5, 12);
					viewResultQuest = !viewResultQuest;
				}				
				else if(Applet.KeyPressCheck(1)) {

					if(viewResultQuest)
					{	
						Applet.ChangeMoveTick(-5, 1);
						Applet.changeNextScreenDirect(10, 1, 0, 0, false);
					}
					
				}
				else if(Applet.KeyPressCheck(20)) {
					Applet.ChangeMoveTick(-5, 20);
					ChangeSceneVisual( (sceneVisual + 1) %2 );					
				}
				else if(Applet.KeyPressCheck(21)) {
					Applet.ChangeMoveTick(-5, 21);
					sceneSound = (byte)((sceneSound + 1) % 2);
				}
				else if(Applet.KeyPressCheck(3))
				{	
					Applet.ChangeMoveTick(-5, 3);
					if(sceneVisual == 0){
						ChangeSceneVisual(1);
					}
					Applet.changeNextScreenDirect(12, 1, 0, 0, false);
				}
			}
				break;
			case 1:
			{
				// Step 1 is the push confirmation: key 17 cancels with a short delay, and key 16
				// takes back the turn money and counts the push.
				if(Applet.KeyPressCheck(17))
				{
					Applet.ChangeMoveTick(-5, 17);
					tick = -15;
				}
				else if(Applet.KeyPressCheck(16))
				{
					Applet.ChangeMoveTick(-5, 16);
					PY_PushSubtractMoney(m_TurnMoney);
					m_PushCnt++;
					m_step = 2;
					TouchSetting(0, 0);
					// The result is saved right after the money changes, so a restart cannot undo
					// the push.
					GameMain.SaveCharacterGameResult();
					
					Sound.SetEf(29);
					if(m_PushCnt > 2)
					{
						GameMain.SetVoiceSound(m_Player[(m_CurPlayer+1)%2].gameCha.m_style, 3, 0, 0L, 0);
					}
				}
			}
			break;
			
			case 2:
			{
				// Step 2 starts the next round and sets a delay of 10 ticks on the new process.
				Applet.ChangeMoveTick(-5, 16);
				ChangeNextProPush(1);
				m_pro_tick = -10;
				Sound.SetEf(2);
			}
			break;
			}
		break;

		case 41:
		{
			// Run state 2 means the pre-round screen is already leaving, so keys are ignored.
			if(m_Pro_runState == 2) break;
			
			// Any key while the board is shown only closes it.
			if(bViewBoard)
			{
				bViewBoard = false;
				Sound.SetEf(2, 0);
				TouchSetting(0, 0);
			}
			else if(jocboSkillTick <= 0)
			{
				if(Applet.KeyPressCheck(17))
				{
					Applet.ChangeMoveTick(-5, 17);
					// Mission slot 9 is set when the round is started from this screen.
					m_Mission[9] = 1;
					Applet.skillBox.tick_clickCash = 0;
					Applet.itemBox.DisappearClickItem();
					ChangeNextProPush(50);
					m_pro_tick = -9;
				}
				else if(Applet.KeyPressCheck(10))
				{
					Applet.ChangeMoveTick(-5, 10, 0, false);
					bViewBoard = !bViewBoard;
					Sound.SetEf(2, 0);
					TouchSetting(0, 0);
				}
				else if(Applet.KeyPressCheck(1))
				{
					Applet.ChangeMoveTick(-5, 1, 0, false);
					Applet.changeNextScreenDirect(15, 1, 0, 0);
				}
				else if(Applet.KeyPressCheck(6))
				{
					Applet.ChangeMoveTick(-5, 6, 0, false);
					Applet.changeNextScreenDirect(14, 1, 0, 0);
				}
				else if(Applet.KeyPressCheck(2))
				{
					checkStageSkill = false;
					// paramStore picks one of three boosters; any other value is ignored.
					if(TouchScreen.paramStore >= 0 && TouchScreen.paramStore < 3)
					{
						Applet.ChangeMoveTick(-5, 2, TouchScreen.paramStore);
						if(TouchScreen.paramStore == 0)
						{
							// A booster with no contents sends the player to the shop, screen 9,
							// instead of being used.
							if(Applet.itemBox.GetBoostContents(TouchScreen.paramStore) == 0)
							{
								Applet.SetChiper(5, TouchScreen.paramStore);
								Applet.changeNextScreenDirect(9, 1, 0, 1, false);
							}
							else
							{
								jocboSkillTick = 1;
								TouchSetting(0, 0);
								Applet.itemBox.ClickBtnBooster(TouchScreen.paramStore);
							}
						}
						else
						{
							// toggled state of the selected booster
							int boosterCheck = (Applet.itemBox.GetBoosterCheck(TouchScreen.paramStore) + 1) % 2;
							// Switching a booster off never needs contents; only switching it on
							// checks them.
							if(boosterCheck == 0)
							{
								Applet.itemBox.SetBoosterCheck(TouchScreen.paramStore, (byte)boosterCheck);
							}
							else if(Applet.itemBox.GetBoostContents(TouchScreen.paramStore) == 0)
							{
								Applet.SetChiper(5, TouchScreen.paramStore);
								Applet.changeNextScreenDirect(9, 1, 0, 1, false);
							}
							else
							{
								Applet.itemBox.SetBoosterCheck(TouchScreen.paramStore, (byte)boosterCheck);
								Applet.itemBox.ClickBtnBooster(TouchScreen.paramStore);
							}
						}
					}
				}
				else if(Applet.KeyPressCheck(3))
				{
					Applet.ChangeMoveTick(-5, 3);
					if(!checkStageSkill)
					{
						checkStageSkill = true;
						Applet.itemBox.curSelectCat = 4;
						Applet.itemBox.curSelectCatIndex = 0;
						Applet.itemBox.tick_clickCat = 100;
						Sound.SetEf(0, 0);
						Applet.KeyPressReset();
					}
					else
					{
						checkStageSkill = false;
						Applet.gameNet.payCount = 0;
						Applet.gameNet.BuyLink(5, 0, 0);
						Applet.KeyPressReset();
					}
					return true;
				}
			}
			else if(Applet.KeyPressCheck(0))
			{
				Applet.ChangeMoveTick(-5, 0, TouchScreen.paramStore);
				jocboSkillTick = -15;
				TouchSetting(0, 0);
				// paramStore is stored as the check value of booster 0, the one confirmed in the
				// open booster pick.
				Applet.itemBox.SetBoosterCheck(0, (byte)TouchScreen.paramStore);
			}
			else
			{
				// Any other key closes the booster pick with a shorter delay.
				jocboSkillTick = -10;
				Sound.SetEf(2, 0);
				TouchSetting(0, 0);
			}
			break;
		}

		case 45:
			if(Applet.KeyPressCheck(17))
			{
				ChangeProState_RunState(2);
			}
			break;

		case 50:
		{
			// Card play input is taken only when m_GameFocus is 0, and a running event action
			// takes all keys.
			if(m_GameFocus != 0) break;
			
			if(gameEvent.bAction)
			{
				gameEvent.InputKey(Applet.keyInput);
				break;
			}
			
			switch(m_PlayState)
			{
			case 15:
				// With power item 8 active, a number key picks a hand card; only a slot holding a
				// card value under 52 starts the item.
				if(m_CurPlayer == 0 && powerItemApply == 8)
				{
					// number keys pick a card in the hand, key 0 stands for the tenth card
					int selCard = -1;
					for(int key = 0; key <= 9; key++)
					{
						if((Applet.keyInput & 1 << key) != 0)
						{
							if(key == 0 && pPy.m_CardCount == 10) selCard = 9;
							else if(key - 1 < pPy.m_CardCount) selCard = key - 1;
						}
					}
					if(selCard >= 0 && selCard < 10 && m_Player[0].m_MyCard[selCard] < 52)
					{
						itemUse_Step = 2;
						itemUse_tick = 0;
						pPy.m_SelC = selCard;
					}
				}
				else if(m_CurPlayer == 0 && bCardSelectPrepareOk)
				{
					boolean cardChosen = false;
					boolean screenChanged = false;
					// Keys are scanned from 25 down to 0, so the lowest pressed key is handled
					// last and its choice of m_SelC wins.
					for(int key = 25; key >= 0; key--)
					{
						if((Applet.keyInput & 1 << key) == 0) continue;
						
						switch(key)
						{
						case 0:
							if(pPy.m_CardCount == 10)
							{
								pPy.m_SelC = 9;
								cardChosen = true;
							}
							break;
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
						case 9:
							if(key - 1 < pPy.m_CardCount)
							{
								pPy.m_SelC = key - 1;
								cardChosen = true;
							}
							break;
						case 10:
							Sound.SetEf(11);
							break;
						case 12:
							Applet.changeNextScreenDirect(13, 1, 0, 0);
							Applet.ChangeMoveTick(-5, 12, 0, false);
							screenChanged = true;
							break;
						case 16:
							cardChosen = true;
							break;
						case 17:
							Applet.changeNextScreenDirect(5, 1, 0, 0);
							Applet.ChangeMoveTick(-5, 17, 0, false);
							screenChanged = true;
							break;
						case 20:
							Applet.ChangeMoveTick(-5, 20);
							ChangeSceneVisual( (sceneVisual + 1) % 2 );
							break;
						case 21:
							Applet.ChangeMoveTick(-5, 21);
							sceneSound = (byte)((sceneSound + 1) % 2);
							break;
						default:
							break;
						}
						
						// The card under the selection is kept for the highlight; once a card is
						// played, 100 stands for no highlight.
						if(!screenChanged)
						{
							g_BackEqualCardOld = g_BackEqualCard;
							g_BackEqualCard = pPy.m_MyCard[pPy.m_SelC];
							if(cardChosen)
							{
								g_BackEqualCard = 100;
								if(Applet.itemBox.stackCardTurnView > 0)
								{
									Applet.itemBox.stackCardTurnView--;
								}
								GOSTOP_CheckBeforeSelect(pPy.m_SelC);
							}
						}
						// Any handled key ends an active enemy card view and clears the power
						// item.
						if(Applet.itemBox.enemyCardView > 0)
						{
							Applet.itemBox.enemyCardView = -1;
							Applet.itemBox.powerItemUseArr = 0;
							powerItemApply = -1;
						}
					}
				}
				break;
				
			case 50:
				// bTwoSelect blocks a second choice until the delayed state change has run.
				if(bTwoSelect) break;
				
				if(Applet.KeyPressCheck(14) && !bViewBoard)
				{
					// Choosing go records the play count of that call and adds one to the player's
					// go count.
					m_Player[m_CurPlayer].m_GoPoint = m_PlayCount;
					m_Player[m_CurPlayer].m_GoCnt++;
					DelayState_Out(80, 6);
					keyStore = 14;
					bTwoSelect = true;
					Sound.SetEf(1, 0);
				}
				else if(Applet.KeyPressCheck(15) && !bViewBoard)
				{
					DelayState_Out(81, 6);
					keyStore = 15;
					bTwoSelect = true;
					Sound.SetEf(1, 0);
				}
				else if(Applet.KeyPressCheck(10))
				{
					bViewBoard = !bViewBoard;
					Sound.SetEf(2, 0);
					TouchSetting(0, 0);
					if(Applet.netManager.adControl.CheckBannerVisible())
					{
						Applet.netManager.adControl.HideBannerAd();
					}
				}
				else if(Applet.KeyPressCheck(16))
				{
					bViewBoard = false;
					Sound.SetEf(2, 0);
					TouchSetting(0, 0);
				}
				break;
				
			case 51:
			case 52:
			case 53:
			{
				if(bTwoSelect) break;
				
				int selIndex = -1;
				if(Applet.KeyPressCheck_Ctrl(14) && !bViewBoard)
				{
					keyStore = 14;
					selIndex = 0;
				}
				else if(Applet.KeyPressCheck_Ctrl(15) && !bViewBoard)
				{
					keyStore = 15;
					selIndex = 1;
				}
				
				// With no card chosen only the board keys work, and the state stays the same.
				if(selIndex != 0 && selIndex != 1)
				{
					if(Applet.KeyPressCheck(10))
					{
						bViewBoard = !bViewBoard;
						Sound.SetEf(2, 0);
						TouchSetting(0, 0);
					}
					else if(Applet.KeyPressCheck(16))
					{
						bViewBoard = false;
						TouchSetting(0, 0);
					}
					break;
				}
				
				bTwoSelect = true;
				if(m_PlayState == 53)
				{
					if(selIndex == 1)
					{
						// In state 53 choosing the second option moves card 32 from kind 6 into
						// the taken cards as kind 1.
						m_Player[m_CurPlayer].SetGetCard(32, 1);
						m_Player[m_CurPlayer].CardDelete_Kind(6, 32);
					}
					DelayState_Out(43, 6);
				}
				else
				{
					// the card not chosen is kept aside
					if(m_PlayState == 51)
					{
						m_Player[m_CurPlayer].m_NotChoBack1 = m_Player[m_CurPlayer].m_ChoCard[selIndex == 0 ? 1 : 0];
						DelayState_Out(27, 6);
					}
					else if(m_PlayState == 52)
					{
						m_Player[m_CurPlayer].m_NotChoBack2 = m_Player[m_CurPlayer].m_ChoCard[selIndex == 0 ? 1 : 0];
						DelayState_Out(28, 6);
					}
					selectCardStore = m_Player[m_CurPlayer].m_ChoCard[selIndex];
					// The chosen card is moved to slot 0 so later steps read only m_ChoCard[0].
					m_Player[m_CurPlayer].m_ChoCard[0] = m_Player[m_CurPlayer].m_ChoCard[selIndex];
				}
				Sound.SetEf(1, 0);
				break;
			}
			
			default:
				break;
			}
			break;
		}
		}
		Applet.KeyPressReset();
		
		return true;
	}

}
