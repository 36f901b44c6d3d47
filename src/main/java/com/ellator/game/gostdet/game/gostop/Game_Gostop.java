package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.cdata.GameEvtAction;
import com.ellator.game.gostdet.cdata.GameInterface;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.lib.AniContainer;
import com.ellator.game.gostdet.lib.ClbLoader;
import com.ellator.game.gostdet.lib.ClbRms;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.myImage;
import com.ellator.game.gostdet.lib.stScreenVertex;

/**
 * Card-game controller behind the GameInterface lifecycle: Initialize sets defaults, LoadResource
 * and FreeResource pair image loading with release, SaveFile and LoadFile persist a few settings,
 * and Update and Paint delegate each frame to UpdateGame and PaintGame.
 */
public class Game_Gostop implements GameInterface{
//##################################################################
//## variable definition
//##################################################################
	public static final int GSB_GO									= 0;
	public static final int GSB_SHAKE								= GSB_GO+1;
	public static final int GSB_BBAK									= GSB_SHAKE+1;


	public static final int	AI_EASY_BIG							= 0;
	public static final int	AI_EASY_MID							= AI_EASY_BIG+1; 
	public static final int	AI_EASY_LOW							= AI_EASY_MID+1; 
	public static final int	AI_EASY_NONE						= AI_EASY_LOW+1; 


	public int		m_GameForceStop;
	public byte[]	m_GameCard	=	new byte[52];
	public byte[]	store_GameCard	=	new byte[52];
	public int[]	m_Mission		=	new int[13];
	public boolean bCardSelectPrepareOk;
	public boolean bViewBoard;


	public int		m_TakeCardKind;
	public int		m_TakeCardRoot;
	public int		m_TakeCardCount;
	public int		m_BeforeWinner;
	public int		m_NextState;
	public int		m_NextPro;
	public int		m_NextGameFocus;
	public int		m_BeforeState;
	public int		m_BeforePro;

	public int		m_GameFocus;
	public int		m_GameFocus_tick;
	public int		m_GameFocus_runState;
	public int		m_GameFocus_delay;

	public int		m_Pro_runState;

	public int		m_CurrentPro;

	public int		m_PlayState;
			// turn-up card ---------------------------------------------------------
	public int		m_TurnupState;
	public int			m_TurnupCard;


	public int		m_CurPlayer;
	public int		m_Winner;
	public int		m_StraightWin;
	public boolean m_bForceNextState;

	public int		m_PlayCount;
	public int		m_SoundIndex;
	public int		m_pro_tick;
	public int		m_tick_state;
	public int		m_step;
	public int		m_delay_state_in;
	public int		m_delay_state_out;
	public int		m_NogameCnt;
	public int		m_PushCnt;
	public int		m_StoreState;
	public int		m_StoreState_2;
	public int		m_EndingFlag;
	public int		m_CardFlashTick;
	public int		m_CardCur;
	public int		m_CardStrikePower;
	public int		m_StrikePower;
	
	public GamePlayer	pPy;

	public int		m_TakePeeCnt;
	public int		m_PickupCount;
	public int		g_BackEqualCard;
	public int		g_BackEqualCardOld;
	public int		m_calcStraightWin;

	public int		straightLose;
	public int		m_GameResultMoneyArr[] 	= new int[3];
	public long		m_TurnMoney;

	public long		m_TurnRealMoney;
	public int		m_TurnScore; 
	public int		result_step;
	public long		storeScore;
	public int		storeVal;
	public int		storeVal_2;
	public int		storeVal_3;
	
	

	public int		g_EndFlag;

	public int		g_StartCnt;
	public int		g_startGiveCnt;
	public int		g_startIndex;
	public int		g_startCardCnt;
	public int		g_startFlg;
	public long		g_MaxMoney;
	public long		g_MaxScore;

	public int		gameResult_ex;
	public int		gameProStep;
	
	public int		gwangSpecialCheck;
	public int		myCardBottomOffset;
	public int		serviceTurnupTakeCardStep;
	public int		bServiceTurnupTakeCard;
	public int		cardSendMoveState;
	public int		cardSendMoveState_tick;
	public boolean bTakeCardMode;
	public int		selectCardEat;
	public int		selectCardStore;
	public boolean bTwoSelect;
	public boolean bServiceCardTakePee;

	public byte			throwCardCount;
	public byte[]		throwCardBuf			= new byte[10];
	public byte[]		throwCardBuf_index		= new byte[10];
	public byte[]		throwCardBuf_depth		= new byte[10];
	public byte[]		throwCardBuf_tick		= new byte[10];
	public int				specialClothTakePeeKind;
	
	public int 		machine_x;	public int 		machine_y;
	public int		enemyTakeMyCardCnt;
	public long		m_DefMoney;
	public int		hasCardPosX;
	public int		hasCardPosY;
	public int		dumy_x;
	public int		dumy_y;
	public int		ST_BNx;
	public int		ST_BNy;
	public int		EQX;
	public int		EQY;

	public int		keyStore;
	public int		userSleepTick;


// GameEvent ---------------------------------------------------------------
	public boolean		viewResultQuest;
	public int				missionViewTick;
	public int				skillDefenceTick;
	public int				jocboSkillTick;

// item use -----------------------------------
	public int				itemUse_Step;
	public int				itemUse_tick;
	public int				powerItemApply;


	public int		QY[] 				= new int[30]; //main QY POSITION


	public int		tempArr[]		= new int[100];

	public int		missionSuccessTick;

	public byte[]		stageSkillUse = new byte[3];
	public int 			pushMaxNum;
	public int			ai_comKissCnt; 
	public int			ai_comBeforeTurnCard;
	public int			ai_comServiceChangeCnt;
	public int			ai_userBakSkipStage;

	/**
	 * -1 means no strike is in progress; valid states are 0 or above.
	 */
	public int			cardStrikeState			= -1;
	public int			storeCardCnt			= 0;
	public int[]		storeCards				= new int[52];
	public int			cardMaxCount			= 52;
	public int			playTurnMaxCount		= 18;
	public int[]		touchArea_pos_x			= new int[2];
	public int[]		touchArea_pos_y			= new int[2];
	public int			playCnt					= 0;
	public byte			sceneVisual				= 1;
	public byte			sceneSound				= 0;
	public String		enemyStopMent			= "";

	public GamePlayer[]	m_Player				= new GamePlayer[2];
	public BACKCARD[]	m_BCard					= new BACKCARD[12];
	public int			clickCardCnt			= 0;
	public CLICKCARD[]	clickCards				= new CLICKCARD[52];
	public BIG_CARD		m_BigCard				= new BIG_CARD();


	public static final int CARD_SEND_MOVE_NONE				= 0;
	public static final int CARD_SEND_MOVE_ING					= 1;
	public static final int CARD_SEND_MOVE_FINISH				= 2;	

	public static short 						BLANKET_RANGE_X						= 720;
	public static short[] 					BLANKET_RANGE_Y 					= {252,630,218,180} ;
	public static short[] 					BLANKET_POS_Y 						= {-1280,-1028, -398,-180} ;
	/**
	 * The four entries line up with BLANKET_RANGE_Y, BLANKET_POS_Y, EAT_CARD_OFF_WIDTH,
	 * EAT_CARD_INIT_GAP_X and EAT_CARD_SHRINK_CNT, so all of these arrays must keep the same
	 * length and order.
	 */
	private static short[] 					EAT_CARD_OFF_X 						= {10,185,185,470} ;
	private static short[]					EAT_CARD_OFF_WIDTH 					= {150,275,275,200} ;
	private static short[] 					EAT_CARD_INIT_GAP_X 				= {50,50,50,50} ;
	private static short[] 					EAT_CARD_SHRINK_CNT 				= {2,4,4,8} ;

	private static short 						CARD_GAP_X 										= 1 ;
	public static short 						CARD_START_X 									= 10 ;
	public static short 						EAT_CARD_GAP_Y 								= 85 ;
	private static final int 				CARD_BETWEEN_GAP 							= 2 ;

	public static final int 							PLAY_TEMP_IMG_MAXNUM = 25;
	public static final int 							PLAY_TEMP_ANI_MAXNUM 	= 3;

		public static final int		QY_BACKCARD_CENTER			= 5;

		public static final int		QY_CARD_USER		= 8;
		public static final int		QY_EATCARD_USER		= 7;
		public static final int		QY_EATCARD_COM		= 6;

		public static final int		QY_EVENT_CENTER	= 9;
		public static final int		QY_EVENT_COM	= 10;
		public static final int		QY_EVENT_USER	= 11;

		public static final int		QY_POS_EAT_COM			= 0;
		public static final int		QY_POS_BACK					= 1;
		public static final int		QY_POS_EAT_USER			= 2;
		public static final int		QY_POS_HAS_USER			= 3;

		public static final int		QY_INTERFACE_Y	= 15;

	
			public int viewEatCard;// user get card view
			public int uluck_max;


// -------------- game logic control ------------------------------------------------------------------------------
	
	public static final int TAKE_PEE_FLG_BOMB								= 1;
	public static final int TAKE_PEE_FLG_EAT_BBAK							= 2;
	public static final int TAKE_PEE_FLG_KISS								= 4;
	public static final int TAKE_PEE_FLG_EQUAL							= 8;

	public static final int TAKE_PEE_FLG_ALL								= 16;
	public static final int TAKE_PEE_FLG_BONUS								= 32;	
	
	
	private static final int CARD_EFF_NONE									= 0;
	private static final int CARD_EFF_DARK									= CARD_EFF_NONE+1;
	private static final int CARD_EFF_LIGHT									= CARD_EFF_DARK+1;
	private static final int CARD_EFF_DIAGONAL_LINE						= CARD_EFF_LIGHT+1;
	private static final int CARD_EFF_EMERGENCY							= CARD_EFF_DIAGONAL_LINE+1;
	private static final int CARD_EFF_FREE_EMERGENCY						= CARD_EFF_EMERGENCY+1;
	private static final int CARD_EFF_SHADOW							= CARD_EFF_FREE_EMERGENCY+1;
	





//------------------------------------------------------------

	public static final int 		CARD_VALUE_CHO				= 6;
	public static final int 		CARD_VALUE_HONG				= 7;
	public static final int 		CARD_VALUE_CHANG			= 8;	
	public static final int 		CARD_VALUE_GODORY				= 11;

	public myImage			imgIcon_mission;
	public myImage			imgCardArrow;
	public myImage			imgSkillDefence;
	public myImage			imgIcon_cornerMark;
	public myImage			imgBtnItem;
	public myImage			imgBtnViewBack;
	public myImage			imgSignSuccess;
	public myImage			imgMissionBoard;	
	public myImage			imgNumMission;	
	public myImage			imgIconGsb;	
	public myImage			imgIconGsbGray;
	public myImage			imgNumGsb;
	public myImage			imgNumScore;
	public myImage			imgScoreFrame;	
	public myImage			imgEff_card_dirty;
	public myImage			imgEff_spc_emergency_free;
	public myImage			imgEff_card_strike;
	public myImage			imgEff_card_flash;
	public myImage			imgNumUerMulty;
	
// game item use event ---------------------------------
	public int	heroMultyNum;
	public int	stageMulty;
	public int	heroMultyChangeTick;
	public int	pushPerMulty;
	
	/**
	 * These are indices into DRAWRESULT_MULT_STR. The string at index 6 is the mission entry,
	 * matching DRAWRESULT_MULT_MAIN_MISSION = 6, so the constants are not in declaration order.
	 * DRAWRESULT_MULT_MAXNUM = 11 equals the array length.
	 */
	static final int		DRAWRESULT_MULT_GWANG_PAK		= 0;
	static final int		DRAWRESULT_MULT_MUNG_PAK		= 1;
	static final int		DRAWRESULT_MULT_PEE_PAK			= 2;
	static final int		DRAWRESULT_MULT_GO_PAK			= 3;
	static final int		DRAWRESULT_MULT_GO				= 4;
	static final int		DRAWRESULT_MULT_SHAKE			= 5;
	static final int		DRAWRESULT_MULT_IDX_PUSH		= 7;
	static final int		DRAWRESULT_MULT_ITEM_MULTY		= 8;
	static final int		DRAWRESULT_MULT_JOCBO_MULTY		= 9;
	static final int		DRAWRESULT_MULT_MAIN_MISSION	= 6;
	static final int		DRAWRESULT_MULT_CHAR_MULTY		= 10;
	static final int		DRAWRESULT_MULT_MAXNUM			= 11;
	
	
	/**
	 * These are indices into DRAWRESULT_SCORE_STR. DRAWRESULT_SCORE_10 = 2 is the 10-point entry,
	 * and DRAWRESULT_SCORE_MAXNUM = 10 equals the array length.
	 */
	static final int		DRAWRESULT_SCORE_GWANG			= 0;
	static final int		DRAWRESULT_SCORE_PEE			= 1;
	static final int		DRAWRESULT_SCORE_TTI			= 3;
	static final int		DRAWRESULT_SCORE_GODORY			= 4;
	static final int		DRAWRESULT_SCORE_CHUNG			= 5;
	static final int		DRAWRESULT_SCORE_CHO			= 7;
	static final int		DRAWRESULT_SCORE_HONG			= 6;
	static final int		DRAWRESULT_SCORE_GO				= 8;
	static final int		DRAWRESULT_SCORE_MAXNUM			= 10;
	static final int		DRAWRESULT_SCORE_ITEM			= 9;

	static final int		DRAWRESULT_SCORE_10 = 2;
	
	
	static String[] DRAWRESULT_MULT_STR =
	{
		"광박", "멍박","피박", "고박", "고", "흔듦","미션","밀기","부스터","족보스킬","주인공스킬"
	};
	
	
	static String[] DRAWRESULT_SCORE_STR =
	{
		 "광", "피","10끗", "띠", "고도리", "청단","홍단","초단","고","아이템"
	};
	
// -------------------------------------------- play Global
	public static final int		IMAGE_PLAYSTATE_MAXNUM		= 5;

	
/*
=============================================================================================================
	Game Resource Table 
=============================================================================================================					
*/
	public int					tick;
	public	int STAGEGAGE_DEGREE_CNT = 10;

	public boolean			checkStageSkill;
	public myImage[] 			imgTemp_play 			= new myImage[PLAY_TEMP_IMG_MAXNUM];
	public AniContainer[] 	aniTemp_play 			= new AniContainer[PLAY_TEMP_ANI_MAXNUM];
	public int			play_mode_kind;

	
	
// ----------------------------------------------------------------------
	
	

/*
=============================================================================================================
	game option AI
=============================================================================================================					
*/
	
	private int					aiLevel;
	private int					aiSection;
	public GameEvtAction		gameEvent = new GameEvtAction();

	/**
	 * Maps a card index to an image index. Entries 48..51 repeat 48 and 49 and then jump to 51 and
	 * 52, so several cards can share an image.
	 */
	public static byte[] 		cardImgIdx						= {0,  1, 2, 3, 4, 5, 6, 7, 8, 9,10,11,12,13,14,15,
																								16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29,
																								30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43,
																								44, 45, 46, 47, 48, 48, 49, 49, 51, 52};

	/**
	 * Per-card value table of 52 entries, grouped in fours by card index. CARD_VALUE_CHO (6),
	 * CARD_VALUE_HONG (7), CARD_VALUE_CHANG (8) and CARD_VALUE_GODORY (11) appear among them.
	 */
	private static byte[] 		CardValue =
	{
																			 110, 7, 1, 1, 11, 7, 1, 1, 110, 7,  1,  1, 11,  6,  1,  1,
																			 10,  6, 1, 1, 10, 8, 1, 1,  10,  6,  1,  1,110, 11,  1,  1,	
																			 10,  8, 1, 1, 10, 8, 1, 1, 110,  2,  1,  1,105, 10,  5,  2,
																			 2,   2, 3, 3,		
	};


	
	/**
	 * Each row lists three card indices from the 0..51 deck; the row order is godory, chung, hong,
	 * cho.
	 */
	public static byte[][] 		SpecialCardIndex				=  {
																						{4, 12, 29 },	//GODORY
																						{21, 33, 37 },//CHUNG
																						{1, 5, 9 },	//HONG
																						{13, 17, 25 }//CHO
																				 };
	public static byte[] 		GwangCardIndex				= {0, 8, 28, 40, 44};

	private static short[]				gameDifficultyLevel		= {30, 55, 80, 100, 120 };
	
	/**
	 * This array is static but is refilled by every constructor call, so all instances share the
	 * last set of vertices.
	 */
	static stScreenVertex[] 	screenVert 						= new stScreenVertex[4];

	
	
  private final static int START_CARD_GIVE_COUNT = 20;

	public Game_Gostop()
	{
		// Fills every slot of the fixed-size arrays so later code can index 0..1 players, 0..11
		// back cards and 0..51 click cards without null checks.
		for( int i = 0; i < 2; i++)
			m_Player[i] = new GamePlayer();

		for( int i = 0; i < 12; i++)
			m_BCard[i] = new 	BACKCARD();
		for( int i = 0; i < 52; i++)
			clickCards[i] = new CLICKCARD();

		for( int i = 0; i < 4; i++)
			screenVert[i] = new stScreenVertex();

		m_GameForceStop 									= 0;

		for( int i = 0; i < 3; i++)
			m_GameResultMoneyArr[i]	= 0;
		

	}
	
	
	/**
	 * The kind, param and param2 arguments are not used; item box data is always written first and
	 * these three bytes after it.
	 */
	public boolean SaveFile( int kind ,int param ,int param2)
	{
		Applet.itemBox.SaveData();
		
		
		// Each value is written as a single byte, so only values from -128 to 127 round-trip.
		// LoadFile casts back in the same order.
		ClbRms.writeByte( sceneVisual );
		ClbRms.writeByte( sceneSound );
		
		ClbRms.writeByte( m_GameForceStop );
		
		
		return true;
	}

	public boolean LoadFile( int kind ,int param ,int param2)
	{
		Applet.itemBox.LoadData();


		sceneVisual=(byte)ClbRms.readByte();
		
		sceneSound=(byte)ClbRms.readByte();
		
		// The read order must match the write order in SaveFile: sceneVisual, sceneSound, then
		// m_GameForceStop, all read after the item box data. Reordering either side shifts every
		// later value.
		m_GameForceStop = ClbRms.readByte();

		return true;
	}
	
	public boolean DeleteFile( int saveSlot ,int param ,int param2)
	{
		
		// saveSlot indexes cons.saveFileName directly, so a slot outside that array throws instead
		// of returning false.
		return ClbRms.Delete( cons.saveFileName[saveSlot] );
	}

    public boolean Initialize( int index )
    {
    	Applet.itemBox.ItemInitialize();
		
		sceneVisual 									= 1;
		sceneSound 										= 1;
		m_GameForceStop 									= 0;


    	return true;
    }
    
	public boolean LoadResource( int param )
	{
	
		
		Applet.MakeBackImage(1,0,0);
		// imgIcon_mission doubles as the "already loaded" flag. FreeResource nulls it, which lets
		// the next LoadResource reload everything; a second call without a free in between does
		// nothing.
		if( imgIcon_mission == null )
		{
			CharacterManager.FreeDataAllCharacter();
			CharacterManager.LoadEnemyResource( CharacterManager.curNpcFigure , 0 );
			CharacterManager.GetGameCharByIndex( CharacterManager.curNpcFigure ).draw_state = 0;

			Applet.partnerControl.LoadCharacterAll();
			

			int hero_index = CharacterManager.defaultHeroData.GetCurWoman();
			// Clamps a stored hero index outside 0..5 back to 0 before any hero-dependent
			// resources load.
			if (hero_index < 0 || hero_index >= 6)
				CharacterManager.defaultHeroData.SetCurWoman(0);
			
			imgIcon_mission									= ClbLoader.CreateImage( 823 , 0 , 0 );
			imgCardArrow									= ClbLoader.CreateImage( 806 , 0 , 0 );
			imgSkillDefence									= ClbLoader.CreateImage( 4803 , 0 , 0 );
			imgIcon_cornerMark							= ClbLoader.CreateImage( 828, 0, 0 );
			imgBtnItem									= ClbLoader.CreateImage( 825, 0, 0 );
			imgBtnViewBack									= ClbLoader.CreateImage( 824, 15, 0 );
			imgSignSuccess									= ClbLoader.CreateImage( 4808, 0, 0 );
			imgMissionBoard									= ClbLoader.CreateImage( 4825, 0, 0 );
			imgNumMission									= ClbLoader.CreateImage( 4826 );
			imgIconGsb									= ClbLoader.CreateImage( 832, 0, 0 );
			imgIconGsbGray								= ClbLoader.CreateImage( 833, 0, 0 );
			imgNumGsb									= ClbLoader.CreateImage( 831, 0, 0 );
			imgNumScore									= ClbLoader.CreateImage( 830, 0, 0 );
			imgScoreFrame									= ClbLoader.CreateImage( 829  ,15, 0 );

			// These three effect images are only created when null, unlike the images above, so
			// they survive a repeated load.
			if (imgEff_card_dirty == null)
				imgEff_card_dirty = ClbLoader.CreateImage( 810, 0, 0 );

			
			if( imgEff_spc_emergency_free == null )
				imgEff_spc_emergency_free									= ClbLoader.CreateImage( 809, 0, 0 );

			if (imgEff_card_flash == null)
				imgEff_card_flash = ClbLoader.CreateImage( 808 , 0, 0 );
			// imgEff_card_strike is released in FreeResource but is never created in this method.
			imgNumUerMulty 				= ClbLoader.CreateImage( 4819 );
			
			LoadPlayerHand( 0 );
			
			ClbUtil.SystemGC();
		}
		return true;
	}
	public boolean FreeResource( int param )
	{
		// Every release is followed by nulling the field, so a later LoadResource passes its null
		// check and a second FreeResource passes null to SAFE_DELETE_IMAGE instead of a freed
		// image.
		cons.SAFE_DELETE_IMAGE( imgIcon_mission );

		imgIcon_mission									= null;
		cons.SAFE_DELETE_IMAGE( imgCardArrow );
		imgCardArrow									= null;
		cons.SAFE_DELETE_IMAGE( imgSkillDefence );

		imgSkillDefence									= null;
		cons.SAFE_DELETE_IMAGE( imgIcon_cornerMark );

		imgIcon_cornerMark								= null;
		cons.SAFE_DELETE_IMAGE( imgBtnItem );

		imgBtnItem									= null;
		cons.SAFE_DELETE_IMAGE( imgBtnViewBack );
		imgBtnViewBack										= null;
		cons.SAFE_DELETE_IMAGE( imgSignSuccess );
		imgSignSuccess										= null;
		cons.SAFE_DELETE_IMAGE( imgMissionBoard );
		imgMissionBoard										= null;
		cons.SAFE_DELETE_IMAGE( imgNumMission );
		imgNumMission										= null;
		cons.SAFE_DELETE_IMAGE( imgIconGsb );
		imgIconGsb										= null;
		cons.SAFE_DELETE_IMAGE( imgIconGsbGray );
		imgIconGsbGray										= null;
		cons.SAFE_DELETE_IMAGE( imgNumGsb );
		imgNumGsb									=null;
		cons.SAFE_DELETE_IMAGE( imgNumScore );
		imgNumScore								=null;
		cons.SAFE_DELETE_IMAGE( imgScoreFrame );
		imgScoreFrame								=null;
		cons.SAFE_DELETE_IMAGE( imgEff_card_dirty );
		imgEff_card_dirty											= null;
		cons.SAFE_DELETE_IMAGE( imgEff_spc_emergency_free );
		imgEff_spc_emergency_free = null;
		cons.SAFE_DELETE_IMAGE( imgEff_card_strike );
		imgEff_card_strike = null;
		cons.SAFE_DELETE_IMAGE( imgEff_card_flash );
		imgEff_card_flash = null;
		cons.SAFE_DELETE_IMAGE( imgNumUerMulty );
		imgNumUerMulty = null;

		FreePlayerHand();
		
		Applet.TempImageFreeAll();
		
		TempImageDeleteAll();
		CharacterManager.FreeDataAllCharacter();
		
		// On leaving the game, this restarts sound 57 on channel 25 unless that channel is already
		// playing it. That avoids restarting a track that is already running.
		if( Sound.getCurPlayingIndex( 25 ) != 57 )
		{
			Sound.play( 57 , 0 ,true ,25 );		
		}
		// The garbage collector is asked to run only after all images and character data are
		// released, so it can reclaim them.
		ClbUtil.SystemGC();
		return true;
	}

	
	public void Update()
	{	
		UpdateGame();
	}
	
	public void Paint()
	{
		PaintGame();
	}
	

}
