package com.ellator.game.gostdet.game.gostop;
import com.ellator.game.gostdet.cdata.GameInterface;


public class Game_Gostop implements GameInterface {
	
	public byte[] m_GameCard = new byte[52];
	public int[] m_Mission = new int[13];
	
	public int m_CardCur;

	public int cardMaxCount = 52;

	public BACKCARD[] m_BCard = new BACKCARD[12];

	
	public int CheckCardStackCard(int cardcnt)
	{
		// The stack is the tail of m_GameCard from m_CardCur up to cardMaxCount; the slots before
		// m_CardCur are not searched.
		if (cardcnt >= 52) return -1;
		for (int i = m_CardCur; i < cardMaxCount; i++)
			if (m_GameCard[i] == cardcnt) return i;

		return -1;
	}

	public int CheckCardBackCard(int cardcnt)
	{
		// Returns the index of the group holding the card, not its slot within that group.
		if (cardcnt >= 52) return -1;
		for (int i = 0; i < 12; i++) {
			// Each back-card group holds up to 8 slots; the value 100 marks the first empty slot
			// and ends the scan of that group, so cards after a 100 are never seen.
			for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
				if (m_BCard[i].backCard[j].card == cardcnt)
					return i;
			}
		}

		return -1;
	}


	public int IndexGameCardRange(int min, int max, int match)
	{
		// Both bounds are inclusive, unlike CountSpecialCardStackCard, whose max is exclusive.
		for (int i = min; i <= max; i++)
			if (m_GameCard[i] == match) return i;

		return -1;
	}

	public int IndexFamilyGameCardRange(int min, int max, int match, int num)
	{
		// A card's family is its code shifted right by 2, so codes 4f..4f+3 share family f; for
		// example codes 8 to 11 all give family 2.
		int f = match >> 2;
		// Here codes up to 51 are accepted, while the stack and back-card family methods reject
		// anything from 48 up.
		if (match >= 52) return -1;
		int c = 0;
		for (int i = min; i <= max; i++) {
			if ((m_GameCard[i] >> 2) == f) {
				// num selects the num-th match, counting from 0, so num 1 returns the second card
				// of the family within [min, max].
				if (num == c) return i;
				c++;
			}
		}
		return -1;
	}

	/**
	 * idx picks a card class: 0..3 match one CardValue (11, 8, 7, 6); 4 matches codes 32, 41 and
	 * 47..51; 5 values above 100; 6 values 10 or 11; 7 values 5..9; 8 values below 5; 9 any card.
	 * Any other idx returns -1.
	 */
	public int IndexSpecialGameCardRange(int min, int max, int idx, int num)
	{
		// 11 is the value for idx 0; the branch below replaces it for idx 1..3.
		int v = 11;
		int c = 0;

		switch (idx) {
		case 0:
		case 1:
		case 2:
		case 3:
			// idx 0..3 select the card values 11, 8, 7 and 6
			if (idx == 1) v = 8;
			else if (idx == 2) v = 7;
			else if (idx == 3) v = 6;
			for (int i = min; i <= max; i++) {
				if (CardValue[m_GameCard[i]] == v) {
					if (num == c) return i;
					c++;
				}
			}
			break;
		case 4:
			for (int i = min; i <= max; i++) {
				if ((m_GameCard[i] == 32) || (m_GameCard[i] == 41) ||
						(m_GameCard[i] >= 47 && m_GameCard[i] < 52)) {
					if (num == c) return i;
					c++;
				}
			}
			break;
		case 5:
			for (int i = min; i <= max; i++) {
				if (CardValue[m_GameCard[i]] > 100) {
					if (num == c) return i;
					c++;
				}
			}
			break;
		case 6:
			for (int i = min; i <= max; i++) {
				if ((CardValue[m_GameCard[i]] == 10) || (CardValue[m_GameCard[i]] == 11)) {
					if (num == c) return i;
					c++;
				}
			}
			break;
		case 7:
			for (int i = min; i <= max; i++) {
				if ((CardValue[m_GameCard[i]] >= 5) && (CardValue[m_GameCard[i]] < 10)) {
					if (num == c) return i;
					c++;
				}
			}
			break;
		case 8:
			for (int i = min; i <= max; i++) {
				if (CardValue[m_GameCard[i]] < 5) {
					if (num == c) return i;
					c++;
				}
			}
			break;
		case 9:
			for (int i = min; i <= max; i++) {
				if (num == c) return i;
				c++;
			}
			break;
		}

		return -1;
	}

	public int IndexFamilyCardStackCard(int match, int num)
	{
		int f = match >> 2;
		if (match >= 48) return -1;
		int c = 0;
		for (int i = m_CardCur; i < cardMaxCount; i++) {
			if ((m_GameCard[i] >> 2) == f) {
				if (num == c) return i;
				c++;
			}
		}
		return -1;
	}

	/**
	 * Same classes as IndexSpecialGameCardRange over the stack; a nonzero type returns the card
	 * code itself instead of its position.
	 */
	public int IndexSpecialCardStackCard(int idx, int num, int type)
	{
		int v = 11;
		int c = 0;

		switch (idx) {
		case 0:
		case 1:
		case 2:
		case 3:
			if (idx == 1) v = 8;
			else if (idx == 2) v = 7;
			else if (idx == 3) v = 6;
			for (int i = m_CardCur; i < cardMaxCount; i++) {
				if (CardValue[m_GameCard[i]] == v) {
					if (num == c) {
						// With type set, the return is a card code, so -1 still means not found
						// but 0 is a valid card.
						return (type != 0) ? (int)m_GameCard[i] : i;
					}
					c++;
				}
			}
			break;
		case 4:
			for (int i = m_CardCur; i < cardMaxCount; i++) {
				if ((m_GameCard[i] == 32) || (m_GameCard[i] == 41) || (m_GameCard[i] >= 47 && m_GameCard[i] < 52)) {
					if (num == c) {
						return (type != 0) ? (int)m_GameCard[i] : i;
					}
					c++;
				}
			}
			break;
		case 5:
			for (int i = m_CardCur; i < cardMaxCount; i++) {
				if (CardValue[m_GameCard[i]] > 100) {
					if (num == c) {
						return (type != 0) ? (int)m_GameCard[i] : i;
					}
					c++;
				}
			}
			break;
		case 6:
			for (int i = m_CardCur; i < cardMaxCount; i++) {
				if ((CardValue[m_GameCard[i]] == 10) || (CardValue[m_GameCard[i]] == 11)) {
					if (num == c) {
						return (type != 0) ? (int)m_GameCard[i] : i;
					}
					c++;
				}
			}
			break;
		case 7:
			for (int i = m_CardCur; i < cardMaxCount; i++) {
				if ((CardValue[m_GameCard[i]] >= 5) && (CardValue[m_GameCard[i]] < 10)) {
					if (num == c) {
						return (type != 0) ? (int)m_GameCard[i] : i;
					}
					c++;
				}
			}
			break;
		case 8:
			for (int i = m_CardCur; i < cardMaxCount; i++) {
				if (CardValue[m_GameCard[i]] < 5) {
					if (num == c) {
						return (type != 0) ? (int)m_GameCard[i] : i;
					}
					c++;
				}
			}

			break;
		case 9:
			for (int i = m_CardCur; i < cardMaxCount; i++) {
				if (num == c) {
					return (type != 0) ? (int)m_GameCard[i] : i;
				}
				c++;
			}

			break;
		}

		return -1;
	}

	/**
	 * Only the first slot of each group is checked, so the group's family is taken from its first
	 * card.
	 */
	public int IndexFamilyCard_BackCard(int match)
	{
		int f = match >> 2;
		if (match >= 48) return -1;
		for (int i = 0; i < 12; i++) {
			if ((m_BCard[i].backCard[0].card != 100) && ((m_BCard[i].backCard[0].card >> 2) == f)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * With type 0 the result is the group index, so several matches in one group all give the same
	 * i while each still advances c.
	 */
	public int IndexSpecialCard_BackCard(int idx, int num, int type)
	{
		int v = 11;
		int c = 0;

		switch (idx) {
		case 0:
		case 1:
		case 2:
		case 3:
			if (idx == 1) v = 8;
			else if (idx == 2) v = 7;
			else if (idx == 3) v = 6;
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if (CardValue[m_BCard[i].backCard[j].card] == v) {
						if (num == c) {
							return (type != 0) ? (int)m_BCard[i].backCard[j].card : i;
						}
						c++;
					}
				}
			}
			break;
		case 4:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if ((m_BCard[i].backCard[j].card == 32) || (m_BCard[i].backCard[j].card == 41) ||
							(m_BCard[i].backCard[j].card >= 47 && m_BCard[i].backCard[j].card < 52)) {
						if (num == c) {
							return (type != 0) ? (int)m_BCard[i].backCard[j].card : i;
						}
						c++;
					}
				}
			}
			break;
		case 5:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if (CardValue[m_BCard[i].backCard[j].card] > 100) {
						if (num == c) {
							return (type != 0) ? (int)m_BCard[i].backCard[j].card : i;
						}
						c++;
					}
				}
			}
			break;
		case 6:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if ((CardValue[m_BCard[i].backCard[j].card] == 10) || (CardValue[m_BCard[i].backCard[j].card] == 11)) {
						if (num == c) {
							return (type != 0) ? (int)m_BCard[i].backCard[j].card : i;
						}
						c++;
					}
				}
			}
			break;
		case 7:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if ((CardValue[m_BCard[i].backCard[j].card] >= 5) && (CardValue[m_BCard[i].backCard[j].card] < 10)) {
						if (num == c) {
							return (type != 0) ? (int)m_BCard[i].backCard[j].card : i;
						}
						c++;
					}
				}
			}
			break;
		case 8:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if (CardValue[m_BCard[i].backCard[j].card] < 5) {
						if (num == c) {
							return (type != 0) ? (int)m_BCard[i].backCard[j].card : i;
						}
						c++;
					}
				}
			}
			break;
		case 9:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if (num == c) {
						return (type != 0) ? (int)m_BCard[i].backCard[j].card : i;
					}
					c++;
				}
			}
			break;
		}

		return -1;
	}

	public int CountFamilyCardStackCard(int match)
	{
		int f = match >> 2;
		if (match >= 48) return -1;
		int c = 0;
		for (int i = m_CardCur; i < cardMaxCount; i++) {
			if ((m_GameCard[i] >> 2) == f) c++;
		}
		return c;
	}

	public int CountFamilyCardBackCard(int match)
	{
		int f = match >> 2;
		// -1 here means an out-of-range card, which is different from a count of 0.
		if (match >= 48) return -1;
		int c = 0;
		for (int i = 0; i < 12; i++)
			for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++)
				if ((m_BCard[i].backCard[j].card >> 2) == f) c++;
		return c;
	}

	public int CountSpecialCardStackCard(int idx)
	{
		return CountSpecialCardStackCard(idx, m_CardCur, cardMaxCount);
	}

	public int CountSpecialCardStackCard(int idx, int min, int max)
	{
		int mi = min;
		int ma = max;
		int v = 11;
		int c = 0;

		switch (idx) {
		case 0:
		case 1:
		case 2:
		case 3:
			if (idx == 1) v = 8;
			else if (idx == 2) v = 7;
			else if (idx == 3) v = 6;
			for (int i = mi; i < ma; i++) {
				if (CardValue[m_GameCard[i]] == v) {
					c++;
				}
			}
			break;
		case 4:
			for (int i = mi; i < ma; i++) {
				if ((m_GameCard[i] == 32) || (m_GameCard[i] == 41) || (m_GameCard[i] >= 47 && m_GameCard[i] < 52)) {
					c++;
				}
			}
			break;
		case 5:
			for (int i = mi; i < ma; i++) {
				if (CardValue[m_GameCard[i]] > 100) {
					c++;
				}
			}
			break;
		case 6:
			for (int i = mi; i < ma; i++) {
				if ((CardValue[m_GameCard[i]] == 10) || (CardValue[m_GameCard[i]] == 11)) {
					c++;
				}
			}
			break;
		case 7:
			for (int i = mi; i < ma; i++) {
				if ((CardValue[m_GameCard[i]] >= 5) && (CardValue[m_GameCard[i]] < 10)) {
					c++;
				}
			}
			break;
		case 8:
			for (int i = mi; i < ma; i++) {
				if (CardValue[m_GameCard[i]] < 5) {
					c++;
				}
			}
			break;
		case 9:
			// Unlike the other idx branches this does not scan the range; it returns (ma - 1) -
			// mi, one less than the number of slots in [mi, ma).
			c = (ma - 1) - mi;
			break;
		}
		return c;
	}

	public int CountSpecialCardBackCard(int idx)
	{
		int v = 11;
		int c = 0;

		switch (idx) {
		case 0:
		case 1:
		case 2:
		case 3:
			if (idx == 1) v = 8;
			else if (idx == 2) v = 7;
			else if (idx == 3) v = 6;
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if (CardValue[m_BCard[i].backCard[j].card] == v) {
						c++;
					}
				}
			}
			break;
		case 4:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if ((m_BCard[i].backCard[j].card == 32) || (m_BCard[i].backCard[j].card == 41) || (m_BCard[i].backCard[j].card >= 47 && m_BCard[i].backCard[j].card < 52)) {
						c++;
					}
				}
			}
			break;
		case 5:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if (CardValue[m_BCard[i].backCard[j].card] > 100) {
						c++;
					}
				}
			}
			break;
		case 6:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if ((CardValue[m_BCard[i].backCard[j].card] == 10) || (CardValue[m_BCard[i].backCard[j].card] == 11)) {
						c++;
					}
				}
			}
			break;
		case 7:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if ((CardValue[m_BCard[i].backCard[j].card] >= 5) && (CardValue[m_BCard[i].backCard[j].card] < 10)) {
						c++;
					}
				}
			}
			break;
		case 8:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if (CardValue[m_BCard[i].backCard[j].card] < 5) {
						c++;
					}
				}
			}
			break;
		case 9:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					c++;
				}
			}
			break;
		}
		return c;
	}

	/**
	 * A group counts when its third slot is filled, so at least three cards sit in it.
	 */
	public int CountBBak()
	{
		int c = 0;
		for (int i = 0; i < 12; i++) {
			if (m_BCard[i].backCard[2].card != 100) c++;
		}
		return c;
	}

	public int CountMissionCardBackCard(int idx) {
		int c = 0;

		switch (idx) {
		case 0:
			for (int i = 0; i < 12; i++) {
				// This loop runs all 8 slots and does not stop at the 100 marker, so empty slots
				// are compared against the mission cards too.
				for (int j = 0; j < 8; j++) {
					// m_Mission[8] holds how many entries of m_Mission, from index 0, are
					// compared; the break makes each slot count at most once even if the mission
					// list repeats a card.
					for (int k = 0; k < m_Mission[8]; k++) {
						if (m_BCard[i].backCard[j].card == m_Mission[k]) {
							c++;
							break;
						}
					}
				}
			}
			break;
		}
		return c;
	}

	public int CountMissionCardStackCard(int idx)
	{
		int i, j;
		int c = 0;

		switch (idx) {
		case 0:
			for (i = m_CardCur; i < cardMaxCount; i++) {
				// Same rule as the back-card count: m_Mission[8] is the length of the list to
				// match, and each stack card counts at most once.
				for (j = 0; j < m_Mission[8]; j++) {
					if (m_GameCard[i] == m_Mission[j]) {
						c++;
						break;
					}
				}
			}
			break;
		}
		return c;
	}

	/**
	 * Returns the group index of the idx-th such group, counting from 0, in the same order that
	 * CountBBak counts them.
	 */
	public int IndexBBak_BackCard(int idx) {
		int c = 0;
		for (int i = 0; i < 12; i++) {
			if (m_BCard[i].backCard[2].card != 100) {
				if (idx == c) return i;
				c++;
			}
		}

		return -1;
	}

	/**
	 * The swap happens only when both positions lie in the live stack [m_CardCur, cardMaxCount);
	 * it returns 1 on a swap and 0 otherwise, leaving the cards untouched.
	 */
	public int ChangeStackCardIndex(int from, int to) {
		if ((from >= m_CardCur) && (from < cardMaxCount) && (to >= m_CardCur) && (to < cardMaxCount)) {
			int v1 = m_GameCard[from];
			m_GameCard[from] = m_GameCard[to];
			// v1 holds the widened byte; the cast back to byte keeps the original code because
			// card codes fit in a byte.
			m_GameCard[to] = (byte)v1;
			return 1;
		}
		return 0;
	}


}
