package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.cdata.GameInterface;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.lib.ClbTextData;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.myImage;

public class Game_Gostop implements GameInterface{

	//=============================================
	public int  tick, m_step;
	
	public int QY[] = new int [30];
	
	//=================================================
	//= 플레이 관련 변수
	//=================================================
	public int m_PushCnt;
	public int pushPerMulty;
	public GamePlayer m_Player[] = new GamePlayer[2];
	
	public myImage imgTemp_play[] = new myImage[25]; 
	
	//==============================================
	public int gameResult_ex, m_Winner;
	public int pushMaxNum;

	public int m_pro_tick, m_Pro_runState;
	public boolean viewResultQuest;
	
	/**
	 * Draws the end-of-round result screen. m_Winner indexes m_Player, so it must be 0 or 1.
	 * m_Pro_runState 2 is the closing phase: panels slide the other way, driven by m_pro_tick.
	 */
	public void PaintPlayResult(int sx,int sy) {
		GamePlayer player   = m_Player[m_Winner];
		int npcStartX = 0;
		if( m_Pro_runState != 2 ){
			npcStartX =  (sx - Applet.PopupMoveTick( 75,15, this.m_pro_tick,1) ); 
		}else {
			// m_pro_tick is clamped at -5 so val + 5 never goes below 0 while the closing
			// animation eases out; a tick of -9 gives the same offset as -5.
			int val = (m_pro_tick < -5) ? -5:m_pro_tick;
			npcStartX =  (sx + Applet.PopupMoveTick( 150,15, val +5,2) ); 
		}
		int py     = sy + (Graph.lcd_ch - 60 - 120);
		
		// Pairs of values indexed by card slot i. Only the even entries are reached, as i runs
		// 0..4 over indices 0..4. More than five cards in m_Player[1] would read past the useful
		// pairs, and past the array end from i = 10.
		final int pos_x [] = {
				355,0,
				355,5,
				350,20,
				355,15,
				0,10,
		};
		
		int movePop =  0;
		if( m_Pro_runState != 2 ){
			// Cards start 70 px higher per missing tick and drop into place. For example, tick 2
			// gives -(3 * 70) = -210, and from tick 5 on the offset is 0.
			if( m_pro_tick < 5 ) movePop =-((5 - m_pro_tick) * 70);			
		}
		
		for( int i = 0 ; i < m_Player[1].m_CardCount ; i++ ){
			// Card value 100 marks an empty slot and is skipped.
			if( m_Player[1].m_MyCard[i] != 100 ){
				DrawBigCard(Graph.lcd_w - 60 - i * 80, QY[1] + 70 + i*10 + movePop, pos_x[i], m_Player[1].m_MyCard[i],
						0,0,0L,0L,false
						);
			}
		}	
		// While specialBuy is 0..3, only the purchase panel is drawn and the method returns early.
		// The push popup for m_step 1/2 and the item notice at the end are then skipped for that
		// frame.
		if( Applet.skillBox.specialBuy >= 0 && Applet.skillBox.specialBuy <  4 ) {
			int by = Graph.lcd_ch+350;
			Graph.DrawImage(this.imgTemp_play[8], npcStartX-20, by, 0, 0, 0, 1, 2, 0,null);
			Graph.DrawImage(imgTemp_play[9],npcStartX, by - 175,0,0,0,1, 2, 0, null);
			int ay = by - 550;
			Applet.DrawImageScaleByMoveTick(Applet.imgBtnClr_small, npcStartX+300, ay, 0, 0, 0, 1, 1, 0,
					null, 17, 0, 0, 0);
			Applet.DrawImageScaleByMoveTick(this.imgTemp_play[8], npcStartX, by - 85, 1, 0, 0, 1, 1, 0,
					null, 10, 0, 0, 0);
			return;
		}else {
			
			if( viewResultQuest ) {
				int qy = py - 242;
				Applet.DrawCommonPopup(npcStartX+40, qy - 15, 560, 172, 1, 0, 1, -1, -1, 240, null, null);
				ClbTextData.SetFont(4);
				Applet.DrawOutlineString(npcStartX-200, qy+50, 0, 1, -1L, 0L, "일일",1);
				Applet.DrawOutlineString(npcStartX-200, qy+100, 0, 1, -1L, 0L, (Applet.stepQuest.GetStepLevel()+1)+"단계",1);
				for( int i = 0 ; i < 3 ;i++ ) {
					byte kind = Applet.dayQuest.quest[i].GetKind();
					Graph.DrawImage(Applet.imgQuestIcon,npcStartX-80 + (i*130) ,qy+47,kind,0,0,1,1,0,null);
					Applet.tempString = Applet.dayQuest.quest[i].GetCurCnt()+"/"+Applet.dayQuest.quest[i].GetGoalCnt();
					Applet.DrawOutlineString(npcStartX-60 + (i*130), qy+50, 0, 1,Applet.dayQuest.quest[i].GetSuccess() <= 1 ?-1:0xff3dfdff,0, Applet.tempString,1);
					int step = Applet.stepQuest.GetStepLevel();
					kind = StepQuest.stepQuest_kind[step][i];
					int max = StepQuest.stepQuest_goal[step][i];
					Graph.DrawImage(Applet.imgQuestIcon,npcStartX-80 + (i*130),qy+97,kind,0,0,1,1,0,null);
					Applet.tempString = Applet.stepQuest.quest[i].GetCurCnt()+"/"+max;
					Applet.DrawOutlineString(npcStartX-60 + (i*130), qy+100, 0, 1,Applet.stepQuest.quest[i].GetSuccess() <= 1 ?-1:0xff3dfdff,0, Applet.tempString,1);
				}
				ClbTextData.SetFont(3);
				Applet.DrawImageScaleByMoveTick(imgTemp_play[2], npcStartX+300, qy+5, 0, 2, 0, 1, 1, 0,
						null, 1, 0, 0, 0);
			}
			
			int text_y = Graph.lcd_h -90 - 120; 
			// If either side has no money left, an all-in label replaces the replay, push, next
			// and exit buttons.
			if( CharacterManager.defaultHeroData.GetMoney()  <= 0
					|| CharacterManager.npcData.GetMoney() <= 0  ){
				Applet.DrawBtnCommString(npcStartX,text_y-20, 0, 
						(CharacterManager.npcData.GetMoney()  <= 0)?"상대방 올인":"주인공 올인", 17, 0, 0);
			}else{						
				int text_x = Graph.lcd_cw;
				int mov = 0;
				if( m_Pro_runState != 2 ){
					mov = Applet.PopupMoveTick(25,15, this.m_pro_tick, 1);							
				}else{
					int val = (m_pro_tick < -5) ? -5:m_pro_tick;
					mov = Applet.PopupMoveTick(50,15, val + 5, 2);
				}
				
				int ty = text_y + mov;
			
				int x;
				// Button ids 15, 16 and 17 (and 14 for push) are checked against the current
				// pressed-button move, so only the touched button gets the move_tick * 2 press
				// offset.
				if( Applet.CheckChangeMove(15,0,50) ) x = 0 + (Applet.move_tick<<1); 
				else x = 0; 
				
				// kind is reset every frame before the optional set below. Otherwise a darkening
				// op left over from an earlier frame would still apply to the replay button.
				Applet.gPixelOp.kind = 0;
				if( Applet.itemBox.GetCntBeforeReplay() > 0 ){
					PixelOp.set(Applet.gPixelOp, 6, Graph.ALPHA_MAX, 0xff000000);
				}
				if( Applet.itemBox.GetCheckItemReplay() != 1 ){
					Graph.DrawImage(Applet.imgBtnComm, text_x-260, ty + x, 0, 1, 0, 1, 1, 0, Applet.gPixelOp);
				}else{
					Graph.DrawImage(Applet.imgBtnComm, text_x-260, ty + x, 0, 4, 0, 1, 1, 0, Applet.gPixelOp);
					//==============================================
					//= 마크
					//==============================================
					Graph.DrawImage(Applet.imgItemCheckCircle, text_x-260 + 70, ty+x - 35 , 0, 0, 0, 1, 1, 0, null);
					// Frame 11 of the item-check number sheet is drawn inside the check circle.
					Graph.DrawImage(Applet.imgNumber_itemCheck, text_x-260+71, ty+x -34, 11, 0, 0, 1, 1, 0, null); 
				}
				Applet.DrawOutlineString(text_x-260, ty+x, 1, 1, Applet.color_titleBand_txt,
						Applet.color_titleBand_outline, "다시치기", 2, 4);
				Applet.DrawItemCheckNum(text_x-335, ty+x-30, Applet.itemBox.GetReplayCnt());
				//==================================================////
				//= 밀기 버튼 ////
				//==================================================////
				if( m_Winner == 0 && m_PushCnt < pushMaxNum && tick > -20){
					x = Applet.CheckChangeMove(14, 0, 50) ? (0 + (Applet.move_tick <<1)) : 0;				
					Graph.DrawImage(Applet.imgBtnComm,text_x-85 , ty+x, 0, 1, 0, 1, 1, 0, null);
					Applet.tempString = "밀기";
					

					// Before the push has been applied (m_step below 2), the label previews the
					// next push count, m_PushCnt + 1. After it is applied, the label shows the
					// current count.
					if( m_step < 2 )
						Applet.tempString += ("x"+ClbUtil.GetDoubleXXCnt(m_PushCnt+1,pushPerMulty,1));
					else Applet.tempString += ("x"+ClbUtil.GetDoubleXXCnt(m_PushCnt,pushPerMulty,1));
					Applet.DrawOutlineString(text_x-85, ty+x, 1, 1, Applet.color_titleBand_txt,
							Applet.color_titleBand_outline, Applet.tempString, 2, 4);
				}
				x = Applet.CheckChangeMove(16, 0, 50) ? (0 + (Applet.move_tick <<1)) : 0;
					
				Graph.DrawImage(Applet.imgBtnComm,text_x+90 , ty+x, 0, 1, 0, 1, 1, 0, null);
				Applet.DrawOutlineString(text_x+90, ty+x, 1, 1, Applet.color_titleBand_txt,
						Applet.color_titleBand_outline, "다음판", 2, 4);
				x = Applet.CheckChangeMove(17, 0, 50) ? (0 + (Applet.move_tick<<1)) : 0;				
					
				Graph.DrawImage(Applet.imgBtnComm,text_x+265,ty+x,0,1,0,1,1,0,null);
				Applet.DrawOutlineString(text_x+265, ty+x, 1, 1, Applet.color_titleBand_txt,
						Applet.color_titleBand_outline, "나가기", 2, 4);
				
			}	
		
		
			
			int ry = py - 70,h;
			
			// The detail view (gameResult_ex == 1) adds 240 px to every panel height below, so the
			// panels, the lower light line and the popup frame grow together.
			h = gameResult_ex == 1 ?  240: 0;
			
			PixelOp.set(Applet.gPixelOp, 1, 180, 0xff0042ff);
			Graph.FillRect_Ex(npcStartX, ry, 640, 260 + h, 1, 0, 0, Applet.gPixelOp);
			
			PixelOp.set(Applet.gPixelOp, 1, 180, 0xff000000);
			Graph.FillRect_Ex(npcStartX, ry+60, 650, 140+h, 1, 0, 0, Applet.gPixelOp);
			
			Graph.DrawImage(Applet.imgLightLineHorz, npcStartX ,ry + 60,0,1,0,1,1,0, null);
			Graph.DrawImage(Applet.imgLightLineHorz, npcStartX ,ry + 200+h,0,1,0,1,1,0, null);			
			Applet.DrawCommonPopup(npcStartX,ry-15, 670, 285+h, 1, 0, 0, -1, -1, -1, null,null);
			
			
			// ang and pro are the x shift and the scale percent of the winner banner. They stay
			// 0/100 unless the hero wins, and then only during the opening run.
			int ang = 0,pro =100;
			Applet.gPixelOp_2.kind = 0;
			if( m_Winner == 0  && m_Pro_runState != 2 ){
				if( m_pro_tick > 15 && m_pro_tick < 25 && m_Winner == 0){
					if( m_pro_tick < 20  ) {
						// Ticks 16..19 grow the banner: at tick 18, ang = 30 and pro = 130. Ticks
						// 20..22 hold it at 50/150. Ticks 23 and 24 shrink it back, e.g. tick 24
						// gives 20/120.
						ang = (m_pro_tick - 15 ) * 10;
						pro = 100 +(m_pro_tick - 15 ) * 10;						
					}else{
						if( m_pro_tick > 22 ){
							ang = (25 - m_pro_tick ) * 20;
							pro = 100 +(25 - m_pro_tick ) * 20;
						}else {
							ang = 50;
							pro = 150;
						}
						
					}
					if( m_pro_tick > 20 ){
						// A yellow glow fades in from tick 21, at alpha 40 per tick past 20.
						PixelOp.set(Applet.gPixelOp_2, 4,(m_pro_tick - 20 ) * 40,0xffffff00);						
					}
				}else{
					pro = 100;
				}
				if( m_pro_tick >= 25 &&  m_pro_tick < 28 ) {
					// After the grow, the scale bounces: 96, 92, 88 for ticks 25..27, up to 108 at
					// tick 32, then 104 at tick 33 and 100 at tick 34. From tick 35 on, pro keeps
					// 100 from the else branch.
					pro = 100 - (m_pro_tick - 24 ) * 4;
				}else if( m_pro_tick >= 28 &&  m_pro_tick < 33 ) {
					pro = 88 + (m_pro_tick - 27 ) * 4;
				}else if( m_pro_tick >= 33 &&  m_pro_tick < 35 ) {
					pro = 108 - (m_pro_tick - 32 ) * 4;
				}
				if( m_pro_tick >= 25 &&  m_pro_tick < 30 ) {
					PixelOp.set(Applet.gPixelOp_2, 4, 200,0xffffff00);
				}
				if( m_pro_tick >= 30 &&  m_pro_tick < 40 ) {
					// The glow holds at 200 for ticks 25..29, then fades out: tick 30 gives 220
					// and tick 39 gives 22.
					PixelOp.set(Applet.gPixelOp_2, 4, ( 40 - m_pro_tick)* 22 ,0xffffff00);
				}
			}
			Graph.DrawImageScale(this.imgTemp_play[1], npcStartX-220 + ang,ry, 0,m_Winner==0?0:1
					, 0, pro, pro,1,1, 0, 0, Applet.gPixelOp_2);
			Applet.DrawImageScaleByMoveTick(imgTemp_play[2],npcStartX+220, ry, 0, 0, 0, 1, 1, 0, null, 13, 0, 0, 0);
			Applet.DrawOutlineString(npcStartX+220, ry, 1, 1, -1, 0xff3c0d07,gameResult_ex == 0 ? "상세보기":"접기", 2, 4);		
			Applet.DrawImageScaleByMoveTick(imgTemp_play[2],npcStartX+75, ry, 0, 1, 0, 1, 1, 0, null, 12, 0, 0, 0);
			Applet.DrawOutlineString(npcStartX+75, ry, 1, 1, -1, 0xff3c0d07,!viewResultQuest ? "퀘스트":"접기", 2, 4);
			ry += 110;
			DrawResultSimple(npcStartX,ry);
			if( Applet.netManager.adControl.CheckAvailRvBtn(1,0,0)) {
				int xc = Graph.lcd_cw + 260;
				if(  m_Pro_runState != 2 ){
					xc =  xc +  Applet.PopupMoveTick( 15,15, this.m_pro_tick,1);	
				}else{
					int val = (m_pro_tick < -5) ? -5:m_pro_tick;
					xc =  xc +  Applet.PopupMoveTick( 40,15, val+5,2);
				}
				Applet.netManager.adControl.DrawRvBtn(xc, py + 240, 12, 0, 0, 0, null);
			}
			
				
			int move = 0;
			if(  m_Pro_runState != 2 ){
				move =  Applet.PopupMoveTick( 15,15, this.m_pro_tick,1);	
			}else{
				int val = (m_pro_tick < -5) ? -5:m_pro_tick;
				move = Applet.PopupMoveTick( 40,15, val+5,2);
			}
			int xc = Graph.lcd_cw - 290 - move;		
			
			// The arrow image switches frame while a press is moving on button 3.
			boolean toggle = (Applet.move_tick < 0 && Applet.moveValue == 3); 	
			Graph.DrawImage(imgTemp_play[4],xc, py+300,0,toggle ? 1:0,0,1,2, 0, null);
		}
			
		if( m_step == 1 ){
			int x = Graph.lcd_cw;
	 		int y = Graph.lcd_ch - 60;
	 		// A positive tick slides the push popup in. Otherwise tick + 15 drives the slide-out,
	 		// with mode 2.
	 		if( tick > 0 ) x = x + Applet.PopupMoveTick(75, 15, tick, 1); 
	 		else x = x + Applet.PopupMoveTick(75, 15, tick+15, 2);
	 		ClbTextData.SetTextIndex(1);	 		
			Applet.DrawPopupWarn(x, y,600, 160,1,1,10, 8, 220,"이번판 밀기");
			Graph.SetColor(0xff000000);	 		
	 		ClbTextData.DrawCurPageText(x,y-30,1,1,cons.TEXT_GAP_NORMAL, -1);
	 		ClbTextData.SetTextIndex(0);
		}else if( m_step == 2 ){
			int x = Graph.lcd_cw;
	 		int y = Graph.lcd_ch - 60;
	 		if( m_Pro_runState != 2 ){
				x =  x + Applet.PopupMoveTick( 75,15, this.m_pro_tick,1); 
			}else{
				x =  x + Applet.PopupMoveTick( 75,15, this.m_pro_tick + 10,2);	
			}
	 		Applet.DrawPopupWarn(x, y,600, 160,1,1,1, 8, 220,"밀기적용");
	 		
			Graph.SetColor(-1);
			if( m_Winner == 0 ) {
				// The shown multiplier uses the already-counted m_PushCnt, because the push has
				// been applied at this step.
				Applet.infoString = String.format("다음판 밀기 %d 배", ClbUtil.GetDoubleCnt(m_PushCnt,1));
				Applet.DrawOutlineString(x, y, 1, 1, 0xff000000, 0, Applet.infoString, 1,4);
			}else {
				Applet.DrawOutlineString(x, y-20, 1, 1, 0xff000000, 0,"상대방이 밀기를 했습니다", 1,4);
				Applet.infoString = String.format("다음판 밀기 %d 배", ClbUtil.GetDoubleCnt(m_PushCnt,1));
				Applet.DrawOutlineString(x, y+20, 1, 1, 0xff000000, 0, Applet.infoString, 1,4);
			}
		}
		Applet.itemBox.DrawNoticeItemExplain();
	}

}
