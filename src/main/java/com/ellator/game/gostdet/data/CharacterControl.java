/*
 * Keeps one character's on-screen position and timed animation state, and advances it once per
 * frame through CharControl. A move pattern walks the position toward a destination and can apply
 * a queued state when it arrives. A shake generator adds a fading offset that swings back and
 * forth. A timed state, face and motion each fall back to 0 when their tick runs out. Face and
 * motion changes, the per-frame tick and Run are passed on to CharacterManager.character at the
 * given index, so that slot must exist before Init or CharControl is called.
 */
package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.lib.ClbMath;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.stVector2;

public class CharacterControl
{
//member variable
	public PixelOp char_pixel = new PixelOp( );

	public int charX;
	public int charY;

	public int face;
	public int faceTick;
	public int motion;
	public int motionTick;

	public int flip;
	public int offsetX;
	public int offsetY;

	public int state;
	public int stateTick;
	public int stateParam;
	public int stateParam2;
	public int stateParam3;
	public int stateParam4;
	
	/**
	 * Home point set by Init; RETURN_BASE and the last step of BETWEEN bring the character back
	 * here, and so does SetCharXY.
	 */
	public int charBaseX, charBaseY;
	
	//캐릭터 이동패턴처리
	public int movePattern;
	/**
	 * moveParam is the state applied on arrival when it is above 0, and moveParam2 is that state's
	 * tick; moveParam3/4 are the target point; BETWEEN waits at the target until moveTick passes
	 * moveParam5.
	 */
	public int moveParam;
	public int moveParam2;
	public int moveParam3;
	public int moveParam4;
	public int moveParam5;
	public int moveTick;
	public int moveStep;
	//캐릭터 진동생성기
	public int shake_x, shake_y;
	public int shake_gap;
	public int shake_cur_gap;
	public int shake_time;
	public int shake_inc_x;
	public int shake_inc_y;
	
	public int magnify;

	public static final byte CHAR_STATE_NORMAL = 0;
	public static final byte CHAR_STATE_SHAKE_VIRT = 1;
	public static final byte CHAR_STATE_SHAKE_HORZ = 2;
	public static final byte CHAR_STATE_BREAST_ANI = 3;
	public static final byte CHAR_STATE_MAXNUM = 4;
	
	public static final byte MOVE_PATTERN_NONE = 0;				
	public static final byte MOVE_PATTERN_RETURN_BASE = 1;
	public static final byte MOVE_PATTERN_TARGET = 2;
	public static final byte MOVE_PATTERN_BETWEEN = 3;
	public static final byte MOVE_PATTERN_MAXNUM = 4;
//public function
	public void Initialize( )
	{
		motion = -1;
	}

	public void Init( int personType, int x, int y, int motion_from_file )
	{
		Init( personType, x, y, 0, motion_from_file );
	}
	public void Init( int personType, int x, int y, int persondataIdx, int _motion )
	{
		magnify = 100;
		offsetY = 0;
		offsetX = 0;
		shake_y = 0;
		shake_x = 0;
		shake_time = 0;
		charBaseX = x;
		charBaseY = y;
		ChangeCharXY( personType, charBaseX, charBaseY );
		ChangeCharState( personType, CHAR_STATE_NORMAL, 0, 0, 0, 0, 0);
		ChangeCharFace( personType, persondataIdx, 0, false, false);
		SetMovePattern( personType, MOVE_PATTERN_NONE, 0, 0, 0, 0, 0 );
	}
	public void CharControl( int _gamernum )
	{	
//char move pattern
	if( movePattern != MOVE_PATTERN_NONE )
	{
			moveTick++;	
			int desX = 0, desY = 0;
			
			switch( movePattern )
			{
				case MOVE_PATTERN_NONE:
					
				break;
				case MOVE_PATTERN_RETURN_BASE:
					desX = charBaseX;
					desY = charBaseY;
				break;
				case MOVE_PATTERN_TARGET:
					desX = moveParam3;
					desY = moveParam4;
				break;
				case MOVE_PATTERN_BETWEEN:
					switch( moveStep )
					{
						case 0:
							desX = moveParam3;
							desY = moveParam4;
						break;
						case 1:
							// Step 1 aims at the current position, so the distance is 0 and every
							// call takes the arrival branch until the wait ends.
							desX = charX;
							desY = charY;		
						break;
						case 2:
							desX = charBaseX;
							desY = charBaseY;																												
						break;
					}
				break;
			}
	
			
			// From 10 or farther, the position moves 10 along the normalized direction; once
			// closer, it snaps onto the destination so the last step cannot overshoot.
			if( ClbMath.Distance2D( charX, charY, desX, desY) >= 10 )
			{
				stVector2 _vec = new stVector2( );
				_vec.x = desX - charX;
				_vec.y = desY - charY;
				ClbMath.NormalVector2D_fast( _vec );		
				int step = 10;
				charX += cons.UNFIX( _vec.x * step);
				charY += cons.UNFIX( _vec.y * step);
			}
			else
			{
				charX = desX;
				charY = desY;
				
				switch( movePattern )
				{
					case MOVE_PATTERN_NONE:
					
					break;
					case MOVE_PATTERN_RETURN_BASE:
					case MOVE_PATTERN_TARGET:
						// arrived: stop moving and apply the queued state
						ChangeMovePattern( MOVE_PATTERN_NONE, 0, 0 );
						if( moveParam > 0)
							ChangeCharState( _gamernum, moveParam, moveParam2, 0, 0, 0, 0);
					
					break;
					case MOVE_PATTERN_BETWEEN:
						switch( moveStep )
						{
							case 0:
								ChangeMovePattern( MOVE_PATTERN_BETWEEN, 1, 0 );
							break;
							case 1:
								// moveTick restarts at 0 when step 1 begins and goes up at the top
								// of each call, so with moveParam5 = 1 the switch to step 2
								// happens on the second call after that.
								if( moveTick  > moveParam5)
									ChangeMovePattern( MOVE_PATTERN_BETWEEN, 2, 0 );													
							break;
							case 2:
								// arrived: stop moving and apply the queued state
								ChangeMovePattern( MOVE_PATTERN_NONE, 0, 0 );
								if( moveParam > 0)
									ChangeCharState( _gamernum, moveParam, moveParam2, 0, 0, 0, 0);													
							break;
						}
					break;
				}
			}
	}
	
		//캐릭터 진동생성기
		if( shake_time > 0 )
		{
			// Triangle wave between -shake_gap and +shake_gap with a period of 4 * shake_gap
			// calls: for gap 2, shake_time 8, 7, 6, 5, 4 gives 2, 1, 0, -1, -2. shake_gap must be
			// nonzero while shake_time is positive, because it is the modulo base.
			shake_cur_gap = ( cons.ABS( ( (shake_gap<<1) - (shake_time % (shake_gap<<2) ) ) ) ) - shake_gap;
			shake_x = shake_cur_gap * shake_inc_x;
			shake_y = shake_cur_gap * shake_inc_y;
			
			shake_time--;
			
			if( shake_time == 0 )
			{
				shake_x = shake_y = 0;
			}
			else if( shake_time < 5 )
			{
				// Over the last four calls the offset is divided by 1, 2, 3 and then 4, so the
				// shake fades out before it is set to 0.
				shake_x /= ( 5 - shake_time );
				shake_y /= ( 5 - shake_time );
			}
		}
	
	
		//this state is generic, its use is defined externally
		if(stateTick > 0) {
			// A positive stateTick ends the state after that many calls and returns to
			// CHAR_STATE_NORMAL with all params 0; a tick of 0 or less keeps the state until it is
			// changed.
			if(--stateTick == 0) {
				ChangeCharState(_gamernum, 0, 0, 0, 0, 0, 0);
			}
		}
		
		if( state == CHAR_STATE_SHAKE_HORZ && stateParam != 0 )
		{
			offsetX  = stateParam;
			// Each call flips and halves the offset: stateParam 8 gives offsets 8, -4, 2, -1,
			// after which stateParam is 0 and the offset keeps its last value.
			stateParam = -(stateParam / 2);
		}
		if( state == CHAR_STATE_SHAKE_VIRT && stateParam != 0 )
		{
			offsetY = stateParam;
			stateParam = -(stateParam / 2);
		}

		if(faceTick != 0)
		{
			if(faceTick > 0)
			{
				faceTick--;
			}
			else
			{
				faceTick++;
			}
			if(faceTick == 0)
			{
				ChangeCharFace(_gamernum, 0, 0, false, false);
			}
		}


		if(motionTick != 0)
		{
			if(motionTick > 0)
			{
				motionTick--;
			}
			else
			{
				motionTick++;
			}
			if(motionTick == 0)
			{
				ChangeCharMotion(_gamernum, 0, 0, false, false);
			}
		}

		if( CharacterManager.character[_gamernum].charData != null )
			CharacterManager.character[_gamernum].charData.tick++;
		CharacterManager.character[_gamernum].Run( );
	}

	//캐릭터 이동패턴처리
	public void SetMovePattern( int _gamernum, int _move_pattern, int _move_param1, int _move_param2, int _move_param3, int _move_param4, int _move_param5 )
	{
		movePattern = _move_pattern;
		moveParam = _move_param1;
		moveParam2 = _move_param2;
		moveParam3 = _move_param3;
		moveParam4 = _move_param4;
		moveParam5 = _move_param5;
		moveTick = 0;
		moveStep = 0;
	}	
	//캐릭터 이동패턴 모드변경
	public void ChangeMovePattern( int _move_pattern, int _step, int _tick )
	{ 
		movePattern = _move_pattern;
		moveStep = _step;
		moveTick = _tick;
	}	
	//캐릭터 진동생성기
	public void SetShake( int _dis_var_x, int _dis_var_y, int _gap, int _time )
	{
		shake_inc_x = _dis_var_x;
		shake_inc_y = _dis_var_y;
		shake_time = _time;
		shake_gap = cons.ABS( _gap);
		shake_cur_gap = 0;
		shake_x = shake_y = 0;
	}				
	public void ChangeCharState( int _gamernum, int _state, int _tick, int field_3, int field_4, int field_5, int field_6)
	{ 
		if(_state < 0 || _state >= CHAR_STATE_MAXNUM)
		{
			return; 
		}

		state = _state; 
		stateTick = _tick; 
		stateParam = field_3; 
		stateParam2 = field_4;
		stateParam3 = field_5;
		stateParam4 = field_6;

	} 


	public void ChangeCharFace( int _gamernum, int _persondataIdx, int _tick, boolean _blink, boolean _actFromFaceChange ) 
	{
		face = _persondataIdx;
		faceTick = _tick;
	
		// A nonzero face with no positive tick gets 30 ticks, so CharControl later resets it to
		// face 0.
		if(_persondataIdx != 0 && _tick <= 0 )
			faceTick = 30; 
		
	
		CharacterManager.character[ _gamernum ].ChangeFace( face ); 

		if(_actFromFaceChange && face != 0)
		{
			// From step 0 the character moves 20 down from where it stands, waits, then goes to
			// its base point rather than back to where it started; moveParam 0 means no state is
			// applied on arrival.
			SetMovePattern( _gamernum, MOVE_PATTERN_BETWEEN, 0, 40, charX, charY + 20, 1);
		}
	}


	public void ChangeCharMotion( int _gamernum, int _motion, int _tick, boolean _blink, boolean _actFromFaceChange )
	{ 
		motion = _motion; 
		motionTick = _tick;

		if( _motion != 0 && _tick <= 0 ) 
			motionTick = 30; 
		
		CharacterManager.character[ _gamernum ].ChangeMotion( motion, _gamernum, 0 );

		if(_actFromFaceChange && motion != 0)
		{
			SetMovePattern( _gamernum, MOVE_PATTERN_BETWEEN, 0, 40, charX, charY + 20, 1);
		}
	}

	public void ChangeCharXY(int _gamernum, int x, int y)
	{
		charX = x;
		charY = y;
	}
	public void SetCharXY( int _gamernum )
	{
		if(_gamernum < 0 || _gamernum >= 250 )
			return;
		charX = charBaseX;
		charY = charBaseY;
	}
	public void AddCharXY(int x, int y)
	{
		charX += x;
		charY += y;
	}
}
