package com.ellator.game.gostdet.canvas.data;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.data.GiftBox;
import com.ellator.game.gostdet.data.M_Compensation;

/**
 * The mailbox (screen 11). Its lists are GiftBox lists, whose screen (slide-in list, second tap
 * on a row takes the gift) is the mailbox screen; this class picks the list and passes the
 * screen calls on. The gift list is saved as file 12.
 */
public class View_MessageBox {
	/** Sender names, indexed by a gift's from value (5 = achievement reward). */
	public static String[] giftFromString;

	/**
	 * The list the screen shows and file 12 saves. friendGift is only counted.
	 */
	public GiftList gift = new GiftList();
	public GiftList friendGift = new GiftList();

	/**
	 * A GiftBox with the mailbox's list calls. A gift's kind, index and count are an
	 * M_Compensation triple, and its param holds the sender (from).
	 */
	public static class GiftList extends GiftBox {
		public int GetListCnt()
		{
			return giftListCnt;
		}

		/** Gifts still waiting on a mail server. This game has no mail server, so there are none. */
		public int GetListServerCnt()
		{
			return 0;
		}

		/**
		 * Puts a valid gift at pos (a pos past the end appends) and moves the later ones down.
		 * The message is not kept: a gift row shows its reward and its sender.
		 */
		public boolean AddGift(int pos, int kind, int param, int value, int from, String msg)
		{
			if( !AddGiftData(kind, param, value, from) ) return false;
			// AddGiftData has put the new gift in the last slot. It is taken from there and moved
			// up to pos.
			GiftData added = giftData[giftListCnt - 1];
			// A pos past the end keeps the gift last. For example, with 3 gifts after the add, pos
			// 7 becomes 2.
			if( pos > giftListCnt - 1 ) pos = giftListCnt - 1;
			// Shifts the gifts from pos on down by one. The last slot's old content is already
			// held in added, so nothing is lost.
			for( int i = giftListCnt - 1; i > pos; i-- )
				giftData[i] = giftData[i - 1];
			giftData[pos] = added;
			return true;
		}

		/**
		 * Rebuilds the rows the screen shows, in list order: the reward and, for a known
		 * sender, its name.
		 */
		public void RefreshOrder()
		{
			giftStr = new String[giftListCnt];
			for( int i = 0; i < giftListCnt; i++ )
			{
				GiftData g = giftData[i];
				giftStr[i] = M_Compensation.ToString(g.kind, g.index, g.cnt, 0);
				// A sender outside the name table (for example -1) shows the reward alone.
				if( g.param >= 0 && g.param < giftFromString.length )
					giftStr[i] += " - " + giftFromString[g.param];
			}
		}

		@Override
		public void Start()
		{
			super.Start();
			// giftStr has to match giftListCnt before the first Paint, so the rows are rebuilt
			// after GiftBox.Start.
			RefreshOrder();
		}

		/**
		 * A second tap takes the gift (GiftBox applies and removes it); the list is then saved
		 * and nothing stays selected, so the next tap cannot take the next gift at once.
		 */
		@Override
		public boolean TouchClick(int x, int y)
		{
			// The count before the click. A smaller count afterwards means a gift was taken.
			int cnt = giftListCnt;
			boolean ret = super.TouchClick(x, y);
			if( giftListCnt != cnt )
			{
				curSelect = -1;
				RefreshOrder();
				// Saved at once, so file 12 never still holds a gift that has already been
				// applied.
				Applet.SaveFile(12, 0, 0);
			}
			return ret;
		}
	}

	/** Opens the screen on the gift list (the menu passes 1; the friends' list is only counted). */
	public void init(int listKind)
	{
		// Area 0 keeps the scroll of the screen below (the request list); the mail opens at its top.
		TouchScreen.mTouchArea[0].curDrag.y = TouchScreen.mTouchArea[0].touchDragMove.y = 0;
		gift.Start();
	}

	/** More than 0 once the screen has slid out. */
	public int Update()
	{
		return gift.Update();
	}

	public void Paint()
	{
		gift.Paint();
	}

	public void InputKey(int key)
	{
		gift.InputKey(key);
	}

	public void TouchSetting(int state, int param)
	{
		TouchScreen.initTouch();
		// GiftBox.Start has set the scroll range of area 0.
		gift.TouchSetting();
	}

	public boolean TouchClick(int x, int y)
	{
		return gift.TouchClick(x, y);
	}

	/** File 12: the gift list. */
	public boolean SaveData()
	{
		return gift.SaveData();
	}

	public boolean LoadData()
	{
		return gift.LoadData();
	}
}
