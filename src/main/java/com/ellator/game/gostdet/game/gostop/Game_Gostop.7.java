package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.cdata.GameEvtAction;
import com.ellator.game.gostdet.cdata.GameInterface;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.lib.ClbUtil;

/**
 * Round controller for one two-player hand; the Control* methods read m_PlayState and return the
 * next state number, returning m_PlayState itself to stay in the current state.
 */
public class Game_Gostop implements GameInterface {

	public int m_GameFocus;	//화면이동 값

	public GameEvtAction gameEvent = new GameEvtAction(); // 게임 도중에 나타나는 프레임 이벤트 
	public  int m_PushCnt;
	public  int pushPerMulty;
	public  int m_CurPlayer;	//현재 플레이어 번호
	
	public  int m_TakeCardCount;			//가져갈 카드 수
	public  int m_TakeCardKind;				//가져갈 카드 타입(싸,쥐 인지)
	public  long m_TurnMoney;				//Turn의 수속금
	public  int m_TurnScore;				//Turn의 최종 점수
	public GamePlayer pPy;
	public  int m_PlayState;				//현재의 Play상태를 나타낸다
	public  int m_PlayCount;
	
	
	public  byte[] m_GameCard = new byte[52];		//UI상의 카드번호 배열
	public  byte[] store_GameCard = new byte[52];		//UI상의 카드번호 배열
	public  int m_TurnupCard;				//뒤집어진카드
	
	public  int  m_NextState;	//다음상태를 나타낸다.
	public  int m_NogameCnt;
	public  int m_CardCur;
	
	public  int  m_tick_state;			//한 상태의 대기시간을 나타낸다.
	
	public  int  m_StrikePower;				//따닥일때 필요한 변수
	public  int  m_CardStrikePower;			//따닥일때 필요한 변수
	
	public  boolean bCardSelectPrepareOk;
	public  int selectCardEat;		//0:깔것 1: 먹을것 
	public  int g_EndFlag;
	public  int gameProStep;		//진행단계
	public  int myCardBottomOffset;	//내 카드 y 오프셋값
	public  int gameResult_ex;
	public  int m_Winner;
	public  boolean viewResultQuest;

	
	public  GamePlayer[] m_Player = new GamePlayer[2];	//플레이어 정보
	public  BIG_CARD m_BigCard = new BIG_CARD();
	public  BACKCARD[] m_BCard = new BACKCARD[12];
	
	public  int m_StoreState;
	public  int m_GameForceStop;
	public  int cardSendMoveState;
	public  int cardStrikeState = -1;			//폭탄 및 싸,쥐 연출
	public  int missionViewTick;
	public  int missionSuccessTick;
	
	public  int userSleepTick;
	public  int powerItemApply;
	public  int STAGEGAGE_DEGREE_CNT = 10;
	public  int itemUse_Step;
	public  int itemUse_tick;
	public  int enemyTakeMyCardCnt;
	public  int skillDefenceTick;
	public  int [] m_Mission = new int [13];
	public  byte[] stageSkillUse = new byte[3];
	public  int stageMulty;				//해당 판의 배율값
	public  int bServiceTurnupTakeCard;
	public  int serviceTurnupTakeCardStep;
	public  int heroMultyChangeTick;
	
	//===============================
	//진행에 필요한 변수들
	//===============================
	public  int m_SoundIndex;
	//===============================

	public void GOSTOP_InitPlayer()
	{
		int i;

		for (i = 0; i < 2; i++)
		{
			m_CardCur = m_Player[i].StageInit(2, m_GameCard, m_CardCur);
		}

		//Sort
	    m_Player[0].MyCardSort();
	    m_Player[0].m_ComOrPeople = 1;
		
		m_Player[m_Winner].m_MyOrder = 1;
	}
	

	public void GOSTOP_StageInit()
	{
		//Stageinit
		int i;

		Applet.bPlaying = true;

		if (Applet.itemBox.GetCheckItemReplay() != 1)
		{
		  	GOSTOP_InitCard();
		  	GOSTOP_InitMission();
		}
		else
		{
			m_Winner = 0;

			//나는 항상 안운 장이다
		  	Applet.itemBox.SetCntBeforeReplay(2);
		  	Applet.itemBox.AddReplayCnt((short)-1);
		  	Applet.itemBox.AddResItemUseCnt(1);
		  	Applet.SaveFile(10, 0, 0);

			// On replay the deck is restored from store_GameCard and dealing restarts at card 0,
			// so the same hand is dealt again.
			ClbUtil.memcpy(store_GameCard,0,m_GameCard,0,m_GameCard.length);
			
			m_CardCur = 0;
			
		  //판 초기화
			for(i=0;i<12;i++)
			{
				for(int j=0;j<8;j++)
				{
					// 100 marks an empty floor slot throughout this class.
					m_BCard[i].backCard[j].card = 100;
					m_BCard[i].backCard[j].scale = 100;
					m_BCard[i].backCard[j].angle = 0;
					m_BCard[i].backCard[j].forceAngle = 0;
					m_BCard[i].backCard[j].forceVec.x = m_BCard[i].backCard[j].forceVec.y = 0;
					m_BCard[i].backCard[j].off_x = m_BCard[i].backCard[j].off_y = 0;
				}
			}
					  	
		  	m_Mission[7] = -1;	//검은 리본 없음
		  	m_Mission[9] = 0;	//포포 0단계
		}
	  
		GOSTOP_InitPlayer();

	  	m_GameFocus = 0;
	  	m_PlayCount = 0;
	  	// The previous winner leads; on replay m_Winner was set to 0 above.
	  	m_CurPlayer = m_Winner;	//판이 바뀌면 이전의 승자가 먼저 시작한다
	  	m_tick_state = 0;
	  	m_PlayState = 13;
	  	m_TurnupCard = 100;

	  	m_SoundIndex = -1;		//플래그 초기화
	  	
	  	InitCardGive();

	  	m_StrikePower = m_CardStrikePower = 0;
	  	cardSendMoveState = 0;

		gameEvent.bAction = false;
		
	  	g_EndFlag = 0;
	  	m_TurnMoney = 0;
	  	m_TurnScore = 0;
	  	bTakeCardMode = false;
	  	m_GameForceStop = 0;
		gameProStep = 0;
		myCardBottomOffset = 0;
		gameResult_ex = 0;
		viewResultQuest = false;
		cardStrikeState = -1;
		
		userSleepTick = 0;
		STAGEGAGE_DEGREE_CNT = 10;

		bServiceTurnupTakeCard = 0;
		serviceTurnupTakeCardStep = 0;

		if (m_PushCnt < 0) m_PushCnt = 0;

		Applet.itemBox.StageInit();

		powerItemApply = -1;

	  	itemUse_Step = 1;
	  	itemUse_tick = 0;

		stageMulty = 1;	//한 게임에서 쓰는 곱버프값
	  	
		SetHeroMulty(1);

		heroMultyChangeTick = 0;

		enemyTakeMyCardCnt = 0;
		skillDefenceTick = 0;

		missionViewTick = missionSuccessTick = 0;
		
		m_GameForceStop = 0;
		// The assignment to 0 is immediately overwritten, so the value left for the round is 1.
		m_GameForceStop = 1;

		//필살기 상대가 필살기 따라하기라면..
		if (Applet.skillBox.specialBuy != -1)
		{
			Applet.skillBox.specialBuy = -1;
			Applet.skillBox.specialBuyParam = 0;
		}
		
		CharacterManager.ChangeCharFaceControl(m_Player[0].gameCha.cha_kind, 0, 0, false, true, 0);
	  CharacterManager.ChangeCharFaceControl(m_Player[1].gameCha.cha_kind, 0, 0, false, true, 1);

	  	gameEvent.FreeAll();
	  
	  // The background track is only restarted if channel 25 is not already playing it, so it does
	  // not restart mid-loop.
	  if(Sound.getCurPlayingIndex(25)!=56)
	   Sound.play(56,0,true,25);

	if (Applet.netManager.adControl.CheckBannerVisible()) Applet.netManager.adControl.HideBannerAd();
	}

	public int GOSTOP_ControlStart()
	{
		int i;
		GamePlayer py = m_Player[m_CurPlayer];
		pPy = py;

	  switch (m_PlayState)
	  {
	  case 0:
	    // A return of 90 from the four-card check ends the state machine here before any dealing
	    // continues.
	    if (PY_Check4Card(m_CurPlayer, 0)) return 90;

	    py.m_Temp = 0;

	    //내고 뒤집힌 카드에 지우고, 먹는다
	    for(i=0;i<12;i++)
	    {
		// Cards 48..51 lying on the floor at the start are collected by the current player; each
		// emptied slot is counted in m_Temp so that state 2 can refill exactly that many slots.
		if(m_BCard[i].backCard[0].card >= 48 && m_BCard[i].backCard[0].card < 52)
		{
		  py.SetGetCard(m_BCard[i].backCard[0].card,0);
		  m_BCard[i].backCard[0].card = 100;
		  py.m_Temp ++;

		  Sound.SetEf(11, 1);
		}
	    }

	    //못먹었다
	    if (py.m_Temp == 0)
	    {
			Applet.noticeStringCount = 0;
			BC_BackCardLineup();
			BC_UiCardMoveSort();

			if (Applet.itemBox.CntBoosterCheckAll() > 0)
			{
				for (i = 0; i < 3; i++)
				{
					if(Applet.itemBox.GetBoosterCheck(i) > 0)
					{
						Applet.itemBox.AddBoostContents(i,(short)-1);
						// Booster contents are clamped at 0 after being decremented.
						if (Applet.itemBox.GetBoostContents(i) < 0) Applet.itemBox.SetBoostContents(i,(short)0);
						Applet.itemBox.AddBoosterUseCnt(1);
					}
				}

				Applet.SaveFile(10,0,0);
			}

		  	//복 -> 곱 -> 깍
		  	ClbUtil.memset(stageSkillUse,0,0,stageSkillUse.length);
		  	for (i = 0; i < 3; i++)
		  	{
		  		if (Applet.itemBox.GetBoosterCheck(i) > 0)	stageSkillUse[i] = 1;
		  	}

		  	//복을 적용한다.
		  	if (stageSkillUse[1] > 0)
		  	{
		  		// Booster slot 1 adds 3 to the item score and slot 2 triples the item multiplier.
		  		// Slot 0 only marks stageSkillUse here.
		  		m_Player[0].m_itemScore += 3;
		  		m_Player[0].GetScore(255);
		  	}

		  	//곱을 적용한다.
		  	if (stageSkillUse[2] > 0) m_Player[0].m_itemMulty *= 3;

		  	if (stageSkillUse[0] > 0)
		  	{
		  	}

		  	stageMulty = 1;

			// The hand multiplier is the product of push count, no-game count and item
			// multipliers. For example, factors of 2, 1 and 3 give stageMulty 6.
			stageMulty *= ClbUtil.GetDoubleXXCnt(m_PushCnt, pushPerMulty, 1);
		  	stageMulty *= ClbUtil.GetDoubleCnt(m_NogameCnt,1);
	
		  	stageMulty *= m_Player[0].m_itemMulty*m_Player[0].itemMulty_act;

			SetHeroMulty(stageMulty);

	     return 15;
	    }
	    return 2;

	  case 1:
	    py.m_Mul = 1;
	    py.RecordScore(7);
	    CheckScoreMoney(1);
	    py.m_Mul = 1;
	    g_EndFlag = 1;
	    ChangePlayState(82);
	    break;
	    
	  case 2:
	    for (i = 0; i < 12; i++)
	    {
	      if(m_BCard[i].backCard[0].card == 100)
	      {
				// Each empty slot draws a turn-up card until m_Temp reaches 0; if fewer slots are
				// empty than cards taken, the loop ends with m_Temp still positive.
				m_BCard[i].backCard[0].card = PY_GetTurnupCard();
				py.m_Temp --;
				if(py.m_Temp<=0) return 0;
	      }
	    }
	    return 0;
	  }
	  
	  return m_PlayState;
	}
	
	public void ServiceTurnupTakeCard_Start(){
		bServiceTurnupTakeCard = 1;
		serviceTurnupTakeCardStep = 0;
	}
	
	
	public void ServiceTurnupTakeCard(){
		GamePlayer py = m_Player[m_CurPlayer];
		switch (serviceTurnupTakeCardStep) {
		case 0:
			py.m_TurCard = PY_GetTurnupCard();
			m_TurnupCard = py.m_TurCard;
			
			SetBigCard(py.m_TurCard,py.m_SelC,py.m_PlayerNum,128);
			serviceTurnupTakeCardStep = 1;
			m_BigCard.StartAni(0);break;
		case 1:
			// The turned card replaces the selected hand slot only after the big-card animation
			// finishes; m_SelC = 10 then marks that no card is selected.
			if(m_BigCard.Update(m_CurPlayer)==0){
				py.m_MyCard[py.m_SelC] = (byte)py.m_TurCard;
				py.m_SelC=10;
				py.MyCardSort();
				bServiceTurnupTakeCard = 0;
			}
			break;
		}
	}
	
	
	public int GOSTOP_ControlTakePee()
	{
	  GamePlayer py = m_Player[m_CurPlayer];
	  int np;
	  int cnt;
	  
	  switch (m_PlayState)
	  {
	  case 3:
	    
	    // The number of pee owed is the sum of every event flag. State 4 is used when the opponent
	    // has none, 5 when they have fewer than owed (it still goes on to take), and 6 when they
	    // have enough.
	    np = py.m_BombFlag + py.m_ThreeFlag + py.m_KissFlag + py.m_EqualFlag + py.m_AllFlag + py.m_BonusFlag + py.m_SpecialPeeTakeFlag;
	    cnt = py.OtherPlayer.GetCardCount(8);
	    
	    //여분의 피가 없다.
	    if (cnt == 0) return 4;
	    
	    //피가 부족하다.
	    if (cnt < np) return 5;
	    
	    //피가 충분하다.
	    return 6;
	  case 4:
	    // Every flag is cleared, including m_SelfThreeFlag, which is not part of the sum above.
	    py.m_BombFlag = py.m_ThreeFlag = py.m_KissFlag = py.m_EqualFlag = py.m_AllFlag = py.m_BonusFlag = py.m_SelfThreeFlag = py.m_SpecialPeeTakeFlag = 0;
	    return m_NextState;
	  case 5:
	    return 6;
	  case 6:
	    
	    if (ControlCardTake() < 0) return 7;
	    break;
	  case 7:
	    m_Player[0].GetScore(255);
	    m_Player[1].GetScore(255);
	    return m_NextState;
	    
	  case 94:
	    return 95;
	    
	  case 95:
	    if (ControlCardTake() < 0) return 96;
	    break;
	    
	  case 96:
	    m_Player[0].GetScore(255);
	    m_Player[1].GetScore(255);
	    return 44;
	    
	  case 103:
	    return 104;
	    
	  case 104:
	    if (ControlCardTake() < 0) return 105;
	    break;
	    
	  case 105:
	    m_Player[0].GetScore(255);
	    m_Player[1].GetScore(255);
	    
	    ServiceTurnupTakeCard_Start();
	    return 15;
	  }
	  
	  return m_PlayState;
	}
	public boolean bTakeCardMode;

	public int GOSTOP_ControlTakeCard()
	{
	  GamePlayer py = m_Player[m_CurPlayer];

	  switch (m_PlayState)
	  {
	  case 8:
	    
	    //승부 X
	    if (py.OtherPlayer.GetCardCount(m_TakeCardKind) > 0)
	    {
	      return 10;
	    }
	    else
	    {
	      //1번더 승부 
	      if (m_TakeCardKind == 4)
	      {
			// If the requested kind is missing, the other kind is tried: kind 4 falls back to kind
			// 8, and kind 8 falls back to two cards of kind 4.
			if (py.OtherPlayer.GetCardCount(8) > 0) return 10;
	      }
	      else if(m_TakeCardKind == 8)
	      {
			if (py.OtherPlayer.GetCardCount(4) > 0)
			{
				m_TakeCardCount = 2;//쌍피
		 		m_TakeCardKind=4;
				return 10;
			}
	      }
	      
	      //둘다 안된다
	      return 9;
	    }
	    
	  case 9:
	    
	    // A stored state of 13 is redirected to 15. State 27 returns unchanged without a service
	    // turn-up, and any other state starts a service turn-up draw.
	    if (m_StoreState == 13) m_StoreState = 15;
	    else
	    {
	      if(m_StoreState==27)
	      {
                  
              }
	      else ServiceTurnupTakeCard_Start();

	    }
	    
	    return (m_StoreState);
	    
	  case 10:
	    
	    if (ControlCardTake() < 0)
	    {
	      bTakeCardMode = true;
	      return 11;
	    }
	    
	    break;
	    
	  case 11:
	  {

	    int calc_state = GOSTOP_ControlCalculation(1);
	    
	    if (calc_state != 12)
	    {
	      return calc_state;
	    }
	    else
	    {
	      //드디어 빠져나감
	      bTakeCardMode = true;
	      return 12;
	    }
	  }
	  case 12:
	    m_Player[0].GetScore(255);
	    m_Player[1].GetScore(255);

	    if (m_StoreState == 13) m_StoreState = 15;
	    else
	    {
	      if(m_StoreState==27)
	      {
              }
	      else ServiceTurnupTakeCard_Start();
	    }
		
	    bTakeCardMode = false;
	    return (m_StoreState);
	  }
	  
	  return m_PlayState;
	}
	
	//카드 선택시   
	public void GOSTOP_CheckBeforeSelect(int n)
	{
		
	int i, j,index;
	GamePlayer py=m_Player[m_CurPlayer];
	bCardSelectPrepareOk=false;
	selectCardEat=1;

	py.m_SelCard=py.m_MyCard[n];

	// 48..51 and 52 are treated as special cards that skip the month matching below; only values
	// below 48 go through the bomb and floor checks.
	if (py.m_SelCard >= 48 && py.m_SelCard < 52) ChangePlayState(17);
	else if (py.m_SelCard == 52) ChangePlayState(18);
	else
	{
		//폭탄 여부 확인하기(손에서)
		for (i = j = 0; i < 10; i++)
		{
			// Cards are numbered so that card >> 2 gives the month: each month holds four
			// consecutive numbers, e.g. 8..11 are all month 2. Hand cards, floor cards and
			// m_SelCard are matched this way.
			if (py.m_MyCard[i] >> 2 == py.m_SelCard >> 2)j++;
		}

		// Three cards of one month in hand. m_ChoCard[1..3] get the hand cards and m_ChoCard[0] is
		// left for the matching floor card, so the break at j == 4 caps the copy at three.
		if (j >= 3)		//폭탄일때
		{
			for (i = 0, j = 1; i < 10; i++)
			{
				if (py.m_MyCard[i] >> 2 == py.m_SelCard >> 2)
				{
					py.m_ChoCard[j] = py.m_MyCard[i];
					j++;if(j==4)break;
				}
			}

			//한장짜리가 있는가?
			for (i = 0; i < 12; i++)
			{
				if (m_BCard[i].backCard[0].card >> 2 == py.m_SelCard >> 2)
				{
					py.m_ChoCard[0] = m_BCard[i].backCard[0].card;
					py.m_SelBackIndex = i;

					py.m_BombFlag = 1;
					py.m_BombCnt++;
					SetEGXY(i);

					ChangePlayState(19);
					return;
				}
			}

			//한장짜리가 없음
			ChangePlayState(21);
			return;
		}
		else if (j == 2)		//폭탄일때
		{
			// Two of a month in hand: the hand cards go to m_ChoCard[2..3] and slots 0..1 are left
			// for the two floor cards of that month. When no floor slot holds two of the month,
			// this falls through to the ordinary single-card checks.
			for (i = 0, j = 2; i < 10; i++)
			{
				if (py.m_MyCard[i] >> 2 == py.m_SelCard >> 2)
				{
					py.m_ChoCard[j] = py.m_MyCard[i];
					j++;if(j==4)break;
				}
			}

			//두장짜리가 있는가?
			for (i = 0; i < 12; i++)
			{
				if (m_BCard[i].backCard[0].card >> 2 == py.m_SelCard >> 2 && m_BCard[i].backCard[1].card >> 2 == py.m_SelCard >> 2)
				{
					py.m_ChoCard[0] = m_BCard[i].backCard[0].card;
					py.m_ChoCard[1] = m_BCard[i].backCard[1].card;
					py.m_SelBackIndex = i;

					py.m_BombFlag = 1;
					py.m_BombCnt++;
					SetEGXY(i);

					ChangePlayState(20);
					return;
				}
			}

		}
			
		//설사가 미리 있는 카드인가
		index = 100;

		//바닥에 이미 있는지 검사
		for (i = 0; i < 12; i++)
		{
			if (m_BCard[i].backCard[0].card >> 2 == py.m_SelCard >> 2)
			{
				//저장
				py.m_SelBackIndex = i;

				//3장이냐?
				if (m_BCard[i].backCard[2].card != 100)		//뻑
				{
					SetEGXY(i);

					py.m_ChoCard[0] = m_BCard[i].backCard[0].card;
					py.m_ChoCard[1] = m_BCard[i].backCard[1].card;
					py.m_ChoCard[2] = m_BCard[i].backCard[2].card;
					py.m_ChoCard[3] = py.m_SelCard;

					for (j = 0; j < 3; j++)
					{
						if (py.m_PeeBuf[j] >> 2 == py.m_SelCard >> 2)
						{
							py.m_PeeBuf[j] = 100;	//없는 것으로
							py.m_PeeBuf[3] = 1;

							py.m_ThreeFlag++;
							break;
						}
					}

					ChangePlayState(22);
					return;
				}
				else if (m_BCard[i].backCard[1].card != 100)	//2장
				{
					//구별 안가면
					if (CardValue[m_BCard[i].backCard[0].card] == CardValue[m_BCard[i].backCard[1].card])
					{
						//UI 출력 없음
						py.m_ChoCard[0] = m_BCard[i].backCard[1].card;

						ChangePlayState(24);
					}
					else		//구별 가능하면
					{
						// The computer picks through ComSelectCardByTwo, and the card it leaves
						// goes to m_NotChoBack1. A person goes to state 23 with both cards stored
						// and the first one set as the default.
						if (py.m_ComOrPeople == 0)	//컴터
						{
							py.m_ChoCard[0] = py.ComSelectCardByTwo(m_Player[0], m_BCard[i].backCard[0].card, m_BCard[i].backCard[1].card);

							if (py.m_ChoCard[0] == m_BCard[i].backCard[0].card) py.m_NotChoBack1 = m_BCard[i].backCard[1].card;
							else                                             py.m_NotChoBack1 = m_BCard[i].backCard[0].card;

							ChangePlayState(24);
						}
						else		//사람
						{
							//카드를 모두 저장(를 0번에 먹는다
							py.m_ChoCard[0] = m_BCard[i].backCard[0].card;
							py.m_ChoCard[1] = m_BCard[i].backCard[1].card;

							//default설정
							index = m_BCard[i].backCard[0].card;
							py.m_SelBackIndex = i;

							ChangePlayState(23);
						}
					}

					return;
				}
				else	//1장
				{

					index = m_BCard[i].backCard[0].card;
					py.m_SelBackIndex = i;
				}
			}
		}

		// index stays 100 only when no floor slot matches the month; then the card is laid down
		// (selectCardEat = 0) and nothing is eaten.
		if (index != 100)
		{
			py.m_ChoCard[0] = index;
			ChangePlayState(24);
		}
		else		//아무것도 없었음
		{
			selectCardEat=0;
			ChangePlayState(25);
		}
	}
}
}
