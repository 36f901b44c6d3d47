package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.data.GameCharInfo;
import com.ellator.game.gostdet.data.GameCharObj;

/**
 * One player of a go-stop round: the hand, the eaten cards sorted into rows, the pickup queue,
 * the counts and the score.
 *
 * Card codes: 0..47 are the normal cards (card >> 2 is the month), 48..51 the bonus cards, 52 the
 * dummy card a bomb leaves in the hand, 100 an empty slot.
 *
 * Kind index k (GetCardCount, GetCardCount_MyCard, IndexSpecial*, TakeCard), as Game_Gostop uses
 * it: 0 godori birds (CardValue 11), 1 chung-dan (8), 2 hong-dan (7), 3 cho-dan (6), 4 the
 * double-pi class (32, 41, 47..51), 5 gwang, 6 yeol (10, 11), 7 tti (5..9), 8 pi, 9 any card.
 * For eaten cards, kind 6 and 7 count the rows, kind 8 is the pi value (a double pi counts 2, the
 * 3-pi bonus 3, card 32 moved to the pi row 2) and kind 9 is every eaten card.
 *
 * m_MkCk: [1] mission cards eaten, [2] godori, [3] cho, [4] hong, [5] chung, [6] is Game_Gostop's
 * own flag. m_MkCkFlg[k+2] is minus the other player's count of set k; below -3 it marks that the
 * other player has just blocked this player's set of two (Game_Gostop consumes it).
 */
public class GamePlayer {

	private static final int EMPTY				= 100;
	private static final int GWANG_RAIN			= 44;
	private static final int GUKJIN				= 32;

	/** CardValue of the set kinds 0..3: godori, chung, hong, cho. */
	private static final int[] SET_VALUE		= {11, 8, 7, 6};
	/** m_MkCk slot of the set kinds 0..3. */
	private static final int[] SET_MKCK			= {2, 5, 4, 3};

	public Game_Gostop		game;
	private byte[]			CardValue;

	public GameCharObj		gameCha;
	public GameCharInfo		gameData;
	public GamePlayer		OtherPlayer;

	public int m_PlayerNum, m_ComOrPeople, m_MyOrder;

	// hand
	public byte[]	m_MyCard		= new byte[10];
	public int		m_CardCount;
	public int[]	m_TFCard		= new int[10];
	public byte[]	NumCard			= new byte[10];
	public int		m_SelC, m_SelCard, m_TurCard, m_SelBackIndex;
	public int[]	m_ChoCard		= new int[4];
	public int		m_NotChoBack1, m_NotChoBack2;
	public int		m_PlayState_Choice, m_PlayState_Turnup, m_Temp;

	// eaten rows, each ended by 100
	public int[]	m_GetCard_gwang		= new int[6];
	public int[]	m_Sort_GetCard_10	= new int[10];
	public int[]	m_Sort_GetCard_tti	= new int[11];
	public int[]	m_GetCard_pee		= new int[30];

	// pickup queue
	public int[]	m_PicCard				= new int[48];
	public int[]	m_PicCard_Count			= new int[48];
	public int[]	m_PicCard_back_index	= new int[48];
	public int[]	m_PicCard_back_stack	= new int[48];
	public int		m_PickupCheckTick;
	public int[]	m_BeforePicCard			= new int[48];
	public int		m_BeforePicCardCount;

	// score
	public int m_VScore, m_ScoreOld, m_Score, m_Mul, m_TotalScore;
	public int storeScore, storeMul, storeMoney;
	public int m_GoCnt, m_GoPoint, m_ShakeCnt, m_BombCnt;
	public int m_PeeCnt;
	public int[] m_PeeBuf = new int[4];
	public int m_Bbak_LastTurn;

	// pi-steal flags and counters
	public int m_BombFlag, m_ThreeFlag, m_KissFlag, m_EqualFlag, m_AllFlag, m_BonusFlag, m_SpecialPeeTakeFlag, m_SelfThreeFlag;
	public int kissCnt, equalCnt, clearAllCnt;

	// bak on the winner: 0x1 pi-bak, 0x10 gwang-bak, 0x100 go-bak; m_MungFlag yeol-bak
	public int m_PEndFlag1, m_MungFlag;

	public int[] m_Emergency	= new int[5];
	public int[] m_MkCk			= new int[7];
	public int[] m_MkCkFlg		= new int[6];

	public boolean bAsk_10_pee;
	public int m_itemMulty, itemMulty_act, m_itemScore;
	public int m_Face, trend_danger;
	public int[] uiNumberChange = new int[7];

	/** Turn of the latest bbak; m_Bbak_LastTurn keeps the one before it. */
	private int bbakTurn;
	/** Score fixed by RecordScore (chongtong, three bbak), or -1. */
	private int fixScore;
	/** Last counts seen by the edge-triggered checks. */
	private int chkGwang, chkGodori;
	private int[] chkDan = new int[6];
	/** Cards picked up from the board this turn, for RecordEatCard. */
	private int[] eatBuf = new int[48];
	private int eatBufCount;
	/** Card 32 stolen as double pi: it goes back into the pi row. */
	private boolean recv32AsPee;
	/** Shadow rows for the AI's what-if scoring. */
	private int[] testGwang = new int[6], test10 = new int[10], testTti = new int[11], testPee = new int[30];

	public GamePlayer()
	{
		// StageInit never reads the deck or CardValue, so it can run before init.
		StageInit(0, null, 0);
		fill(testGwang, EMPTY);
		fill(test10, EMPTY);
		fill(testTti, EMPTY);
		fill(testPee, EMPTY);
	}

	public void init(Game_Gostop g, byte[] cardValue, GameCharObj cha, int num)
	{
		game = g;
		CardValue = cardValue;
		gameCha = cha;
		m_PlayerNum = num;
	}

	/**
	 * Clears everything of the last round. The deal itself is animated by Game_Gostop, so no card
	 * is taken from the deck and cur comes back unchanged.
	 */
	public int StageInit(int mode, byte[] deck, int cur)
	{
		fill(m_MyCard, EMPTY);
		fill(m_TFCard, 0);
		fill(NumCard, 0);
		m_CardCount = 0;
		m_SelC = 10;
		m_SelCard = m_TurCard = m_NotChoBack1 = m_NotChoBack2 = EMPTY;
		m_SelBackIndex = 0;
		fill(m_ChoCard, EMPTY);
		m_Temp = 0;

		fill(m_GetCard_gwang, EMPTY);
		fill(m_Sort_GetCard_10, EMPTY);
		fill(m_Sort_GetCard_tti, EMPTY);
		fill(m_GetCard_pee, EMPTY);

		InitPicCards();
		InitBeforePicCards();
		eatBufCount = 0;
		recv32AsPee = false;

		m_VScore = m_ScoreOld = m_Score = m_TotalScore = 0;
		m_Mul = 1;
		storeScore = storeMul = storeMoney = 0;
		m_GoCnt = m_GoPoint = m_ShakeCnt = m_BombCnt = 0;
		m_PeeCnt = 0;
		fill(m_PeeBuf, EMPTY);
		// Only slots 0..2 hold bbak cards (CheckMyPeeCard scans those), so slot 3 starts at 0
		// rather than 100.
		m_PeeBuf[3] = 0;
		// -10 keeps "turn == m_Bbak_LastTurn + 2" false for any real turn until two bbaks have
		// been recorded.
		m_Bbak_LastTurn = bbakTurn = -10;
		m_BombFlag = m_ThreeFlag = m_KissFlag = m_EqualFlag = m_AllFlag = m_BonusFlag = m_SpecialPeeTakeFlag = m_SelfThreeFlag = 0;
		kissCnt = equalCnt = clearAllCnt = 0;
		m_PEndFlag1 = m_MungFlag = 0;
		fill(m_Emergency, 0);
		fill(m_MkCk, 0);
		fill(m_MkCkFlg, 0);
		fill(uiNumberChange, 0);
		bAsk_10_pee = false;
		m_itemMulty = 1;
		itemMulty_act = 1;
		m_itemScore = 0;
		m_ComOrPeople = 0;
		m_MyOrder = 0;
		fixScore = -1;
		chkGwang = chkGodori = 0;
		fill(chkDan, 0);
		return cur;
	}

	/** Per-frame timers: the set warnings count up to 12 (shaking), a blocked one fades to 0. */
	public void Update()
	{
		for (int k = 0; k < m_Emergency.length; k++)
		{
			// Warnings climb to 12 and stay there. A negative value counts up to 0, and 0 stays
			// idle.
			if (m_Emergency[k] > 0 && m_Emergency[k] < 12) m_Emergency[k]++;
			else if (m_Emergency[k] < 0) m_Emergency[k]++;
		}
		for (int k = 0; k < uiNumberChange.length; k++)
			if (uiNumberChange[k] > 0) uiNumberChange[k]--;
	}

	/** Start of this player's turn. */
	public void MyOrderInit()
	{
		m_SelCard = m_TurCard = EMPTY;
		m_NotChoBack1 = m_NotChoBack2 = EMPTY;
		fill(m_ChoCard, EMPTY);
		m_SelC = 10;
		// a steal records the stolen cards in the victim's queue: clear them before its own pickups
		InitPicCards();
	}

	//------------------------------------------------------------------ hand

	/** Packs the hand to the front, sorted by card code, and recounts it. */
	public void MyCardSort()
	{
		int n = 0;
		for (int i = 0; i < 10; i++)
			if (m_MyCard[i] != EMPTY) m_MyCard[n++] = m_MyCard[i];
		for (int i = n; i < 10; i++) m_MyCard[i] = EMPTY;
		for (int i = 1; i < n; i++)
		{
			byte c = m_MyCard[i];
			int j = i - 1;
			// Byte comparison is enough because every code, including EMPTY 100, fits below 128.
			// The dummy 52 sorts after the normal cards.
			for (; j >= 0 && m_MyCard[j] > c; j--) m_MyCard[j + 1] = m_MyCard[j];
			m_MyCard[j + 1] = c;
		}
		// Slots have moved, so any throw marks would point at the wrong cards.
		fill(m_TFCard, 0);
		m_CardCount = n;
	}

	/**
	 * NumCard[i]: how many cards of that hand card's month this player can see (4 = the month is
	 * settled); the unseen ones are those still in the stack and in the other player's hand.
	 */
	public void MyCardStateSet(byte[] deck, int max, byte cur)
	{
		for (int i = 0; i < 10; i++)
		{
			int c = m_MyCard[i];
			if (c == EMPTY || c >= 48) { NumCard[i] = 0; continue; }
			int unseen = 0;
			for (int j = cur; j < max; j++)
				if (deck[j] < 48 && (deck[j] >> 2) == (c >> 2)) unseen++;
			if (OtherPlayer != null)
				for (int j = 0; j < 10; j++)
					if (OtherPlayer.m_MyCard[j] < 48 && (OtherPlayer.m_MyCard[j] >> 2) == (c >> 2)) unseen++;
			// Example: one card of that month still in the stack and one in the other player's
			// hand give NumCard 2.
			NumCard[i] = (byte)(4 - unseen);
		}
	}

	/** Keeps a valid selection, or selects the first card that matches the floor, or the first card. */
	public void AutoSelectCur(BACKCARD[] bc, int n)
	{
		if (m_SelC >= 0 && m_SelC < 10 && m_MyCard[m_SelC] != EMPTY) return;
		int first = -1;
		for (int i = 0; i < 10; i++)
		{
			int c = m_MyCard[i];
			if (c == EMPTY) continue;
			if (first < 0) first = i;
			// Bonus and dummy cards never match a floor pile.
			if (c < 48 && FloorPile(bc, n, c) >= 0) { m_SelC = i; return; }
		}
		// An empty hand falls back to slot 0.
		m_SelC = first < 0 ? 0 : first;
	}

	/** Four of a month in hand (chongtong); m_ChoCard[0] gets a card of that month. */
	public boolean Check4Card(BACKCARD[] bc, int n, int num)
	{
		for (int i = 0; i < 10; i++)
		{
			int c = m_MyCard[i];
			if (c == EMPTY || c >= 48) continue;
			if (CountFamilyCardMyCard(c) == 4)
			{
				m_ChoCard[0] = c;
				return true;
			}
		}
		return false;
	}

	public void SetThrowCard(int card)
	{
		int i = CheckCardMyCard(card);
		if (i >= 0) m_TFCard[i] = 1;
	}

	/** Removes the played card from the hand. */
	public void ChoiceCardDelete()
	{
		int i = CheckCardMyCard(m_SelCard);
		// If the selected card code is no longer found, the cursor slot is used instead.
		if (i < 0) i = m_SelC;
		if (i >= 0 && i < 10) CardDelete_Index(i);
	}

	public void CardDelete_Index(int i)
	{
		if (i < 0) return;
		m_MyCard[i] = EMPTY;
		m_TFCard[i] = 0;
		m_CardCount = GetMyCardCount(0);
	}

	/** After a bomb of n cards the hand gets n-1 dummy cards (52), one for each turn it saved. */
	public void BombCardDelete(int n)
	{
		// Example: a bomb of 3 cards leaves 2 dummies, placed in the first empty slots.
		for (int i = 0, k = n - 1; i < 10 && k > 0; i++)
		{
			if (m_MyCard[i] != EMPTY) continue;
			m_MyCard[i] = 52;
			m_TFCard[i] = 0;
			k--;
		}
		m_CardCount = GetMyCardCount(0);
	}

	public int GetCardOrder(int card)
	{
		return CheckCardMyCard(card);
	}

	public int CheckCardMyCard(int card)
	{
		for (int i = 0; i < 10; i++)
			if (m_MyCard[i] == card) return i;
		return -1;
	}

	public int CountFamilyCardMyCard(int card)
	{
		// Bonus and dummy cards answer -1, not 0.
		if (card >= 48) return -1;
		int c = 0;
		for (int i = 0; i < 10; i++)
			if (m_MyCard[i] < 48 && (m_MyCard[i] >> 2) == (card >> 2)) c++;
		return c;
	}

	public int IndexFamilyCardMyCard(int card, int num)
	{
		if (card >= 48) return -1;
		int c = 0;
		for (int i = 0; i < 10; i++)
		{
			if (m_MyCard[i] < 48 && (m_MyCard[i] >> 2) == (card >> 2))
			{
				if (c == num) return i;
				c++;
			}
		}
		return -1;
	}

	public int GetCardCount_MyCard(int kind)
	{
		int c = 0;
		for (int i = 0; i < 10; i++)
			if (m_MyCard[i] != EMPTY && IsKind(m_MyCard[i], kind)) c++;
		return c;
	}

	/** type != 0 returns the card code, else the hand slot. */
	public int IndexSpecialCardMyCard(int kind, int num, int type)
	{
		int c = 0;
		for (int i = 0; i < 10; i++)
		{
			if (m_MyCard[i] == EMPTY || !IsKind(m_MyCard[i], kind)) continue;
			if (c == num) return (type != 0) ? m_MyCard[i] : i;
			c++;
		}
		return -1;
	}

	public int GetMissionCardCount_MyCard(int kind)
	{
		if (kind != 0 || game == null) return 0;
		int c = 0;
		for (int i = 0; i < 10; i++)
			if (m_MyCard[i] != EMPTY && IsMission(m_MyCard[i], game.m_Mission)) c++;
		return c;
	}

	/** 0 counts the bonus cards (48..51) in hand, 1 the double pi (32, 41, 47). */
	public int GetServiceCardCount_MyCard(int kind)
	{
		int c = 0;
		for (int i = 0; i < 10; i++)
			if (IsService(m_MyCard[i], kind)) c++;
		return c;
	}

	/** 1 counts the normal cards (0..47) in hand, anything else every card. */
	public int GetMyCardCount(int kind)
	{
		int c = 0;
		for (int i = 0; i < 10; i++)
		{
			if (m_MyCard[i] == EMPTY) continue;
			if (kind == 1 && m_MyCard[i] >= 48) continue;
			c++;
		}
		return c;
	}

	//------------------------------------------------------------------ computer play

	/** The computer's card: the hand slot whose play gains the most. */
	public int GetComPlayCard(GamePlayer opp, BACKCARD[] bc, int n)
	{
		int best = -1, bestVal = Integer.MIN_VALUE;
		for (int i = 0; i < 10; i++)
		{
			int c = m_MyCard[i];
			if (c == EMPTY) continue;
			int v;
			if (c >= 48 && c < 52) v = 100;		// bonus: free draw and a pi from the other
			else if (c == 52) v = 1;			// dummy: only turns a card
			else
			{
				int hand = CountFamilyCardMyCard(c);
				int p = FloorPile(bc, n, c);
				int cnt = p < 0 ? 0 : PileCount(bc[p]);
				if (cnt == 0)
				{
					// With no match the card stays on the floor for the other player, so its worth
					// counts against it.
					v = -CardWorth(c) / 2;
					if (hand >= 3) v += 5;			// shake
				}
				else
				{
					v = CardWorth(c);
					int pv = 0;
					for (int j = 0; j < 8 && bc[p].backCard[j].card != EMPTY; j++)
					{
						int w = CardWorth(bc[p].backCard[j].card);
						// A pile of three is taken whole, so all of its cards count. Otherwise
						// only the best of the pile is taken.
						if (cnt == 3) pv += w;
						else if (w > pv) pv = w;
					}
					v += pv;
					if (cnt == 3) v += 15;							// a bbak pile and a pi
					else if (hand >= 3 && cnt == 1) v += 30;		// bomb
					else if (hand == 2 && cnt == 2) v += 25;		// bomb
				}
			}
			if (v > bestVal) { bestVal = v; best = i; }
		}
		// An empty hand still answers slot 0.
		return best < 0 ? 0 : best;
	}

	/** Of two floor cards of a month, the one worth more to this player. */
	public int ComSelectCardByTwo(GamePlayer opp, int c1, int c2)
	{
		// On a tie the first card is kept.
		return CardWorth(c2) > CardWorth(c1) ? c2 : c1;
	}

	//------------------------------------------------------------------ eaten cards

	/** Adds an eaten card to its row; mode 1 puts card 32 into the pi row as a double pi. */
	public void SetGetCard(int card, int mode)
	{
		// Only codes 0..51 are stored; the dummy 52 and EMPTY are ignored.
		if (card < 0 || card >= 52) return;
		int k = SetKind(card);
		if (k >= 0 && OtherPlayer != null && CountSet(k) == 0 && OtherPlayer.CountSet(k) == 2)
			OtherPlayer.m_MkCkFlg[k + 2] = -8;	// the other's set of two is blocked
		int pee = GetCardCount(8);
		AddToRow(RowOf(card, mode, m_GetCard_gwang, m_Sort_GetCard_10, m_Sort_GetCard_tti, m_GetCard_pee), card);
		// The pi counter flashes only when the pi value changed.
		if (GetCardCount(8) != pee) uiNumberChange[6] = 3;
		Recount();
	}

	/** A card arriving from the steal queue. */
	public void TakeCard_Send_MyEatCard(int card)
	{
		int mode = 0;
		if (card == GUKJIN && recv32AsPee)
		{
			mode = 1;
			recv32AsPee = false;
		}
		SetGetCard(card, mode);
	}

	public void CardDelete_Kind(int kind, int card)
	{
		int[] row = RowByKind(kind);
		// Falls back to searching every row when the kind's row lacks the card, e.g. card 32
		// sitting in the pi row, or kind 9, which has no row.
		if (row == null || !RemoveFromRow(row, card))
			RemoveEated(card);
		Recount();
	}

	/** Index of the card inside the row of that kind, or -1. */
	public int GetCardRelativeIndex(int kind, int card)
	{
		int[] row = RowByKind(kind);
		return row == null ? -1 : IndexInRow(row, card);
	}

	/** Cards in the drawn row 0 gwang, 1 yeol, 2 tti, 3 pi: the next free place. */
	public int GetGroupCardCount(int row)
	{
		switch (row)
		{
			case 0:	return RowCount(m_GetCard_gwang);
			case 1:	return RowCount(m_Sort_GetCard_10);
			case 2:	return RowCount(m_Sort_GetCard_tti);
			default: return RowCount(m_GetCard_pee);
		}
	}

	public int GetSpecialCardCount(int kind)
	{
		// Kind 0 here is the gwang row, unlike GetCardCount where 0 counts the godori birds.
		if (kind == 0) return RowCount(m_GetCard_gwang);
		return GetCardCount(kind);
	}

	public int GetPeeCardCount()
	{
		return RowCount(m_GetCard_pee);
	}

	public int GetCardCount(int kind)
	{
		return CountKind(kind, m_GetCard_gwang, m_Sort_GetCard_10, m_Sort_GetCard_tti, m_GetCard_pee);
	}

	/** Index of the card inside its row, or -1. */
	public int CheckCardEatedCard(int card)
	{
		int[][] rows = Rows();
		for (int r = 0; r < 4; r++)
		{
			// The row the card was found in is not reported.
			int i = IndexInRow(rows[r], card);
			if (i >= 0) return i;
		}
		return -1;
	}

	public int CountFamilyCardEatedCard(int card)
	{
		if (card >= 48) return -1;
		int c = 0;
		int[][] rows = Rows();
		for (int r = 0; r < 4; r++)
			for (int i = 0; i < rows[r].length && rows[r][i] != EMPTY; i++)
				if (rows[r][i] < 48 && (rows[r][i] >> 2) == (card >> 2)) c++;
		return c;
	}

	/** type != 0 returns the card code, else the index inside its row. */
	public int IndexSpecialCardByEated(int kind, int num, int type)
	{
		int c = 0;
		int[][] rows = Rows();
		for (int r = 0; r < 4; r++)
		{
			for (int i = 0; i < rows[r].length && rows[r][i] != EMPTY; i++)
			{
				if (!IsEatenKind(r, rows[r][i], kind)) continue;
				// With type 0 the index is counted inside the card's own row, not across rows.
				if (c == num) return (type != 0) ? rows[r][i] : i;
				c++;
			}
		}
		return -1;
	}

	/** 0 counts the eaten bonus cards, 1 the double pi (32 as pi, 41, 47). */
	public int GetServiceCardCount(int kind)
	{
		int c = 0;
		// Only the pi row is scanned.
		for (int i = 0; i < m_GetCard_pee.length && m_GetCard_pee[i] != EMPTY; i++)
			if (IsService(m_GetCard_pee[i], kind)) c++;
		return c;
	}

	//------------------------------------------------------------------ stealing

	/**
	 * Called on the victim: gives receiver n worth of pi, single pi first. Each card goes into the
	 * receiver's queue, and the same queue index of this player records the card and where it lay
	 * in this player's pi row.
	 */
	public void GetBloodCard(int n, GamePlayer receiver)
	{
		while (n > 0)
		{
			int idx = -1, val = 0;
			// Picks the lowest-valued pi and stops at the first single, since nothing is worth
			// less. The row shifts after each TakeOut, so the scan restarts every round.
			for (int i = 0; i < m_GetCard_pee.length && m_GetCard_pee[i] != EMPTY; i++)
			{
				int v = PeeValue(m_GetCard_pee[i]);
				if (idx < 0 || v < val) { idx = i; val = v; }
				if (v == 1) break;
			}
			if (idx < 0) break;
			TakeOut(m_GetCard_pee, idx, receiver);
			// A double can overpay. With n = 1 and only a double left, the double goes and n ends
			// at -1. An emptied row ends the loop even if n > 0.
			n -= val;
		}
		uiNumberChange[6] = 3;
		Recount();
	}

	/** Called on the thief: takes one card of that kind from the other player. */
	public int TakeCard(int kind)
	{
		GamePlayer o = OtherPlayer;
		int[][] rows = o.Rows();
		for (int r = 0; r < 4; r++)
		{
			for (int i = 0; i < rows[r].length && rows[r][i] != EMPTY; i++)
			{
				int card = rows[r][i];
				if (!IsEatenKind(r, card, kind)) continue;
				// Returns right away, so the shift made by TakeOut never disturbs the scan.
				o.TakeOut(rows[r], i, this);
				return 1;
			}
		}
		return 0;
	}

	/** Item 7: takes these cards (the other's last pickup) from the other player's rows. */
	public void SetTakeCardsAtEated(int[] cards, int n)
	{
		GamePlayer o = OtherPlayer;
		int[][] rows = o.Rows();
		for (int j = 0; j < n; j++)
		{
			for (int r = 0; r < 4; r++)
			{
				int i = IndexInRow(rows[r], cards[j]);
				// Cards no longer eaten by the other player are skipped.
				if (i < 0) continue;
				o.TakeOut(rows[r], i, this);
				break;
			}
		}
	}

	//------------------------------------------------------------------ pickup queue

	public void SetPickupCard(int card, int slot, int depth, int offx, int offy, int angle)
	{
		if (card == EMPTY) return;
		int k = QueueAdd(card);
		m_PicCard_back_index[k] = slot;
		m_PicCard_back_stack[k] = depth;
		// At most 48 cards are recorded; any more are queued but not recorded.
		if (eatBufCount < eatBuf.length) eatBuf[eatBufCount++] = card;
	}

	/** A pile of three: everything goes to the queue except keep, which stays on the floor. */
	public void PickupBackCard(BACKCARD bc, int keep)
	{
		int slot = 0;
		if (game != null)
			for (int i = 0; i < game.m_BCard.length; i++)
				if (game.m_BCard[i] == bc) slot = i;
		int keepAt = -1;
		for (int k = 0; k < 8; k++)
		{
			int c = bc.backCard[k].card;
			if (c == EMPTY) continue;
			// Only the first copy of keep stays on the floor.
			if (c == keep && keepAt < 0) { keepAt = k; continue; }
			SetPickupCard(c, slot, k, bc.backCard[k].off_x, bc.backCard[k].off_y, bc.backCard[k].angle);
		}
		// The kept card moves to slot 0 because FloorPile reads only the bottom card to find a
		// pile's month.
		if (keepAt > 0) bc.backCard[0].copy(bc.backCard[keepAt]);
		// Without a kept card the whole pile is cleared; with one, everything above slot 0 is
		// cleared.
		for (int k = (keepAt >= 0 ? 1 : 0); k < 8; k++) bc.backCard[k].card = EMPTY;
	}

	public boolean CheckPickupCard(int card)
	{
		for (int i = 0; i < m_PicCard.length && m_PicCard[i] != EMPTY; i++)
			if (m_PicCard[i] == card) return true;
		return false;
	}

	/** Last index of the queue, or -1. */
	public int GetPickupCardCount()
	{
		// An empty queue answers -1.
		return RowCount(m_PicCard) - 1;
	}

	/** Moves the cards thrown this turn to the end of the queue, so they are picked up last. */
	public void SortPickupCard(byte[] thrown, byte n)
	{
		int cnt = RowCount(m_PicCard);
		int[] a = new int[cnt], b = new int[cnt], c = new int[cnt], d = new int[cnt];
		int m = 0;
		// A stable two-pass partition: pass 0 copies the cards not thrown this turn, pass 1 the
		// thrown ones. All four parallel arrays move together.
		for (int pass = 0; pass < 2; pass++)
		{
			for (int i = 0; i < cnt; i++)
			{
				boolean t = false;
				for (int j = 0; j < n; j++) if (thrown[j] == m_PicCard[i]) t = true;
				if (t != (pass == 1)) continue;
				a[m] = m_PicCard[i]; b[m] = m_PicCard_Count[i]; c[m] = m_PicCard_back_index[i]; d[m] = m_PicCard_back_stack[i];
				m++;
			}
		}
		System.arraycopy(a, 0, m_PicCard, 0, cnt);
		System.arraycopy(b, 0, m_PicCard_Count, 0, cnt);
		System.arraycopy(c, 0, m_PicCard_back_index, 0, cnt);
		System.arraycopy(d, 0, m_PicCard_back_stack, 0, cnt);
	}

	public void InitPicCards()
	{
		fill(m_PicCard, EMPTY);
		fill(m_PicCard_Count, 0);
		fill(m_PicCard_back_index, 0);
		fill(m_PicCard_back_stack, 0);
		m_PickupCheckTick = 0;
	}

	/** End of a pickup: the cards this player took from the floor this turn become its "last pickup". */
	public void RecordEatCard()
	{
		fill(m_BeforePicCard, EMPTY);
		// eatBuf only collects floor pickups from SetPickupCard. Cards stolen through TakeOut go
		// straight to the queue and are not counted as a last pickup.
		System.arraycopy(eatBuf, 0, m_BeforePicCard, 0, eatBufCount);
		m_BeforePicCardCount = eatBufCount;
		eatBufCount = 0;
	}

	public void InitBeforePicCards()
	{
		fill(m_BeforePicCard, EMPTY);
		m_BeforePicCardCount = 0;
	}

	//------------------------------------------------------------------ score

	/**
	 * The card score by category bits: 1 gwang, 2 yeol, 4 tti, 8 pi, 16 godori, 32 chung,
	 * 64 hong, 128 cho. 255 also adds m_itemScore and stores the result in m_VScore; go points are
	 * never part of it (SetScore adds them).
	 */
	public int GetScore(int mask)
	{
		int s = Score(mask, m_GetCard_gwang, m_Sort_GetCard_10, m_Sort_GetCard_tti, m_GetCard_pee);
		if (mask == 255)
		{
			s += m_itemScore;
			// A fixed score replaces everything, including m_itemScore.
			if (fixScore >= 0) s = fixScore;
			if (s != m_VScore) uiNumberChange[0] = 3;
			m_VScore = s;
		}
		return s;
	}

	/** A fixed score: 7 for chongtong, 20 for three bbak. */
	public void RecordScore(int s)
	{
		fixScore = s;
		m_VScore = s;
	}

	/**
	 * The winner's total. Sets the bak flags from the other player, then m_Score = vScore + go
	 * count and m_Mul = multy x2 per bak x2^(go-2) from 3 go x2^shake x the mission factor.
	 */
	public int SetScore(int[] mission, int multy, int vScore, int flag)
	{
		m_PEndFlag1 = 0;
		m_MungFlag = 0;
		// With a fixed score (chongtong, three bbak) no bak flags are set, so only go, shake and
		// mission multiply.
		if (fixScore < 0 && OtherPlayer != null)
		{
			if (GetScore(8) > 0)
			{
				int op = OtherPlayer.GetCardCount(8);
				// Pi-bak only applies when the other player has 1..7 pi worth; none at all is not
				// a bak.
				if (op > 0 && op < 8) m_PEndFlag1 |= 0x1;
			}
			if (GetScore(1) > 0 && OtherPlayer.GetCardCount(5) == 0) m_PEndFlag1 |= 0x10;
			if (OtherPlayer.m_GoCnt > 0) m_PEndFlag1 |= 0x100;
			if (GetCardCount(6) >= 7) m_MungFlag = 1;
		}

		m_Score = vScore + m_GoCnt;
		int mul = multy;
		if ((m_PEndFlag1 & 0x1) != 0) mul *= 2;
		if ((m_PEndFlag1 & 0x10) != 0) mul *= 2;
		if ((m_PEndFlag1 & 0x100) != 0) mul *= 2;
		if (m_MungFlag != 0) mul *= 2;
		// Example: 3 go doubles the multiplier and 4 go quadruples it. The go count is also added
		// to the points above.
		if (m_GoCnt >= 3) mul <<= (m_GoCnt - 2);
		// Example: vScore 7, 3 go, multy 1, pi-bak and one shake give m_Score 10 and m_Mul 2 x 2 x
		// 2 = 8, so 80 in total.
		if (m_ShakeCnt > 0) mul <<= m_ShakeCnt;
		// mission[7] is the player who completed the mission (set by CheckMissionSuccess), and
		// mission[4] is its factor.
		if (mission != null && mission[7] == m_PlayerNum) mul *= mission[4];
		m_Mul = mul;
		m_TotalScore = m_Score * m_Mul;

		storeScore = m_Score;
		storeMul = m_Mul;
		storeMoney = m_TotalScore;
		return m_TotalScore;
	}

	/** 3, 4 or 5 once when the gwang count rises to it, else 0. */
	public int CheckGwang()
	{
		int c = RowCount(m_GetCard_gwang);
		int old = chkGwang;
		chkGwang = c;
		// The check is edge-triggered: the same count never fires twice. A count that drops after
		// a steal and rises again fires again.
		if (c > old && c >= 3) return c;
		return 0;
	}

	/** 3 once when godori completes, 2 once when it reaches two and is still open, else 0. */
	public int CheckGodolee()
	{
		int c = m_MkCk[2];
		int old = chkGodori;
		chkGodori = c;
		return SetEvent(c, old, OtherPlayer == null ? 0 : OtherPlayer.m_MkCk[2]);
	}

	/** The same for the ribbon set in m_MkCk[n]: 5 chung, 4 hong, 3 cho. */
	public int CheckDan(int n)
	{
		int c = m_MkCk[n];
		int old = chkDan[n];
		chkDan[n] = c;
		return SetEvent(c, old, OtherPlayer == null ? 0 : OtherPlayer.m_MkCk[n]);
	}

	/** 1 once when this player has eaten every mission card (m[8] of them); sets m[7]. */
	public int CheckMissionSuccess(int[] m)
	{
		int c = m_MkCk[1] = CountMission(m);
		// m[7] == -1 means nobody has completed the mission yet, so only the first player to reach
		// m[8] succeeds. When m[8] is 0 it never succeeds.
		if (m[7] == -1 && m[8] > 0 && c >= m[8])
		{
			m[7] = m_PlayerNum;
			return 1;
		}
		return 0;
	}

	/** The bbak pile of that month is gone from the floor: drop it from both bbak buffers. */
	public void CheckMyPeeCard(int card)
	{
		for (int j = 0; j < 3; j++)
		{
			if (m_PeeBuf[j] != EMPTY && (m_PeeBuf[j] >> 2) == (card >> 2)) m_PeeBuf[j] = EMPTY;
			// The pile is gone for both players, so both bbak buffers drop that month.
			if (OtherPlayer != null && OtherPlayer.m_PeeBuf[j] != EMPTY && (OtherPlayer.m_PeeBuf[j] >> 2) == (card >> 2))
				OtherPlayer.m_PeeBuf[j] = EMPTY;
		}
	}

	/**
	 * m_Bbak_LastTurn keeps the turn of the previous bbak, so right after this call
	 * "turn == m_Bbak_LastTurn + 2" tells a bbak on two turns in a row.
	 */
	public void IncreaseBBakCnt(int n, int turn)
	{
		m_PeeCnt += n;
		m_Bbak_LastTurn = bbakTurn;
		// Example: bbaks on turns 3 and 5 leave m_Bbak_LastTurn 3 and bbakTurn 5, so 5 == 3 + 2
		// marks two in a row.
		bbakTurn = turn;
	}

	public void IncreaseShakeCnt(int n)
	{
		m_ShakeCnt += n;
	}

	//------------------------------------------------------------------ AI what-if

	public void Copy_TestEatCard()
	{
		System.arraycopy(m_GetCard_gwang, 0, testGwang, 0, testGwang.length);
		System.arraycopy(m_Sort_GetCard_10, 0, test10, 0, test10.length);
		System.arraycopy(m_Sort_GetCard_tti, 0, testTti, 0, testTti.length);
		System.arraycopy(m_GetCard_pee, 0, testPee, 0, testPee.length);
	}

	public void SetGetCard_TestEatCard(int card, int mode)
	{
		if (card < 0 || card >= 52) return;
		AddToRow(RowOf(card, mode, testGwang, test10, testTti, testPee), card);
	}

	public int GetScore_TestEatCard(int mask)
	{
		return Score(mask, testGwang, test10, testTti, testPee);
	}

	//------------------------------------------------------------------ helpers

	private int Score(int mask, int[] gw, int[] yeol, int[] tti, int[] pee)
	{
		int s = 0;
		if ((mask & 1) != 0)
		{
			int g = RowCount(gw);
			// Three gwang count 2 when the rain gwang (44) is among them, else 3; four count 4 and
			// five count 15.
			if (g == 3) s += IndexInRow(gw, GWANG_RAIN) >= 0 ? 2 : 3;
			else if (g == 4) s += 4;
			else if (g >= 5) s += 15;
		}
		if ((mask & 2) != 0)
		{
			int n = RowCount(yeol);
			// Example: 5 cards give 1 point and 7 give 3.
			if (n >= 5) s += n - 4;
		}
		if ((mask & 4) != 0)
		{
			int n = RowCount(tti);
			if (n >= 5) s += n - 4;
		}
		if ((mask & 8) != 0)
		{
			int v = CountKind(8, gw, yeol, tti, pee);
			// The pi value comes from the pi row only. Example: 10 is worth 1 point and 12 is
			// worth 3.
			if (v >= 10) s += v - 9;
		}
		if ((mask & 16) != 0 && CountValue(yeol, 11) >= 3) s += 5;
		if ((mask & 32) != 0 && CountValue(tti, 8) >= 3) s += 3;
		if ((mask & 64) != 0 && CountValue(tti, 7) >= 3) s += 3;
		if ((mask & 128) != 0 && CountValue(tti, 6) >= 3) s += 3;
		return s;
	}

	private int SetEvent(int c, int old, int other)
	{
		if (c <= old) return 0;
		if (c >= 3) return 3;
		// A set has three cards, so two only count as a chance while the other player holds none
		// of it.
		if (c == 2 && other == 0) return 2;
		return 0;
	}

	/** m_MkCk counts and the block flags of both players after a row changed. */
	private void Recount()
	{
		RecountSelf();
		if (OtherPlayer != null) OtherPlayer.RecountSelf();
	}

	private void RecountSelf()
	{
		for (int k = 0; k < 4; k++)
		{
			m_MkCk[SET_MKCK[k]] = CountSet(k);
			// Values -3..0 are plain counts, since the other player holds at most three cards of a
			// set. Anything below -3 is the block marker set in SetGetCard, and it is left alone
			// until Game_Gostop consumes it.
			if (m_MkCkFlg[k + 2] >= -3)
				m_MkCkFlg[k + 2] = OtherPlayer == null ? 0 : -OtherPlayer.CountSet(k);
		}
		// The mission count needs game; without it m_MkCk[1] keeps its last value.
		if (game != null) m_MkCk[1] = CountMission(game.m_Mission);
	}

	/** Eaten cards that are mission cards of m. */
	private int CountMission(int[] m)
	{
		int c = 0;
		int[][] rows = Rows();
		for (int r = 0; r < 4; r++)
			for (int i = 0; i < rows[r].length && rows[r][i] != EMPTY; i++)
				if (IsMission(rows[r][i], m)) c++;
		return c;
	}

	/** The eaten rows: 0 gwang, 1 yeol, 2 tti, 3 pi. */
	private int[][] Rows()
	{
		// A new outer array on each call, but it shares the row arrays, so removals through it
		// change this player.
		return new int[][] {m_GetCard_gwang, m_Sort_GetCard_10, m_Sort_GetCard_tti, m_GetCard_pee};
	}

	private int CountSet(int k)
	{
		return CountValue(k == 0 ? m_Sort_GetCard_10 : m_Sort_GetCard_tti, SET_VALUE[k]);
	}

	private int SetKind(int card)
	{
		for (int k = 0; k < 4; k++)
			if (CardValue[card] == SET_VALUE[k]) return k;
		return -1;
	}

	/** Removes row[i] from this player and queues it for thief, recording it on this side. */
	private void TakeOut(int[] row, int i, GamePlayer thief)
	{
		int card = row[i];
		boolean pee = row == m_GetCard_pee;
		RemoveAt(row, i);
		int k = thief.QueueAdd(card);
		// The victim records the card at the same index k that the thief's queue used, so both
		// queues line up entry for entry. back_index keeps where the card lay in the victim's row.
		m_PicCard[k] = card;
		m_PicCard_back_index[k] = i;
		// Card 32 taken from the pi row must stay a double pi with the thief.
		// TakeCard_Send_MyEatCard reads this flag once and clears it.
		if (card == GUKJIN && pee) thief.recv32AsPee = true;
		Recount();
	}

	private int QueueAdd(int card)
	{
		// The queue must have a free slot; RowCount returns the index of the first EMPTY.
		int k = RowCount(m_PicCard);
		m_PicCard[k] = card;
		m_PicCard_Count[k] = 0;
		m_PicCard_back_index[k] = -1;
		m_PicCard_back_stack[k] = 0;
		return k;
	}

	private int[] RowOf(int card, int mode, int[] gw, int[] yeol, int[] tti, int[] pee)
	{
		if (card == GUKJIN && mode == 1) return pee;
		int v = CardValue[card];
		if (v > 100) return gw;
		if (v >= 10) return yeol;
		if (v >= 5) return tti;
		return pee;
	}

	private int[] RowByKind(int kind)
	{
		switch (kind)
		{
			case 5:	return m_GetCard_gwang;
			case 0: case 6: return m_Sort_GetCard_10;
			case 1: case 2: case 3: case 7: return m_Sort_GetCard_tti;
			case 4: case 8: return m_GetCard_pee;
		}
		return null;
	}

	private void RemoveEated(int card)
	{
		if (!RemoveFromRow(m_GetCard_gwang, card) && !RemoveFromRow(m_Sort_GetCard_10, card)
				&& !RemoveFromRow(m_Sort_GetCard_tti, card))
			RemoveFromRow(m_GetCard_pee, card);
	}

	private int CountKind(int kind, int[] gw, int[] yeol, int[] tti, int[] pee)
	{
		switch (kind)
		{
			case 0: return CountValue(yeol, 11);
			case 1: return CountValue(tti, 8);
			case 2: return CountValue(tti, 7);
			case 3: return CountValue(tti, 6);
			case 4:
			{
				int c = 0;
				for (int i = 0; i < pee.length && pee[i] != EMPTY; i++) if (IsDoubleClass(pee[i])) c++;
				return c;
			}
			case 5: return RowCount(gw);
			case 6: return RowCount(yeol);
			case 7: return RowCount(tti);
			case 8:
			{
				int v = 0;
				for (int i = 0; i < pee.length && pee[i] != EMPTY; i++) v += PeeValue(pee[i]);
				return v;
			}
			case 9: return RowCount(gw) + RowCount(yeol) + RowCount(tti) + RowCount(pee);
		}
		return 0;
	}

	/** Kind of a card in row r (0 gwang, 1 yeol, 2 tti, 3 pi): the row decides yeol, tti and pi (card 32 may sit in the pi row). */
	private boolean IsEatenKind(int r, int card, int kind)
	{
		switch (kind)
		{
			// The row decides, so card 32 moved to the pi row no longer counts as yeol.
			case 0: case 1: case 2: case 3: return r != 3 && CardValue[card] == SET_VALUE[kind];
			case 4: return r == 3 && IsDoubleClass(card);
			case 5: return r == 0;
			case 6: return r == 1;
			case 7: return r == 2;
			case 8: return r == 3;
			case 9: return true;
		}
		return false;
	}

	/** Kind of a card in the hand, by CardValue. */
	private boolean IsKind(int card, int kind)
	{
		if (kind == 9) return true;
		if (kind == 4) return IsDoubleClass(card);
		if (card >= 52) return false;
		int v = CardValue[card];
		switch (kind)
		{
			case 0: case 1: case 2: case 3: return v == SET_VALUE[kind];
			case 5: return v > 100;
			case 6: return v == 10 || v == 11;
			case 7: return v >= 5 && v < 10;
			case 8: return v < 5;
		}
		return false;
	}

	private static boolean IsDoubleClass(int card)
	{
		// Also includes the bonus cards 48..51, which IsService kind 1 leaves out.
		return card == GUKJIN || card == 41 || (card >= 47 && card < 52);
	}

	private static boolean IsService(int card, int kind)
	{
		if (kind == 0) return card >= 48 && card < 52;
		return card == GUKJIN || card == 41 || card == 47;
	}

	private static boolean IsMission(int card, int[] m)
	{
		for (int k = 0; k < m[8]; k++)
			if (m[k] == card) return true;
		return false;
	}

	private int PeeValue(int card)
	{
		// Card 32 always counts 2 here, whatever its CardValue.
		return card == GUKJIN ? 2 : CardValue[card];
	}

	/** What a card is worth to this player, for the computer's choices. */
	private int CardWorth(int card)
	{
		if (card >= 48) return card < 52 ? 8 : 0;
		int v = CardValue[card];
		int w;
		if (v > 100) w = 20;
		else if (v == 11) w = 10;
		else if (v >= 6 && v <= 8) w = 8;
		else if (v == 10) w = card == GUKJIN ? 7 : 6;
		else if (v == 5) w = 5;
		else if (v == 2) w = 5;
		else w = 3;
		int k = SetKind(card);
		// Holding two of the set means this card would be the third.
		if (k >= 0 && CountSet(k) == 2) w += 15;		// completes a set
		return w;
	}

	/** The floor pile whose bottom card has the card's month, or -1. */
	private static int FloorPile(BACKCARD[] bc, int n, int card)
	{
		for (int i = 0; i < n; i++)
		{
			// Only the bottom card decides the month of a pile.
			int b = bc[i].backCard[0].card;
			if (b != EMPTY && b < 48 && (b >> 2) == (card >> 2)) return i;
		}
		return -1;
	}

	private static int PileCount(BACKCARD b)
	{
		int c = 0;
		// Counts only normal cards, so EMPTY slots and any bonus card on the pile are not counted.
		for (int i = 0; i < 8; i++) if (b.backCard[i].card < 48) c++;
		return c;
	}

	private int CountValue(int[] row, int v)
	{
		int c = 0;
		for (int i = 0; i < row.length && row[i] != EMPTY; i++)
			if (row[i] < 52 && CardValue[row[i]] == v) c++;
		return c;
	}

	private static int RowCount(int[] row)
	{
		int i = 0;
		while (i < row.length && row[i] != EMPTY) i++;
		return i;
	}

	private static int IndexInRow(int[] row, int card)
	{
		for (int i = 0; i < row.length && row[i] != EMPTY; i++)
			if (row[i] == card) return i;
		return -1;
	}

	private static void AddToRow(int[] row, int card)
	{
		int n = RowCount(row);
		// A card beyond the row's length is not stored.
		if (n < row.length) row[n] = card;
	}

	private static boolean RemoveFromRow(int[] row, int card)
	{
		int i = IndexInRow(row, card);
		if (i < 0) return false;
		RemoveAt(row, i);
		return true;
	}

	private static void RemoveAt(int[] row, int i)
	{
		// Shifting left keeps the row packed. RowCount and IndexInRow stop at the first EMPTY and
		// depend on that.
		System.arraycopy(row, i + 1, row, i, row.length - i - 1);
		row[row.length - 1] = EMPTY;
	}

	private static void fill(int[] a, int v) { java.util.Arrays.fill(a, v); }
	private static void fill(byte[] a, int v) { java.util.Arrays.fill(a, (byte)v); }
}
