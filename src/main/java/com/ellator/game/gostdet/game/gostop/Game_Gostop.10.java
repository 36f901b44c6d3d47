package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.cdata.GameEvtAction;
import com.ellator.game.gostdet.cdata.GameInterface;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.lib.ClbUtil;

public class Game_Gostop implements GameInterface {
    public static            short        BLANKET_RANGE_X    = 720;
    private static           short[]      EAT_CARD_OFF_X     = {10, 185, 185, 470};               //먹은 카드 그룹별 X 위치
    private static           short[]      EAT_CARD_OFF_WIDTH = {150, 275, 275, 200};      //먹은 카드 최대 폭
    private static           short[]      EAT_CARD_INIT_GAP_X
                                                             = {50, 50, 50, 50};      //먹은 카드 초기 간격
    private static           short[]      EAT_CARD_SHRINK_CNT
                                                             = {2, 4, 4, 8};               //먹은 카드 줄어드는 카드 갯수
    private static            short        CARD_GAP_X         = 1;                                     //카드 X 간격 여유
    public static           short        CARD_START_X       = 10;                               //손에있는 카드 시작 X
    public static             short        EAT_CARD_GAP_Y     = 85;                      //먹은 카드 칸별 Y간격

    public int m_Mission[] = new int[4 * 3 + 1];        //미션 저장.
    public int m_PlayState;
    public int pushPerMulty;//선제 배율
    public long m_DefMoney;//기본금액 베팅금
    public long storeScore;
    public int hasCardPosX;
    public int hasCardPosY;
    public int m_CardCur;
    public int machine_y;
    public int QY[] = new int[4 * 7 + 2];    // 카드 Y 위치 배열
    public byte throwCardCount;            //버릴패 갯수
    public byte throwCardBuf[] = new byte[10];//버릴패 임시 저장.
    public int dumy_x, dumy_y;//덱 카드 위치
    public int m_PickupCount;    //먹은 카드 갯수.
    public int m_PushCnt;//선제 횟수
    public int m_NogameCnt;//노고 횟수.
    public int m_TakeCardKind;
    public GameEvtAction gameEvent = new GameEvtAction();        //이벤트
    public GamePlayer m_Player[] = new GamePlayer[2];
    public BACKCARD[] m_BCard = new BACKCARD[12];//바닥에 깔리는 카드
    public BIG_CARD m_BigCard = new BIG_CARD();
    public GamePlayer pPy;
    public int m_CurPlayer;

    //한장먹을때
    public int ControlCardTake() {
        GamePlayer p = m_Player[m_CurPlayer];
        int i;

        if (m_PickupCount >= 0) {
            //몇프레임이상이 지나면 장판에서 손패로 이동.
            for (i = m_PickupCount; i >= 0; i--) {
                if (p.m_PicCard[i] != 100) {
                    p.m_PicCard_Count[i]++;
                    // Each pending pickup card counts frames on its own and moves to the eaten
                    // pile once its count passes twice the speed-down rate for the current refresh
                    // index plus 6. Raising the refresh rate lengthens the wait.
                    if (p.m_PicCard_Count[i] > cons.gameSpeedDownRate[Applet.refreshIndex] * 2 + 6) {
                        p.TakeCard_Send_MyEatCard(p.m_PicCard[i]);
                        // 100 marks an empty pickup slot. This reset keeps the card from being
                        // sent to the eaten pile again on a later frame.
                        p.m_PicCard[i] = 100;
                        m_PickupCount--;
                    }
                }
            }
            //던지는 카드소리..
            if (p.m_PicCard[0] == 100)
                m_PickupCount = -1;
            else if (p.m_PickupCheckTick == 0) {
                Sound.SetEf(11, 1);
            }
            p.m_PickupCheckTick++;
        }

        // Also runs when the count was already negative on entry, so the pickup cards are
        // re-initialised on every idle call.
        if (m_PickupCount < 0) {
            //장판에서 먹을경우 처음 위치 초기화
            p.InitPicCards();
        }
        return m_PickupCount;
    }

    //먹은카드의 위치계산;
    public void SetTakeCardInitPosition(GamePlayer p, int mode) {
        int i, group, c_x, c_y;
        GamePlayer ps = p.OtherPlayer;
        if (mode == 0) {//손패
            int cnt = 0;
            m_PickupCount = p.GetPickupCardCount();
            for (i = 0; i <= m_PickupCount; i++) {
                // The target positions come from the other player's eaten area, (m_CurPlayer + 1)
                // % 2, using group 3, the pee row. The card flies from the opponent's pile toward
                // this player.
                c_x = EatedCardByIndex_x(((m_CurPlayer + 1) % 2), 3, ps.m_PicCard_back_index[i]) + 36;
                c_y = EatedCardByIndex_y(((m_CurPlayer + 1) % 2), 3, ps.m_PicCard_back_index[i]) + 30 + 24;
                // Packs the target as a single int: x in the low 16 bits, y in the high 16 bits.
                // Both are masked to 16 bits, so coordinates must stay within 0..65535 or they
                // wrap.
                p.m_PicCard_back_stack[i] = (c_x & 0x0000ffff) | ((c_y & 0x0000ffff) << 16);
                p.m_PicCard_back_index[i] = -1;
                // Only real card ids below 52 are looked up in CardValue, so the empty marker 100
                // never indexes the table.
                if (ps.m_PicCard[i] < 52) {
                    if (CardValue[ps.m_PicCard[i]] > 1)
                        cnt++;
                }
            }
            if (cnt > 0)
                PushDrawGageIncrease(cnt);
        } else if (mode == 1) {//덱
            int cnt = 0;
            m_PickupCount = p.GetPickupCardCount();
            group = 0;
            for (i = 0; i <= m_PickupCount; i++) {
                // m_TakeCardKind decides which eaten row the cards land in: 0 and 6 go to row 1,
                // 1, 2, 3 and 7 go to row 2, 4 and 8 go to row 3, and 5 goes to row 0. Any other
                // value leaves group at 0 from the line before the loop.
                switch (m_TakeCardKind) {
                    case 0:
                    case 6:
                        group = 1;
                        break;      //열
                    case 1:
                    case 2:
                    case 3:
                    case 7:
                        group = 2;
                        break;  //쌍피
                    case 4:
                    case 8:
                        group = 3;
                        break;    //오능
                    case 5:
                        group = 0;
                        break;//광
                }
                c_x = EatedCardByIndex_x(((m_CurPlayer + 1) % 2), group, ps.m_PicCard_back_index[i]) + 36 + 48;
                c_y = EatedCardByIndex_y(((m_CurPlayer + 1) % 2), group, ps.m_PicCard_back_index[i]) + 72;
                p.m_PicCard_back_stack[i] = (c_x & 0x0000ffff) | ((c_y & 0x0000ffff) << 16);
                p.m_PicCard_back_index[i] = -1;
                // Only kinds 5 and 4 raise the gauge, once per card in the loop.
                if (m_TakeCardKind == 5 || m_TakeCardKind == 4)
                    cnt++;

            }
            if (cnt > 0)
                PushDrawGageIncrease(cnt);
        } else if (mode == 2) {
            int cnt = 0;
            m_PickupCount = p.GetPickupCardCount();
            for (i = 0; i <= m_PickupCount; i++) {
                // Here the row comes from each card's own value rather than from m_TakeCardKind.
                // Row 0 cards always count toward the gauge, and row 3 cards count only when their
                // value is above 1.
                group = GetCardGroup(CardValue[p.m_PicCard[i]]);
                if (group == 0)
                    cnt++;
                else if (group == 3 && CardValue[p.m_PicCard[i]] > 1) {
                    cnt++;
                }
                c_x = EatedCardByIndex_x(((m_CurPlayer + 1) % 2), group, ps.m_PicCard_back_index[i]) + 36 + 48;
                c_y = EatedCardByIndex_y(((m_CurPlayer + 1) % 2), group, ps.m_PicCard_back_index[i]) + 72;
                p.m_PicCard_back_stack[i] = (c_x & 0x0000ffff) | ((c_y & 0x0000ffff) << 16);
                p.m_PicCard_back_index[i] = -1;
            }
            if (cnt > 0)
                PushDrawGageIncrease(cnt);
        }
    }

    /**
     * Returns the x position of the t-th card in eaten row m for player pl. While the row holds no
     * more than EAT_CARD_SHRINK_CNT[m] cards, they step by 72 - 50 = 22 pixels. For example, in
     * row 1, t = 3 gives 185 + 66 = 251. Once the row is fuller, the cards squeeze to fit the row
     * width.
     */
    public int EatedCardByIndex_x(int pl, int m, int t) {
        int cnt;
        int cardNum = EAT_CARD_OFF_X[m];
        GamePlayer p = m_Player[pl];
        if (m == 0) {
            cnt = p.GetSpecialCardCount(0);
            if (cnt > 0)
                return cardNum + ((cnt > EAT_CARD_SHRINK_CNT[0]) ? (t * (EAT_CARD_OFF_WIDTH[0] / (cnt + 1))) : t * (72 - EAT_CARD_INIT_GAP_X[0]));
            else return cardNum;
        } else if (m == 1) {
            cnt = p.GetCardCount(6);
            if (cnt > 0)
                return cardNum + ((cnt > EAT_CARD_SHRINK_CNT[1]) ? (t * (EAT_CARD_OFF_WIDTH[1] / (cnt + 1))) : t * (72 - EAT_CARD_INIT_GAP_X[1]));
            else return cardNum;
        } else if (m == 2) {
            cnt = p.GetCardCount(7);
            if (cnt > 0)
                return cardNum + (cnt > EAT_CARD_SHRINK_CNT[2] ? (t * (EAT_CARD_OFF_WIDTH[2] / (cnt + 1))) : t * (72 - EAT_CARD_INIT_GAP_X[2]));
            else return cardNum;
        } else {
            cnt = p.GetPeeCardCount();

            if (cnt > 0) {
                // 피는 두 줄로 놓인다.
                if (cnt > EAT_CARD_SHRINK_CNT[3]) {
                    // The pee cards sit in two lines, so t / 2 is the column. For example, 12 pee
                    // cards give 200 / (6 + 1) = 28 per column.
                    cardNum += ((t / 2) * (EAT_CARD_OFF_WIDTH[3] / ((cnt >> 1) + 1)));
                } else {
                    cardNum += ((t / 2) * (72 - EAT_CARD_INIT_GAP_X[3]));
                }
            }

            return cardNum;
        }
    }

    /**
     * The row's y offset is 5 for rows 1 and 3, 59 for row 0, and 5 + 85 = 90 for row 2. The
     * second line of pee cards also uses 90. Player 0 gets an extra 52 and player 1 an extra 92.
     */
    public int EatedCardByIndex_y(int pl, int m, int t) {
        int cardNum = 5;
        if (m == 0)//광
            cardNum = 59;
        else if (m == 2)                        //쌍피
            cardNum = 5 + EAT_CARD_GAP_Y;
        else if (m == 3) //피중앙
        {
            // The pee count is read from pPy, not from m_Player[pl]. The two-line split therefore
            // follows pPy's pile whatever pl is.
            int cardpeeCnt = pPy.GetPeeCardCount();
            if (cardpeeCnt <= EAT_CARD_SHRINK_CNT[3]) {
                // With few pee cards, the split into the second line is fixed at index 4, half of
                // 8. With more, the split is at half the current count.
                if (t >= EAT_CARD_SHRINK_CNT[3] >> 1)
                    cardNum = 5 + EAT_CARD_GAP_Y;
            } else if (t >= (cardpeeCnt >> 1))
                cardNum = 5 + EAT_CARD_GAP_Y;
        }


        if (pl == 0) {
            // The ternary always picks QY[7] in this branch, because pl is 0 here. The else branch
            // likewise always picks QY[6].
            return machine_y + QY[(pl != 0) ? 6 : 7] + cardNum + 52;
        } else {
            return machine_y + QY[(pl != 0) ? 6 : 7] + cardNum + 92;
        }


    }


    /**
     * Returns the slot in throwCardBuf that holds checkCard, or -1. Only the first throwCardCount
     * entries are searched, and ids of 52 or more always return -1.
     */
    public int CheckInThrowCard(int checkCard) {
        int i;
        if (checkCard < 52) {
            for (i = 0; i < throwCardCount; i++) {
                if (throwCardBuf[i] == checkCard) {
                    return i;
                }
            }
        }
        return -1;
    }

    //미션카드인지.. 체크
    public int CheckMissionCard(int v) {
        int i, d;
        d = 0;
        for (i = 0; i < 3; i++) {
            if (m_Mission[i] == v) {
                d = 2;
                break;
            }
        }
        return d;
    }

    //점수계산해 MONEY로 리턴.
//	전역 : storeScore 에 계산 금액 저장.
    public long CheckScoreMoney(int playerMulty) {
        long moneyTemp;
        int curIdx;
        GamePlayer p = m_Player[m_CurPlayer];
        curIdx = p.m_VScore;
        // The score multiplier is the product of the no-go doubling, the push doubling, the item
        // multiplier, the skill multiplier and the booster multiplier. Any factor of 0 makes the
        // payout 0.
        storeScore = p.SetScore(m_Mission, ClbUtil.GetDoubleCnt(m_NogameCnt, 1) * ClbUtil.GetDoubleXXCnt(m_PushCnt, pushPerMulty, 1) * p.m_itemMulty
                * (CheckCurPlayerSkillMulty(m_CurPlayer)) * (CheckBoosterJocboMulty(m_CurPlayer)), curIdx, playerMulty);


        // storeScore first holds the raw score and is then overwritten with money, the score times
        // the base bet. Callers reading it afterwards get the money value.
        moneyTemp = storeScore * m_DefMoney;
        storeScore = moneyTemp;

        return moneyTemp;
    }

    public void SetAniEvent(int action, int anywhereID, int qID, int key, int btn) {
        // An anywhereID of -1 means cancel: it force-exits the running event instead of starting a
        // new one.
        if (anywhereID != -1)
        {
            gameEvent.Set(action, anywhereID, qID, key, btn, 0, 0, 0, 0);
            TouchSetting(1, 0);
        } else {
            gameEvent.ForceExit();
        }
    }

    //이벤트 처리
    public boolean EVE_Control() {
        if (gameEvent.Run() == true) {
            // Only states 81 and 82 move on when the event ends. Daily quest results take
            // priority, giving state 53, then step quests with state 54, and otherwise state 60.
            if (m_PlayState == 82 || m_PlayState == 81) {
                if (Applet.dayQuest.UpdateResult() > 0) {
                    ChangeProcessState(53);
                    return true;
                }
                if (Applet.stepQuest.CheckQuestScore() > 0) {
                    ChangeProcessState(54);
                    return true;
                }
                ChangeProcessState(60);
            }

        }
        return true;
    }

    public void EVE_Draw() {
        if (gameEvent.bAction == false)
            return;
        gameEvent.Draw();
    }


    public void SetBigCard_Move(int cardIndex, int fromType, int toType, int fromOffset, int toOffset) {
        int cx1 = 0, cy1 = 0, cx2 = 0, cy2 = 0;
        int backOffX = 0, backOffY = 0;

        if (fromType == 2) {//덱
            // Centres the deck card: the offset is half the gap between 60 and the current card
            // size m_CardCur.
            backOffX = ((60 - m_CardCur) / 2);
            backOffY = ((60 - m_CardCur) / 2);
            cx1 = dumy_x - backOffX;
            cy1 = machine_y + dumy_y - backOffY;
        } else if (fromType == 3)//바닥에 깔린 카드
        {
            cx1 = m_BCard[fromOffset].x;
            cy1 = machine_y + m_BCard[fromOffset].y;
        } else if (fromType == 1)//앞에 손패
        {
            // With more than 7 cards, the opponent's hand spacing is 680 divided by pPy's card
            // count. Otherwise each card is 117 pixels wide.
            cx1 = (CARD_START_X + 58) + (m_Player[fromType].m_CardCount > 7 ? ((BLANKET_RANGE_X - 40) / pPy.m_CardCount) : (CARD_GAP_X + 116)) * (fromOffset);
            // Inside the fromType == 1 branch this test never passes, so cy1 always comes from
            // QY[0].
            if (fromType == 0) {
                cy1 = machine_y + QY[3] + 87;
            } else if (fromType == 1) {
                cy1 = machine_y + QY[0] - 87;
            }
        } else//나의 손패.
        {
            cy1 = hasCardPosY + 87;
            // The local hand wraps at 6 cards. Offsets of 6 and up fill a second line 174 pixels
            // higher and run right to left from column 5.
            if (fromOffset < 6) {
                cx1 = (hasCardPosX + 58) + (CARD_GAP_X + 116) * (fromOffset);
            } else //두번째 줄.
            {
                cx1 = (hasCardPosX + 58) + (CARD_GAP_X + 116) * 5 - (CARD_GAP_X + 116) * (fromOffset - 6);
                cy1 -= 174;
            }
        }

        if (toType == 2) {//덱
            backOffX = ((60 - m_CardCur) / 2);
            backOffY = ((60 - m_CardCur) / 2);
            cx2 = dumy_x - backOffX;
            cy2 = machine_y + dumy_y - backOffY;
        } else if (toType == 3)//바닥에 깔린 카드
        {
            cx2 = m_BCard[toOffset].x;
            cy2 = machine_y + m_BCard[toOffset].y;
        } else if (toType == 1)//앞에 손패
        {
            cx2 = (CARD_START_X + 58) + toOffset * (m_Player[toType].m_CardCount > 7 ? ((BLANKET_RANGE_X - 40) / pPy.m_CardCount) : (CARD_GAP_X + 116));
            if (toType == 0) {
                cy2 = machine_y + QY[3] + 87;
            } else if (toType == 1) {
                cy2 = machine_y + QY[0] - 87;
            }
        } else//나의 손패.
        {
            cy2 = hasCardPosY + 87;
            if (toOffset < 6) {
                cx2 = (hasCardPosX + 58) + (CARD_GAP_X + 116) * (toOffset);
            } else //두번째 줄.
            {
                cx2 = (hasCardPosX + 58) + (CARD_GAP_X + 116) * 5 - (CARD_GAP_X + 116) * (toOffset - 6);
                cy2 -= 174;
            }
        }

        m_BigCard.SetCard(cx1, cy1
                , cardIndex
                , fromType == 0 ? cardImgIdx[cardIndex] : cardImgIdx[53], -1, cx2, cy2, 512
                , m_CurPlayer, fromType);
    }

    /*
     * index : 바닥 카드 위치, -1 이면 먹은 카드 자리로 보낸다.
     * fromType : 0,1 은 플레이어, 2 는 덱
     * flags : 이동 종류
     */
    public void SetBigCard(int cardIndex, int index, int fromType, int flags) {
        GamePlayer p;
        int fromX = 0, fromY = 0, toX = 0, toY = 0;
        int csx = 0, csy = 0;

        // At most 5 flying cards can be active at once. Further requests are dropped.
        if (m_BigCard.mCnt >= 5)
            return;
        if (fromType < 2)
            p = m_Player[fromType];
        else
            p = null;

        if (flags == 128//손패로
        ) {
            csx = ((60 - m_CardCur) / 2);
            csy = ((60 - m_CardCur) / 2);
            fromX = dumy_x - csx;
            fromY = machine_y + dumy_y - csy;

            if (fromType == 1) {
                toX = (CARD_START_X + 58) + (m_Player[fromType].m_CardCount > 7 ? ((BLANKET_RANGE_X - 40) / p.m_CardCount) : (CARD_GAP_X + 116)) * (index);
                if (fromType == 0) {
                    toY = machine_y + QY[3] + 87;
                } else if (fromType == 1) {
                    toY = machine_y + QY[0] - 87;
                }
            } else//나의 손패.
            {
                toY = hasCardPosY + 87;
                if (index < 6) {
                    toX = (hasCardPosX + 58) + (CARD_GAP_X + 116) * (index);
                } else //두번째 줄.
                {
                    toX = (hasCardPosX + 58) + (CARD_GAP_X + 116) * 5 - (CARD_GAP_X + 116) * (index - 6);
                    toY -= 174;
                }
            }

            m_BigCard.SetCard(fromX, fromY, cardIndex
                    , cardImgIdx[cardIndex], index, toX, toY, flags, m_CurPlayer, 2);
        } else if (flags == 64) {
            csx = ((60 - m_CardCur) / 2);
            csy = ((60 - m_CardCur) / 2);
            fromX = dumy_x - csx;
            fromY = machine_y + dumy_y - csy;

            m_BigCard.SetCard(fromX, fromY, cardIndex
                    , cardImgIdx[cardIndex], index, 0, 0, flags, m_CurPlayer, 2);
        } else if (flags == 256) {
            csx = ((60 - m_CardCur) / 2);
            csy = ((60 - m_CardCur) / 2);
            fromX = dumy_x - csx;
            fromY = machine_y + dumy_y - csy;

            if (fromType == 2)//바닥에 깔린 카드
            {
                toX = m_BCard[index].x;
                toY = machine_y + m_BCard[index].y;
            } else if (fromType == 1)//앞에 손패
            {
                toX = (CARD_START_X + 58) + (m_Player[fromType].m_CardCount > 7 ? ((BLANKET_RANGE_X - 40) / p.m_CardCount) : (CARD_GAP_X + 116)) * (index);
                if (fromType == 0) {
                    toY = machine_y + QY[3] + 87;
                } else if (fromType == 1) {
                    toY = machine_y + QY[0] - 87;
                }
            } else//나의 손패.
            {
                // The local hand here uses a single row with squeezed spacing, unlike the two-row
                // layout in the other branches.
                toX = (hasCardPosX + 58) + index * (m_Player[fromType].m_CardCount > 7 ? ((BLANKET_RANGE_X - 40) / p.m_CardCount) : (CARD_GAP_X + 116));
                toY = hasCardPosY + 87;
            }

            m_BigCard.SetCard(fromX, fromY, cardIndex
                    , fromType != 1 ? cardImgIdx[cardIndex] : cardImgIdx[53], index, toX, toY, flags, fromType, fromType);
        } else//꽤플레이어로.
        {
            int cardWidth, cardOrder;
            if (fromType == 2)//덱에서
            {
                csx = ((60 - m_CardCur) / 2);
                csy = ((60 - m_CardCur) / 2);
                fromX = dumy_x - csx;
                fromY = machine_y + dumy_y - csy;
            } else//손패에서
            {
                if (fromType == 1) {
                    cardWidth = m_Player[fromType].m_CardCount > 7 ? ((Game_Gostop.BLANKET_RANGE_X - 40) / p.m_CardCount) : (CARD_GAP_X + 116);
                    fromX = (CARD_START_X + 58) + p.GetCardOrder(cardIndex) * cardWidth;
                    if (fromType == 0) {
                        fromY = machine_y + QY[3] + 87;
                    } else if (fromType == 1) {
                        fromY = machine_y + QY[0] + 10;
                    }
                } else//나의 손패.
                {
                    fromY = hasCardPosY + 87;
                    cardOrder = p.GetCardOrder(cardIndex);
                    if (cardOrder < 6) {
                        fromX = (hasCardPosX + 58) + cardOrder * (CARD_GAP_X + 116);
                    } else //두번째 줄.
                    {
                        fromX = (hasCardPosX + 58) + (CARD_GAP_X + 116) * 5 - (CARD_GAP_X + 116) * (cardOrder - 6);
                        fromY -= 174;
                    }
                }
                // The card is marked as thrown as soon as its start position is known, so
                // GetCardOrder above runs before the hand changes.
                p.SetThrowCard(cardIndex);
            }

            if (index >= 0) {//바닥으로
                // A card landing on an occupied floor slot gets a random jitter of -5 to +4 pixels
                // so stacked cards stay visible. Deck draws land exactly on the slot.
                if (fromType != 2 && (m_BCard[index].backCard[0].card != 100)) {
                    toX = m_BCard[index].x + ClbUtil.Rand(10) - 5;
                    toY = machine_y + m_BCard[index].y + ClbUtil.Rand(10) - 5;
                } else {
                    toX = m_BCard[index].x;
                    toY = machine_y + m_BCard[index].y;
                }

                m_BigCard.SetCard(fromX, fromY, cardIndex
                        , cardImgIdx[cardIndex], index, toX, toY, flags, m_CurPlayer, fromType);
            } else if (index == -1) {//먹은 카드 자리로
                if (cardIndex < CardValue.length) {
                    int group = GetCardGroup(CardValue[cardIndex]);
                    // The target slot is the next free index in the matching eaten row, which is
                    // the row's current card count.
                    toX = EatedCardByIndex_x(m_CurPlayer, group, p.GetGroupCardCount(group));
                    toY = machine_y + (m_CurPlayer == 0 ? QY[7] : QY[1]);
                } else {
                    // Card ids outside CardValue fly to x = 0, and y stays 0.
                    toX = 0;
                }

                m_BigCard.SetCard(fromX, fromY, cardIndex
                        , cardImgIdx[cardIndex], -1, toX, toY, flags, m_CurPlayer, fromType);
            }
        }
    }

    public void DrawThrowCard() {
        if (m_BigCard.mCnt <= 0)
            return;
        m_BigCard.Draw(m_CurPlayer);
    }
}
