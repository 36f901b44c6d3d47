package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.cdata.GameInterface;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.myImage;

/**
 * Gostop game class. Draws the mission board and the player hand,
 * and holds the AI routines for level, section, luck and card swapping.
 */
public class Game_Gostop implements GameInterface {
    // stored packed with ClbUtil.PackValueCipher
    private int aiLevel;
    private int aiSection;
    public int uluck_max;
    public int ai_userBakSkipStage;
    public int ai_comKissCnt;
    public int ai_comServiceChangeCnt;
    public int ai_comBeforeTurnCard;
    public myImage imgMissionBoard;
    public myImage imgCardArrow;
    public myImage imgNumMission;
    public myImage imgSignSuccess;
    public int m_CardCur;
    /**
     * Each deck slot holds a card code. This code treats code / 4 as the card's group and treats
     * codes 48 to 51 as a special set.
     */
    public byte[] m_GameCard = new byte[52];
    public int[] m_Mission = new int[13];
    
    public int[] QY = new int[30];
    
        public GamePlayer[] m_Player = new GamePlayer[2];
        public BACKCARD[] m_BCard = new BACKCARD[12];
    // 카드 스택 카드수
    public int cardMaxCount = 52;
    public GamePlayer pPy;
    public int m_Winner;
    public int missionSuccessTick;
    public int missionViewTick;
    public int straightLose;
    public int m_CurPlayer;

    public int GetAiLevel() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, aiLevel);
    }

    public void SetAiLevel(int val) {
        aiLevel = ClbUtil.PackValueCipher(Applet.testValue, val);
    }

    public int GetAiSection() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, aiSection);
    }

    public void SetAiSection(int val) {
        aiSection = ClbUtil.PackValueCipher(Applet.testValue, val);
    }

    public void InitAiData() {
        uluck_max = 0;
        ai_userBakSkipStage = 0;
        ai_comKissCnt = 0;
        ai_comServiceChangeCnt = 0;
    }

    public void InitAiStage() {
        if (Applet.itemBox.GetCheckItemReplay() != 1) {
            if (straightLose > 0) {
                // Each straight loss adds 4 to uluck_max, plus a random amount scaled by player
                // 1's go count. A stage without a straight loss lowers it by 5, with a floor of
                // -5.
                uluck_max += (straightLose * 4);
                uluck_max += ClbUtil.Rand_2(m_Player[1].m_GoCnt, m_Player[1].m_GoCnt * 3);
            } else {
                uluck_max -= 5;
                if (uluck_max < -5) {
                    uluck_max = -5;
                }
            }
            ai_comServiceChangeCnt = 0;
            ai_comBeforeTurnCard = -1;
            // These cooldowns count down by one per stage and never go below 0. The turn-mix
            // routine sets them.
            if (ai_userBakSkipStage > 0) {
                ai_userBakSkipStage--;
            }
            if (ai_comKissCnt > 0) {
                ai_comKissCnt--;
            }
        }
    }

    public int PY_LuckyStageInit(int stage) {
        int y;
        int num_service2;
        int service_choice;
        // During a replay nothing is changed: no level or section is stored and no AI counters
        // move.
        if (Applet.itemBox.GetCheckItemReplay() == 1) {
            return 0;
        }
        GamePlayer gamePlayer = m_Player[0];
        GamePlayer gamePlayer2 = m_Player[1];
        if (stage < 0) {
            // A negative stage is derived from Applet.GetCDataIndex2(0) scaled to a 0–100 range
            // using integer division. For example, an index of 153 gives 15300 / 510 = 30, which
            // puts the game in section 3.
            stage = (Applet.GetCDataIndex2(0) * 100) / 510;
        }
        // Sections split the stage into bands: 0–9 is section 0, 10–19 is 1, 20–29 is 2, and 30
        // and above is 3. Stages below 0 can only reach this point when passed in explicitly, and
        // they also fall into section 0.
        if (stage < 10) {
            y = 0;
        } else if (stage < 20) {
            y = 1;
        } else if (stage < 30) {
            y = 2;
        } else {
            y = 3;
        }
        SetAiLevel(stage);
        SetAiSection(y);
        InitAiStage();
        // Section 3 still stores the level and section and runs InitAiStage, but it leaves the
        // deck unchanged and returns 0.
        if (y == 3) {
            return 0;
        }
        // Section 0 always asks for at least one placement through Rand_2(1, 4). Other sections
        // use Rand(3).
        int num_choice = y == 0 ? ClbUtil.Rand_2(1, 4) : ClbUtil.Rand(3);
        int num_service = 0;
        if (y == 0) {
            num_service = 0 + 1;
        }
        // Extra service cards grow with consecutive losses but are capped at 3 - section. For
        // example, straightLose 5 in section 1 gives lose 4, which is capped to 2, so Rand(3) is
        // added.
        if (straightLose > 1) {
            int lose = straightLose - 1;
            int lose2 = 3 - y;
            if (lose > lose2) {
                lose = lose2;
            }
            num_service += ClbUtil.Rand(lose + 1);
        }
        if (num_choice > 0) {
            int service_index = 9;
            while (service_index <= 27) {
                // Only slots 9–13 and 23–27 are examined here. A card code from 48 to 51 in one of
                // them is swapped with a matching card from slots 29 to cardMaxCount-2. Because
                // every change is a swap, m_GameCard stays a permutation of the same cards.
                if (((service_index >= 9 && service_index <= 13) || (service_index >= 23 && service_index <= 27)) && m_GameCard[service_index] >= 48 && m_GameCard[service_index] < 52) {
                    if (ClbUtil.Rand(100) < 80) {
                        num_service2 = CountSpecialCardStackCard(8, 29, cardMaxCount - 2);
                        service_choice = IndexSpecialGameCardRange(29, cardMaxCount - 2, 8, ClbUtil.Rand(num_service2));
                    } else {
                        num_service2 = CountSpecialCardStackCard(6, 29, cardMaxCount - 2);
                        service_choice = IndexSpecialGameCardRange(29, cardMaxCount - 2, 6, ClbUtil.Rand(num_service2));
                    }
                    // An index of -1 means no matching card was found. The slot is then left as it
                    // is and the counter is not reduced, so the scan goes on to later slots.
                    if (service_choice != -1) {
                        byte b2 = m_GameCard[service_choice];
                        m_GameCard[service_choice] = m_GameCard[service_index];
                        m_GameCard[service_index] = b2;
                        num_choice--;
                    }
                    if (num_choice <= 0) {
                        break;
                    }
                }
                service_index++;
            }
        }
        if (num_service > 0) {
            int service_index2 = 4;
            while (service_index2 <= 27) {
                if (((service_index2 >= 4 && service_index2 <= 8) || (service_index2 >= 18 && service_index2 <= 22)) && CardValue[m_GameCard[service_index2]] == 1) {
                    if (ClbUtil.Rand(100) < 60) {
                        num_service2 = CountSpecialCardStackCard(4, 29, cardMaxCount - 2);
                        service_choice = IndexSpecialGameCardRange(29, cardMaxCount - 2, 4, ClbUtil.Rand(num_service2));
                    } else {
                        num_service2 = CountSpecialCardStackCard(5, 29, cardMaxCount - 2);
                        service_choice = IndexSpecialGameCardRange(29, cardMaxCount - 2, 5, ClbUtil.Rand(num_service2));
                    }
                    if (service_choice != -1) {
                        byte b3 = m_GameCard[service_choice];
                        m_GameCard[service_choice] = m_GameCard[service_index2];
                        m_GameCard[service_index2] = b3;
                        num_service--;
                    }
                    if (num_service <= 0) {
                        break;
                    }
                }
                service_index2++;
            }
        }
        if (m_Winner == 1) {
            int num_myCard = 0;
            for (int service_index3 = 0; service_index3 < 18; service_index3++) {
                if (((service_index3 >= 0 && service_index3 <= 3) || (service_index3 >= 14 && service_index3 <= 17)) && m_GameCard[service_index3] >= 48 && m_GameCard[service_index3] < 52) {
                    num_myCard++;
                }
            }
            // Once the winner is player 1, the total is limited to the number of 48–51 cards found
            // in slots 0–3 and 14–17, but only when more than one such card is present. For
            // example, with service 1, choice 2 and 3 cards found, the total becomes 3 + 2 = 5 and
            // is capped to 3.
            int service_tot = num_service + num_choice;
            if (num_myCard > 1) {
                service_tot += num_myCard - 1;
                if (service_tot > num_myCard) {
                    service_tot = num_myCard;
                }
            }
            if (service_tot > 0) {
                for (int service_index4 = 0; service_index4 < 18; service_index4++) {
                    if (((service_index4 >= 0 && service_index4 <= 3) || (service_index4 >= 14 && service_index4 <= 17)) && m_GameCard[service_index4] >= 48 && m_GameCard[service_index4] < 52) {
                        int service_choice2 = IndexSpecialGameCardRange(29, cardMaxCount - 2, 8, ClbUtil.Rand(CountSpecialCardStackCard(8, 29, cardMaxCount - 2)));
                        if (service_choice2 != -1) {
                            byte b4 = m_GameCard[service_choice2];
                            m_GameCard[service_choice2] = m_GameCard[service_index4];
                            m_GameCard[service_index4] = b4;
                            service_tot--;
                        }
                        if (service_tot <= 0) {
                            break;
                        }
                    }
                }
            }
        }
        // When PY_Check4Card reports true, each card in slots 0–3 and 14–17 whose code / 4 equals
        // that of m_ChoCard[0] is swapped out. This loop has no counter, so every match is tried.
        if (PY_Check4Card(m_CurPlayer, 0)) {
            int month = m_Player[m_CurPlayer].m_ChoCard[0] / 4;
            int service_index5 = 0;
            while (true) {
                if (service_index5 >= 18) {
                    break;
                }
                if (((service_index5 >= 0 && service_index5 <= 3) || (service_index5 >= 14 && service_index5 <= 17)) && m_GameCard[service_index5] / 4 == month) {
                    int service_choice3 = IndexSpecialGameCardRange(29, cardMaxCount - 2, 8, ClbUtil.Rand(CountSpecialCardStackCard(8, 29, cardMaxCount - 2)));
                    if (service_choice3 != -1) {
                        byte b7 = m_GameCard[service_choice3];
                        m_GameCard[service_choice3] = m_GameCard[service_index5];
                        m_GameCard[service_index5] = b7;
                    }
                }
                service_index5++;
            }
        }
        return 1;
    }

    public int PY_DifficultyTurnMix() {
        boolean isTurnMix = false;
        if (Applet.itemBox.stackCardTurnView > 0) {
            return -1;
        }
        // This exits when fewer than four cards remain from m_CardCur. That keeps m_CardCur + 1
        // and the Rand_2 range up to cardMaxCount - 2 inside the deck. With 52 cards, m_CardCur
        // can be at most 48 past this point.
        if (m_CardCur > cardMaxCount - 4) {
            return -1;
        }
        int myAiSection = GetAiSection();
        GamePlayer gamePlayer = m_Player[1];
        GamePlayer gamePlayer2 = m_Player[0];
        if (m_CurPlayer == 1 && m_GameCard[m_CardCur] >= 48 && m_GameCard[m_CardCur] < 52) {
            // A 48–51 card drawn by player 1 right after another one is pushed to a random later
            // slot.
            if (ai_comBeforeTurnCard >= 48 && ai_comBeforeTurnCard < 52) {
                ChangeStackCardIndex(m_CardCur, ClbUtil.Rand_2(m_CardCur + 1, cardMaxCount - 2));
                ai_comBeforeTurnCard = m_GameCard[m_CardCur];
                return 1;
            }
            // At most one such swap with the next card happens per stage, because
            // ai_comServiceChangeCnt is reset only in InitAiStage.
            if (ai_comServiceChangeCnt == 0 && gamePlayer.GetServiceCardCount_MyCard(0) + gamePlayer.GetServiceCardCount(0) > myAiSection && ClbUtil.Rand(200) > GetAiLevel() + 50) {
                ChangeStackCardIndex(m_CardCur, m_CardCur + 1);
                ai_comServiceChangeCnt++;
                ai_comBeforeTurnCard = m_GameCard[m_CardCur];
                return 1;
            }
            // The card that is now on top is recorded whether or not a swap happened. The
            // consecutive-draw check above depends on this.
            ai_comBeforeTurnCard = m_GameCard[m_CardCur];
            return -1;
        }
        int myBackCnt_index = IndexFamilyCard_BackCard(m_GameCard[m_CardCur]);
        if (myBackCnt_index != -1) {
            if ((ClbUtil.Rand(100) < 30 || ai_userBakSkipStage <= 0) && GetBackCount(myBackCnt_index) == 3 && m_BCard[myBackCnt_index].backCard[0].card >> 2 != pPy.m_SelCard >> 2 && ClbUtil.Rand(8) < ai_userBakSkipStage) {
                ChangeStackCardIndex(m_CardCur, m_CardCur + 1);
                // After this swap the rule is blocked for section + 2 stages, since InitAiStage
                // lowers the count by one each stage.
                ai_userBakSkipStage = myAiSection + 2;
                isTurnMix = true;
            }
            // The extra bound m_CardCur < cardMaxCount - 3 keeps m_CardCur + 1 no greater than
            // cardMaxCount - 2 for Rand_2. This branch is skipped when the earlier rule already
            // swapped.
            if (!isTurnMix && ai_comKissCnt <= 0 && m_CardCur < cardMaxCount - 3 && GetBackCount(myBackCnt_index) == 1 && m_BCard[myBackCnt_index].backCard[0].card >> 2 == pPy.m_SelCard >> 2 && gamePlayer.m_SelCard >> 2 == m_GameCard[m_CardCur] >> 2) {
                ChangeStackCardIndex(m_CardCur, ClbUtil.Rand_2(m_CardCur + 1, cardMaxCount - 2));
                // This sets a cooldown of section + 1 stages before this rule can apply again.
                ai_comKissCnt = myAiSection + 1;
                isTurnMix = true;
            }
        }
        ai_comBeforeTurnCard = m_GameCard[m_CardCur];
        return isTurnMix ? 1 : -1;
    }

    public void DrawMissionUi(int dx, int dy, int set_pos) {
        // The guard keeps count between 1 and 4, so the division by count below can never be by
        // zero.
        if (m_Mission[8] > 0 && m_Mission[8] <= 4) {
            int space;
            // Slide-in offset: missionViewTick is clamped to 20, so the board starts 300 px
            // further left at tick 0 and reaches its resting place at tick 20.
            int dx2 = (dx - (270 + ((20 - (missionViewTick > 20 ? 20 : missionViewTick)) * 15))) + 0;
            int dy2 = dy + QY[1] + 80;
            Applet.gPixelOp.kind = 0;
            if (missionSuccessTick > 0) {
                PixelOp.set(Applet.gPixelOp, 4, missionSuccessTick * 25, -1);
            }
            Graph.DrawImage(imgMissionBoard, dx2, dy2 - 5, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
            int count = m_Mission[8];
            // Card spacing is 120 / count, capped at 76. One card gives 120, which is capped to
            // 76. Four cards give 30.
            int dir_width = 120 / count;
            if (dir_width > 76) {
                space = 76;
            } else {
                space = dir_width;
            }
            Graph.DrawImage(imgNumMission, dx2 + 30, dy2 - 60, 10, 0, 0, 0, 1, 0, null);
            Graph.DrawImage(imgNumMission, dx2 + 45, dy2 - 60, m_Mission[4], 0, 0, 0, 1, 0, null);
            // This shifts the start left by half the spread so the row is centred on dx2. For
            // example, 3 cards at spacing 40 start 20 + 20 = 40 px left. Rows of four cards are
            // shifted a further 15 px.
            int j = dx2 - ((count / 2) * (space / 2) + (count % 2) * (space / 2));
            if (count > 3) {
                j -= 15;
            }
            for (int i = 0; i < count; i++) {
                Graph.DrawImageScalePart(Applet.imgSmallCard, j, dy2, 72, 108, (cardImgIdx[m_Mission[i]] % 8) * 72, (cardImgIdx[m_Mission[i]] / 8) * 108, 0, 0, 0, 70, 70, 1, 1, 0, 0, null);
                // An arrow is drawn only for the first player found holding the card. Player 0 is
                // checked first.
                if (m_Player[0].CheckCardEatedCard(m_Mission[i]) != -1) {
                    Graph.DrawImage(imgCardArrow, j, dy2 + 35, 2, 0, 0, 1, 1, 0, null);
                } else if (m_Player[1].CheckCardEatedCard(m_Mission[i]) != -1) {
                    Graph.DrawImage(imgCardArrow, j, dy2 + 35, 3, 0, 0, 1, 1, 0, null);
                }
                j += space;
            }
            if (m_Mission[7] >= 0) {
                Applet.gPixelOp.kind = 0;
                int success_scale = 100;
                if (missionSuccessTick > 0) {
                    PixelOp.set(Applet.gPixelOp, 4, missionSuccessTick * 25, -1);
                    // The success sign grows by 10% per tick of missionSuccessTick. At tick 3 it
                    // is drawn at 130%.
                    success_scale = 100 + (missionSuccessTick * 10);
                }
                Graph.DrawImageScale(imgSignSuccess, dx2 - 65, dy2 - 55, 0, 0, 0, success_scale, success_scale, 1, 1, 0, 0, Applet.gPixelOp);
            }
        }
    }

    public void DrawMissionPopup(myImage[] img_backCardSmall, int step, int Sel) {
        // The popup height shrinks by 100 px per counted item, with Sel capped at 5. Step 2 counts
        // Sel itself, and other steps count 5 - Sel. For example, 5 items give 680 - 500 = 180.
        int cnt = 5 - (Sel > 5 ? 5 : Sel);
        if (step == 2) {
            cnt = Sel > 5 ? 5 : Sel;
        }
        Applet.DrawTitleWindow(Graph.lcd_cw, Graph.lcd_ch, 500, 680 - (100 * cnt), 1, 1, -1, 0, 2, null, null);
    }

    public void DrawPlayerHand(int dx, int dy, int hstep, int set_pos, int img_w, int tran_type, int tran_col) {
        // A tran_type of 0 or below, or exactly 4, resets both pixel ops to an opaque default. Any
        // other value applies tran_type and tran_col to both.
        if (tran_type <= 0 || tran_type == 4) {
            Applet.gPixelOp_2.kind = 0;
            PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX, 0xFF000000);
        } else {
            PixelOp.set(Applet.gPixelOp_2, tran_type, tran_col, 0xFF000000);
            PixelOp.set(Applet.gPixelOp, tran_type, tran_col, 0xFF000000);
        }
        // The width is padded by 25 before use. Each offset below is a percentage of this padded
        // width, so the hand keeps its anchor point at every scale.
        int img_w2 = img_w + 25;
        if (set_pos == 0) {
            switch (hstep) {
                case 0:
                    Graph.DrawImageScale(Applet.imgHand_normal_finger, dx - ((img_w2 * 16) / 100), dy - ((img_w2 * 13) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 0, 0, Applet.gPixelOp_2);
                    return;
                case 1:
                    Graph.DrawImageScale(Applet.imgHand_normal, dx - ((img_w2 * 34) / 100), dy - ((img_w2 * 13) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 0, 0, Applet.gPixelOp_2);
                    return;
                case 2:
                    Graph.DrawImageScale(Applet.imgHand_normal, dx - ((img_w2 * 34) / 100), dy - ((img_w2 * 13) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 0, 0, Applet.gPixelOp_2);
                    Graph.DrawImageScale(Applet.imgHand_normal_finger, dx - ((img_w2 * 16) / 100), dy - ((img_w2 * 13) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 0, 0, Applet.gPixelOp_2);
                    return;
                case 3:
                    Graph.DrawImageScale(Applet.imgHand_hang, dx - ((img_w2 * 16) / 100), dy - ((img_w2 * 32) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 0, 0, Applet.gPixelOp_2);
                    return;
                case 4:
                    Graph.DrawImageScale(Applet.imgHand_take, dx - ((img_w2 * 29) / 100), dy - ((img_w2 * 11) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 0, 0, Applet.gPixelOp_2);
                    return;
                case 5:
                    Graph.DrawImageScale(Applet.imgHand_hit, dx - ((img_w2 * 24) / 100), dy - ((img_w2 * 11) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 0, 0, Applet.gPixelOp);
                    return;
                default:
                    return;
            }
        } else {
            // Any set_pos other than 0 draws the same images with flag 2, and the vertical offsets
            // are added instead of subtracted, so the hand is mirrored below dy.
            switch (hstep) {
                case 0:
                    Graph.DrawImageScale(Applet.imgHand_normal_finger, dx - ((img_w2 * 16) / 100), dy + ((img_w2 * 13) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 2, 0, Applet.gPixelOp_2);
                    return;
                case 1:
                    Graph.DrawImageScale(Applet.imgHand_normal, dx - ((img_w2 * 34) / 100), dy + ((img_w2 * 13) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 2, 0, Applet.gPixelOp_2);
                    return;
                case 2:
                    Graph.DrawImageScale(Applet.imgHand_normal, dx - ((img_w2 * 34) / 100), dy + ((img_w2 * 13) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 2, 0, Applet.gPixelOp_2);
                    Graph.DrawImageScale(Applet.imgHand_normal_finger, dx - ((img_w2 * 16) / 100), dy + ((img_w2 * 13) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 2, 0, Applet.gPixelOp_2);
                    return;
                case 3:
                    Graph.DrawImageScale(Applet.imgHand_hang, dx - ((img_w2 * 16) / 100), dy + ((img_w2 * 32) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 2, 0, Applet.gPixelOp_2);
                    return;
                case 4:
                    Graph.DrawImageScale(Applet.imgHand_take, dx - ((img_w2 * 29) / 100), dy + ((img_w2 * 11) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 2, 0, Applet.gPixelOp_2);
                    return;
                case 5:
                    Graph.DrawImageScale(Applet.imgHand_hit, dx - ((img_w2 * 24) / 100), dy + ((img_w2 * 11) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 2, 0, Applet.gPixelOp_2);
                    return;
                default:
                    return;
            }
        }
    }
}
