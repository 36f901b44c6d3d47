/*
 * Holds the NPC records for 6 persons × 40 stages, and each record is backed by an RMS record
 * named fileName + person + "_" + stage (person 2, stage 5 gives "dcid2_5"). Loading a record that
 * does not exist fills it from the CharacterManager stage tables and saves it at once. Loading,
 * saving and Prepare touch only persons up to GetWomanOpenOrder and stages up to that person's
 * GetWomanCurStage.
 */
package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.lib.ClbRms;

public class DateListData
{
//member variable
	public static final String fileName = "dcid";
	public GameCharInfo_Npc npcData[][] = new GameCharInfo_Npc[ 6 ][];
//constructor
	public DateListData()
	{
		for( int m = 0; m < 6; m++ )
		{
			npcData[ m ] = new GameCharInfo_Npc[ 40 ];
			
			for( int n = 0; n < 40; n++ )
			{
				npcData[ m ][ n ] = new GameCharInfo_Npc( );
			}
		}
	}
//public function
	public void init()
	{
		for( int n = 0; n < 6; n++ )
		{
			init( n );
		}
	}
	public void init( int num )
	{
		if( !( num >= 0 && num <= CharacterManager.defaultHeroData.GetWomanOpenOrder() ) )
		{
			return;
		}

		int load_stage = CharacterManager.defaultHeroData.GetWomanCurStage(num);
		if( load_stage >= 40 ) load_stage = 39;
		// Loads stages 0 through the current stage, capped at 39. LoadData(int) stops one short: a
		// current stage of 3 loads 0..3 here but only 0..2 there.
		for( int stage = 0; stage <= load_stage; stage++ )
		{
			LoadData( num, stage );
		}
	}
	public void LoadDataAll()
	{
		for( int n = 0; n < 6 ; n++ )
		{
			init( n );
		}
	}
	public void LoadData( int num )
	{
		if( !( num >= 0 && num <= CharacterManager.defaultHeroData.GetWomanOpenOrder() ) )
		{
			return;
		}

		for( int stage = 0; stage < CharacterManager.defaultHeroData.GetWomanCurStage ( num ) && stage < 40; stage++ )
		{
			LoadData( num, stage );
		}
	}
	public void LoadData( int personId, int stage )
	{
		if( !( personId >= 0 && personId <= CharacterManager.defaultHeroData.GetWomanOpenOrder() ) )
		{
			return;
		}

		if( !( stage >= 0 && stage <= CharacterManager.defaultHeroData.GetWomanCurStage ( personId ) ) )
		{
			return;
		}

		String file = fileName + personId + "_" + stage;

		int save = 0;
		// A failed open counts as a missing record: the slot is reset from this stage's table
		// values.
		if( ClbRms.open( file, false, 50 ) )
		{
			npcData[ personId ][ stage ].LoadData( );
		}
		else
		{
			npcData[ personId ][ stage ].Initialize( );
			long money = CharacterManager.chargingMoney_date[ stage ];
			int point = CharacterManager.scoreMoney_date[ stage ];
			int level = CharacterManager.level_date[ stage ];
			npcData[ personId ][ stage ].Init( money, point, level, true );
			save = 1;
		}
		ClbRms.close( );

		// The save runs only after close, because SaveData opens the same record itself.
		if( save == 1 )
			SaveData( personId, stage );
	}
	public void SaveData( int personId, int stage )
	{
		if( !( personId >= 0 && personId <= CharacterManager.defaultHeroData.GetWomanOpenOrder() ) )
		{
			return;
		}

		if( !( stage >= 0 && stage <= CharacterManager.defaultHeroData.GetWomanCurStage ( personId ) ) )
		{
			return;
		}

		String file = fileName + personId + "_" + stage;
		if( ClbRms.open( file, true, 50 ) )
		{
			npcData[ personId ][ stage ].SaveData( );
		}
		ClbRms.close( );
	}
	public void Prepare( int personId, int stage )
	{
		if( !( personId >= 0 && personId <= CharacterManager.defaultHeroData.GetWomanOpenOrder() ) )
		{
			return;
		}

		if( !( stage >= 0 && stage <= CharacterManager.defaultHeroData.GetWomanCurStage ( personId ) ) )
		{
			return;
		}

		LoadData( personId, stage );

		long	money_init = 0;
		int		point_init = 0;
		int		level_init = 0;
		
		// no money left: refill from the stage tables
		if( npcData[ personId ][ stage ].GetMoney() <= 0 )
		{
			money_init = CharacterManager.chargingMoney_date[ stage ];
			point_init = CharacterManager.scoreMoney_date[ stage ];
			level_init = CharacterManager.level_date[ stage ];
		}

		if( money_init > 0 )
		{
			
			npcData[ personId ][ stage ].Init(	money_init, 
												point_init,
												level_init, 
												true );
			SaveData( personId, stage );
		}
	}
}
