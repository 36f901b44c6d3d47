/*
 * Runs one partner with a queue of up to five attack commands and two states. AddAttackCommand
 * appends to the queue. PutAttack takes the head into AddAttack, which enters STATE_ATTACK. Update
 * applies the hit on tick 44 and returns to normal after tick 60. Every attack value, the queue
 * and its count are stored through ClbUtil packing keyed by Applet.testValue, so they must go
 * through the getters and setters, not the raw fields.
 */
package com.ellator.game.gostdet.game;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.lib.ClbUtil;

public class GamePartner 
{
	// 파트너의 상태
	public static final byte STATE_NORMAL = 0;
	public static final byte STATE_ATTACK = 1;
	public static final byte STATE_MAXNUM = 2;
	
	public int  charIndex;							// 파트너 소녀 캐릭터 번호
	public byte state	   ;							// 파트너 소녀 상태
	/**
	 * state_tick is a byte and wraps after 127 while idle. Only STATE_ATTACK reads it, and that
	 * state ends after tick 60.
	 */
	public byte state_tick ;							// 상태의 tick
	public int  attackX	   ;							// 공격 시 캐릭터의 x 위치

	private int attackKind ;							// 공격 종류
	private int attackParam;							// 공격의 인자
	private int attackType ;							// 공격의 종류 ( 큰 공격 or 일반 공격)

	private int attackArrCnt;							// 공격 Array에 들어가 있는 공격의 개수
	private int[] attackArrKind  = new int[GamePartnarControl.ATTACK_ARR_MAX];
	private int[] attackArrParam = new int[GamePartnarControl.ATTACK_ARR_MAX];
	private int[] attackArrType  = new int[GamePartnarControl.ATTACK_ARR_MAX];
	
	public  int  voc_attackCnt;
	
	public void  Init(int index)
	{
		// Resetting the count empties the queue. Old array entries stay but are ignored.
		charIndex    = index;
		voc_attackCnt = 0;
		SetAttackArrCnt( 0 );
	}


	// 초기화합니다.
	public void Free(                   )
	{
		// A charIndex of -1 marks a freed slot, which GamePartnarControl skips.
		charIndex = -1;
	}


	// 상태를 변경합니다.
	public void ChangeState( int now )
	{
		int old = state;
		// Repeating the current state does nothing, so its tick keeps running.
		if( old == now ) return;

		if( now == STATE_ATTACK )
		{
			// attackX is fixed 240 left of the enemy's charPosX at the moment the attack starts.
			attackX = Applet.npcControl.enemy.charPosX - 240;
		}

		state = (byte)now;
		state_tick = 0;
	}
	

	// 파트너가 공격 할 명령을 내려줍니다.
	public void AddAttackCommand( int kind , int param , int type )
	{
		int cnt = GetAttackArrCnt();
		// When five commands are queued, a new one is dropped.
		if( cnt >= GamePartnarControl.ATTACK_ARR_MAX ) return;

		SetAttackArrKind ( cnt , kind  );
		SetAttackArrParam( cnt , param );
		SetAttackArrType ( cnt , type  );
		
		AddAttackArrCnt( 1 );
	}


	// 공격 명령을 수행합니다.
	public void PutAttack( )
	{
		// Runs the head entry, then copies the remaining cnt - 1 entries from index 1 to index 0
		// in all three arrays before lowering the count.
		if( GetAttackArrCnt() <= 0 ) return;

		AddAttack(GetAttackArrKind(0) , GetAttackArrParam(0) , GetAttackArrType(0) );

		if( GetAttackArrCnt() > 1 )
		{
			ClbUtil.memcpy( attackArrKind  , 1 , attackArrKind  , 0 , GetAttackArrCnt() - 1 );
			ClbUtil.memcpy( attackArrParam , 1 , attackArrParam , 0 , GetAttackArrCnt() - 1 );
			ClbUtil.memcpy( attackArrType  , 1 , attackArrType  , 0 , GetAttackArrCnt() - 1 );
		}

		AddAttackArrCnt( -1 );		
	}


	// 파트너가 고객을 공격하도록 명령을 내립니다.
	public void AddAttack( int kind , int param , int type )
	{
		// Kinds outside 0..19 are dropped. param outside 0..20 becomes 1, and type outside 0..1
		// becomes small.
		if( kind < 0 || kind >= 20 ) return;
		if( param < 0 || param > 20 )
		{
			param = 1;
		}

		if( type < 0 || type >= GamePartnarControl.ATK_TYPE_MAX ) type = 0;

		SetAttackKind ( kind  );
		SetAttackParam( param );
		SetAttackType ( type  );
		
		if( type == GamePartnarControl.ATK_TYPE_BIG )
		{
			// A big attack calls AddSceneGos now and again on tick 5 in Update.
			Applet.npcControl.AddSceneGos( kind , param , 0 );
		}

		ChangeState( STATE_ATTACK );
		
		ChangeFace( 6 );
	}

	
	// 캐릭터의 상태를 처리합니다.
	public void Update( )
	{
		// The tick advances before the switch, so the first Update after an attack starts sees
		// tick 1.
		state_tick++;
		
		switch( state )
		{
	
		//------------------------------------------------------
		case STATE_NORMAL :
			if( GetAttackArrCnt() > 0 )
			{
				// The queue is served only when the scene is in state 0 and no NPC attack or point
				// is active. No partner may be within its first 50 attack ticks.
				if( Applet.npcControl.GetSceneState( ) == 0 
				&&  Applet.npcControl.CheckIsNpcAttackAndPoint( ) == 0
				&&  Applet.partnerControl.GetPartnarAttackCntInnerTick( 50 ) == 0
				)
				{
					PutAttack( );
				}
			}
			break;
			
		//------------------------------------------------------
		case STATE_ATTACK :
			// After tick 60 the attack ends. The else chain checks only ticks 5 and 44.
			if( state_tick > 60 )
			{
				ChangeState( STATE_NORMAL );
			}
			else if( state_tick == 5 && GetAttackType() == GamePartnarControl.ATK_TYPE_BIG )
			{
				Applet.npcControl.AddSceneGos( GetAttackKind() , GetAttackParam() , 0 );
			}
			else if( state_tick == 44 )
			{
				// On tick 44, param is added to the enemy gauge, used as the coin count and passed
				// to the enemy's state 2.
				int param = GetAttackParam();
				int px    = Applet.npcControl.enemy.GetPosX( );
				
				Applet.npcControl.AddEnemyGage( param );

				// 코인을 발생합니다.
				Applet.sceneCoin.CoinGenerateByAttack( px , Applet.npcControl.window_y - 70 , param );
				
				Applet.npcControl.enemy.ChangeState( 2 , param , 0 );
				
				// Pushes the enemy 80 pixels and starts a -30 shake.
				Applet.npcControl.enemy.moveOffsetX += 80;
				Applet.npcControl.enemy.moveShakeX   = -30;
				
				Applet.npcControl.PlaySound( 22 );
			}
			break;
		}
	}

	
	// 표정을 바꾸어 줍니다.
	public void ChangeFace( int face )
	{
		// Only faces 0 to 6 are applied.
		if( face < 0 || face >= 7 ) return;

		CharacterManager.ChangeFace( charIndex , face );	
	}

	
	// 공격의 종류
	public int  GetAttackKind( ) 
	{
		// Each getter and setter pair round-trips its value through ClbUtil pack and unpack with
		// Applet.testValue.
		return ClbUtil.GetUnpackValueCipher( Applet.testValue , attackKind  );
	}
	
	public void SetAttackKind( int     kind ) 
	{
		attackKind  = ClbUtil.PackValueCipher( Applet.testValue , kind  );
	}
	
	
	// 공격의 인자
	public int  GetAttackParam( ) 
	{
		return ClbUtil.GetUnpackValueCipher( Applet.testValue , attackParam  );
	}
	
	public void SetAttackParam( int     param ) 
	{
		attackParam = ClbUtil.PackValueCipher( Applet.testValue , param  );
	}
	
	
	// 공격의 Type
	public int  GetAttackType( ) 
	{
		return ClbUtil.GetUnpackValueCipher( Applet.testValue , attackType  );
	}
	
	public void SetAttackType( int     type ) 
	{
		attackType = ClbUtil.PackValueCipher( Applet.testValue , type  );
	}
	
	
	// 공격의 Array 숫자
	public int  GetAttackArrCnt( ) 
	{
		return ClbUtil.GetUnpackValueCipher( Applet.testValue , attackArrCnt  );
	}
	
	public void SetAttackArrCnt( int     cnt ) 
	{
		attackArrCnt = ClbUtil.PackValueCipher( Applet.testValue , cnt  );
	}
	
	public void AddAttackArrCnt( int     cnt ) 
	{
		// Adds to the count by unpacking, adding and repacking.
		SetAttackArrCnt( GetAttackArrCnt() + cnt );
	}
	
	
	// 공격 Array안에 들어가 있는 Kind들
	public int  GetAttackArrKind ( int index ) 
	{
		// The array accessors pack and unpack per index through ClbUtil.
		return ClbUtil.GetUnpackCipherByIntArrayIndex( Applet.testValue , attackArrKind  , index );
	}
	
	public void SetAttackArrKind ( int index , int     value ) 
	{
		ClbUtil.SetPackCipherByIntArrayIndex( Applet.testValue , attackArrKind  , index , value );
	}
	
	
	// 공격 Array안에 들어가 있는 Param
	public int  GetAttackArrParam( int index ) 
	{
		return ClbUtil.GetUnpackCipherByIntArrayIndex( Applet.testValue , attackArrParam  , index );
	}
	
	public void SetAttackArrParam( int index , int     value ) 
	{
		ClbUtil.SetPackCipherByIntArrayIndex( Applet.testValue , attackArrParam  , index , value );
	}
	
	
	// 공격 Array안에 들어가 있는 Type
	public int  GetAttackArrType ( int index ) 
	{
		return ClbUtil.GetUnpackCipherByIntArrayIndex( Applet.testValue , attackArrType  , index );
	}
	
	public void SetAttackArrType ( int index , int     value ) 
	{
		ClbUtil.SetPackCipherByIntArrayIndex( Applet.testValue , attackArrType  , index , value );
	}
}
