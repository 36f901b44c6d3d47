package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.cdata.GameInterface;
import com.ellator.game.gostdet.lib.ClbUtil;

public class Game_Gostop implements GameInterface {

    public int uluck_max;
	public GamePlayer[] m_Player = new GamePlayer[2];
	public BACKCARD[] m_BCard = new BACKCARD[12];
    /**
     * Decides whether the computer player (m_Player[0]) stops (returns 1) or goes (returns 0)
     * against m_Player[1]. It builds a go-risk estimate from my_score, extra_val and bad_point,
     * subtracts half the averaged good_point, and stops when the result reaches 7 with more than 1
     * point in hand.
     */
    public int PY_GetComGoStop() {
        int ret = 0;
        int i, j;
        boolean break_flg = false;
        int ck_val;
        int good_point = 0;
        int good_cnt = 0;
        int bad_point = 0;
        int bad_cnt = 0;
        int extra_val = 0;
        GamePlayer player = m_Player[0];
        GamePlayer enemy = m_Player[1];
        int my_score = PY_GetScore(0, 31);
        int u_score = PY_GetScore(1, 31);

        int cnt = player.GetCardCount(8);
        int unum = enemy.GetCardCount(8);

        //////////////////////////////////////////////////////////////////////////////////////////
        // Go 와 Stop  의사결정
        if (GetAiLevel() < 80) {
            // Below level 80 the AI reacts to how many times the opponent has called go. At level
            // 40 the limit is 40/20+2 = 4 gos, and past it there is a 30% chance to stop outright.
            // Otherwise my_score is inflated by 3-2 = 1, which only biases the later checks.
            if (enemy.m_GoCnt > GetAiLevel() / 20 + 2) {
                if (ClbUtil.Rand(100) < 30) {
                    return 1;
                } else {
                    // At level 60 and above, 3 - level/20 is 0, so this adds nothing.
                    my_score += 3 - GetAiLevel() / 20;
                }
            } else {
                // This branch only runs when m_GoCnt is at most level/20+2, so the +4 limit can
                // never be exceeded here and this return is unreachable.
                if (enemy.m_GoCnt > GetAiLevel() / 20 + 4) {
                    return 1;
                }
            }
        }
        //////////////////////////////////////////////////////////////////////////////////////////
        // 1. 안전 Stop 하기 (6)
        if (my_score >= 6) { return 1; }
        //////////////////////////////////////////////////////////////////////////////////////////
        // 2. 상대 앞에 놓인 패에 의한 점수 판단하기
        for (i = 0; i < 4; ++i) {
            // Each of the four groups (flag index i+2) is scored only when it is enabled and
            // neither player has already reached 3 in it.
            if ((player.m_MkCkFlg[i + 2] >= 0)
                && (player.m_MkCk[i + 2] != 3)
                && (enemy.m_MkCk[i + 2] != 3)) {
                break_flg = false;
                // 4. 앞패로 광 깨기. 피깨기 알기 !
                int sc_cnt = SpecialCardCount_HasGroup(1, i + 0);
                ck_val = enemy.m_MkCk[i + 2];
                int mk_cnt = player.m_MkCk[i + 2];
                int e_my_mk = enemy.GetCardCount_MyCard(i + 0);
                // ck_val counts the opponent's collected, held and still-available cards in group
                // i. More than 2 means the opponent can plausibly complete the group.
                ck_val = ck_val + e_my_mk + sc_cnt;
                int score_val_tmp;
                if (ck_val > 2) {
                    // When exactly one special card of the group is still out, the threat only
                    // counts if the opponent holds that card as a four-card family, or holds
                    // nothing of its family. Otherwise break_flg drops it.
                    if ((enemy.m_MkCk[i + 2] > 0 && sc_cnt == 0) || (sc_cnt == 1)) {
                        if (sc_cnt == 1) {
                            int sp = IndexSpecialCard(1, i + 0, 0, 1);
                            if (sp >= 0) {
                                int ret_idx = enemy.IndexFamilyCardMyCard(sp, 0);
                                if (ret_idx >= 0) {
                                    if (enemy.NumCard[ret_idx] != 4) {
                                        break_flg = true;
                                    }
                                } else {
                                    break_flg = true;
                                }
                            }
                        }

                        if (!break_flg) {
                            score_val_tmp = 3;
                            // Group 0 is weighted 5 and the others 3.
                            if (i == 0) {
                                score_val_tmp = 5;
                            }
                            if (score_val_tmp > 0) {
                                good_point += score_val_tmp;
                                ++good_cnt;
                            }
                        }

                    }
                }
                // The mirror case: two of the group already collected by this player, and the
                // opponent holds none of it in hand. This counts as a chance for us and adds to
                // bad_point, which pushes towards going.
                if (mk_cnt == 2 && e_my_mk == 0) {
                    if (sc_cnt == 1) {
                        int sp = IndexSpecialCard(1, i + 0, 0, 1);
                        if (sp >= 0) {
                            int ret_idx = enemy.IndexFamilyCardMyCard(sp, 0);
                            if (ret_idx >= 0) {
                                if (enemy.NumCard[ret_idx] != 4) {
                                    break_flg = true;
                                }
                            } else {
                                break_flg = true;
                            }
                        }
                    }
                    if (!break_flg) {
                        score_val_tmp = 3;
                        if (i == 0) {
                            score_val_tmp = 5;
                        }
                        if (score_val_tmp > 0) {
                            bad_point += score_val_tmp;
                            ++bad_cnt;
                        }
                    }
                }
                //////////////////////////////////////////////////////////////////////////////////////////

            }
        }
        int sp_val_1 = SpecialCardCount_HasGroup(1, 5);
        int e_my_15p = enemy.GetCardCount_MyCard(5);
        int e_15p = enemy.GetSpecialCardCount(0);
        int my_15p = player.GetSpecialCardCount(0);
        // Five cards of the type-0 special set exist across both players, so once both have 5
        // between them, nothing is left to fight over.
        if (e_15p + my_15p < 5) {
            ck_val = e_15p + e_my_15p;
            ck_val += sp_val_1;
            if (ck_val > 2) {
                int score_val_tmp = 0;

                if (e_15p == 2) {
                    boolean bomul_ck = false;
                    if (e_my_15p == 0) {
                        int sp = IndexSpecialCard(1, 5, 0, 1);
                        if (sp >= 0) {
                            int ret_idx = enemy.IndexFamilyCardMyCard(sp, 0);
                            if (ret_idx >= 0) {
                                if (enemy.NumCard[ret_idx] == 4) {
                                    bomul_ck = true;
                                }
                            }
                        }

                        if (bomul_ck) {
                            score_val_tmp = 3;
                        }
                    } else {
                        score_val_tmp = 3;
                    }

                    if (score_val_tmp > 0) {
                        good_point += score_val_tmp;
                        ++good_cnt;
                    }
                } else {
                    if (my_15p == 0) {
                        if (ck_val == 5) {
                            if (e_15p > 2) {
                                if (sp_val_1 == 0 || sp_val_1 == 1) {
                                    // The opponent can take all five cards. A random weight of 5
                                    // to 10 is used, or 0 if the one remaining card is not covered
                                    // by a four-card family in the opponent's hand.
                                    score_val_tmp = ClbUtil.Rand_2(5, 11);
                                    if (sp_val_1 == 1) {
                                        boolean bomul_ck = false;
                                        int sp = IndexSpecialCard(1, 5, 0, 1);
                                        if (sp >= 0) {
                                            int ret_idx = enemy.IndexFamilyCardMyCard(sp, 0);
                                            if (ret_idx >= 0) {
                                                if (enemy.NumCard[ret_idx] == 4) {
                                                    bomul_ck = true;
                                                }
                                            }
                                        }

                                        if (!bomul_ck) {
                                            score_val_tmp = 0;
                                        }
                                    }
                                    if (score_val_tmp > 0) {
                                        good_point += score_val_tmp;
                                        ++good_cnt;
                                    }
                                }
                            }
                        }
                    }
                }
            }



            if (sp_val_1 + my_15p >= 2) {
                if (my_15p == 2) {
                    bad_point += 3;
                    ++bad_cnt;
                } else {
                    if (e_15p + e_my_15p == 0) {
                        if (my_15p >= 3) {
                            // Holding all four special cards adds 15. Holding three adds 1 to 5,
                            // the range that Rand_2(1, 6) gives here.
                            int s_tmp = my_15p == 4 ? 15 : ClbUtil.Rand_2(1, 6);
                            bad_point += s_tmp;
                            ++bad_cnt;
                        }
                    }
                }
            }
        }


        int b_bak_no = CountBBak();
        if (b_bak_no > 0) {
            for (j = 0; j < 12; ++j) {
                // Each m_BCard pile with a third card (not the 100 sentinel) is simulated as
                // eaten, by whoever the group-3 family count says can take it. Cards of 52 or more
                // end the pile.
                if (m_BCard[j].backCard[2].card != 100) {
                    int t_ck = CardFamilyCount_HasGroup(3, m_BCard[j].backCard[0].card);
                    if (t_ck > 0) {
                        enemy.Copy_TestEatCard();
                        ck_val = 1;
                        for (i = 0; i < 8; ++i) {
                            if (m_BCard[j].backCard[i].card < 52) {
                                enemy.SetGetCard_TestEatCard(m_BCard[j].backCard[i].card, 1);
                            } else { break; }
                        }

                        for (i = 0; i < 3; ++i) {
                            // Comparing card>>2 checks for the same month, assuming four cards per
                            // month. A matching pee in the buffer raises the bonus from 1 to 2.
                            if ((enemy.m_PeeBuf[i]) >> 2 == (m_BCard[j].backCard[0].card) >> 2) {
                                ck_val = 2; break;
                            }
                        }

                        int score_val_tmp = enemy.GetScore_TestEatCard(255);
                        // Only the part of count-8 cards above 9 scores. For example, unum 8 plus
                        // ck_val 2 gives 10, minus 9 leaves 1 added.
                        if (unum < 10) {
                            ck_val += unum;
                            if (ck_val >= 10) {
                                ck_val -= 9;
                                score_val_tmp += ck_val;
                            }
                        } else { score_val_tmp += ck_val; }

                        ck_val = u_score;
                        // The gain is measured against the current score.
                        good_point += score_val_tmp - ck_val;
                        ++good_cnt;

                    } else {
                        player.Copy_TestEatCard();
                        ck_val = 1;
                        for (i = 0; i < 8; ++i) {
                            if (m_BCard[j].backCard[i].card < 52) {
                                player.SetGetCard_TestEatCard(m_BCard[j].backCard[i].card, 1);

                            } else { break; }
                        }

                        for (i = 0; i < 3; ++i) {
                            if ((player.m_PeeBuf[i]) >> 2 == (m_BCard[j].backCard[0].card) >> 2) {
                                ck_val = 2; break;
                            }
                        }

                        int sc_tmp = player.GetScore_TestEatCard(255);
                        if (cnt < 10) {
                            ck_val += cnt;
                            if (ck_val >= 10) {
                                ck_val -= 9;
                                sc_tmp += ck_val;
                            }
                        } else { sc_tmp += ck_val; }
                        bad_point += sc_tmp - my_score;
                        ++bad_cnt;
                    }


                }
            }
        }



        // Card 32 counts towards the count-8 total only when it is not kept as pee. Reaching 9 or
        // more adds 1 or 2.
        int gukjin = player.CheckCardEatedCard(32);
        if ((gukjin >= 0)
                && (player.m_GetCard_pee[gukjin] != 32)
                && (cnt > 8)) {
            if (cnt == 9) {
                extra_val += 1;
            } else { extra_val += 2; }
        }


        int ckv = enemy.GetServiceCardCount_MyCard(0) + enemy.GetServiceCardCount(0) + player.GetServiceCardCount(0);
        if (ckv < 4) {
            int n_tmp = 5;

            // Estimates the remaining pee draw, capped at 5. Its range widens when fewer than 4
            // service cards are out.
            int nval = 10 - (enemy.GetServiceCardCount_MyCard(1) + enemy.GetServiceCardCount(1) + player.GetServiceCardCount(1));
            nval = nval > n_tmp ? n_tmp : nval;
            int dani_tmp_val = ClbUtil.Rand_2(3, nval + (4 - ckv) + 1);
            ck_val = cnt + extra_val;
            if (ck_val <= 8) {
                // only the part that pushes the count past 9 is counted
                ck_val += dani_tmp_val;
                if (ck_val > 9) {
                    dani_tmp_val = ck_val - 9;
                } else {
                    dani_tmp_val = 0;
                }
            }
            extra_val += dani_tmp_val;
        }

        ck_val = SpecialCardCount_HasGroup(1, 9);
        int sc4_val = SpecialCardCount_HasGroup(1, 4);
        int sc8_val = SpecialCardCount_HasGroup(1, 8);
        //////////////////////////////////////////////////////////////////////////////////////////
        ck_val = 0;

        // Several risks (or chances) are averaged instead of summed, so many small ones don't
        // dominate.
        if (bad_point > 2) {
            if (bad_cnt > 1) {
                bad_point /= bad_cnt;
            }
        }

        if (sc8_val + sc4_val > 0) {
            ck_val = ClbUtil.Rand_2(2, 4);

            if (cnt > 9) {
                bad_point += ck_val;
            } else {
                if (cnt + ck_val > 9) {
                    bad_point += cnt + ck_val - 9;
                }
            }
        }

        if (bad_point < 4) {
            // A nearly finished group 7 or 6, with one of its special cards still out, nudges
            // towards go when the risk is low.
            if (player.GetCardCount(7) >= 4) {
                if (SpecialCardCount_HasGroup(1, 7) > 0) {
                    ++bad_point;
                }
            }

            if (player.GetCardCount(6) >= 4) {
                if (SpecialCardCount_HasGroup(1, 6) > 0) {
                    ++bad_point;
                }
            }
        }

        if (good_point > 2) {
            if (good_cnt > 1) {
                good_point /= good_cnt;
            }
        }
        // 공격편향 낮게 밑에서 뺀다.
        good_point = good_point >> 1;

        //////////////////////////////////////////////////////////////////////////////////////////
        ck_val = my_score + extra_val + bad_point - good_point;
        // A higher opponent trend_danger lowers the total and favours stopping less.
        int defence_trend_val = 1 - enemy.trend_danger;
        ////////////////////////////////////////////////////////////////////
        ck_val += defence_trend_val;
        ////////////////////////////////////////////////////////////////////
        if (my_score > 1) {
            if (ck_val >= 7) {
                return 1;
            }
        }
        //////////////////////////////////////////////////////////////////////////////////////////
        // 4. 상대의 운이 좋을때 상대의 위치를 고려한 go and stop 판단하기
        if (GetAiLevel() < 100) {
            if (m_Player[1].m_GoCnt > 1) {
                if (uluck_max > 10) {
                    // Against a lucky opponent with more than one go, a random bonus is drawn from
                    // uluck_max/5. Each stop triggered here spends 10 of uluck_max.
                    ck_val = bad_point + ClbUtil.Rand(uluck_max / 5);
                    if (my_score > 1) {
                        if (ck_val + my_score + extra_val - good_point >= 6) {
                            uluck_max -= 10;
                            return 1;
                        }
                    }
                }
            }
        }
        //////////////////////////////////////////////////////////////////////////////////////////
        return ret;
    }
	
	public void ChangeProcState(int procState) {
	}
	
	public void UpdateProcState() {
	}
	
	private void PushDrawGageIncrease(int inc) {
	}
	
	public void DrawEffect() {
	}

	public int GetMissionGageCnt_Game() {
		return 0;
	}

	public void SetMissionGageCnt_Game(short i) {
	}

	public void AddMissionGageCnt_Game(int cnt) {
	}

	public void AddCurChip_Game(long l) {
	}

	public void SetCurChip_Game(long currentChip) {
	}

	public long GetCurChip_Game() {
		return (long) 0;
	}
	
	public long GetChipCount_Game() {
		return (long) 0;
	}

	public void SetChipCount_Game(long i) {
	}
	
	public void AddChipCount_Game(long i) {
	}
	
	public void ApplyBettingUp() {
	}
	
	public int GetMissionGageMaxCnt_Game() {
		return 0;
	}
	
	public void ApplyAddChipCount() {
	}
        
    /**
     * Maps a value to a group: below 5 gives 3, 5 to 9 gives 2, 10 to 99 gives 1, and 100 or more
     * gives 0.
     */
    public int GetCardGroup(int pee) {
        int ret = 3;
        if (pee < 5) {
            ret = 3;
        } else if (pee < 10) {
            ret = 2;
        } else if (pee < 100) {
            ret = 1;
        } else {
            ret = 0;
        }
        return ret;
    }
    public void GameStart() { }
    public int GetStepState() { return 0; }
    public void SetStepState(int state, int p1, int p2) {
    }
    public void DrawTutorial(int curStep, int viewScroll, int viewCanDrawH) { }
    public boolean TouchClick(int iX, int iY) {
        return true;
    }
    public boolean TouchDrag(int iX, int iY) {
        return true;
    }
    public boolean TouchRelease(int iX, int iY) {
        return true;
    }
    public int PY_UserHelpAfter() {  return -1; }
    public boolean LoadPlayerHand(int id){ return true; }
    public boolean FreePlayerHand(){ return true; }
}
