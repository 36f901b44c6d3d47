/*
 * Holds up to 20 invite requests, each an enemy with a difficulty, a round count, a success flag,
 * a reward flag and its own NPC record. Every counter is kept in a form packed with ClbUtil using
 * Applet.testValue, so code must go through the Get/Set pairs. Save and load write and read the
 * packed values directly. CheckEndWeek rebuilds the list when the stored month or week changes,
 * then saves both the box state and one file per slot. Touch handling uses touch area 0: a first
 * tap selects a row, and a second tap makes that row curInviteData.
 */
package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.lib.ClbRms;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;

public class InviteBox {
	public InviteData[] inviteData;
	public InviteData curInviteData;
	public InviteData tempInviteData;
	public final static byte INVITE_LIST_MAXNUM = 20;
	public final static byte WAIT_LIST_MAXNUM = 20;
	public final static String fileName = "icd";
	public static short[] compensation_allin = {1, 3, 1, 1, 2, 1, 1, 4, 1, 1, 1, 1, 1, 5, 1, 1, 9, 1, 1, 0, 1, 1, 8, 1,
			1, 6, 1, 1, 7, 1, 2, 0, 1, 2, 1, 1, 2, 2, 1, 3, 0, 1, 1, 9, 2, 1, 0, 2, 1, 8, 2, 1, 6, 2, 1, 7, 2, 3, 0, 2};
	public byte []waitPlayerList;

	private int inviteListCnt;
	private int clearTotalCnt;	//----->전반 목표를 끝낸수
	private byte last_month;				//<----날짜가 바뀌면 새걸로 갖고오자.
	private byte last_week;				//<----날짜가 바뀌면 새걸로 갖고오자.
	private byte requestInit;				//요청 신청시 값.
	private short requestRunWeek;			//요청 목표주 

	/**
	 * Money share, in percent, for each difficulty index 0..2.
	 */
	private int[] MONEY_PERCENT;
	public int list_start_y;
	public int list_contents_height;
	public int curSelect;
	public int bGameOk;
	public int store_list_pos_y;

	public class InviteData
	{
		private short enemyIndex;		// 적 인덱스
		private byte difficult;		// 3단계 < 산만 > < 집중 > < 신중 >
		private short round;
		private short success;		//성공여부
		private byte reward;			//추가 보상 여부 < 보상수령 >, 1이면  보상 완료를 의미
		public GameCharInfo_Npc npc;
		
		/**
		 * npc must already exist; the constructor creates it.
		 */
		public void init()
		{
			SetEnemyIndex((short)0);
			SetDifficult ((byte)0);
			SetRound ((short)0);
			SetSuccess ((short)0);
			SetReward ((byte)0);
			npc.Initialize();
		}

		public InviteData()
		{
			npc = new GameCharInfo_Npc();		
		}
		/**
		 * _diff becomes the stored difficulty, while _reward, _money and _cIndex go to the NPC.
		 */
		public void Set( int _index, int _diff, long _reward, int _money, int _cIndex)
		{
			init();
			SetEnemyIndex((short)_index);
			SetDifficult((byte)_diff);
			npc.Init( _reward, _money, _cIndex, true);
		}
		/**
		 * Writes the packed field values as they are, so LoadData restores them without packing
		 * them again.
		 */
		public boolean SaveData()
		{
			ClbRms.writeShort(enemyIndex);
			ClbRms.writeByte(difficult);
			ClbRms.writeShort(round);
			ClbRms.writeShort(success);
			ClbRms.writeByte(reward);
			npc.SaveData();
			return true;
		}
		public boolean LoadData()
		{
			enemyIndex = (short)ClbRms.readShort();
			difficult = (byte)ClbRms.readByte();
			round = (short)ClbRms.readShort();
			success = (short)ClbRms.readShort();
			reward = (byte)ClbRms.readByte();
			npc.LoadData();
			return true;
		}
		public void Copy(InviteData p)
		{
			enemyIndex = p.enemyIndex;
			difficult = p.difficult;
			round = p.round;
			success = p.success;
			reward = p.reward;
			npc.copy(p.npc);
		}

		/**
		 * Returns 1 only on the call that first finds the NPC's money at zero or below; after
		 * success is set, it returns 0.
		 */
		public int CheckSuccess( )
		{
			if( GetSuccess() != 0 ) return 0;
			if( npc.GetMoney() <= 0 )
			{
				SetSuccess ((short)1);
				return 1;
			}
			return 0;
		}

		public short GetEnemyIndex()	{ return ClbUtil.GetUnpackValueCipher( Applet.testValue, enemyIndex); }
		public void SetEnemyIndex( short value)	{ enemyIndex = ClbUtil.PackValueCipher( Applet.testValue, value); }
		public byte GetDifficult()	{ return ClbUtil.GetUnpackValueCipher( Applet.testValue, difficult); }
		public void SetDifficult( byte value)	{ difficult = ClbUtil.PackValueCipher( Applet.testValue, value); }
		public short GetRound()	{ return ClbUtil.GetUnpackValueCipher( Applet.testValue, round); }
		public void SetRound( short value)	{ round = ClbUtil.PackValueCipher( Applet.testValue, value); }
		public void AddRound( short value)	{ SetRound ( (short)(GetRound() + value)); }
		public short GetSuccess()	{ return ClbUtil.GetUnpackValueCipher( Applet.testValue, success); }
		public void SetSuccess( short value)	{ success = ClbUtil.PackValueCipher( Applet.testValue, value); }
		public byte GetReward()	{ return ClbUtil.GetUnpackValueCipher( Applet.testValue, reward); }
		public void SetReward( byte value)	{ reward = ClbUtil.PackValueCipher( Applet.testValue, value); }
	}

	public InviteBox(){
		waitPlayerList = new byte[WAIT_LIST_MAXNUM];
		curInviteData = new InviteData();
		tempInviteData = new InviteData();
		MONEY_PERCENT = new int[3];
		MONEY_PERCENT[0] = 20;
		MONEY_PERCENT[1] = 40;
		MONEY_PERCENT[2] = 60;
		// Fills every slot with an empty record so that Save, Load and Copy can run on any index.
		if( inviteData == null )
		{
			inviteData = new InviteData[INVITE_LIST_MAXNUM];
			for( int i = 0; i < INVITE_LIST_MAXNUM; i ++ )
				inviteData[i] = new InviteData();
		}
	}
	public int GetInviteListCnt()	{ return ClbUtil.GetUnpackValueCipher( Applet.testValue, inviteListCnt); }
	public void SetInviteListCnt( int value)	{ inviteListCnt = ClbUtil.PackValueCipher( Applet.testValue, value); }
	public void AddInviteListCnt( int value)	{ SetInviteListCnt( GetInviteListCnt() + value ); }
	public int GetClearTotalCnt()	{ return ClbUtil.GetUnpackValueCipher( Applet.testValue, clearTotalCnt); }
	public void SetClearTotalCnt( int value)	{ clearTotalCnt = ClbUtil.PackValueCipher( Applet.testValue, value); }
	public void AddClearTotalCnt( int value)	{ SetClearTotalCnt( GetClearTotalCnt() + value ); }
	public byte GetLastMonth()	{ return ClbUtil.GetUnpackValueCipher( Applet.testValue, last_month); }
	public void SetLastMonth( byte value)	{ last_month = ClbUtil.PackValueCipher( Applet.testValue, value); }
	public byte GetLastWeek()	{ return ClbUtil.GetUnpackValueCipher( Applet.testValue, last_week); }
	public void SetLastWeek( byte value)	{ last_week = ClbUtil.PackValueCipher( Applet.testValue, value); }
	public byte GetRequestInit()	{ return ClbUtil.GetUnpackValueCipher( Applet.testValue, requestInit); }
	public void SetRequestInit( byte value)	{ requestInit = ClbUtil.PackValueCipher( Applet.testValue, value); }
	public short GetRequestRunWeek()	{ return ClbUtil.GetUnpackValueCipher( Applet.testValue, requestRunWeek); }
	public void SetRequestRunWeek( short value)	{ requestRunWeek = ClbUtil.PackValueCipher( Applet.testValue, value); }
	public void AddRequestRunWeek( short value)	{ SetRequestRunWeek( (short)(GetRequestRunWeek() + value)); }

	public void Initialize()
	{
		SetInviteListCnt ( 0);
		SetClearTotalCnt ( 0);
		SetLastMonth( (byte)0);
		SetLastWeek( (byte)0);
		SetRequestInit ( (byte)0);
		SetRequestRunWeek ( (short)0);
		Init();	
		// The wait list starts as 0..19 in order.
		for( int i = 0; i < WAIT_LIST_MAXNUM; i ++ )
			waitPlayerList[i] = (byte)(i);
	}
	public void Init()
	{
		Start();	
	}
	
	public void Start()
	{
		bGameOk = 0;
		curSelect = -1;
		store_list_pos_y = 0;
	}
	public void PrepareInitList()
	{
		// Resets the count so that the 20 adds below fill slots 0..19; AddInviteData refuses once
		// the count reaches 20.
		SetInviteListCnt((byte)0);
		for( int i = 0; i < INVITE_LIST_MAXNUM; i ++ )
		{
			// Slot i draws its enemy from a block of eight starting at i*8, and its money tier
			// from i/7: slots 0-6 get tier 0, 7-13 get tier 1, and 14-19 get tier 2. The stored
			// difficulty is i itself.
			Applet.inviteData.AddFreeInviteData( i*8+ClbUtil.Rand(8), i/7, i );
		}	
	}
	public boolean CheckEndWeek( int month, int week)
	{
		// Any change of month or week starts a new list; the new month and week are set before the
		// saves run.
		if( GetLastMonth() != month || GetLastWeek() != week )
		{
			SetLastMonth((byte)month);
			SetLastWeek((byte)week);
			PrepareInitList();
			SetRequestInit ((byte)0);		// 신청 초기값을 없앤다.
			Applet.SaveFile(7, 0, 0);
			SaveInviteDataAll();
			return true;
		}
		return false;
	}
	
	public boolean SaveDataAll()
	{
		ClbRms.writeInt(inviteListCnt);
		ClbRms.writeInt(clearTotalCnt);
		ClbRms.writeByte(last_month);
		ClbRms.writeByte(last_week);
		ClbRms.writeByte(requestInit);
		ClbRms.writeShort(requestRunWeek);
		ClbRms.writeByteArray(waitPlayerList, 0, WAIT_LIST_MAXNUM);
		return true;
	}
	public boolean LoadDataAll()
	{
		inviteListCnt = ClbRms.readInt();
		clearTotalCnt = ClbRms.readInt();
		last_month = (byte)ClbRms.readByte();
		last_week = (byte)ClbRms.readByte();
		requestInit = (byte)ClbRms.readByte();
		requestRunWeek = (short)ClbRms.readShort();
		ClbRms.readByteArray(waitPlayerList, 0, WAIT_LIST_MAXNUM);
		return true;
	}
	public boolean SaveInviteDataAll()
	{
		for( int i = 0; i < INVITE_LIST_MAXNUM; i ++ )
		{
			SaveInviteData( i );
		}
		return true;
	}

	public boolean LoadInviteDataAll()
	{
		for( int i = 0; i < INVITE_LIST_MAXNUM; i ++ )
		{
			LoadInviteData( i );
		}
		return true;
	}
	public boolean SaveInviteData(int id)
	{
		if( id < 0 || id >= INVITE_LIST_MAXNUM ) return false;
		// Each slot has its own record, named "icd_" plus the slot id; close is called even when
		// open fails.
		if (ClbRms.open( (fileName+"_") + id,true, 50))
		{
			inviteData[ id ].SaveData();
		}
		ClbRms.close();
		return true;
	}
	public boolean LoadInviteData(int id)
	{
		if( id < 0 || id >= INVITE_LIST_MAXNUM ) return false;
		if (ClbRms.open( (fileName+"_") + id,false, 50 ))
		{
			inviteData[ id ].LoadData();
		}
		ClbRms.close();
		return true;
	}	
	
	public void TouchSetting( int bNewInfo, int _index )
	{
		TouchScreen.mTouchArea[TouchScreen.touchArea_count++].SetTouchDragArea( 0, Graph.lcd_cw-335, Graph.lcd_ch-392, 670, 828, 0, 0, 0, 0);
		TouchScreen.dragTime = 50;		//뗀후 속도줄이는 시간.
		
		// Five rows fit on screen; with 20 entries the drag limit is -142*15 = -2130.
		int aa = (int)(GetInviteListCnt() - 5 );
		if( aa < 0 ) aa = 0;
		list_contents_height = 142;
		list_start_y = Graph.lcd_ch-320;
		TouchScreen.mTouchArea[0].minmax_height.x = -list_contents_height*aa;
		TouchScreen.mTouchArea[0].minmax_height.y = 0;
		// Restores a saved scroll position once, then clears it.
		if( store_list_pos_y != 0 )
			TouchScreen.mTouchArea[0].touchDragMove.y = TouchScreen.mTouchArea[0].curDrag.y = store_list_pos_y;
		store_list_pos_y = 0;
	}

	public boolean TouchClick(int x, int y)
	{
		// Taps count only while touch area 0 is the active one.
		if( TouchScreen.touchArea_value != 0 ) return false;
		int i;

		// Rows are 142 high; with no drag, a tap at list_start_y+100 gives 100+71 = 171, and
		// 171/142 = row 1.
		y = y - ((int)list_start_y - ((int)list_contents_height>>1) + TouchScreen.mTouchArea[0].curDrag.y);
		i = y / (int)list_contents_height;
		
		if( i >= 0 && i < GetInviteListCnt() )
		{
			// second tap on the selected entry picks it
			if( curSelect == i )
			{
				// curInviteData now refers to the array slot itself, so later changes to the slot
				// show through it, and a later delete that shifts slots changes what it holds.
				curInviteData = inviteData[curSelect];
				Applet.KeyPressReset();
				return true;
			}
			curSelect = i;
			Sound.SetEf(1);
		}
		return false;
	}
	public void InputKey(int key)
	{
		if( key == 0 ) return;
		if( Applet.KeyPressCheck(17) )
		{
			Sound.SetEf(2);
		}
		Applet.KeyPressReset();
	}

	public void Free()
	{
	}
	

	public int Update()
	{
		return 0;
	}
	/**
	 * Counts only the entries that became successful during this call, because CheckSuccess marks
	 * each one the first time.
	 */
	public int CheckSuccessAll()
	{
		int aa = 0;
		int nCnt = GetInviteListCnt();
		for( int i = 0; i < nCnt; i ++ )
		{
			if( inviteData[i].CheckSuccess() > 0 ) aa ++;
		}
		return aa;
	}
	/**
	 * Counts the entries that have not yet succeeded.
	 */
	public int CheckValidListCnt()
	{
		int count = GetInviteListCnt();
		int aa = 0;
		for( int i = 0; i < count; i ++ )
		{
			if( inviteData[i].GetSuccess() == 0 )aa++;
		}
		return aa;
	}
	public boolean DeleteInviteData(int id)
	{
		if( id < 0 || id >= GetInviteListCnt() ) return false;
		// The count is lowered first, so the loop stops at the new last index, and each move reads
		// slot i+1, which is at most the old last slot.
		AddInviteListCnt((byte)-1);
		int count = GetInviteListCnt();
		for( int i = id; i < count;  )
		{
			inviteData[i].Copy(inviteData[i+1]);
			i ++;
		}
		Applet.SaveFile(7, 0, 0);		
		return true;
	}

	public boolean AddFreeInviteData( int index ,int difficult, int _diff)
	{
		// GetCDataIndex2(0) gives the day that request strength is based on.
		int aa = Applet.GetCDataIndex2( 0 );

		// aa is clamped to 10..100, and the day is drawn from the 10 below it up to aa, so a
		// request stays near the player's progress.
		if( aa < 10 )
			aa = 10;
		else if( aa > 100 )
			aa = 100;
		int low = aa - 10;
		if( low < 0 )
			low = 0;
		// For example, 5 is clamped to 10, low becomes 0, and the day is drawn by Rand_2(0, 11).
		aa = ClbUtil.Rand_2(low, aa+1);
		if( index < 0 || index >= 480 )
			index = ClbUtil.Rand(480);

		if( difficult < 0 )
			difficult = 0;
		else if( difficult > 2 )
			difficult = 2;
		// Charge money is 20, 40 or 60 percent of the day's charging amount; the division is done
		// in long arithmetic.
		long value = CharacterManager.CharingMoneyByDay(aa) * MONEY_PERCENT[difficult] / 100L;
		int value2 = CharacterManager.GetDefMoneyByDay(aa);
		int cIndex = aa+30;
		// Base money is multiplied by 10 for tier 0 and by 5 for tier 1, and left as it is for
		// tier 2.
		if( difficult < 2 )
			value2 *= (2-difficult)*5;
			
		InviteData buf = new InviteData();
		buf.Set(index, _diff, value, value2, cIndex );
		return AddInviteData( buf );
	}
	public boolean AddInviteData( InviteData producible )
	{
		// Stores the given object itself in the next free slot, replacing the object that was
		// there.
		if( GetInviteListCnt() >= INVITE_LIST_MAXNUM ) return false;
		int cnt = GetInviteListCnt();
		inviteData[cnt] = producible;
		AddInviteListCnt((byte)1);
		return true;
	}		
}
