package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.cdata.GameInterface;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.lib.Graph;

public class Game_Gostop implements GameInterface
{
    public int ai_comKissCnt;
    public boolean bTakeCardMode;
    public int enemyTakeMyCardCnt;
    public int gameProStep;
    public int g_EndFlag;
    public int storeVal;
    public GamePlayer pPy;
    public int playTurnMaxCount = 18;
    public int 					m_BeforeState;
    public int                     m_CurPlayer;
    public int 					m_PickupCount;
    public int						m_PlayCount;
    public int  					m_PlayState;
    public int  					m_TurnupState;
    public int                    m_NextState;
    public int 					m_Mission[] = new int [ 13 ];
    public boolean                 m_bForceNextState;
    public int                   cardSendMoveState;
    public int m_tick_state;
    public long				m_DefMoney;

    public GamePlayer[] m_Player = new GamePlayer[ 2 ];
    public BACKCARD[] m_BCard = new BACKCARD [ 12 ];
    public BIG_CARD 				m_BigCard = new BIG_CARD ();

    public byte[]                throwCardBuf = new byte[10];
    public byte                throwCardCount;

    // 카드 컨트롤 관련
    //
     public int GOSTOP_ControlTurnUpThrow()
     {
        GamePlayer py  = m_Player[ m_CurPlayer ];

        pPy = py;

        switch( m_BeforeState )
        {
        case 33:
        case 34:
        case 48:
        	if( m_tick_state == 1 ) m_BigCard.StartAni( 0 ); 
        	if( m_BigCard.Update( m_CurPlayer ) == 0 ) {
        		PY_SendBack_BigCard( m_BigCard.bigCard[ 0 ]);
			}
            // The move ends only when cardSendMoveState reaches 2. Resetting it to 0 here keeps
            // the next turn-up from ending at once.
            if ( cardSendMoveState == 2 )
            {
                cardSendMoveState = 0;
                if ( m_BeforeState == 48 ) return 52;
                return 28;
            }

            break;
        case 30:
        	if( m_tick_state == 1 ) m_BigCard.StartAni( 0 ); 
        	if( m_BigCard.Update( m_CurPlayer ) == 0 ) {
        		PY_SendBack_BigCard( m_BigCard.bigCard[ 0 ]);
        		GameMain.SetVoiceSound( py.gameCha.m_style, 2, 2, 0L, 0 );
			}
            if ( cardSendMoveState == 2 )
            {
                cardSendMoveState = 0;
                return 27;
            }

            break;
        case 31:
        case 32:
        case 35:
        case 36:
        case 37:
        case 38:
        case 39:
        	if( m_tick_state == 1 ) m_BigCard.StartAni( 0 ); 
        	if( m_BigCard.Update( m_CurPlayer ) == 0 ) {
        		PY_SendBack_BigCard( m_BigCard.bigCard[ 0 ]);
        		// Only states 36 to 39 vibrate. Face, effect and attack apply only to 31, 32 and
        		// 35.
        		if ( ( m_BeforeState >= 36 ) && ( m_BeforeState <= 39 ) )
                {
                    Sound.VibrationSet       ( 40, 600 );
                }
            	
            	// 얼굴 연출.
                if( m_BeforeState == 31 || m_BeforeState == 32 || m_BeforeState == 35 )
                {
                	CharacterManager.ChangeCharFaceControl ( m_Player[ m_CurPlayer ].gameCha.cha_kind, 1,
                			30, false,
                			true, m_CurPlayer );

                	Applet.AddEffectList ( 11, m_BCard[ py.m_SelBackIndex ].GetAveragePosX(), m_BCard[ py.m_SelBackIndex ].GetAveragePosY(), 0, 0, 0 );

                    if( m_BeforeState == 31 )
                        Applet.npcControl.AddAttack( 10, 0, m_CurPlayer );
                    if( m_BeforeState == 32 )
                        Applet.npcControl.AddAttack( 8, 0, m_CurPlayer );
                    if( m_BeforeState == 35 )
                        Applet.npcControl.AddAttack( 9, 0, m_CurPlayer );
                }
        	}
            
            if ( cardSendMoveState == 2 )
            {
                int event;
                
                 switch (m_BeforeState)
                {
                    case 31:
                        event = 75;
                        break;
                    case 32:
                        event = 83;
                        break;
                    case 35:
                        event = 76;
                        break;
                    case 36:
                        event = 77;
                        break;
                    case 37:
                        event = 78;
                        break;
                    case 38:
                        event = 79;
                        break;
                    case 39:
                        event = 80;
                        break;
                    default:
                        event = 0;
                        break;
                }
                SetAniEvent (m_CurPlayer,
                            event,
                            m_BCard[py.m_SelBackIndex].GetAveragePosX(),
                            m_BCard[py.m_SelBackIndex].GetAveragePosY(),
                            0);
                cardSendMoveState = 0;

                // States 37 to 39 go to their own follow-up states, and every other case here
                // returns to 28.
                if (m_BeforeState == 37)
                    return 87;
                else if (m_BeforeState == 38)
                    return 88;
                else if (m_BeforeState == 39)
                    return 89;
                return 28;
            }

            break;
        default:
           break;
        }
        
        return m_PlayState;
    }
    
     public int GOSTOP_ControlTurnup_End ()
    {
        switch (m_TurnupState)
        {
            case 31:
            case 32:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            {
                GamePlayer py = m_Player[m_CurPlayer];

                // Turn-up 32 adds 3 to the gauge and the others add 2. States 37 and 38 take 5 and
                // 10 times the base stake. 39 records a score of 20, settles and ends the game.
                if( m_TurnupState == 32 ) PushDrawGageIncrease( 3 );
                else PushDrawGageIncrease( 2 );
                if (m_TurnupState == 37)
                    PY_SubtractMoney (m_DefMoney * 5);
                else if (m_TurnupState == 38)
                    PY_SubtractMoney (m_DefMoney * 10);
                else if (m_TurnupState == 39)
                {
                    py.RecordScore (20);
                    CheckScoreMoney (1);
                    g_EndFlag = 2;
                    return 82;
                }
                
               return 40;
            }

            default: return 40;
        }
    }
    
     public void GOSTOP_CheckPickup ()
    {
        GamePlayer py = m_Player[ m_CurPlayer ];

        pPy = py;

        // For turn-up states 36 to 38 nothing is collected. Each occupied floor stack only has its
        // offsets and angle reset to the neutral position.
        if ( m_TurnupState == 36 || m_TurnupState == 37 || m_TurnupState == 38 )
        {                     
            py.m_MkCk[ 6 ] = 1;
            for (int i = 0; i < 12; i++ )
            {
                if ( m_BCard[ i ].backCard[ 2 ].card == 100 ) continue;
                // 카드를 중립으로 됨.
                for ( int j = 0; j < 8; j++ )
                {
                    m_BCard[ i ].backCard[ j ].off_y = 0;
                    m_BCard[ i ].backCard[ j ].off_x = 0;
                    m_BCard[ i ].backCard[ j ].angle = 0;
                }
            }
                                 
            return;
        }

        // Floor cards 48 to 51 are taken first, whatever the turn, and their slot 0 is marked
        // empty with 100. Cards below 48 are the ones matched by month further down.
        for ( int i = 0; i < 12; i++ )
            if ( m_BCard[ i ].backCard[ 0 ].card >= 48 && m_BCard[ i ].backCard[ 0 ].card < 52 )
            {
                py.SetPickupCard ( m_BCard[ i ].backCard[ 0 ].card, i, 0, 
                                    m_BCard[ i ].backCard[ 0 ].off_x, 
                                    m_BCard[ i ].backCard[ 0 ].off_y,
                                    m_BCard[ i ].backCard[ 0 ].angle );
                
                m_BCard[ i ].backCard[ 0 ].card = 100;
            }

        if ( py.m_SelCard != 100 )
        {
            for ( int i = 0; i < 12; i++ )
            {
                 int count;
                // Cards with the same value divided by 4 share a month, e.g. 13 and 14 are both
                // month 3, so this finds the stack matching the played card.
                if ( m_BCard[ i ].backCard[ 0 ].card / 4 != py.m_SelCard / 4 ) continue;

                count = GetBackCount ( i );
                // Two or four month cards on a stack are taken whole, all eight slots. Three cards
                // need a choice, taken from m_NotChoBack1 when it is set, otherwise from the
                // bottom card. Any other count leaves the stack alone.
                switch ( count )
                {
                    case 2:
                    case 4:
                        if ( count == 4 )
                        {
                            // With four cards, a played card that is not slot 2 counts toward
                            // m_ThreeFlag, unless a bomb was played.
                            if ( m_BCard[ i ].backCard[ 2 ].card != py.m_SelCard )
                                if ( py.m_BombFlag == 0 )
                                py.m_ThreeFlag++;
                        }
                        // 먹은 카드에 넣음.
                        for ( int k = 0; k < 8; k++ )
                        {
                            py.SetPickupCard ( m_BCard[ i ].backCard[ k ].card, i, k, 
                                                m_BCard[ i ].backCard[ k ].off_x, 
                                                m_BCard[ i ].backCard[ k ].off_y,
                                                m_BCard[ i ].backCard[ k ].angle );
                
                            m_BCard[ i ].backCard[ k ].card = 100;

                        }
                        break;
                    case 3:
                    	if( py.m_NotChoBack1 != 100 ) py.PickupBackCard( m_BCard[ i ], py.m_NotChoBack1 );
                    	else py.PickupBackCard( m_BCard[ i ], m_BCard[ i ].backCard[ 0 ].card );
                        break;      
                }
            }
        }

        // In state 34 the turned-up card takes nothing, so the pickup list is finalised before the
        // m_TurCard pass.
        if ( m_TurnupState == 34 )
        {
            m_PickupCount = py.GetPickupCardCount ();  
            py.SortPickupCard ( throwCardBuf, throwCardCount );
            return;
        }

        // Same matching as for the played card, but here a four-card stack always raises
        // m_ThreeFlag and a choice comes from m_NotChoBack2.
        if ( py.m_TurCard != 100 )
        {
            for ( int i = 0; i < 12; i++ )
            {
                int count;
                if ( m_BCard[ i ].backCard[ 0 ].card / 4 != py.m_TurCard / 4 ) continue;
                count = GetBackCount ( i );
                switch ( count )
                {
                    case 2:
                    case 4:
                        if ( count == 4 )
                            py.m_ThreeFlag++;

                        // 먹은 카드에 넣음.
                        for ( int k = 0; k < 8; k++ )
                        {
                            py.SetPickupCard ( m_BCard[ i ].backCard[ k ].card, i, k, 
                                                m_BCard[ i ].backCard[ k ].off_x, 
                                                m_BCard[ i ].backCard[ k ].off_y,
                                                m_BCard[ i ].backCard[ k ].angle );
                
                            m_BCard[ i ].backCard[ k ].card = 100;

                        }
                        break;
                    case 3:
                    	if( py.m_NotChoBack2 != 100 ) py.PickupBackCard( m_BCard[ i ], py.m_NotChoBack2 );
                    	else py.PickupBackCard( m_BCard[ i ], m_BCard[ i ].backCard[ 0 ].card );
                        break;      
                }
            }
        }

        // The equal and kiss flags are set only when the player holds a card of kind 9. Counters
        // rise once per call.
        if ( py.GetCardCount_MyCard ( 9 ) > 0 )
        {
            if ( m_TurnupState == 31 )
            {
                py.m_EqualFlag = 1;
                py.equalCnt++;
            }
            if ( m_TurnupState == 35 )
            {
                py.m_KissFlag = 1;
                py.kissCnt++;
                if(  m_CurPlayer == 1 )
                	ai_comKissCnt++;
            }
        }

        // m_PickupCount becomes the highest pickup index that ControlCardPicup will count down
        // from.
        m_PickupCount = py.GetPickupCardCount ();  
        py.SortPickupCard ( throwCardBuf, throwCardCount );
    }
    
     public int GOSTOP_ControlPickup ()
    {
        if (m_PlayState == 40)
            return 41;

        // ControlCardPicup returns the remaining pickup index, or a negative value once every
        // picked card has moved to the player's pile.
        int result = ControlCardPicup ();
        if (result < 0)
        {
            // Outside state 42, a player holding a card of kind 9 with an empty floor is sent to
            // 42 first. Returning from 42 skips that check so the path cannot loop, and adds gauge
            // only while turns remain.
            if (m_PlayState != 42)
            {
                if (m_Player[m_CurPlayer].GetCardCount_MyCard (9) > 0 && GetBackCardLayCount () == 0 )
                    return 42;
            }
            else
            {
                if ( m_PlayCount < playTurnMaxCount ) PushDrawGageIncrease( 2 );
            }

            m_Player[ 0 ].RecordEatCard ();
            m_Player[ 1 ].RecordEatCard ();

            // Clears the thrown-card buffer so the next turn's SortPickupCard starts empty.
            throwCardCount = 0;          
            return 43;
        }

        return m_PlayState;
    }
    
    public int GOSTOP_ControlCalculation ( int modeKind )
    {
        int gote;
        
        GamePlayer py = m_Player[ m_CurPlayer ];
        pPy = py;

        // 1. 광을 먹었을때.
        gote = py.CheckGwang ();
        if ( gote == 3 ) return 58;
        if ( gote == 4 ) return 59;
        if ( gote == 5 ) return 60;
        
        // 2. 고도리를 먹었을때.
        gote = py.CheckGodolee ();
        if ( gote == 3 ) return 65;
        else if ( gote == 2 ) return 69;

        // 3. 단이 만들어 졌을때.
        gote = py.CheckDan ( 5 );
        if ( gote == 3 ) return 66;
        else if ( gote == 2 ) return 70;

        gote = py.CheckDan ( 4 );
        if ( gote == 3 ) return 67;
        else if ( gote == 2 ) return 71;

        gote = py.CheckDan ( 3 );
        if ( gote == 3 ) return 68;
        else if ( gote == 2 ) return 72;

        // For either player, a flag in slots 2 to 5 below -3 is reset to minus the opponent's
        // count of that kind. The player is recorded in storeVal, and the state 74 to 77 that
        // matches the kind is returned.
        for (int i = 0; i < 4; i++ )
            for (int j = 0; j < 2; j++ )
                if ( m_Player[ j ].m_MkCkFlg[ i + 2 ] < -3 )
                {
                    m_Player[ j ].m_MkCkFlg[ i + 2 ] = - m_Player[ ( j + 1 ) % 2 ].GetCardCount ( i );
                    storeVal = j;
                    return 74 + i; 
                }

        // Only mode 0 routes special-move flags to state 3 with 44 queued next. Any of these flags
        // pre-empts the mission and score checks below.
        if ( modeKind == 0 )
        {
        	if ( py.m_BombFlag != 0
        	       || py.m_ThreeFlag != 0
        	       || py.m_KissFlag != 0
        	       || py.m_EqualFlag != 0
        	       || py.m_AllFlag != 0
        	       || py.m_BonusFlag != 0
        	       || py.m_SpecialPeeTakeFlag != 0)
            {
                if ( py.m_SelfThreeFlag == 1 ) py.m_SelfThreeFlag = 0;
                if ( m_CurPlayer == 1 ) enemyTakeMyCardCnt++;
                m_NextState = 44;
                return 3;
            }
        }

        if (py.CheckMissionSuccess (m_Mission) == 1) return 62;

        if ( bTakeCardMode || modeKind == 1 )
        	return 12;

        // 7 점 게임결정..
        if ( py.m_GoCnt == 0 )
        {
        	int score = PY_GetScore( m_CurPlayer , 255 );
        	if(    score >= 7 )
        	{ 
        		if(    py.GetCardRelativeIndex( 6, 32) == -1 )
            		return 55;
        		else
    			{
        			// bAsk_10_pee is checked and set together so the question is never asked
        			// twice. State 53 is the human prompt, 56 is the computer's.
        			if( py.bAsk_10_pee == false )
    				{
    					py.bAsk_10_pee = true;
    					if(    m_CurPlayer == 0 ) 
    					{
    						return 53;
    					}
    					else return 56;
    				}
    			}
        	}
        	else // 7 미만.
        	{
        		if(    py.GetCardRelativeIndex( 6, 32) != -1 )
            	{
        			if(    score + (( py.GetCardCount( 6 ) >= 5 ) ? 1:2) >=7  )
        				if( py.bAsk_10_pee == false )
        			    {
        				    py.bAsk_10_pee = true;
            				if(    m_CurPlayer == 0 )
            				{
            					return 53;
        					}
        					else return 56;
        				}
            	}
        	}
        }
        else // 고를 한 경우
        {
              if( py.GetCardRelativeIndex( 6, 32) >= 0  )
              {
            	  if( py.bAsk_10_pee == false )
                  {
            		  py.bAsk_10_pee = true;
                      if ( m_CurPlayer == 0 )
                      {
                      	return 53;
                      }
                      else return 56;
                  }
              }
        }

        return 79;
    }
    
    public int GOSTOP_ControlGoOrStop()
    {

        GamePlayer[] pPly = m_Player;
        final GamePlayer py = pPly[ m_CurPlayer ];
        pPy = py;

        switch( m_PlayState )
        {
        case 57:

            int en;

            // Once the turn limit is reached the computer is forced to stop.
            en = ( m_PlayCount >= playTurnMaxCount ) ? 1:PY_GetComGoStop();

            // 고를 할때.
            if ( en == 0 )
            {
                // 고를 한 피를 기록함.
                py.m_GoPoint = m_PlayCount;

                // 고를 한 횟수를 증가.
                py.m_GoCnt++;
                return 80;
            }
            else
            {
                return 81;
            }

        case 79:

            // The opponent's score is refreshed first so the values compared below are current for
            // both players.
            PY_GetScore( ( m_CurPlayer + 1 ) % 2,  255 );

            if ( py.m_GoCnt == 0 )
            {
                PY_GetScore( m_CurPlayer , 255 );

                py.m_ScoreOld = py.m_VScore;

                if( py.m_VScore >= 7 ) // 7 점 이상이면 ?.
                {
                    if ( py.m_PlayerNum  == 0 ) return 50;
                    return 57;
                }
            }
            else
            {
                PY_GetScore( m_CurPlayer , 255 );

                // After a go, the decision is offered again only if the score went up since the
                // last one, and m_ScoreOld tracks that high mark.
                if ( py.m_VScore > py.m_ScoreOld ) // 점수가 올랐으면.
                {
                    py.m_ScoreOld = py.m_VScore;
                    if ( py.m_PlayerNum  == 0 ) return 50;
                    return 57;
                }
            }
            return 14;
        }
        return m_PlayState;
    }
    
    public boolean GOSTOP_ControlNagary ()
    {
        // Ends the drawn-game wait on a forced advance or after more than 50 ticks.
        return m_bForceNextState || m_tick_state > 50;
    }
    
     public int GOSTOP_ControlEvent ()
    {
        GamePlayer py;

        py = m_Player[ m_CurPlayer ];

        switch ( m_PlayState )
        {
            case 55:
            	// The stop-after-go animation and reaction play only when this player never called
            	// go and the opponent did.
            	if( m_Player[ m_CurPlayer ].m_GoCnt == 0 && m_Player[ ( m_CurPlayer + 1) % 2 ].m_GoCnt > 0 )
                {
                	SetAniEvent ( m_CurPlayer , 67, 0, 0, 0);
           		 	CharacterManager.ChangeCharFaceControl( m_Player[ ( m_CurPlayer + 1) % 2 ].gameCha.cha_kind, 3, 80, false, true, ( m_CurPlayer + 1) % 2  );
                	GameMain.SetVoiceSound( m_Player[ ( m_CurPlayer + 1) % 2 ].gameCha.m_style , 1, 0, 0L, 0);
           		 	if(  m_CurPlayer == 0 ) Applet.AddEffectList( 11, Graph.lcd_cw-270, 75 , 2, 0, 0 );
                	
                }
                return 79;

            case 56:
                // Card 32 is moved out of kind 6 into the player's taken cards before scoring
                // resumes at 44.
                py.SetGetCard ( 32, 1 );
                py.CardDelete_Kind(6, 32);
                return 44;

            case 58:
            case 59:
            case 60:
                // Maps states 58, 59 and 60 to gauge increments of 2, 3 and 4.
                PushDrawGageIncrease( m_PlayState - 58 + 2 );
                return 44;

            case 61:
                m_Mission[ 9 ] = 1;
                gameProStep = 1;
                return 0;

            case 62:
               break;

            case 65:
            case 66:
            case 67:
            case 68:
            	PushDrawGageIncrease( 3 );
                break;

            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
                return 44;

            case 80:
                return 14;

            case 81:
            case 82:
                return 45;

            case 83:
                TouchSetting( 0, 0 );
                return 54;

            case 86:
            case 87:
            case 88:
            case 89:
            case 91:
                return 28;

            case 90:
                return 1;

            default:
                return m_PlayState;
        }

        return 44;
    }
    
    public int GOSTOP_ControlMessage ()
    {
        return m_PlayState;
    }
    
    /**
     * Returns the slot of the order-th occupied floor stack, counting from 0, or -1 when there are
     * not that many. Negative orders return the first occupied slot.
     */
    public int GetBackIndexByOrder ( final int order )
    {
        int num;

        num = order;
        for ( int i = 0; i < 12; i++ )
        {
            if ( m_BCard[ i ].backCard[ 0 ].card == 100 ) continue;
            if ( num <= 0 ) return i;
            num--;
        }
        return -1;
    }
    
    /**
     * Counts only month cards below 48. Empty slots hold 100 and the cards from 48 up are never
     * counted.
     */
    public int GetBackCount ( int index )
    {
        int result = 0;
        for ( int i = 0; i < 8; i++ )
            if ( m_BCard[ index ].backCard[ i ].card < 48 )
                result++;
        return result;
    }
    
    public int GetBackCardLayCount ()
    {
        int result = 0;
        for ( int i = 0; i < 12; i++ )
        {
            if ( m_BCard[ i ].backCard[ 0 ].card  != 100 )
                result++;
        }
        return result;
    }
    
     /**
      * Returns 12 when every floor slot is occupied, which is past the end of m_BCard.
      */
     public int GetBackFirstEmptyIndex ()
    { 
        int i;
        for ( i = 0; i < 12; i++ )
        {
            if ( m_BCard[ i ].backCard[ 0 ].card  == 100 )
                break;
        }
        return i;
    }
    
     /**
      * Finds the stack already holding this card, or the first empty slot, and returns 12 when
      * there is neither.
      */
     public int GetBackCardLayIndexByCard (final int index)
    {
        int back;
        int card;

        for ( int i = 0; i < 12; i++ )
        {
            for ( int j = 0; j < 8; j++ )
            {
                card = m_BCard[ i ].backCard[ j ].card;
                if ( card == index )
                {
                    back = i;
                    return back;
                }
            }
        }
        // 카드가 없으면, 빈칸에 놓는다.
        return GetBackFirstEmptyIndex ();       
    }
    
     public int ControlCardPicup ()
    {
        GamePlayer py  = m_Player[ m_CurPlayer ];
        if ( m_PickupCount >= 0 )
        {
            for ( int i = m_PickupCount; i >= 0; i-- )
            {
                if ( py.m_PicCard[ i ] == 100 ) continue;
                py.m_PicCard_Count[ i ]++;
                if ( py.m_PicCard_Count[ i ] > ( 2 + cons.gameSpeedDownRate[ Applet.refreshIndex ] * 2 ) )
                {
                    PY_SetGetCardX ( py.m_PicCard[ i ], 0 );
                    py.m_PicCard[ i ] = 100;
                    m_PickupCount--;
                 }
            }
            // Slot 0 being empty ends the whole pickup: the count becomes -1 so the caller sees a
            // negative result. The pickup sound plays only on the first tick while cards remain.
            if ( py.m_PicCard[ 0 ] == 100 )
                m_PickupCount = -1;
            else 
            	if( py.m_PickupCheckTick == 0 )
            		Sound.SetEf( 11, 1 );
            py.m_PickupCheckTick++;
        }
        // A negative count means the animation has finished, so the pick slots are reset before
        // returning; GOSTOP_ControlPickup treats any value below zero as done.
        if ( m_PickupCount < 0 )
        {
            // 데이터 초기화.
            py.InitPicCards();
        }
        return m_PickupCount;
    }
}
