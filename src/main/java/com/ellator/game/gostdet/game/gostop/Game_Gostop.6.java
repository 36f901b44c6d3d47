package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.cdata.GameEvtAction;
import com.ellator.game.gostdet.cdata.GameInterface;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;

public class Game_Gostop implements GameInterface{
	public static short[] BLANKET_POS_Y={-1280,-1028,-398,-180};
	public static short[] BLANKET_RANGE_Y={252,630,218,180};
	public static short CARD_START_X=10;
	
	public int m_BeforeWinner;
	
	/** 게임에 사용되는 카드(총 52개) */
	public byte[] m_GameCard =new byte[52];
	/** 섞은 카드 순서 보관 */
	public byte[] store_GameCard =new byte[52];
	
	/** 모든 플레이어 */
	public GamePlayer[] m_Player=new GamePlayer[2];
	
	public BACKCARD[] m_BCard=new BACKCARD[12];
	
	public int[] QY=new int[30];
	public int ST_BNx, ST_BNy;
	public int hasCardPosX,hasCardPosY;
	public int m_GameFocus;
	public int m_tick_state;
	public int m_delay_state_out;

	public int m_PlayState;
	public int m_NextState;
	public int m_TurnScore;
	public long m_TurnMoney;
	public int m_GameForceStop;
	public long m_DefMoney;
	public int m_CurPlayer;
	public int m_StraightWin;
	public int straightLose;
	
	public int m_NogameCnt;
	public int m_PushCnt;
	public int m_calcStraightWin;
	public int m_PlayCount;
	public int m_Winner;
	
	public int m_CardCur;
	
	public int EQX,EQY;
	
	public int cardMaxCount=52;
	
	public int cardSendMoveState;
	public int m_CardFlashTick;
	public int bServiceTurnupTakeCard;
	public boolean bCardSelectPrepareOk;
	public int pushMaxNum,pushPerMulty;
	public int cardStrikeState=-1;
	public int[] m_Mission=new int[13];
	
	public int userSleepTick;
	public int itemUse_Step;//0-delay 1-run normal
	public int itemUse_tick;
	public int powerItemApply;
	
	public int playTurnMaxCount=18;
	
	public int specialClothTakePeeKind;
	public boolean bServiceCardTakePee;
	
	public byte sceneVisual=1;
	public GameEvtAction gameEvent=new GameEvtAction();
	public int[] touchArea_pos_x=new int[2];
	public int[] touchArea_pos_y=new int[2];
	public int dumy_x,dumy_y;
	public BIG_CARD m_BigCard=new BIG_CARD();
	
	public boolean SetPlayerFocus(){
		m_Player[m_CurPlayer].MyOrderInit();
		m_Player[0].MyCardSort();
		m_Player[1].MyCardSort();
		return true;
	}
	
	public void GOSTOP_PlayControl(){
		GamePlayer player=m_Player[m_CurPlayer];
		m_tick_state++;
		m_CardFlashTick++;
		// While a delayed transition is pending, each tick only counts down, and the stored next
		// state is applied on the tick it reaches zero. No other logic runs on that tick.
		if(m_delay_state_out>0){
			m_delay_state_out--;
			if(m_delay_state_out==0){
				ChangePlayState_Check(m_NextState);
			}
			return;
		}
		// After an item use, play waits 8 ticks (tick values 1 through 8 pass the check) before
		// normal control resumes.
		if(itemUse_Step==0){//잠시 대기 후 진행
			itemUse_tick++;
			if(itemUse_tick>7){
				itemUse_tick=0;
				itemUse_Step=1;
			}
			return;
		}
		if(cardSendMoveState==1){
			Update_CardSendMove();
		}
		// A pending turn-up card take stops this tick before the state switch runs, but a card
		// move started above has already been updated.
		if(bServiceTurnupTakeCard>0){
			ServiceTurnupTakeCard();
			return;
		}
		// The strike state is cleared only once the touch is released, so a held touch cannot
		// trigger the strike twice.
		if(cardStrikeState==1 && !TouchScreen.bTouch){
			cardStrikeState=-1;
		}
		switch(m_PlayState){
		case 0:
		case 1:
		case 2:
			ChangePlayState_Check(GOSTOP_ControlStart());
			break;
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 94:
		case 95:
		case 96:
		case 103:
		case 104:
		case 105:
			ChangePlayState_Check(GOSTOP_ControlTakePee());
			break;
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
			ChangePlayState_Check(GOSTOP_ControlTakeCard());
			break;
		case 13:
			if(SetPlayerFocus()){
				if(m_PlayCount==0){
					if(m_Mission[9]==0){
						ChangeProcessState(41);
					}else{
						ChangeNextProPush(50);
						ChangePlayState(0);
					}
				}else{
					ChangePlayState(15);
				}
			}
			userSleepTick=0;
			bCardSelectPrepareOk=false;
			break;
		case 14:
			// 턴 수를 다 쓰면 종료
			if(m_PlayCount>=playTurnMaxCount+1){
				ChangePlayState(83);
				break;
			}
			// Applies once per game for player 1 only: if that player holds card 32 in group 6, it
			// is moved to the taken cards and removed from the hand.
			if(m_CurPlayer==1 && !m_Player[m_CurPlayer].bAsk_10_pee
					&& m_Player[m_CurPlayer].GetCardRelativeIndex(6, 32)>-1){
				m_Player[m_CurPlayer].bAsk_10_pee=true;
				m_Player[m_CurPlayer].SetGetCard(32, 1);
				m_Player[m_CurPlayer].CardDelete_Kind(6, 32);
			}
			// Ends the turn by counting it, moving the order flag to the other player and going
			// back to state 13. State 13 then re-sorts both hands.
			m_PlayCount++;
			m_Player[m_CurPlayer].m_MyOrder=0;
			m_CurPlayer=(m_CurPlayer==0)?1:0;
			m_Player[m_CurPlayer].m_MyOrder=1;
			ChangePlayState(13);
			BC_UiCardMoveSort();
			break;
		case 15:
			// A power item being applied takes over the whole tick. A newly detected item is only
			// recorded here and runs from the next tick, so card selection is skipped on both
			// ticks.
			if(powerItemApply!=-1){
				PowerItemApply();
				return;
			}
			int itemIdx=PowerItemUseCheck();
			if(itemIdx!=-1){
				powerItemApply=itemIdx;
				return;
			}
			ChangePlayState_Check(GOSTOP_ControlCardSelect());
			// The idle counter wraps back to 0 after passing 1000 and never grows without limit.
			if(++userSleepTick>1000){
				userSleepTick=0;
			}
			bCardSelectPrepareOk=true;
			break;
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
			// The exact choice or turn-up state is stored on the player before the handler runs,
			// because one handler serves a whole range of states.
			player.m_PlayState_Choice=m_PlayState;
			ChangePlayState_Check(GOSTOP_ControlChoice());
			break;
		case 26:
			ChangePlayState_Check(GOSTOP_ControlThrow());
			break;
		case 27:
			ChangePlayState_Check(GOSTOP_CheckTurnup());
			break;
		case 28:
			ChangePlayState_Check(GOSTOP_ControlTurnup_End());
			break;
		case 29:
			ChangePlayState_Check(GOSTOP_ControlTurnUpThrow());
			break;
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 48:
			player.m_PlayState_Turnup=m_PlayState;
			ChangePlayState_Check(GOSTOP_ControlTurnup());
			break;
		case 40:
		case 41:
		case 42:
			ChangePlayState_Check(GOSTOP_ControlPickup());
			break;
		case 43:
			ChangePlayState(44);
			break;
		case 44:
			ChangePlayState_Check(GOSTOP_ControlCalculation(0));
			break;
		case 50:
		case 51:
		case 52:
		case 53:
			ChangePlayState_Check(GOSTOP_ControlMessage());
			break;
		case 54:
			ChangeProcessState(1);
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
		case 69:
		case 70:
		case 71:
		case 72:
		case 73:
		case 80:
		case 81:
		case 82:
		case 83:
		case 87:
		case 88:
		case 89:
		case 90:
		case 93:
			ChangePlayState_Check(GOSTOP_ControlEvent());
			break;
		case 57:
		case 79:
			ChangePlayState_Check(GOSTOP_ControlGoOrStop());
			break;
		default:
			break;
		}
	}
	
	public void ChangeSceneVisual(int idx){
		sceneVisual=(byte)idx;
		Applet.m_BackImage_kind=-1;
		Applet.MakeBackImage(1, 0, 0);
		GOSTOP_SetBoardStyle();
		Applet.TouchSetting(0,0);
	}
	
	public void initData(){
		m_Player[0].gameCha=CharacterManager.pChar_hero;
		m_Player[1].gameCha=CharacterManager.pChar_enemy;
		m_Player[0].gameData=CharacterManager.defaultHeroData;
		m_Player[1].gameData=CharacterManager.npcData;
		for(int i=0;i<2;i++){
			// Each player is set up before the two are linked as each other's OtherPlayer, so the
			// links point to already-initialised players.
			m_Player[i].init(this, CardValue,m_Player[i].gameCha,i);
		}
		m_Player[0].OtherPlayer=m_Player[1];
		m_Player[1].OtherPlayer=m_Player[0];
		for(int i=0;i<12;i++){
			m_BCard[i].init();
		}
		m_BigCard.init();
		gameEvent.init();
		
		InitAiData();
		m_GameFocus=0;m_Winner=0;
		InitCardGive();
		m_TurnMoney=0;m_TurnScore=0;m_DefMoney=1;
		m_NogameCnt=0;m_PushCnt=0;m_GameForceStop=0;
		m_calcStraightWin=1;m_StraightWin=0;
		m_BeforeWinner=0;straightLose=0;bServiceCardTakePee=true;specialClothTakePeeKind=-1;
		pushPerMulty=2;pushMaxNum=3;
		for(int i=0;i<2;i++){
			touchArea_pos_x[i]=touchArea_pos_y[i]=0;
		}
		if(Applet.playMode==0){
			// The day value repeats every 510 days. Days 0 to 29 use the story money table, and
			// later days use the computed value.
			int day=Applet.GetCDataIndex2(0)%510;
			if(day<30){
				m_DefMoney=CharacterManager.scoreMoney_story[day];
			}else {
				m_DefMoney=CharacterManager.GetDefMoneyByDay(day);
			}
		}else if(Applet.playMode==1){
			int stg=CharacterManager.defaultHeroData.GetCurStageStory();
			// The stage index is clamped to the last entry so stages past the end of the table
			// reuse the final money value.
			if(stg>CharacterManager.scoreMoney_date.length-1)stg=CharacterManager.scoreMoney_date.length-1;
			
			m_DefMoney=CharacterManager.scoreMoney_date[stg];
		}else if(Applet.playMode==2){
			int tv=Applet.inviteData.curInviteData.npc.GetScoreMoney();
			// An invited opponent's score money is limited to the range 1 to 10000. For example, 0
			// becomes 1 and 25000 becomes 10000.
			if(tv<1)tv=1;
			if(tv>10000)tv=10000;
			m_DefMoney=tv;
		}
		
		Applet.skillBox.specialBuy=-1;
		Applet.skillBox.specialBuyParam=0;
	}
	
	
	/**
	 * Board rows are placed by offset from the screen height. When sceneVisual is not 0, rows 0
	 * and 1 move down by 150, and the middle row QY[5] is recomputed over the shortened range. For
	 * example, (630-150)>>1 = 240 past QY[1].
	 */
	public void SetBoardPosition(){
		QY[1]=Graph.lcd_h+BLANKET_POS_Y[1];
		QY[2]=Graph.lcd_h+BLANKET_POS_Y[2]+3;
		QY[3]=Graph.lcd_h+BLANKET_POS_Y[3];
		QY[0]=Graph.lcd_h+BLANKET_POS_Y[0]+3;
		QY[5]=Graph.lcd_h+BLANKET_POS_Y[1]+(BLANKET_RANGE_Y[1]>>1);
		QY[6]=QY[0];
		QY[7]=QY[2];
		QY[8]=QY[3];
		QY[9]=QY[5];
		QY[10]=QY[0]+(BLANKET_RANGE_Y[0]/2);
		QY[11]=QY[2]+(BLANKET_RANGE_Y[2]/2);
		QY[15]=QY[1];
		if(sceneVisual!=0){
			QY[1]+=150;
			QY[0]+=150;
			QY[5]=QY[1]+((BLANKET_RANGE_Y[1]-150)>>1);
			QY[6]=QY[0];
			QY[9]=QY[5];
			QY[10]=QY[0]+(BLANKET_RANGE_Y[0]/2);
			QY[15]=QY[1];
		}
	}
	public void GOSTOP_SetBoardStyle(){
		SetBoardPosition();
		ST_BNx=Graph.lcd_cw;
		hasCardPosX=CARD_START_X;
		hasCardPosY=QY[3];
		ST_BNy=QY[5]+5;
		int d2=140;
		
		// Both layouts share the inner four slots at ±140 horizontally and ±90 vertically. Layout
		// 0 stacks the outer slots in columns at ±280 horizontally, while the other layout spreads
		// slots 8 to 11 along the middle row.
		if(sceneVisual==0){
			ST_BNy=QY[5]+8;
			m_BCard[0].x=ST_BNx+d2;
			m_BCard[1].x=ST_BNx+d2;
			m_BCard[2].x=ST_BNx-d2+8;
			m_BCard[3].x=ST_BNx-d2+8;
			m_BCard[0].y=ST_BNy-90;
			m_BCard[1].y=ST_BNy+90;
			m_BCard[2].y=ST_BNy-90;
			m_BCard[3].y=ST_BNy+90;
			
			m_BCard[4].x=ST_BNx+(d2<<1);
			m_BCard[5].x=ST_BNx-(d2<<1)+8;
			m_BCard[4].y=ST_BNy;
			m_BCard[5].y=ST_BNy;
			
			m_BCard[6].x=ST_BNx+(d2<<1);
			m_BCard[7].x=ST_BNx-(d2<<1)+8;
			m_BCard[6].y=ST_BNy+180;
			m_BCard[7].y=ST_BNy+180;

			m_BCard[8].x=ST_BNx+(d2<<1);
			m_BCard[9].x=ST_BNx-(d2<<1)+8;
			m_BCard[8].y=ST_BNy-180;
			m_BCard[9].y=ST_BNy-180;
			
			m_BCard[10].x=ST_BNx;
			m_BCard[11].x=ST_BNx;
			m_BCard[10].y=ST_BNy-190;
			m_BCard[11].y=ST_BNy+195;
			dumy_x=ST_BNx;
			dumy_y=ST_BNy-20;
			
		}else
		{
			ST_BNy=QY[5]+8;
			m_BCard[0].x=ST_BNx+d2;
			m_BCard[1].x=ST_BNx+d2;
			m_BCard[2].x=ST_BNx-d2+8;
			m_BCard[3].x=ST_BNx-d2+8;
			m_BCard[0].y=ST_BNy-90;
			m_BCard[1].y=ST_BNy+90;
			m_BCard[2].y=ST_BNy-90;
			m_BCard[3].y=ST_BNy+90;
			
			m_BCard[4].x=ST_BNx+(d2<<1);
			m_BCard[5].x=ST_BNx+(d2<<1);
			m_BCard[6].x=ST_BNx-(d2<<1)+8;
			m_BCard[7].x=ST_BNx-(d2<<1)+8;
			m_BCard[4].y=ST_BNy-90;
			m_BCard[5].y=ST_BNy+90;
			m_BCard[6].y=ST_BNy+90;
			m_BCard[7].y=ST_BNy-90;
			
			m_BCard[8].x=ST_BNx+d2+70;
			m_BCard[9].x=ST_BNx-d2-70+8;
			m_BCard[8].y=ST_BNy;
			m_BCard[9].y=ST_BNy;
			
			m_BCard[10].x=ST_BNx+(d2<<1)+70;
			m_BCard[11].x=ST_BNx-(d2<<1)-70+8;
			m_BCard[10].y=ST_BNy;
			m_BCard[11].y=ST_BNy;
			dumy_x=ST_BNx;
			dumy_y=ST_BNy-20;
			
		}
		EQX=dumy_x;
		EQY=dumy_y;
		// The slot index is written back into each slot so a slot knows its own position in
		// m_BCard.
		for(int i=0;i<12;i++){
			m_BCard[i].back_index=i;
		}
	}
	
	public void GOSTOP_InitCard(){ 
		int i,j=0,tm,tm2,tm3;
		// Fills and shuffles the deck, then shuffles it again without refilling.
		ClbUtil.MixArray_Byte(m_GameCard, 0, cardMaxCount);
		ClbUtil.MixArray_Byte_NoInit(m_GameCard, 0, cardMaxCount, 2);
		
		PY_LuckyStageInit(-1);
		m_CardCur=0;
		for(i=0;i<12;i++){
			for(j=0;j<8;j++){
				
				// The value 100 marks an empty stack entry. Every slot is cleared before dealing.
				m_BCard[i].backCard[j].card=100;
				m_BCard[i].backCard[j].scale=100;
				m_BCard[i].backCard[j].angle=0;
				m_BCard[i].backCard[j].forceAngle=0;
				m_BCard[i].backCard[j].forceVec.y=m_BCard[i].backCard[j].forceVec.x=0;
				m_BCard[i].backCard[j].off_x=0;
				m_BCard[i].backCard[j].off_y=0;
				
			}
		}
		// 마지막 카드가 48번 이상이면 앞쪽 카드와 바꿔 48 미만이 될 때까지 반복
		tm2=cardMaxCount-1;
		// Pushes the last two deck cards to values below 48 by swapping each with a random card
		// from index 30 up to the second-to-last, repeating until both pass. The loop only ends
		// when they do, so the deck must keep enough cards below 48 in that range.
		while(tm2>=cardMaxCount-2){
			if(m_GameCard[tm2]<48)break;
			tm=cardMaxCount-2;
			tm3=ClbUtil.Rand_2(30, tm);
			j=m_GameCard[tm3];
			m_GameCard[tm3]=m_GameCard[tm2];
			m_GameCard[tm2]=(byte)j;
		}
		// Takes a copy of the final shuffled order only after the tail swap, so the saved order
		// matches the deck the game will actually deal.
		ClbUtil.memcpy(m_GameCard, 0, store_GameCard, 0, m_GameCard.length);
	}
	
	public void GOSTOP_InitMission(){
		int i,tv,item_t;
		
		for(i=0;i<13;i++){
			m_Mission[i]=0;
		}
		m_Mission[7]=-1;
		
		item_t=(int)ClbUtil.Rand(6);
		// 미션 등급 결정
		tv=(int)ClbUtil.Rand(200)+ClbUtil.Rand(100);
		
		if(tv>270){
			m_Mission[4]=7;
		}else{
			if(tv<40){
				m_Mission[4]=6;
			}else if(tv>220){
				m_Mission[4]=5;
			}else if(tv<100){
				m_Mission[4]=4;
			}else{
				if((int)ClbUtil.Rand(100)<40){
					m_Mission[4]=3;
				}else{
					m_Mission[4]=2;
				}
			}
		}
		int k=0;
		// For grades above 4, the search starts at a random item slot and takes the first one the
		// player does not own. If all five are owned, the random item_t chosen earlier is kept.
		if(m_Mission[4]>4){
			// 가지고 있지 않은 아이템을 미션 아이템으로 선택
			k=ClbUtil.Rand(5);
			for(i=0;i<5;i++){
				tv=(k+i)%5;
				switch (tv) {
				case 0:
					if(Applet.itemBox.GetItemContents(tv)>0)continue;
					item_t=4;
					break;
				case 1:
					if(Applet.itemBox.GetItemContents(tv)>0)continue;
					item_t=3;
					break;
				case 2:
					if(Applet.itemBox.GetItemContents(tv)>0)continue;
					item_t=0;
					break;
				case 3:
					if(Applet.itemBox.GetItemContents(tv)>0)continue;
					item_t=1;
					break;
				case 4:
					if(Applet.itemBox.GetItemContents(tv)>0)continue;
					item_t=2;
					break;
				}
				break;
			}
		}
		m_Mission[6]=item_t;
		m_Mission[8]=3;
		// Each mission item type sets three target card values in slots 0 to 2.
		switch (item_t) {
		case 0: m_Mission[0]=21;m_Mission[1]=33;m_Mission[2]=37;break;
		case 1: m_Mission[0]=1;m_Mission[1]=5;m_Mission[2]=9;break;
		case 2: m_Mission[0]=13;m_Mission[1]=17;m_Mission[2]=25;break;
		case 3: m_Mission[0]=4;m_Mission[1]=12;m_Mission[2]=29;break;
		case 4: m_Mission[0]=0;m_Mission[1]=8;m_Mission[2]=28;break;
		case 5: m_Mission[0]=32;m_Mission[1]=41;m_Mission[2]=47;break;
		}
		m_Mission[3]=100;
	}
	
}
