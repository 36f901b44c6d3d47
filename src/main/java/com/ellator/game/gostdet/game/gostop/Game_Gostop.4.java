package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.cdata.GameEvtAction;
import com.ellator.game.gostdet.cdata.GameInterface;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.data.GameCharInfo;
import com.ellator.game.gostdet.data.InviteBox;
import com.ellator.game.gostdet.data.M_Compensation;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.lib.AniContainer;
import com.ellator.game.gostdet.lib.ClbLoader;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.myImage;

public class Game_Gostop implements GameInterface {

	public static byte[] GwangCardIndex = { 0, 8, 28, 40, 44 };

	public int tick;
	public int m_pro_tick;
	public int m_GameFocus_tick;
	public int result_step; // 게임결과 단계 저장
	public int gameResult_ex;
	public boolean bViewBoard;
	public int m_GameFocus;
	public int m_GameFocus_runState;
	public int m_GameFocus_delay;
	public int m_NextGameFocus;
	public int m_CurrentPro;
	public int m_BeforePro;
	public int m_Pro_runState;
	public int m_NextPro;
	public int m_step;
	public int m_delay_state_out;
	public int m_delay_state_in;
	public int m_NextState;
	public int viewEatCard;
	public int EQX;
	public int EQY;
	public int m_SoundIndex;
	public int m_StrikePower;
	public int m_GameForceStop;
	public int[] m_GameResultMoneyArr = new int[3];

	public int m_CardFlashTick;
	public GameEvtAction gameEvent = new GameEvtAction();

	public int m_CurPlayer;

	public GamePlayer[] m_Player = new GamePlayer[2];
	public int m_Winner;

	public BACKCARD[] m_BCard = new BACKCARD[12];
	public myImage imgTemp_play[] = new myImage[25];
	public AniContainer aniTemp_play[] = new AniContainer[3];

	public int m_PlayState;

	public boolean viewResultQuest;
	public int missionViewTick;

	public boolean checkStageSkill;
	public int jocboSkillTick;

	public int stageMulty;
	public int straightLose;
	public int missionSuccessTick;
	public int skillDefenceTick;
	public int heroMultyChangeTick;

	//고스톱 초기 설정
	public void StartGamePlay()
	{
		ChangeProcessState( 1 );
	}

	public int UpdateGame()
	{
		tick++;

		m_Player[0].Update();
		m_Player[1].Update();

		if(gameEvent.bAction == false)
		{
			// While no event action runs, an active script takes the whole frame, so the
			// countdowns, state updates and queued sound below wait until it ends.
			if(UpdateScript()) return 0;
		}

		if(skillDefenceTick>0) skillDefenceTick--;
		if(missionSuccessTick>0) missionSuccessTick--;
		if(heroMultyChangeTick>0) heroMultyChangeTick--;

		CheckUpdateHeroMulty();

		m_pro_tick++;
		viewEatCard = 0;

		// Run state 2 means a transition is pending: after more than 5 ticks the state queued by
		// ChangeNextProPush is entered, and the tick restarts at 1.
		if(m_Pro_runState == 2)
		{
			if(m_pro_tick > 5)
			{
				ChangeProcessState(m_NextPro);
				m_pro_tick = 1;
			}
		}

		// Run state 1 is the entry phase set by ChangeProcessState; it settles to 0 after more
		// than 5 ticks.
		if(m_Pro_runState == 1)
		{
			if(m_pro_tick > 5)
			{
				m_Pro_runState = 0;
			}
		}

		switch( m_CurrentPro )
		{
			// The opening state holds for 10 ticks before dealing starts in state 40.
			case 1:
				if(m_pro_tick > 10)
				{
					ChangeProcessState(40);
					Applet.MakeBackImage(1, 0, 0);
				}
			break;

			case 2:
				UpdateSelctFirst();
			break;

			case 40:
				UpdateCardGive();
			break;

			case 41:
				UpdateStageInfo();
			break;

			case 60:
				UpdatePlayResult();
			break;

			case 45:
				if(m_Pro_runState == 2)
				{
					if(m_pro_tick > 5)
					{
						GameMain.TempImageDeleteAll(); // 다음화로 넘어가기전에 모든 임시 이미지를 지운다
						ChangeProcessState(50);
					}
				}
			break;

			case 50:
			{
				m_GameFocus_tick++;
				missionViewTick++;

				// The focus changes only when a positive delay counts down to 0; a delay of 0
				// leaves the current focus untouched.
				if(m_GameFocus_delay > 0)
				{
					m_GameFocus_delay--;
					if(m_GameFocus_delay == 0) ChangeGameFocus(m_NextGameFocus);
				}

				switch(m_GameFocus)
				{
					case 0:
						if(gameEvent.bGamePause == false) GOSTOP_PlayControl();

						if(gameEvent.bAction == true)
						{
							EVE_Control();
						}

						if( TouchScreen.bTouch == true )
						{
							if(TouchScreen.clk_value == 10)
							{
								viewEatCard = 1;
							}
						}
					break;
				}
			}
			break;
		}

		// Only one sound is played per frame; a nonzero strike power overrides the chosen index
		// with 9, and both are reset so the next frame starts with nothing queued.
		if( m_SoundIndex >= 0 )
		{
			if( m_StrikePower > 0 ) m_SoundIndex = 9;

			Sound.SetEf(m_SoundIndex, 1);

			m_SoundIndex = -1;
			m_StrikePower = 0;
		}

		return 0;
	}

	public void PaintGame()
	{
		int _x = Graph.lcd_cw;
		int _y = 0;

		switch( m_CurrentPro )
		{
			case 2:
				BC_DrawBack( _x, _y );
				BC_DrawUi( _x, _y );
				PaintSelectFirst(_x, Graph.lcd_ch - 60);
			break;

			case 40:
				PaintCardGive(_x, _y);
			break;

			case 41:
			{
				DrawMainLoop( _x, _y );
				if(bViewBoard == false) PaintStageInfo( _x, _y + Graph.lcd_ch - 90, imgTemp_play, m_Pro_runState, m_pro_tick);
			}
			break;

			case 60:
			{
				DrawPlayLoop( _x, _y );
				PaintPlayResult( _x, _y );
			}
			break;

			case 50:
			{
				DrawPlayLoop( _x, _y );
			}
			break;

			case 53:
				DrawPlayLoop( _x, _y );
				PaintDayQuestSuccess();
			break;

			case 54:
				DrawPlayLoop( _x, _y );
				PaintStepQuestSuccess();
			break;

			case 55:
				DrawPlayLoop( _x, _y );
				PaintStepQuestAllClear();
			break;

			case 1:
			case 45:
				BC_DrawBack( _x, _y );
				BC_DrawUi( _x, _y );
			break;
		}

		if( Applet.gameScript.scriptMode > 0 )
		{
			Applet.gameScript.Draw();
		}
	}

	/**
	 * This frees all 25 image slots and 3 animation slots and nulls them, so later loads start
	 * from empty slots.
	 */
	public void TempImageDeleteAll()
	{
		int i;

		for( i =0;i< 25;i++ )
		{
			cons.SAFE_DELETE_IMAGE( imgTemp_play[i] );
			imgTemp_play[i] = null;
		}

		for( i =0;i<3;i++ )
		{
			cons.SAFE_DELETE_ANICONTAINER( aniTemp_play[i] );
			aniTemp_play[i] = null;
		}
	}

	public void TempImageDelete(int index)
	{
		cons.SAFE_DELETE_IMAGE( imgTemp_play[index] );
		imgTemp_play[index] = null;
	}

	public void UserChangeCard()
	{
		m_CardFlashTick = -1;
	}

	/**
	 * This stores the screen position of card src for the effect to use later; src must be from 0
	 * to 11.
	 */
	public void SetEGXY(int src)
	{
		EQX = m_BCard[src].x;
		EQY = m_BCard[src].y;
	}

	public void DelayState_Out(int new_state,int new_delay)
	{
		m_delay_state_out = new_delay;
		m_NextState = new_state;
	}

	public void DelayState_In(int new_state,int new_delay)
	{
		m_delay_state_in = new_delay;
		m_NextState = new_state;
	}

	/**
	 * Both delayed focus changes reset the focus tick and free the temporary images now, but the
	 * focus itself changes only when the delay runs out in state 50.
	 */
	public void DelayGameFocus_Out(int new_gameFucus,int new_delay)
	{
		m_GameFocus_delay = new_delay;
		m_NextGameFocus = new_gameFucus;

		m_GameFocus_tick = 0;
		m_GameFocus_runState = 2;

		TempImageDeleteAll();// 다음 포커스로 넘어갈때 일단 모든 임시 이미지 삭제
	}

	public void DelayGameFocus_In(int new_gameFucus,int new_delay)
	{
		m_GameFocus_delay = new_delay;
		m_NextGameFocus = new_gameFucus;

		m_GameFocus_tick = 0;
		m_GameFocus_runState = 1;

		TempImageDeleteAll();// 다음 포커스로 넘어갈때 일단 모든 임시 이미지 삭제
	}

	public void ChangeGameFocus(int new_focus)
	{
		m_GameFocus = new_focus;
		m_GameFocus_tick = 0;

		TouchSetting(0,0);
	}

	public void ChangeProState_RunState(int new_state)
	{
		m_Pro_runState = new_state;
		m_pro_tick = 0;
	}

	public void ChangeNextProPush(int nextPro)
	{
		m_NextPro = nextPro;
		ChangeProState_RunState(2);
	}

	public void ChangeProcessState(int new_state)
	{
		// This must run before m_CurrentPro is overwritten, because the banner shown on entering
		// state 60 is hidden only when leaving that state.
		if(m_CurrentPro==60)
		{
			Applet.netManager.adControl.HideBannerAd();
		}

		m_BeforePro = m_CurrentPro;
		m_CurrentPro = new_state;
		m_step = 0;

		ChangeProState_RunState(1);

		// Temporary images are cleared before the switch below, so the images each state loads
		// there stay alive for that state.
		TempImageDeleteAll();// 다음 상태로 넘어갈때 일단 모든 임시 이미지 삭제

		switch( m_CurrentPro )
		{
			case 1:
				GOSTOP_StageInit();
			break;

			case 2:
			{
				GOSTOP_StageInit();

				int card_index = ClbUtil.Rand(5);

				// The two chosen cards are a Gwang card and the card 3 after it, in random order;
				// for example, card_index 2 gives 28 and 31.
				if(ClbUtil.Rand(100)<50)
				{
					m_Player[0].m_ChoCard[0] = GwangCardIndex[card_index];
					m_Player[0].m_ChoCard[1] = GwangCardIndex[card_index] + 3;
				}
				else
				{
					m_Player[0].m_ChoCard[1] = GwangCardIndex[card_index];
					m_Player[0].m_ChoCard[0] = GwangCardIndex[card_index] + 3;
				}

				imgTemp_play[0] = ClbLoader.CreateImage(804, 15, 0);
				imgTemp_play[1] = ClbLoader.CreateImage(4804, 15, 0);
			}

			break;

			case 40:

				GameMain.SetVoiceSound(m_Player[m_CurPlayer].gameCha.m_style, 64,stageMulty,0L, 0);

			break;

			case 41:

				bViewBoard = false;
				checkStageSkill = false;
				jocboSkillTick = 0;

				imgTemp_play[0] = ClbLoader.CreateImage(4805, 0, 0);
				imgTemp_play[1] = ClbLoader.CreateImage(4807, 0, 0);

				imgTemp_play[2] = ClbLoader.CreateImage(4821, 15, 0);
				imgTemp_play[3] = ClbLoader.CreateImage(4822, 15, 0);

				Sound.SetEf(4, 0);

			break;

			case 53:
			case 54:
			case 55:
				Sound.SetEf(19, 0);
				CharacterManager.ChangeCharFaceControl(m_Player[0].gameCha.cha_kind, 1, 50, false, true, 0);
			break;

			case 60:
			{
				int i;
				Applet.itemBox.StageEnd();

				bViewBoard = false;

				viewResultQuest = false;
				gameResult_ex = 0;
				result_step = 0;

				CalcGameResult();

				if( Applet.playMode == 2 && Applet.inviteData.curInviteData.GetSuccess() == 0 && Applet.inviteData.curInviteData.CheckSuccess() > 0 )
				{
					byte d_level = Applet.inviteData.curInviteData.GetDifficult();

					// This range keeps the three reads at d_level*3 inside the table; level 19
					// reads entries 57 to 59.
					if( d_level >= 0 && d_level < 20 )
					{
						M_Compensation tempCompensation = Applet.tempCompensation;
						tempCompensation.Set(InviteBox.compensation_allin[d_level*3+0],
							InviteBox.compensation_allin[d_level*3+1],InviteBox.compensation_allin[d_level*3+2]);
						Applet.tempCompensation.Apply(false,true);
						Applet.AddNoticeString("올인보상:"+ Applet.tempCompensation.ToString(1), 4);

						CharacterManager.defaultHeroData.AddInviteTotalCnt(1); // 초대시스템의 성공회수를 1회 올린다.
						Applet.SaveFile(3,0,0);
					}

					Applet.inviteData.SaveInviteData(Applet.inviteData.curSelect); // 성공정보 저장
				}


				GameCharInfo player_charData = m_Player[0].gameData;
				GameCharInfo enemy_charData = m_Player[1].gameData;

				Applet.skillBox.specialBuy = -1;

				// An enemy with no money left counts as an all-in, and EnemyAllinApply sets
				// specialBuy to 3, which skips the offer loop below.
				if(enemy_charData.GetMoney() <= 0 )
				{
					EnemyAllinApply();
					Applet.npcControl.enemy.SetCurGage(Applet.npcControl.enemy.GetMaxGage());
				}
				else
				{
					Applet.netManager.adControl.ShowBannerAll();
				}

				if(Applet.skillBox.specialBuy == -1)
				{
					// The loop stops at the first offer that applies. An offer is tried only while
					// its flag is 0 and sets the flag to 1 when made, so each is shown once until
					// EnemyAllinApply clears the flags.
					for( i=21;i<=23 && Applet.skillBox.specialBuy==-1;i++)
					{

						if(Applet.GetCDataIndex(i) == 0)
						{
							switch(i)
							{
								case 21:

									if( m_Winner == 0 && m_Player[0].m_TotalScore >= 1000)
									{
										Applet.skillBox.specialBuy = 0;
										Applet.SetCDataIndex(21, 1);
									}

								break;

								case 22:

									if( m_Winner == 0 && (m_Player[m_Winner].m_PEndFlag1&0x10) != 0 )
									{
										if( m_Player[m_Winner].m_MkCk[2] >= 3 && m_Player[m_Winner].GetScore(8) > 0 )
										{
											Applet.skillBox.specialBuy = 1;
											Applet.SetCDataIndex(22, 1);
										}
									}

								break;

								case 23:

									if( player_charData.GetMoney() <=0  || straightLose >=3 )
									{
										Applet.skillBox.specialBuy = 2;
										Applet.SetCDataIndex(23, 1);
									}

								break;
							}
						}
					}
				}

				m_GameForceStop = 0;
				// The result history is recorded only for a player win with a total score of at
				// least 7; the newest score goes into slot 0.
				if( m_Winner == 0 && m_Player[0].m_TotalScore >= 7)
				{
					ClbUtil.memcpy(m_GameResultMoneyArr,0,m_GameResultMoneyArr,1,2);
					m_GameResultMoneyArr[0] = m_Player[0].m_VScore;
				}
				Applet.SaveFile( 10, 0, 0 );

				int changeFase_player = 0;
				int changeFase_enemy = 0;

				// The faces reflect the outcome: the side that went broke gets 5 and the other
				// side 2. Otherwise the winner gets 1 and the loser 4.
				if(enemy_charData.GetMoney() <= 0)
				{
					CharacterManager.charControlEne.SetShake(10, 0, 1, 15);
					Applet.AddEffectList(11,Graph.lcd_cw - 270, 75, 1,0,0);

					GameMain.SetVoiceSound( m_Player[(m_CurPlayer+1)%2].gameCha.m_style,3, 0, 0L, 0 );

					changeFase_player = 2;
					changeFase_enemy = 5;
				}
				else if(player_charData.GetMoney() <= 0)
				{
					changeFase_player = 5;
					changeFase_enemy = 2;
				}
				else if (m_Winner == 0)
				{
					changeFase_player = 1;
					changeFase_enemy = 4;
				}
				else
				{
					changeFase_player = 4;
					changeFase_enemy = 1;
				}

				m_Player[0].m_Face = changeFase_player;
				m_Player[1].m_Face = changeFase_enemy;

				CharacterManager.ChangeCharFaceControl(m_Player[0].gameCha.cha_kind, m_Player[0].m_Face, 5000, false, true , 0);
				CharacterManager.ChangeCharFaceControl(m_Player[1].gameCha.cha_kind, m_Player[1].m_Face, 5000, false, true , 1);

				imgTemp_play[1] = ClbLoader.CreateImage(827, 15, 0);
				imgTemp_play[2] = ClbLoader.CreateImage(4801, 15, 0);
				imgTemp_play[3] = ClbLoader.CreateImage(4800, 15, 0);
				imgTemp_play[4] = ClbLoader.CreateImage(4823, 15, 0);

				// specialBuy 0 to 3 selects one of four images starting at 4828; -1 means no
				// offer, and then nothing is saved or loaded.
				if( Applet.skillBox.specialBuy >= 0 && Applet.skillBox.specialBuy < 4 )
				{
					Applet.SaveFile( 2, 0, 0);
					imgTemp_play[8] = ClbLoader.CreateImage( 4827 );
					imgTemp_play[9] = ClbLoader.CreateImage( 4828+Applet.skillBox.specialBuy );
				}

				Sound.SetEf(2,0);
			}
			break;
		}

		TouchSetting(0,0);
	}

	public void EnemyAllinApply()
	{
		CharacterManager.defaultHeroData.AddLevel(1);
		GameMain.StageClearApply();
		Applet.skillBox.specialBuy = 3;

		Applet.SetCDataIndex(21, 0);
		Applet.SetCDataIndex(22, 0);
		Applet.SetCDataIndex(23, 0);

	}

	public void ChangePlayState_Check(int new_state)
	{
		// Negative states are ignored, and the current state is not re-entered.
		if( new_state < 0 ) return;

		if(new_state != m_PlayState)
		{
			ChangePlayState(new_state);
		}
	}
}
