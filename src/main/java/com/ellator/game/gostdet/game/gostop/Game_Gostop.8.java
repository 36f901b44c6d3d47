package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.cdata.GameInterface;
import com.ellator.game.gostdet.cons;

/**
 * Turn state machine for a two-player round: each Control method reads m_PlayState or
 * m_BeforeState and returns the next state number.
 */
public class Game_Gostop implements GameInterface {
	// Variables
	public int m_tick_state;

	/**
	 * Deck order for the round; m_CardCur indexes the next card to turn up.
	 */
	public byte[] m_GameCard = new byte[52]; // 카드 저장
	public int cardSendMoveState;
	public int m_PlayState;
	public int m_BeforeState;
	public int m_PlayCount;
	public int m_CurPlayer;
	public int g_BackEqualCard;
	public int cardStrikeState = -1;
	public int cardMaxCount = 52;
	public int playTurnMaxCount = 18;
	public int m_TurnupCard;
	public int m_CardCur;
	public int enemyTakeMyCardCnt;
	public GamePlayer[] m_Player = new GamePlayer[2];// 2명이니까
	public GamePlayer pPy;
	public int m_CardFlashTick = 0;
	public BACKCARD[] m_BCard = new BACKCARD[12];// 방에 놓여질 카드들.
	public BIG_CARD m_BigCard = new BIG_CARD();
	public byte throwCardCount;
	public boolean bServiceCardTakePee;

	/**
	 * Handles the hand-card selection phase: player 0 by touch, player 1 by the computer pick.
	 * Always clears throwCardCount before returning the unchanged state.
	 */
	public int GOSTOP_ControlCardSelect() {
		/* ------------------------- */
		/*
		 * 손안에 들어온 카드 선택 기능
		 */
		/* ------------------------- */
		pPy = m_Player[m_CurPlayer];
		if (m_CurPlayer == (0)) {
			// With no valid selection index, a card is auto-selected and its value kept in
			// g_BackEqualCard.
			if ((pPy.m_SelC >= 0) && (pPy.m_SelC < pPy.m_CardCount)) {
				// 바닥에 두 장 놓인 자리는 주기적으로 두 카드의 순서를 바꿔 보여준다
				for (int i = 0; i < 12; i++) {
					// The modulo makes the swap fire once every 40 ticks, at tick 29, 69, 109 and
					// so on, rather than every frame.
					if (GetBackCount(i) == 2 && m_CardFlashTick % 40 == 29) {
						int card = m_BCard[i].backCard[0].card;
						m_BCard[i].backCard[0].card = m_BCard[i].backCard[1].card;
						m_BCard[i].backCard[1].card = card;
					}
				}
			}
			else {
				PY_AutoSelectCur();
				g_BackEqualCard = pPy.m_MyCard[pPy.m_SelC];
			}

			// 스트라이크 처리
			if (TouchScreen.clk_value >= 0 && TouchScreen.clk_value <= 9
					&& TouchScreen.bTouch
					&& TouchScreen.dragLength > 15
					&& TouchScreen.dragAngle > 30
					&& TouchScreen.dragAngle < 150) {
				cardStrikeState = 1;
				Applet.postSendEvent(100, 16, 0, 0, 0, null);
			}
		} else if (m_CurPlayer == (1)) {
			// The computer hand state is refreshed from the deck before it picks, so the pick sees
			// the current position of m_CardCur.
			m_Player[1].MyCardStateSet(m_GameCard, cardMaxCount, (byte) m_CardCur);
			pPy.m_SelC = PY_GetComPlayCard();
			GOSTOP_CheckBeforeSelect(pPy.m_SelC);
		}

		throwCardCount = 0;
		return m_PlayState;
	}

	/**
	 * Maps each choice state to its big-card animation and hands over to state 26. Any state not
	 * listed comes back unchanged.
	 */
	public int GOSTOP_ControlChoice() {
		/* -------------------------------------------------------- */
		/*
		 * 손안에 들어온 카드 효과 처리
		 */
		/* -------------------------------------------------------- */
		GamePlayer pPy = m_Player[m_CurPlayer];// 객체 선언
		switch (m_PlayState) {
		case 25:
			pPy.m_SelBackIndex = GetBackFirstEmptyIndex();
			SetBigCard(pPy.m_SelCard, pPy.m_SelBackIndex, pPy.m_PlayerNum, 1);
			return 26;
		case 24:
			// The last SetBigCard argument is 1 by default and 5 when the chosen card completes
			// one of the listed sets on the player's side.
			byte PeeGo = 1;
			if (CardValue[pPy.m_ChoCard[0]] > 5 && CardValue[pPy.m_ChoCard[0]] > 100 && pPy.GetCardCount(5) >= 2 ||
					(CardValue[pPy.m_ChoCard[0]] == 11 && pPy.GetCardCount(0) == 2) ||
					(CardValue[pPy.m_ChoCard[0]] == 8 && pPy.GetCardCount(1) == 2) ||
					(CardValue[pPy.m_ChoCard[0]] == 7 && pPy.GetCardCount(2) == 2) ||
					(CardValue[pPy.m_ChoCard[0]] == 6 && pPy.GetCardCount(3) == 2))
				PeeGo = 5;
			SetBigCard(pPy.m_SelCard, pPy.m_SelBackIndex, pPy.m_PlayerNum,
					(int) PeeGo);
			return 26;
		case 23:
			SetBigCard(pPy.m_SelCard, pPy.m_SelBackIndex, pPy.m_PlayerNum, 1);
			return 26;
		case 22:
			SetBigCard(pPy.m_SelCard, pPy.m_SelBackIndex, pPy.m_PlayerNum, 5);
			return 26;
		case 21:
			// Cases 21, 20 and 19 each add one shake; 21 also needs an empty floor slot to play
			// onto.
			pPy.IncreaseShakeCnt(1);
			pPy.m_SelBackIndex = GetBackFirstEmptyIndex();
			PushDrawGageIncrease(2);
			SetBigCard(pPy.m_SelCard, pPy.m_SelBackIndex, pPy.m_PlayerNum, 1);
			return 26;
		case 20:
			pPy.IncreaseShakeCnt(1);
			PushDrawGageIncrease(3);
			return 26;
		case 19:
			pPy.IncreaseShakeCnt(1);
			PushDrawGageIncrease(3);
			return 26;
		case 18:
			SetBigCard(pPy.m_SelCard, -1, pPy.m_PlayerNum, 16);
			return 26;
		case 17:
			PushDrawGageIncrease(1);
			SetBigCard(pPy.m_SelCard, -1, pPy.m_PlayerNum, 2);
			return 26;

		default:
			break;
		}

		return m_PlayState;
	}

	/**
	 * Runs the flying-card animation for the state saved in m_BeforeState. It resets
	 * cardSendMoveState to 0 once it reaches 2, so each arrival is consumed once.
	 */
	public int GOSTOP_ControlThrow() {
		/* ------------------------------ */
		/*
		 * 카드 날라가는거 상태 처리 및 카드 넣어짐 여부 체크
		 */
		/* ------------------------------ */

		int nTurnState;
		GamePlayer pPy = m_Player[m_CurPlayer];

		switch (m_BeforeState) {
		case 17:
			// Animation starts only on the first tick of the state.
			if (m_tick_state == 1)
				m_BigCard.StartAni(0);

			if (m_BigCard.Update(m_CurPlayer) == 0) {
				PY_SendBack_BigCard(m_BigCard.bigCard[0]);
				PY_SetGetCardX(pPy.m_SelCard, 0);
			}
			if (cardSendMoveState == 2) {
				cardSendMoveState = 0;
				// When the service card takes a pee, player 1's take is counted and the turn-up
				// step is skipped by going straight to 103.
				if (bServiceCardTakePee) {
					if (m_CurPlayer == 1)
						enemyTakeMyCardCnt++;
					return 103;
				}
				ServiceTurnupTakeCard_Start();
				pPy.GetScore(255);
				return 15;
			}
			break;
		case 25:
		case 24:
		case 23:
		case 21:
			nTurnState = 27;
			if (m_tick_state == 1)
				m_BigCard.StartAni(0);

			if (m_BigCard.Update(m_CurPlayer) == 0) {
				pPy.ChoiceCardDelete();
				PY_SendBack_BigCard(m_BigCard.bigCard[0]);
			}
			if (cardSendMoveState == 2) {
				cardSendMoveState = 0;
				// Same flow for all four states; only state 23 leaves through 51 instead of 27.
				if (m_BeforeState == 23) {
					nTurnState = 51;
				}
				return nTurnState;
			}
			break;
		case 22:
			if (m_tick_state == 1)
				m_BigCard.StartAni(0);

			if (m_BigCard.Update(m_CurPlayer) == 0) {
				pPy.ChoiceCardDelete();
				PY_SendBack_BigCard(m_BigCard.bigCard[0]);
				Applet.screenShake_Virt = 5;
				Applet.AddEffectList(
						11, // 효과 종류
						m_BCard[pPy.m_SelBackIndex].GetAveragePosX(),
						m_BCard[pPy.m_SelBackIndex].GetAveragePosY(), 0, 0, 0);
			}
			if (cardSendMoveState == 2) {
				cardSendMoveState = 0;
				return 27;
			}
			break;
		case 18:
			nTurnState = 27;
			if (m_tick_state == 1)
				m_BigCard.StartAni(0);

			if (m_BigCard.Update(m_CurPlayer) == 0) {
				pPy.ChoiceCardDelete();
				return nTurnState;
			}
			break;
		case 20:
		{
			// While a strike is active, the countdown is held back and the big card keeps
			// animating until m_tick_state drops to 3.
			if (cardStrikeState == 1 && m_tick_state > 3) {
				m_tick_state--;
				m_BigCard.Update(m_CurPlayer);
				return m_PlayState;
			} else {
				// The cards are launched in staggered ticks. With gameSpeedDownRate 1 they leave
				// at ticks 1 and 10 here, and at ticks 1, 10 and 17 in case 19.
				if (m_tick_state == 1) {
					SetBigCard(pPy.m_ChoCard[2], pPy.m_SelBackIndex,
							pPy.m_PlayerNum, 9); // 애니
					m_BigCard.StartAni(0);
					pPy.SetThrowCard(pPy.m_ChoCard[2]);
				} else if (m_tick_state == 8
						+ cons.gameSpeedDownRate[Applet.refreshIndex] * 2) {
					SetBigCard(pPy.m_ChoCard[3], pPy.m_SelBackIndex,
							pPy.m_PlayerNum, 9);
					m_BigCard.StartAni(1);
					pPy.SetThrowCard(pPy.m_ChoCard[3]);
				}
				int flag = 0;
				flag = m_BigCard.Update(m_CurPlayer);
				// Update returns the index of the big card that landed, or -1 when none landed
				// this tick.
				if (flag != -1) {
					pPy.CardDelete_Index(pPy
							.GetCardOrder(m_BigCard.bigCard[flag].mCard_index));
					PY_SendBack_BigCard(m_BigCard.bigCard[flag]);

					// Screen shake only on the landing that leaves one card still in flight.
					if (m_BigCard.mCnt == 1)
						Applet.screenShake_Virt = 5;
				}
				// Finishes only after every thrown card has landed and the move has completed.
				// Case 20 removes 2 cards through BombCardDelete, case 19 removes 3.
				if (m_BigCard.mCnt == 0 && cardSendMoveState == 2) {
					cardSendMoveState = 0;
					pPy.BombCardDelete(2);
					SetAniEvent(
							m_CurPlayer,
							82,
							m_BCard[pPy.m_SelBackIndex].GetAveragePosX(),
							m_BCard[pPy.m_SelBackIndex].GetAveragePosY(), 0);
					return 27;
				}

			}
		}
			break;
		case 19:
		{
			// One-element array holding the landed index; same use as flag in case 20.
			int[] flag = { -1 };
			if (cardStrikeState == 1 && m_tick_state > 3) {
				m_tick_state--;
				m_BigCard.Update(m_CurPlayer);
				return m_PlayState;
			} else {
				if (m_tick_state == 1) {
					SetBigCard(pPy.m_ChoCard[1], pPy.m_SelBackIndex,
							pPy.m_PlayerNum, 9); // 애니
					m_BigCard.StartAni(0);
					pPy.SetThrowCard(pPy.m_ChoCard[1]);
				} else if (m_tick_state == 8
						+ cons.gameSpeedDownRate[Applet.refreshIndex] * 2) {
					SetBigCard(pPy.m_ChoCard[2], pPy.m_SelBackIndex,
							pPy.m_PlayerNum, 9);
					m_BigCard.StartAni(1);
					pPy.SetThrowCard(pPy.m_ChoCard[2]);
				} else if (m_tick_state == 15
						+ cons.gameSpeedDownRate[Applet.refreshIndex] * 2) {
					SetBigCard(pPy.m_ChoCard[3], pPy.m_SelBackIndex,
							pPy.m_PlayerNum, 9);
					m_BigCard.StartAni(2);
					pPy.SetThrowCard(pPy.m_ChoCard[3]);
				}

				flag[0] = m_BigCard.Update(m_CurPlayer);
				if (flag[0] != -1) {
					pPy.CardDelete_Index(pPy
							.GetCardOrder(m_BigCard.bigCard[flag[0]].mCard_index));
					PY_SendBack_BigCard(m_BigCard.bigCard[flag[0]]);

					if (m_BigCard.mCnt == 1)
						Applet.screenShake_Virt = 5;
				}
				if (m_BigCard.mCnt == 0 && cardSendMoveState == 2) {
					cardSendMoveState = 0;
					pPy.BombCardDelete(3);
					SetAniEvent(
							m_CurPlayer,
							82,
							m_BCard[pPy.m_SelBackIndex].GetAveragePosX(),
							m_BCard[pPy.m_SelBackIndex].GetAveragePosY(), 0);
					return 27;
				}

			}

		}

		}
		return m_PlayState;
	}

	/**
	 * Finds which floor slot the turned-up card matches and returns the turn-up state number. The
	 * first slot in index order that matches wins.
	 */
	public int GOSTOP_CheckTurnup() {
		GamePlayer pPy = m_Player[m_CurPlayer];

		// 100 marks an empty choice entry.
		for (int i = 0; i < 4; i++)
			pPy.m_ChoCard[i] = 100; // 초기화
		this.pPy = pPy;
		pPy.m_TurCard = m_GameCard[m_CardCur];
		this.m_TurnupCard = pPy.m_TurCard;

		// Cards 48 to 51 never match a floor slot and go straight to state 30.
		if ((pPy.m_TurCard >= 48)
				&& (pPy.m_TurCard < 52))
			return 30;

		for (int i = 0; i < 12; i++) { // 12개 슬롯 루프
			// Shifting right by 2 groups the 52 cards into 13 sets of four: 20 and 23 both give 5,
			// so they match.
			if ((m_BCard[i].backCard[0].card >> 2) != (pPy.m_TurCard >> 2)) // 같은 그림에 대해
				continue; // 계속

			pPy.m_SelBackIndex = i;

			int backCnt = GetBackCount(i);
			if (backCnt == 3)
			{
				SetEGXY(i);
				pPy.m_ChoCard[0] = m_BCard[i].backCard[0].card;
				if ((m_BCard[i].backCard[0].card >> 2) == pPy.m_SelCard >> 2)
					return 31;
				else {
					for (int j = 0; j < 3; j++) {
						// Only the first pee-buffer entry of the same set is cleared, and the
						// flags record it.
						if ((pPy.m_PeeBuf[j] >> 2) != (pPy.m_TurCard >> 2))
							continue;
						pPy.m_PeeBuf[j] = 100;
						pPy.m_PeeBuf[3] = 1;
						pPy.m_ThreeFlag++;
						pPy.m_SelfThreeFlag = 1;
						break;
					}
					pPy.CheckMyPeeCard(pPy.m_TurCard);
					return 32;
				}
			} else if (backCnt == 2) // 두장 보유
			{
				if ((m_BCard[i].backCard[0].card >> 2) == pPy.m_SelCard >> 2) // 선택
				{
					pPy.m_ChoCard[0] = m_BCard[i].backCard[0].card;
					// Only turns before playTurnMaxCount, 18 by default, count toward
					// m_Bbak_LastTurn and add the selected card to the first free pee-buffer slot.
					if (m_PlayCount < playTurnMaxCount) {
						pPy.IncreaseBBakCnt(1, m_PlayCount);

						for (int a = 0; a < 3; a++)
						{
							if (pPy.m_PeeBuf[a] == 100) { // 100 = 더미
								pPy.m_PeeBuf[a] = pPy.m_SelCard;
								break;
							}
						}
					}
					// The checks run in order: three pee first, then an early turn (0 or 1), then
					// a repeat exactly two turns after the last one, then the final turn.
					if (pPy.m_PeeCnt >= 3)
						return 39;
					if (m_PlayCount <= 1)
						return 37;
					if ((m_PlayCount == (pPy.m_Bbak_LastTurn + 2)))
						return 38;

					if (m_PlayCount >= playTurnMaxCount)
					{
						pPy.m_ChoCard[0] = 100;// 클리어
						return 34;// 못먹음
					}
					return 36;
				} else if (CardValue[m_BCard[i].backCard[0].card] == CardValue[m_BCard[i].backCard[1].card]) {
						pPy.m_ChoCard[0] = m_BCard[i].backCard[1].card;

					return 33;
				}
				else {
					// Player kind 0 picks one of the two floor cards automatically, and the other
					// is kept in m_NotChoBack2. Other players get both offered through state 48.
					if (pPy.m_ComOrPeople == 0) {
						pPy.m_ChoCard[0] = pPy.ComSelectCardByTwo(m_Player[0],
								m_BCard[i].backCard[0].card,
								m_BCard[i].backCard[1].card);

						pPy.m_NotChoBack2 = ((pPy.m_ChoCard[0] == m_BCard[i].backCard[0].card) ? m_BCard[i].backCard[1]
								: m_BCard[i].backCard[0]).card;
					}
					else {
						pPy.m_ChoCard[0] = m_BCard[i].backCard[0].card;
						pPy.m_ChoCard[1] = m_BCard[i].backCard[1].card;
						
						return 48;
					}

					return 33;
				}

			} else if (backCnt == 1) // 하나만 보유
			{
				pPy.m_ChoCard[0] = m_BCard[i].backCard[0].card;

				// Turned-up and selected cards of the same set, with at least one card of count
				// kind 9 in hand, give state 35 instead of 33.
				if (((pPy.m_SelCard >> 2) == (pPy.m_TurCard >> 2))
						&& (pPy.GetCardCount_MyCard(9) > 0))
					return 35;
				return 33;
			}
		}

		return 34; // 해당 카드 없으니 못먹음
	}

	/**
	 * Starts the turn-up card animation for the state found by GOSTOP_CheckTurnup and moves to 29.
	 * Unlisted states return unchanged.
	 */
	public int GOSTOP_ControlTurnup() {
		/* ----------------------------- */
		/*
		 * 바닥에 뒤집혀진 카드의 따먹기등의 처리
		 */
		/* ----------------------------- */
		int nPlay;

		GamePlayer pPy = m_Player[m_CurPlayer];
		this.pPy = pPy;

		pPy.m_TurCard = PY_GetTurnupCard(); // 뒤집혀진 카드.
		m_TurnupCard = pPy.m_TurCard;

		nPlay = m_PlayState;
		switch (nPlay) {
		case 30:
		{
			if (pPy.m_SelCard != 100) {
				int i;
				for (i = 0; i < 12 && m_BCard[i].backCard[0].card != pPy.m_SelCard; i++) {
				}
				// i reaching 12 means no slot starts with the selected card, so its lay position
				// is looked up. Otherwise the card goes to the first empty slot.
				if (i == 12) {
					pPy.m_SelBackIndex = GetBackCardLayIndexByCard(pPy.m_SelCard);
				} else {
					pPy.m_SelBackIndex = GetBackFirstEmptyIndex();
				}
			} else {
				pPy.m_SelBackIndex = GetBackFirstEmptyIndex();
			}
			SetBigCard(pPy.m_TurCard, pPy.m_SelBackIndex, 2, 32);
			nPlay = 29;
		}
			break;
		case 31:
		case 32:
		case 35:
		{
			SetBigCard(pPy.m_TurCard, pPy.m_SelBackIndex, 2, 40);
			nPlay = 29;
		}
			break;
		case 33: {
			// Same set rule as case 24, but the animation values here are 32 and 36.
			byte PeeGo = 32;
			if (CardValue[pPy.m_ChoCard[0]] > 5 && CardValue[pPy.m_ChoCard[0]] > 100 && pPy.GetCardCount(5) >= 2 ||
					(CardValue[pPy.m_ChoCard[0]] == 11 && pPy.GetCardCount(0) == 2) ||
					(CardValue[pPy.m_ChoCard[0]] == 8 && pPy.GetCardCount(1) == 2) ||
					(CardValue[pPy.m_ChoCard[0]] == 7 && pPy.GetCardCount(2) == 2) ||
					(CardValue[pPy.m_ChoCard[0]] == 6 && pPy.GetCardCount(3) == 2))
				PeeGo = 36;
			SetBigCard(pPy.m_TurCard, pPy.m_SelBackIndex, 2, (int) PeeGo); // 애니,
			nPlay = 29;
		}
			break;
		case 34: // 못 먹음
		{
			pPy.m_SelBackIndex = GetBackFirstEmptyIndex(); // 뒤짚은 카드를 놓을 장소
			SetBigCard(pPy.m_TurCard, pPy.m_SelBackIndex, 2, 32);
			nPlay = 29;
		}
			break;
		case 48:
		case 37:
		case 38:
		case 39:
		case 36:
		{
			SetBigCard(pPy.m_TurCard, pPy.m_SelBackIndex, 2, 32);
			nPlay = 29;
		}
			break;

		}

		return nPlay;
	}

}
