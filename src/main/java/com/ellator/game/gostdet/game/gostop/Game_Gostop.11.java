package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.cdata.GameInterface;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.lib.ClbMath;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.stCoordinate;

public class Game_Gostop implements GameInterface{

	public int EQX, EQY;
	public byte[] m_GameCard = new byte[52];
	public int  m_CardCur, m_CardStrikePower, m_PushCnt;
	public int[] QY = new int[30];
	public int m_PickupCount, m_SoundIndex;
	public byte[] throwCardBuf = new byte[10];
	public byte[] throwCardBuf_index = new byte[10];
	public byte[] throwCardBuf_depth = new byte[10];
	public byte[] throwCardBuf_tick = new byte[10];
	public byte throwCardCount;	
	public int cardSendMoveState, m_CurPlayer, m_GameFocus;
	public int cardMaxCount = 52;
	public int cardSendMoveState_tick;

	public GamePlayer [] m_Player = new GamePlayer[2];
	public BACKCARD []  m_BCard = new BACKCARD[12];
	public int m_CurrentPro;

	public int pushMaxNum;

	public void DrawPickupCard()
	{
		int index=0;
		int qy=0;

		GamePlayer _cPlayer = m_Player[m_CurPlayer];
		if( m_CurPlayer == 0 ) 	qy = QY[7]-48;
		else					qy = QY[6]+48;

		// The bound is inclusive, so m_PicCard and its parallel arrays need at least
		// m_PickupCount+1 entries. A card value of 100 marks an empty slot.
		for( int i = 0; i <= m_PickupCount; i ++ ) {
			if( _cPlayer.m_PicCard[ i ] == 100 ) continue;
			// A non-negative index means the card is taken from a board pile. Otherwise the card
			// comes from the turned-up deck, with its screen position packed into
			// m_PicCard_back_stack.
			if(_cPlayer.m_PicCard_back_index[ i ]>=0)
			{
				BACKCARD_PART _cardPart = m_BCard[ _cPlayer.m_PicCard_back_index[i] ].backCard[ _cPlayer.m_PicCard_back_stack[ i ] ];

				int sx = _cardPart.off_x + m_BCard[ _cPlayer.m_PicCard_back_index[i] ].x;
				int sy = _cardPart.off_y + m_BCard[ _cPlayer.m_PicCard_back_index[i] ].y;;
				int dx = EatedCardByIndex_x( m_CurPlayer, GetCardGroup( CardValue[ _cPlayer.m_PicCard[ i ] ] ), _cPlayer.GetGroupCardCount( GetCardGroup( CardValue[ _cPlayer.m_PicCard[ i ] ] ) ) );
				int dy = EatedCardByIndex_y( m_CurPlayer, GetCardGroup( CardValue[ _cPlayer.m_PicCard[ i ] ] ), _cPlayer.GetGroupCardCount( GetCardGroup( CardValue[ _cPlayer.m_PicCard[ i ] ] ) ) );
				
				// Linear slide from the stacked position toward the player's eaten-card slot; the
				// divisor sets how many frames the move takes. With gameSpeedDownRate 0 it is 3,
				// so Count 0..3 gives 0, 1/3, 2/3 and the full distance.
				sx += ( dx - sx ) * _cPlayer.m_PicCard_Count[ i ]/(cons.gameSpeedDownRate[Applet.refreshIndex]*2+3);
				sy += ( dy - sy ) * _cPlayer.m_PicCard_Count[ i ]/(cons.gameSpeedDownRate[Applet.refreshIndex]*2+3);
				
				int angle=0;
				// The tilt halves on each of the first two frames (Count 0 keeps it, Count 1
				// halves it) and is dropped from Count 2 on.
				if( _cPlayer.m_PicCard_Count[ i ] < 2 )
					angle = _cardPart.angle >> _cPlayer.m_PicCard_Count[ i ];
				if( angle == 0 )
				{
					// An upright card is moved up-left by 3 pixels per stack depth, so cards from
					// one pile stay offset the same way they were drawn on the board.
					sx -= _cPlayer.m_PicCard_back_stack[ i ]*3;
					sy -= _cPlayer.m_PicCard_back_stack[ i ]*3;
					DrawBackCard( sx, sy, 0, _cPlayer.m_PicCard[ i ], 0, 0, 0, 0, true);
				}
				else 
				{
					DrawBackCard( sx ,sy, angle, _cPlayer.m_PicCard[ i ], 0, 0, 0, 0, true);
				}	
			}
			else
			{
				// start position packed as two unsigned 16-bit values: x low, y high
				int sx = _cPlayer.m_PicCard_back_stack[ i ] & 0xffff;
				// Upper half of the packed start position; masking with 0xffff strips sign bits
				// the arithmetic shift would copy down when the high bit is set.
				int sy = ( _cPlayer.m_PicCard_back_stack[ i ] >> 16 ) & 0xffff;

				int my;
				// The first four frames use a larger divisor, so the rise toward qy starts slowly
				// and then speeds up. The division happens before the multiply, so any remainder
				// is dropped each step.
				if( _cPlayer.m_PicCard_Count[ i ] < 4 )
				{
					my = sy + ( ( qy - sy ) / ( cons.gameSpeedDownRate[Applet.refreshIndex]*2+12 ) ) * _cPlayer.m_PicCard_Count[ i ] ;
				}	
				else	
				{	
					my = sy + ( ( qy - sy )/( cons.gameSpeedDownRate[Applet.refreshIndex]*2+8 ) ) * _cPlayer.m_PicCard_Count[ i ] ;
				}	
				sy=my;

				// The scale shrinks as Count grows: 100 + 5 per frame still left. With
				// gameSpeedDownRate 0 and Count 0 it is 130, and by Count 6 it is back to 100.
				index = ( cons.gameSpeedDownRate[Applet.refreshIndex]*2+6 - _cPlayer.m_PicCard_Count[ i ] );
				int mw = 100 + index * 5;
				int mh = mw;

				Graph.DrawImageScalePart( Applet.imgBoardCard, sx, sy, 95, 143,  ( cardImgIdx[ _cPlayer.m_PicCard[i] ] % 8 ) * 96, ( cardImgIdx[ _cPlayer.m_PicCard[i] ] / 8 ) * 144, 0, 0, 0, mw, mh, 1, 1, 0, 0, null );
			}
		}
	}

 
	public byte PY_GetTurnupCard()
	{
		byte card=m_GameCard[ m_CardCur ];
		// The dealt slot is overwritten with 100, the empty marker, and the cursor moves on. No
		// bound is checked, so m_CardCur must stay below the 52 cards.
		m_GameCard[ m_CardCur++ ] = 100;
		return card;
	}


	public void PY_ChoiceSendBack( int send_card, int get_card )
	{
		int i = 1;
		cardSendMoveState=1;
		// A send_card of 100 means the card matches nothing, so it goes into the first empty pile.
		// When no pile is free, the search below looks for a slot already holding 100.
		if( send_card == 100 )
		{
			for( int ss = 0; ss < 12; ss++ )
			{
				if( m_BCard[ ss ].backCard[ 0 ].card == 100 ) 
				{
					m_BCard[ ss ].backCard[ 0 ].card = get_card;
					m_SoundIndex = 10;
					SetEGXY( ss );
					return;
				}
			}
		}
		for( int ss = 0; ss < 12; ss++)
		{
			for(int ii = 0; ii < 8; ii++)
			{
				if( m_BCard[ ss ].backCard[ ii ].card == send_card )
				{
					if( send_card == 100 ) 
					{
						m_BCard[ ss ].backCard[ ii ].card = get_card;
						m_SoundIndex = 10;
						return;
					}
					else
					{
						// A match puts the card into the first empty slot at depth 1 or more. If
						// all seven are full the card is dropped, but the sound and effect
						// position are still set.
						for( i = 1; i < 8; i++ )
						{
							if( m_BCard[ ss ].backCard[ i ].card == 100 )
							{
								m_BCard[ ss ].backCard[ i ].card = get_card;
								break;
							}
						}
						m_SoundIndex = 8;
						SetEGXY( ss );
						return;
					}
				}
			}
		}
	}
	public void PY_SendBack_BigCard( BIG_CARD_PART _bigCardObj )
	{
		cardSendMoveState=1;
		cardSendMoveState_tick=0;
		// An index of -1 means there is no target pile; only the move state is reset.
		if( _bigCardObj.mBackLay_index == -1 ) return; 

		// An empty pile gets the card at depth 0 with scale 90. Update_CardSendMove sets that back
		// to 100, which gives a one-frame landing pop.
		if( m_BCard[ _bigCardObj.mBackLay_index ].backCard[ 0 ].card == 100 )
		{
			m_BCard[ _bigCardObj.mBackLay_index ].backCard[ 0 ].Reset();
			m_BCard[ _bigCardObj.mBackLay_index ].backCard[ 0 ].card = _bigCardObj.mCard_index;
			m_BCard[ _bigCardObj.mBackLay_index ].backCard[ 0 ].scale = 90;

			SetEGXY( _bigCardObj.mBackLay_index );
			if( m_CurrentPro == 50 && m_GameFocus == 0 )
			{
				Applet.AddEffectList( 6, EQX, EQY, 0 ,0,0);
				m_SoundIndex = 10;
			}	
			return;
		}

		for( int i = 0; i < 8; i ++ )
		{
			if( m_BCard[ _bigCardObj.mBackLay_index ].backCard[ i ].card != 100 ) continue;
			
			m_BCard[ _bigCardObj.mBackLay_index ].backCard[ i ].card = _bigCardObj.mCard_index;
	
			// The push comes from the throw direction, one fifteenth of the start-to-destination
			// distance.
			int ox = ( _bigCardObj.mDest_x - _bigCardObj.mStart_x )/15;
			int oy = ( _bigCardObj.mDest_y - _bigCardObj.mStart_y )/15;
	
			// A strike power above zero is used once and cleared. It adds a jitter of up to 35
			// away from the throw direction, or ±18 when an axis is zero. The result is then
			// clamped to ±48.
			if( m_CardStrikePower > 0 )
			{
				m_CardStrikePower = 0;
				if( ox > 0)      ox += ClbUtil.Rand( 36 );
				else if( ox < 0) ox -= ClbUtil.Rand( 36 );
				else             ox += (ClbUtil.Rand( 36 ))-18;
	
				if( oy > 0)      oy += ClbUtil.Rand( 36 );
				else if( oy < 0) oy -= ClbUtil.Rand( 36 );
				else             oy += (ClbUtil.Rand( 36 ))-18;
	
				if( ox > 16*3)     ox = 16*3;
				else if( ox <-16*3) ox =-16*3;
	
				if( oy > 16*3)     oy = 16*3;
				else if( oy <-16*3) oy =-16*3;
	
				m_BCard[ _bigCardObj.mBackLay_index ].backCard[ i ] .forceVec.x = cons.FIX( ox );
				m_BCard[ _bigCardObj.mBackLay_index ].backCard[ i ] .forceVec.y = cons.FIX( oy );
				// The spin runs against the horizontal direction of the push. It grows with the
				// push length: half the distance, plus up to about 10.
				m_BCard[ _bigCardObj.mBackLay_index ].backCard[ i ] .forceAngle = ( ox > 0 )?-(ClbUtil.Rand_2( 0, (ClbMath.Distance2D( 0 ,0,ox, oy)>> 1) + 1)+ClbUtil.Rand_2( 0, 10 )):(ClbUtil.Rand_2( 0, (ClbMath.Distance2D( 0, 0,ox, oy)>> 1) + 1)+ClbUtil.Rand_2( 0, 10 ));
			} else {
				if( ox > 0 )      ox += ClbUtil.Rand( 9+9);
				else if( ox < 0 ) ox -= ClbUtil.Rand( 9+9);
				else			  ox +=( ClbUtil.Rand( 9+9)-9);
				if( oy > 0 )      oy += ClbUtil.Rand( 9+9);
				else if( oy < 0 ) oy -= ClbUtil.Rand( 9+9);
				else			  oy += ( ClbUtil.Rand( 9+9 )-9);
	
				// Multiplying by 0.75 through shifts: for example ox = 20 gives 10 + 5 = 15.
				ox =(( ox >> 1 )+( ox >> 2 ) );
				oy =( ( oy >> 1 )+( oy >> 2 ) );
	
				m_BCard[ _bigCardObj.mBackLay_index ].backCard[ i ] .forceVec.x = cons.FIX( ox );
				m_BCard[ _bigCardObj.mBackLay_index ].backCard[ i ] .forceVec.y = cons.FIX( oy );
				m_BCard[ _bigCardObj.mBackLay_index ].backCard[ i ] .forceAngle = ( ox > 0 )?-(ClbUtil.Rand_2( 0, (ClbMath.Distance2D( 0, 0, ox, oy )>> 1)+1) + ClbUtil.Rand_2( 0, 5)):(ClbUtil.Rand_2( 0, (ClbMath.Distance2D( 0 , 0, ox, oy )>> 1 )+1)+ClbUtil.Rand_2( 0, 5));
			}

			m_BCard[ _bigCardObj.mBackLay_index ].backCard[ i ].off_x = m_BCard[ _bigCardObj.mBackLay_index ].backCard[ i ].off_y = 0;
			for (int j = 0; j < 4; j++) {
				stCoordinate.copy(m_BCard[ _bigCardObj.mBackLay_index ].backCard[ i ].coord[j], _bigCardObj.quadObj.coord[j]);	
			}
		
			// Cards already in the pile are nudged by the new card. Depth 1 hands half its push to
			// the card below it. Deeper cards spread a push that gets weaker with distance, plus
			// some random scatter.
			if( i == 1 )
			{
				m_BCard[ _bigCardObj.mBackLay_index ].backCard[ 0 ].forceVec.x = ( m_BCard[ _bigCardObj.mBackLay_index ].backCard[ 1 ].forceVec.x >> 1 );
				m_BCard[ _bigCardObj.mBackLay_index ].backCard[ 0 ].forceVec. y = ( m_BCard[ _bigCardObj.mBackLay_index ].backCard[ 1 ].forceVec.y >> 1 );
			}
			else if( i == 2 )
			{
				m_BCard[ _bigCardObj.mBackLay_index ].backCard[ 1 ].forceVec.x += ( m_BCard[ _bigCardObj.mBackLay_index ].backCard[ 2 ].forceVec.x >> 1 );
				m_BCard[ _bigCardObj.mBackLay_index ].backCard[ 1 ].forceVec.y += ( m_BCard[ _bigCardObj.mBackLay_index ].backCard[ 2 ].forceVec.y >> 1 );
		
				if( m_BCard[ _bigCardObj.mBackLay_index ].backCard[ 0 ].angle != 0 || m_BCard[ _bigCardObj.mBackLay_index ].backCard[ 1 ].angle != 0 )
				{
					int dist = ClbMath.Distance2D( 0, 0,  m_BCard[ _bigCardObj.mBackLay_index ].backCard[ i ].forceVec.x, m_BCard[ _bigCardObj.mBackLay_index ].backCard[ i ].forceVec.y);
					m_BCard[ _bigCardObj.mBackLay_index ].backCard[ 1 ].forceVec.x += (ClbUtil.Rand( dist )-(dist>>1) );
					m_BCard[ _bigCardObj.mBackLay_index ].backCard[ 1 ].forceVec.y += (ClbUtil.Rand( dist )-(dist>>1) );
					m_BCard[ _bigCardObj.mBackLay_index ].backCard[ 1 ].forceAngle = (ClbUtil.Rand( 10+10 )-10 );
				}
			}
			else if( i >= 3 )
			{
				int dist = ClbMath.Distance2D( 0 ,0, m_BCard[ _bigCardObj.mBackLay_index ].backCard[ i ].forceVec.x, m_BCard[ _bigCardObj.mBackLay_index ].backCard[ i ].forceVec.y);
				if( m_BCard[ _bigCardObj.mBackLay_index ].backCard[ 1 ].angle !=0 || m_BCard[ _bigCardObj.mBackLay_index ].backCard[ 2 ].angle !=0 )
				{
					for( int j=i-1; j > 0; j-- )
					{
						// When the pile is already tilted, only depths 1..4 are disturbed, and
						// with half the random spread.
						if( j <= 4 )
						{
							int px = m_BCard[ _bigCardObj.mBackLay_index ].backCard[ i ].forceVec.x/( i-j );
							int py = m_BCard[ _bigCardObj.mBackLay_index ].backCard[ i ].forceVec.y/( i-j );
							m_BCard[ _bigCardObj.mBackLay_index ].backCard[ j ].forceVec.x += ClbUtil.Rand_2( px >> 1, px );
							m_BCard[ _bigCardObj.mBackLay_index ].backCard[ j ].forceVec.y += ClbUtil.Rand_2( py >> 1, py );
							m_BCard[ _bigCardObj.mBackLay_index ].backCard[ j ].forceVec.x += (ClbUtil.Rand( dist >> 1 )-(dist>>2) );
							m_BCard[ _bigCardObj.mBackLay_index ].backCard[ j ].forceVec.y += (ClbUtil.Rand( dist >> 1 )-(dist>>2) );
							m_BCard[ _bigCardObj.mBackLay_index ].backCard[ j ].forceAngle += ( ClbUtil.Rand( 10*j )-(5*j) );
						}	
					}
				}
				else
				{
					for( int j = i-1; j > 0; j-- )
					{
						int px = m_BCard[ _bigCardObj.mBackLay_index ].backCard[ i ].forceVec.x/( i-j );
						int py = m_BCard[ _bigCardObj.mBackLay_index ].backCard[ i ].forceVec.y/( i-j );
						m_BCard[ _bigCardObj.mBackLay_index ].backCard[ j ].forceVec.x += ClbUtil.Rand_2( px >> 1, px );
						m_BCard[ _bigCardObj.mBackLay_index ].backCard[ j ].forceVec.y += ClbUtil.Rand_2( py >> 1, py );
						m_BCard[ _bigCardObj.mBackLay_index ].backCard[ j ].forceVec.x += (ClbUtil.Rand( dist )-(dist>>1) );
						m_BCard[ _bigCardObj.mBackLay_index ].backCard[ j ].forceVec.y += (ClbUtil.Rand( dist )-(dist>>1) );
						m_BCard[ _bigCardObj.mBackLay_index ].backCard[ j ].forceAngle = ( ClbUtil.Rand( 90 )-45 );
					}
				}
			}
		
			Update_CardSendMove();
			m_SoundIndex = 8;
	
			SetEGXY( _bigCardObj.mBackLay_index );
			if( m_CurrentPro == 50 && m_GameFocus == 0 )
				Applet.AddEffectList( 7, EQX, EQY, 0 ,0,0);
	
			// The throw is recorded for later playback. The buffers hold 10 entries and
			// throwCardCount is never reset here, so it must be cleared elsewhere before it passes
			// 10.
			throwCardBuf_index[ throwCardCount ] = (byte)_bigCardObj.mBackLay_index;
			throwCardBuf_depth[ throwCardCount ] = (byte)i;
			throwCardBuf_tick[ throwCardCount ] = 0;
			throwCardBuf[ throwCardCount++ ] = (byte)_bigCardObj.mCard_index;
	
			break;
		}
	}


	public int Update_CardSendMove()
	{
		int move_ack = 0;
		boolean fx, fy;
		BACKCARD_PART _b;
		for( int i = 0; i < 12; i++ )
		{
			for( int j = 0; j < 8; j++ )
			{
				// Cards fill each pile from depth 0 with no gaps, so the first empty marker ends
				// the pile.
				if( m_BCard[ i ].backCard[ j ].card == 100 ) break;
				_b = m_BCard[ i ].backCard[ j ];

				fx = fy = false;

				if( _b.forceAngle != 0 )
				{
					_b.angle = cons.ROTATE_RESULT( _b.angle, _b.forceAngle );
					_b.forceAngle /= 3;
					// The spin is divided by 3 each frame. A leftover of ±1 would never reach zero
					// through integer division, so it is forced to 0.
					if( _b.forceAngle == -1 || _b.forceAngle == 1 ) _b.forceAngle = 0;
					move_ack++;
				}

				// Only a push above 30000 in fixed-point units still moves the card; each frame it
				// is halved.
				if( _b.forceVec.x < -30000 || _b.forceVec.x > 30000) 
				{
					fx = true;
					move_ack++;
				}

				if( _b.forceVec.y < -30000 || _b.forceVec.y > 30000) 
				{
					fy = true;
					move_ack++;
				}

				if( fx )
				{
					_b.off_x += cons.UNFIX(_b.forceVec.x);
					_b.forceVec.x/=2;
				}
				if( fy )
				{
					_b.off_y += cons.UNFIX(_b.forceVec.y);
					_b.forceVec.y/=2;
				}
				if( _b.scale == 90 )
				{
					_b.scale = 100;
					move_ack++;
				}
			}
		}
		// No card moved, spun or scaled in this pass, so the send animation is over; state 2
		// signals completion.
		if( move_ack == 0) cardSendMoveState=2;
		return move_ack;
	}
	

	public int PY_SetGetCardX( int _data_1, int _data_2 ) 
	{
		m_Player[ m_CurPlayer ].SetGetCard( _data_1, _data_2 );
		return 0;
 	}  


	public boolean PY_Check4Card(int player, int num)
	{
		return m_Player[player].Check4Card(m_BCard,12,num);
	}

	public int PY_GetCardCount(int player, int num)
	{
		return m_Player[player].GetCardCount(num);
	}

	public int PY_GetScore(int player, int num)
	{
		return m_Player[player].GetScore(num);
	}

	public void PY_AutoSelectCur()
	{
		m_Player[ m_CurPlayer ].MyCardStateSet( m_GameCard, cardMaxCount, (byte)m_CardCur );
		m_Player[ m_CurPlayer ].AutoSelectCur( m_BCard, 12 );
	}

	public int PY_GetComPush(){
		// The computer never pushes past pushMaxNum. Below a total of 30 it always pushes. Above
		// that, it pushes only if its score is under a random threshold. The threshold rises with
		// trend_danger and with the number of pushes left.
		if(m_PushCnt >= pushMaxNum) return 0;
		if(m_Player[1].m_TotalScore < 30) return 1;
		int score = 30+m_Player[1].trend_danger*20+(3-m_PushCnt)*20+ClbUtil.Rand( 100 );
		if(m_Player[1].m_TotalScore < ClbUtil.Rand_2(score >> 1, score)) return 1;
		else return 0;
	}
	

	public int PY_GetComPlayCard()
	{
		return m_Player[1].GetComPlayCard( m_Player[0], m_BCard, 12 );
	}
	
	public int CardFamilyCount_HasGroup( int _groupNum, int cardId )
	{
		int count = 0;

		// Group codes: 0 is the turned-up stack, 1 the board piles, 2 and 3 the hands of players 0
		// and 1, 4 and 5 their eaten cards. Other codes count 0.
		switch ( _groupNum )
		{
		case 0:   
			count = CountFamilyCardStackCard( cardId ); 
			break;
		case 1:   
			count = CountFamilyCardBackCard( cardId ); 
			break;
		case 2:        
			count = m_Player[0]. CountFamilyCardMyCard( cardId ); 
			break;
		case 3:        
			count = m_Player[1]. CountFamilyCardMyCard( cardId ); 
			break;
		case 4:        
			count = m_Player[0]. CountFamilyCardEatedCard( cardId ); 
			break;
		case 5:        
			count = m_Player[1]. CountFamilyCardEatedCard( cardId ); 
			break;
		}
		return count;
		}

	public int SpecialCardCount_HasGroup( int _groupNum, int kind)
	{
		int count=0;

		switch ( _groupNum )
		{
		case 0:   
			count = CountSpecialCardStackCard( kind ); 
			break;
		case 1:   
			count = CountSpecialCardBackCard( kind ); 
			break;
		case 2:        
			count = m_Player[0]. GetCardCount_MyCard( kind ); 
			break;
		case 3:        
			count = m_Player[1]. GetCardCount_MyCard( kind ); 
			break;
		case 4:        
			count = m_Player[0]. GetCardCount( kind ); 
			break;
		case 5:        
			count = m_Player[1]. GetCardCount( kind ); 
			break;
		}
		return count;
	}

	public int MissionCardCount_HasGroup( int _groupNum, int kind)
	{
		int count=0;

		switch ( _groupNum )
		{
		case 0:   
			count = CountMissionCardStackCard( kind ); 
			break;
		case 1:   
			count = CountMissionCardBackCard( kind ); 
			break;
		case 2:        
			count = m_Player[0]. GetMissionCardCount_MyCard( kind ); 
			break;
		case 3:        
			count = m_Player[1]. GetMissionCardCount_MyCard( kind ); 
			break;
		case 4:        
			count =( kind == 0)?m_Player[0].m_MkCk[1]:0;
			break;
		case 5:        
			count =( kind == 0)?m_Player[1].m_MkCk[1]:0;
			break;
		}
		return count;
	}
	
public int WhatHasGroupCard( int _cardEx )
{
	int _cardNum;
    
	// The stack is checked first, then player 1, then player 0. A card found nowhere is taken to
	// be on the board, which returns group 1.
	_cardNum = CheckCardStackCard( _cardEx );
	if ( _cardNum != -1 ) return 0;
	_cardNum = m_Player[ 1 ]. CheckCardMyCard( _cardEx );
	if ( _cardNum != -1 ) return 3;
	_cardNum = m_Player[ 1 ]. CheckCardEatedCard( _cardEx );
	if ( _cardNum != -1 ) return 5;
	_cardNum = m_Player[ 0 ]. CheckCardMyCard( _cardEx );
	if ( _cardNum != -1 ) return 2;
	_cardNum = m_Player[ 0 ]. CheckCardEatedCard( _cardEx );
	if ( _cardNum != -1 ) return 4;

	return 1;
}

public int IndexSpecialCard( int _groupNum, int _cardEx, int _KindNum, int _ExKind)
{
	int _index;

	switch ( _groupNum )
	{
	case 0:   
		_index = IndexSpecialCardStackCard( _cardEx, _KindNum, _ExKind );
		break;
	case 1:   
		_index = IndexSpecialCard_BackCard( _cardEx, _KindNum, _ExKind );
		break;
	case 2: 
		_index = m_Player[ 0 ]. IndexSpecialCardMyCard( _cardEx, _KindNum, _ExKind );
		break;
	case 3:   
		_index = m_Player[ 1 ]. IndexSpecialCardMyCard( _cardEx, _KindNum, _ExKind );
		break;
	case 4:   
		_index = m_Player[ 0 ]. IndexSpecialCardByEated( _cardEx, _KindNum, _ExKind );
		break;
	case 5:   
		_index = m_Player[ 1 ]. IndexSpecialCardByEated( _cardEx, _KindNum, _ExKind );
		break;
	// An unknown group code gives -1, the same as "not found".
	default:
		_index = -1;
	}
	return _index;
}
}
