package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.lib.PixelOp;

/**
 * Static façade over the characters and the game data around them: the layered characters
 * (character[], index 0 hero, 1..6 women, 7..36 enemy figures), the hero record, the current
 * opponent, the story/detect (510) and date (6 x 40) NPC records, the two on-screen controllers,
 * the string tables LanguageGlobal fills and the balance tables.
 */
public class CharacterManager
{
//member variable
	public static final int CHARACTER_MAXNUM = 250;
	/**
	 * Null until init, so every helper here needs init to have run first.
	 */
	public static GameCharObj[] character;
	public static GameCharObj pChar_hero, pChar_enemy, pChar_woman;

	public static CharacterControl charControlHero, charControlEne;

	public static int defaultHeroIndex = 0;
	public static int curNpcFigure;
	public static int curWomanIndex;

	public static GameCharInfo_Hero defaultHeroData;
	public static GameCharInfo_Npc npcData;
	public static MainListData mainCharData;
	public static DateListData dateCharData;

	// filled by LanguageGlobal.InitSetting
	public static String[] QUEST_NAME, QUEST_MISSION;
	public static String[] costumeNmae, costumeCapString;
	public static String[] charName_detect, charJob_detect;
	public static String[] charName_story, charJob_story;
	public static String[] charName_date, charJob_date;
	public static String[] charName_woman, charJob_woman;
	public static String HERO_INFO_NAME, HERO_INFO_JOB;
	public static String[] enemyCity_Name;
	public static String[] story_prologue;

	public static final int STORY_STAGE_MAXNUM = 30;
	public static final int MAIN_STAGE_MAXNUM = 510;
	public static final int DATE_STAGE_MAXNUM = 40;
	public static final int WOMAN_MAXNUM = 6;

	/** Highest NPC money accepted before play (0, all-in, is kept); outside 0..max the record is prepared again. */
	public static final long MONEY_AVAIL_MAX = 100000000000L;

	// story stage -> character, detect 30..509 -> character, date woman*40+stage -> character
	public static short[] storyVsCharacter = new short[ MAIN_STAGE_MAXNUM ];
	/**
	 * Indexed woman * 40 + stage, which gives 240 entries.
	 */
	public static short[] dateVsCharacter = new short[ WOMAN_MAXNUM * DATE_STAGE_MAXNUM ];

	// background (image 3000+v) per story stage and per date page
	public static int[] STAGEBACK_STORYMODE = {
		0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7, 8, 8, 8, 8, 8, 8 };
	public static int[] STAGEBACK_DATEMODE = { 9, 10, 11, 12, 13, 9, 10, 11 };

	/** Story progress (GetCDataIndex2(0)) at which woman w opens. */
	public static int[] woman_open_storyIndex = { 0, 3, 6, 9, 12, 15 };

	/** Costume skill multiplier by costumes owned (0..6); also a digit frame of imgHeroSkillNumber. */
	public static int[] WOMAN_SKILL_MULTY = { 1, 2, 2, 3, 3, 4, 5 };

	/** x,y of each of the 96 cities on the detect map. */
	public static int[] enemyCity_Offset = new int[ 96 * 2 ];

	// coin skills: the 17 jokbo kinds the hero's attacks are made of
	public static String[] gosRecordName = {
		"청단", "홍단", "초단", "고도리", "삼광", "사광", "오광", "싹쓸이", "뻑먹기",
		"쪽", "따닥", "스톱", "미션", "광박", "피박", "고박", "멍박" };

	/** Coins (gauge damage) of jokbo kind k at coin-skill level 0..10. */
	public static short[][] gosRecordStepCoin = {
		{ 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 },
		{ 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 },
		{ 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 },
		{ 6, 7, 8, 9, 10, 12, 13, 14, 15, 16, 18 },
		{ 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 },
		{ 8, 9, 11, 12, 14, 16, 17, 19, 20, 22, 24 },
		{ 12, 14, 16, 19, 21, 24, 26, 28, 31, 33, 36 },
		{ 4, 4, 5, 6, 7, 8, 8, 9, 10, 11, 12 },
		{ 3, 3, 4, 4, 5, 6, 6, 7, 7, 8, 9 },
		{ 2, 2, 2, 3, 3, 4, 4, 4, 5, 5, 6 },
		{ 3, 3, 4, 4, 5, 6, 6, 7, 7, 8, 9 },
		{ 6, 7, 8, 9, 10, 12, 13, 14, 15, 16, 18 },
		{ 4, 4, 5, 6, 7, 8, 8, 9, 10, 11, 12 },
		{ 4, 4, 5, 6, 7, 8, 8, 9, 10, 11, 12 },
		{ 4, 4, 5, 6, 7, 8, 8, 9, 10, 11, 12 },
		{ 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 },
		{ 4, 4, 5, 6, 7, 8, 8, 9, 10, 11, 12 },
	};
	/** Coins to raise a coin skill from level L to L+1. */
	public static int[] gosRecordNextStepCoin = { 10, 20, 40, 70, 110, 160, 220, 300, 400, 500 };

	// NPC bankroll, stake (money per point) and level: story stages, then date stages (the same for each woman)
	public static long[] chargingMoney_story = new long[ STORY_STAGE_MAXNUM ];
	public static int[] scoreMoney_story = new int[ STORY_STAGE_MAXNUM ];
	public static int[] level_story = new int[ STORY_STAGE_MAXNUM ];
	public static long[] chargingMoney_date = new long[ DATE_STAGE_MAXNUM ];
	public static int[] scoreMoney_date = new int[ DATE_STAGE_MAXNUM ];
	public static int[] level_date = new int[ DATE_STAGE_MAXNUM ];

	private static final PixelOp charPixelOp = new PixelOp( );

	/**
	 * Runs when the class loads, before init, so the balance tables are ready even before any
	 * character exists.
	 */
	static
	{
		for( int i = 0; i < STORY_STAGE_MAXNUM; i++ )
		{
			// Stage 0 gets stake 100, bankroll 100 * 50 = 5000 and level 1. Stage 29 gets stake
			// 1550, bankroll 1550 * 59 = 91450 and level 59.
			scoreMoney_story[ i ] = GetDefMoneyByDay( i );
			chargingMoney_story[ i ] = CharingMoneyByDay( i );
			level_story[ i ] = 1 + i * 2;
		}
		for( int s = 0; s < DATE_STAGE_MAXNUM; s++ )
		{
			// Date stage 0 gets stake 200, bankroll 200 * 50 = 10000 and level 5. Stage 39 gets
			// 4100, 4100 * 89 = 364900 and level 122.
			scoreMoney_date[ s ] = 200 + s * 100;
			chargingMoney_date[ s ] = (long)scoreMoney_date[ s ] * ( 50 + s );
			level_date[ s ] = 5 + s * 3;
		}
		// each story stage its own figure; detect and date opponents spread over the 30 figures
		for( int i = 0; i < MAIN_STAGE_MAXNUM; i++ )
			storyVsCharacter[ i ] = (short)( GameCharObj.ENEMY_START + ( i < STORY_STAGE_MAXNUM ? i : ( i * 7 ) % GameCharObj.ENEMY_NUM ) );
		for( int i = 0; i < dateVsCharacter.length; i++ )
			dateVsCharacter[ i ] = (short)( GameCharObj.ENEMY_START + ( ( i / DATE_STAGE_MAXNUM ) * 5 + ( i % DATE_STAGE_MAXNUM ) * 11 ) % GameCharObj.ENEMY_NUM );
		// 12 cities to a map page, in a 4 x 3 zigzag
		for( int c = 0; c < 96; c++ )
		{
			// Cities c and c + 12 share a position and differ only by map page.
			int k = c % 12;
			enemyCity_Offset[ c * 2 ] = 90 + ( k % 4 ) * 180;
			// City 5 has k = 5, so x = 270 and y = 150 + 200 + 60 = 410. Odd k sit 60 lower.
			enemyCity_Offset[ c * 2 + 1 ] = 150 + ( k / 4 ) * 200 + ( k % 2 ) * 60;
		}
	}
//public function
	/**
	 * Makes the characters, the records and the two controllers. The hero starts as a new
	 * profile (Applet's LoadFile(3) replaces it); call LoadNpcData after the hero and cData are
	 * loaded.
	 */
	public static void init()
	{
		// All 250 objects are made. Indexes 37..249 are CHAR_KIND_NONE, with no images and no
		// layers, so they draw nothing.
		character = new GameCharObj[ CHARACTER_MAXNUM ];
		for( int i = 0; i < CHARACTER_MAXNUM; i++ )
			character[ i ] = new GameCharObj( i );

		defaultHeroData = new GameCharInfo_Hero( );
		defaultHeroData.Initialize( );
		mainCharData = new MainListData( );
		dateCharData = new DateListData( );

		charControlHero = new CharacterControl( );
		charControlEne = new CharacterControl( );
		charControlHero.Initialize( );
		charControlEne.Initialize( );

		curWomanIndex = 0;
		// storyVsCharacter[0] is 7, the first enemy figure.
		curNpcFigure = storyVsCharacter[ 0 ];
		npcData = mainCharData.npcData[ 0 ];
		pChar_hero = character[ defaultHeroIndex ];
		// Woman w is character w + 1.
		pChar_woman = character[ curWomanIndex + 1 ];
		pChar_enemy = character[ curNpcFigure ];
		charControlHero.Init( defaultHeroIndex, 0, 0, 0 );
		charControlEne.Init( curNpcFigure, 0, 0, 0 );
	}

	/** Loads (or creates) the NPC records up to the story progress and each open woman's stage. */
	public static void LoadNpcData()
	{
		mainCharData.init( );
		dateCharData.init( );
	}

	/**
	 * This accepts 37..249 too. Those are characters with no layers.
	 */
	private static boolean Valid( int i )
	{
		return i >= 0 && i < CHARACTER_MAXNUM;
	}

	/**
	 * Unchecked: i must be 0..249.
	 */
	public static GameCharObj GetGameCharByIndex( int i )
	{
		return character[ i ];
	}

	/** Sets the motion; the first motion loads the character. */
	public static void ChangeMotion( int i, int motion, int p )
	{
		// An index outside 0..249 is ignored, and nothing is loaded.
		if( !Valid( i ) ) return;
		character[ i ].ChangeMotion( motion, i, p );
	}
	public static void ChangeFace( int i, int face )
	{
		if( Valid( i ) ) character[ i ].ChangeFace( face );
	}
	public static void ChangeCloth( int i, int cloth )
	{
		if( Valid( i ) ) character[ i ].ChangeCloth( cloth );
	}
	public static void ChangeFlip( int i, int flip )
	{
		if( Valid( i ) ) character[ i ].ChangeFlip( flip );
	}
	public static void ChangeLayerBase( int i, int v )
	{
		if( Valid( i ) ) character[ i ].ChangeLayerBase( v );
	}
	public static void ChangeLayerBetween( int i, int v )
	{
		if( Valid( i ) ) character[ i ].ChangeLayerBetween( v );
	}
	public static void ChangeLayerAfterFace( int i, int v )
	{
		if( Valid( i ) ) character[ i ].ChangeLayerAfterFace( v );
	}

	/** A timed face on player's side (0 hero or date woman, 1 enemy). */
	public static void ChangeCharFaceControl( int chaKind, int face, int tick, boolean blink, boolean act, int player )
	{
		if( !Valid( chaKind ) ) return;
		( player == 0 ? charControlHero : charControlEne ).ChangeCharFace( chaKind, face, tick, blink, act );
	}
	public static void ChangeCharFaceControl( int chaKind, int face, int tick, boolean blink, boolean act )
	{
		// The enemy controller is used only when chaKind is the current opponent's figure. Every
		// other index goes to the hero side.
		ChangeCharFaceControl( chaKind, face, tick, blink, act, chaKind == curNpcFigure ? 1 : 0 );
	}

	public static void Draw_Bust( int i, int x, int y )
	{
		Draw_Bust( i, x, y, 100, 100, null );
	}
	public static void Draw_Bust( int i, int x, int y, PixelOp op )
	{
		Draw_Bust( i, x, y, 100, 100, op );
	}
	/**
	 * The single charPixelOp is overwritten by every call that sets it, so its settings last only
	 * until the next such call.
	 */
	public static void Draw_Bust( int i, int x, int y, int pixKind, int pixVal, long color )
	{
		PixelOp.set( charPixelOp, pixKind, pixVal, color );
		Draw_Bust( i, x, y, 100, 100, charPixelOp );
	}
	/** The character at (x + draw_x, y + draw_y), bottom centre, scaled sx%/sy%. */
	public static void Draw_Bust( int i, int x, int y, int sx, int sy, PixelOp op )
	{
		if( !Valid( i ) ) return;
		GameCharObj c = character[ i ];
		c.Draw( x + c.draw_x, y + c.draw_y, sx, sy, op );
	}

	/** The whole character at (x,y), bottom centre, without its speech offset. */
	public static void Draw_direct( int i, int x, int y )
	{
		if( Valid( i ) ) character[ i ].Draw( x, y, 100, 100, null );
	}
	public static void Draw_direct( int i, int x, int y, int pixKind, int pixVal, long color )
	{
		// The shared op is set even when i is out of range.
		PixelOp.set( charPixelOp, pixKind, pixVal, color );
		if( Valid( i ) ) character[ i ].Draw( x, y, 100, 100, charPixelOp );
	}

	public static void Draw_face( int i, int x, int y )
	{
		if( Valid( i ) ) character[ i ].DrawFace( x, y );
	}

	public static void FreeData( int i )
	{
		if( Valid( i ) ) character[ i ].Free( );
	}
	/**
	 * Needs init first. Unlike FreeData, it walks all 250 characters.
	 */
	public static void FreeDataAllCharacter()
	{
		for( int i = 0; i < CHARACTER_MAXNUM; i++ )
			character[ i ].Free( );
	}

	/**
	 * Motion 0 as the first motion makes charData, which the draw calls need.
	 */
	public static void LoadEnemyResource( int i, int p )
	{
		ChangeMotion( i, 0, p );
	}

	/** The opponent of the next round: its figure, record and controller; the hero plays. */
	public static void SetEnemy( int figure, GameCharInfo_Npc npc, int stageIdx )
	{
		curNpcFigure = figure;
		npcData = npc;
		pChar_enemy = character[ figure ];
		// Puts character 0 back on the hero side, undoing SetWoman. In date mode, SetWoman must
		// come after SetEnemy.
		pChar_hero = character[ defaultHeroIndex ];
		charControlEne.Init( figure, 0, 0, 0 );
		charControlHero.Init( defaultHeroIndex, 0, 0, 0 );
	}

	/** Date mode: woman w plays the hero's side. */
	public static void SetWoman( int w )
	{
		curWomanIndex = w;
		// w must be 0..5. A higher w would land on an enemy figure.
		pChar_woman = character[ w + 1 ];
		pChar_hero = pChar_woman;
		charControlHero.Init( w + 1, 0, 0, 0 );
	}

	public static boolean GetMoneyAvailRange( long money )
	{
		// 0 (all-in) is accepted, and so is exactly MONEY_AVAIL_MAX.
		return money >= 0 && money <= MONEY_AVAIL_MAX;
	}

	/** Stake (money per point) of the opponent at progress day (story 0..29, detect 30..509). */
	public static int GetDefMoneyByDay( int day )
	{
		// Day 0 gives 100, day 30 gives 1600 and day 509 gives 25550.
		return 100 + day * 50;
	}

	/** Bankroll of the opponent at progress day. */
	public static long CharingMoneyByDay( int day )
	{
		// The cast comes before the multiply. Day 30 gives 1600 * 60 = 96000, and day 509 gives
		// 25550 * 219 = 5595450.
		return (long)GetDefMoneyByDay( day ) * ( 50 + day / 3 );
	}

	/**
	 * The latest story/detect stage is cleared: progress moves on (up to 509), the next
	 * opponent's record is made, and the next woman opens when progress reaches her stage.
	 */
	public static void StoryEpisodeClearProcess()
	{
		int next = Applet.GetCDataIndex2( 0 ) + 1;
		// At the last stage (509) nothing changes: no progress, no new record, no works update.
		if( next >= MAIN_STAGE_MAXNUM )
			return;

		Applet.SetCDataIndex2( 0, next );
		mainCharData.LoadData( next );

		int open = defaultHeroData.GetWomanOpenOrder( );
		// The open + 1 index stays within the six thresholds only while open < 5. At most one
		// woman opens per clear. The thresholds are 3 apart, so one each time is enough.
		if( open < WOMAN_MAXNUM - 1 && next >= woman_open_storyIndex[ open + 1 ] )
		{
			defaultHeroData.AddWomanOpenOrder( 1 );
			dateCharData.init( open + 1 );
		}

		Applet.works.UpdateResult( GameWorks.WORKS_KIND_STAGE );
	}

	/**
	 * Woman w's latest date stage is cleared: her next stage opens (up to 39) and, with
	 * bLoadNext, its opponent's record is made.
	 */
	public static void WomanEpisodeClearProcess( int w, boolean bLoadNext )
	{
		int next = defaultHeroData.GetWomanCurStage( w ) + 1;
		// At stage 39 the call returns before the works update.
		if( next >= DATE_STAGE_MAXNUM )
			return;

		defaultHeroData.AddWomanCurStage( w, (byte)1 );
		if( bLoadNext )
			dateCharData.LoadData( w, next );

		Applet.works.UpdateResult( GameWorks.WORKS_KIND_DATE_CLEAR );
	}
}
