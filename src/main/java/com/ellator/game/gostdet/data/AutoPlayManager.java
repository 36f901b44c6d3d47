package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.lib.ClbUtil;

/**
 * Holds the auto-play switches and one queued input; every field is stored packed through ClbUtil
 * with Applet.testValue, so read and write them only through the getters and setters.
 */
public class AutoPlayManager
{
//member variable
	private int autoOn;		//자동모드 스위치변수
	private int speedOn;

	public static int AUTO_PLAY_AD_SEC = 600;

	private int nextKey;
	private int nextKeyParam;
	private long nextKeyTime;
	private int nextWork;
	private int nextWorkParam;

//setter, getter function
	public int GetAutoOn( ) { return (ClbUtil.GetUnpackValueCipher(Applet.testValue, autoOn)); }
	public void SetAutoOn( int _auto ) { autoOn = ClbUtil.PackValueCipher(Applet.testValue, _auto); }
	public int GetSpeedOn( ) { return (ClbUtil.GetUnpackValueCipher(Applet.testValue, speedOn)); }
	public void SetSpeedOn( int _speed ) { speedOn = ClbUtil.PackValueCipher(Applet.testValue, _speed); }

	public int GetNextKey( ) { return (ClbUtil.GetUnpackValueCipher(Applet.testValue, nextKey)); }
	public void SetNextKey( int _key ) { nextKey = ClbUtil.PackValueCipher(Applet.testValue, _key); }
	public int GetNextKeyParam( ) { return (ClbUtil.GetUnpackValueCipher(Applet.testValue, nextKeyParam)); }
	public void SetNextKeyParam( int _param ) { nextKeyParam = ClbUtil.PackValueCipher(Applet.testValue, _param); }
	/**
	 * Read the raw field through GetNextKeyTime; a direct read returns the packed value, not the
	 * delay.
	 */
	public long GetNextKeyTime( ) { return (ClbUtil.GetUnpackValueCipher(Applet.testValue, nextKeyTime)); }
	public void SetNextKeyTime( long _keyTime ) { nextKeyTime = ClbUtil.PackValueCipher(Applet.testValue, _keyTime); }
	/**
	 * Goes through get and set so the stored value stays packed; adding to the raw field would
	 * corrupt it.
	 */
	public void AddNextKeyTime( long _time ) { SetNextKeyTime( GetNextKeyTime() + _time); }

	public int GetNextWork( ) { return (ClbUtil.GetUnpackValueCipher(Applet.testValue, nextWork)); }
	public void SetNextWork( int _work ) { nextWork = ClbUtil.PackValueCipher(Applet.testValue, _work); }
	public int GetNextWorkParam( ) { return (ClbUtil.GetUnpackValueCipher(Applet.testValue, nextWorkParam)); }
	public void SetNextWorkParam( int _param ) { nextWorkParam = ClbUtil.PackValueCipher(Applet.testValue, _param); }
//public function
	public void Initialize( )
	{
		Init( );
	}
	public void Init( )
	{
		SetAutoOn(0);
		SetSpeedOn(0);
		SetNextKey(-1);
		SetNextKeyParam(0);
		// A very large delay keeps the empty queued key (-1) from firing right after Init.
		SetNextKeyTime( 100000000 );
	}
	public void Update( )
	{
	}
	public boolean ChangeAutoMode( )
	{
		// Any value other than 1 counts as off, so toggling always lands on exactly 0 or 1.
		if( GetAutoOn( ) != 1)
			SetAutoOn(1);
		else
			EndAutoMode( );

		return true;
	}
	public void EndAutoMode( )
	{
		SetAutoOn(0);
		SetSpeedOn(0);
		// Pushes the queued input far into the future rather than clearing it, so the key and work
		// values remain set.
		CancelNextInput( );
	}
	public boolean CheckAutoSpeedOn( ) {
		if( GetAutoOn( ) != 1)
			return false;
		if( GetSpeedOn( ) == 1)
			return true;
		return false;
	}
	public boolean ChangeAutoSpeed( ) {
		if( GetAutoOn( ) != 1)
			return false;
			
		// Speed can be switched off only while auto-play time remains; with none left, the call
		// falls through to the screen change below.
		if( (GetSpeedOn( ) == 1 && CharacterManager.defaultHeroData.GetAutoPlayTime() > 0) )
		{
			SetSpeedOn(0);
			return true;
		}
		if( CharacterManager.defaultHeroData.GetAutoPlayTime() > 0) {
			SetSpeedOn(1);
			return true;
		}
		else {// no auto-play time left
			// With no auto-play time left, the call still returns true after opening another
			// screen.
			Applet.changeNextScreenDirect(40, 1 , 0 , 16 , false);
			return true;
			
			
		}		
		
	}
	public boolean StartAutoSpeed( ) {
		if( CharacterManager.defaultHeroData.GetAutoPlayTime() <= 0)
			return false;
		SetAutoOn(1);
		SetSpeedOn(1);
		// Gives the first automatic input a short delay when speed mode starts.
		SetNextKeyTime(500);
		return true;
	}
	public void EndAutoSpeed( ) {
		SetSpeedOn(0);
	}
	public boolean PrepareNextInput( int action, int actionParam, int work, int workParam ) {
		SetNextKey( action );
		SetNextKeyParam( actionParam );
		SetNextWork( work );
		SetNextWorkParam( workParam );

		// Must run after SetNextWork, because the delay depends on the work just queued.
		ResetNextKeyTime( );

		return true;
	}
	public void CancelNextInput( ) {
		SetNextKeyTime( 1000000);
	}
	public void ResetNextKeyTime( ) {
		// Examples: normal mode with work 50 waits 3000; speed mode with other work waits 1000 +
		// 1000 = 2000.
		int delta = 3000;
		if( CheckAutoSpeedOn( ))
			delta = 1000;

		if( GetNextWork() == 50)
			delta += 0;
		else
			delta += 1000;

		SetNextKeyTime( delta );
	}
}
