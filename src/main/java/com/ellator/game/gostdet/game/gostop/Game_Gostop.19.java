package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.cdata.GameInterface;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.myImage;

public class Game_Gostop implements GameInterface {
	public static short BLANKET_RANGE_X = 720;
	private static short CARD_GAP_X = 1;
	public static short CARD_START_X = 10;

	public int dumy_x;
	public int dumy_y;

	public myImage imgScoreFrame;
	public myImage imgIconGsb, imgNumGsb;
	public myImage imgNumScore, imgNumUerMulty;
	public myImage imgIcon_mission;
	public myImage imgBtnItem;

	public byte[] m_GameCard = new byte[52];
	public int[] m_Mission = new int[13];
	public int[] QY = new int[30];

	public byte[] throwCardBuf_index = new byte[10];
	public byte[] throwCardBuf_depth = new byte[10];
	public byte[] throwCardBuf_tick = new byte[10];
	public byte throwCardCount;
	public int cardMaxCount = 52;

	public int m_CurPlayer;
	public int m_Winner;
	public int m_CardCur;
	public int m_PlayState;
	public int m_Pro_runState;
	public int m_pro_tick;
	public int m_CurrentPro;
	public int heroMultyNum;
	public int heroMultyChangeTick;
	public int gameProStep;

	public int g_BackEqualCard;
	public int tick;

	public GamePlayer[] m_Player = new GamePlayer[2];
	public BACKCARD[] m_BCard = new BACKCARD[12];

	public void PY_DrawComHasCard(int startX, int startY, int cnt, int anim) {
		int gap, xPos;
		// The card sheet has 8 cells per row, each 116x174, so index 53 maps to column 5 and row
		// 6, giving dx 580 and dy 1044.
		int dx = cardImgIdx[53] % 8 * 116;
		int dy = cardImgIdx[53] / 8 * 174;

		xPos = CARD_START_X + 58;
		gap = CARD_GAP_X + 116;

		if (m_Player[1].m_CardCount > 7) {
			// Past 7 cards the hand is squeezed into the blanket width minus 40. For example, 9
			// cards give a gap of (720-40)/9 = 75 instead of 117.
			gap = (BLANKET_RANGE_X - 40) / m_Player[1].m_CardCount;
		}
		// When it is not the computer's turn, only the top deck card is drawn, at the same stack
		// offset BC_DrawBackObject uses.
		if (m_CurPlayer != 1 && this.gameProStep != 0) {
			if (cnt > 0) {
				int off_x;
				// The offset follows the deck height, so it matches the top of the stack. For
				// example, with m_CardCur at 20 the offset is 20.
				off_x = (60 - m_CardCur) / 2;
				DrawBackCard(dumy_x - off_x + 1, startY + dumy_y - off_x + 1, 0, m_GameCard[m_CardCur], 0, 0, 0L, 0L,
						false);
			}
			return;
		}

		// visible height of the computer's hand cards
		int copy_y = 0;
		if (this.gameProStep == 0) {
			copy_y = 10;
		} else {
			switch (m_PlayState) {
			case 14:
				copy_y = 6;
				break;
			case 13:
				copy_y = 3;
				break;
			default:
				copy_y = 9;
				break;
			}

		}
		// This moves the source to the bottom copy_y pixels of the cell, so only a thin strip of
		// each card back shows.
		dy += (174 - copy_y);

		if (gameProStep == 0) {
			// Here the x position advances only for occupied slots (card not 100), so the hand
			// closes up around gaps.
			for (int i = 0; i < 10; i++) {
				if (m_Player[1].m_MyCard[i] != 100) {
					if (m_Player[1].m_TFCard[i] == 0) {
						Graph.DrawImagePart(Applet.imgMyCard, xPos, startY + QY[0] - 18 + copy_y, 116, copy_y, dx, dy,
								0, 0, 0, 1, 0, 0, null);
					}
					xPos += gap;
				}
			}
		} else {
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
				PixelOp.set(Applet.gPixelOp, 1, 160, 0xff000000);
				Graph.FillRect_Ex(0, startY + QY[0] - 3, Graph.lcd_w, 12, 0, 0, 0, Applet.gPixelOp);

				// Here qq advances for every slot, empty or not, so each card keeps a fixed slot
				// position. The raised card below relies on this, since it uses m_SelC * gap.
				for (int r = 0, qq = xPos; r < 10; r++, qq += gap) {
					// The selected card is skipped here so it can be drawn once, raised and 4
					// pixels taller, after the others.
					if (r != m_Player[1].m_SelC) {
						if (m_Player[1].m_TFCard[r] == 0 && m_Player[1].m_MyCard[r] != 100)
							Graph.DrawImagePart(Applet.imgMyCard, qq, startY + QY[0] - 3, 116, copy_y, dx, dy, 0, 0, 0,
									1, 0, 0, null);
					}
				}
				// the selected card is drawn raised
				if (m_Player[1].m_SelC != 10 && m_Player[1].m_MyCard[m_Player[1].m_SelC] != 100
						&& m_Player[1].m_TFCard[m_Player[1].m_SelC] == 0)
					Graph.DrawImagePart(Applet.imgMyCard, CARD_START_X + 58 + m_Player[1].m_SelC * gap,
							startY + QY[0] + -3 + copy_y, 116, copy_y + 4, dx, dy - 3, 0, 0, 0, 1, 0, 0, null);
				break;
			default:
				break;
			}
		}
	}

	public void PY_DrawComCard(int startX, int startY) {
		PY_DrawEatCard(1, QY[6] + 50);
		PY_DrawComHasCard(startX, startY, 0, 0);
	}

	public void BC_DrawBack(int startX, int startY) {
		DrawMissionUi(startX, startY, tick);

		if (m_CurrentPro != 60 && m_Mission[9] != 0) {
			Applet.DrawImageScaleByMoveTick(imgBtnItem, dumy_x, startY + dumy_y + 150, 0, 0, 0, 1, 1, 0, null, 12, 0, 0,
					0);
		}

	}

	public void BC_DrawUi(int startX, int startY) {
		int uiAlphaLevel = 0;

		if (heroMultyNum > 1) {
			Applet.gPixelOp.kind = 0;
			if (heroMultyChangeTick > 0) {
				if (heroMultyChangeTick > 10) {
					PixelOp.set(Applet.gPixelOp, 4, 200, 0xffffffff);
				} else {
					// The alpha fades by 20 per tick, so at tick 10 it reaches 200, which matches
					// the steady level used above 10.
					uiAlphaLevel = heroMultyChangeTick * 20;
					PixelOp.set(Applet.gPixelOp, 4, uiAlphaLevel, 0xffffffff);
				}
			}
			// Two-digit multipliers shift 10 pixels further left so the number stays centred.
			if (heroMultyNum < 10) {
				Graph.DrawImage(imgNumUerMulty, dumy_x - 6, startY + dumy_y - 100, 10, 0, 0, 2, 2, 0, Applet.gPixelOp);
				Graph.DrawNum_Ex(imgNumUerMulty, dumy_x - 6, startY + dumy_y - 100, 0, heroMultyNum, 0, 2,
						100, 100, -1, false, 0, Applet.gPixelOp);
			} else {
				Graph.DrawImage(imgNumUerMulty, dumy_x - 16, startY + dumy_y - 100, 10, 0, 0, 2, 2, 0, Applet.gPixelOp);
				Graph.DrawNum_Ex(imgNumUerMulty, dumy_x - 16, startY + dumy_y - 100, 0, heroMultyNum, 0, 2,
						100, 100, -1, false, 0, Applet.gPixelOp);
			}
		}

		int dx = startX - 275, dy;
		dy = QY[7] + 62;
		Applet.DrawPictureShrink(dx, startY + dy,
				((Applet.playMode == 1) ? (CharacterManager.curWomanIndex + 1) : 0), CharacterManager.charControlHero.charX
						+ CharacterManager.charControlHero.offsetX + CharacterManager.charControlHero.shake_x,
				CharacterManager.charControlHero.charY + CharacterManager.charControlHero.offsetY
						+ CharacterManager.charControlHero.shake_y, (m_Winner == 0) ? 0 : 1,
				(m_CurrentPro == 60) && m_Pro_runState != 2 ? m_pro_tick : 0, true);
		dy = QY[6] + 65;
		Applet.DrawPictureShrink(dx, startY + dy, CharacterManager.curNpcFigure, CharacterManager.charControlEne.charX
				+ CharacterManager.charControlEne.offsetX + CharacterManager.charControlEne.shake_x,
				CharacterManager.charControlEne.charY + CharacterManager.charControlEne.offsetY
						+ CharacterManager.charControlEne.shake_y, (m_Winner == 1) ? 0 : 1,
				(m_CurrentPro == 60) && m_Pro_runState != 2 ? m_pro_tick : 0,
				true);

		if (CharacterManager.defaultHeroData.CountCostumeBuyWoman() > 0) {
			dx = startX - 333;
			int firstPosY, gap_pos_y;
			if (CharacterManager.defaultHeroData.CountCostumeBuyWoman() < 6) {
				firstPosY = startY + QY[7] + 105;
				gap_pos_y = 23;
			} else {
				firstPosY = startY + QY[7] + 106;
				gap_pos_y = 22;
			}

			dy = firstPosY;

			for (int i = 0; i < 6; i++) {
				int tm = CharacterManager.defaultHeroData.GetCostumeOrder(i);
				if (tm > 0) {
					// A multiplier of 1 or less draws the icon in its dim frame with no number.
					if (CheckCurPlayerSkillMulty(i, 0) <= 1) {
						Graph.DrawImage(Applet.imgHeroSkillIcon, dx, dy, i, 1, 0, 1, 1, 0, null);// DrawImageCenter
					} else {
						Graph.DrawImage(Applet.imgHeroSkillIcon, dx, dy, i, 0, 0, 1, 1, 0, null);// DrawImageCenter
						Graph.DrawImage(Applet.imgHeroSkillNumber, dx + 23, dy, 10, 0, 0, 2, 1, 0, null);

						// The order value is clamped to 6, the highest index read from
						// WOMAN_SKILL_MULTY here.
						if (tm >= 6) {
							tm = 6;
						}
						Graph.DrawImage(Applet.imgHeroSkillNumber, dx + 21, dy,
								CharacterManager.WOMAN_SKILL_MULTY[tm], 0, 0, 0, 1, 0, null);
					}// end else
					dy -= gap_pos_y;
				}
			}
		}

		// -- operation section
		dy = startY + QY[7] - 22;
		int itemCode = Applet.itemBox.GetBoosterCheck(0);
		// Only booster codes 1 to 5 have a name and success check. Any other value sets the level
		// to 1, which hides the aura number.
		if (itemCode > 0 && itemCode < 6) {
			Graph.DrawImage(Applet.imgMarkSkin, startX - 300, dy, 0, 1, 0, 1, 1, 0, null);

			Applet.DrawOutlineString(startX - 355, dy + 1, 0, 1, 0xffffffff, 0xff000000,
					ItemBox.JOCBO_SKILL_NAME[itemCode], 2, 3);

			uiAlphaLevel = CheckBoosterJocboSuccess(itemCode, 0);
			if (uiAlphaLevel > 1) {
				Graph.DrawImage(Applet.imgSignSuccess, startX - 300 + 60, dy + 1, 0, 0, 0, 1, 1, 0, null);
			}
		} else {
			uiAlphaLevel = 1;
		}

		if (uiAlphaLevel > 1) {
			Graph.DrawImage(Applet.imgNumber_Aura, startX - 300 + 100, startY + QY[7] - 20, 10, 0, 0, 2, 1, 0, null);
			Graph.DrawNum(Applet.imgNumber_Aura, startX - 300 + 100, startY + QY[7] - 20, 0, uiAlphaLevel, 0, 1,
					-5, false);
		}

		dy = startY + QY[7] + 18;
		Applet.tempString = Applet.ConvertMoneyString(CharacterManager.defaultHeroData.GetMoney(), 1);
		Applet.DrawOutlineString(startX + 330 - m_Player[0].gameData.money_change_tick, dy, 2, 1, 0xffb5f2f0,
				0xff000000, Applet.tempString, 2, 3); // 현재유저잔액

		if (m_Player[0].m_ShakeCnt > 0) {
			Graph.DrawImage(imgIconGsb, startX - 240 + 80, dy, 1, 0, 0, 0, 1, 0, null);
			Graph.DrawImage(imgNumGsb, startX - 207 + 80, dy, m_Player[0].m_ShakeCnt, 0, 0, 1, 1, 0, null);
		}
		if (m_Player[0].m_PeeCnt > 0) {
			Graph.DrawImage(imgIconGsb, startX - 198 + 80, dy, 2, 0, 0, 0, 1, 0, null);
			Graph.DrawImage(imgNumGsb, startX - 162 + 80, dy, m_Player[0].m_PeeCnt, 0, 0, 1, 1, 0, null);
		}

		// ===== COM
		dy = startY + QY[6] + 20;
		Applet.tempString = Applet.ConvertMoneyString(m_Player[1].gameData.GetMoney(), 1);
		Applet.DrawOutlineString(startX + 330 - m_Player[1].gameData.money_change_tick, dy, 2, 1, 0xffb5f2f0,
				0xff000000, Applet.tempString, 2, 3); // 현재컴터잔액

		if (m_Player[1].m_ShakeCnt > 0) {
			Graph.DrawImage(imgIconGsb, startX - 240 + 80, dy, 1, 0, 0, 0, 1, 0, null);
			Graph.DrawImage(imgNumGsb, startX - 207 + 80, dy, m_Player[1].m_ShakeCnt, 0, 0, 1, 1, 0, null);
		}
		if (m_Player[1].m_PeeCnt > 0) {
			Graph.DrawImage(imgIconGsb, startX - 198 + 80, dy, 2, 0, 0, 0, 1, 0, null);
			Graph.DrawImage(imgNumGsb, startX - 162 + 80, dy, m_Player[1].m_PeeCnt, 0, 0, 1, 1, 0, null);
		}

		if (m_Player[0].m_VScore > 0 || m_Player[0].m_GoCnt > 0) {
			dy = startY + QY[7] - 23;
			Graph.DrawImage(imgScoreFrame, startX, dy, 0, 0, 0, 1, 1, 0, null);
			if (m_Player[0].m_GoCnt > 0) {
				Graph.DrawImage(imgIconGsb, startX + 295 - 302, dy, 0, 0, 0, 2, 1, 0, null);
				Graph.DrawImage(imgNumGsb, startX + 261 - 302, dy, m_Player[0].m_GoCnt, 0, 0, 1, 1, 0, null);
			}
			Graph.DrawImage(imgNumScore, startX + 332 - 302, dy, 10, 0, 0, 0, 1, 0, null);

			// The score is lifted 8 pixels per uiNumberChange step to give a rolling digit effect.
			Graph.DrawNum(imgNumScore, startX + 330 - 302, dy - (m_Player[0].uiNumberChange[0] << 3), 0,
					m_Player[0].m_VScore, 2, 1, 0, false);

		}

		if (m_Player[1].m_VScore > 0 || m_Player[1].m_GoCnt > 0) {
			dy = startY + QY[1] + 18;
			Graph.DrawImage(imgScoreFrame, startX, dy, 0, 1, 0, 1, 1, 0, null);

			if (m_Player[1].m_GoCnt > 0) {
				Graph.DrawImage(imgIconGsb, startX + 295 - 302, dy, 0, 0, 0, 2, 1, 0, null);
				Graph.DrawImage(imgNumGsb, startX + 261 - 302, dy, m_Player[1].m_GoCnt, 0, 0, 1, 1, 0, null);
			}
			Graph.DrawImage(imgNumScore, startX + 332 - 302, dy, 10, 0, 0, 0, 1, 0, null);
			Graph.DrawNum(imgNumScore, startX + 330 - 302, dy - (m_Player[1].uiNumberChange[0] << 3), 0,
					m_Player[1].m_VScore, 2, 1, 0, false);
		}
	}

	public void BC_DrawBackObject(int startX, int startY) {
		BACKCARD[] b_c = m_BCard;
		int x, y;
		int i, j;
		int temp;
		byte temp_b_array;
		int fxLvl;
		int fxKind;
		int edt = 0;

		// While cards are being thrown, cards in the throw buffer are left out of the main pass.
		// They are then drawn afterwards in the second loop, so they appear on top of the board.
		if (throwCardCount != 0) {
			// The outer loop is depth and the inner loop is pile, so every pile's lower card is
			// drawn before any pile's upper card.
			for (i = 0; i < 8; i++) {
				for (j = 0; j < 12; j++) {
					// A card value of 100 marks an empty slot.
					if (b_c[j].backCard[i].card == 100) {
						continue;
					}

					if ((temp = b_c[j].backCard[i].card) == 100) {
						break;
					} else {
						if (CheckInThrowCard(temp) == -1) {
							int t_x, t_y;
							t_x = b_c[j].x + b_c[j].backCard[i].off_x;
							t_y = startY + b_c[j].y + b_c[j].backCard[i].off_y;

							// cards matching the thrown one pulse while the CPU throws
							if (m_PlayState == 15 && temp < 48 && (g_BackEqualCard / 4) == (temp / 4)) {
								// This is a triangle wave over 10 ticks. Ticks 0 to 4 give 0, 2,
								// 4, 6, 8 and ticks 5 to 9 give 10, 8, 6, 4, 2.
								temp = (tick % 10) >= 5 ? ((10 - (tick % 10)) << 1) : ((tick % 10) << 1);
								fxKind = 2;
							} else {
								fxKind = 0;
							}

							if (b_c[j].backCard[i].angle == 0) {
								// When slot 2 of a pile is empty, the cards fan out 30 pixels per
								// depth instead of 10.
								int v_p = b_c[j].backCard[2].card == 100 ? (i * 30) : (i * 10);
								t_x -= v_p;
								t_y -= (i * 10);
								DrawBoardBackCard(t_x, t_y, b_c[j].backCard[i], fxKind, temp, 0xffffffff, 0, true);
								// The mission icon shows only when bit 2 of the mission result is
								// set.
								temp = CheckMissionCard(temp);
								if (temp > 0) {
									if ((temp & 2) != 0) {
										Graph.DrawImage(imgIcon_mission, t_x + 48, t_y - 72, 0, 0, 0, 2, 0, 0, null);
									}
								}
							} else {
								DrawBoardBackCard(t_x, t_y, b_c[j].backCard[i], fxKind, temp, 0xff0000ff, 0, true);
							}

						}
					}

				}
			}
			for (i = 0; i < throwCardCount; i++) {
				// The tick is a byte, so it wraps after 127.
				throwCardBuf_tick[i]++;

				j = throwCardBuf_index[i];
				temp_b_array = throwCardBuf_depth[i];
				temp = b_c[j].backCard[temp_b_array].card;
				if (temp == 100)
					continue;

				x = b_c[j].x + b_c[j].backCard[temp_b_array].off_x;
				y = startY + b_c[j].y + b_c[j].backCard[temp_b_array].off_y;

				if (m_PlayState == 15 && temp < 48 && (g_BackEqualCard / 4) == (temp / 4)) {
					temp = (tick % 10) >= 5 ? ((10 - (tick % 10)) << 1) : ((tick % 10) << 1);
					fxKind = 2;
				} else {
					fxKind = 0;
				}
				if (b_c[j].backCard[temp_b_array].angle == 0) {
					int v_p = b_c[j].backCard[2].card == 100 ? (temp_b_array * 30) : (temp_b_array * 10);
					x -= v_p;
					y -= (temp_b_array * 10);
					DrawBoardBackCard(x, y, b_c[j].backCard[temp_b_array], fxKind, temp, 0xffffffff, 0, true);
				} else {
					DrawBoardBackCard(x, y, b_c[j].backCard[temp_b_array], fxKind, temp, 0xff0000ff, 0, true);
				}
			}

		} else {
			for (i = 0; i < 8; i++) {
				for (j = 0; j < 12; j++) {
					if (b_c[j].backCard[i].card == 100) {
						continue;
					}

					if ((temp = b_c[j].backCard[i].card) == 100) {
						break;
					} else {
						int t_x, t_y;
						t_x = b_c[j].x + b_c[j].backCard[i].off_x;
						t_y = b_c[j].y + b_c[j].backCard[i].off_y;

						if (b_c[j].backCard[i].angle == 0) {
							int v_p = b_c[j].backCard[2].card == 100 ? (i * 30) : (i * 10);
							t_x -= v_p;
							t_y -= (i * 10);
						}
						DrawBoardBackCard(t_x, t_y, b_c[j].backCard[i], 0, 0, 0xffffffff, 0, true);
						temp = CheckMissionCard(temp);
						if (temp > 0) {
							if ((temp & 2) != 0) {
								Graph.DrawImage(imgIcon_mission, t_x + 48, t_y - 72, 0, 0, 0, 2, 0, 0, null);
							}
						}
					}

				}
			}
		}

		if (m_CardCur < cardMaxCount) {

			// thickness of the remaining deck stack
			fxLvl = (60 - m_CardCur) / 2;

			for (i = 0; i < fxLvl; i++) {
				edt = i * 10 + 60;

				// The red channel starts at 60, rises 10 per line, and is clamped at 130.
				Graph.SetColor3((edt > 130 ? 130 : edt), 10, 10);
				Graph.DrawLine(dumy_x - i + 48, startY + dumy_y - i - 72 + 2, dumy_x - i + 48, startY + dumy_y - i
						+ 72);
				Graph.DrawLine(dumy_x - i - 48 + 2, startY + dumy_y - i + 72, dumy_x - i + 48, startY + dumy_y - i
						+ 72);
			}

			// After the loop, i equals fxLvl, so the deck back sits on top of the last stack line.
			DrawBackCard(dumy_x - i + 2, startY + dumy_y - i + 2, 0, 53, 0, 0, 0, 0, false);
			// This extra face-up draw only happens on the player's turn during state 15, while the
			// stackCardTurnView item is active.
			if (Applet.itemBox.stackCardTurnView > 0 && m_CurPlayer == 0 && m_PlayState == 15) {
				DrawBackCard(dumy_x - i + 1, startY + dumy_y - i + 1, 0, m_GameCard[m_CardCur], 1, 15, 0, 0, false);
			}
		} else {
			m_CardCur = m_CardCur;
		}

	}
}
