package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.cdata.GameInterface;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.myImage;

public class Game_Gostop implements GameInterface
{
	//----- Draw
	public static short [] BLANKET_RANGE_Y = {252, 630, 218, 180};
	public static short    BLANKET_RANGE_X	= 720;
	private static short[] EAT_CARD_OFF_X	= {10, 185, 185, 470};
	public static short EAT_CARD_GAP_Y = 85;

	public int[] QY = new int[30];
	public boolean bViewBoard;
	public int[] storeCards = new int[52];
	public int storeCardCnt=0;
	public int clickCardCnt = 0;

	public CLICKCARD[] clickCards = new CLICKCARD[52];
	public BIG_CARD m_BigCard = new BIG_CARD();
	public myImage [] imgTemp_play = new myImage[25];

	// 플레이어 정보
	public GamePlayer pPy;
	public int m_CurPlayer;
	public GamePlayer [] m_Player = new GamePlayer[2];

	public int m_TakePeeCnt;

	public int powerItemApply;		// -1 이 아니면 파워아이템을 그린다.

	/**
	 * Moves the pee count to one side in chunks of at most 4 per GetBloodCard call. The return
	 * value is the size of the last chunk, not the total. For example, 10 gives chunks 4, 4, 2 and
	 * returns 2. Zero or a negative count makes no call and returns 0.
	 */
	public int PY_GetBloodCard(int peeCnt){
		m_TakePeeCnt = peeCnt;
		int bloodCnt = 0;
		for( ;; ){
			if( peeCnt <= 0 ) break;
			bloodCnt = 4;
			if( peeCnt < 4 ) bloodCnt = peeCnt;

			// Which player is the receiver depends only on m_CurPlayer. When the current player is
			// not 0, player 0 is called with player 1 as the argument, and the other way round.
			if(m_CurPlayer!=0){
				m_Player[0].GetBloodCard(bloodCnt, m_Player[1]);
			}
			else{
				m_Player[1].GetBloodCard(bloodCnt, m_Player[0]);
			}

			peeCnt -= bloodCnt;
		}
		return( bloodCnt );
	}

	//----- UI 카드 관리
	public int PY_TakeCard(int cardID){
		return m_Player[m_CurPlayer].TakeCard(cardID);
	}

	/**
	 * Player 0's money lives in CharacterManager.defaultHeroData, not in m_Player[0].gameData, so
	 * every money change must go through these helpers.
	 */
	public void PY_AddMoney(int who, long money){
		if(who==0) CharacterManager.defaultHeroData.AddMoney(money);
		else m_Player[who].gameData.AddMoney(money);
	}

	/**
	 * Subtraction is AddMoney with a negated amount. The boolean from AddMoney tells whether the
	 * charge went through.
	 */
	public boolean PY_SubMoney(int who, long money){
		if(who==0) return CharacterManager.defaultHeroData.AddMoney(-money);
		else return m_Player[who].gameData.AddMoney(-money);
	}

	public void PY_SubtractMoney(long money){
		//--- 상대의 보유 금액을 먼저 저장해 두고, 차감에 실패하면 그 금액만큼만 가져온다
		long s_CounterPy;
		// The opponent's balance must be read before PY_SubMoney, because a failed charge credits
		// exactly this earlier balance instead of the requested amount.
		if(m_CurPlayer==0) s_CounterPy = m_Player[1].gameData.GetMoney();
		else s_CounterPy = CharacterManager.defaultHeroData.GetMoney();

		if(PY_SubMoney(m_CurPlayer==0?1:0, money)){		// 금액차감이 실행되면
			PY_AddMoney(m_CurPlayer, money);			// 해당금액 만큼 증가
			m_TurnMoney = money;
			m_TurnRealMoney = money;
		}
		else{
			// The charge failed, so the current player gets only what the opponent held. The turn
			// totals record that smaller amount.
			PY_AddMoney(m_CurPlayer, s_CounterPy);			// 해당금액의 상대 돈 만큼 증가
			m_TurnMoney = s_CounterPy;
			m_TurnRealMoney = s_CounterPy;
		}
		m_TurnScore = m_Player[m_CurPlayer].m_TotalScore;
	}

	/**
	 * Unlike PY_SubtractMoney, the payment is credited in full whether or not the charge
	 * succeeded.
	 */
	public void PY_PushSubtractMoney(long money){
		PY_SubMoney(m_CurPlayer, money);	// 나는 금액 내고
		PY_AddMoney(m_CurPlayer==0?1:0, money);		// 상대는 금액 받음
	}

	//------ 카드 Control
	public int dumy_x;				// 선택 화살표의 기준 x 좌표
	public int m_GameFocus;

	//---- UI 카드 관련 정보
	public int m_PlayState;
	public int m_delay_state_out;
	public int m_tick_state;

	public long m_DefMoney;	// 점당 금액
	public long m_TurnMoney;	// 매턴 따는 돈.
	public int m_PickupCount; 	// 전체 먹는 패 숫자.
	public long  m_TurnRealMoney; 	// 매턴 실제로 주고받은 돈.
	public int keyStore;		// 14 는 좌측, 15 는 우측 선택
	public int selectCardStore;// 선택된 카드 저장
	public int tick;
	public int m_TurnScore;

	// 바닥에 놓인 카드
	public BACKCARD[]  m_BCard = new BACKCARD[12];

	public void SetPlayerCardView(int player)
	{
		// The first row starts 82 below the top of the blanket, at 252 + 82 = 334.
		int cardY = BLANKET_RANGE_Y[0] + 72 + 10;
		//----- 획득카드를 종류별로 줄 세운다
		int cardIndex_gab = 96;
		this.clickCardCnt=0;
		GamePlayer pPy = m_Player[player];
		for(int i=0;i<4;i++)
		{
			if(i==0)
			{
				for(int j=0;j<5;j++)
				{
					// The value 100 marks the end of each captured-card list. A full list stops at
					// the loop bound instead: 5, 9, 10 and 28 entries.
					if(pPy.m_GetCard_gwang[j]==100) break;
					if(cardIndex_gab>this.BLANKET_RANGE_X)
					{
						cardIndex_gab = 96;
						cardY += 154;
					}

					// clickCards elements are written through, not created here, so they must
					// already exist. The total count stays within the array's 52 slots.
					this.clickCards[this.clickCardCnt].x = cardIndex_gab;
					this.clickCards[this.clickCardCnt].y = cardY;
					this.clickCards[this.clickCardCnt].cardCat = 0;
					this.clickCards[this.clickCardCnt].cardIdx = pPy.m_GetCard_gwang[j];
					this.clickCardCnt++;

					cardIndex_gab+= 101;
				}

			}
			else if(i==1)
			{
				for(int j=0;j<9;j++)
				{
					if(pPy.m_Sort_GetCard_10[j]==100) break;
					if(cardIndex_gab>this.BLANKET_RANGE_X)
					{
						cardIndex_gab = 96;
						cardY += 154;
					}
					this.clickCards[this.clickCardCnt].x = cardIndex_gab;
					this.clickCards[this.clickCardCnt].y = cardY;
					this.clickCards[this.clickCardCnt].cardCat = 1;
					this.clickCards[this.clickCardCnt].cardIdx = pPy.m_Sort_GetCard_10[j];
					this.clickCardCnt++;
					cardIndex_gab+= 101;
				}
			}
			else if(i==2)
			{
				for(int j=0;j<10;j++)
				{
					if(pPy.m_Sort_GetCard_tti[j]==100) break;
					if(cardIndex_gab>this.BLANKET_RANGE_X)
					{
						cardIndex_gab = 96;
						cardY += 154;
					}
					this.clickCards[this.clickCardCnt].x = cardIndex_gab;
					this.clickCards[this.clickCardCnt].y = cardY;
					this.clickCards[this.clickCardCnt].cardCat = 2;
					this.clickCards[this.clickCardCnt].cardIdx = pPy.m_Sort_GetCard_tti[j];
					this.clickCardCnt++;
					cardIndex_gab+= 101;
				}
			}
			else
			{
				for(int j=0;j<28;j++)
				{
					if(pPy.m_GetCard_pee[j]==100) break;
					if(cardIndex_gab>this.BLANKET_RANGE_X)
					{
						cardIndex_gab = 96;
						cardY += 154;
					}

					this.clickCards[this.clickCardCnt].x = cardIndex_gab;
					this.clickCards[this.clickCardCnt].y = cardY;
					this.clickCards[this.clickCardCnt].cardCat = 3;
					this.clickCards[this.clickCardCnt].cardIdx = pPy.m_GetCard_pee[j];
					this.clickCardCnt++;
					cardIndex_gab+= 101;
				}
			}

			cardIndex_gab+=48;
		}
		tick = 0;
		this.storeCardCnt = 0;

		// Resets the stored selection. DrawPlayerCardView highlights a card when its index matches
		// storeCards[0] or storeCards[1].
		ClbUtil.memset(this.storeCards,-1,0,3);
	}

	public void DrawPlayerCardView(int player)
	{
		// 처음 몇 tick 동안 카드가 왼쪽에서 밀려 들어온다
		int offsetMove = 0;
		// Slide-in offset: tick 0, 1, 2 give -600, -400, -200, and from tick 3 the cards rest in
		// place.
		if(tick>3){
			offsetMove = 0;
		}else{
			offsetMove = -200*(3-tick);
		}

		PixelOp.set(Applet.gPixelOp, 1, 220, 0xff000000);
		Graph.FillRect_Ex(0,BLANKET_RANGE_Y[0],BLANKET_RANGE_X,BLANKET_RANGE_Y[1],0,0,0,Applet.gPixelOp);

		boolean checkChoWrite_m;
		for(int i=0;i<this.clickCardCnt;i++)
		{
			checkChoWrite_m = false;

			if(this.storeCards[0]==this.clickCards[i].cardIdx || this.storeCards[1]==this.clickCards[i].cardIdx)
			{
				checkChoWrite_m = true;
			}
			if(checkChoWrite_m)
			{
				Graph.SetColor(0xffffffff);
				Graph.FillRect(this.clickCards[i].x,this.clickCards[i].y, 102, 150,1,1);
			}
			DrawBackCard(this.clickCards[i].x+offsetMove, this.clickCards[i].y+0, 0, this.clickCards[i].cardIdx, 0, 0,0,0,false);
		}
	}

	public myImage imgBtnViewBack;
	public void DrawOneOfTwoMessage(int drawX, int drawY)
	{
		boolean renderEnable;
		// Blinks on alternate values of m_delay_state_out. It is used to flash only the chosen
		// side (keyStore 14 or 15) while the delay runs.
		if(this.m_delay_state_out%2==0)
		{
			renderEnable = true;
		}
		else
		{
			renderEnable = false;
		}

		int startY = Graph.lcd_h+drawY;
		startY-=120;

		//---- Back
		Graph.DrawImage(this.imgBtnViewBack,drawX, startY-90,0,0,0,1,1,0,null);

		if(this.m_delay_state_out<=0)
		{
			int tickState = this.m_tick_state;
		}

		int lx;
		int rx;

		// State 50 shows the score summary with both arrows. The other states show the two choice
		// cards or images around dumy_x.
		if(this.m_PlayState==50)
		{
			//--광박
			if(this.m_Player[0].GetScore(1)>1)
			{
				// 광박 is marked when player 0's score 1 is above 1 and player 1 holds no cards of
				// kind 5.
				if(this.m_Player[1].GetCardCount(5)==0) {
					Graph.DrawImage(Applet.imgMarkBook,EAT_CARD_OFF_X[0]-3, this.QY[6]+85+EAT_CARD_GAP_Y,0,0,0,0,0,0,null);
					Applet.DrawOutlineString(EAT_CARD_OFF_X[0]+50, this.QY[6] + 85 + EAT_CARD_GAP_Y + 33, 1, 1, 0xffffffff, 0xff000000, "광박"
							, 2, 4);
				}
			}
			if(this.m_Player[0].GetScore(8)>0)
			{
				//--피박
				int t2 =this.m_Player[1].GetCardCount(8);
				// 피박 needs player 1 to hold at least one but fewer than 8 cards of kind 8.
				if(t2>0 && t2<8){
					Graph.DrawImage(Applet.imgMarkBook,EAT_CARD_OFF_X[3]-3, this.QY[6]+85,0,0,0,0,0,0,null);
					Applet.DrawOutlineString(EAT_CARD_OFF_X[3]+50, this.QY[6] + 85 + 33, 1, 1, 0xffffffff, 0xff000000, "피박"
							, 2, 4);
				}
			}

			//--멍박
			if(this.m_Player[0].m_MungFlag!=0){
				Graph.DrawImage(Applet.imgMarkBook, EAT_CARD_OFF_X[1]-2, this.QY[6]+85,0,0,0,0,0,0,null);
				Applet.DrawOutlineString(EAT_CARD_OFF_X[1]+50, this.QY[6]+85 + 33 , 1, 1, 0xffffffff, 0xff000000, "멍박"
						, 2, 4);
			}

			startY = Graph.lcd_ch-120;
			// A 10-tick cycle. During ticks 0–4 the left arrow moves out up to 8 pixels and
			// brightens; during 5–9 the right arrow does the same.
			int mod = this.tick%10;
			lx = Graph.lcd_cw - (int) (Applet.ratio_lcd*120.0F);
			rx = Graph.lcd_cw + (int) (Applet.ratio_lcd*120.0F);

			lx-=mod<5 ?   mod*2: 0;		// 0~4 까지는 좌로, 5~9 까지는 우로 이동
			rx+=mod>=5?  (mod-5)*2: 0;
			int c2x = Graph.lcd_cw;
			if(this.m_delay_state_out==0)
			{
				Graph.DrawImage(Applet.img_display_line,c2x,startY+155,0,0,0,1,1,0,null);
				Applet.tempString = String.format("%d점 X %d배 X 점%s = %s", this.pPy.storeScore,this.pPy.storeMul,
						Applet.ConvertMoneyString(this.m_DefMoney,1), Applet.ConvertMoneyString((this.pPy.storeMoney)*this.m_DefMoney,1));
				Applet.DrawOutlineString(Graph.lcd_cw,startY+155,	1,1, 0xffffffff,0xff000000,Applet.tempString,1,4);

			}
			if( this.m_delay_state_out==0 || (this.keyStore==14&&renderEnable) )
			{
				if(mod<5){
					PixelOp.set(Applet.gPixelOp, 4, mod*8, 0xffffffff);
				}else{
					Applet.gPixelOp.kind=0;
				}
				Graph.DrawImage(this.imgTemp_play[1],lx,startY,0,0,0,1,1,0,Applet.gPixelOp);
				Graph.DrawImage(this.imgTemp_play[6],lx+20,startY-2,0,0,0,1,1,0,Applet.gPixelOp);
			}

			if( this.m_delay_state_out==0 || (this.keyStore==15&&renderEnable) )
			{
				if( mod>=5 ) PixelOp.set(Applet.gPixelOp, 4, (mod-5)*8,0xffffffff);
				else Applet.gPixelOp.kind=0;
				Graph.DrawImage(this.imgTemp_play[1],rx,startY,0,1,0,1,1,0,Applet.gPixelOp);
				Graph.DrawImage(this.imgTemp_play[6],rx-10,startY-2,0,1,0,1,1,0,Applet.gPixelOp);
			}


		}
		else
		{
			startY = Graph.lcd_ch-120;
			int mod = this.tick%10;
			lx = this.dumy_x - 120;
			rx = this.dumy_x+120;
			lx-=mod<5 ? (mod)*2: 0;		// 0~4 까지는 좌로, 5~9 까지는 우로 이동
			rx+=mod>=5 ? (mod-5)*2: 0;

			if( this.m_delay_state_out==0 || (this.keyStore==14&&renderEnable) )
			{
				Graph.DrawImage(this.imgTemp_play[1],lx,startY,0,0,0,1,1,0,null);
			}
			if( this.m_delay_state_out==0 || (this.keyStore==15&&renderEnable) )
			{
				Graph.DrawImage(this.imgTemp_play[1],rx,startY,0,1,0,1,1,0,null);
			}

			if(this.m_PlayState==53)
			{
				if( this.m_delay_state_out==0 || (this.keyStore==14&&renderEnable) )
				{
					Graph.DrawImage(this.imgTemp_play[2],lx+25,startY-5,0,0,0,1,1,0,null);
				}
				if( this.m_delay_state_out==0 || (this.keyStore==15&&renderEnable) )
				{
					Graph.DrawImage(this.imgTemp_play[2],rx-25,startY-5,1,0,0,1,1,0,null);
				}

			}
			else
			{
				if(this.m_delay_state_out==0)
				{
					// With no delay running, both choice cards of the current player are shown.
					// After a choice, only selectCardStore blinks on the chosen side.
					DrawBackCard(lx+25, startY - 12, 0, this.m_Player[this.m_CurPlayer].m_ChoCard[0], 0, 0, 0, 0, false);
					DrawBackCard(rx-25, startY-12,0,this.m_Player[this.m_CurPlayer].m_ChoCard[1],0,0,0,0,true);
				}
				else
				{
					if(renderEnable)
					{
						if(keyStore==14)
						{
							DrawBackCard(lx+25, startY-12,0,selectCardStore,0,0,0,0,true);
						}
						else
						{
							DrawBackCard(rx-25, startY-12,0,selectCardStore,0,0,0,0,true);
						}
					}
				}

			}
		}
	}

	public void BC_BackCardLineup()
	{
		int [] cards = new int[3];

		for(int i=0;i<12;i++)
		{
			// Any value of 48 or more is skipped. This covers the 100 marker for empty slots.
			if(this.m_BCard[i].backCard[0].card>=48)continue;
			cards[0]=0;
			cards[1]=0;
			cards[2]=0;
			// 같은 월의 카드를 찾아 한 자리로 모은다
			for(int j=i+1;j<12;j++)
			{
				if(this.m_BCard[i].backCard[0].card/4==this.m_BCard[j].backCard[0].card/4)
				{
					// Index 0 can mean "none" here, because j starts above i and is never 0.
					// Matches after the third overwrite cards[2].
					if(cards[0]==0) cards[0] = j;	else if(cards[1]==0) cards[1] = j;		else cards[2] = j;
				}
			}

			if(cards[0]!=0){
				this.m_BCard[i].backCard[1].card = this.m_BCard[cards[0]].backCard[0].card;
				// The merged slot is emptied with the 100 marker, so later passes skip it.
				this.m_BCard[cards[0]].backCard[0].card = 100;
			}
			if(cards[1]!=0){
				this.m_BCard[i].backCard[2].card = this.m_BCard[cards[1]].backCard[0].card;
				this.m_BCard[cards[1]].backCard[0].card = 100;
			}
			if(cards[2]!=0){
				this.m_BCard[i].backCard[3].card = this.m_BCard[cards[2]].backCard[0].card;
				this.m_BCard[cards[2]].backCard[0].card = 100;
			}

		}
	}

	public void BC_UiCardMoveSort()
	{
		//---------깨끗한 Line 으로 정리
		for(int i=11;i>=7;i--)
		{
			if(this.m_BCard[i].backCard[0].card==100) continue;

			for(int j=0;j<7;j++)
			{
				if(this.m_BCard[j].backCard[0].card==100)
				{
					for(int k=0;k<8;k++)
					{
						this.m_BCard[j].backCard[k].copy(this.m_BCard[i].backCard[k]);
						this.m_BCard[i].backCard[k].card=100;
					}
				}
			}
		}
	}

	//----- MAIN  Loop
	public void DrawPlayLoop(int px, int py)
	{
		if(this.m_GameFocus==0)
		{
			this.DrawPlay(px, py);
		}
	}

	public void DrawMainLoop(int px, int py)
	{
		BC_DrawBack(px, py);

		//Back Ui 카드
		BC_DrawUi(px, py);

		PY_DrawComCard(px, py);

		PY_DrawMyCard(px, py);
		BC_DrawBackObject(px, py);

		this.DrawThrowCard();
	}

	public void DrawPlay(int px, int py)
	{
		this.DrawMainLoop(px, py);
		switch(this.m_PlayState)
		{
			case 6:case 10:case 95: case 104:
			case 40:case 41:
				if(this.m_PickupCount>=0)
				{
					this.DrawPickupCard();
				}
				break;
			case 50: case 51: case 52:case 53:
				if(!bViewBoard)this.DrawOneOfTwoMessage(px,py);
				break;
		}

		if(this.powerItemApply!=-1) {
			this.PowerItemDraw(px,py);
		}

		this.EVE_Draw();

		if(this.m_BigCard.throwHand_tick>0)
		{
			// The hand travels 6 times its fixed-point direction vector per frame. The fade value,
			// tick * 8, shrinks as the tick counts down to 0.
			this.m_BigCard.throwHand_cur_x+= cons.UNFIX(this.m_BigCard.throwHand_vec2.x*6);
			this.m_BigCard.throwHand_cur_y+= cons.UNFIX(this.m_BigCard.throwHand_vec2.y*6);
			this.DrawPlayerHand(this.m_BigCard.throwHand_cur_x,	this.m_BigCard.throwHand_cur_y,5,	this.m_CurPlayer,100,2,this.m_BigCard.throwHand_tick*8);
			this.m_BigCard.throwHand_tick--;
		}
	}

	public void DrawRectBackCard(int cx, int cy, int frame, int cardId, int effectType, int colorFilter, int rimTrans, int lightness, boolean bSpecialCard, boolean bCardEffectI, long cardEffectC)
	{
		DrawBackCard(cx, cy,frame,cardId,effectType,colorFilter,rimTrans,lightness,bSpecialCard);
		// The outline is drawn only for unrotated cards (frame 0), and it is sized 96x144.
		if(bCardEffectI &&  frame == 0)
		{
			Graph.SetColor(cardEffectC);
			Graph.DrawRect(cx,cy,96,144,1,1);

		}
	}

	public void DrawBigCard(int dx, int dy,int frame,int idx,int ev,int etv,long ec,long irc,boolean big)
	{
		if(frame==0)
		{
			Applet.gPixelOp.kind=0;
			switch(ev)
			{
				case 1:PixelOp.set( Applet.gPixelOp,3,64,0xff000000);break;
				case 2:PixelOp.set(Applet.gPixelOp,4,etv,ec);break;
				case 6: PixelOp.set(Applet.gPixelOp,5,1,0xff000000);break;
			}
			// The sprite sheet holds 8 cards per row, each 116x174. Image index 10, for example,
			// is read from (232, 174).
			Graph.DrawImagePart(Applet.imgMyCard,dx,dy,116,174,(cardImgIdx[idx] % 8) * 116,(cardImgIdx[idx] / 8) * 174,0,0,0,1,1,0,Applet.gPixelOp);
		}
		else
		{
			// frame 값만큼 회전해서 그린다
			Applet.gPixelOp.kind=0;
			switch(ev)
			{
				case 1:PixelOp.set(Applet.gPixelOp,3,64,0xff000000);break;
				case 2:PixelOp.set(Applet.gPixelOp,4,etv,ec);break;
				case 6: PixelOp.set(Applet.gPixelOp,5,1,0xff000000);break;
			}
			Graph.DrawImageRotatePart(Applet.imgMyCard, dx,dy,116,174, (cardImgIdx[idx]%8) * 116,(cardImgIdx[idx]/8) * 174,0,0,0,1,1,frame,0,1,Applet.gPixelOp);
		}

	}
}
