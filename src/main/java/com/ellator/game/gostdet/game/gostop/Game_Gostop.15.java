package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.cdata.GameInterface;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.lib.ClbTextData;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.myImage;

/**
 * 고스톱 게임 전용 적용 코드
 */
public class Game_Gostop implements GameInterface
{
	public boolean checkStageSkill;
	public int jocboSkillTick;
	public int pushPerMulty;

	public myImage[] imgTemp_play = new myImage[25];

	public int m_step;
	public int m_CurrentPro;
	public int m_pro_tick;

	public int m_Mission[] = new int[13];
	public long m_DefMoney;

	public int QY[] = new int[30];
	public GamePlayer m_Player[] = new GamePlayer[2];
	
	public myImage imgBtnViewBack;

	/**
	 * Draws the two-card "pick first" popup: m_step 0 slides it in with both cards face down, 1
	 * flips them and shows the result, 2 fades it out.
	 */
	public void PaintSelectFirst(int x, int y) {
		Applet.gPixelOp.kind = 0;
		if(m_step == 0) x += Applet.PopupMoveTick(75, 15, m_pro_tick, 1);
		else if(m_step == 2) PixelOp.set(Applet.gPixelOp, 1, (10-m_pro_tick)*25, -16777216L);
		// The two cards sit 85 px either side of the popup centre, 170 px apart.
		int cardX = x - 85;
		int cardX2 = x + 85;
		int cardX3 = x - 10;
		int cardX4 = x + 10;
		Applet.DrawCommonPopup(x, y, 600, 500, 1, 1, 1, -1, -1, 1, imgTemp_play[1], null);
		Applet.DrawOutlineString(x, y+190, 1, 1, -1L, -16777216L, "점당머니:" + Applet.ConvertMoneyString(m_DefMoney, 1), 2, 4);
		Graph.DrawImage(imgTemp_play[0], cardX3, y+5, 0, 0, 0, 2, 1, 0, Applet.gPixelOp);
		Graph.DrawImage(imgTemp_play[0], cardX4, y+5, 0, 1, 0, 0, 1, 0, Applet.gPixelOp);
		int animateIdx = -1;
		if ( m_step == 0 )
		{
			Graph.SetColor(-1);
			Graph.FillRect(cardX, y, 102, 150, 1, 1);
			Graph.FillRect(cardX2, y, 102, 150, 1, 1);
			// The sheet has 8 cells per row, each 96x144, so index 53 falls in column 5, row 6, at
			// source (480, 864).
			Graph.DrawImagePart(Applet.imgBoardCard, cardX, y, 96, 144, (cardImgIdx[53] % 8) * 96, (cardImgIdx[53] / 8) * 144, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
			Graph.DrawImagePart(Applet.imgBoardCard, cardX2, y, 96, 144, (cardImgIdx[53] % 8) * 96, (cardImgIdx[53] / 8) * 144, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
		} else if ( m_step == 1 )
		{
			Graph.SetColor(-1);
			// keyStore 14 highlights the left card, any other value highlights the right one.
			Graph.FillRect((keyStore == 14 ? cardX : cardX2), y, 102, 150, 1, 1);
			// Flip in two halves: width shrinks 100% to 20% over ticks 0-4, then the chosen faces
			// grow 0% to 80% over ticks 5-9.
			if ( m_pro_tick < 5 )
			{
				Graph.DrawImageScalePart(Applet.imgBoardCard, cardX, y, 96, 144, (cardImgIdx[53] % 8) * 96, (cardImgIdx[53] / 8) * 144, 0, 0, 0, 100 - m_pro_tick * 20, 100, 1, 1, 0, 0, Applet.gPixelOp);
				Graph.DrawImageScalePart(Applet.imgBoardCard, cardX2, y, 96, 144, (cardImgIdx[53] % 8) * 96, (cardImgIdx[53] / 8) * 144, 0, 0, 0, 100 - m_pro_tick * 20, 100, 1, 1, 0, 0, Applet.gPixelOp);
			} else if ( m_pro_tick < 10 )
			{
				Graph.DrawImageScalePart(Applet.imgBoardCard, cardX, y, 96, 144, (cardImgIdx[m_Player[0].m_ChoCard[0]] % 8) * 96, (cardImgIdx[m_Player[0].m_ChoCard[0]] / 8) * 144, 0, 0, 0, (m_pro_tick-5) * 20, 100, 1, 1, 0, 0, Applet.gPixelOp);
				Graph.DrawImageScalePart(Applet.imgBoardCard, cardX2, y, 96, 144, (cardImgIdx[m_Player[0].m_ChoCard[1]] % 8) * 96, (cardImgIdx[m_Player[0].m_ChoCard[1]] / 8) * 144, 0, 0, 0, (m_pro_tick-5) * 20, 100, 1, 1, 0, 0, Applet.gPixelOp);
			} else
			{
				Graph.DrawImagePart(Applet.imgBoardCard, cardX, y, 96, 144, (cardImgIdx[m_Player[0].m_ChoCard[0]] % 8) * 96, (cardImgIdx[m_Player[0].m_ChoCard[0]] / 8) * 144, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
				Graph.DrawImagePart(Applet.imgBoardCard, cardX2, y, 96, 144, (cardImgIdx[m_Player[0].m_ChoCard[1]] % 8) * 96, (cardImgIdx[m_Player[0].m_ChoCard[1]] / 8) * 144, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
			}
			// From tick 11 the result image fades in, full at tick 20 (alpha (tick-10)*25, 25 to
			// 225), and is then drawn with no alpha change.
			if ( m_pro_tick > 10 )
			{
				Applet.gPixelOp_2.kind = 0;
				if ( m_pro_tick < 20 ) PixelOp.set(Applet.gPixelOp_2, 1, (m_pro_tick-10) * 25, -16777216L);
				animateIdx = 1;
				// Shows image 2 (win) only when the guess matches: key 14 picks the left card as
				// higher, key 15 the right. Equal values always show image 3.
				if (( keyStore == 14 && CardValue[m_Player[0].m_ChoCard[0]] > CardValue[m_Player[0].m_ChoCard[1]] ) || ( keyStore == 15 && CardValue[m_Player[0].m_ChoCard[0]] < CardValue[m_Player[0].m_ChoCard[1]] )) animateIdx = 0;
				Graph.DrawImage(imgTemp_play[2+animateIdx], x, y+130, 0, 0, 0, 1, 1, 0, Applet.gPixelOp_2);
			}
		} else
		{
			Graph.DrawImagePart(Applet.imgBoardCard, cardX, y, 96, 144, (cardImgIdx[m_Player[0].m_ChoCard[0]] % 8) * 96, (cardImgIdx[m_Player[0].m_ChoCard[0]] / 8) * 144, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
			Graph.DrawImagePart(Applet.imgBoardCard, cardX2, y, 96, 144, (cardImgIdx[m_Player[0].m_ChoCard[1]] % 8) * 96, (cardImgIdx[m_Player[0].m_ChoCard[1]] / 8) * 144, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
		}
	}
	public int keyStore;
	public int m_NogameCnt;

	public int m_PushCnt;
	
	/**
	 * Draws the stage-start screen. Kind 2 adds 10 to count so the slide runs as an exit; other
	 * kinds slide in only while count < 15.
	 */
	public void PaintStageInfo( int x, int y, myImage[] imgBit, int kind, int count ) {
		if (kind == 2) {
			x += Applet.PopupMoveTick(75, 15, count+10, 2);
		} else if (count < 15) {
			x += Applet.PopupMoveTick(75, 15, count, 1);
		}
		Graph.DrawImage(imgBit[0], x, y, 0, 0, 0, 1, 1, 0, null);
		Applet.DrawPicture(x -99, y - 344, 0, 0, 0, 0, 0, false);
		Applet.DrawPicture(x + 99, y - 344, CharacterManager.defaultHeroData.GetCurWoman() + 1, 0, 0, 0, 0, false);
		// Multiplies the skill factors of all six costume slots. Any order index of 6 or more uses
		// entry 6, so the lookup stays in bounds.
		int resultCostumeSkill = 1;
		for (byte i = 0; i < 6; i++) {
			byte index = CharacterManager.defaultHeroData.GetCostumeOrder(i);
			resultCostumeSkill *= CharacterManager.WOMAN_SKILL_MULTY[index < 6 ? index : 6];
		}
		// The multiplier badge shows only when at least one slot adds more than x1.
		if (resultCostumeSkill > 1) {
			Graph.DrawImage(imgTemp_play[2], x + 120 + 53, y - 300, 3, 0, 0, 1, 1, 0, null);
			Graph.DrawImage(imgTemp_play[3], x + 120 + 88, y - 300, 10, 0, 0, 2, 1, 0, null);
			Graph.DrawNum(imgTemp_play[3], x + 120 + 84, y - 300, 0, resultCostumeSkill, 0, 1, -1, false);
		}
		
		// Frame equals the current heroine index when it is 0-5, and 0 for any other value.
		Graph.DrawImage(imgTemp_play[2], x + 51, y - 388, 0*(CharacterManager.defaultHeroData.GetCurWoman()==0?1:0) + 1*(CharacterManager.defaultHeroData.GetCurWoman()==1?1:0) + 2 * (CharacterManager.defaultHeroData.GetCurWoman() == 2 ? 1 : 0) + 3 * (CharacterManager.defaultHeroData.GetCurWoman() == 3 ? 1 : 0) + 4 * (CharacterManager.defaultHeroData.GetCurWoman() == 4 ? 1 : 0) + 5 * (CharacterManager.defaultHeroData.GetCurWoman() == 5 ? 1 : 0), 1, 0, 1, 1, 0, null);
		Applet.DrawImageScaleByMoveTick(Applet.imgItemCheckCircle, x - 30, y - 405, 0, 0, 0, 1, 1, 0, null, 1, 0, 0, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgNumber_itemCheck, x - 29, y - 404, 10, 0, 0, 1, 1, 0, null, 1, 0, 0, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgItemCheckCircle, x + 45 + 125, y - 405, 0, 0, 0, 1, 1, 0, null, 6, 0, 0, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgNumber_itemCheck, x + 46 + 125, y - 404, 10, 0, 0, 1, 1, 0, null, 6, 0, 0, 0);

		Applet.tempString = new StringBuffer().append("$w"+"점당머니 $y").append(Applet.ConvertMoneyString(m_DefMoney,1)).toString();
		int addX = x;
		// Each bonus line added shifts the text 20 px left to keep it roughly centred.
		if (m_PushCnt > 0)
		{
			Applet.tempString += "$w" + "  밀기 $y" + "X" + ClbUtil.GetDoubleXXCnt(m_PushCnt, pushPerMulty, 1);
			addX -= 20;
		}
		if (m_NogameCnt > 0)
		{
			Applet.tempString += "$w" + "  나가리 $y" + "X" + ClbUtil.GetDoubleCnt(m_NogameCnt,1);
			addX -= 20;
		}
		ClbTextData.SetFont(3);
		ClbTextData.DrawString(Applet.tempString, addX, y - 232, 1, 1, 0, -1, 0 );
		ClbTextData.SetFont(3);
		int missionIdx = m_Mission[4];
		Graph.DrawImage(imgBit[1], x + 130, y - 135, 10, 0, 0, 2, 1, 0, null);
		Graph.DrawImage(imgBit[1], x + 130, y - 135, missionIdx, 0, 0, 0, 1, 0, null);
		
		for (int a = 0; a < 3; a++) {
			Graph.DrawImagePart(Applet.imgBoardCard, (x -120 + a * 120), y -10, 96, 144, (cardImgIdx[m_Mission[a]] % 8) * 96, (cardImgIdx[m_Mission[a]] / 8) * 144, 0, 0, 0, 1, 1, 0, null);
		}
		int startX = x - 200;
		int startY = y + 242;
		PixelOp.set(Applet.gPixelOp_2, 6, Graph.ALPHA_MAX, -16777216L);
		int moveY = 0;
		for (int a = 0; a < 3; a++) {
			Applet.DrawOutlineString(startX, startY - 70, 1, 1, -1294L, -14609149L, ItemBox.BOOSTER_NAME_STR[a], 2, 2);
			moveY = 0;
			// A booster slot dips while its press is animating (negative move_tick), but not while
			// the skill slots are open.
			if ((Applet.move_tick < 0) && (Applet.moveValue == 2) && (Applet.moveParam == a) && (this.jocboSkillTick == 0)) moveY = 0 + Applet.move_tick * 2;
			Graph.DrawImage(imgBit[0], startX, startY + moveY, (Applet.itemBox.GetBoosterCheck(a) == 0) ? 2 : 3, 0, 0, 1, 1, 0, null);
			if (a != 0) {
				Graph.DrawImage(Applet.imgItemStage, startX, startY + moveY, 0, a, 0, 1, 1, 0, null);
			} else if (this.jocboSkillTick == 0) {
				// With the skill slots closed, slot 0 shows the selected skill's icon (check + 2)
				// in place of its default one.
				Graph.DrawImage(Applet.imgItemStage, startX, startY + moveY, 0, (Applet.itemBox.GetBoosterCheck(a) == 0) ? a : Applet.itemBox.GetBoosterCheck(a) + 2, 0, 1, 1, 0, null);
			} else {
				Graph.DrawImage(Applet.imgItemStage, startX, startY + moveY, 0, a, 0, 1, 1, 0, null);
			}
			Graph.DrawImage(Applet.imgItemCheckCircle, startX + 45, startY + 45 + moveY, 0, 0, 0, 1, 1, 0, null);			
			Applet.DrawItemCheckNum(startX + 45, startY + 45 + moveY, Applet.itemBox.GetBoostContents(a));
			if (Applet.itemBox.GetBoosterCheck(a) > 0) Applet.DrawItemCheckSign(startX - 45, startY + 45 + moveY, 1);
			startX += 140;
		}
		// jocboSkillTick counts down from positive on open and up from negative on close. Any
		// magnitude above 10 gives aFixTick 0, so slots sit fully spread.
		if (jocboSkillTick != 0) {
			// 틱의 부호와 상관없이 10틱 동안 슬롯이 펼쳐지거나 접힌다
			int aFixTick = 0;
			if (jocboSkillTick > 0) {
				if (jocboSkillTick > 10) aFixTick = 10 - 10;
				else aFixTick = 10 - jocboSkillTick;
			} else {
				if (jocboSkillTick < 0) {
					if (-jocboSkillTick <= 10) aFixTick = 10 - -jocboSkillTick;
					else aFixTick = 10 - 10;
				}
			}
			int skillSelectPar = 0;
			int boosterCheck0 = Applet.itemBox.GetBoosterCheck(0);
			startX = x - 200;
			startY = y + 235;
			// Skill slots 1-5 stack upward 115 px apart. Slot a is shifted down by a*aFixTick*10,
			// so at aFixTick 10 slot 5 drops 500 px and all collapse toward the booster row.
			for (int a = 1; a < 6; a++) {
				if ((Applet.move_tick < 0) && (Applet.moveValue == 0) && (Applet.moveParam == a)) moveY = 0 + Applet.move_tick * 2;
				else moveY = 0;
				Graph.DrawImage(imgBit[0], startX + moveY, startY - a * 115 + aFixTick * 10 + (a - 1) * aFixTick * 10, (a == boosterCheck0) ? 3 : 2, 0, 0, 1, 1, 0, null);
				// skillSelectPar is 0 and a starts at 1, so this always draws frame a + 2.
				Graph.DrawImage(Applet.imgItemStage, startX + moveY, startY - a * 115 + aFixTick * 10 + (a - 1) * aFixTick * 10, 0, (a == skillSelectPar) ? skillSelectPar : a + 2, 0, 1, 1, 0, null);
			}
		}
		if ((Applet.move_tick < 0) && (Applet.moveValue == 3)) moveY = 0 + Applet.move_tick * 2;
		else moveY = 0;
		Applet.DrawImageScaleByMoveTick(imgBit[0], x + 205, y + 235 + moveY, 1, 0, 0, 1, 1, 0, null, 3, 0, 0, 0);
		if (checkStageSkill) Applet.DrawItemCheckSign(x + 255, y + 170 + moveY, 1);
		
		//하단 공통 버튼
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, x, y + 390, 0, 3, 0, 1, 1, 0, null, 17, 0, 0, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, x, y + 390, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);
		
		// The back-view button appears only in progress state 41.
		if (m_CurrentPro == 41)
			Graph.DrawImage(imgBtnViewBack, Graph.lcd_cw, Graph.lcd_h - 180, 0, 0,0, 1, 1, 0, null); 
		
		Applet.itemBox.DrawNoticeItemExplain();
	}

	public int machine_y;
	public void PaintCardGive(int x, int y) {
		// The clip starts 5 px above the first QY row, so nothing is drawn above the play area.
		Graph.SetClip(0, QY[0] + y -5, Graph.lcd_w, Graph.lcd_h, 0, 0);
		// Draw order sets stacking: background, UI, both hands, board objects, then the card in
		// flight on top.
		this.BC_DrawBack(x, y);
		this.BC_DrawUi(x, this.machine_y);
		this.PY_DrawComCard(x, y);
		this.PY_DrawMyCard(x, y);
		this.BC_DrawBackObject(x, y);
		this.DrawThrowCard();
		Graph.ResetClip();
	}
}
