package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.cdata.GameInterface;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;

public class Game_Gostop implements GameInterface {

    /**
     * Labels for the first loop of DrawResultSimple, indexed by nStype, so their order must match
     * switch cases 0 to 9.
     */
    static String DRAWRESULT_SCORE_STR[] = {"광"
            , "피"
            , "10끗"
            , "띠"
            , "고도리"
            , "청단"
            , "홍단"
            , "초단"
            , "고"
            , "아이템"
    };

    public byte[] m_GameCard = new byte[52];
    public int m_Mission[] = new int[13];
    public long m_DefMoney;
    public long m_TurnRealMoney;
    public int m_TurnScore;
    public int g_EndFlag;
    public int m_Winner;
    public long g_MaxScore;
    public long g_MaxMoney;
    public int m_PushCnt;
    public int m_NogameCnt;
    public int pushMaxNum;
    public int pushPerMulty;
    public int m_PlayState;
    public int m_StoreState;
    public int m_BeforeWinner;
    public int m_StraightWin;
    public int straightLose;
    public int m_CurPlayer;
    public int m_GameResultMoneyArr[] = new int[3];
    public int QY[] = new int[30];
    public GamePlayer m_Player[] = new GamePlayer[2];

    public BIG_CARD m_BigCard = new BIG_CARD();

    public int gameResult_ex;
    public int powerItemApply;
    public int itemUse_Step;
    public int itemUse_tick;

    /**
     * Draws the winner's total and money at (i, j). When gameResult_ex is 1 it also lists score
     * items and then multipliers below, four entries per row, 50 pixels apart.
     */
    public void DrawResultSimple(int i, int j)
    {
        GamePlayer player;
        int nCnt = 0;
        player = m_Player[m_Winner];
        Applet.tempString = String.format("총 %d점 (%d점X%d배) X 점%s =", new Object[] {
                Integer.valueOf(m_TurnScore), Integer.valueOf(player.m_Score), Integer.valueOf(player.m_Mul), Applet.ConvertMoneyString(m_DefMoney, 1)
        });
        Applet.DrawOutlineString(i, j, 1, 1, -256L, -16777216L, Applet.tempString, 2, 4);
        Applet.tempString = Applet.ConvertMoneyString(m_TurnRealMoney, 1);
        Applet.DrawOutlineString(i, j + 50, 1, 1, -256L, -16777216L, Applet.tempString, 2, 5);
        if(gameResult_ex == 1)
        {
            Applet.tempString = "";
            // detail lines start below the money lines
            j += 130;
            // Three ppeok or more shows only this fixed line and returns, so no item or multiplier
            // breakdown is drawn.
            if(player.m_PeeCnt >= 3)
            {
                Applet.tempString = "3뻑 20점";
                Applet.DrawOutlineString(i, j, 1, 1, -1L, -16777216L, Applet.tempString, 2, 4);
                return;
            }
            Applet.tempString = "";
            nCnt = 0;
            int nMultCount = 0;
            // Each case either sets nMultCount and breaks to append an entry, or uses continue to
            // skip this item entirely.
            for(int nStype=0; nStype < 10;nStype++)
            {
                switch(nStype)
                {
                    case 2:
                        if(player.GetCardCount(6) >= 5)
                        {
                            // Only cards beyond the fourth count. For example, 7 cards gives 7 - 4
                            // = 3 points.
                            nMultCount = player.GetCardCount(6) - 4;
                            break;
                        } else
                        {
                            continue;
                        }

                    case 3:
                        if(player.GetCardCount(7) >= 5)
                        {
                            nMultCount = player.GetCardCount(7) - 4;
                            break;
                        } else
                        {
                            continue;
                        }

                    case 4:
                        if(player.m_MkCk[2] >= 3)
                        {
                            nMultCount = 5;
                            break;
                        } else
                        {
                            continue;
                        }

                    case 5:
                        if(player.m_MkCk[5] >= 3)
                        {
                            nMultCount = 3;
                            break;
                        } else
                        {
                            continue;
                        }

                    case 6:
                        if(player.m_MkCk[4] >= 3)
                        {
                            nMultCount = 3;
                            break;
                        } else
                        {
                            continue;
                        }

                    case 7:
                        if(player.m_MkCk[3] >= 3)
                        {
                            nMultCount = 3;
                            break;
                        } else
                        {
                            continue;
                        }

                    case 8:
                        if(player.m_GoCnt > 0)
                        {
                            nMultCount = player.m_GoCnt;
                            break;
                        } else
                        {
                            continue;
                        }

                    case 9:
                        if(player.m_itemScore > 0)
                        {
                            nMultCount = player.m_itemScore;
                            break;
                        } else
                        {
                            continue;
                        }

                    // This item is listed only from 2 upward. The prefix text chosen below depends
                    // on the exact value 2 to 5.
                    case 0:
                        nMultCount = player.GetScore(1);
                        if(nMultCount >= 2)
                            break;
                        continue;

                    case 1:
                        nMultCount = player.GetScore(8);
                        if(nMultCount != 0)
                            break;
                        continue;

                    default:
                        continue;
                }
                if(nMultCount > 0)
                {
                    // The go count is written in front of the label, so 2 goes read as the count,
                    // then the label, then the points.
                    if(nStype == 8)
                        Applet.tempString += nMultCount;
                    if(nStype == 0)
                    {
                        if(nMultCount == 2)
                            Applet.tempString += "비삼";
                        if(nMultCount == 3)
                            Applet.tempString += "삼";
                        else
                        if(nMultCount == 4)
                            Applet.tempString += "사";
                        else
                        if(nMultCount == 5)
                            Applet.tempString += "오";
                    }
                    Applet.tempString += String.format("%s%d점, ", new Object[] {
                            DRAWRESULT_SCORE_STR[nStype], Integer.valueOf(nMultCount)
                    });
                    nCnt++;
                    // After the fourth entry the row is drawn and the next row starts 50 pixels
                    // lower. nCnt is reset so the count restarts per row.
                    if(nCnt > 3)
                    {
                        Applet.DrawOutlineString(i, j, 1, 1, -1L, -16777216L, Applet.tempString, 2, 4);
                        j += 50;
                        Applet.tempString = "";
                        nCnt = 0;
                    }
                }
            }

            // Flushes a partly filled row. nCnt goes back to 0 so the multiplier rows start fresh.
            if(nCnt > 0)
            {
                Applet.DrawOutlineString(i, j, 1, 1, -1L, -16777216L, Applet.tempString, 2, 4);
                j += 50;
                nCnt = 0;
            }
            Applet.tempString = "";
            // The multiplier pass starts each case at 1. Cases 7, 8 and 9 break even when their
            // condition fails, and they are then dropped by the "> 1" test below.
            for(int nStype=0; nStype < 11;nStype++)
            {
                nMultCount = 1;
                switch(nStype)
                {
                    case 0:
                        if((player.m_PEndFlag1 & 0x10) != 0)
                        {
                            nMultCount = 2;
                            break;
                        } else
                        {
                            continue;
                        }

                    case 1:
                        if(player.m_MungFlag != 0)
                        {
                            nMultCount = 2;
                            break;
                        } else
                        {
                            continue;
                        }

                    case 2:
                        if((player.m_PEndFlag1 & 1) != 0)
                        {
                            nMultCount = 2;
                            break;
                        } else
                        {
                            continue;
                        }

                    case 3:
                        if((player.m_PEndFlag1 & 0x100) != 0)
                        {
                            nMultCount = 2;
                            break;
                        } else
                        {
                            continue;
                        }

                    case 4:
                        if(player.m_GoCnt >= 3)
                        {
                            // The go multiplier starts at the third go. For example, 3 goes passes
                            // 1 to GetDoubleCnt.
                            nMultCount = ClbUtil.GetDoubleCnt(player.m_GoCnt - 2, 1);
                            break;
                        } else
                        {
                            continue;
                        }

                    case 5:
                        if(player.m_ShakeCnt > 0)
                        {
                            nMultCount = ClbUtil.GetDoubleCnt(player.m_ShakeCnt, 1);
                            break;
                        } else
                        {
                            continue;
                        }

                    case 6:
                        // The mission multiplier counts only when m_Mission[7] names the winner.
                        // m_Mission[4] holds the factor.
                        if(m_Mission[7] == m_Winner)
                        {
                            nMultCount = m_Mission[4];
                            break;
                        } else
                        {
                            continue;
                        }

                    case 7:
                        if(m_PushCnt > 0)
                            nMultCount = ClbUtil.GetDoubleXXCnt(m_PushCnt, pushPerMulty, 1);
                        break;

                    case 8:
                        if(player.m_itemMulty > 1)
                            nMultCount = player.m_itemMulty;
                        break;

                    case 9:
                        if(Applet.itemBox.GetBoosterCheck(0) > 0)
                            nMultCount = CheckBoosterJocboMulty(m_Winner);
                        break;

                    case 10:
                        nMultCount = CheckCurPlayerSkillMulty(m_Winner);
                        if(nMultCount >= 2)
                            break;
                        continue;

                    default:
                        continue;
                }
                if(nMultCount > 1)
                {
                    // The go count is prefixed so the row shows how many goes produced this
                    // factor.
                    if(nStype == 4)
                        Applet.tempString += player.m_GoCnt;
                    Applet.tempString += String.format("%sx%d, ", new Object[] {
                            DRAWRESULT_MULT_STR[nStype], Integer.valueOf(nMultCount)
                    });
                    nCnt++;
                    if(nCnt > 3)
                    {
                        Applet.DrawOutlineString(i, j, 1, 1, -16711936L, -16777216L, Applet.tempString, 2, 4);
                        j += 50;
                        Applet.tempString = "";
                        nCnt = 0;
                    }
                }
            }

            if(nCnt > 0)
                Applet.DrawOutlineString(i, j, 1, 1, -16711936L, -16777216L, Applet.tempString, 2, 4);
        }
    }

    /**
     * Money charged as a penalty. It scales the summed result money by the no-game and push
     * multipliers and the stake, adds a fixed 500 stakes, then caps the result.
     */
    public long GetPenaltyMoney()
    {
        long lRet;
        int total = 0;
        for(int i = 0; i < 3; i++)
            total += m_GameResultMoneyArr[i];

        // An empty or negative total is raised to 1, so the penalty never drops to only the fixed
        // part.
        if(total <= 0)
            total = 1;
        int pushcnt = m_PushCnt;
        // Counts outside their allowed range are treated as 0, which means no extra multiplier
        // from them.
        if(pushcnt < 0 || pushcnt > pushMaxNum)
            pushcnt = 0;
        int nogame = m_NogameCnt;
        // A no-game count of 8 or more is treated as 0 before doubling.
        if(nogame < 0 || nogame >= 8)
            nogame = 0;
        lRet = (long)((total * ((ClbUtil.GetDoubleCnt(nogame, 1) * ClbUtil.GetDoubleXXCnt(pushcnt, pushPerMulty, 1) * 1))) * m_DefMoney) + (500L * m_DefMoney);
        // Integer division. For example, a stake of 10 multiplies the penalty by 10 / 3 = 3.
        // Stakes of 3 or less leave it unchanged.
        if(m_DefMoney > 3L)
            lRet *= m_DefMoney / 3L;
        // The penalty is capped at 30% of the hero's money. For example, 1000 caps it at 300.
        long max = (int)((CharacterManager.defaultHeroData.GetMoney() * 30L) / 100L);
        if(lRet > max)
            lRet = max;
        return lRet;
    }

    /**
     * Recomputes the score and money for the existing m_Winner and saves it. Unlike
     * CalcGameResult, it leaves streaks, best records and attack triggers untouched.
     */
    public void ReCalcGameResult()
    {
        GamePlayer player;
        player = m_Player[m_Winner];

        if(g_EndFlag == 0)
            player.SetScore(m_Mission, ClbUtil.GetDoubleCnt(m_NogameCnt, 1) * ClbUtil.GetDoubleXXCnt(m_PushCnt, pushPerMulty, 1) * player.m_itemMulty * CheckCurPlayerSkillMulty(m_CurPlayer)
                    * CheckBoosterJocboMulty(m_CurPlayer), player.m_VScore, 0);
        else
            player.SetScore(m_Mission, ClbUtil.GetDoubleCnt(m_NogameCnt, 1) * ClbUtil.GetDoubleXXCnt(m_PushCnt, pushPerMulty, 1) * player.m_itemMulty * CheckCurPlayerSkillMulty(m_CurPlayer)
                    * CheckBoosterJocboMulty(m_CurPlayer), player.m_VScore, 0);
        // Money moved is the stake times m_TotalScore, read after SetScore has run.
        PY_SubtractMoney(m_DefMoney * player.m_TotalScore);
        CharacterManager.defaultHeroData.Set(m_Winner == 0 ? 1 : 0, m_TurnScore, m_Player[0].m_Mul, m_TurnRealMoney);
        m_Player[1].gameData.Set(m_Winner == 1 ? 1 : 0, m_TurnScore, m_Player[1].m_Mul, m_TurnRealMoney);
        GameMain.SaveCharacterGameResult();
    }

    /**
     * Makes the current player the winner, updates win and lose streaks, scores, settles money and
     * saves the result.
     */
    public void CalcGameResult()
    {
        GamePlayer[] players;
        GamePlayer player;
        players = m_Player;
        player = players[m_CurPlayer];

        // The previous winner must be stored before m_Winner is overwritten.
        m_BeforeWinner = m_Winner;
        m_Winner = m_CurPlayer;
        if(m_CurPlayer == 0)
        {
            m_StraightWin++;
            straightLose = 0;
        } else
        {
            straightLose++;
            m_StraightWin = 0;
        }
        if(g_EndFlag == 0)
            player.SetScore(m_Mission, ClbUtil.GetDoubleCnt(m_NogameCnt, 1) * ClbUtil.GetDoubleXXCnt(m_PushCnt, pushPerMulty, 1) * player.m_itemMulty * CheckCurPlayerSkillMulty(m_CurPlayer)
                    * CheckBoosterJocboMulty(m_CurPlayer), player.m_VScore, 0);
        else
            player.SetScore(m_Mission, ClbUtil.GetDoubleCnt(m_NogameCnt, 1) * ClbUtil.GetDoubleXXCnt(m_PushCnt, pushPerMulty, 1) * player.m_itemMulty * CheckCurPlayerSkillMulty(m_CurPlayer)
                    * CheckBoosterJocboMulty(m_CurPlayer), player.m_VScore, 0);
        // Charged only after SetScore, so the total includes every multiplier passed in.
        PY_SubtractMoney(m_DefMoney * player.m_TotalScore);
        CharacterManager.defaultHeroData.Set(m_Winner == 0 ? 1 : 0, m_TurnScore, m_Player[0].m_Mul, m_TurnRealMoney);
        m_Player[1].gameData.Set(m_Winner == 1 ? 1 : 0, m_TurnScore, m_Player[1].m_Mul, m_TurnRealMoney);
        // Best score, best money and the follow-up attacks are recorded only when player 0 wins.
        if(m_CurPlayer == 0)
        {
            if(g_MaxScore < player.m_TotalScore)
                g_MaxScore = player.m_TotalScore;
            if(g_MaxMoney < m_Player[0].gameData.GetMoney())
                g_MaxMoney = m_Player[0].gameData.GetMoney();
            // Each end flag bit that is set queues its own attack kind from 13 to 16.
            if((player.m_PEndFlag1 & 0x10) != 0)
                Applet.npcControl.AddAttack(13, 0, m_CurPlayer);
            if((player.m_PEndFlag1 & 1) != 0)
                Applet.npcControl.AddAttack(14, 0, m_CurPlayer);
            if((player.m_PEndFlag1 & 0x100) != 0)
                Applet.npcControl.AddAttack(15, 0, m_CurPlayer);
            if(player.m_MungFlag != 0)
                Applet.npcControl.AddAttack(16, 0, m_CurPlayer);
        }
        GameMain.SaveCharacterGameResult();
    }

    /**
     * Returns true when a script ran this frame, so the caller can skip normal updates.
     */
    public boolean UpdateScript()
    {
        if(Applet.gameScript.scriptMode > 0)
        {
            Applet.gameScript.Run();
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Returns the lowest set bit among bits 0 to 9 of the used item mask, or -1 when none is set.
     */
    public int PowerItemUseCheck()
    {
        if(Applet.itemBox.powerItemUseArr == 0)
            return -1;
        int itemUseArr = Applet.itemBox.powerItemUseArr;
        for(int i = 0; i < 8 + 2; i++)
            if(cons.BIT_CHECK(itemUseArr, i) == 1)
                return i;

        return -1;
    }

    /**
     * Advances the active power item once per call. itemUse_tick counts calls within the current
     * step and is cleared whenever the step changes.
     */
    public void PowerItemApply()
    {
        itemUse_tick++;
        switch(powerItemApply)
        {
            // Runs once at step 1, then clears powerItemApply and the use mask so it cannot apply
            // twice.
            case 6:
                if(itemUse_Step == 1)
                {
                    PY_TakeCard(5);
                    PY_TakeCard(6);
                    PY_TakeCard(7);
                    PY_GetBloodCard(1);
                    SetTakeCardInitPosition(m_Player[0], 2);
                    m_StoreState = 13;
                    m_PlayState = 10;
                    itemUse_Step = 0;
                    itemUse_tick = 0;
                    powerItemApply = -1;
                    Applet.itemBox.powerItemUseArr = 0;
                    CharacterManager.ChangeCharFaceControl(m_Player[1].gameCha.cha_kind, 4, 20, true, true, 1);
                    GameMain.SetVoiceSound(m_Player[1].gameCha.m_style, 1, 0, 0L, 0);
                }
                break;

            case 7:
                if(itemUse_Step == 1)
                {
                    // Cards from the opponent's last pickup move to player 0, and the opponent's
                    // record is cleared so they are not counted again.
                    m_Player[0].SetTakeCardsAtEated(m_Player[1].m_BeforePicCard, m_Player[1].m_BeforePicCardCount);
                    m_Player[1].InitBeforePicCards();
                    SetTakeCardInitPosition(m_Player[0], 2);
                    m_StoreState = 13;
                    m_PlayState = 10;
                    itemUse_Step = 0;
                    itemUse_tick = 0;
                    powerItemApply = -1;
                    Applet.itemBox.powerItemUseArr = 0;
                    CharacterManager.ChangeCharFaceControl(m_Player[1].gameCha.cha_kind, 4, 20, true, true, 1);
                    GameMain.SetVoiceSound(m_Player[1].gameCha.m_style, 1, 0, 0L, 0);
                }
                break;

            // Exchange item. Step 2 sends the selected card out, step 3 swaps it into the
            // opponent's hand or the stack, and step 4 places the returned card into the slot.
            case 8:
                if(itemUse_Step == 2)
                {
                    GamePlayer player = m_Player[0];
                    if(Applet.itemBox.restore_value_2 == 0)
                        SetBigCard_Move(player.m_MyCard[player.m_SelC], 0, 1, player.m_SelC, player.m_SelC);
                    else
                        SetBigCard_Move(player.m_MyCard[player.m_SelC], 0, 2, player.m_SelC, player.m_SelC);
                    // 100 marks the hand slot as empty while its card is moving.
                    player.m_MyCard[player.m_SelC] = 100;
                    itemUse_Step = 3;
                    itemUse_tick = 0;
                } else
                if(itemUse_Step == 3)
                {
                    // Waits until the moving card's animation reports 0 before swapping.
                    if(m_BigCard.Update(m_CurPlayer) == 0)
                    {
                        GamePlayer player = m_Player[0];
                        GamePlayer opponent = m_Player[1];
                        // restore_value_2 chooses the source: 0 means the opponent's hand,
                        // otherwise the card stack.
                        if(Applet.itemBox.restore_value_2 == 0)
                        {
                            int index = opponent.IndexFamilyCardMyCard(Applet.itemBox.restore_value, 0);
                            byte tmp = opponent.m_MyCard[index];
                            opponent.m_MyCard[index] = (byte)m_BigCard.bigCard[0].mCard_index;
                            SetBigCard_Move(tmp, 1, 0, player.m_SelC, player.m_SelC);
                        } else
                        {
                            int index = IndexFamilyCardStackCard(Applet.itemBox.restore_value, 0);
                            byte tmp = m_GameCard[index];
                            m_GameCard[index] = (byte)m_BigCard.bigCard[0].mCard_index;
                            SetBigCard_Move(tmp, 2, 0, player.m_SelC, player.m_SelC);
                        }
                        itemUse_Step = 4;
                        itemUse_tick = 0;
                        CharacterManager.ChangeCharFaceControl(m_Player[1].gameCha.cha_kind, 4, 20, true, true, 1);
                        GameMain.SetVoiceSound(m_Player[1].gameCha.m_style, 1, 0, 0L, 0);
                    }
                } else
                if(itemUse_Step == 4 && m_BigCard.Update(m_CurPlayer) == 0)
                {
                    GamePlayer player = m_Player[0];
                    player.m_MyCard[player.m_SelC] = (byte)m_BigCard.bigCard[0].mCard_index;
                    // With the slot filled again, selection is refreshed and the item state is
                    // cleared.
                    PY_AutoSelectCur();
                    itemUse_Step = 0;
                    itemUse_tick = 0;
                    powerItemApply = -1;
                    Applet.itemBox.powerItemUseArr = 0;
                }
                break;
        }
    }

    /**
     * Only the exchange item's first step shows a prompt.
     */
    public void PowerItemDraw(int x, int y)
    {
        if(powerItemApply == 8)
        {
            switch(itemUse_Step)
            {
                case 1:
                    Graph.DrawImage(Applet.img_display_line, x, (QY[3] + y) - 30, 0, 0, 0, 1, 1, 0, null);
                    Applet.DrawShadowString(x, y + QY[3] - 30, 1, 1, -1L, 0L, "자신의 패중 교환할 패를 선택해주세요");
                    break;
            }
        }
    }

    /**
     * Product of the costume skill multipliers for equipped slots. Only player 0 gets them; any
     * other player gets 1.
     */
    private int CheckCurPlayerSkillMulty(int nMyNum)
    {
        int nRet = 1;
        if(nMyNum == 0)
            for(int nCntIdx = 0; nCntIdx < 6; nCntIdx++)
                if(CharacterManager.defaultHeroData.GetCostumeOrder(nCntIdx) > 0)
                    nRet *= CheckCurPlayerSkillMulty(nCntIdx, nMyNum);

        return nRet;
    }

    private int CheckCurPlayerSkillMulty(int nIdx, int nMyNum)
    {
        int nRet = 1;
        if(nMyNum == 0)
        {
            byte nSkillIdx = CharacterManager.defaultHeroData.GetCostumeOrder(nIdx);
            // The skill index is capped at 6 so WOMAN_SKILL_MULTY is never read past that entry.
            if(nSkillIdx > 6)
                nSkillIdx = 6;
            int nSkillMult = CharacterManager.WOMAN_SKILL_MULTY[nSkillIdx];
            // Each of the six slots is tied to its own scoring condition, and its multiplier
            // applies only when that condition holds.
            switch(nIdx)
            {
                case 0:
                    if(m_Player[nMyNum].m_MkCk[4] >= 3)
                        nRet *= nSkillMult;
                    break;

                case 1:
                    if(m_Player[nMyNum].m_MkCk[5] >= 3)
                        nRet *= nSkillMult;
                    break;

                case 2:
                    if(m_Player[nMyNum].GetCardCount(5) >= 5)
                        nRet *= nSkillMult;
                    break;

                case 3:
                    if(m_Mission[7] == 0)
                        nRet *= nSkillMult;
                    break;

                case 4:
                    if(m_Player[nMyNum].m_MkCk[3] >= 3)
                        nRet *= nSkillMult;
                    break;

                case 5:
                    if(m_Player[nMyNum].m_MkCk[2] >= 3)
                        nRet *= nSkillMult;
                    break;
            }
        }
        return nRet;
    }

    /**
     * Only player 0 gets a booster multiplier; anyone else gets 1.
     */
    private int CheckBoosterJocboMulty(int nMyNum)
    {
        int nRet = 1;
        if(nMyNum == 0)
            nRet = CheckBoosterJocboSuccess(Applet.itemBox.GetBoosterCheck(0), nMyNum);
        return nRet;
    }

}
