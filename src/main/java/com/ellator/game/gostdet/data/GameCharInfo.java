/*
 * Base type for a game character's money, win and loss counts, level, refill count, score money
 * and all-in count. Each value is stored packed through ClbUtil.PackValueCipher with
 * Applet.testValue and is unpacked on every read, so the fields must be changed only through the
 * setters. Subclasses supply creating, copying, loading and saving.
 */
package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.lib.ClbUtil;

public abstract class GameCharInfo
{
//member variable
	protected long		m_money;
	protected int		m_win, m_loss, m_Level;
	protected long      m_refillMoney;	
	protected int       scoreMoney;	
	protected short		m_AllInCnt;
	
	public long	m_AddMoney;
	
	public int	money_change_tick;
//setter, getter function
	public boolean HasMoney( ) {
		if( GetMoney() <= 0 )
			return false;
		else
			return true;
	}	
	
	public int GetRound() {
		return GetWinCnt()+GetLoseCnt();											
	}	
	
	public long GetMoney( ) { return (ClbUtil.GetUnpackValueCipher(Applet.testValue, m_money)); }
	public void SetMoney( long _money ) { m_money = ClbUtil.PackValueCipher(Applet.testValue, _money); }
	
	public boolean AddMoney( long _money )
	{	
		long curMoney = GetMoney();
		curMoney += _money; 

		// If a nonnegative amount wraps the sum below 0, the call returns true and stores nothing,
		// so the money and money_change_tick stay unchanged.
		if( _money >= 0 && curMoney < 0 )
			return true;

		// Stored money stays between 0 and 7999999999999999999: money 500 plus -800 stores 0, and
		// the call returns false.
		if(	curMoney > 7999999999999999999l ) curMoney = 7999999999999999999l;
		else if( curMoney <= 0 ) curMoney = 0;
		
		SetMoney( curMoney );
	
		// Set to 10 on every stored change, including one clamped to 0.
		money_change_tick = 10;
		
		if( curMoney > 0 )
			return true;
		return false;
	}
	public short GetAllinCnt( ) { return (ClbUtil.GetUnpackValueCipher(Applet.testValue, m_AllInCnt)); }
	public void SetAllinCnt( short _All ) { m_AllInCnt = ClbUtil.PackValueCipher(Applet.testValue, _All); }
	/**
	 * The sum is cast to short, so a count past 32767 wraps negative before it is packed.
	 */
	public void AddAllinCnt( int _All ) { SetAllinCnt((short)(GetAllinCnt() + _All)); }
	
	public long GetRefillMoneyCount() { return (ClbUtil.GetUnpackValueCipher(Applet.testValue, m_refillMoney)); }
	public void SetRefillMoneyCount( long _r ) { m_refillMoney = ClbUtil.PackValueCipher(Applet.testValue, _r); };
	
	public int GetScoreMoney()
	{
		return (ClbUtil.GetUnpackValueCipher(Applet.testValue, scoreMoney));
	}
	public void SetScoreMoney( int _money )
	{
		scoreMoney = ClbUtil.PackValueCipher(Applet.testValue, _money);
	}
	
	public int GetWinCnt( ) { return (ClbUtil.GetUnpackValueCipher(Applet.testValue, m_win)); }
	public void SetWinCnt( int _win ) { m_win = ClbUtil.PackValueCipher(Applet.testValue, _win); }
	public void AddWinCnt( int _win ) { SetWinCnt( GetWinCnt() + _win ); }
	public int GetLoseCnt( ) { return (ClbUtil.GetUnpackValueCipher(Applet.testValue, m_loss)); }
	public void SetLoseCnt( int _lose ) { m_loss = ClbUtil.PackValueCipher(Applet.testValue, _lose); }
	public void AddLoseCnt( int _lose ) { SetLoseCnt( GetLoseCnt() + _lose ); }
	public int GetLevel( ) { return (ClbUtil.GetUnpackValueCipher(Applet.testValue, m_Level)); }
	public void SetLevel( int _Level ) { m_Level = ClbUtil.PackValueCipher(Applet.testValue, _Level); }
	public void AddLevel( int _Level ) { SetLevel( GetLevel() + _Level ); }
//public function
	public abstract void Initialize( );
	public abstract void Init( long _money, int _point, int _level, boolean iswomanmode );
	public abstract void copy( GameCharInfo cinfo );

	public abstract int LoadData( );
	public abstract int SaveData( );
	public abstract void Set( int _win, int _loss, int _level, long _money );
}
