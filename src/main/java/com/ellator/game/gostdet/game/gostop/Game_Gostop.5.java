package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.cdata.GameInterface;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.fbrconfig;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.lib.ClbLoader;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.myImage;

public class Game_Gostop implements GameInterface
{
	
	public myImage [] imgTemp_play = new myImage[25];
	public int gameProStep;
	public int m_tick_state;
	
	public int playTurnMaxCount = 18;
	
	
	public GamePlayer [] m_Player = new GamePlayer[2];
		
	public boolean m_bForceNextState;
	public boolean bServiceCardTakePee;
	
	public int m_PlayCount;
	public int m_PlayState,m_BeforeState,m_CurPlayer,m_TurnupState;
	
	public int m_TurnupCard;
	public int m_TakeCardKind,m_TakeCardCount;
	public int m_PickupCount;
	public int m_GameForceStop;
	
	
	public int m_NogameCnt;
	
	public long m_TurnMoney;
	public int m_TurnScore;
	public boolean bViewBoard;
	
	public boolean bTwoSelect;
	
	/**
	 * Switches the play state machine to TurnState: runs exit work for the old state, records it
	 * in m_BeforeState, resets the tick and temp images, then runs entry work for the new state.
	 * Always returns true, including after a nested transition.
	 */
	public boolean ChangePlayState(int TurnState) 
	{
		GamePlayer NowPlayer = m_Player[m_CurPlayer];
		
		// Exit actions are keyed on the state being left, so they must run before m_PlayState is
		// overwritten below.
		switch(m_PlayState)
		{
		case 50:
			Applet.netManager.adControl.HideBannerAd();
			break;
		case 27: 
			// Leaving state 27 clears the turn-up card to 100 and remembers which state followed
			// the turn-up.
			m_TurnupCard = 100;
			m_TurnupState  = TurnState;
			break;
		}
		
		// m_BeforeState is only correct if saved here; a nested ChangePlayState call overwrites it
		// again with the intermediate state.
		m_BeforeState = m_PlayState;
		m_PlayState   = TurnState;
		m_tick_state  = 0;
		
		m_bForceNextState = false;
		
		// Temp images are released before any entry case loads new ones, so states 50 to 53 start
		// from an empty imgTemp_play.
		TempImageDeleteAll();
		
		int Cnt = 0;

		switch(TurnState)
		{
		case 0:
			gameProStep = 1;
			break;
		case 3:
		{
			// The flags are summed before state 6 clears them, so the animation shows the same
			// count that state 6 later takes as blood cards.
			int sumFlag = NowPlayer.m_BombFlag + NowPlayer.m_ThreeFlag + NowPlayer.m_KissFlag + NowPlayer.m_EqualFlag
					+ NowPlayer.m_AllFlag + NowPlayer.m_BonusFlag + NowPlayer.m_SpecialPeeTakeFlag;
			SetAniEvent(m_CurPlayer, 62, sumFlag, 0, 0);
		}
		break;
		case 4:
			SetAniEvent(m_CurPlayer, 66, 0, 0, 0);
			break;
		case 5:
			SetAniEvent(m_CurPlayer, 64, 0, 0, 0);
			break;
		case 6:
			PY_GetBloodCard(NowPlayer.m_BombFlag + NowPlayer.m_ThreeFlag +
					NowPlayer.m_KissFlag  + NowPlayer.m_EqualFlag + NowPlayer.m_AllFlag + NowPlayer.m_BonusFlag + NowPlayer.m_SpecialPeeTakeFlag);
			
			SetTakeCardInitPosition(NowPlayer, 0);
			NowPlayer.m_BombFlag 		= 0;
			NowPlayer.m_ThreeFlag 		= 0;
			NowPlayer.m_KissFlag  		= 0;
			NowPlayer.m_EqualFlag 		= 0;
			NowPlayer.m_AllFlag 		= 0;
			NowPlayer.m_BonusFlag 		= 0;
			// m_SelfThreeFlag is cleared here but is not part of the sum passed to
			// PY_GetBloodCard.
			NowPlayer.m_SelfThreeFlag 	= 0;
			NowPlayer.m_SpecialPeeTakeFlag = 0;
			
			break;
		case 21:
			SetAniEvent(m_CurPlayer, 54, 0, 0, 0);
			break;
		case 22:
			CharacterManager.ChangeCharFaceControl(NowPlayer.gameCha.cha_kind, 1, 40, false, true, m_CurPlayer);
			Applet.npcControl.AddAttack(8, 0, m_CurPlayer);
			break;
		case 103:
			SetAniEvent(m_CurPlayer, 62, 1, 0, 0);
			break;
		case 104:
			PY_GetBloodCard(1);
			SetTakeCardInitPosition(NowPlayer, 0);
			break;
		case 15:
			if( m_CurPlayer == 0 )
			{
				TouchSetting(0, 0);
				UserChangeCard();
			}
			break;
		case 27:
			if( PY_DifficultyTurnMix() < 0 && m_CurPlayer == 0 )
				PY_UserHelpAfter();
			break;
		case 45:
			bTwoSelect = false;
			
			if( Applet.dayQuest.UpdateResult() > 0 )
				ChangeProcessState(53);
			else if( Applet.stepQuest.CheckQuestScore() > 0 )
				ChangeProcessState(54);
			else
				ChangeProcessState(60);
			break;
		case 69:
		case 70:
		case 71:
		case 72:
		case 73:
			// m_PlayState already equals TurnState here, so the slot is TurnState - 69, from 0 to
			// 4; for example, 71 marks slot 2.
			NowPlayer.m_Emergency[m_PlayState - 69] = 1;
			CharacterManager.ChangeCharFaceControl(NowPlayer.gameCha.cha_kind, 1, 30, false, true, m_CurPlayer);
			// The animation id follows the state in the same order; for example, 70 gives 58.
			SetAniEvent(m_CurPlayer, 57 + m_PlayState - 69,0,0,0);
			if( m_CurPlayer == 0 )
			{
				int charCode = 0;
				// State 73 has no inner case, so it sends no partner attack.
				switch(m_PlayState)
				{
					case 69:
					{
						charCode = 5;
				
						// assist.charIndex is compared one above charCode; for example, charCode 5
						// matches charIndex 6.
						if( Applet.npcControl.assist.charIndex - 1 == charCode )
						{
							int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 0, 0);
							Applet.npcControl.AddAssistAttack(18, k_Code);
						}
						else if( Applet.npcControl.GetSceneType() == 1 && CharacterManager.curWomanIndex == charCode )
						{
							int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 0, 0);
							Applet.npcControl.AddAttack(18, k_Code, m_CurPlayer);
						}
						else
							Applet.partnerControl.AddAttackCommand(charCode, 0, 0);
					}
					break;
					case 70:
					{
						charCode = 1;
				
						if( Applet.npcControl.assist.charIndex - 1 == charCode )
						{
							int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 0, 0);
							Applet.npcControl.AddAssistAttack(18, k_Code);
						}
						else if( Applet.npcControl.GetSceneType() == 1 && CharacterManager.curWomanIndex == charCode )
						{
							int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 0, 0);
							Applet.npcControl.AddAttack(18, k_Code, m_CurPlayer);
						}
						else
							Applet.partnerControl.AddAttackCommand(charCode, 0, 0);
					}
					break;
					case 71:
					{
						charCode = 0;
				
						if( Applet.npcControl.assist.charIndex - 1 == charCode )
						{
							int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 0, 0);
							Applet.npcControl.AddAssistAttack(18, k_Code);
						}
						else if( Applet.npcControl.GetSceneType() == 1 && CharacterManager.curWomanIndex == charCode )
						{
							int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 0, 0);
							Applet.npcControl.AddAttack(18, k_Code, m_CurPlayer);
						}
						else
							Applet.partnerControl.AddAttackCommand(charCode, 0, 0);
					}
					break;
					case 72:
					{
						charCode = 4;
				
						if( Applet.npcControl.assist.charIndex - 1 == charCode )
						{
							int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 0, 0);
							Applet.npcControl.AddAssistAttack(18, k_Code);
						}
						else if( Applet.npcControl.GetSceneType() == 1 && CharacterManager.defaultHeroData.GetCurWoman() == charCode )
						{
							int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 0, 0);
							Applet.npcControl.AddAttack(18, k_Code, m_CurPlayer);
						}
						else
							Applet.partnerControl.AddAttackCommand(charCode, 0, 0);
					}
					break;
				}
			}
			break;
		case 74:
		case 75:
		case 76:
		case 77:
		case 78:
			// This writes into the opponent's slot, not the current player's, and then moves
			// straight on to state 44.
			NowPlayer.OtherPlayer.m_Emergency[TurnState - 74] = -8;
			CharacterManager.ChangeCharFaceControl(NowPlayer.gameCha.cha_kind, 4, 30, false, true, m_CurPlayer);
			// The nested call runs state 44's entry work and leaves m_BeforeState set to this
			// state, not the one before it.
			ChangePlayState(44);
			break;
		case 90:
			CharacterManager.ChangeCharFaceControl(NowPlayer.gameCha.cha_kind, 1, 40, false, true, m_CurPlayer);
			SetAniEvent(m_CurPlayer, 55, 0, 0, 0);
			break;
		case 8:
			SetAniEvent(m_CurPlayer, 65, m_TakeCardKind, 0, 0);
			break;
		case 9:	
			SetAniEvent(m_CurPlayer, 66, 0, 0, 0);
			break;	
		case 10:
			
			// Only kind 4 takes m_TakeCardCount cards; every other kind takes exactly one.
			if( m_TakeCardKind == 4 )
				Cnt = m_TakeCardCount;
			else
				Cnt = 1;
			
			// Kinds 4 and 8 go through the blood-card path with init position 0; other kinds are
			// taken one by one with position 1.
			if( m_TakeCardKind == 4 || m_TakeCardKind == 8 )
			{
				PY_GetBloodCard(Cnt);
				SetTakeCardInitPosition(NowPlayer, 0);
			}
			else
			{
				for(int i=0;i<Cnt;i++)
					PY_TakeCard(m_TakeCardKind);
				
				SetTakeCardInitPosition(NowPlayer, 1);
			}
			break;
		case 40:
		{
			GOSTOP_CheckPickup();
			
			if( bServiceCardTakePee )
			{
				// The loop runs from m_PickupCount down to index 0 inclusive, so a negative
				// m_PickupCount adds nothing. Each picked-up card from 48 to 51 adds one bonus
				// flag.
				for(int i=m_PickupCount;i>=0;i--)
					if( NowPlayer.m_PicCard[i] >= 48 &&  NowPlayer.m_PicCard[i] <= 51)
						NowPlayer.m_BonusFlag += 1;
			}
			
			// count the special cards the player has picked up
			int sg_bCnt = 0;
			// At most twelve cards count: the five in GwangCardIndex plus 32, 41, 47 and 48 to 51.
			// The gauge is only pushed when at least one is held.
			for(int i=0;i<5;i++)
			{
				if( NowPlayer.CheckPickupCard(GwangCardIndex[i]) )
					sg_bCnt++;
			}
			
			if( NowPlayer.CheckPickupCard(32) )
				sg_bCnt++;
			
			if( NowPlayer.CheckPickupCard(41) )
				sg_bCnt++;
			
			if( NowPlayer.CheckPickupCard(47) )
				sg_bCnt++;
			
			if( NowPlayer.CheckPickupCard(48) )
				sg_bCnt++;
			
			if( NowPlayer.CheckPickupCard(49) )
				sg_bCnt++;
			
			if( NowPlayer.CheckPickupCard(50) )
				sg_bCnt++;
			
			if( NowPlayer.CheckPickupCard(51) )
				sg_bCnt++;
			
			
			if( sg_bCnt > 0 )
				PushDrawGageIncrease(sg_bCnt);
		}
		break;
		case 41:
			
			// The animation plays only when nothing was picked up and mark 6 is not set. Mark 6 is
			// then cleared either way.
			if( m_PickupCount < 0 && 
			   NowPlayer.m_MkCk[6] == 0 )
				SetAniEvent(m_CurPlayer, 50, 0, 0, 0);
			
			NowPlayer.m_MkCk[6] = 0;
			
			break;
		case 42:
			
			NowPlayer.m_AllFlag = 1;
			NowPlayer.clearAllCnt += 1;
			
			SetAniEvent(m_CurPlayer, 81, 0, 0, 0);
			Applet.npcControl.AddAttack(7, 0, m_CurPlayer);
			
			break;
		case 50:
		case 51:
		case 52:
		case 53:
			
			bTwoSelect = false;
			
			if( m_PlayState == 50 )	
			{
				CheckScoreMoney(1);
				
				// When the turn limit is reached, the state jumps to 82 and returns before any
				// board images are loaded for state 50.
				if( m_PlayCount >= playTurnMaxCount )
				{
					ChangePlayState(82);
					return true;
				}
				
				// The voice line plays only after more than two Go calls while player 1 has a
				// VScore below 3.
				if( NowPlayer.m_GoCnt > 2 && m_Player[1].m_VScore < 3 )
				{
					// Scores above 100 trigger it with chance m_TurnScore/200; for example, 150
					// gives 75 percent. Otherwise it triggers when the turn money exceeds a
					// quarter of player 1's money; for example, 1000 gives a threshold of 250,
					// using integer division.
					if( (m_TurnScore > 100 && ClbUtil.Rand(200) < m_TurnScore) || 
						(m_TurnMoney > m_Player[1].gameData.GetMoney()/4L) ) 		GameMain.SetVoiceSound(m_Player[1].gameCha.m_style, 5, 0, 0L, 0);
				}
				
				int k_BanCnt = fbrconfig.getGOSTOP_BANNER_CNT();
				// Banners are shown only while the Go count is below the configured banner count.
				if( NowPlayer.m_GoCnt < k_BanCnt )	
					Applet.netManager.adControl.ShowBannerAll();
			}
			
			bViewBoard = false;
			// State 50 loads images 804 and 826 into slots 1 and 6. The other states load 804, and
			// state 53 also loads 805 into slot 2.
			if( m_PlayState == 50 )
			{
				imgTemp_play[1] = ClbLoader.CreateImage(804, 15,0);
				imgTemp_play[6] = ClbLoader.CreateImage(826, 15,0);
			}
			else 
			{
				imgTemp_play[1] = ClbLoader.CreateImage(804, 15,0);
				if( m_PlayState == 53 )
					imgTemp_play[2] = ClbLoader.CreateImage(805, 0,0);
			}
			
			TouchSetting(0, 0);
			
			Sound.SetEf(12, 0);
			break;
		case 57:
			CheckScoreMoney(1);
			
			// This is the same turn-limit check as state 50, but without returning early.
			if( m_PlayCount >= playTurnMaxCount )
				ChangePlayState(82);
			break;
		case 83:
			++m_NogameCnt;
			if( m_NogameCnt > 3 ) m_NogameCnt = 3;			// the no-game count is capped at 3
			m_GameForceStop = 0;
			
			// Progress is saved right after the no-game count changes, so the capped value is the
			// one stored.
			Applet.SaveFile(1, 		 0,0);
			Applet.SaveFile(2, 			 0,0);
			Applet.SaveFile(10, 	 0,0);
			Applet.SaveFile(3, 	 CharacterManager.defaultHeroIndex,0);
			
			SetAniEvent(m_CurPlayer, 86, 0, 0, 0);
			break;
		case 94:
			SetAniEvent(m_CurPlayer, 62, 1, 0, 0);
			break;
		case 95:
			PY_GetBloodCard(1);
			SetTakeCardInitPosition(NowPlayer, 0);
			break;
		case 55:
		case 56:
		case 58:
		case 59:
		case 60:
		case 61:
		case 62:
		case 65:
		case 66:
		case 67:
		case 68:
		case 80:
		case 81:
		case 82:
		case 93:
			{
				
				// Defaults are animation 74, face value 60 and face state 1. Each case overrides
				// only what differs, and state 61 and 93 fall to default, which sets aniEvent2 to
				// 0 and shows nothing.
				int aniEvent1 = m_CurPlayer;
				int aniEvent2 = 74;
				
				int cha_act_anim = -60;
				int aniStateIndex = 1;
				
				// Only states 81 and 82 settle money with argument 0, while states 50 and 57 use
				// 1.
				if( m_PlayState == 81 || m_PlayState == 82 )
				{
					CheckScoreMoney(0);
				}
				
				switch(m_PlayState)
				{
				case 55:
					aniEvent2 = 51;
					cha_act_anim = -40;
					break;
				case 56:
					aniEvent2 = 56;
					cha_act_anim = 0;
					aniStateIndex = 0;
					break;
				case 58:
					aniEvent2 = 68;
					cha_act_anim = -40;
					break;
				case 59:
					aniEvent2 = 69;
					cha_act_anim = -50;
					break;
				case 60:
					aniEvent2 = 70;
					break;
				case 62:
					aniEvent2 = 84;
					cha_act_anim = -40;
					break;
				case 65:
					aniEvent2   = 71;
					cha_act_anim = -40;
					break;
				case 66:
					aniEvent2   = 72;
					cha_act_anim = -40;
					break;
				case 67:
					aniEvent2   = 73;
					cha_act_anim = -40;
					break;
				case 68:
					cha_act_anim = -40;
					break;
				case 80:
					aniEvent2   = 52;
					break;
				case 81:
				case 82:
					aniEvent2   = 53;
					break;
				default:
					aniEvent2 = 0;
					cha_act_anim = 0;
					aniStateIndex = 0;
					break;
				}
				
				if( aniEvent2 > 0 )
				{
					SetAniEvent(aniEvent1, aniEvent2, 0, 0, 0);
					if( aniStateIndex > 0 )
					{
						if( cha_act_anim != 0 )
							CharacterManager.ChangeCharFaceControl(NowPlayer.gameCha.cha_kind, aniStateIndex, cons.ABS(cha_act_anim), false, true, m_CurPlayer);
					}
				}
		
				switch(m_PlayState)
				{
				case 62:
					Applet.npcControl.AddAttack(12, 0, m_CurPlayer);
					break;
				case 58:
					Applet.npcControl.AddAttack(4, 0, m_CurPlayer);
					break;
				case 59:
					Applet.npcControl.AddAttack(5, 0, m_CurPlayer);
					break;
				case 60:
					Applet.npcControl.AddAttack(6, 0, m_CurPlayer);
					break;
				case 65:
					Applet.npcControl.AddAttack(3, 0, m_CurPlayer);
					break;
				case 66:
					Applet.npcControl.AddAttack(0, 0, m_CurPlayer);
					break;
				case 67:
					Applet.npcControl.AddAttack(1, 0, m_CurPlayer);
					break;
				case 68:
					Applet.npcControl.AddAttack(2, 0, m_CurPlayer);
					break;
				case 80:
					Applet.npcControl.AddAttack(17, m_Player[m_CurPlayer].m_GoCnt, m_CurPlayer);
					break;
				case 81:
				case 82:
					Applet.npcControl.AddAttack(11, 0, m_CurPlayer);
					break;
				}
		
				if( m_CurPlayer == 0 )
				{
					switch(m_PlayState)
					{
					case 58:
					case 59:
					case 60:
						{
							int charCode = 2;
													      
							if( Applet.npcControl.assist.charIndex - 1 == charCode )
							{
								// State 60 passes 1 and states 58 and 59 pass 0. The fallback also
								// passes m_PlayState - 58, which is 0, 1 or 2.
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, (m_PlayState == 60) ? 1 : 0, 0);
								Applet.npcControl.AddAssistAttack(18, k_Code);
							}
							else if( Applet.npcControl.GetSceneType() == 1 && CharacterManager.curWomanIndex == charCode )
							{
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, (m_PlayState == 60) ? 1 : 0, 0);
								Applet.npcControl.AddAttack(18, k_Code, m_CurPlayer);
							}
							else
								Applet.partnerControl.AddAttackCommand(charCode, (m_PlayState == 60) ? 1 : 0, m_PlayState - 58);
						}
						break;
					case 62:
						{	
							int charCode = 3;
													      
							if( Applet.npcControl.assist.charIndex - 1 == charCode )
							{
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 1, 0);
								Applet.npcControl.AddAssistAttack(18, k_Code);
							}
							else if( Applet.npcControl.GetSceneType() == 1 && CharacterManager.curWomanIndex == charCode )
							{
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 1, 0);
								Applet.npcControl.AddAttack(18, k_Code, m_CurPlayer);
							}
							else
								Applet.partnerControl.AddAttackCommand(charCode, 1, 0);
						}
						break;
					case 65:
						{	
							int charCode = 5;
													      
							if( Applet.npcControl.assist.charIndex - 1 == charCode )
							{
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 1, 0);
								Applet.npcControl.AddAssistAttack(18, k_Code);
							}
							else if( Applet.npcControl.GetSceneType() == 1 && CharacterManager.curWomanIndex == charCode )
							{
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 1, 0);
								Applet.npcControl.AddAttack(18, k_Code, m_CurPlayer);
							}
							else
								Applet.partnerControl.AddAttackCommand(charCode, 1, 0);
						}
						break;
					case 66:
						{	
							int charCode = 1;
													      
							if( Applet.npcControl.assist.charIndex - 1 == charCode )
							{
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 1, 0);
								Applet.npcControl.AddAssistAttack(18, k_Code);
							}
							else if( Applet.npcControl.GetSceneType() == 1 && CharacterManager.curWomanIndex == charCode )
							{
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 1, 0);
								Applet.npcControl.AddAttack(18, k_Code, m_CurPlayer);
							}
							else
								Applet.partnerControl.AddAttackCommand(charCode, 1, 0);
						}
						break;
					case 67:
						{	
							int charCode = 0;
													      
							if( Applet.npcControl.assist.charIndex - 1 == charCode )
							{
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 1, 0);
								Applet.npcControl.AddAssistAttack(18, k_Code);
							}
							else if( Applet.npcControl.GetSceneType() == 1 && CharacterManager.curWomanIndex == charCode )
							{
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 1, 0);
								Applet.npcControl.AddAttack(18, k_Code, m_CurPlayer);
							}
							else
								Applet.partnerControl.AddAttackCommand(charCode, 1, 0);
						}
						break;
					case 68:
						{	
							int charCode = 4;
													      
							if( Applet.npcControl.assist.charIndex - 1 == charCode )
							{
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 1, 0);
								Applet.npcControl.AddAssistAttack(18, k_Code);
							}
							else if( Applet.npcControl.GetSceneType() == 1 && CharacterManager.curWomanIndex == charCode )
							{
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 1, 0);
								Applet.npcControl.AddAttack(18, k_Code, m_CurPlayer);
							}
							else
								Applet.partnerControl.AddAttackCommand(charCode, 1, 0);
						}
						break;
					}
				}
			}
			break;
		}
		
		return true;
	}
	
	/**
	 * Five card indices checked as a group when counting special pickups in state 40.
	 */
	static public byte [] GwangCardIndex = {0,(byte)8,(byte)28,(byte)40,(byte)44};
	
}
