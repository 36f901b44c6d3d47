/*
 * Holds six partner slots and sends attack commands to them. AddAttackCommand picks a partner by
 * index and skips any not yet unlocked by GetWomanOpenOrder. It queues an attack whose value grows
 * with that partner's costume order. Init must run first: it creates the slots that Update and
 * Paint visit and sets the window_y base Paint draws from. Paint shows only attacking partners,
 * sliding them vertically and lunging them sideways on a fixed tick schedule.
 */
package com.ellator.game.gostdet.game;

import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.lib.Graph;

public class GamePartnarControl
{
	public static final short PARTNAR_MAXNUM = 6; 	// 파트너인 소녀들의 총 수
	public GamePartner partnars[] = new GamePartner[PARTNAR_MAXNUM];	// 소녀들의 Array
	
	public static final short ATTACK_ARR_MAX = 5;				// 공격 Array 최대 수

	public static final short ATK_TYPE_SMALL = 0x00;	// 일반 공격
	public static final short ATK_TYPE_BIG   = 0x01;	// 큰  공격
	public static final short ATK_TYPE_MAX   = 0x02;	// 공격종류 최대
	
	// 소녀별 공격에 따른 코인의 값들 (유리아, 세니아, 노나, 아사세, 호로로, 호로호)
	public static int[][] attackTypeCoin = { {2, 5},{2, 5},{2, 5},{2, 6},{2, 5},{2, 5} };
	
	// 의상 순서에 따른 공격 코인 값을 구합니다.
	public int GetValueAttackCommand(int type, int attack, int charCostumeIndex) {
		// Attacks outside 0..1 give 0. Otherwise the value is costume order times the partner's
		// rate plus one: partner 3's big attack at order 2 gives 2 * 6 + 1 = 13. charCostumeIndex
		// is not read.
		int v;
		if( attack < 0 ) {
			v = 0;
			return v;
		}
		
		if( attack >= ATK_TYPE_MAX ) {
			v = 0;
			return v;
		}

		// The switch maps 0..5 to themselves for the costume lookup and anything else to 0. The
		// rate table is still indexed by type, so type must be 0..5.
		int dressPartner= 2;
		switch(type) {
		case 0://유리아
			dressPartner = 0;
			break;
		case 1://세니아
			dressPartner = 1;
			break;
		case 2://노나
			dressPartner = 2;
			break;
		case 3://아사세
			dressPartner = 3;
			break;
		case 4://호로로
			dressPartner = 4;
			break;
		case 5://호로호
			dressPartner = 5;
			break;
		default:
			dressPartner = 0;//유리아
			break;
		}
		
		byte dress = CharacterManager.defaultHeroData.GetCostumeOrder(dressPartner);//옷 개수 순서
		// A costume order outside 0..6 counts as 0, which makes the value 1.
		if(dress<0 || dress>6)
			dress = 0;
		
		v = (int)((dress * attackTypeCoin[type][attack]) + 1);//옷별 입는 순서에 따른 코인양
		
		return v;
	}
	
	
	// 공격 명령을 소녀에게 내려줍니다.
	public void AddAttackCommand(int charCostumeIndex , int attack , int attackType )
	{
		// Partner index 0 needs no unlock; index n from 1 to 5 needs GetWomanOpenOrder of at least
		// n. The value matches GetValueAttackCommand. The first argument is a per-partner kind: 1,
		// 0, 4 to 6, 12, 2 or 3. An index outside 0..5 does nothing.
		if( attack < 0 ) return;
		if( attack >= ATK_TYPE_MAX ) return;

		int dressPartner = 2;
		switch( charCostumeIndex )
		{
		case 0 :	// 유리아
			{
				dressPartner = 0;
				
				byte dress   = CharacterManager.defaultHeroData.GetCostumeOrder(dressPartner);
				if( dress      < 0 ) dress      = 0;
				else if( dress > 6 ) dress      = 0;

				partnars[0].AddAttackCommand( 1 , dress * attackTypeCoin[charCostumeIndex][attack] + 1 , attack );
			}
			break;
			
		case 1 :	// 세니아
			{
				if(   CharacterManager.defaultHeroData.GetWomanOpenOrder() < 1 ) return;
				
				dressPartner = 1;
				
				byte dress = CharacterManager.defaultHeroData.GetCostumeOrder(dressPartner);
				if( dress      < 0 ) dress      = 0;
				else if( dress > 6 ) dress      = 0;

				partnars[1].AddAttackCommand( 0 , dress * attackTypeCoin[charCostumeIndex][attack] + 1 , attack );
			}
			break;
			
		case 2 :	// 노나
			{
				if(   CharacterManager.defaultHeroData.GetWomanOpenOrder() < 2 ) return;
				
				dressPartner = 2;

				byte dress   = CharacterManager.defaultHeroData.GetCostumeOrder(dressPartner);
				if( dress      < 0 ) dress      = 0;
				else if( dress > 6 ) dress      = 0;

				// Only partner 2 varies its kind. attackType outside 0..2 becomes 0, so the kind
				// is 4, 5 or 6.
				if( attackType < 0 || attackType > 2 ) attackType = 0;

				partnars[2].AddAttackCommand( attackType + 4 , dress * attackTypeCoin[charCostumeIndex][attack] + 1 , attack );
			}
			break;
			
		case 3 :	// 아사세
			{
				if(   CharacterManager.defaultHeroData.GetWomanOpenOrder() < 3 ) return;
				
				dressPartner = 3;

				byte dress = CharacterManager.defaultHeroData.GetCostumeOrder(dressPartner);
				if( dress      < 0 ) dress      = 0;
				else if( dress > 6 ) dress      = 0;

				partnars[3].AddAttackCommand( 12 , dress * attackTypeCoin[charCostumeIndex][attack] + 1 , attack );
			}
			break;
			
		case 4 :	// 호로로
			{
				if(   CharacterManager.defaultHeroData.GetWomanOpenOrder() < 4 ) return;
				
				dressPartner = 4;

				byte dress = CharacterManager.defaultHeroData.GetCostumeOrder(dressPartner);
				if( dress      < 0 ) dress      = 0;
				else if( dress > 6 ) dress      = 0;
				
				partnars[4].AddAttackCommand( 2 , dress * attackTypeCoin[charCostumeIndex][attack] + 1 , attack );
			}
			break;
			
		case 5 :	// 호로호
			{
				if(   CharacterManager.defaultHeroData.GetWomanOpenOrder() < 5 ) return;
				
				dressPartner = 5;

				byte dress = CharacterManager.defaultHeroData.GetCostumeOrder(dressPartner);
				if( dress      < 0 ) dress      = 0;
				else if( dress > 6 ) dress      = 0;
				
				partnars[5].AddAttackCommand( 3 , dress * attackTypeCoin[charCostumeIndex][attack] + 1 , attack );
			}
			break;
		}
	}
	
		
	// 소녀들의 현재 상태가 Normal 인가?
	public int CheckNormalAll( )
	{
		// 상태를 파악합니다.
		for( int i = 0 ; i < PARTNAR_MAXNUM ; i++ )
		{
			// Null or freed slots (charIndex < 0) are skipped, so with no live partner the result
			// is 1.
			if( partnars[i] == null      ) continue;
			if( partnars[i].charIndex < 0 ) continue;
			
			if( partnars[i].state != GamePartner.STATE_NORMAL ) return 0;
		}
		
		return 1;
	}
	
	
	// 소녀들의 공격 구즌 수를 얻어옵니다.	
	public int GetPartnarAttackCnt( )
	{
		int ret = 0;

		for( int i = 0 ; i < PARTNAR_MAXNUM ; i++ )
		{
			if( partnars[i] == null )      continue;
			if( partnars[i].charIndex < 0 ) continue;
			
			// Counts live partners in STATE_ATTACK.
			if( partnars[i].state == GamePartner.STATE_ATTACK )
			{
				ret++;
			}
		}
		
		return ret;
	}
	
	public int GetPartnarAttackCntInnerTick( int tick )
	{
		int ret = 0;
		for( int i = 0 ; i < PARTNAR_MAXNUM ; i++ )
		{
			if( partnars[i] == null ) continue;
			if( partnars[i].charIndex < 0 ) continue;
			
			if( partnars[i].state == GamePartner.STATE_ATTACK )
			{
				// Counts attacking partners still below the given tick. GamePartner passes 50 so
				// that a new attack waits while another is in its first 50 ticks.
				if( partnars[i].state_tick < tick ) ret++;
			}
		}
		
		return ret;		
	}
	
	
	// 소녀들의 공격을 처리합니다.
	public void Update( int diff )
	{
		// diff is not read. Each live partner updates in slot order.
		for( int i = 0 ; i < PARTNAR_MAXNUM ; i++ )
		{
			if( partnars[i] == null      ) continue;
			if( partnars[i].charIndex < 0 ) continue;
			
			partnars[i].Update();
		}
	}

	
	// 화면에 소녀를 뿌려 줍니다.
	public int window_y;
	public void Paint( )
	{
		// Drawing is clipped to the top 150 pixels.
		Graph.SetClip( 0 , 0 , Graph.lcd_w , 150 , 0 , 0 );

		for( int i=0; i< PARTNAR_MAXNUM; i++ )
		{
			if( partnars[i] == null          ) continue;
			if( partnars[i].state != GamePartner.STATE_ATTACK ) continue;

			int x = partnars[i].attackX;
			//y: 게임화면위로 숨었다가 잠깐 등장하는 연출
			int y = window_y + 5;
			if( partnars[i].state_tick < 10 )
			{
				// The y offset is (10 - tick) * 15 below tick 10 (150 at tick 0, 15 at tick 9). It
				// is 0 from tick 10 to 50, then (tick - 50) * 30 after tick 50 (300 at tick 60).
				y += (10-partnars[i].state_tick) * 15;
			}
			else if( partnars[i].state_tick > 50 )
			{
				y += (partnars[i].state_tick-50) * 30;
			}


			//x: 적에게 다가 가까워졌다가 물러났다가 하는 연출
			if( partnars[i].state_tick > 39 && partnars[i].state_tick < 49 )
			{
				// From tick 40 to 48, x moves by (4 - |44 - tick|) * 50. The shift peaks at 200 on
				// tick 44, the tick GamePartner applies the hit.
				int gap = 4 - cons.ABS(44-partnars[i].state_tick);
				x += gap*50;
			}

			// Flip is set to 1 only for this draw and set back to 0 afterwards.
			CharacterManager.ChangeFlip( partnars[i].charIndex , 1 );
			CharacterManager.Draw_Bust( partnars[i].charIndex , x , y , 45 , 45 , null );
			CharacterManager.ChangeFlip( partnars[i].charIndex , 0 );
		}

		Graph.ResetClip();

	}

	
	// 초기화합니다.
	public void Init(int y_pos)
	{
		// Slots are reused. Free followed by Init(i + 1) gives character numbers 1 to 6.
		for( int i = 0 ; i < PARTNAR_MAXNUM ; i++ )
		{
			if( partnars[i] == null ) partnars[i] = new GamePartner( );
			partnars[i].Free();
			partnars[i].Init( i + 1 );
		}	
		
		window_y = y_pos;
	}
	

	// 캐릭터를 Load 합니다.	
	public boolean LoadCharacterAll( )
	{
		// 화면에 출력할 캐릭터들을 Loading 합니다.
		int   open = CharacterManager.defaultHeroData.GetWomanOpenOrder();
		for( int i = 0 ; i < PARTNAR_MAXNUM ; i++ )
		{
			// Loads slots 0 through open inclusive; open 2 loads character numbers 1, 2 and 3 with
			// their costume selections.
			if ( i > open ) continue;
			
			CharacterManager.ChangeMotion( i+1 , 0 , 0 );
			CharacterManager.ChangeCloth ( i+1 , CharacterManager.defaultHeroData.GetCostumeSelect(i) );
			CharacterManager.ChangeFace  ( i+1 , 0 );	

			CharacterManager.GetGameCharByIndex( i+1 ).draw_state = 0;
		}

		return true;
	}
	
	
	// 캐릭터를 Free 합니다.	
	public void  FreeCharacterAll( )
	{
		// Frees all six characters whether or not they are unlocked.
		for( int i = 0 ; i < PARTNAR_MAXNUM ; i++ )
		{
			CharacterManager.FreeData( i + 1 );
		}
	}
	
}
