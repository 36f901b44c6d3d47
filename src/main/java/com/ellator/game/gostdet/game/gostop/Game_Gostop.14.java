package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.cdata.GameInterface;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.fbrconfig;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.myImage;

/**
 * Game-screen logic for the two-player deal, the first-turn pick and the quest result popups.
 * cardImgIdx and CardValue are used here without being declared in this class, so they come from
 * GameInterface.
 */
public class Game_Gostop implements GameInterface {
    public int cardSendMoveState;
    public int g_StartCnt;
    public int g_startCardCnt;
    public int g_startFlg;
    public int g_startGiveCnt;
    public int g_startIndex;
    public int jocboSkillTick;
    public int keyStore;
    public int m_CardCur;
    public int m_CurrentPro;
    public int m_Pro_runState;
    public int m_Winner;
    public int m_pro_tick;
    public int m_step;
    public int tick;
    public int playCnt = 0;
    public GamePlayer[] m_Player = new GamePlayer[2];
    public BIG_CARD m_BigCard = new BIG_CARD();

    /**
     * Draws one big card, upright when deg is 0 and rotated by deg otherwise. Pixel effects apply
     * only while m_CurrentPro is not 60. clipidx values 1, 2 and 6 pick an effect, and any other
     * value draws plain. clip_color2 and is_antisus are not read here.
     */
    public void DrawBackCard(int x, int y, int deg, int cnt, int clipidx, int tmparg, long clip_color, long clip_color2, boolean is_antisus) {
        if (deg == 0) {
            // Reset the shared pixel op first, or an effect left from the previous draw would
            // carry over onto this card.
            Applet.gPixelOp.kind = 0;
            if (this.m_CurrentPro != 60) {
                if (clipidx == 1) {
                    PixelOp.set(Applet.gPixelOp, 3, 64, -16777216);
                } else if (clipidx == 2) {
                    PixelOp.set(Applet.gPixelOp, 4, tmparg, clip_color);
                } else if (clipidx == 6) {
                    PixelOp.set(Applet.gPixelOp, 5, 1, -16777216);
                }
            }
            // The sheet is 8 cards wide with 96x144 cells, and 95x143 is drawn from each cell.
            // Example: image index 10 gives column 2, row 1, so the source is (192, 144).
            Graph.DrawImagePart(Applet.imgBoardCard, x, y, 95, 143, (cardImgIdx[cnt] % 8) * 96, (cardImgIdx[cnt] / 8) * 144, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
        } else {
            Applet.gPixelOp.kind = 0;
            if (this.m_CurrentPro != 60) {
                if (clipidx == 1) {
                    PixelOp.set(Applet.gPixelOp, 3, 64, -16777216);
                } else if (clipidx == 2) {
                    PixelOp.set(Applet.gPixelOp, 4, tmparg, clip_color);
                } else if (clipidx == 6) {
                    PixelOp.set(Applet.gPixelOp, 5, 1, -16777216);
                }
            }
            Graph.DrawImageRotatePart(Applet.imgBoardCard, x, y, 95, 143, (cardImgIdx[cnt] % 8) * 96, (cardImgIdx[cnt] / 8) * 144, 0, 0, 0, 1, 1, deg, 0, 1, Applet.gPixelOp);
        }
    }

    /**
     * A board card with angle 0 falls through to the unrotated path of DrawBackCard. Any other
     * angle is drawn rotated with the same effect rules.
     */
    public void DrawBoardBackCard(int x, int y, BACKCARD_PART Cd, int clipidx, int tmparg, long clip_color, long clip_color2, boolean is_antisus) {
        if (Cd.angle == 0) {
            DrawBackCard(x, y, 0, Cd.card, clipidx, tmparg, clip_color, clip_color2, is_antisus);
            return;
        }
        Applet.gPixelOp.kind = 0;
        if (this.m_CurrentPro != 60) {
            if (clipidx == 1) {
                PixelOp.set(Applet.gPixelOp, 3, 64, -16777216);
            } else if (clipidx == 2) {
                PixelOp.set(Applet.gPixelOp, 4, tmparg, clip_color);
            } else if (clipidx == 6) {
                PixelOp.set(Applet.gPixelOp, 5, 1, -16777216);
            }
        }
        Graph.DrawImageRotatePart(Applet.imgBoardCard, x, y, 95, 143, (cardImgIdx[Cd.card] % 8) * 96, (cardImgIdx[Cd.card] / 8) * 144, 0, 0, 0, 1, 1, Cd.angle, 0, 1, Applet.gPixelOp);
    }

    public void DrawEatedCard(int x, int y, int cnt, int clipidx, int tmparg, long clip_color, long clip_color2) {
        Applet.gPixelOp.kind = 0;
        if (this.m_CurrentPro != 60) {
            if (clipidx == 1) {
                PixelOp.set(Applet.gPixelOp, 3, 64, -16777216);
            } else if (clipidx == 2) {
                PixelOp.set(Applet.gPixelOp, 4, tmparg, clip_color);
            } else if (clipidx == 6) {
                PixelOp.set(Applet.gPixelOp, 5, 1, -16777216);
            }
        }
        // The small-card sheet uses 72x108 cells, also 8 per row. Example: index 9 gives the
        // source (72, 108).
        Graph.DrawImagePart(Applet.imgSmallCard, x, y, 72, 108, (cardImgIdx[cnt] % 8) * 72, (cardImgIdx[cnt] / 8) * 108, 0, 0, 0, 0, 0, 0, Applet.gPixelOp);
    }

    public void DrawRectNum(myImage animgNum, int x, int y, int cx, int num, long clr_RC) {
        // A negative clr_RC skips the 9x9 backing square.
        if (clr_RC >= 0) {
            Graph.SetColor(clr_RC);
            Graph.FillRect(x, y, 9, 9, 0, 0);
        }
        // The digit strip holds 7-pixel-wide glyphs laid side by side, so num must be a single
        // digit from 0 to 9.
        Graph.DrawImagePart(animgNum, x, y, 7, 7, num * 7, 0, 0, cx, 0, 0, 0, 0, null);
    }

    public void DrawEatCardRectNum(int x, int y, int num, int isend) {
        Graph.SetColor(-16777216);
        // The backing box is 20 wide for one digit and 33 wide once num reaches 10.
        Graph.FillRect(x, y, (num > 9 ? 13 : 0) + 20, 23, 2, 0);
        Graph.DrawNum(Applet.imgNumber_lv, x - 4, y + 3, 0, num, 2, 0, -1, false);
    }

    /**
     * Shows up to four cards in a titled window. A card value of 100 or more draws an empty white
     * frame instead of an image. num must not exceed 4, the size of cards[].
     */
    public void DrawCardPopup(int x, int y, int w, int c0, int c1, int c2, int c3, int num, int where, int cmp, myImage guide_img, myImage btn_img, String btn_str) {
        int i;
        int[] cards = {c0, c1, c2, c3};
        // The x position of the first card. When where is 1, the row of num cards at a 121 pitch
        // is centred on x. When where is 2, the row starts from the right edge of the window.
        // Otherwise it starts from the left edge.
        int cx = where == 1 ? (x - ((num * 121) >> 1)) + 58 : where == 2 ? ((x + (w >> 1)) - 58) - 12 : (x - (w >> 1)) + 58 + 12;
        Applet.DrawTitleWindow(x, y - 30, w, 320, 1, 1, 0, -1, 1, null, btn_str);
        for (i = 0; i < num; i++) {
            if (cards[i] < 100) {
                Graph.DrawImagePart(Applet.imgMyCard, cx, y, 116, 174, (cardImgIdx[cards[i]] % 8) * 116, (cardImgIdx[cards[i]] / 8) * 174, 0, 0, 0, 1, 1, 0, null);
            } else {
                Graph.SetColor(-1);
                Graph.DrawRect(cx, y, 116, 174, 1, 1);
            }
            cx += 126;
        }
    }

    public void UpdateSelctFirst() {
        switch (this.m_step) {
            case 0:
                return;
            case 1:
                // Step 1 waits 80 ticks, and the voice line fires once at tick 15.
                if (this.m_pro_tick > 80) {
                    this.m_step = 2;
                    this.m_pro_tick = 0;
                    return;
                } else if (this.m_pro_tick == 15) {
                    // keyStore 14 wins when the first chosen card has the higher value, and
                    // keyStore 15 wins when it has the lower value. Equal values always count as a
                    // loss. This test must stay identical to the one in step 2, so the voice line
                    // matches the winner.
                    if ((this.keyStore == 14 && CardValue[this.m_Player[0].m_ChoCard[0]] > CardValue[this.m_Player[0].m_ChoCard[1]]) || (this.keyStore == 15 && CardValue[this.m_Player[0].m_ChoCard[0]] < CardValue[this.m_Player[0].m_ChoCard[1]])) {
                        GameMain.SetVoiceSound(CharacterManager.pChar_hero.m_style, 2, 3, 0, 0);
                        return;
                    } else {
                        GameMain.SetVoiceSound(CharacterManager.pChar_hero.m_style, 1, 3, 0, 0);
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                if (this.m_pro_tick > 10) {
                    if ((this.keyStore == 14 && CardValue[this.m_Player[0].m_ChoCard[0]] > CardValue[this.m_Player[0].m_ChoCard[1]]) || (this.keyStore == 15 && CardValue[this.m_Player[0].m_ChoCard[0]] < CardValue[this.m_Player[0].m_ChoCard[1]])) {
                        // Player 0 moves first only when the guess was right.
                        this.m_Winner = 0;
                    } else {
                        this.m_Winner = 1;
                    }
                    ChangeProcessState(1);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void UpdateStageInfo() {
        if (Applet.itemBox.tick_clickCat > 0) {
            Applet.itemBox.tick_clickCat--;
        }
        // jocboSkillTick counts up from 1 to 10 and then stops. Because it only increases from a
        // positive value, the test for 0 just below never succeeds.
        if (this.jocboSkillTick != 0 && this.jocboSkillTick < 10) {
            this.jocboSkillTick++;
            if (this.jocboSkillTick == 0) {
                TouchSetting(0, 0);
            }
        }
    }

    /**
     * Dealing starts with recipient flag 2, which is sent back to the board, at 4 cards per batch.
     */
    public void InitCardGive() {
        g_startFlg = 2;
        g_startIndex = 0;
        g_startGiveCnt = 0;
        this.g_StartCnt = 0;
        g_startCardCnt = 4;
    }

    public void UpdateCardGive() {
        // hand out one card every other tick
        if (this.g_StartCnt % 2 == 0 && g_startGiveCnt < g_startCardCnt) {
            // The target slot is g_startIndex times g_startCardCnt plus g_startGiveCnt, so each
            // recipient's batches fill consecutive slots.
            SetBigCard(PY_GetTurnupCard(), (g_startIndex * g_startCardCnt) + g_startGiveCnt, g_startFlg, 256);
            // Starts the animation for the card just added, which is the last one in the big-card
            // list.
            this.m_BigCard.StartAni(this.m_BigCard.mCnt - 1);
            g_startGiveCnt++;
        }
        this.g_StartCnt++;
        int Cting = this.m_BigCard.Update(0);
        if (Cting != -1) {
            // Update returns the highest index of the cards that landed, or -1 if none did. Every
            // card from 0 to that index is then placed: user 2 goes back to the board and the
            // others go into that player's hand.
            for (int c = 0; c <= Cting; c++) {
                if (this.m_BigCard.bigCard[c].mUser == 2) {
                    PY_SendBack_BigCard(this.m_BigCard.bigCard[c]);
                } else {
                    this.m_Player[this.m_BigCard.bigCard[c].mUser].m_MyCard[this.m_BigCard.bigCard[c].mBackLay_index] = (byte) this.m_BigCard.bigCard[c].mCard_index;
                }
            }
        }
        // A round ends only after at least 2 cards have gone out and every animation has cleared.
        // When m_CardCur reaches 28, dealing is over and state 50 begins.
        if (g_startGiveCnt >= 2 && this.m_BigCard.mCnt <= 0) {
            cardSendMoveState = 0;
            if (this.m_CardCur == 28) {
                ChangeProcessState(50);
                this.m_BigCard.mCnt = 0;
                return;
            }
            g_startGiveCnt = 0;
            this.g_StartCnt = 0;
            // The recipient cycles 2, 0, 1. Returning to 2 moves on to the next batch index with 4
            // cards, and players 0 and 1 get 5 cards. Example: board 4, P0 5, P1 5, then board 4
            // again.
            g_startFlg = (g_startFlg + 1) % 3;
            if (g_startFlg == 2) {
                g_startIndex++;
                g_startCardCnt = 4;
                return;
            }
            g_startCardCnt = 5;
        }
    }

    public void UpdatePlayResult() {
        if (Applet.itemBox.tick_clickCat > 0) {
            Applet.itemBox.tick_clickCat--;
        }
        if (this.m_step == 1 && this.tick == -1) {
            this.m_step = 0;
            TouchSetting(0, 0);
        }
        // Run once per result, on tick 5 of run state 1, so playCnt goes up a single time.
        if (this.m_Pro_runState == 1 && this.m_pro_tick == 5) {
            this.playCnt++;
            // The full-screen ad shows when playCnt modulo the configured rate equals 4, which
            // means every rate-th play. Example: with a rate of 10 it shows at plays 4, 14, 24 and
            // so on. The shown-count in gameData[26] is saved right away.
            if (this.playCnt % fbrconfig.getFULL_ADS_RATE_CNT() == 4) {
                Applet.netManager.adControl.ShowFullAd(1, 0, 0);
                Applet.gameData[26]++;
                Applet.SaveFile(1, 0, 0);
            }
        }
    }

    public void PaintDayQuestSuccess() {
        int x;
        int x2 = Graph.lcd_cw;
        int y = Graph.lcd_ch + 180;
        // Run state 2 slides the popup out. Before tick 15 it slides in, and after that it stays
        // centred.
        if (this.m_Pro_runState == 2) {
            x2 += Applet.PopupMoveTick(120, 10, this.m_pro_tick, 2);
        } else if (this.m_pro_tick < 15) {
            x2 += Applet.PopupMoveTick(75, 15, this.m_pro_tick, 1);
        }
        Applet.DrawWoodCommonPopup(x2, y, 520, 1, 2, 0);
        Graph.DrawImage(Applet.imgTitleBand, x2, y - 470, 0, 2, 0, 1, 1, 0, null);
        Applet.DrawOutlineString(x2, (y - 470) + 2, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline, "일일퀘스트 성공", 1, 5);
        int j = 0;
        for (int q = 0; q < 3; q++) {
            if (Applet.dayQuest.quest[q].GetSuccess() == 1) {
                j++;
            }
        }
        // A single success row is drawn 60 pixels lower, so it sits centred in the popup.
        x = y - (j != 1 ? 330 : 270);
        for (int q = 0; q < 3; q++) {
            if (Applet.dayQuest.quest[q].GetSuccess() == 1) {
                byte kind = Applet.dayQuest.quest[q].GetKind();
                byte level = Applet.dayQuest.quest[q].GetLevel();
                // Only kind 0 to 7 and level 0 to 2 are valid. The reward table holds 3 values per
                // entry, at index (level*8 + kind)*3. Example: level 1, kind 2 reads entries 30 to
                // 32.
                if (kind >= 0 && kind < 8 && level >= 0 && level < 3) {
                    Applet.DrawCompensationRect(x2 - 220, x, DayQuest.dayQuest_comp[((level * 8) + kind) * 3], DayQuest.dayQuest_comp[(((level * 8) + kind) * 3) + 1], DayQuest.dayQuest_comp[(((level * 8) + kind) * 3) + 2], true, null);
                    Applet.dayQuest.DrawMissionHorz(q, x2 + 50, x - 30, false);
                    x += 130;
                }
            }
        }
        Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, x2, (y - 470) + 405, 0, 0, 0, 1, 1, 0, null, 16, 0, 0, 0);
        Applet.DrawOutlineString(x2, (y - 470) + 405 + 2, 1, 1, -1, -16777216, "확인", 2, 5);
    }

    public void PaintStepQuestSuccess() {
        int x;
        int x2 = Graph.lcd_cw;
        int y = Graph.lcd_ch + 180;
        int curStep = Applet.stepQuest.GetStepLevel();
        if (this.m_Pro_runState == 2) {
            x2 += Applet.PopupMoveTick(120, 10, this.m_pro_tick, 2);
        } else if (this.m_pro_tick < 15) {
            x2 += Applet.PopupMoveTick(75, 15, this.m_pro_tick, 1);
        }
        Applet.DrawWoodCommonPopup(x2, y, 520, 1, 2, 0);
        Graph.DrawImage(Applet.imgTitleBand, x2, y - 470, 0, 2, 0, 1, 1, 0, null);
        Applet.DrawOutlineString(x2, (y - 470) + 2, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline, "단계퀘스트 성공", 1, 5);
        int j = 0;
        for (int q = 0; q < 3; q++) {
            if (Applet.stepQuest.quest[q].GetSuccess() == 1) {
                j++;
            }
        }
        // Clamp the step to 9 so it stays inside the per-step tables.
        if (curStep >= 10) {
            curStep = 9;
        }
        x = y - (j != 1 ? 330 : 270);
        for (int q = 0; q < 3; q++) {
            if (Applet.stepQuest.quest[q].GetSuccess() == 1) {
                byte kind = StepQuest.stepQuest_kind[curStep][q];
                Applet.DrawCompensationRect(x2 - 220, x, StepQuest.stepQuest_comp[curStep][(q * 3) + 0], StepQuest.stepQuest_comp[curStep][(q * 3) + 1], StepQuest.stepQuest_comp[curStep][(q * 3) + 2], true, null);
                Applet.stepQuest.DrawMissionHorz(q, x2 + 50, x - 30, false);
                x += 130;
            }
        }
        Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, x2, (y - 470) + 405, 0, 0, 0, 1, 1, 0, null, 16, 0, 0, 0);
        Applet.DrawOutlineString(x2, (y - 470) + 405 + 2, 1, 1, -1, -16777216, "확인", 2, 5);
    }

    public void PaintStepQuestAllClear() {
        int x;
        int x2 = Graph.lcd_cw;
        int y = Graph.lcd_ch;
        int curStep = Applet.stepQuest.GetStepLevel();
        if (this.m_Pro_runState == 2) {
            x2 += Applet.PopupMoveTick(120, 10, this.m_pro_tick, 2);
        } else if (this.m_pro_tick < 15) {
            x2 += Applet.PopupMoveTick(75, 15, this.m_pro_tick, 1);
        }
        Applet.DrawWoodCommonPopup(x2, y, 800, 1, 1, 0);
        // Step 0 shows the rewards of the step just finished (curStep - 1), clamped to 1 through 9
        // so the index stays at 0 to 8. Other steps show the newly opened step, clamped to 9.
        if (this.m_step == 0) {
            Applet.DrawTitleBandString(x2, y - 345, 2, curStep + " 단계퀘스트 모두달성!");
            if (curStep >= 10) {
                curStep = 9;
            } else if (curStep < 1) {
                curStep = 1;
            }
            x = y - 160;
            for (int q = 0; q < 3; q++) {
                byte kind = StepQuest.stepQuest_kind[curStep - 1][q];
                Graph.DrawImage(Applet.imgLightLineHorz, x2, x + 56, 0, 1, 0, 1, 1, 0, null);
                Applet.DrawCompensationRect(x2 - 220, x, StepQuest.stepQuest_comp[curStep - 1][(q * 3) + 0], StepQuest.stepQuest_comp[curStep - 1][(q * 3) + 1], StepQuest.stepQuest_comp[curStep - 1][(q * 3) + 2], true, null);
                Applet.stepQuest.DrawMissionHorz(curStep - 1, q, x2 + 60, x - 30, false, 4, false);
                x += 150;
            }
        } else {
            Applet.DrawTitleBandString(x2, y - 345, 2, (curStep + 1) + " 단계퀘스트 오픈!");
            if (curStep >= 10) {
                curStep = 9;
            }
            x = y - 160;
            for (int q = 0; q < 3; q++) {
                byte kind2 = StepQuest.stepQuest_kind[curStep][q];
                Graph.DrawImage(Applet.imgLightLineHorz, x2, x + 56, 0, 1, 0, 1, 1, 0, null);
                Applet.DrawCompensationRect(x2 - 220, x, StepQuest.stepQuest_comp[curStep][(q * 3) + 0], StepQuest.stepQuest_comp[curStep][(q * 3) + 1], StepQuest.stepQuest_comp[curStep][(q * 3) + 2], true, null);
                Applet.stepQuest.DrawMissionHorz(q, x2 + 60, x - 40, false, 4);
                x += 150;
            }
        }
        Applet.DrawBtnCommString(x2, Graph.lcd_ch + 340, 0, 13, 16, 0, 0);
    }
}
