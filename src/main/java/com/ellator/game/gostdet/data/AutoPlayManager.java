package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.game.gostop.GamePlayer;
import com.ellator.game.gostdet.game.gostop.Game_Gostop;
import com.ellator.game.gostdet.lib.ClbThreadSystem;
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
	/**
	 * One frame of the round (called from GameMain.Update while the game canvas runs). Speed mode
	 * spends the hero's auto-play time and ends when it is used up. While auto is on, each new
	 * decision of the human (work = game process, workParam = play state) queues its answer, and
	 * when the queued delay has run out the answer is pressed as a key for the next frame.
	 */
	public void Update( )
	{
		if( GetAutoOn( ) != 1)
			return;
		if( GameMain.gameState != GameMain.GAME_STATE_RUN || GameMain.runState != 0)
			return;

		long frameTime = 1000 / ClbThreadSystem.TICK_PER_SECOND;
		if( CheckAutoSpeedOn( ))
		{
			CharacterManager.defaultHeroData.AddAutoPlayTime( -frameTime );
			if( CharacterManager.defaultHeroData.GetAutoPlayTime() <= 0)
			{
				CharacterManager.defaultHeroData.SetAutoPlayTime( 0 );
				EndAutoSpeed( );
			}
		}

		Game_Gostop game = GameMain.gameGostop;
		if( GetNextWork( ) != game.m_CurrentPro || GetNextWorkParam( ) != game.m_PlayState)
		{
			PrepareNextInput( GetAutoInputKey( game ), 0, game.m_CurrentPro, game.m_PlayState );
			return;
		}

		AddNextKeyTime( -frameTime );
		if( GetNextKeyTime( ) > 0)
			return;

		// The answer is due: it is pressed once, then the same decision waits until the state moves on.
		CancelNextInput( );
		int key = GetAutoInputKey( game );
		if( key < 0)
			return;
		if( game.m_PlayState == 15)
		{
			// the card the computer's own routine would play from player 0's hand
			GamePlayer me = game.m_Player[0];
			me.MyCardStateSet( game.m_GameCard, game.cardMaxCount, (byte)game.m_CardCur );
			me.m_SelC = me.GetComPlayCard( game.m_Player[1], game.m_BCard, 12 );
		}
		Applet.postSendEvent( 100, key, 0, 0, 0, null );
	}
	/**
	 * The key that answers the human's current decision in the round, or -1 when the human has
	 * nothing to decide: 16 plays the selected card (state 15), 15 stops at go/stop (state 50),
	 * and 14/15 take the first/second floor card the computer's routine would take (states 51,
	 * 52; 53 keeps card 32 as it is).
	 */
	public int GetAutoInputKey( Game_Gostop game )
	{
		if( game.m_CurrentPro != 50 || game.m_GameFocus != 0 || game.m_CurPlayer != 0 || game.gameEvent.bAction)
			return -1;
		GamePlayer me = game.m_Player[0];
		switch( game.m_PlayState)
		{
		case 15:
			if( game.bCardSelectPrepareOk && game.powerItemApply == -1)
				return 16;
			return -1;
		case 50:
			if( !game.bTwoSelect && !game.bViewBoard)
				return 15;
			return -1;
		case 51:
		case 52:
			if( game.bTwoSelect || game.bViewBoard)
				return -1;
			if( me.ComSelectCardByTwo( game.m_Player[1], me.m_ChoCard[0], me.m_ChoCard[1]) == me.m_ChoCard[1])
				return 15;
			return 14;
		case 53:
			if( !game.bTwoSelect && !game.bViewBoard)
				return 14;
			return -1;
		}
		return -1;
	}
	public boolean ChangeAutoMode( )
	{
		// Any value other than 1 counts as off, so toggling always lands on exactly 0 or 1.
		if( GetAutoOn( ) != 1)
		{
			SetAutoOn(1);
			// forget the decision queued before auto was last switched off, so the current one
			// is answered again
			SetNextWork(-1);
		}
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
