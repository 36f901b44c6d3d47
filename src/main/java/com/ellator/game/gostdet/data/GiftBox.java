/*
 * Keeps a list of up to 100 pending gifts, saves and loads it through ClbRms, and shows it as a
 * scrollable touch list on a panel that slides in and out. Start must run after the list is
 * filled, because it builds the row labels and the scroll limit from giftListCnt. The first tap on
 * a row selects it, and a second tap hands that gift to GameGiftBox.ApplyGift and removes it.
 * runState 1 slides the panel in, 0 keeps it still, and 2 slides it out, after which Update
 * returns 1.
 */
package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.game.GameGiftBox;
import com.ellator.game.gostdet.game.LanguageGlobal;
import com.ellator.game.gostdet.lib.ClbRms;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.myImage;

public class GiftBox {
	public int tick;
	public int runState;
	public static final byte GIFT_LIST_MAXNUM = 100;
	public GiftData[] giftData;
	public byte giftListCnt;
	public int list_start_y;
	public int list_contents_height;
	myImage imgTitle;
	public String[] giftStr;
	public GameGiftBox giftConnect;
	public int curSelect;

	public static final byte GIFT_SEND_ITEM_MAXNUM = 100;

	/**
	 * One gift record, saved as two bytes followed by two ints; LoadData must read them back in
	 * that same order.
	 */
	public class GiftData{
		public byte kind;
		public byte index;
		public int cnt;
		public int param;
		public GiftData(){
		}
		public void Set(int _kind, int _index, int _cnt, int _p)
		{
			kind = (byte)_kind;
			index = (byte)_index;
			cnt = _cnt;
			param = _p;
		}
		public boolean SaveData()
		{
			ClbRms.writeByte(kind);
			ClbRms.writeByte(index);
			ClbRms.writeInt(cnt);
			ClbRms.writeInt(param);
			return true;
		}
		public boolean LoadData()
		{
			kind = (byte)ClbRms.readByte();
			index = (byte)ClbRms.readByte();
			cnt = ClbRms.readInt();
			param = ClbRms.readInt();
			return true;
		}
		/**
		 * Copies the field values rather than the object, which lets DeleteGiftData shift entries
		 * down one slot.
		 */
		public void Copy(GiftData p)
		{
			kind = p.kind;
			index = p.index;
			cnt = p.cnt;
			param = p.param;
		}
		public String ToString()
		{
			String buf = "";
			return buf;
		}
	}

	public GiftBox(){
		giftData = new GiftData[GIFT_LIST_MAXNUM];
		giftConnect = new GameGiftBox();
	}
	/**
	 * runState 1 starts the slide-in animation, and curSelect -1 means no row is selected.
	 */
	public void init()
	{
		tick = 0;
		runState = 1;
		curSelect = -1;
	}
	public void initialize()
	{
		giftListCnt = 0;
		for( int i = 0; i < GIFT_LIST_MAXNUM; i ++ )
		{
			giftData[i] = null;
		}
	}
	
	public void Start()
	{
		init();
		// Six rows fit on screen, so only the rows beyond six can scroll; with 10 gifts, aa is 4
		// and the drag can reach -320.
		int aa = (int)(giftListCnt - 6);
		if( aa < 0 ) aa = 0;
		list_start_y = Graph.lcd_ch -250 + 14;
		list_contents_height = 80;
		TouchScreen.mTouchArea[0].minmax_height.x = -list_contents_height*aa;
		TouchScreen.mTouchArea[0].minmax_height.y = 0;
		
		// Needs giftData[0..giftListCnt-1] to be non-null; LoadData and AddGiftData fill those
		// slots.
		giftStr = new String[giftListCnt];
		for( int i = 0; i < giftListCnt; i ++ )
		{
			giftStr[i] = giftData[i].ToString();
		}	
	}
	public void Free()
	{
		giftStr = null;
		cons.SAFE_DELETE_IMAGE( imgTitle);
		imgTitle = null;
	}
	
	public boolean SaveData()
	{
		// The count is written first so that LoadData knows how many records follow.
		ClbRms.writeByte(giftListCnt);
		for( int i = 0; i < giftListCnt; i ++ )
		{
			giftData[i].SaveData();
		}	
		return true;
	}
	public boolean LoadData()
	{
		giftListCnt = (byte)ClbRms.readByte();
		
		for(int i = 0; i < giftListCnt; i ++ )
		{
			// Existing slot objects are reused, and only empty slots are allocated.
			if( giftData[i] == null )
				giftData[i] = new GiftData();
			giftData[i].LoadData();
		}
		return true;
	}
	public void TouchSetting()
	{
		TouchScreen.mTouchArea[TouchScreen.touchArea_count++].SetTouchDragArea( 0, Graph.lcd_cw, Graph.lcd_ch + 5, 690, 570, 1, 1, 0, 0);

		TouchScreen.dragTime = 50;		//뗀후 속도줄이는 시간.
		
		// Button id 17 is the close button; InputKey checks the same id.
		TouchScreen.mButton[ TouchScreen.button_count++].SetButton(17, Graph.lcd_cw, Graph.lcd_ch + 320, 200, 60, 1, 1, 0, 0);
	}
	public boolean TouchClick(int x, int y)
	{
		int checked_index = TouchScreen.mTouchArea[0].CheckDragArea(x,y);
		if(checked_index < 0)			//touch index가 아니다.
			return false;

		int i;
		// Rows are centred at list_start_y + n*80; with no drag, a tap at list_start_y+50 gives
		// 50+40 = 90, and 90/80 = row 1.
		y = y - ((int)list_start_y - ((int)list_contents_height>>1) + TouchScreen.mTouchArea[0].curDrag.y);
		i = y / (int)list_contents_height;
		
		if( i >= 0 && i < giftListCnt )
		{//local touch 좌표를 얻는다.

			if(curSelect != i)
			{
				curSelect = i;
				Sound.SetEf(1, 0);
			}
			else
			{
				// second tap on the selected entry applies and removes the gift
				giftConnect.ApplyGift(this, curSelect);
				// ApplyGift gets the index before the delete, because the delete shifts every
				// later entry down by one.
				DeleteGiftData( curSelect );
				
				//update string
				giftStr = new String[giftListCnt];
				// Row labels are rebuilt because the row indices changed after the delete.
				for( i = 0; i < giftListCnt; i ++ )
				{
					giftStr[i] = giftData[i].ToString();
				}	
				Sound.SetEf(0, 0);
			}
		}
		return true;
	}
	public void InputKey(int key)
	{
		if( key == 0 ) return;
		// Keys are ignored for the first five ticks, while the panel is still sliding in.
		if( tick < 5 ) return;
		if( Applet.KeyPressCheck(17))
		{
			runState = 2;
			tick = 0;
			Sound.SetEf(2, 0);
		}
		Applet.KeyPressReset();
	}
	public int Update()
	{
		tick++;
		if( runState == 2 )
		{
			// Returns 1 on the sixth tick of the slide-out, which tells the caller the box has
			// closed.
			if( tick > 5 )
			{
				return 1;
			}
			
		}
		else if( runState == 1 )
		{
			if( tick > 5 ) runState = 0;
		}
		return 0;
	}
	public void Paint()
	{
		int xx, yy, aa;
		xx = Graph.lcd_cw;
		yy = Graph.lcd_ch;
		if( runState != 2 )
		{
			// aa counts down from 5 to 0 while the panel slides in, and up from 0 to 5 while it
			// slides out; the panel sits 150*aa px left of centre, so it starts 750 px away.
			aa = 5 - (tick>5?5:tick);
		}
		else
			aa = (tick>5?5:tick);
		xx = xx-150*aa;
		Graph.SetColor( 0xff091113 );
		Graph.FillRect( xx, yy + 30, 690, 630, 1, 1);		//주체계작	
		Graph.SetClip( xx, yy - 280, Graph.lcd_w, 570, 1, 0);

		// Shows the empty-list message when there are no gifts.
		if( giftStr == null || giftListCnt <= 0 )
			Applet.DrawLargyShadowString( xx, yy, 1, 1, 0xffffffff, 0x0, LanguageGlobal.STR_SRC_ETC[5]);

		if( giftStr != null )
		{
			int y = list_start_y+TouchScreen.mTouchArea[0].touchDragMove.y;	
			for( int i = 0 ; i < giftListCnt; i ++ )
			{
				Graph.DrawImage( Applet.imgListBarNormal, xx, y, 0, curSelect==i?1:0, 0, 1, 1,0, null);	//list bar 
				Applet.tempString = ( (i+1)+". "+giftStr[ i ] );
				Applet.DrawShadowString( xx, y, 1, 1, 0xffffffff, 0x0, Applet.tempString);
				y += list_contents_height;
			}
		}	
		Graph.ResetClip();
		TouchScreen.mTouchArea[0].DrawScrollBar( 0, 0, 1, true, true);
		Applet.DrawTitleWindow( xx, yy, 700, 700, 1, 1, 0, 0, -1, imgTitle, null);	//주체계작	
		Applet.DrawBtnCommString( xx, yy + 320, 3, 13, 17, 0, 0);	// close (key 17 of TouchSetting)
	}
	
	public boolean DeleteGiftData(int id)
	{
		// Drops one from the count, then moves each later record down one slot.
		if( id < 0 || id >= giftListCnt ) return false;
		giftListCnt --;
		for( int i = id; i < giftListCnt;  )
		{
			giftData[i].Copy(giftData[i+1]);
			i++;
		}
		return true;
	}

	public boolean AddGiftData( int _kind, int _index, int _cnt, int _p )
	{
		// The gift is added only if GameGiftBox accepts its kind, index and count.
		if( giftConnect.CheckValidGift( _kind, _index, _cnt) == false ) return false;
		GiftData buf = new GiftData();
		buf.Set(_kind, _index, _cnt, _p);
		return AddGiftData( buf );
	}
	
	public boolean AddGiftData( GiftData producible )
	{
		// The limit equals the array length, so giftListCnt never indexes past giftData.
		if( giftListCnt >= GIFT_SEND_ITEM_MAXNUM ) return false;
		giftData[giftListCnt++] = producible;
		return true;
	}		
}
