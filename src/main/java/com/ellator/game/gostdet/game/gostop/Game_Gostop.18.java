package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.cdata.GameInterface;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.myImage;

public class Game_Gostop implements GameInterface {
	public static short	BLANKET_RANGE_X	= 720;

	private static short	EAT_CARD_OFF_X[]	= { 10, 185, 185, 470 };
	private static short	EAT_CARD_OFF_WIDTH[]	= { 150, 275, 275, 200 };
	private static short	EAT_CARD_INIT_GAP_X[]	= { 50, 50, 50, 50 };
	private static short	EAT_CARD_SHRINK_CNT[]	= { 2, 4, 4, 8 };
	private static short	CARD_GAP_X	= 1;
	public static short	EAT_CARD_GAP_Y	= 85;
	public int viewEatCard;
	public GamePlayer pPy;

	public int hasCardPosX, hasCardPosY;
	public int   tick;
	public myImage imgEff_spc_emergency_free;
	public myImage imgSkillDefence;
	public int skillDefenceTick;
	public int heroMultyNum, heroMultyChangeTick;
	public int stageMulty;
	public myImage imgIcon_cornerMark;
	public int m_PlayState, m_CurPlayer;
	public int myCardBottomOffset;
	///////////////////////////////////////////////////////////
	public int QY[]=new int[30];
	public GamePlayer m_Player[]=new GamePlayer[2];
	public BACKCARD m_BCard[]=new BACKCARD[12];
	public myImage  imgIcon_mission;
	/**
	 * Returns the booster multiplier from ItemBox.JOCBO_SKILL_MULTY when the skill player's
	 * holding meets that skill's condition, otherwise 1. Kinds 1 to 4 need at least 3 in m_MkCk[5
	 * - kind], and kind 5 needs 5 cards of type 5. Any other kind yields 1.
	 */
	private int CheckBoosterJocboSuccess(int skillKind, int skillPlayer)
    {
        int mul=1;
        switch (skillKind)
        {
            case 1: if (m_Player[skillPlayer].m_MkCk[5] >= 3) return ItemBox.JOCBO_SKILL_MULTY[skillKind]*mul; break;
            case 2: if (m_Player[skillPlayer].m_MkCk[4] >= 3) return ItemBox.JOCBO_SKILL_MULTY[skillKind]*mul; break;
            case 3: if (m_Player[skillPlayer].m_MkCk[3] >= 3) return ItemBox.JOCBO_SKILL_MULTY[skillKind]*mul; break;
            case 4: if (m_Player[skillPlayer].m_MkCk[2] >= 3) return ItemBox.JOCBO_SKILL_MULTY[skillKind]*mul; break;
            case 5: if (m_Player[skillPlayer].GetCardCount(5) >= 5) return ItemBox.JOCBO_SKILL_MULTY[skillKind]*mul; break;
        }
        return 1*mul;
    }
	public void SetHeroMulty(int multy)
    {
        heroMultyNum=multy;
    }
    public void CheckUpdateHeroMulty()
    {
        // The hero multiplier is the product of the stage, skill and booster factors. For example,
        // 2 * 1 * 3 gives 6.
        int multy=stageMulty * CheckCurPlayerSkillMulty(0) * CheckBoosterJocboMulty(0);
        // The change tick and sound fire only when the product actually changes, so calling this
        // every frame is silent while the value holds.
        if (heroMultyNum!=multy) {
            heroMultyNum=multy;
            // Shows the change highlight for 20 ticks.
            heroMultyChangeTick=2*10;
            Sound.SetEf(20);
        }
    }

    ////////////////////////////

	public void PY_DrawEatCard(int nPyNum, int nCardY)
	{
		GamePlayer py = m_Player[nPyNum];
		int eyeCnt = py.GetCardCount(5);
		int eye, marongi;
		int valShake = 0;
		int valMyeongNum = 0;
		int valEmergency = 0;
		long valColor = 0;

		if (eyeCnt > 0) {
			int cardPosX = EAT_CARD_OFF_X[0];
			int cardGap = EAT_CARD_INIT_GAP_X[0];
			// Beyond the shrink count the cards are squeezed into the fixed width. For example, 3
			// cards give 150 / 4 = 37 px per step instead of 50.
			if (eyeCnt > EAT_CARD_SHRINK_CNT[0]) {
				cardGap = (int)EAT_CARD_OFF_WIDTH[0] / (eyeCnt + 1);
			}
			int cardPosY = EAT_CARD_GAP_Y;
			int color = 0;
			cardPosY += nCardY;
			// The emergency state is shown only when exactly two of these cards are held. Above 11
			// the cards shake, 1 to 11 means a dimmed countdown, and a negative value means a
			// fading release effect.
			if (eyeCnt == 2 && py.m_Emergency[4] != 0) {
				valEmergency = py.m_Emergency[4];
				if (valEmergency > 11) {
					// The shake offset runs 0..64 in a triangle wave over 16 ticks.
					valShake = cons.ABS(8 - tick % 16) << 3;
					valColor = 0xffff0000;
					color = 2;
				} else if (valEmergency > 0) {
					valMyeongNum = valEmergency;
					valColor = 0xffff0000;
					color = 4;
				} else if (valEmergency < 0) {
					// Negative states map to numbers above 8. For example, -3 gives 11.
					valMyeongNum = 8 - valEmergency;
					valColor = 0xffff0000;
					color = 5;
				} else {
					color = 0;
				}
			}
			// The value 100 marks the end of the filled slots, so the loop stops at the first
			// empty entry or after 5 cards.
			for (int i = 0; i < 5 && (eye = py.m_GetCard_gwang[i]) != 100; i++) {
				DrawEatedCard(cardPosX, cardPosY, eye, color, valShake, valColor, valMyeongNum);
				if (color == 4) {
					PixelOp.set(Applet.gPixelOp, 2, 80, 0xffffffff);
					Graph.FillRect_Ex(cardPosX, cardPosY, 72, 108, 0, 0, 0, Applet.gPixelOp);
				} else if (color == 5) {
					// The alpha grows as the state goes more negative, for example -3 gives 90.
					// The image scale (valEmergency + 8) >> 1 gives 2 for -3.
					PixelOp.set(Applet.gPixelOp, 2, -valEmergency*30, 0xffffffff);
					Graph.DrawImage(imgEff_spc_emergency_free, cardPosX + 36, cardPosY + 54, valEmergency+8>>1, 0, 0, 1, 1, 0, Applet.gPixelOp );
				}
				cardPosX += cardGap;
			}
		}
		if ((marongi=py.GetCardCount(6)) > 0) {
			int cardPosX = EAT_CARD_OFF_X[1];
			int color = 0;
			int marongiPosY=nCardY;
			int cardGap = EAT_CARD_INIT_GAP_X[1];
			if (marongi > EAT_CARD_SHRINK_CNT[1]) {
				cardGap = (int) EAT_CARD_OFF_WIDTH[1] / (marongi + 1);
			}
			if (py.GetCardCount(0) == 2 && py.m_Emergency[0] != 0) {
				valEmergency = py.m_Emergency[0];
				if (valEmergency > 11) {
					valShake = cons.ABS(8 - tick % 16) << 3;
					valColor = 255 << 16;
					color = 2;
				} else if (valEmergency > 0) {
					valMyeongNum = valEmergency;
					// In countdown or release states the row is moved 144 px toward the screen
					// centre: up for player 0 and down for the opponent.
					marongiPosY = (nPyNum == 0 ? marongiPosY - 144 : marongiPosY + 144);
					valColor = 255 << 16;
					color = 4;
				} else if (valEmergency < 0) {
					valMyeongNum = 8 - valEmergency;
					marongiPosY = (nPyNum == 0 ? marongiPosY - 144 : marongiPosY + 144);
					valColor = 255 << 16;
					color = 5;
				}
			}
			for (int i = 0; i < 9 && (marongi = py.m_Sort_GetCard_10[i]) != 100; i++) {
				// Only cards whose CardValue is 11 carry the emergency look. The rest of the row
				// draws plain.
				if (CardValue[marongi] != 11)
					DrawEatedCard(cardPosX, marongiPosY, marongi, 0, 0, 0L, 0L);
				else {
					DrawEatedCard(cardPosX, marongiPosY, marongi, color, valShake, valColor, valMyeongNum);
					if (color == 4) {
						PixelOp.set(Applet.gPixelOp, 2, 80, 0xffffffff);
						Graph.FillRect_Ex(cardPosX, marongiPosY, 72, 108, 0, 0, 0, Applet.gPixelOp);
					} else if (color == 5) {
						PixelOp.set(Applet.gPixelOp, 2, -valEmergency*30, 0L);
						Graph.DrawImage(imgEff_spc_emergency_free, cardPosX + 36, marongiPosY + 54, valEmergency+8>>1, 0, 0, 1, 1, 0, Applet.gPixelOp);
					}
				}

				cardPosX += cardGap;
			}

		}
		int peeCnt = py.GetPeeCardCount();
		if (peeCnt > 0) {
            int cardGap=0;
			int cardPosX = EAT_CARD_OFF_X[3];
			int cardPosY = nCardY;
			cardGap = EAT_CARD_INIT_GAP_X[3];
			if (peeCnt > (int)EAT_CARD_SHRINK_CNT[3]) {
				// Pee cards fill two rows, so the gap is based on half the count. For example, 12
				// cards give 200 / 7 = 28 px, and the second row starts at index 6.
				cardGap = (int)EAT_CARD_OFF_WIDTH[3] / ((peeCnt >> 1) + 1);
			}
			for (int i = 0; i < 28 && (marongi = py.m_GetCard_pee[i]) != 100; i++) {
				// pee cards wrap onto a second row
				if (peeCnt <= EAT_CARD_SHRINK_CNT[3]) {
					// With up to 8 cards the gap stays at 50 and the row always breaks after 4
					// cards.
					if (i == EAT_CARD_SHRINK_CNT[3] >> 1) {
						cardPosX = EAT_CARD_OFF_X[3];
						cardPosY += EAT_CARD_GAP_Y;
					}
				} else if (i == (peeCnt >> 1)) {
					cardPosX = EAT_CARD_OFF_X[3];
					cardPosY += EAT_CARD_GAP_Y;
				}
				DrawEatedCard(cardPosX, cardPosY, marongi, 0, 0, 0L, 0L);
				cardPosX += cardGap;
			}
			// After the loop cardPosX is one gap past the last card. Stepping back and adding the
			// 72 px card width places the count box at that card's right edge.
			DrawEatCardRectNum(cardPosX - cardGap + 72, cardPosY, py.GetCardCount(8), py.uiNumberChange[6]);
            if(nPyNum==0){
                // The defence icon is drawn only on the local player's side. Above 24 ticks it
                // pulses in brightness, below 10 it fades out, and in between it draws unmodified.
                if(skillDefenceTick>0){
                    if(skillDefenceTick>24){
                        PixelOp.set(Applet.gPixelOp, 4, (8-cons.ABS(32-skillDefenceTick))*30, 0xffffffff);
                    } else if(skillDefenceTick<10){
                        PixelOp.set(Applet.gPixelOp, 1, skillDefenceTick*25, 0xff000000);
                    } else Applet.gPixelOp.kind=0;
                    // The icon is centred over the first row: half the pee count times the gap.
                    Graph.DrawImage(imgSkillDefence, EAT_CARD_OFF_X[3]+(cardGap*peeCnt>>1), nCardY+20-50, 0,0,0,1,1,0, Applet.gPixelOp);
                }
            }
		}
		int ttiCnt = py.GetCardCount(7);
		if (ttiCnt > 0) {
			int k;
			int cardPosX = EAT_CARD_OFF_X[2];
			int color1 = 0, color2 = 0, color3 = 0;
			int emergency1 = 0, emergency2 = 0, emergency3 = 0;
			int cardGap = EAT_CARD_INIT_GAP_X[2];
			if (ttiCnt > EAT_CARD_SHRINK_CNT[2]) {
				cardGap = (int)EAT_CARD_OFF_WIDTH[2] / (ttiCnt + 1);
			}

			int cardPosY = EAT_CARD_GAP_Y;
			cardPosY += nCardY;
			// Each of the three card groups can hold its own emergency state. Every countdown or
			// release state found moves the whole row a further 144 px, and valMyeongNum keeps the
			// last one set.
			if (py.GetCardCount(1) == 2 && py.m_Emergency[1] != 0) {
				emergency1 = py.m_Emergency[1];
				if (emergency1 < 0) {
					valMyeongNum = 8 - emergency1;
					if (nPyNum == 0)
						cardPosY -= 144;
					else
						cardPosY += 144;
					color1 = -1;
				} else if ((emergency1 > 0) && (emergency1 <= 11)) {
					if (nPyNum == 0)
						cardPosY -= 144;
					else
						cardPosY += 144;
					valMyeongNum = emergency1;
					color1 = 1;
				} else
					color1 = 2;
			}
			if (py.GetCardCount(2) == 2 && py.m_Emergency[2] != 0) {
				emergency2 = py.m_Emergency[2];
				if (emergency2 < 0) {
					valMyeongNum = 8 - emergency2;
					if (nPyNum == 0)
						cardPosY -= 144;
					else
						cardPosY += 144;
					color2 = -1;
				} else if ((emergency2 > 0) && (emergency2 <= 11)) {
					if (nPyNum == 0)
						cardPosY -= 144;
					else
						cardPosY += 144;
					valMyeongNum = emergency2;
					color2 = 1;
				} else
					color2 = 2;
			}
			if (py.GetCardCount(3) == 2 && py.m_Emergency[3] != 0) {
				emergency3 = py.m_Emergency[3];
				if (emergency3 < 0) {
					valMyeongNum = 8 - emergency3;
					if (nPyNum == 0)
						cardPosY -= 144;
					else
						cardPosY += 144;
					color3 = -1;
				} else if ((emergency3 > 0) && (emergency3 <= 11)) {
					if (nPyNum == 0)
						cardPosY -= 144;
					else
						cardPosY += 144;
					valMyeongNum = emergency3;
					color3 = 1;
				} else
					color3 = 2;
			}
			valShake = cons.ABS(8 - tick % 16) << 3;
			for (int i = 0; i < 10 && (marongi = py.m_Sort_GetCard_tti[i]) != 100; i++) {
				k = 0;
				// Card values 8, 7 and 6 pair with states 1, 2 and 3. A state of 2 (value above
				// 11) only shakes and gets no overlay, because k stays 0.
				if ((CardValue[marongi] == 8) && color1 != 0) {
					DrawEatedCard(cardPosX, cardPosY, marongi, 2, valShake, -256, valMyeongNum);
					if (color1 != 2) {
						valEmergency = emergency1;
						k = 1;
					}
				} else if ((CardValue[marongi] == 7) && color2 != 0) {
					DrawEatedCard(cardPosX, cardPosY, marongi, 2, valShake, -256, valMyeongNum);
					if (color2 != 2) {
						valEmergency = emergency2;
						k = 1;
					}
				} else if ((CardValue[marongi] == 6) && color3 != 0) {
					DrawEatedCard(cardPosX, cardPosY, marongi, 2, valShake, -256, valMyeongNum);
					if (color3 != 2) {
						valEmergency = emergency3;
						k = 1;
					}
				} else
					DrawEatedCard(cardPosX, cardPosY, marongi, 0, 0, 0L, 0L);
				if (k > 0) {
					if (valEmergency > 0) {
						PixelOp.set(Applet.gPixelOp, 2, 80, 0xffffffff);
						Graph.FillRect_Ex(cardPosX, cardPosY, 72, 108, 0, 0, 0, Applet.gPixelOp);
					} else {
						PixelOp.set(Applet.gPixelOp, 2, -valEmergency*30, 0L);
						Graph.DrawImage(imgEff_spc_emergency_free, cardPosX + 36, cardPosY + 54, valEmergency+8>>1, 0, 0, 1, 1, 0, Applet.gPixelOp);
					}
				}
				cardPosX += cardGap;
			}
		}
	}
	/**
	 * Player 0 is always drawn here whatever nPyNum is. The face-up two-row hand is used only on
	 * its own turn in the listed play states, otherwise it falls through to the back-card strip.
	 */
	public void PY_DrawMyCard(int nPyNum, int nShake)
	{
		int tempX, carPosY;
		int cardGapX, miniMulX, k, bInhand;
		byte card, m;
		GamePlayer py;
		py = m_Player[0];
		this.pPy = py;
		PY_DrawEatCard(0, QY[7] + 48);
		if (viewEatCard != 1) {
			tempX = hasCardPosX + 58;
			carPosY = hasCardPosY + 87 + nShake;
			cardGapX = CARD_GAP_X + 116;
			bInhand = 0;
			// the hand is shown face up only in these states of the own turn
			if (m_CurPlayer == 0) {
				switch (m_PlayState) {
					case 15:
					case 16:
					case 17:
					case 18:
					case 19:
					case 20:
					case 21:
					case 22:
					case 24:
					case 25:
					case 26:
					case 51:
					case 103:
					case 104:
					case 105:
						bInhand = 1;
						break;
				}
			}
			if (bInhand == 1) {
				for (int i = 0; i < 10; i++) {
					// cards from the seventh on go to the upper row, right to left
					if (i == 6) {
						carPosY -= 174;
						tempX -= cardGapX;
						cardGapX = cardGapX * -1;
					}
					if (py.m_TFCard[i] == 0 && (card = py.m_MyCard[i]) != 100) {
						int bMatchCard = 0;
						// Codes under 48 are regular cards. A corner mark is drawn when a floor
						// stack's top card shares the month, that is, the same card / 4.
						if (card < 48) {
							for (k = 0; k < 12; k++) {
								if ((m_BCard[k].backCard[0].card / 4) == (card / 4)) {
									bMatchCard = 1;
									break;
								}
							}
						}
						m = py.NumCard[i];
						// A card flagged 4 is drawn highlighted unless three or more of its family
						// are already in hand, in which case the flag is dropped.
						if (m == 4) {
							if (py.CountFamilyCardMyCard(card) >= 3) {
								m = 0;
							}
						}
						int tempY = carPosY + myCardBottomOffset;
						DrawBigCard(tempX, tempY, 0, card, m != 4 ? 0 : 1, 0, 0L, 0L, false);
						if (bMatchCard == 1) {
							Graph.DrawImage(imgIcon_cornerMark, tempX - 58 -1, tempY - 87, 0, 0, 0, 0, 0, 0, null);
						}
						miniMulX = CheckMissionCard(card);
						if (miniMulX > 0) {
							// Bit 0x02 of the mission result alone shows the mission icon.
							if ((miniMulX & 0x02) != 0) {
								Graph.DrawImage(imgIcon_mission, tempX + 58, tempY - 87, 0, 0, 0, 2, 0, 0, null);
							}
						}
					}
					tempX += cardGapX;
				}
				return;
			}
		}
		tempX = hasCardPosX + 48;
		carPosY = hasCardPosY + 87 + 15 + nShake;
		cardGapX = CARD_GAP_X + 96;
		// With more than 7 cards the backs are spread over the fixed range. For example, 10 cards
		// give (720 - 40) / 10 = 68 px.
		if (py.m_CardCount > 7)
			cardGapX = (BLANKET_RANGE_X - 40) / py.m_CardCount;
		for (int i = 0; i < 10; i++) {
			if ((card = py.m_MyCard[i]) != 100 && py.m_TFCard[i] == 0) {
				m = py.NumCard[i];
				DrawBackCard(tempX, carPosY, 0, card, 0, 0, 0L, 0L, false);
				miniMulX = CheckMissionCard(card);
				if (miniMulX > 0) {
					if ((miniMulX & 0x02) != 0) {
						Graph.DrawImage(imgIcon_mission, tempX + 48, carPosY - 72, 0, 0, 0, 2, 0, 0, null);
					}
				}
			}
			tempX += cardGapX;
		}
	}
}
