package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.lib.ClbMath;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.stVector2;

/**
 * The cards in flight: a thrown card, the cards of a bomb, the deal, the turned-up card and the
 * service cards. Each card is a BIG_CARD_PART that flies from its start to its destination in a
 * fixed number of ticks.
 *
 * Update returns the highest index that landed this tick (cards land in the order they were set),
 * or -1. A landed card stays readable at that index until the next SetCard or Update, which drop
 * it from the list. mCnt counts the cards still flying, so it reaches 0 once every card has
 * landed.
 */
public class BIG_CARD {

	public static final int MAX_CARD			= 10;

	/** Flight length in ticks: a plain throw or the deal, the bomb cards (kept in the air long enough to overlap), a card moved by an item. */
	private static final int FLY_TICK			= 6;
	private static final int FLY_TICK_BOMB		= 12;
	private static final int FLY_TICK_MOVE		= 8;

	/**
	 * The parts are made once and only reordered after that.
	 */
	public BIG_CARD_PART[] bigCard = new BIG_CARD_PART[MAX_CARD];
	public int mCnt;

	public int throwHand_cur_x, throwHand_cur_y, throwHand_tick;
	public stVector2 throwHand_vec2 = new stVector2();

	/** Slots in the list: the flying cards plus the ones that landed on the last tick. */
	private int mUsed;

	public BIG_CARD()
	{
		for (int i = 0; i < MAX_CARD; i++)
			bigCard[i] = new BIG_CARD_PART();
	}

	public void init()
	{
		mCnt = 0;
		mUsed = 0;
		throwHand_tick = 0;
	}

	/**
	 * Drops the cards that landed. Parts are swapped by reference, so each keeps its own quad.
	 */
	private void Compact()
	{
		int n = 0;
		for (int i = 0; i < mUsed; i++)
		{
			// Cards that landed are moved behind the live ones.
			if (bigCard[i].mDelete != 0) continue;
			if (i != n)
			{
				BIG_CARD_PART t = bigCard[n];
				bigCard[n] = bigCard[i];
				bigCard[i] = t;
			}
			n++;
		}
		mUsed = n;
		mCnt = n;
	}

	/**
	 * flags picks the flight: 9 bomb cards, 512 an item move, 5/36 a set card (it grows on the
	 * way), the rest (256 the deal) plain. user 0/1 is a player and 2 the board; fromType 0/1
	 * is a player's hand and 2 the deck.
	 */
	public void SetCard(int sx, int sy, int card, int imgIdx, int backLayIdx, int dx, int dy, int flags, int user, int fromType)
	{
		// This drops the cards that landed on the last tick. The index returned by Update stays
		// valid only until this call.
		Compact();
		if (mUsed >= MAX_CARD)
			return;

		BIG_CARD_PART p = bigCard[mUsed];
		p.mStart_x = p.mCur_x = sx;
		p.mStart_y = p.mCur_y = sy;
		p.mDest_x = dx;
		p.mDest_y = dy;
		p.mCard_index = card;
		p.mIndex = imgIdx;
		p.mBackLay_index = backLayIdx;
		p.mEffect = flags;
		p.mUser = user;
		p.mTemp = fromType;
		p.mCount = 0;
		p.mCurScale = 100;
		p.mDelete = 0;
		// A card flies as soon as it is set; StartAni restarts it (the item move never calls it).
		switch (flags)
		{
			case 9:		p.mMaxTick = FLY_TICK_BOMB; break;
			case 512:	p.mMaxTick = FLY_TICK_MOVE; break;
			default:	p.mMaxTick = FLY_TICK; break;
		}
		mUsed++;
		mCnt++;
	}

	/**
	 * Starts the flight of card idx from its start point. A card thrown from a hand onto the board
	 * also sends the throwing hand after it.
	 */
	public void StartAni(int idx)
	{
		if (idx < 0 || idx >= mUsed) return;
		BIG_CARD_PART p = bigCard[idx];
		if (p.mDelete != 0) return;
		p.mCount = 0;
		p.mCur_x = p.mStart_x;
		p.mCur_y = p.mStart_y;

		// The hand follows only a card thrown from a player's hand that has a back layer, with
		// effect 1, 5 or 9.
		if (p.mTemp < 2 && p.mBackLay_index >= 0 && (p.mEffect == 1 || p.mEffect == 5 || p.mEffect == 9))
		{
			throwHand_cur_x = p.mStart_x;
			throwHand_cur_y = p.mStart_y;
			throwHand_vec2.x = p.mDest_x - p.mStart_x;
			throwHand_vec2.y = p.mDest_y - p.mStart_y;
			ClbMath.NormalVector2D_fast(throwHand_vec2);
			throwHand_tick = p.mMaxTick;
		}
	}

	/**
	 * Moves every card one tick and returns the highest index that landed, or -1. While the
	 * player holds a strike (Game_Gostop.cardStrikeState 1) the cards wait in the air, as the
	 * game holds its own tick count then.
	 */
	public int Update(int curPlayer)
	{
		Compact();
		// While the strike is held, no card moves and -1 is returned. Landed cards were still
		// dropped by Compact.
		if (GameMain.gameGostop != null && GameMain.gameGostop.cardStrikeState == 1) return -1;
		int landed = -1;
		for (int i = 0; i < mUsed; i++)
		{
			BIG_CARD_PART p = bigCard[i];
			p.mCount++;
			if (p.mCount >= p.mMaxTick)
			{
				p.mCount = p.mMaxTick;
				p.mCur_x = p.mDest_x;
				p.mCur_y = p.mDest_y;
				p.mCurScale = 100;
				p.mDelete = 1;
				mCnt--;
				// The loop runs upward, so this ends as the highest index that landed.
				landed = i;
				continue;
			}
			// Eases out: fast from the start, slowing onto the destination.
			int n = p.mMaxTick, t = p.mCount;
			// At n = 6 and t = 3, k / n² is 27 / 36, so the card is 75% of the way there at half
			// time.
			int k = t * (2 * n - t);
			p.mCur_x = p.mStart_x + (p.mDest_x - p.mStart_x) * k / (n * n);
			p.mCur_y = p.mStart_y + (p.mDest_y - p.mStart_y) * k / (n * n);
			if (p.mEffect == 5 || p.mEffect == 36 || p.mEffect == 9)
				p.mCurScale = 100 + 120 * t * (n - t) / (n * n);
			else
				p.mCurScale = 100;
		}
		return landed;
	}

	public void Draw(int curPlayer)
	{
		for (int i = 0; i < mUsed; i++)
		{
			BIG_CARD_PART p = bigCard[i];
			// A card that landed this tick is no longer drawn.
			if (p.mDelete != 0) continue;
			// The sheet holds 8 cards to a row in 96 x 144 cells. Image 10 is taken from (192,
			// 144).
			Graph.DrawImageScalePart(Applet.imgBoardCard, p.mCur_x, p.mCur_y, 95, 143,
					(p.mIndex % 8) * 96, (p.mIndex / 8) * 144, 0, 0, 0, p.mCurScale, p.mCurScale, 1, 1, 0, 0, null);
		}
	}
}
