package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.cdata.GameEvtAction;
import com.ellator.game.gostdet.cdata.GameInterface;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.data.GameCharInfo;
import com.ellator.game.gostdet.data.InviteBox;
import com.ellator.game.gostdet.data.M_Compensation;
import com.ellator.game.gostdet.fbrconfig;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.lib.AniContainer;
import com.ellator.game.gostdet.lib.ClbLoader;
import com.ellator.game.gostdet.lib.ClbMath;
import com.ellator.game.gostdet.lib.ClbRms;
import com.ellator.game.gostdet.lib.ClbTextData;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.myImage;
import com.ellator.game.gostdet.lib.stCoordinate;
import com.ellator.game.gostdet.lib.stScreenVertex;

/**
 * Screen logic for the go-stop game: picks which touch buttons exist for the current process and
 * play state and maps card button presses to card selection.
 */
/**
 * Holds the state of a two-player go-stop round; InputProcess routes the current key input by
 * m_CurrentPro, then by m_step or m_PlayState.
 */
/**
 * Round controller for one two-player hand; the Control* methods read m_PlayState and return the
 * next state number, returning m_PlayState itself to stay in the current state.
 */
/**
 * Turn state machine for a two-player round: each Control method reads m_PlayState or
 * m_BeforeState and returns the next state number.
 */
/**
 * Game-screen logic for the two-player deal, the first-turn pick and the quest result popups.
 */
/**
 * 고스톱 게임 전용 적용 코드
 */
/**
 * Gostop game class. Draws the mission board and the player hand,
 * and holds the AI routines for level, section, luck and card swapping.
 */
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

	@Override
	public boolean InputProcess(int buttonIdx) {
		return InputProcess();
	}
	
	@Override
	public int GetProcState() {
		
		return m_CurrentPro;
	}

	@Override
	public int CheckButton(int buttonIdx, int buttonName) {
		
		if (m_GameFocus==0 && m_PlayState==15 && m_CurPlayer==0 && bCardSelectPrepareOk
				&& buttonName>=0 && buttonName<=9) {
			// Button name 0 is the tenth card slot, whose param_2 is 9. It is accepted only when
			// exactly ten cards are held.
			if(buttonName==0){
				if(pPy. m_CardCount==10){
					// param_2 holds the card index set up in TouchSetting, so m_SelC is 0 based.
					// UserChangeCard runs before m_MyCard is read so the stored card matches the
					// new selection.
					pPy. m_SelC=TouchScreen.mButton[buttonIdx].param_2;// 0 base
					UserChangeCard();
					// The previous card is saved before g_BackEqualCard is overwritten, so one
					// step of history is kept.
					g_BackEqualCardOld = g_BackEqualCard;
					g_BackEqualCard = pPy. m_MyCard[pPy. m_SelC];
				}else{
					// Returning -1 marks the press as rejected when the slot has no card.
					buttonName=-1;
				}
			}else{
				// Names 1 to 9 map to card index name - 1. A slot past the current card count is
				// rejected.
				if((buttonName-1)<pPy. m_CardCount){
					pPy. m_SelC=TouchScreen.mButton[buttonIdx].param_2;// 0 base
					UserChangeCard();
					g_BackEqualCardOld = g_BackEqualCard;
					g_BackEqualCard = pPy. m_MyCard[pPy. m_SelC];
				}else{
					buttonName=-1;
				}
			}
		}
		
		return buttonName;
	}

	@Override
	public void TouchSetting(int what, int nButtons) {
		TouchScreen.initTouch();
		int i, x, y, gap, lupy;

		switch (what) {
		case 0:
			switch (m_CurrentPro) {
			case 2:
				if(m_step == 0){
					TouchScreen.mButton[0].SetButton(14, Graph.lcd_cw - 20, Graph.lcd_ch - 60, 200, 200, 2, 1, 0, 0); // 왼쪽
					TouchScreen.mButton[1].SetButton(15, Graph.lcd_cw + 20, Graph.lcd_ch - 60, 200, 200, 0, 1, 0, 0);// 오른쪽
					nButtons=2;
				}else{
					TouchScreen.mButton[0].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
					nButtons=1;
				}
				break;
			case  45:
				// Returns after clearing, without updating button_count.
				return;
			case 50:
				nButtons=0;
				// With focus other than 0 no buttons are registered.
				if(m_GameFocus == 0 ){
					switch(m_PlayState){
					case 50:
					case 51:
					case 52:
					case 53:
						lupy=Graph.lcd_ch - 120;
						if(bViewBoard==false){
							if(m_PlayState == 50){
								TouchScreen.mButton[0].SetButton(14,		Graph.lcd_cw-10,		lupy, 		240, 240, 2, 1, 0, 0);
								TouchScreen.mButton[1].SetButton(15,		Graph.lcd_cw+10,		lupy, 		240, 240, 0, 1, 0, 0);
								nButtons=2;
							}else{
								TouchScreen.mButton[0].SetButton(14,		Graph.lcd_cw-120,		lupy, 			200, 200, 1, 1, 0, 0);
								TouchScreen.mButton[1].SetButton(15,		Graph.lcd_cw+120,		lupy, 			200, 200, 1, 1, 0, 0);
								nButtons=2;
							}
							
							TouchScreen.mButton[nButtons].SetButton(10,Graph.lcd_cw,Graph.lcd_h - 120 - 90, 140, 100, 1, 1, 0, 0);
							nButtons++;
						}else{
							TouchScreen.mButton[0].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
							nButtons=1;
						}
						break;
					case 54:
						TouchScreen.mButton[0].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
						nButtons=1;
						break;
					default:
						// Card centers step by gap = 1 + 116 = 117 pixels, the card width plus
						// CARD_GAP_X.
						x = hasCardPosX + 58;
						y = hasCardPosY + 87;
						gap = CARD_GAP_X + 116;
						int cnt = 0;
						// At most nine cards get a slot here. A tenth card gets button name 0
						// below.
						for (i = 0; i < ((pPy. m_CardCount < 9) ? pPy. m_CardCount : 9); i++, cnt++) {
							// from the seventh card on: one step back, one row up, reversed direction
							if (i == 6) {
								x -= gap;
								y -= 174;
								gap = -(gap);
							}
							TouchScreen.mButton[cnt].SetButton(i + 1, x, y, 116, 174, 1, 1, 0, i);
							x += gap;
						}
						if (pPy. m_CardCount >= 10) {
							TouchScreen.mButton[cnt].SetButton(0, x, y, 116, 174, 1, 1, 0, 9); // 선택된 카드
							cnt++;
						}

						TouchScreen.mButton[cnt].SetButton(12, dumy_x, dumy_y + 150, 100, 80, 1, 1, 0, 0);
						cnt++;
						
						// Button 20 always takes this slot. Button 21 takes the next one only when
						// sceneVisual is 1, and the following cnt++ moves past whichever was set
						// last.
						TouchScreen.mButton[cnt].SetButton(20, Graph.lcd_w - 55, 0, 50, 40, 1, 0, 0, 0);
						if(sceneVisual == 1){
							cnt++;
							TouchScreen.mButton[cnt].SetButton(21, Graph.lcd_w - 55, 150, 100, 50, 1, 2, 0, 0);
						}
						cnt++;						
						// auto-play switches: 22 auto mode, 24 speed mode (23 is Applet.KEY_MENU_PAY)
						TouchScreen.mButton[cnt++].SetButton(22, Graph.lcd_cw - 90, Graph.lcd_h - 410, 150, 70, 1, 1, 0, 0);
						TouchScreen.mButton[cnt++].SetButton(24, Graph.lcd_cw + 90, Graph.lcd_h - 410, 150, 70, 1, 1, 0, 0);
						
						// The full-screen button is added last, after every smaller button.
						TouchScreen.mButton[cnt].SetButton(10, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
						cnt++;
						nButtons=cnt;
						break;
					}
				}
				break;
			case 60:
				// A specialBuy value from 0 to 3 shows only a two-button popup in place of the
				// normal result layout.
				if(Applet.skillBox.specialBuy>=0
				&&Applet.skillBox.specialBuy<4){
					TouchScreen.mButton[0].SetButton(10, 		Graph.lcd_cw, 		Graph.lcd_ch + 350 - 85, 		260, 90, 1, 1, 0, 0);
					TouchScreen.mButton[1].SetButton(17, 		Graph.lcd_cw + 300, 	Graph.lcd_ch + 350 - 550, 	60, 60, 1, 1, 0, 0);
					nButtons=2;
				}else{
					switch(m_step){
					case 0 :
						lupy=Graph.lcd_ch-60-120;

						TouchScreen.mButton[0].SetButton(10, Graph.lcd_cw+260, lupy+240, 180, 80, 1, 1, 0, 0);
						TouchScreen.mButton[1].SetButton(13, Graph.lcd_cw+220, lupy-70, 135, 60, 1, 1, 0, 0);
						TouchScreen.mButton[2].SetButton(12, Graph.lcd_cw+75, lupy-70, 135, 60, 1, 1, 0, 0);
						TouchScreen.mButton[3].SetButton(1, Graph.lcd_cw+300, lupy-238, 60, 60, 1, 1, 0, 0);
						nButtons = 4;
						TouchScreen.mButton[nButtons].SetButton(20, Graph.lcd_w - 55, 0, 50, 40, 1, 0, 0, 0);
						if(sceneVisual == 1){
							nButtons++;
							TouchScreen.mButton[nButtons].SetButton(21, Graph.lcd_w - 55, 150, 100, 50, 1, 2, 0, 0);
						}
						nButtons++;
						TouchScreen.mButton[nButtons].SetButton(3, Graph.lcd_cw - 290, lupy+300, 100, 100, 1, 2, 0, 0);
						nButtons++;
						
						int lupy2 = Graph.lcd_h - 90 - 120;
						// An invite game with a nonzero success value gets its own buttons.
						// Otherwise, when either side has no money left, only button 17 is shown.
						if (Applet.playMode==2 && Applet.inviteData.curInviteData.GetSuccess()!=0) {
							TouchScreen.mButton[nButtons].SetButton(17, Graph.lcd_cw, lupy2-10, 280, 80, 1, 1, 0, 0);
							nButtons++;
							TouchScreen.mButton[nButtons].SetButton(11, Graph.lcd_cw + 270, lupy2 - 420 + 55, 150, 70, 1, 1, 0, 0);
							nButtons++;
							TouchScreen.mButton[nButtons].SetButton(0, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
							nButtons++;
						} else if(CharacterManager.npcData.GetMoney()<=0L
								||CharacterManager.defaultHeroData.GetMoney()<=0L){
							TouchScreen.mButton[nButtons].SetButton(17, Graph.lcd_cw, lupy2-25, 280, 80, 1, 1, 0, 0);
							nButtons++;
						} else {
							TouchScreen.mButton[nButtons].SetButton(17, Graph.lcd_cw + 265, lupy2-5, 180, 100, 1, 1, 0, 0);
							nButtons++;
							TouchScreen.mButton[nButtons].SetButton(15, Graph.lcd_cw - 260, lupy2-5, 180, 100, 1, 1, 0, 0);			
							nButtons++;
							TouchScreen.mButton[nButtons].SetButton(16, Graph.lcd_cw + 90, lupy2-5, 180, 100, 1, 1, 0, 0);
							nButtons++;
							TouchScreen.mButton[nButtons].SetButton(14, Graph.lcd_cw - 85, lupy2-5, 180, 100, 1, 1, 0, 0);
							nButtons++;
						}
						break;
					case 1 :
						TouchScreen.mButton[0].SetButton(16, Graph.lcd_cw-150, Graph.lcd_ch+90, 280, 120, 1, 1, 0, 0); // 왼쪽
						TouchScreen.mButton[1].SetButton(17, Graph.lcd_cw+150, Graph.lcd_ch+90, 280, 120, 1, 1, 0, 0);// 오른쪽
						
						nButtons=2;
						break;
					default :
						TouchScreen.mButton[0].SetButton(16, Graph.lcd_cw, Graph.lcd_ch+90, 400, 400, 1, 1, 0, 0);
						nButtons=1;
						break;
					}
				}
				break;
			case 41:
						if(bViewBoard){
							TouchScreen.mButton[0].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
							nButtons=1;
						}else
						if(jocboSkillTick > 0){
							nButtons=0;
							for(i=0; i<6; i++){
								// Six buttons are stacked upward 115 pixels apart, and param i
								// carries their index.
								TouchScreen.mButton[nButtons].SetButton(0, Graph.lcd_cw-200, Graph.lcd_ch+235-90-i*115, 115, 115, 1, 1, 0, i);
								nButtons++;
							}
							TouchScreen.mButton[nButtons].SetButton(1, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
							nButtons++;
						}else{
							TouchScreen.mButton[0].SetButton(1,Graph.lcd_cw-100,Graph.lcd_ch-435, 160, 160, 1, 1, 0, 0);
							nButtons=1;
							
							for(i=0; i<3; i++){
								TouchScreen.mButton[nButtons].SetButton(2, Graph.lcd_cw-200+i*140, Graph.lcd_ch+235-85, 130, 130, 1, 1, 0, i);
								nButtons++;
							}
							
							TouchScreen.mButton[nButtons].SetButton(3, Graph.lcd_cw+205, Graph.lcd_ch+225-80, 100, 130, 1, 1, 0, 0);
							nButtons++;
							
							TouchScreen.mButton[nButtons].SetButton(17, Graph.lcd_cw, Graph.lcd_ch+380-80, 280, 80, 1, 1, 0, 0);
							nButtons++;
							
							TouchScreen.mButton[nButtons].SetButton(10,Graph.lcd_cw,Graph.lcd_h-60 - 120, 140, 80, 1, 1, 0, 0);
							nButtons++;
							
							TouchScreen.mButton[nButtons].SetButton(6, Graph.lcd_cw+100, Graph.lcd_ch-435, 160, 160, 1, 1, 0, 0);
							nButtons++;
						}
						
						break;
			default:
				TouchScreen.mButton[0].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
				nButtons=1;
				break;
			}
			
			break;
		default:
			// A positive value gets a single full-screen button. A negative value leaves
			// button_count as it was.
			if (what > 0) {
				TouchScreen.mButton[0].SetButton(16,0,0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
				TouchScreen.button_count=1;
			}
			return;
		}
		TouchScreen.button_count=nButtons;
	}

	/**
	 * Returns false only when no key is pressed; every other path consumes the input, and most end
	 * at the KeyPressReset at the bottom so a key acts in one frame only.
	 */
	public boolean InputProcess()
	{
		if(Applet.keyInput == 0) return false;

		// While a script runs it takes all key input and the game state does not see the key.
		if(Applet.gameScript.scriptMode > 0)
		{
			Applet.gameScript.KeyProcess(Applet.keyInput);
			Applet.KeyPressReset();
			return true;
		}

		switch(m_CurrentPro)
		{
		case 2:
		{
			switch(m_step)
			{
			case 0:
				m_step = 1;
				m_pro_tick = 0;
				if(Applet.KeyPressCheck(14)){
					keyStore = 14;
					Sound.SetEf(1, 0);
				}
				else if(Applet.KeyPressCheck(15)){
					keyStore = 15;
					Sound.SetEf(1, 0);
				}				
				break;
			case 1:
				// The stored key waits more than 30 ticks before step 2, so the choice can be
				// shown before it is applied.
				if(m_pro_tick > 30)
				{
					m_step = 2;
					m_pro_tick = 0;
				}
			}
			break;
		}
		case 53:
			// Waits more than 5 ticks so the result is on screen before the quests are scored.
			if(m_pro_tick > 5)
			{				
				Applet.dayQuest.ApplyQuestSuccess();
				int questAdd = Applet.stepQuest.CheckQuestScore(); 
				if(questAdd > 0) {
					// Returns at once so the new state starts with this frame's key still unreset.
					ChangeProcessState(54);
					return true;						
				}
				
				else
				{
					ChangeProcessState(60);
				}
			}
			break;
		case 54: //stage변경.
			if(m_pro_tick > 5)
			{
				Applet.stepQuest.ApplyQuestSuccess();
				int questSuccessNum = Applet.stepQuest.CountStepQuestSuccess();
				
				// The stage is upgraded only when at least three step quests have succeeded.
				if(questSuccessNum >= 3)
				{					
					Applet.stepQuest.UpgradeNextStep();
					ChangeProcessState(55);
					return true;
				}				
				else
				{
					ChangeProcessState(60);
				}
			}
			break;	
		case 55:
		{
			if( m_pro_tick > 5 )
			{
				Applet.ChangeMoveTick(-5, 17);
				if(m_step==0)
				{	
					m_step = 1;
					m_pro_tick = 0;
				}
				else
				{				
					ChangeProcessState(60);
				}
			}
			break;	
		}
		case 60:
			// Input on the result screen is ignored for the first 10 ticks after entering state
			// 60.
			if(m_pro_tick < 10) break;
			
			switch(m_step)
			{
			case 0:
			{
				// A pending special offer, index 0 to 3, takes keys 17 and 10 before the normal
				// result buttons.
				if(Applet.skillBox.specialBuy >= 0 && Applet.skillBox.specialBuy < 4 )
				{
					if(Applet.KeyPressCheck(17))
					{
						Applet.skillBox.specialBuy = -1;
						// Closing the offer halves specialBuyParam, so each refusal lowers it, for
						// example 40 to 20 to 10.
						Applet.skillBox.specialBuyParam /= 2;
						
						TouchSetting(0, 0);
						Sound.SetEf(2, 0);
						m_pro_tick = 0;
						
						Applet.KeyPressReset();						
						return true;
					}
					else if(Applet.KeyPressCheck(10))
					{
						Applet.ChangeMoveTick(-5, 10);
						Applet.gameNet.payCount = 0;
						Applet.gameNet.BuyLink(7, Applet.skillBox.specialBuy, 0);
						Applet.KeyPressReset();						
						return true;
					}
				}								
				
				// The pending-offer branch above falls through to here when neither of its keys
				// was pressed.
				if(Applet.KeyPressCheck(10))
				{
					if(Applet.netManager.adControl.CheckAvailRvBtn(1, 0, 0))
					{
						Applet.ChangeMoveTick(-5, 10);
						Applet.changeNextScreenDirect(18, 1, 0, 0);							
						Applet.KeyPressReset();						
						return true;
					}
				}
				
				else if(Applet.playMode == 2 && Applet.inviteData.curInviteData.GetSuccess()!=0 )
				{
					if( !bViewBoard)
					{
						if(Applet.KeyPressCheck(17))
						{
							Applet.ChangeMoveTick(-5, 17);
							GameMain.ChangeGameState(3);
							m_pro_tick = -5;
						}
						if(Applet.KeyPressCheck(11))
						{
							Applet.ChangeMoveTick(-5, 11);
							bViewBoard ^= true;
							Sound.SetEf(2);
						}
					}
					else
					{
						if(Applet.KeyPressCheck(0))
						{
							bViewBoard = false;
							Sound.SetEf(2);
						}
					}
				}
				
				else
				{
					if(Applet.KeyPressCheck(17))
					{
						// When either side has no money left the match ends; a broke hero goes to
						// state 3, otherwise the next stage starts.
						if(CharacterManager.npcData.GetMoney() <= 0 || CharacterManager.defaultHeroData.GetMoney() <= 0)
						{
							Applet.GamePlayFinish();
							if(CharacterManager.defaultHeroData.GetMoney() <=0)
							{
								GameMain.ChangeGameState(3);
								m_pro_tick = -5;
								Sound.SetEf(2, 0);
								GameMain.SetVoiceSound(CharacterManager.pChar_hero.m_style, 3, 0, 0L, 0);
							}
							
							else
							{							
								GameMain.StageClearNext();
							}
						}
						
						else {
							
							Applet.ChangeMoveTick(-5, 17, 0, false);
							Applet.changeNextScreenDirect(40, 1, 0, 1);							
						}						
					}
					else if(CharacterManager.npcData.GetMoney() > 0 && CharacterManager.defaultHeroData.GetMoney() > 0)
					{
						if(Applet.KeyPressCheck(16))
						{
							Applet.ChangeMoveTick(-5, 16);
							m_NogameCnt = 0;
							// A new round after the push limit was reached starts with tick at
							// -30, a longer delay than usual.
							if(m_PushCnt >= pushMaxNum)
							{	
								tick = -30;
							}
							m_PushCnt = 0;
							ChangeNextProPush(1);
							m_pro_tick = -5;
							Sound.SetEf(2,0);
							if(Applet.playMode == 2)
							{
								Applet.inviteData.curInviteData.AddRound((short) 1);
								Applet.inviteData.SaveInviteData(Applet.inviteData.curSelect);
							}
						}
						
						else if(Applet.KeyPressCheck(14))
						{
							// A push is offered only when player 0 won and the push count is still
							// under pushMaxNum.
							if(m_Winner == 0 && m_PushCnt < pushMaxNum)
							{
								Applet.ChangeMoveTick(-5, 14);
								m_NogameCnt = 0;							
								m_step = 1;
								tick = 0;
								TouchSetting(0, 0);							
								ClbTextData.SetTextIndex(1);
								// The message shows the multiplier for the next push count and the
								// push number that would follow this one.
								Applet.tempString = String.format("이번판에 획득한 금액을 무효로하고, 다음판은 밀기로 %d배 적용하시겠습니까? \n(%d번까지 밀기 가능 - 지금밀면%d번)", ClbUtil.GetDoubleXXCnt(GameMain.gameGostop.m_PushCnt+1, GameMain.gameGostop.pushPerMulty, 1),3, GameMain.gameGostop.m_PushCnt+1);
								ClbTextData.WordWrapingPage(Applet.tempString, 540, 200, cons.TEXT_GAP_NORMAL, 1);
								ClbTextData.SetTextIndex(0);
								// From the second push on, the other player's character plays a
								// voice line.
								if(this.m_PushCnt > 1) GameMain.SetVoiceSound(m_Player[(m_CurPlayer+1)%2].gameCha.m_style, 5, 0, 0L, 0);
							}
						}
						
						else if(Applet.KeyPressCheck(15))
						{
							if(CharacterManager.npcData.GetMoney() > 0 && CharacterManager.defaultHeroData.GetMoney() > 0)
							{
								Applet.ChangeMoveTick(-5, 15);
								if(Applet.itemBox.GetReplayCnt() > 0){
									if(Applet.itemBox.GetCntBeforeReplay() > 0)
									{
										Applet.itemBox.curSelectCat = 2;
										Applet.itemBox.tick_clickCat = 100;										
									}
									else {										
										Applet.itemBox.SetCheckItemReplay((byte)(Applet.itemBox.GetCheckItemReplay() == 0 ? 1 : 0));
										if(Applet.itemBox.GetCheckItemReplay() == 1) {
											Applet.itemBox.curSelectCat = 2;
											Applet.itemBox.tick_clickCat = 100;										
										}
									}									
								}
								else Applet.changeNextScreenDirect(9, 1, 0, 2);								
							}
						}
					}					
				}
				
				// These toggles are checked after the branches above, so one of them can act in
				// the same frame as those branches.
				if(Applet.KeyPressCheck(13))
				{
					Applet.ChangeMoveTick(-5, 13);
					gameResult_ex = (gameResult_ex + 1) % 2;
				}			

				else if(Applet.KeyPressCheck(12))
				{
					Applet.ChangeMoveTick(-5, 12);
					viewResultQuest = !viewResultQuest;
				}				
				else if(Applet.KeyPressCheck(1)) {

					if(viewResultQuest)
					{	
						Applet.ChangeMoveTick(-5, 1);
						Applet.changeNextScreenDirect(10, 1, 0, 0, false);
					}
					
				}
				else if(Applet.KeyPressCheck(20)) {
					Applet.ChangeMoveTick(-5, 20);
					ChangeSceneVisual( (sceneVisual + 1) %2 );					
				}
				else if(Applet.KeyPressCheck(21)) {
					Applet.ChangeMoveTick(-5, 21);
					sceneSound = (byte)((sceneSound + 1) % 2);
				}
				else if(Applet.KeyPressCheck(3))
				{	
					Applet.ChangeMoveTick(-5, 3);
					if(sceneVisual == 0){
						ChangeSceneVisual(1);
					}
					Applet.changeNextScreenDirect(12, 1, 0, 0, false);
				}
			}
				break;
			case 1:
			{
				// Step 1 is the push confirmation: key 17 cancels with a short delay, and key 16
				// takes back the turn money and counts the push.
				if(Applet.KeyPressCheck(17))
				{
					Applet.ChangeMoveTick(-5, 17);
					tick = -15;
				}
				else if(Applet.KeyPressCheck(16))
				{
					Applet.ChangeMoveTick(-5, 16);
					PY_PushSubtractMoney(m_TurnMoney);
					m_PushCnt++;
					m_step = 2;
					TouchSetting(0, 0);
					// The result is saved right after the money changes, so a restart cannot undo
					// the push.
					GameMain.SaveCharacterGameResult();
					
					Sound.SetEf(29);
					if(m_PushCnt > 2)
					{
						GameMain.SetVoiceSound(m_Player[(m_CurPlayer+1)%2].gameCha.m_style, 3, 0, 0L, 0);
					}
				}
			}
			break;
			
			case 2:
			{
				// Step 2 starts the next round and sets a delay of 10 ticks on the new process.
				Applet.ChangeMoveTick(-5, 16);
				ChangeNextProPush(1);
				m_pro_tick = -10;
				Sound.SetEf(2);
			}
			break;
			}
		break;

		case 41:
		{
			// Run state 2 means the pre-round screen is already leaving, so keys are ignored.
			if(m_Pro_runState == 2) break;
			
			// Any key while the board is shown only closes it.
			if(bViewBoard)
			{
				bViewBoard = false;
				Sound.SetEf(2, 0);
				TouchSetting(0, 0);
			}
			else if(jocboSkillTick <= 0)
			{
				if(Applet.KeyPressCheck(17))
				{
					Applet.ChangeMoveTick(-5, 17);
					// Mission slot 9 is set when the round is started from this screen.
					m_Mission[9] = 1;
					Applet.skillBox.tick_clickCash = 0;
					Applet.itemBox.DisappearClickItem();
					ChangeNextProPush(50);
					m_pro_tick = -9;
				}
				else if(Applet.KeyPressCheck(10))
				{
					Applet.ChangeMoveTick(-5, 10, 0, false);
					bViewBoard = !bViewBoard;
					Sound.SetEf(2, 0);
					TouchSetting(0, 0);
				}
				else if(Applet.KeyPressCheck(1))
				{
					Applet.ChangeMoveTick(-5, 1, 0, false);
					Applet.changeNextScreenDirect(15, 1, 0, 0);
				}
				else if(Applet.KeyPressCheck(6))
				{
					Applet.ChangeMoveTick(-5, 6, 0, false);
					Applet.changeNextScreenDirect(14, 1, 0, 0);
				}
				else if(Applet.KeyPressCheck(2))
				{
					checkStageSkill = false;
					// paramStore picks one of three boosters; any other value is ignored.
					if(TouchScreen.paramStore >= 0 && TouchScreen.paramStore < 3)
					{
						Applet.ChangeMoveTick(-5, 2, TouchScreen.paramStore);
						if(TouchScreen.paramStore == 0)
						{
							// A booster with no contents sends the player to the shop, screen 9,
							// instead of being used.
							if(Applet.itemBox.GetBoostContents(TouchScreen.paramStore) == 0)
							{
								Applet.SetChiper(5, TouchScreen.paramStore);
								Applet.changeNextScreenDirect(9, 1, 0, 1, false);
							}
							else
							{
								jocboSkillTick = 1;
								TouchSetting(0, 0);
								Applet.itemBox.ClickBtnBooster(TouchScreen.paramStore);
							}
						}
						else
						{
							// toggled state of the selected booster
							int boosterCheck = (Applet.itemBox.GetBoosterCheck(TouchScreen.paramStore) + 1) % 2;
							// Switching a booster off never needs contents; only switching it on
							// checks them.
							if(boosterCheck == 0)
							{
								Applet.itemBox.SetBoosterCheck(TouchScreen.paramStore, (byte)boosterCheck);
							}
							else if(Applet.itemBox.GetBoostContents(TouchScreen.paramStore) == 0)
							{
								Applet.SetChiper(5, TouchScreen.paramStore);
								Applet.changeNextScreenDirect(9, 1, 0, 1, false);
							}
							else
							{
								Applet.itemBox.SetBoosterCheck(TouchScreen.paramStore, (byte)boosterCheck);
								Applet.itemBox.ClickBtnBooster(TouchScreen.paramStore);
							}
						}
					}
				}
				else if(Applet.KeyPressCheck(3))
				{
					Applet.ChangeMoveTick(-5, 3);
					if(!checkStageSkill)
					{
						checkStageSkill = true;
						Applet.itemBox.curSelectCat = 4;
						Applet.itemBox.curSelectCatIndex = 0;
						Applet.itemBox.tick_clickCat = 100;
						Sound.SetEf(0, 0);
						Applet.KeyPressReset();
					}
					else
					{
						checkStageSkill = false;
						Applet.gameNet.payCount = 0;
						Applet.gameNet.BuyLink(5, 0, 0);
						Applet.KeyPressReset();
					}
					return true;
				}
			}
			else if(Applet.KeyPressCheck(0))
			{
				Applet.ChangeMoveTick(-5, 0, TouchScreen.paramStore);
				jocboSkillTick = -15;
				TouchSetting(0, 0);
				// paramStore is stored as the check value of booster 0, the one confirmed in the
				// open booster pick.
				Applet.itemBox.SetBoosterCheck(0, (byte)TouchScreen.paramStore);
			}
			else
			{
				// Any other key closes the booster pick with a shorter delay.
				jocboSkillTick = -10;
				Sound.SetEf(2, 0);
				TouchSetting(0, 0);
			}
			break;
		}

		case 45:
			if(Applet.KeyPressCheck(17))
			{
				ChangeProState_RunState(2);
			}
			break;

		case 50:
		{
			// Card play input is taken only when m_GameFocus is 0, and a running event action
			// takes all keys.
			if(m_GameFocus != 0) break;
			
			if(gameEvent.bAction)
			{
				gameEvent.InputKey(Applet.keyInput);
				break;
			}
			
			switch(m_PlayState)
			{
			case 15:
				// With power item 8 active, a number key picks a hand card; only a slot holding a
				// card value under 52 starts the item.
				if(m_CurPlayer == 0 && powerItemApply == 8)
				{
					// number keys pick a card in the hand, key 0 stands for the tenth card
					int selCard = -1;
					for(int key = 0; key <= 9; key++)
					{
						if((Applet.keyInput & 1 << key) != 0)
						{
							if(key == 0 && pPy.m_CardCount == 10) selCard = 9;
							else if(key - 1 < pPy.m_CardCount) selCard = key - 1;
						}
					}
					if(selCard >= 0 && selCard < 10 && m_Player[0].m_MyCard[selCard] < 52)
					{
						itemUse_Step = 2;
						itemUse_tick = 0;
						pPy.m_SelC = selCard;
					}
				}
				else if(m_CurPlayer == 0 && bCardSelectPrepareOk)
				{
					boolean cardChosen = false;
					boolean screenChanged = false;
					// Keys are scanned from 25 down to 0, so the lowest pressed key is handled
					// last and its choice of m_SelC wins.
					for(int key = 25; key >= 0; key--)
					{
						if((Applet.keyInput & 1 << key) == 0) continue;
						
						switch(key)
						{
						case 0:
							if(pPy.m_CardCount == 10)
							{
								pPy.m_SelC = 9;
								cardChosen = true;
							}
							break;
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
						case 9:
							if(key - 1 < pPy.m_CardCount)
							{
								pPy.m_SelC = key - 1;
								cardChosen = true;
							}
							break;
						case 10:
							Sound.SetEf(11);
							break;
						case 12:
							Applet.changeNextScreenDirect(13, 1, 0, 0);
							Applet.ChangeMoveTick(-5, 12, 0, false);
							screenChanged = true;
							break;
						case 16:
							cardChosen = true;
							break;
						case 17:
							Applet.changeNextScreenDirect(5, 1, 0, 0);
							Applet.ChangeMoveTick(-5, 17, 0, false);
							screenChanged = true;
							break;
						case 20:
							Applet.ChangeMoveTick(-5, 20);
							ChangeSceneVisual( (sceneVisual + 1) % 2 );
							break;
						case 21:
							Applet.ChangeMoveTick(-5, 21);
							sceneSound = (byte)((sceneSound + 1) % 2);
							break;
						case 22:
							Applet.ChangeMoveTick(-5, 22);
							Applet.autoPlay.ChangeAutoMode();
							break;
						case 24:
							Applet.ChangeMoveTick(-5, 24);
							Applet.autoPlay.ChangeAutoSpeed();
							break;
						default:
							break;
						}
						
						// The card under the selection is kept for the highlight; once a card is
						// played, 100 stands for no highlight.
						if(!screenChanged)
						{
							g_BackEqualCardOld = g_BackEqualCard;
							g_BackEqualCard = pPy.m_MyCard[pPy.m_SelC];
							if(cardChosen)
							{
								g_BackEqualCard = 100;
								if(Applet.itemBox.stackCardTurnView > 0)
								{
									Applet.itemBox.stackCardTurnView--;
								}
								GOSTOP_CheckBeforeSelect(pPy.m_SelC);
							}
						}
						// Any handled key ends an active enemy card view and clears the power
						// item.
						if(Applet.itemBox.enemyCardView > 0)
						{
							Applet.itemBox.enemyCardView = -1;
							Applet.itemBox.powerItemUseArr = 0;
							powerItemApply = -1;
						}
					}
				}
				break;
				
			case 50:
				// bTwoSelect blocks a second choice until the delayed state change has run.
				if(bTwoSelect) break;
				
				if(Applet.KeyPressCheck(14) && !bViewBoard)
				{
					// Choosing go records the play count of that call and adds one to the player's
					// go count.
					m_Player[m_CurPlayer].m_GoPoint = m_PlayCount;
					m_Player[m_CurPlayer].m_GoCnt++;
					DelayState_Out(80, 6);
					keyStore = 14;
					bTwoSelect = true;
					Sound.SetEf(1, 0);
				}
				else if(Applet.KeyPressCheck(15) && !bViewBoard)
				{
					DelayState_Out(81, 6);
					keyStore = 15;
					bTwoSelect = true;
					Sound.SetEf(1, 0);
				}
				else if(Applet.KeyPressCheck(10))
				{
					bViewBoard = !bViewBoard;
					Sound.SetEf(2, 0);
					TouchSetting(0, 0);
					if(Applet.netManager.adControl.CheckBannerVisible())
					{
						Applet.netManager.adControl.HideBannerAd();
					}
				}
				else if(Applet.KeyPressCheck(16))
				{
					bViewBoard = false;
					Sound.SetEf(2, 0);
					TouchSetting(0, 0);
				}
				break;
				
			case 51:
			case 52:
			case 53:
			{
				if(bTwoSelect) break;
				
				int selIndex = -1;
				if(Applet.KeyPressCheck_Ctrl(14) && !bViewBoard)
				{
					keyStore = 14;
					selIndex = 0;
				}
				else if(Applet.KeyPressCheck_Ctrl(15) && !bViewBoard)
				{
					keyStore = 15;
					selIndex = 1;
				}
				
				// With no card chosen only the board keys work, and the state stays the same.
				if(selIndex != 0 && selIndex != 1)
				{
					if(Applet.KeyPressCheck(10))
					{
						bViewBoard = !bViewBoard;
						Sound.SetEf(2, 0);
						TouchSetting(0, 0);
					}
					else if(Applet.KeyPressCheck(16))
					{
						bViewBoard = false;
						TouchSetting(0, 0);
					}
					break;
				}
				
				bTwoSelect = true;
				if(m_PlayState == 53)
				{
					if(selIndex == 1)
					{
						// In state 53 choosing the second option moves card 32 from kind 6 into
						// the taken cards as kind 1.
						m_Player[m_CurPlayer].SetGetCard(32, 1);
						m_Player[m_CurPlayer].CardDelete_Kind(6, 32);
					}
					DelayState_Out(43, 6);
				}
				else
				{
					// the card not chosen is kept aside
					if(m_PlayState == 51)
					{
						m_Player[m_CurPlayer].m_NotChoBack1 = m_Player[m_CurPlayer].m_ChoCard[selIndex == 0 ? 1 : 0];
						DelayState_Out(27, 6);
					}
					else if(m_PlayState == 52)
					{
						m_Player[m_CurPlayer].m_NotChoBack2 = m_Player[m_CurPlayer].m_ChoCard[selIndex == 0 ? 1 : 0];
						DelayState_Out(28, 6);
					}
					selectCardStore = m_Player[m_CurPlayer].m_ChoCard[selIndex];
					// The chosen card is moved to slot 0 so later steps read only m_ChoCard[0].
					m_Player[m_CurPlayer].m_ChoCard[0] = m_Player[m_CurPlayer].m_ChoCard[selIndex];
				}
				Sound.SetEf(1, 0);
				break;
			}
			
			default:
				break;
			}
			break;
		}
		}
		Applet.KeyPressReset();
		
		return true;
	}

	//고스톱 초기 설정
	public void StartGamePlay()
	{
		ChangeProcessState( 1 );
	}

	public int UpdateGame()
	{
		tick++;

		m_Player[0].Update();
		m_Player[1].Update();

		if(gameEvent.bAction == false)
		{
			// While no event action runs, an active script takes the whole frame, so the
			// countdowns, state updates and queued sound below wait until it ends.
			if(UpdateScript()) return 0;
		}

		if(skillDefenceTick>0) skillDefenceTick--;
		if(missionSuccessTick>0) missionSuccessTick--;
		if(heroMultyChangeTick>0) heroMultyChangeTick--;

		CheckUpdateHeroMulty();

		m_pro_tick++;
		viewEatCard = 0;

		// Run state 2 means a transition is pending: after more than 5 ticks the state queued by
		// ChangeNextProPush is entered, and the tick restarts at 1.
		if(m_Pro_runState == 2)
		{
			if(m_pro_tick > 5)
			{
				ChangeProcessState(m_NextPro);
				m_pro_tick = 1;
			}
		}

		// Run state 1 is the entry phase set by ChangeProcessState; it settles to 0 after more
		// than 5 ticks.
		if(m_Pro_runState == 1)
		{
			if(m_pro_tick > 5)
			{
				m_Pro_runState = 0;
			}
		}

		switch( m_CurrentPro )
		{
			// The opening state holds for 10 ticks before dealing starts in state 40.
			case 1:
				if(m_pro_tick > 10)
				{
					ChangeProcessState(40);
					Applet.MakeBackImage(1, 0, 0);
				}
			break;

			case 2:
				UpdateSelctFirst();
			break;

			case 40:
				UpdateCardGive();
			break;

			case 41:
				UpdateStageInfo();
			break;

			case 60:
				UpdatePlayResult();
			break;

			case 45:
				if(m_Pro_runState == 2)
				{
					if(m_pro_tick > 5)
					{
						GameMain.TempImageDeleteAll(); // 다음화로 넘어가기전에 모든 임시 이미지를 지운다
						ChangeProcessState(50);
					}
				}
			break;

			case 50:
			{
				m_GameFocus_tick++;
				missionViewTick++;

				// The focus changes only when a positive delay counts down to 0; a delay of 0
				// leaves the current focus untouched.
				if(m_GameFocus_delay > 0)
				{
					m_GameFocus_delay--;
					if(m_GameFocus_delay == 0) ChangeGameFocus(m_NextGameFocus);
				}

				switch(m_GameFocus)
				{
					case 0:
						if(gameEvent.bGamePause == false) GOSTOP_PlayControl();

						if(gameEvent.bAction == true)
						{
							EVE_Control();
						}

						if( TouchScreen.bTouch == true )
						{
							if(TouchScreen.clk_value == 10)
							{
								viewEatCard = 1;
							}
						}
					break;
				}
			}
			break;
		}

		// Only one sound is played per frame; a nonzero strike power overrides the chosen index
		// with 9, and both are reset so the next frame starts with nothing queued.
		if( m_SoundIndex >= 0 )
		{
			if( m_StrikePower > 0 ) m_SoundIndex = 9;

			Sound.SetEf(m_SoundIndex, 1);

			m_SoundIndex = -1;
			m_StrikePower = 0;
		}

		return 0;
	}

	public void PaintGame()
	{
		int _x = Graph.lcd_cw;
		int _y = 0;

		switch( m_CurrentPro )
		{
			case 2:
				BC_DrawBack( _x, _y );
				BC_DrawUi( _x, _y );
				PaintSelectFirst(_x, Graph.lcd_ch - 60);
			break;

			case 40:
				PaintCardGive(_x, _y);
			break;

			case 41:
			{
				DrawMainLoop( _x, _y );
				if(bViewBoard == false) PaintStageInfo( _x, _y + Graph.lcd_ch - 90, imgTemp_play, m_Pro_runState, m_pro_tick);
			}
			break;

			case 60:
			{
				DrawPlayLoop( _x, _y );
				PaintPlayResult( _x, _y );
			}
			break;

			case 50:
			{
				DrawPlayLoop( _x, _y );
			}
			break;

			case 53:
				DrawPlayLoop( _x, _y );
				PaintDayQuestSuccess();
			break;

			case 54:
				DrawPlayLoop( _x, _y );
				PaintStepQuestSuccess();
			break;

			case 55:
				DrawPlayLoop( _x, _y );
				PaintStepQuestAllClear();
			break;

			case 1:
			case 45:
				BC_DrawBack( _x, _y );
				BC_DrawUi( _x, _y );
			break;
		}

		if( Applet.gameScript.scriptMode > 0 )
		{
			Applet.gameScript.Draw();
		}
	}

	/**
	 * This frees all 25 image slots and 3 animation slots and nulls them, so later loads start
	 * from empty slots.
	 */
	public void TempImageDeleteAll()
	{
		int i;

		for( i =0;i< 25;i++ )
		{
			cons.SAFE_DELETE_IMAGE( imgTemp_play[i] );
			imgTemp_play[i] = null;
		}

		for( i =0;i<3;i++ )
		{
			cons.SAFE_DELETE_ANICONTAINER( aniTemp_play[i] );
			aniTemp_play[i] = null;
		}
	}

	public void TempImageDelete(int index)
	{
		cons.SAFE_DELETE_IMAGE( imgTemp_play[index] );
		imgTemp_play[index] = null;
	}

	public void UserChangeCard()
	{
		m_CardFlashTick = -1;
	}

	/**
	 * This stores the screen position of card src for the effect to use later; src must be from 0
	 * to 11.
	 */
	public void SetEGXY(int src)
	{
		EQX = m_BCard[src].x;
		EQY = m_BCard[src].y;
	}

	public void DelayState_Out(int new_state,int new_delay)
	{
		m_delay_state_out = new_delay;
		m_NextState = new_state;
	}

	public void DelayState_In(int new_state,int new_delay)
	{
		m_delay_state_in = new_delay;
		m_NextState = new_state;
	}

	/**
	 * Both delayed focus changes reset the focus tick and free the temporary images now, but the
	 * focus itself changes only when the delay runs out in state 50.
	 */
	public void DelayGameFocus_Out(int new_gameFucus,int new_delay)
	{
		m_GameFocus_delay = new_delay;
		m_NextGameFocus = new_gameFucus;

		m_GameFocus_tick = 0;
		m_GameFocus_runState = 2;

		TempImageDeleteAll();// 다음 포커스로 넘어갈때 일단 모든 임시 이미지 삭제
	}

	public void DelayGameFocus_In(int new_gameFucus,int new_delay)
	{
		m_GameFocus_delay = new_delay;
		m_NextGameFocus = new_gameFucus;

		m_GameFocus_tick = 0;
		m_GameFocus_runState = 1;

		TempImageDeleteAll();// 다음 포커스로 넘어갈때 일단 모든 임시 이미지 삭제
	}

	public void ChangeGameFocus(int new_focus)
	{
		m_GameFocus = new_focus;
		m_GameFocus_tick = 0;

		TouchSetting(0,0);
	}

	public void ChangeProState_RunState(int new_state)
	{
		m_Pro_runState = new_state;
		m_pro_tick = 0;
	}

	public void ChangeNextProPush(int nextPro)
	{
		m_NextPro = nextPro;
		ChangeProState_RunState(2);
	}

	public void ChangeProcessState(int new_state)
	{
		// This must run before m_CurrentPro is overwritten, because the banner shown on entering
		// state 60 is hidden only when leaving that state.
		if(m_CurrentPro==60)
		{
			Applet.netManager.adControl.HideBannerAd();
		}

		m_BeforePro = m_CurrentPro;
		m_CurrentPro = new_state;
		m_step = 0;

		ChangeProState_RunState(1);

		// Temporary images are cleared before the switch below, so the images each state loads
		// there stay alive for that state.
		TempImageDeleteAll();// 다음 상태로 넘어갈때 일단 모든 임시 이미지 삭제

		switch( m_CurrentPro )
		{
			case 1:
				GOSTOP_StageInit();
			break;

			case 2:
			{
				GOSTOP_StageInit();

				int card_index = ClbUtil.Rand(5);

				// The two chosen cards are a Gwang card and the card 3 after it, in random order;
				// for example, card_index 2 gives 28 and 31.
				if(ClbUtil.Rand(100)<50)
				{
					m_Player[0].m_ChoCard[0] = GwangCardIndex[card_index];
					m_Player[0].m_ChoCard[1] = GwangCardIndex[card_index] + 3;
				}
				else
				{
					m_Player[0].m_ChoCard[1] = GwangCardIndex[card_index];
					m_Player[0].m_ChoCard[0] = GwangCardIndex[card_index] + 3;
				}

				imgTemp_play[0] = ClbLoader.CreateImage(804, 15, 0);
				imgTemp_play[1] = ClbLoader.CreateImage(4804, 15, 0);
			}

			break;

			case 40:

				GameMain.SetVoiceSound(m_Player[m_CurPlayer].gameCha.m_style, 64,stageMulty,0L, 0);

			break;

			case 41:

				bViewBoard = false;
				checkStageSkill = false;
				jocboSkillTick = 0;

				imgTemp_play[0] = ClbLoader.CreateImage(4805, 0, 0);
				imgTemp_play[1] = ClbLoader.CreateImage(4807, 0, 0);

				imgTemp_play[2] = ClbLoader.CreateImage(4821, 15, 0);
				imgTemp_play[3] = ClbLoader.CreateImage(4822, 15, 0);

				Sound.SetEf(4, 0);

			break;

			case 53:
			case 54:
			case 55:
				Sound.SetEf(19, 0);
				CharacterManager.ChangeCharFaceControl(m_Player[0].gameCha.cha_kind, 1, 50, false, true, 0);
			break;

			case 60:
			{
				int i;
				Applet.itemBox.StageEnd();

				bViewBoard = false;

				viewResultQuest = false;
				gameResult_ex = 0;
				result_step = 0;

				CalcGameResult();

				if( Applet.playMode == 2 && Applet.inviteData.curInviteData.GetSuccess() == 0 && Applet.inviteData.curInviteData.CheckSuccess() > 0 )
				{
					byte d_level = Applet.inviteData.curInviteData.GetDifficult();

					// This range keeps the three reads at d_level*3 inside the table; level 19
					// reads entries 57 to 59.
					if( d_level >= 0 && d_level < 20 )
					{
						M_Compensation tempCompensation = Applet.tempCompensation;
						tempCompensation.Set(InviteBox.compensation_allin[d_level*3+0],
							InviteBox.compensation_allin[d_level*3+1],InviteBox.compensation_allin[d_level*3+2]);
						Applet.tempCompensation.Apply(false,true);
						Applet.AddNoticeString("올인보상:"+ Applet.tempCompensation.ToString(1), 4);

						CharacterManager.defaultHeroData.AddInviteTotalCnt(1); // 초대시스템의 성공회수를 1회 올린다.
						Applet.SaveFile(3,0,0);
					}

					Applet.inviteData.SaveInviteData(Applet.inviteData.curSelect); // 성공정보 저장
				}


				GameCharInfo player_charData = m_Player[0].gameData;
				GameCharInfo enemy_charData = m_Player[1].gameData;

				Applet.skillBox.specialBuy = -1;

				// An enemy with no money left counts as an all-in, and EnemyAllinApply sets
				// specialBuy to 3, which skips the offer loop below.
				if(enemy_charData.GetMoney() <= 0 )
				{
					EnemyAllinApply();
					Applet.npcControl.enemy.SetCurGage(Applet.npcControl.enemy.GetMaxGage());
				}
				else
				{
					Applet.netManager.adControl.ShowBannerAll();
				}

				if(Applet.skillBox.specialBuy == -1)
				{
					// The loop stops at the first offer that applies. An offer is tried only while
					// its flag is 0 and sets the flag to 1 when made, so each is shown once until
					// EnemyAllinApply clears the flags.
					for( i=21;i<=23 && Applet.skillBox.specialBuy==-1;i++)
					{

						if(Applet.GetCDataIndex(i) == 0)
						{
							switch(i)
							{
								case 21:

									if( m_Winner == 0 && m_Player[0].m_TotalScore >= 1000)
									{
										Applet.skillBox.specialBuy = 0;
										Applet.SetCDataIndex(21, 1);
									}

								break;

								case 22:

									if( m_Winner == 0 && (m_Player[m_Winner].m_PEndFlag1&0x10) != 0 )
									{
										if( m_Player[m_Winner].m_MkCk[2] >= 3 && m_Player[m_Winner].GetScore(8) > 0 )
										{
											Applet.skillBox.specialBuy = 1;
											Applet.SetCDataIndex(22, 1);
										}
									}

								break;

								case 23:

									if( player_charData.GetMoney() <=0  || straightLose >=3 )
									{
										Applet.skillBox.specialBuy = 2;
										Applet.SetCDataIndex(23, 1);
									}

								break;
							}
						}
					}
				}

				m_GameForceStop = 0;
				// The result history is recorded only for a player win with a total score of at
				// least 7; the newest score goes into slot 0.
				if( m_Winner == 0 && m_Player[0].m_TotalScore >= 7)
				{
					ClbUtil.memcpy(m_GameResultMoneyArr,0,m_GameResultMoneyArr,1,2);
					m_GameResultMoneyArr[0] = m_Player[0].m_VScore;
				}
				Applet.SaveFile( 10, 0, 0 );

				int changeFase_player = 0;
				int changeFase_enemy = 0;

				// The faces reflect the outcome: the side that went broke gets 5 and the other
				// side 2. Otherwise the winner gets 1 and the loser 4.
				if(enemy_charData.GetMoney() <= 0)
				{
					CharacterManager.charControlEne.SetShake(10, 0, 1, 15);
					Applet.AddEffectList(11,Graph.lcd_cw - 270, 75, 1,0,0);

					GameMain.SetVoiceSound( m_Player[(m_CurPlayer+1)%2].gameCha.m_style,3, 0, 0L, 0 );

					changeFase_player = 2;
					changeFase_enemy = 5;
				}
				else if(player_charData.GetMoney() <= 0)
				{
					changeFase_player = 5;
					changeFase_enemy = 2;
				}
				else if (m_Winner == 0)
				{
					changeFase_player = 1;
					changeFase_enemy = 4;
				}
				else
				{
					changeFase_player = 4;
					changeFase_enemy = 1;
				}

				m_Player[0].m_Face = changeFase_player;
				m_Player[1].m_Face = changeFase_enemy;

				CharacterManager.ChangeCharFaceControl(m_Player[0].gameCha.cha_kind, m_Player[0].m_Face, 5000, false, true , 0);
				CharacterManager.ChangeCharFaceControl(m_Player[1].gameCha.cha_kind, m_Player[1].m_Face, 5000, false, true , 1);

				imgTemp_play[1] = ClbLoader.CreateImage(827, 15, 0);
				imgTemp_play[2] = ClbLoader.CreateImage(4801, 15, 0);
				imgTemp_play[3] = ClbLoader.CreateImage(4800, 15, 0);
				imgTemp_play[4] = ClbLoader.CreateImage(4823, 15, 0);

				// specialBuy 0 to 3 selects one of four images starting at 4828; -1 means no
				// offer, and then nothing is saved or loaded.
				if( Applet.skillBox.specialBuy >= 0 && Applet.skillBox.specialBuy < 4 )
				{
					Applet.SaveFile( 2, 0, 0);
					imgTemp_play[8] = ClbLoader.CreateImage( 4827 );
					imgTemp_play[9] = ClbLoader.CreateImage( 4828+Applet.skillBox.specialBuy );
				}

				Sound.SetEf(2,0);
			}
			break;
		}

		TouchSetting(0,0);
	}

	public void EnemyAllinApply()
	{
		CharacterManager.defaultHeroData.AddLevel(1);
		GameMain.StageClearApply();
		Applet.skillBox.specialBuy = 3;

		Applet.SetCDataIndex(21, 0);
		Applet.SetCDataIndex(22, 0);
		Applet.SetCDataIndex(23, 0);

	}

	public void ChangePlayState_Check(int new_state)
	{
		// Negative states are ignored, and the current state is not re-entered.
		if( new_state < 0 ) return;

		if(new_state != m_PlayState)
		{
			ChangePlayState(new_state);
		}
	}

	/**
	 * Switches the play state machine to TurnState: runs exit work for the old state, records it
	 * in m_BeforeState, resets the tick and temp images, then runs entry work for the new state.
	 * Always returns true, including after a nested transition.
	 */
	public boolean ChangePlayState(int TurnState) 
	{
		GamePlayer NowPlayer = m_Player[m_CurPlayer];
		
		// Exit actions are keyed on the state being left, so they must run before m_PlayState is
		// overwritten below.
		switch(m_PlayState)
		{
		case 50:
			Applet.netManager.adControl.HideBannerAd();
			break;
		case 27: 
			// Leaving state 27 clears the turn-up card to 100 and remembers which state followed
			// the turn-up.
			m_TurnupCard = 100;
			m_TurnupState  = TurnState;
			break;
		}
		
		// m_BeforeState is only correct if saved here; a nested ChangePlayState call overwrites it
		// again with the intermediate state.
		m_BeforeState = m_PlayState;
		m_PlayState   = TurnState;
		m_tick_state  = 0;
		
		m_bForceNextState = false;
		
		// Temp images are released before any entry case loads new ones, so states 50 to 53 start
		// from an empty imgTemp_play.
		TempImageDeleteAll();
		
		int Cnt = 0;

		switch(TurnState)
		{
		case 0:
			gameProStep = 1;
			break;
		case 3:
		{
			// The flags are summed before state 6 clears them, so the animation shows the same
			// count that state 6 later takes as blood cards.
			int sumFlag = NowPlayer.m_BombFlag + NowPlayer.m_ThreeFlag + NowPlayer.m_KissFlag + NowPlayer.m_EqualFlag
					+ NowPlayer.m_AllFlag + NowPlayer.m_BonusFlag + NowPlayer.m_SpecialPeeTakeFlag;
			SetAniEvent(m_CurPlayer, 62, sumFlag, 0, 0);
		}
		break;
		case 4:
			SetAniEvent(m_CurPlayer, 66, 0, 0, 0);
			break;
		case 5:
			SetAniEvent(m_CurPlayer, 64, 0, 0, 0);
			break;
		case 6:
			PY_GetBloodCard(NowPlayer.m_BombFlag + NowPlayer.m_ThreeFlag +
					NowPlayer.m_KissFlag  + NowPlayer.m_EqualFlag + NowPlayer.m_AllFlag + NowPlayer.m_BonusFlag + NowPlayer.m_SpecialPeeTakeFlag);
			
			SetTakeCardInitPosition(NowPlayer, 0);
			NowPlayer.m_BombFlag 		= 0;
			NowPlayer.m_ThreeFlag 		= 0;
			NowPlayer.m_KissFlag  		= 0;
			NowPlayer.m_EqualFlag 		= 0;
			NowPlayer.m_AllFlag 		= 0;
			NowPlayer.m_BonusFlag 		= 0;
			// m_SelfThreeFlag is cleared here but is not part of the sum passed to
			// PY_GetBloodCard.
			NowPlayer.m_SelfThreeFlag 	= 0;
			NowPlayer.m_SpecialPeeTakeFlag = 0;
			
			break;
		case 21:
			SetAniEvent(m_CurPlayer, 54, 0, 0, 0);
			break;
		case 22:
			CharacterManager.ChangeCharFaceControl(NowPlayer.gameCha.cha_kind, 1, 40, false, true, m_CurPlayer);
			Applet.npcControl.AddAttack(8, 0, m_CurPlayer);
			break;
		case 103:
			SetAniEvent(m_CurPlayer, 62, 1, 0, 0);
			break;
		case 104:
			PY_GetBloodCard(1);
			SetTakeCardInitPosition(NowPlayer, 0);
			break;
		case 15:
			if( m_CurPlayer == 0 )
			{
				TouchSetting(0, 0);
				UserChangeCard();
			}
			break;
		case 27:
			if( PY_DifficultyTurnMix() < 0 && m_CurPlayer == 0 )
				PY_UserHelpAfter();
			break;
		case 45:
			bTwoSelect = false;
			
			if( Applet.dayQuest.UpdateResult() > 0 )
				ChangeProcessState(53);
			else if( Applet.stepQuest.CheckQuestScore() > 0 )
				ChangeProcessState(54);
			else
				ChangeProcessState(60);
			break;
		case 69:
		case 70:
		case 71:
		case 72:
		case 73:
			// m_PlayState already equals TurnState here, so the slot is TurnState - 69, from 0 to
			// 4; for example, 71 marks slot 2.
			NowPlayer.m_Emergency[m_PlayState - 69] = 1;
			CharacterManager.ChangeCharFaceControl(NowPlayer.gameCha.cha_kind, 1, 30, false, true, m_CurPlayer);
			// The animation id follows the state in the same order; for example, 70 gives 58.
			SetAniEvent(m_CurPlayer, 57 + m_PlayState - 69,0,0,0);
			if( m_CurPlayer == 0 )
			{
				int charCode = 0;
				// State 73 has no inner case, so it sends no partner attack.
				switch(m_PlayState)
				{
					case 69:
					{
						charCode = 5;
				
						// assist.charIndex is compared one above charCode; for example, charCode 5
						// matches charIndex 6.
						if( Applet.npcControl.assist.charIndex - 1 == charCode )
						{
							int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 0, 0);
							Applet.npcControl.AddAssistAttack(18, k_Code);
						}
						else if( Applet.npcControl.GetSceneType() == 1 && CharacterManager.curWomanIndex == charCode )
						{
							int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 0, 0);
							Applet.npcControl.AddAttack(18, k_Code, m_CurPlayer);
						}
						else
							Applet.partnerControl.AddAttackCommand(charCode, 0, 0);
					}
					break;
					case 70:
					{
						charCode = 1;
				
						if( Applet.npcControl.assist.charIndex - 1 == charCode )
						{
							int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 0, 0);
							Applet.npcControl.AddAssistAttack(18, k_Code);
						}
						else if( Applet.npcControl.GetSceneType() == 1 && CharacterManager.curWomanIndex == charCode )
						{
							int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 0, 0);
							Applet.npcControl.AddAttack(18, k_Code, m_CurPlayer);
						}
						else
							Applet.partnerControl.AddAttackCommand(charCode, 0, 0);
					}
					break;
					case 71:
					{
						charCode = 0;
				
						if( Applet.npcControl.assist.charIndex - 1 == charCode )
						{
							int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 0, 0);
							Applet.npcControl.AddAssistAttack(18, k_Code);
						}
						else if( Applet.npcControl.GetSceneType() == 1 && CharacterManager.curWomanIndex == charCode )
						{
							int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 0, 0);
							Applet.npcControl.AddAttack(18, k_Code, m_CurPlayer);
						}
						else
							Applet.partnerControl.AddAttackCommand(charCode, 0, 0);
					}
					break;
					case 72:
					{
						charCode = 4;
				
						if( Applet.npcControl.assist.charIndex - 1 == charCode )
						{
							int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 0, 0);
							Applet.npcControl.AddAssistAttack(18, k_Code);
						}
						else if( Applet.npcControl.GetSceneType() == 1 && CharacterManager.defaultHeroData.GetCurWoman() == charCode )
						{
							int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 0, 0);
							Applet.npcControl.AddAttack(18, k_Code, m_CurPlayer);
						}
						else
							Applet.partnerControl.AddAttackCommand(charCode, 0, 0);
					}
					break;
				}
			}
			break;
		case 74:
		case 75:
		case 76:
		case 77:
		case 78:
			// This writes into the opponent's slot, not the current player's, and then moves
			// straight on to state 44.
			NowPlayer.OtherPlayer.m_Emergency[TurnState - 74] = -8;
			CharacterManager.ChangeCharFaceControl(NowPlayer.gameCha.cha_kind, 4, 30, false, true, m_CurPlayer);
			// The nested call runs state 44's entry work and leaves m_BeforeState set to this
			// state, not the one before it.
			ChangePlayState(44);
			break;
		case 90:
			CharacterManager.ChangeCharFaceControl(NowPlayer.gameCha.cha_kind, 1, 40, false, true, m_CurPlayer);
			SetAniEvent(m_CurPlayer, 55, 0, 0, 0);
			break;
		case 8:
			SetAniEvent(m_CurPlayer, 65, m_TakeCardKind, 0, 0);
			break;
		case 9:	
			SetAniEvent(m_CurPlayer, 66, 0, 0, 0);
			break;	
		case 10:
			
			// Only kind 4 takes m_TakeCardCount cards; every other kind takes exactly one.
			if( m_TakeCardKind == 4 )
				Cnt = m_TakeCardCount;
			else
				Cnt = 1;
			
			// Kinds 4 and 8 go through the blood-card path with init position 0; other kinds are
			// taken one by one with position 1.
			if( m_TakeCardKind == 4 || m_TakeCardKind == 8 )
			{
				PY_GetBloodCard(Cnt);
				SetTakeCardInitPosition(NowPlayer, 0);
			}
			else
			{
				for(int i=0;i<Cnt;i++)
					PY_TakeCard(m_TakeCardKind);
				
				SetTakeCardInitPosition(NowPlayer, 1);
			}
			break;
		case 40:
		{
			GOSTOP_CheckPickup();
			
			if( bServiceCardTakePee )
			{
				// The loop runs from m_PickupCount down to index 0 inclusive, so a negative
				// m_PickupCount adds nothing. Each picked-up card from 48 to 51 adds one bonus
				// flag.
				for(int i=m_PickupCount;i>=0;i--)
					if( NowPlayer.m_PicCard[i] >= 48 &&  NowPlayer.m_PicCard[i] <= 51)
						NowPlayer.m_BonusFlag += 1;
			}
			
			// count the special cards the player has picked up
			int sg_bCnt = 0;
			// At most twelve cards count: the five in GwangCardIndex plus 32, 41, 47 and 48 to 51.
			// The gauge is only pushed when at least one is held.
			for(int i=0;i<5;i++)
			{
				if( NowPlayer.CheckPickupCard(GwangCardIndex[i]) )
					sg_bCnt++;
			}
			
			if( NowPlayer.CheckPickupCard(32) )
				sg_bCnt++;
			
			if( NowPlayer.CheckPickupCard(41) )
				sg_bCnt++;
			
			if( NowPlayer.CheckPickupCard(47) )
				sg_bCnt++;
			
			if( NowPlayer.CheckPickupCard(48) )
				sg_bCnt++;
			
			if( NowPlayer.CheckPickupCard(49) )
				sg_bCnt++;
			
			if( NowPlayer.CheckPickupCard(50) )
				sg_bCnt++;
			
			if( NowPlayer.CheckPickupCard(51) )
				sg_bCnt++;
			
			
			if( sg_bCnt > 0 )
				PushDrawGageIncrease(sg_bCnt);
		}
		break;
		case 41:
			
			// The animation plays only when nothing was picked up and mark 6 is not set. Mark 6 is
			// then cleared either way.
			if( m_PickupCount < 0 && 
			   NowPlayer.m_MkCk[6] == 0 )
				SetAniEvent(m_CurPlayer, 50, 0, 0, 0);
			
			NowPlayer.m_MkCk[6] = 0;
			
			break;
		case 42:
			
			NowPlayer.m_AllFlag = 1;
			NowPlayer.clearAllCnt += 1;
			
			SetAniEvent(m_CurPlayer, 81, 0, 0, 0);
			Applet.npcControl.AddAttack(7, 0, m_CurPlayer);
			
			break;
		case 50:
		case 51:
		case 52:
		case 53:
			
			bTwoSelect = false;
			
			if( m_PlayState == 50 )	
			{
				CheckScoreMoney(1);
				
				// When the turn limit is reached, the state jumps to 82 and returns before any
				// board images are loaded for state 50.
				if( m_PlayCount >= playTurnMaxCount )
				{
					ChangePlayState(82);
					return true;
				}
				
				// The voice line plays only after more than two Go calls while player 1 has a
				// VScore below 3.
				if( NowPlayer.m_GoCnt > 2 && m_Player[1].m_VScore < 3 )
				{
					// Scores above 100 trigger it with chance m_TurnScore/200; for example, 150
					// gives 75 percent. Otherwise it triggers when the turn money exceeds a
					// quarter of player 1's money; for example, 1000 gives a threshold of 250,
					// using integer division.
					if( (m_TurnScore > 100 && ClbUtil.Rand(200) < m_TurnScore) || 
						(m_TurnMoney > m_Player[1].gameData.GetMoney()/4L) ) 		GameMain.SetVoiceSound(m_Player[1].gameCha.m_style, 5, 0, 0L, 0);
				}
				
				int k_BanCnt = fbrconfig.getGOSTOP_BANNER_CNT();
				// Banners are shown only while the Go count is below the configured banner count.
				if( NowPlayer.m_GoCnt < k_BanCnt )	
					Applet.netManager.adControl.ShowBannerAll();
			}
			
			bViewBoard = false;
			// State 50 loads images 804 and 826 into slots 1 and 6. The other states load 804, and
			// state 53 also loads 805 into slot 2.
			if( m_PlayState == 50 )
			{
				imgTemp_play[1] = ClbLoader.CreateImage(804, 15,0);
				imgTemp_play[6] = ClbLoader.CreateImage(826, 15,0);
			}
			else 
			{
				imgTemp_play[1] = ClbLoader.CreateImage(804, 15,0);
				if( m_PlayState == 53 )
					imgTemp_play[2] = ClbLoader.CreateImage(805, 0,0);
			}
			
			TouchSetting(0, 0);
			
			Sound.SetEf(12, 0);
			break;
		case 57:
			CheckScoreMoney(1);
			
			// This is the same turn-limit check as state 50, but without returning early.
			if( m_PlayCount >= playTurnMaxCount )
				ChangePlayState(82);
			break;
		case 83:
			++m_NogameCnt;
			if( m_NogameCnt > 3 ) m_NogameCnt = 3;			// the no-game count is capped at 3
			m_GameForceStop = 0;
			
			// Progress is saved right after the no-game count changes, so the capped value is the
			// one stored.
			Applet.SaveFile(1, 		 0,0);
			Applet.SaveFile(2, 			 0,0);
			Applet.SaveFile(10, 	 0,0);
			Applet.SaveFile(3, 	 CharacterManager.defaultHeroIndex,0);
			
			SetAniEvent(m_CurPlayer, 86, 0, 0, 0);
			break;
		case 94:
			SetAniEvent(m_CurPlayer, 62, 1, 0, 0);
			break;
		case 95:
			PY_GetBloodCard(1);
			SetTakeCardInitPosition(NowPlayer, 0);
			break;
		case 55:
		case 56:
		case 58:
		case 59:
		case 60:
		case 61:
		case 62:
		case 65:
		case 66:
		case 67:
		case 68:
		case 80:
		case 81:
		case 82:
		case 93:
			{
				
				// Defaults are animation 74, face value 60 and face state 1. Each case overrides
				// only what differs, and state 61 and 93 fall to default, which sets aniEvent2 to
				// 0 and shows nothing.
				int aniEvent1 = m_CurPlayer;
				int aniEvent2 = 74;
				
				int cha_act_anim = -60;
				int aniStateIndex = 1;
				
				// Only states 81 and 82 settle money with argument 0, while states 50 and 57 use
				// 1.
				if( m_PlayState == 81 || m_PlayState == 82 )
				{
					CheckScoreMoney(0);
				}
				
				switch(m_PlayState)
				{
				case 55:
					aniEvent2 = 51;
					cha_act_anim = -40;
					break;
				case 56:
					aniEvent2 = 56;
					cha_act_anim = 0;
					aniStateIndex = 0;
					break;
				case 58:
					aniEvent2 = 68;
					cha_act_anim = -40;
					break;
				case 59:
					aniEvent2 = 69;
					cha_act_anim = -50;
					break;
				case 60:
					aniEvent2 = 70;
					break;
				case 62:
					aniEvent2 = 84;
					cha_act_anim = -40;
					break;
				case 65:
					aniEvent2   = 71;
					cha_act_anim = -40;
					break;
				case 66:
					aniEvent2   = 72;
					cha_act_anim = -40;
					break;
				case 67:
					aniEvent2   = 73;
					cha_act_anim = -40;
					break;
				case 68:
					cha_act_anim = -40;
					break;
				case 80:
					aniEvent2   = 52;
					break;
				case 81:
				case 82:
					aniEvent2   = 53;
					break;
				default:
					aniEvent2 = 0;
					cha_act_anim = 0;
					aniStateIndex = 0;
					break;
				}
				
				if( aniEvent2 > 0 )
				{
					SetAniEvent(aniEvent1, aniEvent2, 0, 0, 0);
					if( aniStateIndex > 0 )
					{
						if( cha_act_anim != 0 )
							CharacterManager.ChangeCharFaceControl(NowPlayer.gameCha.cha_kind, aniStateIndex, cons.ABS(cha_act_anim), false, true, m_CurPlayer);
					}
				}
		
				switch(m_PlayState)
				{
				case 62:
					Applet.npcControl.AddAttack(12, 0, m_CurPlayer);
					break;
				case 58:
					Applet.npcControl.AddAttack(4, 0, m_CurPlayer);
					break;
				case 59:
					Applet.npcControl.AddAttack(5, 0, m_CurPlayer);
					break;
				case 60:
					Applet.npcControl.AddAttack(6, 0, m_CurPlayer);
					break;
				case 65:
					Applet.npcControl.AddAttack(3, 0, m_CurPlayer);
					break;
				case 66:
					Applet.npcControl.AddAttack(0, 0, m_CurPlayer);
					break;
				case 67:
					Applet.npcControl.AddAttack(1, 0, m_CurPlayer);
					break;
				case 68:
					Applet.npcControl.AddAttack(2, 0, m_CurPlayer);
					break;
				case 80:
					Applet.npcControl.AddAttack(17, m_Player[m_CurPlayer].m_GoCnt, m_CurPlayer);
					break;
				case 81:
				case 82:
					Applet.npcControl.AddAttack(11, 0, m_CurPlayer);
					break;
				}
		
				if( m_CurPlayer == 0 )
				{
					switch(m_PlayState)
					{
					case 58:
					case 59:
					case 60:
						{
							int charCode = 2;
													      
							if( Applet.npcControl.assist.charIndex - 1 == charCode )
							{
								// State 60 passes 1 and states 58 and 59 pass 0. The fallback also
								// passes m_PlayState - 58, which is 0, 1 or 2.
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, (m_PlayState == 60) ? 1 : 0, 0);
								Applet.npcControl.AddAssistAttack(18, k_Code);
							}
							else if( Applet.npcControl.GetSceneType() == 1 && CharacterManager.curWomanIndex == charCode )
							{
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, (m_PlayState == 60) ? 1 : 0, 0);
								Applet.npcControl.AddAttack(18, k_Code, m_CurPlayer);
							}
							else
								Applet.partnerControl.AddAttackCommand(charCode, (m_PlayState == 60) ? 1 : 0, m_PlayState - 58);
						}
						break;
					case 62:
						{	
							int charCode = 3;
													      
							if( Applet.npcControl.assist.charIndex - 1 == charCode )
							{
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 1, 0);
								Applet.npcControl.AddAssistAttack(18, k_Code);
							}
							else if( Applet.npcControl.GetSceneType() == 1 && CharacterManager.curWomanIndex == charCode )
							{
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 1, 0);
								Applet.npcControl.AddAttack(18, k_Code, m_CurPlayer);
							}
							else
								Applet.partnerControl.AddAttackCommand(charCode, 1, 0);
						}
						break;
					case 65:
						{	
							int charCode = 5;
													      
							if( Applet.npcControl.assist.charIndex - 1 == charCode )
							{
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 1, 0);
								Applet.npcControl.AddAssistAttack(18, k_Code);
							}
							else if( Applet.npcControl.GetSceneType() == 1 && CharacterManager.curWomanIndex == charCode )
							{
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 1, 0);
								Applet.npcControl.AddAttack(18, k_Code, m_CurPlayer);
							}
							else
								Applet.partnerControl.AddAttackCommand(charCode, 1, 0);
						}
						break;
					case 66:
						{	
							int charCode = 1;
													      
							if( Applet.npcControl.assist.charIndex - 1 == charCode )
							{
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 1, 0);
								Applet.npcControl.AddAssistAttack(18, k_Code);
							}
							else if( Applet.npcControl.GetSceneType() == 1 && CharacterManager.curWomanIndex == charCode )
							{
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 1, 0);
								Applet.npcControl.AddAttack(18, k_Code, m_CurPlayer);
							}
							else
								Applet.partnerControl.AddAttackCommand(charCode, 1, 0);
						}
						break;
					case 67:
						{	
							int charCode = 0;
													      
							if( Applet.npcControl.assist.charIndex - 1 == charCode )
							{
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 1, 0);
								Applet.npcControl.AddAssistAttack(18, k_Code);
							}
							else if( Applet.npcControl.GetSceneType() == 1 && CharacterManager.curWomanIndex == charCode )
							{
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 1, 0);
								Applet.npcControl.AddAttack(18, k_Code, m_CurPlayer);
							}
							else
								Applet.partnerControl.AddAttackCommand(charCode, 1, 0);
						}
						break;
					case 68:
						{	
							int charCode = 4;
													      
							if( Applet.npcControl.assist.charIndex - 1 == charCode )
							{
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 1, 0);
								Applet.npcControl.AddAssistAttack(18, k_Code);
							}
							else if( Applet.npcControl.GetSceneType() == 1 && CharacterManager.curWomanIndex == charCode )
							{
								int k_Code = Applet.partnerControl.GetValueAttackCommand(charCode, 1, 0);
								Applet.npcControl.AddAttack(18, k_Code, m_CurPlayer);
							}
							else
								Applet.partnerControl.AddAttackCommand(charCode, 1, 0);
						}
						break;
					}
				}
			}
			break;
		}
		
		return true;
	}
	
	/**
	 * Five card indices checked as a group when counting special pickups in state 40.
	 */

	/** 게임에 사용되는 카드(총 52개) */
	/** 섞은 카드 순서 보관 */
	
	/** 모든 플레이어 */
	
	public boolean SetPlayerFocus(){
		m_Player[m_CurPlayer].MyOrderInit();
		m_Player[0].MyCardSort();
		m_Player[1].MyCardSort();
		return true;
	}
	
	public void GOSTOP_PlayControl(){
		GamePlayer player=m_Player[m_CurPlayer];
		m_tick_state++;
		m_CardFlashTick++;
		// While a delayed transition is pending, each tick only counts down, and the stored next
		// state is applied on the tick it reaches zero. No other logic runs on that tick.
		if(m_delay_state_out>0){
			m_delay_state_out--;
			if(m_delay_state_out==0){
				ChangePlayState_Check(m_NextState);
			}
			return;
		}
		// After an item use, play waits 8 ticks (tick values 1 through 8 pass the check) before
		// normal control resumes.
		if(itemUse_Step==0){//잠시 대기 후 진행
			itemUse_tick++;
			if(itemUse_tick>7){
				itemUse_tick=0;
				itemUse_Step=1;
			}
			return;
		}
		if(cardSendMoveState==1){
			Update_CardSendMove();
		}
		// A pending turn-up card take stops this tick before the state switch runs, but a card
		// move started above has already been updated.
		if(bServiceTurnupTakeCard>0){
			ServiceTurnupTakeCard();
			return;
		}
		// The strike state is cleared only once the touch is released, so a held touch cannot
		// trigger the strike twice.
		if(cardStrikeState==1 && !TouchScreen.bTouch){
			cardStrikeState=-1;
		}
		switch(m_PlayState){
		case 0:
		case 1:
		case 2:
			ChangePlayState_Check(GOSTOP_ControlStart());
			break;
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 94:
		case 95:
		case 96:
		case 103:
		case 104:
		case 105:
			ChangePlayState_Check(GOSTOP_ControlTakePee());
			break;
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
			ChangePlayState_Check(GOSTOP_ControlTakeCard());
			break;
		case 13:
			if(SetPlayerFocus()){
				if(m_PlayCount==0){
					if(m_Mission[9]==0){
						ChangeProcessState(41);
					}else{
						ChangeNextProPush(50);
						ChangePlayState(0);
					}
				}else{
					ChangePlayState(15);
				}
			}
			userSleepTick=0;
			bCardSelectPrepareOk=false;
			break;
		case 14:
			// 턴 수를 다 쓰면 종료
			if(m_PlayCount>=playTurnMaxCount+1){
				ChangePlayState(83);
				break;
			}
			// Applies once per game for player 1 only: if that player holds card 32 in group 6, it
			// is moved to the taken cards and removed from the hand.
			if(m_CurPlayer==1 && !m_Player[m_CurPlayer].bAsk_10_pee
					&& m_Player[m_CurPlayer].GetCardRelativeIndex(6, 32)>-1){
				m_Player[m_CurPlayer].bAsk_10_pee=true;
				m_Player[m_CurPlayer].SetGetCard(32, 1);
				m_Player[m_CurPlayer].CardDelete_Kind(6, 32);
			}
			// Ends the turn by counting it, moving the order flag to the other player and going
			// back to state 13. State 13 then re-sorts both hands.
			m_PlayCount++;
			m_Player[m_CurPlayer].m_MyOrder=0;
			m_CurPlayer=(m_CurPlayer==0)?1:0;
			m_Player[m_CurPlayer].m_MyOrder=1;
			ChangePlayState(13);
			BC_UiCardMoveSort();
			break;
		case 15:
			// A power item being applied takes over the whole tick. A newly detected item is only
			// recorded here and runs from the next tick, so card selection is skipped on both
			// ticks.
			if(powerItemApply!=-1){
				PowerItemApply();
				return;
			}
			int itemIdx=PowerItemUseCheck();
			if(itemIdx!=-1){
				powerItemApply=itemIdx;
				return;
			}
			ChangePlayState_Check(GOSTOP_ControlCardSelect());
			// The idle counter wraps back to 0 after passing 1000 and never grows without limit.
			if(++userSleepTick>1000){
				userSleepTick=0;
			}
			bCardSelectPrepareOk=true;
			break;
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
			// The exact choice or turn-up state is stored on the player before the handler runs,
			// because one handler serves a whole range of states.
			player.m_PlayState_Choice=m_PlayState;
			ChangePlayState_Check(GOSTOP_ControlChoice());
			break;
		case 26:
			ChangePlayState_Check(GOSTOP_ControlThrow());
			break;
		case 27:
			ChangePlayState_Check(GOSTOP_CheckTurnup());
			break;
		case 28:
			ChangePlayState_Check(GOSTOP_ControlTurnup_End());
			break;
		case 29:
			ChangePlayState_Check(GOSTOP_ControlTurnUpThrow());
			break;
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 48:
			player.m_PlayState_Turnup=m_PlayState;
			ChangePlayState_Check(GOSTOP_ControlTurnup());
			break;
		case 40:
		case 41:
		case 42:
			ChangePlayState_Check(GOSTOP_ControlPickup());
			break;
		case 43:
			ChangePlayState(44);
			break;
		case 44:
			ChangePlayState_Check(GOSTOP_ControlCalculation(0));
			break;
		case 50:
		case 51:
		case 52:
		case 53:
			ChangePlayState_Check(GOSTOP_ControlMessage());
			break;
		case 54:
			ChangeProcessState(1);
			break;
		case 55:
		case 56:
		case 58:
		case 59:
		case 60:
		case 61:
		case 62:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
		case 71:
		case 72:
		case 73:
		case 80:
		case 81:
		case 82:
		case 83:
		case 87:
		case 88:
		case 89:
		case 90:
		case 93:
			ChangePlayState_Check(GOSTOP_ControlEvent());
			break;
		case 57:
		case 79:
			ChangePlayState_Check(GOSTOP_ControlGoOrStop());
			break;
		default:
			break;
		}
	}
	
	public void ChangeSceneVisual(int idx){
		sceneVisual=(byte)idx;
		Applet.m_BackImage_kind=-1;
		Applet.MakeBackImage(1, 0, 0);
		GOSTOP_SetBoardStyle();
		Applet.TouchSetting(0,0);
	}
	
	public void initData(){
		m_Player[0].gameCha=CharacterManager.pChar_hero;
		m_Player[1].gameCha=CharacterManager.pChar_enemy;
		m_Player[0].gameData=CharacterManager.defaultHeroData;
		m_Player[1].gameData=CharacterManager.npcData;
		for(int i=0;i<2;i++){
			// Each player is set up before the two are linked as each other's OtherPlayer, so the
			// links point to already-initialised players.
			m_Player[i].init(this, CardValue,m_Player[i].gameCha,i);
		}
		m_Player[0].OtherPlayer=m_Player[1];
		m_Player[1].OtherPlayer=m_Player[0];
		for(int i=0;i<12;i++){
			m_BCard[i].init();
		}
		m_BigCard.init();
		gameEvent.init();
		
		InitAiData();
		m_GameFocus=0;m_Winner=0;
		InitCardGive();
		m_TurnMoney=0;m_TurnScore=0;m_DefMoney=1;
		m_NogameCnt=0;m_PushCnt=0;m_GameForceStop=0;
		m_calcStraightWin=1;m_StraightWin=0;
		m_BeforeWinner=0;straightLose=0;bServiceCardTakePee=true;specialClothTakePeeKind=-1;
		pushPerMulty=2;pushMaxNum=3;
		for(int i=0;i<2;i++){
			touchArea_pos_x[i]=touchArea_pos_y[i]=0;
		}
		if(Applet.playMode==0){
			// The day value repeats every 510 days. Days 0 to 29 use the story money table, and
			// later days use the computed value.
			int day=Applet.GetCDataIndex2(0)%510;
			if(day<30){
				m_DefMoney=CharacterManager.scoreMoney_story[day];
			}else {
				m_DefMoney=CharacterManager.GetDefMoneyByDay(day);
			}
		}else if(Applet.playMode==1){
			int stg=CharacterManager.defaultHeroData.GetCurStageStory();
			// The stage index is clamped to the last entry so stages past the end of the table
			// reuse the final money value.
			if(stg>CharacterManager.scoreMoney_date.length-1)stg=CharacterManager.scoreMoney_date.length-1;
			
			m_DefMoney=CharacterManager.scoreMoney_date[stg];
		}else if(Applet.playMode==2){
			int tv=Applet.inviteData.curInviteData.npc.GetScoreMoney();
			// An invited opponent's score money is limited to the range 1 to 10000. For example, 0
			// becomes 1 and 25000 becomes 10000.
			if(tv<1)tv=1;
			if(tv>10000)tv=10000;
			m_DefMoney=tv;
		}
		
		Applet.skillBox.specialBuy=-1;
		Applet.skillBox.specialBuyParam=0;
	}
	
	
	/**
	 * Board rows are placed by offset from the screen height. When sceneVisual is not 0, rows 0
	 * and 1 move down by 150, and the middle row QY[5] is recomputed over the shortened range. For
	 * example, (630-150)>>1 = 240 past QY[1].
	 */
	public void SetBoardPosition(){
		QY[1]=Graph.lcd_h+BLANKET_POS_Y[1];
		QY[2]=Graph.lcd_h+BLANKET_POS_Y[2]+3;
		QY[3]=Graph.lcd_h+BLANKET_POS_Y[3];
		QY[0]=Graph.lcd_h+BLANKET_POS_Y[0]+3;
		QY[5]=Graph.lcd_h+BLANKET_POS_Y[1]+(BLANKET_RANGE_Y[1]>>1);
		QY[6]=QY[0];
		QY[7]=QY[2];
		QY[8]=QY[3];
		QY[9]=QY[5];
		QY[10]=QY[0]+(BLANKET_RANGE_Y[0]/2);
		QY[11]=QY[2]+(BLANKET_RANGE_Y[2]/2);
		QY[15]=QY[1];
		if(sceneVisual!=0){
			QY[1]+=150;
			QY[0]+=150;
			QY[5]=QY[1]+((BLANKET_RANGE_Y[1]-150)>>1);
			QY[6]=QY[0];
			QY[9]=QY[5];
			QY[10]=QY[0]+(BLANKET_RANGE_Y[0]/2);
			QY[15]=QY[1];
		}
	}
	public void GOSTOP_SetBoardStyle(){
		SetBoardPosition();
		ST_BNx=Graph.lcd_cw;
		hasCardPosX=CARD_START_X;
		hasCardPosY=QY[3];
		ST_BNy=QY[5]+5;
		int d2=140;
		
		// Both layouts share the inner four slots at ±140 horizontally and ±90 vertically. Layout
		// 0 stacks the outer slots in columns at ±280 horizontally, while the other layout spreads
		// slots 8 to 11 along the middle row.
		if(sceneVisual==0){
			ST_BNy=QY[5]+8;
			m_BCard[0].x=ST_BNx+d2;
			m_BCard[1].x=ST_BNx+d2;
			m_BCard[2].x=ST_BNx-d2+8;
			m_BCard[3].x=ST_BNx-d2+8;
			m_BCard[0].y=ST_BNy-90;
			m_BCard[1].y=ST_BNy+90;
			m_BCard[2].y=ST_BNy-90;
			m_BCard[3].y=ST_BNy+90;
			
			m_BCard[4].x=ST_BNx+(d2<<1);
			m_BCard[5].x=ST_BNx-(d2<<1)+8;
			m_BCard[4].y=ST_BNy;
			m_BCard[5].y=ST_BNy;
			
			m_BCard[6].x=ST_BNx+(d2<<1);
			m_BCard[7].x=ST_BNx-(d2<<1)+8;
			m_BCard[6].y=ST_BNy+180;
			m_BCard[7].y=ST_BNy+180;

			m_BCard[8].x=ST_BNx+(d2<<1);
			m_BCard[9].x=ST_BNx-(d2<<1)+8;
			m_BCard[8].y=ST_BNy-180;
			m_BCard[9].y=ST_BNy-180;
			
			m_BCard[10].x=ST_BNx;
			m_BCard[11].x=ST_BNx;
			m_BCard[10].y=ST_BNy-190;
			m_BCard[11].y=ST_BNy+195;
			dumy_x=ST_BNx;
			dumy_y=ST_BNy-20;
			
		}else
		{
			ST_BNy=QY[5]+8;
			m_BCard[0].x=ST_BNx+d2;
			m_BCard[1].x=ST_BNx+d2;
			m_BCard[2].x=ST_BNx-d2+8;
			m_BCard[3].x=ST_BNx-d2+8;
			m_BCard[0].y=ST_BNy-90;
			m_BCard[1].y=ST_BNy+90;
			m_BCard[2].y=ST_BNy-90;
			m_BCard[3].y=ST_BNy+90;
			
			m_BCard[4].x=ST_BNx+(d2<<1);
			m_BCard[5].x=ST_BNx+(d2<<1);
			m_BCard[6].x=ST_BNx-(d2<<1)+8;
			m_BCard[7].x=ST_BNx-(d2<<1)+8;
			m_BCard[4].y=ST_BNy-90;
			m_BCard[5].y=ST_BNy+90;
			m_BCard[6].y=ST_BNy+90;
			m_BCard[7].y=ST_BNy-90;
			
			m_BCard[8].x=ST_BNx+d2+70;
			m_BCard[9].x=ST_BNx-d2-70+8;
			m_BCard[8].y=ST_BNy;
			m_BCard[9].y=ST_BNy;
			
			m_BCard[10].x=ST_BNx+(d2<<1)+70;
			m_BCard[11].x=ST_BNx-(d2<<1)-70+8;
			m_BCard[10].y=ST_BNy;
			m_BCard[11].y=ST_BNy;
			dumy_x=ST_BNx;
			dumy_y=ST_BNy-20;
			
		}
		EQX=dumy_x;
		EQY=dumy_y;
		// The slot index is written back into each slot so a slot knows its own position in
		// m_BCard.
		for(int i=0;i<12;i++){
			m_BCard[i].back_index=i;
		}
	}
	
	public void GOSTOP_InitCard(){ 
		int i,j=0,tm,tm2,tm3;
		// Fills and shuffles the deck, then shuffles it again without refilling.
		ClbUtil.MixArray_Byte(m_GameCard, 0, cardMaxCount);
		ClbUtil.MixArray_Byte_NoInit(m_GameCard, 0, cardMaxCount, 2);
		
		PY_LuckyStageInit(-1);
		m_CardCur=0;
		for(i=0;i<12;i++){
			for(j=0;j<8;j++){
				
				// The value 100 marks an empty stack entry. Every slot is cleared before dealing.
				m_BCard[i].backCard[j].card=100;
				m_BCard[i].backCard[j].scale=100;
				m_BCard[i].backCard[j].angle=0;
				m_BCard[i].backCard[j].forceAngle=0;
				m_BCard[i].backCard[j].forceVec.y=m_BCard[i].backCard[j].forceVec.x=0;
				m_BCard[i].backCard[j].off_x=0;
				m_BCard[i].backCard[j].off_y=0;
				
			}
		}
		// 마지막 두 카드가 48번 이상이면 앞쪽 카드와 바꿔 48 미만이 될 때까지 반복
		tm2=cardMaxCount-1;
		// Pushes the last two deck cards to values below 48 by swapping each with a random card
		// from index 30 up to the third-to-last, repeating until both pass. The loop only ends
		// when they do, so the deck must keep enough cards below 48 in that range.
		while(tm2>=cardMaxCount-2){
			if(m_GameCard[tm2]<48){tm2--;continue;}
			tm=cardMaxCount-2;
			tm3=ClbUtil.Rand_2(30, tm);
			j=m_GameCard[tm3];
			m_GameCard[tm3]=m_GameCard[tm2];
			m_GameCard[tm2]=(byte)j;
		}
		// Takes a copy of the final shuffled order only after the tail swap, so the saved order
		// matches the deck the game will actually deal.
		ClbUtil.memcpy(m_GameCard, 0, store_GameCard, 0, m_GameCard.length);
	}
	
	public void GOSTOP_InitMission(){
		int i,tv,item_t;
		
		for(i=0;i<13;i++){
			m_Mission[i]=0;
		}
		m_Mission[7]=-1;
		
		item_t=(int)ClbUtil.Rand(6);
		// 미션 등급 결정
		tv=(int)ClbUtil.Rand(200)+ClbUtil.Rand(100);
		
		if(tv>270){
			m_Mission[4]=7;
		}else{
			if(tv<40){
				m_Mission[4]=6;
			}else if(tv>220){
				m_Mission[4]=5;
			}else if(tv<100){
				m_Mission[4]=4;
			}else{
				if((int)ClbUtil.Rand(100)<40){
					m_Mission[4]=3;
				}else{
					m_Mission[4]=2;
				}
			}
		}
		int k=0;
		// For grades above 4, the search starts at a random item slot and takes the first one the
		// player does not own. If all five are owned, the random item_t chosen earlier is kept.
		if(m_Mission[4]>4){
			// 가지고 있지 않은 아이템을 미션 아이템으로 선택
			k=ClbUtil.Rand(5);
			for(i=0;i<5;i++){
				tv=(k+i)%5;
				switch (tv) {
				case 0:
					if(Applet.itemBox.GetItemContents(tv)>0)continue;
					item_t=4;
					break;
				case 1:
					if(Applet.itemBox.GetItemContents(tv)>0)continue;
					item_t=3;
					break;
				case 2:
					if(Applet.itemBox.GetItemContents(tv)>0)continue;
					item_t=0;
					break;
				case 3:
					if(Applet.itemBox.GetItemContents(tv)>0)continue;
					item_t=1;
					break;
				case 4:
					if(Applet.itemBox.GetItemContents(tv)>0)continue;
					item_t=2;
					break;
				}
				break;
			}
		}
		m_Mission[6]=item_t;
		m_Mission[8]=3;
		// Each mission item type sets three target card values in slots 0 to 2.
		switch (item_t) {
		case 0: m_Mission[0]=21;m_Mission[1]=33;m_Mission[2]=37;break;
		case 1: m_Mission[0]=1;m_Mission[1]=5;m_Mission[2]=9;break;
		case 2: m_Mission[0]=13;m_Mission[1]=17;m_Mission[2]=25;break;
		case 3: m_Mission[0]=4;m_Mission[1]=12;m_Mission[2]=29;break;
		case 4: m_Mission[0]=0;m_Mission[1]=8;m_Mission[2]=28;break;
		case 5: m_Mission[0]=32;m_Mission[1]=41;m_Mission[2]=47;break;
		}
		m_Mission[3]=100;
	}

	//===============================
	//진행에 필요한 변수들
	//===============================
	//===============================

	public void GOSTOP_InitPlayer()
	{
		int i;

		for (i = 0; i < 2; i++)
		{
			m_CardCur = m_Player[i].StageInit(2, m_GameCard, m_CardCur);
		}

		//Sort
	    m_Player[0].MyCardSort();
	    m_Player[0].m_ComOrPeople = 1;
		
		m_Player[m_Winner].m_MyOrder = 1;
	}
	

	public void GOSTOP_StageInit()
	{
		//Stageinit
		int i;

		Applet.bPlaying = true;

		if (Applet.itemBox.GetCheckItemReplay() != 1)
		{
		  	GOSTOP_InitCard();
		  	GOSTOP_InitMission();
		}
		else
		{
			m_Winner = 0;

			//나는 항상 안운 장이다
		  	Applet.itemBox.SetCntBeforeReplay(2);
		  	Applet.itemBox.AddReplayCnt((short)-1);
		  	Applet.itemBox.AddResItemUseCnt(1);
		  	Applet.SaveFile(10, 0, 0);

			// On replay the deck is restored from store_GameCard and dealing restarts at card 0,
			// so the same hand is dealt again.
			ClbUtil.memcpy(store_GameCard,0,m_GameCard,0,m_GameCard.length);
			
			m_CardCur = 0;
			
		  //판 초기화
			for(i=0;i<12;i++)
			{
				for(int j=0;j<8;j++)
				{
					// 100 marks an empty floor slot throughout this class.
					m_BCard[i].backCard[j].card = 100;
					m_BCard[i].backCard[j].scale = 100;
					m_BCard[i].backCard[j].angle = 0;
					m_BCard[i].backCard[j].forceAngle = 0;
					m_BCard[i].backCard[j].forceVec.x = m_BCard[i].backCard[j].forceVec.y = 0;
					m_BCard[i].backCard[j].off_x = m_BCard[i].backCard[j].off_y = 0;
				}
			}
					  	
		  	m_Mission[7] = -1;	//검은 리본 없음
		  	m_Mission[9] = 0;	//포포 0단계
		}
	  
		GOSTOP_InitPlayer();

	  	m_GameFocus = 0;
	  	m_PlayCount = 0;
	  	// The previous winner leads; on replay m_Winner was set to 0 above.
	  	m_CurPlayer = m_Winner;	//판이 바뀌면 이전의 승자가 먼저 시작한다
	  	m_tick_state = 0;
	  	m_PlayState = 13;
	  	m_TurnupCard = 100;

	  	m_SoundIndex = -1;		//플래그 초기화
	  	
	  	InitCardGive();

	  	m_StrikePower = m_CardStrikePower = 0;
	  	cardSendMoveState = 0;

		gameEvent.bAction = false;
		
	  	g_EndFlag = 0;
	  	m_TurnMoney = 0;
	  	m_TurnScore = 0;
	  	bTakeCardMode = false;
	  	m_GameForceStop = 0;
		gameProStep = 0;
		myCardBottomOffset = 0;
		gameResult_ex = 0;
		viewResultQuest = false;
		cardStrikeState = -1;
		
		userSleepTick = 0;
		STAGEGAGE_DEGREE_CNT = 10;

		bServiceTurnupTakeCard = 0;
		serviceTurnupTakeCardStep = 0;

		if (m_PushCnt < 0) m_PushCnt = 0;

		Applet.itemBox.StageInit();

		powerItemApply = -1;

	  	itemUse_Step = 1;
	  	itemUse_tick = 0;

		stageMulty = 1;	//한 게임에서 쓰는 곱버프값
	  	
		SetHeroMulty(1);

		heroMultyChangeTick = 0;

		enemyTakeMyCardCnt = 0;
		skillDefenceTick = 0;

		missionViewTick = missionSuccessTick = 0;
		
		m_GameForceStop = 0;
		// The assignment to 0 is immediately overwritten, so the value left for the round is 1.
		m_GameForceStop = 1;

		//필살기 상대가 필살기 따라하기라면..
		if (Applet.skillBox.specialBuy != -1)
		{
			Applet.skillBox.specialBuy = -1;
			Applet.skillBox.specialBuyParam = 0;
		}
		
		CharacterManager.ChangeCharFaceControl(m_Player[0].gameCha.cha_kind, 0, 0, false, true, 0);
	  CharacterManager.ChangeCharFaceControl(m_Player[1].gameCha.cha_kind, 0, 0, false, true, 1);

	  	gameEvent.FreeAll();
	  
	  // The background track is only restarted if channel 25 is not already playing it, so it does
	  // not restart mid-loop.
	  if(Sound.getCurPlayingIndex(25)!=56)
	   Sound.play(56,0,true,25);

	if (Applet.netManager.adControl.CheckBannerVisible()) Applet.netManager.adControl.HideBannerAd();
	}

	public int GOSTOP_ControlStart()
	{
		int i;
		GamePlayer py = m_Player[m_CurPlayer];
		pPy = py;

	  switch (m_PlayState)
	  {
	  case 0:
	    // A return of 90 from the four-card check ends the state machine here before any dealing
	    // continues.
	    if (PY_Check4Card(m_CurPlayer, 0)) return 90;

	    py.m_Temp = 0;

	    //내고 뒤집힌 카드에 지우고, 먹는다
	    for(i=0;i<12;i++)
	    {
		// Cards 48..51 lying on the floor at the start are collected by the current player; each
		// emptied slot is counted in m_Temp so that state 2 can refill exactly that many slots.
		if(m_BCard[i].backCard[0].card >= 48 && m_BCard[i].backCard[0].card < 52)
		{
		  py.SetGetCard(m_BCard[i].backCard[0].card,0);
		  m_BCard[i].backCard[0].card = 100;
		  py.m_Temp ++;

		  Sound.SetEf(11, 1);
		}
	    }

	    //못먹었다
	    if (py.m_Temp == 0)
	    {
			Applet.noticeStringCount = 0;
			BC_BackCardLineup();
			BC_UiCardMoveSort();

			if (Applet.itemBox.CntBoosterCheckAll() > 0)
			{
				for (i = 0; i < 3; i++)
				{
					if(Applet.itemBox.GetBoosterCheck(i) > 0)
					{
						Applet.itemBox.AddBoostContents(i,(short)-1);
						// Booster contents are clamped at 0 after being decremented.
						if (Applet.itemBox.GetBoostContents(i) < 0) Applet.itemBox.SetBoostContents(i,(short)0);
						Applet.itemBox.AddBoosterUseCnt(1);
					}
				}

				Applet.SaveFile(10,0,0);
			}

		  	//복 -> 곱 -> 깍
		  	ClbUtil.memset(stageSkillUse,0,0,stageSkillUse.length);
		  	for (i = 0; i < 3; i++)
		  	{
		  		if (Applet.itemBox.GetBoosterCheck(i) > 0)	stageSkillUse[i] = 1;
		  	}

		  	//복을 적용한다.
		  	if (stageSkillUse[1] > 0)
		  	{
		  		// Booster slot 1 adds 3 to the item score and slot 2 triples the item multiplier.
		  		// Slot 0 only marks stageSkillUse here.
		  		m_Player[0].m_itemScore += 3;
		  		m_Player[0].GetScore(255);
		  	}

		  	//곱을 적용한다.
		  	if (stageSkillUse[2] > 0) m_Player[0].m_itemMulty *= 3;

		  	if (stageSkillUse[0] > 0)
		  	{
		  	}

		  	stageMulty = 1;

			// The hand multiplier is the product of push count, no-game count and item
			// multipliers. For example, factors of 2, 1 and 3 give stageMulty 6.
			stageMulty *= ClbUtil.GetDoubleXXCnt(m_PushCnt, pushPerMulty, 1);
		  	stageMulty *= ClbUtil.GetDoubleCnt(m_NogameCnt,1);
	
		  	stageMulty *= m_Player[0].m_itemMulty*m_Player[0].itemMulty_act;

			SetHeroMulty(stageMulty);

	     return 15;
	    }
	    return 2;

	  case 1:
	    py.m_Mul = 1;
	    py.RecordScore(7);
	    CheckScoreMoney(1);
	    py.m_Mul = 1;
	    g_EndFlag = 1;
	    ChangePlayState(82);
	    break;
	    
	  case 2:
	    for (i = 0; i < 12; i++)
	    {
	      if(m_BCard[i].backCard[0].card == 100)
	      {
				// Each empty slot draws a turn-up card until m_Temp reaches 0; if fewer slots are
				// empty than cards taken, the loop ends with m_Temp still positive.
				m_BCard[i].backCard[0].card = PY_GetTurnupCard();
				py.m_Temp --;
				if(py.m_Temp<=0) return 0;
	      }
	    }
	    return 0;
	  }
	  
	  return m_PlayState;
	}
	
	public void ServiceTurnupTakeCard_Start(){
		bServiceTurnupTakeCard = 1;
		serviceTurnupTakeCardStep = 0;
	}
	
	
	public void ServiceTurnupTakeCard(){
		GamePlayer py = m_Player[m_CurPlayer];
		switch (serviceTurnupTakeCardStep) {
		case 0:
			py.m_TurCard = PY_GetTurnupCard();
			m_TurnupCard = py.m_TurCard;
			
			SetBigCard(py.m_TurCard,py.m_SelC,py.m_PlayerNum,128);
			serviceTurnupTakeCardStep = 1;
			m_BigCard.StartAni(0);break;
		case 1:
			// The turned card replaces the selected hand slot only after the big-card animation
			// finishes; m_SelC = 10 then marks that no card is selected.
			if(m_BigCard.Update(m_CurPlayer)==0){
				py.m_MyCard[py.m_SelC] = (byte)py.m_TurCard;
				py.m_SelC=10;
				py.MyCardSort();
				bServiceTurnupTakeCard = 0;
			}
			break;
		}
	}
	
	
	public int GOSTOP_ControlTakePee()
	{
	  GamePlayer py = m_Player[m_CurPlayer];
	  int np;
	  int cnt;
	  
	  switch (m_PlayState)
	  {
	  case 3:
	    
	    // The number of pee owed is the sum of every event flag. State 4 is used when the opponent
	    // has none, 5 when they have fewer than owed (it still goes on to take), and 6 when they
	    // have enough.
	    np = py.m_BombFlag + py.m_ThreeFlag + py.m_KissFlag + py.m_EqualFlag + py.m_AllFlag + py.m_BonusFlag + py.m_SpecialPeeTakeFlag;
	    cnt = py.OtherPlayer.GetCardCount(8);
	    
	    //여분의 피가 없다.
	    if (cnt == 0) return 4;
	    
	    //피가 부족하다.
	    if (cnt < np) return 5;
	    
	    //피가 충분하다.
	    return 6;
	  case 4:
	    // Every flag is cleared, including m_SelfThreeFlag, which is not part of the sum above.
	    py.m_BombFlag = py.m_ThreeFlag = py.m_KissFlag = py.m_EqualFlag = py.m_AllFlag = py.m_BonusFlag = py.m_SelfThreeFlag = py.m_SpecialPeeTakeFlag = 0;
	    return m_NextState;
	  case 5:
	    return 6;
	  case 6:
	    
	    if (ControlCardTake() < 0) return 7;
	    break;
	  case 7:
	    m_Player[0].GetScore(255);
	    m_Player[1].GetScore(255);
	    return m_NextState;
	    
	  case 94:
	    return 95;
	    
	  case 95:
	    if (ControlCardTake() < 0) return 96;
	    break;
	    
	  case 96:
	    m_Player[0].GetScore(255);
	    m_Player[1].GetScore(255);
	    return 44;
	    
	  case 103:
	    return 104;
	    
	  case 104:
	    if (ControlCardTake() < 0) return 105;
	    break;
	    
	  case 105:
	    m_Player[0].GetScore(255);
	    m_Player[1].GetScore(255);
	    
	    ServiceTurnupTakeCard_Start();
	    return 15;
	  }
	  
	  return m_PlayState;
	}

	public int GOSTOP_ControlTakeCard()
	{
	  GamePlayer py = m_Player[m_CurPlayer];

	  switch (m_PlayState)
	  {
	  case 8:
	    
	    //승부 X
	    if (py.OtherPlayer.GetCardCount(m_TakeCardKind) > 0)
	    {
	      return 10;
	    }
	    else
	    {
	      //1번더 승부 
	      if (m_TakeCardKind == 4)
	      {
			// If the requested kind is missing, the other kind is tried: kind 4 falls back to kind
			// 8, and kind 8 falls back to two cards of kind 4.
			if (py.OtherPlayer.GetCardCount(8) > 0) return 10;
	      }
	      else if(m_TakeCardKind == 8)
	      {
			if (py.OtherPlayer.GetCardCount(4) > 0)
			{
				m_TakeCardCount = 2;//쌍피
		 		m_TakeCardKind=4;
				return 10;
			}
	      }
	      
	      //둘다 안된다
	      return 9;
	    }
	    
	  case 9:
	    
	    // A stored state of 13 is redirected to 15. State 27 returns unchanged without a service
	    // turn-up, and any other state starts a service turn-up draw.
	    if (m_StoreState == 13) m_StoreState = 15;
	    else
	    {
	      if(m_StoreState==27)
	      {
                  
              }
	      else ServiceTurnupTakeCard_Start();

	    }
	    
	    return (m_StoreState);
	    
	  case 10:
	    
	    if (ControlCardTake() < 0)
	    {
	      bTakeCardMode = true;
	      return 11;
	    }
	    
	    break;
	    
	  case 11:
	  {

	    int calc_state = GOSTOP_ControlCalculation(1);
	    
	    if (calc_state != 12)
	    {
	      return calc_state;
	    }
	    else
	    {
	      //드디어 빠져나감
	      bTakeCardMode = true;
	      return 12;
	    }
	  }
	  case 12:
	    m_Player[0].GetScore(255);
	    m_Player[1].GetScore(255);

	    if (m_StoreState == 13) m_StoreState = 15;
	    else
	    {
	      if(m_StoreState==27)
	      {
              }
	      else ServiceTurnupTakeCard_Start();
	    }
		
	    bTakeCardMode = false;
	    return (m_StoreState);
	  }
	  
	  return m_PlayState;
	}
	
	//카드 선택시   
	public void GOSTOP_CheckBeforeSelect(int n)
	{
		
	int i, j,index;
	GamePlayer py=m_Player[m_CurPlayer];
	bCardSelectPrepareOk=false;
	selectCardEat=1;

	py.m_SelCard=py.m_MyCard[n];

	// 48..51 and 52 are treated as special cards that skip the month matching below; only values
	// below 48 go through the bomb and floor checks.
	if (py.m_SelCard >= 48 && py.m_SelCard < 52) ChangePlayState(17);
	else if (py.m_SelCard == 52) ChangePlayState(18);
	else
	{
		//폭탄 여부 확인하기(손에서)
		for (i = j = 0; i < 10; i++)
		{
			// Cards are numbered so that card >> 2 gives the month: each month holds four
			// consecutive numbers, e.g. 8..11 are all month 2. Hand cards, floor cards and
			// m_SelCard are matched this way.
			if (py.m_MyCard[i] >> 2 == py.m_SelCard >> 2)j++;
		}

		// Three cards of one month in hand. m_ChoCard[1..3] get the hand cards and m_ChoCard[0] is
		// left for the matching floor card, so the break at j == 4 caps the copy at three.
		if (j >= 3)		//폭탄일때
		{
			for (i = 0, j = 1; i < 10; i++)
			{
				if (py.m_MyCard[i] >> 2 == py.m_SelCard >> 2)
				{
					py.m_ChoCard[j] = py.m_MyCard[i];
					j++;if(j==4)break;
				}
			}

			//한장짜리가 있는가?
			for (i = 0; i < 12; i++)
			{
				if (m_BCard[i].backCard[0].card >> 2 == py.m_SelCard >> 2)
				{
					py.m_ChoCard[0] = m_BCard[i].backCard[0].card;
					py.m_SelBackIndex = i;

					py.m_BombFlag = 1;
					py.m_BombCnt++;
					SetEGXY(i);

					ChangePlayState(19);
					return;
				}
			}

			//한장짜리가 없음
			ChangePlayState(21);
			return;
		}
		else if (j == 2)		//폭탄일때
		{
			// Two of a month in hand: the hand cards go to m_ChoCard[2..3] and slots 0..1 are left
			// for the two floor cards of that month. When no floor slot holds two of the month,
			// this falls through to the ordinary single-card checks.
			for (i = 0, j = 2; i < 10; i++)
			{
				if (py.m_MyCard[i] >> 2 == py.m_SelCard >> 2)
				{
					py.m_ChoCard[j] = py.m_MyCard[i];
					j++;if(j==4)break;
				}
			}

			//두장짜리가 있는가?
			for (i = 0; i < 12; i++)
			{
				if (m_BCard[i].backCard[0].card >> 2 == py.m_SelCard >> 2 && m_BCard[i].backCard[1].card >> 2 == py.m_SelCard >> 2)
				{
					py.m_ChoCard[0] = m_BCard[i].backCard[0].card;
					py.m_ChoCard[1] = m_BCard[i].backCard[1].card;
					py.m_SelBackIndex = i;

					py.m_BombFlag = 1;
					py.m_BombCnt++;
					SetEGXY(i);

					ChangePlayState(20);
					return;
				}
			}

		}
			
		//설사가 미리 있는 카드인가
		index = 100;

		//바닥에 이미 있는지 검사
		for (i = 0; i < 12; i++)
		{
			if (m_BCard[i].backCard[0].card >> 2 == py.m_SelCard >> 2)
			{
				//저장
				py.m_SelBackIndex = i;

				//3장이냐?
				if (m_BCard[i].backCard[2].card != 100)		//뻑
				{
					SetEGXY(i);

					py.m_ChoCard[0] = m_BCard[i].backCard[0].card;
					py.m_ChoCard[1] = m_BCard[i].backCard[1].card;
					py.m_ChoCard[2] = m_BCard[i].backCard[2].card;
					py.m_ChoCard[3] = py.m_SelCard;

					for (j = 0; j < 3; j++)
					{
						if (py.m_PeeBuf[j] >> 2 == py.m_SelCard >> 2)
						{
							py.m_PeeBuf[j] = 100;	//없는 것으로
							py.m_PeeBuf[3] = 1;

							py.m_ThreeFlag++;
							break;
						}
					}

					ChangePlayState(22);
					return;
				}
				else if (m_BCard[i].backCard[1].card != 100)	//2장
				{
					//구별 안가면
					if (CardValue[m_BCard[i].backCard[0].card] == CardValue[m_BCard[i].backCard[1].card])
					{
						//UI 출력 없음
						py.m_ChoCard[0] = m_BCard[i].backCard[1].card;

						ChangePlayState(24);
					}
					else		//구별 가능하면
					{
						// The computer picks through ComSelectCardByTwo, and the card it leaves
						// goes to m_NotChoBack1. A person goes to state 23 with both cards stored
						// and the first one set as the default.
						if (py.m_ComOrPeople == 0)	//컴터
						{
							py.m_ChoCard[0] = py.ComSelectCardByTwo(m_Player[0], m_BCard[i].backCard[0].card, m_BCard[i].backCard[1].card);

							if (py.m_ChoCard[0] == m_BCard[i].backCard[0].card) py.m_NotChoBack1 = m_BCard[i].backCard[1].card;
							else                                             py.m_NotChoBack1 = m_BCard[i].backCard[0].card;

							ChangePlayState(24);
						}
						else		//사람
						{
							//카드를 모두 저장(를 0번에 먹는다
							py.m_ChoCard[0] = m_BCard[i].backCard[0].card;
							py.m_ChoCard[1] = m_BCard[i].backCard[1].card;

							//default설정
							index = m_BCard[i].backCard[0].card;
							py.m_SelBackIndex = i;

							ChangePlayState(23);
						}
					}

					return;
				}
				else	//1장
				{

					index = m_BCard[i].backCard[0].card;
					py.m_SelBackIndex = i;
				}
			}
		}

		// index stays 100 only when no floor slot matches the month; then the card is laid down
		// (selectCardEat = 0) and nothing is eaten.
		if (index != 100)
		{
			py.m_ChoCard[0] = index;
			ChangePlayState(24);
		}
		else		//아무것도 없었음
		{
			selectCardEat=0;
			ChangePlayState(25);
		}
	}
}

	// Variables

	/**
	 * Deck order for the round; m_CardCur indexes the next card to turn up.
	 */

	/**
	 * Handles the hand-card selection phase: player 0 by touch, player 1 by the computer pick.
	 * Always clears throwCardCount before returning the unchanged state.
	 */
	public int GOSTOP_ControlCardSelect() {
		/* ------------------------- */
		/*
		 * 손안에 들어온 카드 선택 기능
		 */
		/* ------------------------- */
		pPy = m_Player[m_CurPlayer];
		if (m_CurPlayer == (0)) {
			// With no valid selection index, a card is auto-selected and its value kept in
			// g_BackEqualCard.
			if ((pPy.m_SelC >= 0) && (pPy.m_SelC < pPy.m_CardCount)) {
				// 바닥에 두 장 놓인 자리는 주기적으로 두 카드의 순서를 바꿔 보여준다
				for (int i = 0; i < 12; i++) {
					// The modulo makes the swap fire once every 40 ticks, at tick 29, 69, 109 and
					// so on, rather than every frame.
					if (GetBackCount(i) == 2 && m_CardFlashTick % 40 == 29) {
						int card = m_BCard[i].backCard[0].card;
						m_BCard[i].backCard[0].card = m_BCard[i].backCard[1].card;
						m_BCard[i].backCard[1].card = card;
					}
				}
			}
			else {
				PY_AutoSelectCur();
				g_BackEqualCard = pPy.m_MyCard[pPy.m_SelC];
			}

			// 스트라이크 처리
			if (TouchScreen.clk_value >= 0 && TouchScreen.clk_value <= 9
					&& TouchScreen.bTouch
					&& TouchScreen.dragLength > 15
					&& TouchScreen.dragAngle > 30
					&& TouchScreen.dragAngle < 150) {
				cardStrikeState = 1;
				Applet.postSendEvent(100, 16, 0, 0, 0, null);
			}
		} else if (m_CurPlayer == (1)) {
			// The computer hand state is refreshed from the deck before it picks, so the pick sees
			// the current position of m_CardCur.
			m_Player[1].MyCardStateSet(m_GameCard, cardMaxCount, (byte) m_CardCur);
			pPy.m_SelC = PY_GetComPlayCard();
			GOSTOP_CheckBeforeSelect(pPy.m_SelC);
		}

		throwCardCount = 0;
		return m_PlayState;
	}

	/**
	 * Maps each choice state to its big-card animation and hands over to state 26. Any state not
	 * listed comes back unchanged.
	 */
	public int GOSTOP_ControlChoice() {
		/* -------------------------------------------------------- */
		/*
		 * 손안에 들어온 카드 효과 처리
		 */
		/* -------------------------------------------------------- */
		GamePlayer pPy = m_Player[m_CurPlayer];// 객체 선언
		switch (m_PlayState) {
		case 25:
			pPy.m_SelBackIndex = GetBackFirstEmptyIndex();
			SetBigCard(pPy.m_SelCard, pPy.m_SelBackIndex, pPy.m_PlayerNum, 1);
			return 26;
		case 24:
			// The last SetBigCard argument is 1 by default and 5 when the chosen card completes
			// one of the listed sets on the player's side.
			byte PeeGo = 1;
			if (CardValue[pPy.m_ChoCard[0]] > 5 && CardValue[pPy.m_ChoCard[0]] > 100 && pPy.GetCardCount(5) >= 2 ||
					(CardValue[pPy.m_ChoCard[0]] == 11 && pPy.GetCardCount(0) == 2) ||
					(CardValue[pPy.m_ChoCard[0]] == 8 && pPy.GetCardCount(1) == 2) ||
					(CardValue[pPy.m_ChoCard[0]] == 7 && pPy.GetCardCount(2) == 2) ||
					(CardValue[pPy.m_ChoCard[0]] == 6 && pPy.GetCardCount(3) == 2))
				PeeGo = 5;
			SetBigCard(pPy.m_SelCard, pPy.m_SelBackIndex, pPy.m_PlayerNum,
					(int) PeeGo);
			return 26;
		case 23:
			SetBigCard(pPy.m_SelCard, pPy.m_SelBackIndex, pPy.m_PlayerNum, 1);
			return 26;
		case 22:
			SetBigCard(pPy.m_SelCard, pPy.m_SelBackIndex, pPy.m_PlayerNum, 5);
			return 26;
		case 21:
			// Cases 21, 20 and 19 each add one shake; 21 also needs an empty floor slot to play
			// onto.
			pPy.IncreaseShakeCnt(1);
			pPy.m_SelBackIndex = GetBackFirstEmptyIndex();
			PushDrawGageIncrease(2);
			SetBigCard(pPy.m_SelCard, pPy.m_SelBackIndex, pPy.m_PlayerNum, 1);
			return 26;
		case 20:
			pPy.IncreaseShakeCnt(1);
			PushDrawGageIncrease(3);
			return 26;
		case 19:
			pPy.IncreaseShakeCnt(1);
			PushDrawGageIncrease(3);
			return 26;
		case 18:
			SetBigCard(pPy.m_SelCard, -1, pPy.m_PlayerNum, 16);
			return 26;
		case 17:
			PushDrawGageIncrease(1);
			SetBigCard(pPy.m_SelCard, -1, pPy.m_PlayerNum, 2);
			return 26;

		default:
			break;
		}

		return m_PlayState;
	}

	/**
	 * Runs the flying-card animation for the state saved in m_BeforeState. It resets
	 * cardSendMoveState to 0 once it reaches 2, so each arrival is consumed once.
	 */
	public int GOSTOP_ControlThrow() {
		/* ------------------------------ */
		/*
		 * 카드 날라가는거 상태 처리 및 카드 넣어짐 여부 체크
		 */
		/* ------------------------------ */

		int nTurnState;
		GamePlayer pPy = m_Player[m_CurPlayer];

		switch (m_BeforeState) {
		case 17:
			// Animation starts only on the first tick of the state.
			if (m_tick_state == 1)
				m_BigCard.StartAni(0);

			if (m_BigCard.Update(m_CurPlayer) == 0) {
				PY_SendBack_BigCard(m_BigCard.bigCard[0]);
				PY_SetGetCardX(pPy.m_SelCard, 0);
			}
			if (cardSendMoveState == 2) {
				cardSendMoveState = 0;
				// When the service card takes a pee, player 1's take is counted and the turn-up
				// step is skipped by going straight to 103.
				if (bServiceCardTakePee) {
					if (m_CurPlayer == 1)
						enemyTakeMyCardCnt++;
					return 103;
				}
				ServiceTurnupTakeCard_Start();
				pPy.GetScore(255);
				return 15;
			}
			break;
		case 25:
		case 24:
		case 23:
		case 21:
			nTurnState = 27;
			if (m_tick_state == 1)
				m_BigCard.StartAni(0);

			if (m_BigCard.Update(m_CurPlayer) == 0) {
				pPy.ChoiceCardDelete();
				PY_SendBack_BigCard(m_BigCard.bigCard[0]);
			}
			if (cardSendMoveState == 2) {
				cardSendMoveState = 0;
				// Same flow for all four states; only state 23 leaves through 51 instead of 27.
				if (m_BeforeState == 23) {
					nTurnState = 51;
				}
				return nTurnState;
			}
			break;
		case 22:
			if (m_tick_state == 1)
				m_BigCard.StartAni(0);

			if (m_BigCard.Update(m_CurPlayer) == 0) {
				pPy.ChoiceCardDelete();
				PY_SendBack_BigCard(m_BigCard.bigCard[0]);
				Applet.screenShake_Virt = 5;
				Applet.AddEffectList(
						11, // 효과 종류
						m_BCard[pPy.m_SelBackIndex].GetAveragePosX(),
						m_BCard[pPy.m_SelBackIndex].GetAveragePosY(), 0, 0, 0);
			}
			if (cardSendMoveState == 2) {
				cardSendMoveState = 0;
				return 27;
			}
			break;
		case 18:
			nTurnState = 27;
			if (m_tick_state == 1)
				m_BigCard.StartAni(0);

			if (m_BigCard.Update(m_CurPlayer) == 0) {
				pPy.ChoiceCardDelete();
				return nTurnState;
			}
			break;
		case 20:
		{
			// While a strike is active, the countdown is held back and the big card keeps
			// animating until m_tick_state drops to 3.
			if (cardStrikeState == 1 && m_tick_state > 3) {
				m_tick_state--;
				m_BigCard.Update(m_CurPlayer);
				return m_PlayState;
			} else {
				// The cards are launched in staggered ticks. With gameSpeedDownRate 1 they leave
				// at ticks 1 and 10 here, and at ticks 1, 10 and 17 in case 19.
				if (m_tick_state == 1) {
					SetBigCard(pPy.m_ChoCard[2], pPy.m_SelBackIndex,
							pPy.m_PlayerNum, 9); // 애니
					m_BigCard.StartAni(0);
					pPy.SetThrowCard(pPy.m_ChoCard[2]);
				} else if (m_tick_state == 8
						+ cons.gameSpeedDownRate[Applet.refreshIndex] * 2) {
					SetBigCard(pPy.m_ChoCard[3], pPy.m_SelBackIndex,
							pPy.m_PlayerNum, 9);
					m_BigCard.StartAni(1);
					pPy.SetThrowCard(pPy.m_ChoCard[3]);
				}
				int flag = 0;
				flag = m_BigCard.Update(m_CurPlayer);
				// Update returns the index of the big card that landed, or -1 when none landed
				// this tick.
				if (flag != -1) {
					pPy.CardDelete_Index(pPy
							.GetCardOrder(m_BigCard.bigCard[flag].mCard_index));
					PY_SendBack_BigCard(m_BigCard.bigCard[flag]);

					// Screen shake only on the landing that leaves one card still in flight.
					if (m_BigCard.mCnt == 1)
						Applet.screenShake_Virt = 5;
				}
				// Finishes only after every thrown card has landed and the move has completed.
				// Case 20 removes 2 cards through BombCardDelete, case 19 removes 3.
				if (m_BigCard.mCnt == 0 && cardSendMoveState == 2) {
					cardSendMoveState = 0;
					pPy.BombCardDelete(2);
					SetAniEvent(
							m_CurPlayer,
							82,
							m_BCard[pPy.m_SelBackIndex].GetAveragePosX(),
							m_BCard[pPy.m_SelBackIndex].GetAveragePosY(), 0);
					return 27;
				}

			}
		}
			break;
		case 19:
		{
			// One-element array holding the landed index; same use as flag in case 20.
			int[] flag = { -1 };
			if (cardStrikeState == 1 && m_tick_state > 3) {
				m_tick_state--;
				m_BigCard.Update(m_CurPlayer);
				return m_PlayState;
			} else {
				if (m_tick_state == 1) {
					SetBigCard(pPy.m_ChoCard[1], pPy.m_SelBackIndex,
							pPy.m_PlayerNum, 9); // 애니
					m_BigCard.StartAni(0);
					pPy.SetThrowCard(pPy.m_ChoCard[1]);
				} else if (m_tick_state == 8
						+ cons.gameSpeedDownRate[Applet.refreshIndex] * 2) {
					SetBigCard(pPy.m_ChoCard[2], pPy.m_SelBackIndex,
							pPy.m_PlayerNum, 9);
					m_BigCard.StartAni(1);
					pPy.SetThrowCard(pPy.m_ChoCard[2]);
				} else if (m_tick_state == 15
						+ cons.gameSpeedDownRate[Applet.refreshIndex] * 2) {
					SetBigCard(pPy.m_ChoCard[3], pPy.m_SelBackIndex,
							pPy.m_PlayerNum, 9);
					m_BigCard.StartAni(2);
					pPy.SetThrowCard(pPy.m_ChoCard[3]);
				}

				flag[0] = m_BigCard.Update(m_CurPlayer);
				if (flag[0] != -1) {
					pPy.CardDelete_Index(pPy
							.GetCardOrder(m_BigCard.bigCard[flag[0]].mCard_index));
					PY_SendBack_BigCard(m_BigCard.bigCard[flag[0]]);

					if (m_BigCard.mCnt == 1)
						Applet.screenShake_Virt = 5;
				}
				if (m_BigCard.mCnt == 0 && cardSendMoveState == 2) {
					cardSendMoveState = 0;
					pPy.BombCardDelete(3);
					SetAniEvent(
							m_CurPlayer,
							82,
							m_BCard[pPy.m_SelBackIndex].GetAveragePosX(),
							m_BCard[pPy.m_SelBackIndex].GetAveragePosY(), 0);
					return 27;
				}

			}

		}

		}
		return m_PlayState;
	}

	/**
	 * Finds which floor slot the turned-up card matches and returns the turn-up state number. The
	 * first slot in index order that matches wins.
	 */
	public int GOSTOP_CheckTurnup() {
		GamePlayer pPy = m_Player[m_CurPlayer];

		// 100 marks an empty choice entry.
		for (int i = 0; i < 4; i++)
			pPy.m_ChoCard[i] = 100; // 초기화
		this.pPy = pPy;
		pPy.m_TurCard = m_GameCard[m_CardCur];
		this.m_TurnupCard = pPy.m_TurCard;

		// Cards 48 to 51 never match a floor slot and go straight to state 30.
		if ((pPy.m_TurCard >= 48)
				&& (pPy.m_TurCard < 52))
			return 30;

		for (int i = 0; i < 12; i++) { // 12개 슬롯 루프
			// Shifting right by 2 groups the 52 cards into 13 sets of four: 20 and 23 both give 5,
			// so they match.
			if ((m_BCard[i].backCard[0].card >> 2) != (pPy.m_TurCard >> 2)) // 같은 그림에 대해
				continue; // 계속

			pPy.m_SelBackIndex = i;

			int backCnt = GetBackCount(i);
			if (backCnt == 3)
			{
				SetEGXY(i);
				pPy.m_ChoCard[0] = m_BCard[i].backCard[0].card;
				if ((m_BCard[i].backCard[0].card >> 2) == pPy.m_SelCard >> 2)
					return 31;
				else {
					for (int j = 0; j < 3; j++) {
						// Only the first pee-buffer entry of the same set is cleared, and the
						// flags record it.
						if ((pPy.m_PeeBuf[j] >> 2) != (pPy.m_TurCard >> 2))
							continue;
						pPy.m_PeeBuf[j] = 100;
						pPy.m_PeeBuf[3] = 1;
						pPy.m_ThreeFlag++;
						pPy.m_SelfThreeFlag = 1;
						break;
					}
					pPy.CheckMyPeeCard(pPy.m_TurCard);
					return 32;
				}
			} else if (backCnt == 2) // 두장 보유
			{
				if ((m_BCard[i].backCard[0].card >> 2) == pPy.m_SelCard >> 2) // 선택
				{
					pPy.m_ChoCard[0] = m_BCard[i].backCard[0].card;
					// Only turns before playTurnMaxCount, 18 by default, count toward
					// m_Bbak_LastTurn and add the selected card to the first free pee-buffer slot.
					if (m_PlayCount < playTurnMaxCount) {
						pPy.IncreaseBBakCnt(1, m_PlayCount);

						for (int a = 0; a < 3; a++)
						{
							if (pPy.m_PeeBuf[a] == 100) { // 100 = 더미
								pPy.m_PeeBuf[a] = pPy.m_SelCard;
								break;
							}
						}
					}
					// The checks run in order: three pee first, then an early turn (0 or 1), then
					// a repeat exactly two turns after the last one, then the final turn.
					if (pPy.m_PeeCnt >= 3)
						return 39;
					if (m_PlayCount <= 1)
						return 37;
					if ((m_PlayCount == (pPy.m_Bbak_LastTurn + 2)))
						return 38;

					if (m_PlayCount >= playTurnMaxCount)
					{
						pPy.m_ChoCard[0] = 100;// 클리어
						return 34;// 못먹음
					}
					return 36;
				} else if (CardValue[m_BCard[i].backCard[0].card] == CardValue[m_BCard[i].backCard[1].card]) {
						pPy.m_ChoCard[0] = m_BCard[i].backCard[1].card;

					return 33;
				}
				else {
					// Player kind 0 picks one of the two floor cards automatically, and the other
					// is kept in m_NotChoBack2. Other players get both offered through state 48.
					if (pPy.m_ComOrPeople == 0) {
						pPy.m_ChoCard[0] = pPy.ComSelectCardByTwo(m_Player[0],
								m_BCard[i].backCard[0].card,
								m_BCard[i].backCard[1].card);

						pPy.m_NotChoBack2 = ((pPy.m_ChoCard[0] == m_BCard[i].backCard[0].card) ? m_BCard[i].backCard[1]
								: m_BCard[i].backCard[0]).card;
					}
					else {
						pPy.m_ChoCard[0] = m_BCard[i].backCard[0].card;
						pPy.m_ChoCard[1] = m_BCard[i].backCard[1].card;
						
						return 48;
					}

					return 33;
				}

			} else if (backCnt == 1) // 하나만 보유
			{
				pPy.m_ChoCard[0] = m_BCard[i].backCard[0].card;

				// Turned-up and selected cards of the same set, with at least one card of count
				// kind 9 in hand, give state 35 instead of 33.
				if (((pPy.m_SelCard >> 2) == (pPy.m_TurCard >> 2))
						&& (pPy.GetCardCount_MyCard(9) > 0))
					return 35;
				return 33;
			}
		}

		return 34; // 해당 카드 없으니 못먹음
	}

	/**
	 * Starts the turn-up card animation for the state found by GOSTOP_CheckTurnup and moves to 29.
	 * Unlisted states return unchanged.
	 */
	public int GOSTOP_ControlTurnup() {
		/* ----------------------------- */
		/*
		 * 바닥에 뒤집혀진 카드의 따먹기등의 처리
		 */
		/* ----------------------------- */
		int nPlay;

		GamePlayer pPy = m_Player[m_CurPlayer];
		this.pPy = pPy;

		pPy.m_TurCard = PY_GetTurnupCard(); // 뒤집혀진 카드.
		m_TurnupCard = pPy.m_TurCard;

		nPlay = m_PlayState;
		switch (nPlay) {
		case 30:
		{
			if (pPy.m_SelCard != 100) {
				int i;
				for (i = 0; i < 12 && m_BCard[i].backCard[0].card != pPy.m_SelCard; i++) {
				}
				// i reaching 12 means no slot starts with the selected card, so its lay position
				// is looked up. Otherwise the card goes to the first empty slot.
				if (i == 12) {
					pPy.m_SelBackIndex = GetBackCardLayIndexByCard(pPy.m_SelCard);
				} else {
					pPy.m_SelBackIndex = GetBackFirstEmptyIndex();
				}
			} else {
				pPy.m_SelBackIndex = GetBackFirstEmptyIndex();
			}
			SetBigCard(pPy.m_TurCard, pPy.m_SelBackIndex, 2, 32);
			nPlay = 29;
		}
			break;
		case 31:
		case 32:
		case 35:
		{
			SetBigCard(pPy.m_TurCard, pPy.m_SelBackIndex, 2, 40);
			nPlay = 29;
		}
			break;
		case 33: {
			// Same set rule as case 24, but the animation values here are 32 and 36.
			byte PeeGo = 32;
			if (CardValue[pPy.m_ChoCard[0]] > 5 && CardValue[pPy.m_ChoCard[0]] > 100 && pPy.GetCardCount(5) >= 2 ||
					(CardValue[pPy.m_ChoCard[0]] == 11 && pPy.GetCardCount(0) == 2) ||
					(CardValue[pPy.m_ChoCard[0]] == 8 && pPy.GetCardCount(1) == 2) ||
					(CardValue[pPy.m_ChoCard[0]] == 7 && pPy.GetCardCount(2) == 2) ||
					(CardValue[pPy.m_ChoCard[0]] == 6 && pPy.GetCardCount(3) == 2))
				PeeGo = 36;
			SetBigCard(pPy.m_TurCard, pPy.m_SelBackIndex, 2, (int) PeeGo); // 애니,
			nPlay = 29;
		}
			break;
		case 34: // 못 먹음
		{
			pPy.m_SelBackIndex = GetBackFirstEmptyIndex(); // 뒤짚은 카드를 놓을 장소
			SetBigCard(pPy.m_TurCard, pPy.m_SelBackIndex, 2, 32);
			nPlay = 29;
		}
			break;
		case 48:
		case 37:
		case 38:
		case 39:
		case 36:
		{
			SetBigCard(pPy.m_TurCard, pPy.m_SelBackIndex, 2, 32);
			nPlay = 29;
		}
			break;

		}

		return nPlay;
	}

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

    //한장먹을때
    public int ControlCardTake() {
        GamePlayer p = m_Player[m_CurPlayer];
        int i;

        if (m_PickupCount >= 0) {
            //몇프레임이상이 지나면 장판에서 손패로 이동.
            for (i = m_PickupCount; i >= 0; i--) {
                if (p.m_PicCard[i] != 100) {
                    p.m_PicCard_Count[i]++;
                    // Each pending pickup card counts frames on its own and moves to the eaten
                    // pile once its count passes twice the speed-down rate for the current refresh
                    // index plus 6. Raising the refresh rate lengthens the wait.
                    if (p.m_PicCard_Count[i] > cons.gameSpeedDownRate[Applet.refreshIndex] * 2 + 6) {
                        p.TakeCard_Send_MyEatCard(p.m_PicCard[i]);
                        // 100 marks an empty pickup slot. This reset keeps the card from being
                        // sent to the eaten pile again on a later frame.
                        p.m_PicCard[i] = 100;
                        m_PickupCount--;
                    }
                }
            }
            //던지는 카드소리..
            if (p.m_PicCard[0] == 100)
                m_PickupCount = -1;
            else if (p.m_PickupCheckTick == 0) {
                Sound.SetEf(11, 1);
            }
            p.m_PickupCheckTick++;
        }

        // Also runs when the count was already negative on entry, so the pickup cards are
        // re-initialised on every idle call.
        if (m_PickupCount < 0) {
            //장판에서 먹을경우 처음 위치 초기화
            p.InitPicCards();
        }
        return m_PickupCount;
    }

    //먹은카드의 위치계산;
    public void SetTakeCardInitPosition(GamePlayer p, int mode) {
        int i, group, c_x, c_y;
        GamePlayer ps = p.OtherPlayer;
        if (mode == 0) {//손패
            int cnt = 0;
            m_PickupCount = p.GetPickupCardCount();
            for (i = 0; i <= m_PickupCount; i++) {
                // The target positions come from the other player's eaten area, (m_CurPlayer + 1)
                // % 2, using group 3, the pee row. The card flies from the opponent's pile toward
                // this player.
                c_x = EatedCardByIndex_x(((m_CurPlayer + 1) % 2), 3, ps.m_PicCard_back_index[i]) + 36;
                c_y = EatedCardByIndex_y(((m_CurPlayer + 1) % 2), 3, ps.m_PicCard_back_index[i]) + 30 + 24;
                // Packs the target as a single int: x in the low 16 bits, y in the high 16 bits.
                // Both are masked to 16 bits, so coordinates must stay within 0..65535 or they
                // wrap.
                p.m_PicCard_back_stack[i] = (c_x & 0x0000ffff) | ((c_y & 0x0000ffff) << 16);
                p.m_PicCard_back_index[i] = -1;
                // Only real card ids below 52 are looked up in CardValue, so the empty marker 100
                // never indexes the table.
                if (ps.m_PicCard[i] < 52) {
                    if (CardValue[ps.m_PicCard[i]] > 1)
                        cnt++;
                }
            }
            if (cnt > 0)
                PushDrawGageIncrease(cnt);
        } else if (mode == 1) {//덱
            int cnt = 0;
            m_PickupCount = p.GetPickupCardCount();
            group = 0;
            for (i = 0; i <= m_PickupCount; i++) {
                // m_TakeCardKind decides which eaten row the cards land in: 0 and 6 go to row 1,
                // 1, 2, 3 and 7 go to row 2, 4 and 8 go to row 3, and 5 goes to row 0. Any other
                // value leaves group at 0 from the line before the loop.
                switch (m_TakeCardKind) {
                    case 0:
                    case 6:
                        group = 1;
                        break;      //열
                    case 1:
                    case 2:
                    case 3:
                    case 7:
                        group = 2;
                        break;  //쌍피
                    case 4:
                    case 8:
                        group = 3;
                        break;    //오능
                    case 5:
                        group = 0;
                        break;//광
                }
                c_x = EatedCardByIndex_x(((m_CurPlayer + 1) % 2), group, ps.m_PicCard_back_index[i]) + 36 + 48;
                c_y = EatedCardByIndex_y(((m_CurPlayer + 1) % 2), group, ps.m_PicCard_back_index[i]) + 72;
                p.m_PicCard_back_stack[i] = (c_x & 0x0000ffff) | ((c_y & 0x0000ffff) << 16);
                p.m_PicCard_back_index[i] = -1;
                // Only kinds 5 and 4 raise the gauge, once per card in the loop.
                if (m_TakeCardKind == 5 || m_TakeCardKind == 4)
                    cnt++;

            }
            if (cnt > 0)
                PushDrawGageIncrease(cnt);
        } else if (mode == 2) {
            int cnt = 0;
            m_PickupCount = p.GetPickupCardCount();
            for (i = 0; i <= m_PickupCount; i++) {
                // Here the row comes from each card's own value rather than from m_TakeCardKind.
                // Row 0 cards always count toward the gauge, and row 3 cards count only when their
                // value is above 1.
                group = GetCardGroup(CardValue[p.m_PicCard[i]]);
                if (group == 0)
                    cnt++;
                else if (group == 3 && CardValue[p.m_PicCard[i]] > 1) {
                    cnt++;
                }
                c_x = EatedCardByIndex_x(((m_CurPlayer + 1) % 2), group, ps.m_PicCard_back_index[i]) + 36 + 48;
                c_y = EatedCardByIndex_y(((m_CurPlayer + 1) % 2), group, ps.m_PicCard_back_index[i]) + 72;
                p.m_PicCard_back_stack[i] = (c_x & 0x0000ffff) | ((c_y & 0x0000ffff) << 16);
                p.m_PicCard_back_index[i] = -1;
            }
            if (cnt > 0)
                PushDrawGageIncrease(cnt);
        }
    }

    /**
     * Returns the x position of the t-th card in eaten row m for player pl. While the row holds no
     * more than EAT_CARD_SHRINK_CNT[m] cards, they step by 72 - 50 = 22 pixels. For example, in
     * row 1, t = 3 gives 185 + 66 = 251. Once the row is fuller, the cards squeeze to fit the row
     * width.
     */
    public int EatedCardByIndex_x(int pl, int m, int t) {
        int cnt;
        int cardNum = EAT_CARD_OFF_X[m];
        GamePlayer p = m_Player[pl];
        if (m == 0) {
            cnt = p.GetSpecialCardCount(0);
            if (cnt > 0)
                return cardNum + ((cnt > EAT_CARD_SHRINK_CNT[0]) ? (t * (EAT_CARD_OFF_WIDTH[0] / (cnt + 1))) : t * (72 - EAT_CARD_INIT_GAP_X[0]));
            else return cardNum;
        } else if (m == 1) {
            cnt = p.GetCardCount(6);
            if (cnt > 0)
                return cardNum + ((cnt > EAT_CARD_SHRINK_CNT[1]) ? (t * (EAT_CARD_OFF_WIDTH[1] / (cnt + 1))) : t * (72 - EAT_CARD_INIT_GAP_X[1]));
            else return cardNum;
        } else if (m == 2) {
            cnt = p.GetCardCount(7);
            if (cnt > 0)
                return cardNum + (cnt > EAT_CARD_SHRINK_CNT[2] ? (t * (EAT_CARD_OFF_WIDTH[2] / (cnt + 1))) : t * (72 - EAT_CARD_INIT_GAP_X[2]));
            else return cardNum;
        } else {
            cnt = p.GetPeeCardCount();

            if (cnt > 0) {
                // 피는 두 줄로 놓인다.
                if (cnt > EAT_CARD_SHRINK_CNT[3]) {
                    // The pee cards sit in two lines, so t / 2 is the column. For example, 12 pee
                    // cards give 200 / (6 + 1) = 28 per column.
                    cardNum += ((t / 2) * (EAT_CARD_OFF_WIDTH[3] / ((cnt >> 1) + 1)));
                } else {
                    cardNum += ((t / 2) * (72 - EAT_CARD_INIT_GAP_X[3]));
                }
            }

            return cardNum;
        }
    }

    /**
     * The row's y offset is 5 for rows 1 and 3, 59 for row 0, and 5 + 85 = 90 for row 2. The
     * second line of pee cards also uses 90. Player 0 gets an extra 52 and player 1 an extra 92.
     */
    public int EatedCardByIndex_y(int pl, int m, int t) {
        int cardNum = 5;
        if (m == 0)//광
            cardNum = 59;
        else if (m == 2)                        //쌍피
            cardNum = 5 + EAT_CARD_GAP_Y;
        else if (m == 3) //피중앙
        {
            int cardpeeCnt = m_Player[pl].GetPeeCardCount();
            if (cardpeeCnt <= EAT_CARD_SHRINK_CNT[3]) {
                // With few pee cards, the split into the second line is fixed at index 4, half of
                // 8. With more, the split is at half the current count.
                if (t >= EAT_CARD_SHRINK_CNT[3] >> 1)
                    cardNum = 5 + EAT_CARD_GAP_Y;
            } else if (t >= (cardpeeCnt >> 1))
                cardNum = 5 + EAT_CARD_GAP_Y;
        }


        if (pl == 0) {
            // The ternary always picks QY[7] in this branch, because pl is 0 here. The else branch
            // likewise always picks QY[6].
            return machine_y + QY[(pl != 0) ? 6 : 7] + cardNum + 52;
        } else {
            return machine_y + QY[(pl != 0) ? 6 : 7] + cardNum + 92;
        }


    }


    /**
     * Returns the slot in throwCardBuf that holds checkCard, or -1. Only the first throwCardCount
     * entries are searched, and ids of 52 or more always return -1.
     */
    public int CheckInThrowCard(int checkCard) {
        int i;
        if (checkCard < 52) {
            for (i = 0; i < throwCardCount; i++) {
                if (throwCardBuf[i] == checkCard) {
                    return i;
                }
            }
        }
        return -1;
    }

    //미션카드인지.. 체크
    public int CheckMissionCard(int v) {
        int i, d;
        d = 0;
        for (i = 0; i < 3; i++) {
            if (m_Mission[i] == v) {
                d = 2;
                break;
            }
        }
        return d;
    }

    //점수계산해 MONEY로 리턴.
//	전역 : storeScore 에 계산 금액 저장.
    public long CheckScoreMoney(int playerMulty) {
        long moneyTemp;
        int curIdx;
        GamePlayer p = m_Player[m_CurPlayer];
        curIdx = p.m_VScore;
        // The score multiplier is the product of the no-go doubling, the push doubling, the item
        // multiplier, the skill multiplier and the booster multiplier. Any factor of 0 makes the
        // payout 0.
        storeScore = p.SetScore(m_Mission, ClbUtil.GetDoubleCnt(m_NogameCnt, 1) * ClbUtil.GetDoubleXXCnt(m_PushCnt, pushPerMulty, 1) * p.m_itemMulty
                * (CheckCurPlayerSkillMulty(m_CurPlayer)) * (CheckBoosterJocboMulty(m_CurPlayer)), curIdx, playerMulty);


        // storeScore first holds the raw score and is then overwritten with money, the score times
        // the base bet. Callers reading it afterwards get the money value.
        moneyTemp = storeScore * m_DefMoney;
        storeScore = moneyTemp;

        return moneyTemp;
    }

    public void SetAniEvent(int action, int anywhereID, int qID, int key, int btn) {
        // An anywhereID of -1 means cancel: it force-exits the running event instead of starting a
        // new one.
        if (anywhereID != -1)
        {
            gameEvent.Set(action, anywhereID, qID, key, btn, 0, 0, 0, 0);
            TouchSetting(1, 0);
        } else {
            gameEvent.ForceExit();
        }
    }

    //이벤트 처리
    public boolean EVE_Control() {
        if (gameEvent.Run() == true) {
            // Only states 81 and 82 move on when the event ends. Daily quest results take
            // priority, giving state 53, then step quests with state 54, and otherwise state 60.
            if (m_PlayState == 82 || m_PlayState == 81) {
                if (Applet.dayQuest.UpdateResult() > 0) {
                    ChangeProcessState(53);
                    return true;
                }
                if (Applet.stepQuest.CheckQuestScore() > 0) {
                    ChangeProcessState(54);
                    return true;
                }
                ChangeProcessState(60);
            }

        }
        return true;
    }

    public void EVE_Draw() {
        if (gameEvent.bAction == false)
            return;
        gameEvent.Draw();
    }


    public void SetBigCard_Move(int cardIndex, int fromType, int toType, int fromOffset, int toOffset) {
        int cx1 = 0, cy1 = 0, cx2 = 0, cy2 = 0;
        int backOffX = 0, backOffY = 0;

        if (fromType == 2) {//덱
            // Centres the deck card: the offset is half the gap between 60 and the current card
            // size m_CardCur.
            backOffX = ((60 - m_CardCur) / 2);
            backOffY = ((60 - m_CardCur) / 2);
            cx1 = dumy_x - backOffX;
            cy1 = machine_y + dumy_y - backOffY;
        } else if (fromType == 3)//바닥에 깔린 카드
        {
            cx1 = m_BCard[fromOffset].x;
            cy1 = machine_y + m_BCard[fromOffset].y;
        } else if (fromType == 1)//앞에 손패
        {
            // With more than 7 cards, the opponent's hand spacing is 680 divided by its card
            // count. Otherwise each card is 117 pixels wide.
            cx1 = (CARD_START_X + 58) + (m_Player[fromType].m_CardCount > 7 ? ((BLANKET_RANGE_X - 40) / m_Player[fromType].m_CardCount) : (CARD_GAP_X + 116)) * (fromOffset);
            // Inside the fromType == 1 branch this test never passes, so cy1 always comes from
            // QY[0].
            if (fromType == 0) {
                cy1 = machine_y + QY[3] + 87;
            } else if (fromType == 1) {
                cy1 = machine_y + QY[0] - 87;
            }
        } else//나의 손패.
        {
            cy1 = hasCardPosY + 87;
            // The local hand wraps at 6 cards. Offsets of 6 and up fill a second line 174 pixels
            // higher and run right to left from column 5.
            if (fromOffset < 6) {
                cx1 = (hasCardPosX + 58) + (CARD_GAP_X + 116) * (fromOffset);
            } else //두번째 줄.
            {
                cx1 = (hasCardPosX + 58) + (CARD_GAP_X + 116) * 5 - (CARD_GAP_X + 116) * (fromOffset - 6);
                cy1 -= 174;
            }
        }

        if (toType == 2) {//덱
            backOffX = ((60 - m_CardCur) / 2);
            backOffY = ((60 - m_CardCur) / 2);
            cx2 = dumy_x - backOffX;
            cy2 = machine_y + dumy_y - backOffY;
        } else if (toType == 3)//바닥에 깔린 카드
        {
            cx2 = m_BCard[toOffset].x;
            cy2 = machine_y + m_BCard[toOffset].y;
        } else if (toType == 1)//앞에 손패
        {
            cx2 = (CARD_START_X + 58) + toOffset * (m_Player[toType].m_CardCount > 7 ? ((BLANKET_RANGE_X - 40) / m_Player[toType].m_CardCount) : (CARD_GAP_X + 116));
            if (toType == 0) {
                cy2 = machine_y + QY[3] + 87;
            } else if (toType == 1) {
                cy2 = machine_y + QY[0] - 87;
            }
        } else//나의 손패.
        {
            cy2 = hasCardPosY + 87;
            if (toOffset < 6) {
                cx2 = (hasCardPosX + 58) + (CARD_GAP_X + 116) * (toOffset);
            } else //두번째 줄.
            {
                cx2 = (hasCardPosX + 58) + (CARD_GAP_X + 116) * 5 - (CARD_GAP_X + 116) * (toOffset - 6);
                cy2 -= 174;
            }
        }

        m_BigCard.SetCard(cx1, cy1
                , cardIndex
                , fromType == 0 ? cardImgIdx[cardIndex] : cardImgIdx[53], -1, cx2, cy2, 512
                , m_CurPlayer, fromType);
    }

    /*
     * index : 바닥 카드 위치, -1 이면 먹은 카드 자리로 보낸다.
     * fromType : 0,1 은 플레이어, 2 는 덱
     * flags : 이동 종류
     */
    public void SetBigCard(int cardIndex, int index, int fromType, int flags) {
        GamePlayer p;
        int fromX = 0, fromY = 0, toX = 0, toY = 0;
        int csx = 0, csy = 0;

        // At most 5 flying cards can be active at once. Further requests are dropped.
        if (m_BigCard.mCnt >= 5)
            return;
        if (fromType < 2)
            p = m_Player[fromType];
        else
            p = null;

        if (flags == 128//손패로
        ) {
            csx = ((60 - m_CardCur) / 2);
            csy = ((60 - m_CardCur) / 2);
            fromX = dumy_x - csx;
            fromY = machine_y + dumy_y - csy;

            if (fromType == 1) {
                toX = (CARD_START_X + 58) + (m_Player[fromType].m_CardCount > 7 ? ((BLANKET_RANGE_X - 40) / p.m_CardCount) : (CARD_GAP_X + 116)) * (index);
                if (fromType == 0) {
                    toY = machine_y + QY[3] + 87;
                } else if (fromType == 1) {
                    toY = machine_y + QY[0] - 87;
                }
            } else//나의 손패.
            {
                toY = hasCardPosY + 87;
                if (index < 6) {
                    toX = (hasCardPosX + 58) + (CARD_GAP_X + 116) * (index);
                } else //두번째 줄.
                {
                    toX = (hasCardPosX + 58) + (CARD_GAP_X + 116) * 5 - (CARD_GAP_X + 116) * (index - 6);
                    toY -= 174;
                }
            }

            m_BigCard.SetCard(fromX, fromY, cardIndex
                    , cardImgIdx[cardIndex], index, toX, toY, flags, m_CurPlayer, 2);
        } else if (flags == 64) {
            csx = ((60 - m_CardCur) / 2);
            csy = ((60 - m_CardCur) / 2);
            fromX = dumy_x - csx;
            fromY = machine_y + dumy_y - csy;

            m_BigCard.SetCard(fromX, fromY, cardIndex
                    , cardImgIdx[cardIndex], index, 0, 0, flags, m_CurPlayer, 2);
        } else if (flags == 256) {
            csx = ((60 - m_CardCur) / 2);
            csy = ((60 - m_CardCur) / 2);
            fromX = dumy_x - csx;
            fromY = machine_y + dumy_y - csy;

            if (fromType == 2)//바닥에 깔린 카드
            {
                toX = m_BCard[index].x;
                toY = machine_y + m_BCard[index].y;
            } else if (fromType == 1)//앞에 손패
            {
                toX = (CARD_START_X + 58) + (m_Player[fromType].m_CardCount > 7 ? ((BLANKET_RANGE_X - 40) / p.m_CardCount) : (CARD_GAP_X + 116)) * (index);
                if (fromType == 0) {
                    toY = machine_y + QY[3] + 87;
                } else if (fromType == 1) {
                    toY = machine_y + QY[0] - 87;
                }
            } else//나의 손패.
            {
                // The local hand here uses a single row with squeezed spacing, unlike the two-row
                // layout in the other branches.
                toX = (hasCardPosX + 58) + index * (m_Player[fromType].m_CardCount > 7 ? ((BLANKET_RANGE_X - 40) / p.m_CardCount) : (CARD_GAP_X + 116));
                toY = hasCardPosY + 87;
            }

            m_BigCard.SetCard(fromX, fromY, cardIndex
                    , fromType != 1 ? cardImgIdx[cardIndex] : cardImgIdx[53], index, toX, toY, flags, fromType, fromType);
        } else//꽤플레이어로.
        {
            int cardWidth, cardOrder;
            if (fromType == 2)//덱에서
            {
                csx = ((60 - m_CardCur) / 2);
                csy = ((60 - m_CardCur) / 2);
                fromX = dumy_x - csx;
                fromY = machine_y + dumy_y - csy;
            } else//손패에서
            {
                if (fromType == 1) {
                    cardWidth = m_Player[fromType].m_CardCount > 7 ? ((Game_Gostop.BLANKET_RANGE_X - 40) / p.m_CardCount) : (CARD_GAP_X + 116);
                    fromX = (CARD_START_X + 58) + p.GetCardOrder(cardIndex) * cardWidth;
                    if (fromType == 0) {
                        fromY = machine_y + QY[3] + 87;
                    } else if (fromType == 1) {
                        fromY = machine_y + QY[0] + 10;
                    }
                } else//나의 손패.
                {
                    fromY = hasCardPosY + 87;
                    cardOrder = p.GetCardOrder(cardIndex);
                    if (cardOrder < 6) {
                        fromX = (hasCardPosX + 58) + cardOrder * (CARD_GAP_X + 116);
                    } else //두번째 줄.
                    {
                        fromX = (hasCardPosX + 58) + (CARD_GAP_X + 116) * 5 - (CARD_GAP_X + 116) * (cardOrder - 6);
                        fromY -= 174;
                    }
                }
                // The card is marked as thrown as soon as its start position is known, so
                // GetCardOrder above runs before the hand changes.
                p.SetThrowCard(cardIndex);
            }

            if (index >= 0) {//바닥으로
                // A card landing on an occupied floor slot gets a random jitter of -5 to +4 pixels
                // so stacked cards stay visible. Deck draws land exactly on the slot.
                if (fromType != 2 && (m_BCard[index].backCard[0].card != 100)) {
                    toX = m_BCard[index].x + ClbUtil.Rand(10) - 5;
                    toY = machine_y + m_BCard[index].y + ClbUtil.Rand(10) - 5;
                } else {
                    toX = m_BCard[index].x;
                    toY = machine_y + m_BCard[index].y;
                }

                m_BigCard.SetCard(fromX, fromY, cardIndex
                        , cardImgIdx[cardIndex], index, toX, toY, flags, m_CurPlayer, fromType);
            } else if (index == -1) {//먹은 카드 자리로
                if (cardIndex < CardValue.length) {
                    int group = GetCardGroup(CardValue[cardIndex]);
                    // The target slot is the next free index in the matching eaten row, which is
                    // the row's current card count.
                    toX = EatedCardByIndex_x(m_CurPlayer, group, p.GetGroupCardCount(group));
                    toY = machine_y + (m_CurPlayer == 0 ? QY[7] : QY[1]);
                } else {
                    // Card ids outside CardValue fly to x = 0, and y stays 0.
                    toX = 0;
                }

                m_BigCard.SetCard(fromX, fromY, cardIndex
                        , cardImgIdx[cardIndex], -1, toX, toY, flags, m_CurPlayer, fromType);
            }
        }
    }

    public void DrawThrowCard() {
        if (m_BigCard.mCnt <= 0)
            return;
        m_BigCard.Draw(m_CurPlayer);
    }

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

	public int CheckCardStackCard(int cardcnt)
	{
		// The stack is the tail of m_GameCard from m_CardCur up to cardMaxCount; the slots before
		// m_CardCur are not searched.
		if (cardcnt >= 52) return -1;
		for (int i = m_CardCur; i < cardMaxCount; i++)
			if (m_GameCard[i] == cardcnt) return i;

		return -1;
	}

	public int CheckCardBackCard(int cardcnt)
	{
		// Returns the index of the group holding the card, not its slot within that group.
		if (cardcnt >= 52) return -1;
		for (int i = 0; i < 12; i++) {
			// Each back-card group holds up to 8 slots; the value 100 marks the first empty slot
			// and ends the scan of that group, so cards after a 100 are never seen.
			for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
				if (m_BCard[i].backCard[j].card == cardcnt)
					return i;
			}
		}

		return -1;
	}


	public int IndexGameCardRange(int min, int max, int match)
	{
		// Both bounds are inclusive, unlike CountSpecialCardStackCard, whose max is exclusive.
		for (int i = min; i <= max; i++)
			if (m_GameCard[i] == match) return i;

		return -1;
	}

	public int IndexFamilyGameCardRange(int min, int max, int match, int num)
	{
		// A card's family is its code shifted right by 2, so codes 4f..4f+3 share family f; for
		// example codes 8 to 11 all give family 2.
		int f = match >> 2;
		// Here codes up to 51 are accepted, while the stack and back-card family methods reject
		// anything from 48 up.
		if (match >= 52) return -1;
		int c = 0;
		for (int i = min; i <= max; i++) {
			if ((m_GameCard[i] >> 2) == f) {
				// num selects the num-th match, counting from 0, so num 1 returns the second card
				// of the family within [min, max].
				if (num == c) return i;
				c++;
			}
		}
		return -1;
	}

	/**
	 * idx picks a card class: 0..3 match one CardValue (11, 8, 7, 6); 4 matches codes 32, 41 and
	 * 47..51; 5 values above 100; 6 values 10 or 11; 7 values 5..9; 8 values below 5; 9 any card.
	 * Any other idx returns -1.
	 */
	public int IndexSpecialGameCardRange(int min, int max, int idx, int num)
	{
		// 11 is the value for idx 0; the branch below replaces it for idx 1..3.
		int v = 11;
		int c = 0;

		switch (idx) {
		case 0:
		case 1:
		case 2:
		case 3:
			// idx 0..3 select the card values 11, 8, 7 and 6
			if (idx == 1) v = 8;
			else if (idx == 2) v = 7;
			else if (idx == 3) v = 6;
			for (int i = min; i <= max; i++) {
				if (CardValue[m_GameCard[i]] == v) {
					if (num == c) return i;
					c++;
				}
			}
			break;
		case 4:
			for (int i = min; i <= max; i++) {
				if ((m_GameCard[i] == 32) || (m_GameCard[i] == 41) ||
						(m_GameCard[i] >= 47 && m_GameCard[i] < 52)) {
					if (num == c) return i;
					c++;
				}
			}
			break;
		case 5:
			for (int i = min; i <= max; i++) {
				if (CardValue[m_GameCard[i]] > 100) {
					if (num == c) return i;
					c++;
				}
			}
			break;
		case 6:
			for (int i = min; i <= max; i++) {
				if ((CardValue[m_GameCard[i]] == 10) || (CardValue[m_GameCard[i]] == 11)) {
					if (num == c) return i;
					c++;
				}
			}
			break;
		case 7:
			for (int i = min; i <= max; i++) {
				if ((CardValue[m_GameCard[i]] >= 5) && (CardValue[m_GameCard[i]] < 10)) {
					if (num == c) return i;
					c++;
				}
			}
			break;
		case 8:
			for (int i = min; i <= max; i++) {
				if (CardValue[m_GameCard[i]] < 5) {
					if (num == c) return i;
					c++;
				}
			}
			break;
		case 9:
			for (int i = min; i <= max; i++) {
				if (num == c) return i;
				c++;
			}
			break;
		}

		return -1;
	}

	public int IndexFamilyCardStackCard(int match, int num)
	{
		int f = match >> 2;
		if (match >= 48) return -1;
		int c = 0;
		for (int i = m_CardCur; i < cardMaxCount; i++) {
			if ((m_GameCard[i] >> 2) == f) {
				if (num == c) return i;
				c++;
			}
		}
		return -1;
	}

	/**
	 * Same classes as IndexSpecialGameCardRange over the stack; a nonzero type returns the card
	 * code itself instead of its position.
	 */
	public int IndexSpecialCardStackCard(int idx, int num, int type)
	{
		int v = 11;
		int c = 0;

		switch (idx) {
		case 0:
		case 1:
		case 2:
		case 3:
			if (idx == 1) v = 8;
			else if (idx == 2) v = 7;
			else if (idx == 3) v = 6;
			for (int i = m_CardCur; i < cardMaxCount; i++) {
				if (CardValue[m_GameCard[i]] == v) {
					if (num == c) {
						// With type set, the return is a card code, so -1 still means not found
						// but 0 is a valid card.
						return (type != 0) ? (int)m_GameCard[i] : i;
					}
					c++;
				}
			}
			break;
		case 4:
			for (int i = m_CardCur; i < cardMaxCount; i++) {
				if ((m_GameCard[i] == 32) || (m_GameCard[i] == 41) || (m_GameCard[i] >= 47 && m_GameCard[i] < 52)) {
					if (num == c) {
						return (type != 0) ? (int)m_GameCard[i] : i;
					}
					c++;
				}
			}
			break;
		case 5:
			for (int i = m_CardCur; i < cardMaxCount; i++) {
				if (CardValue[m_GameCard[i]] > 100) {
					if (num == c) {
						return (type != 0) ? (int)m_GameCard[i] : i;
					}
					c++;
				}
			}
			break;
		case 6:
			for (int i = m_CardCur; i < cardMaxCount; i++) {
				if ((CardValue[m_GameCard[i]] == 10) || (CardValue[m_GameCard[i]] == 11)) {
					if (num == c) {
						return (type != 0) ? (int)m_GameCard[i] : i;
					}
					c++;
				}
			}
			break;
		case 7:
			for (int i = m_CardCur; i < cardMaxCount; i++) {
				if ((CardValue[m_GameCard[i]] >= 5) && (CardValue[m_GameCard[i]] < 10)) {
					if (num == c) {
						return (type != 0) ? (int)m_GameCard[i] : i;
					}
					c++;
				}
			}
			break;
		case 8:
			for (int i = m_CardCur; i < cardMaxCount; i++) {
				if (CardValue[m_GameCard[i]] < 5) {
					if (num == c) {
						return (type != 0) ? (int)m_GameCard[i] : i;
					}
					c++;
				}
			}

			break;
		case 9:
			for (int i = m_CardCur; i < cardMaxCount; i++) {
				if (num == c) {
					return (type != 0) ? (int)m_GameCard[i] : i;
				}
				c++;
			}

			break;
		}

		return -1;
	}

	/**
	 * Only the first slot of each group is checked, so the group's family is taken from its first
	 * card.
	 */
	public int IndexFamilyCard_BackCard(int match)
	{
		int f = match >> 2;
		if (match >= 48) return -1;
		for (int i = 0; i < 12; i++) {
			if ((m_BCard[i].backCard[0].card != 100) && ((m_BCard[i].backCard[0].card >> 2) == f)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * With type 0 the result is the group index, so several matches in one group all give the same
	 * i while each still advances c.
	 */
	public int IndexSpecialCard_BackCard(int idx, int num, int type)
	{
		int v = 11;
		int c = 0;

		switch (idx) {
		case 0:
		case 1:
		case 2:
		case 3:
			if (idx == 1) v = 8;
			else if (idx == 2) v = 7;
			else if (idx == 3) v = 6;
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if (CardValue[m_BCard[i].backCard[j].card] == v) {
						if (num == c) {
							return (type != 0) ? (int)m_BCard[i].backCard[j].card : i;
						}
						c++;
					}
				}
			}
			break;
		case 4:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if ((m_BCard[i].backCard[j].card == 32) || (m_BCard[i].backCard[j].card == 41) ||
							(m_BCard[i].backCard[j].card >= 47 && m_BCard[i].backCard[j].card < 52)) {
						if (num == c) {
							return (type != 0) ? (int)m_BCard[i].backCard[j].card : i;
						}
						c++;
					}
				}
			}
			break;
		case 5:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if (CardValue[m_BCard[i].backCard[j].card] > 100) {
						if (num == c) {
							return (type != 0) ? (int)m_BCard[i].backCard[j].card : i;
						}
						c++;
					}
				}
			}
			break;
		case 6:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if ((CardValue[m_BCard[i].backCard[j].card] == 10) || (CardValue[m_BCard[i].backCard[j].card] == 11)) {
						if (num == c) {
							return (type != 0) ? (int)m_BCard[i].backCard[j].card : i;
						}
						c++;
					}
				}
			}
			break;
		case 7:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if ((CardValue[m_BCard[i].backCard[j].card] >= 5) && (CardValue[m_BCard[i].backCard[j].card] < 10)) {
						if (num == c) {
							return (type != 0) ? (int)m_BCard[i].backCard[j].card : i;
						}
						c++;
					}
				}
			}
			break;
		case 8:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if (CardValue[m_BCard[i].backCard[j].card] < 5) {
						if (num == c) {
							return (type != 0) ? (int)m_BCard[i].backCard[j].card : i;
						}
						c++;
					}
				}
			}
			break;
		case 9:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if (num == c) {
						return (type != 0) ? (int)m_BCard[i].backCard[j].card : i;
					}
					c++;
				}
			}
			break;
		}

		return -1;
	}

	public int CountFamilyCardStackCard(int match)
	{
		int f = match >> 2;
		if (match >= 48) return -1;
		int c = 0;
		for (int i = m_CardCur; i < cardMaxCount; i++) {
			if ((m_GameCard[i] >> 2) == f) c++;
		}
		return c;
	}

	public int CountFamilyCardBackCard(int match)
	{
		int f = match >> 2;
		// -1 here means an out-of-range card, which is different from a count of 0.
		if (match >= 48) return -1;
		int c = 0;
		for (int i = 0; i < 12; i++)
			for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++)
				if ((m_BCard[i].backCard[j].card >> 2) == f) c++;
		return c;
	}

	public int CountSpecialCardStackCard(int idx)
	{
		return CountSpecialCardStackCard(idx, m_CardCur, cardMaxCount);
	}

	public int CountSpecialCardStackCard(int idx, int min, int max)
	{
		int mi = min;
		int ma = max;
		int v = 11;
		int c = 0;

		switch (idx) {
		case 0:
		case 1:
		case 2:
		case 3:
			if (idx == 1) v = 8;
			else if (idx == 2) v = 7;
			else if (idx == 3) v = 6;
			for (int i = mi; i < ma; i++) {
				if (CardValue[m_GameCard[i]] == v) {
					c++;
				}
			}
			break;
		case 4:
			for (int i = mi; i < ma; i++) {
				if ((m_GameCard[i] == 32) || (m_GameCard[i] == 41) || (m_GameCard[i] >= 47 && m_GameCard[i] < 52)) {
					c++;
				}
			}
			break;
		case 5:
			for (int i = mi; i < ma; i++) {
				if (CardValue[m_GameCard[i]] > 100) {
					c++;
				}
			}
			break;
		case 6:
			for (int i = mi; i < ma; i++) {
				if ((CardValue[m_GameCard[i]] == 10) || (CardValue[m_GameCard[i]] == 11)) {
					c++;
				}
			}
			break;
		case 7:
			for (int i = mi; i < ma; i++) {
				if ((CardValue[m_GameCard[i]] >= 5) && (CardValue[m_GameCard[i]] < 10)) {
					c++;
				}
			}
			break;
		case 8:
			for (int i = mi; i < ma; i++) {
				if (CardValue[m_GameCard[i]] < 5) {
					c++;
				}
			}
			break;
		case 9:
			// Unlike the other idx branches this does not scan the range; it returns (ma - 1) -
			// mi, one less than the number of slots in [mi, ma).
			c = (ma - 1) - mi;
			break;
		}
		return c;
	}

	public int CountSpecialCardBackCard(int idx)
	{
		int v = 11;
		int c = 0;

		switch (idx) {
		case 0:
		case 1:
		case 2:
		case 3:
			if (idx == 1) v = 8;
			else if (idx == 2) v = 7;
			else if (idx == 3) v = 6;
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if (CardValue[m_BCard[i].backCard[j].card] == v) {
						c++;
					}
				}
			}
			break;
		case 4:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if ((m_BCard[i].backCard[j].card == 32) || (m_BCard[i].backCard[j].card == 41) || (m_BCard[i].backCard[j].card >= 47 && m_BCard[i].backCard[j].card < 52)) {
						c++;
					}
				}
			}
			break;
		case 5:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if (CardValue[m_BCard[i].backCard[j].card] > 100) {
						c++;
					}
				}
			}
			break;
		case 6:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if ((CardValue[m_BCard[i].backCard[j].card] == 10) || (CardValue[m_BCard[i].backCard[j].card] == 11)) {
						c++;
					}
				}
			}
			break;
		case 7:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if ((CardValue[m_BCard[i].backCard[j].card] >= 5) && (CardValue[m_BCard[i].backCard[j].card] < 10)) {
						c++;
					}
				}
			}
			break;
		case 8:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					if (CardValue[m_BCard[i].backCard[j].card] < 5) {
						c++;
					}
				}
			}
			break;
		case 9:
			for (int i = 0; i < 12; i++) {
				for (int j = 0; (j < 8) && (m_BCard[i].backCard[j].card != 100); j++) {
					c++;
				}
			}
			break;
		}
		return c;
	}

	/**
	 * A group counts when its third slot is filled, so at least three cards sit in it.
	 */
	public int CountBBak()
	{
		int c = 0;
		for (int i = 0; i < 12; i++) {
			if (m_BCard[i].backCard[2].card != 100) c++;
		}
		return c;
	}

	public int CountMissionCardBackCard(int idx) {
		int c = 0;

		switch (idx) {
		case 0:
			for (int i = 0; i < 12; i++) {
				// This loop runs all 8 slots and does not stop at the 100 marker, so empty slots
				// are compared against the mission cards too.
				for (int j = 0; j < 8; j++) {
					// m_Mission[8] holds how many entries of m_Mission, from index 0, are
					// compared; the break makes each slot count at most once even if the mission
					// list repeats a card.
					for (int k = 0; k < m_Mission[8]; k++) {
						if (m_BCard[i].backCard[j].card == m_Mission[k]) {
							c++;
							break;
						}
					}
				}
			}
			break;
		}
		return c;
	}

	public int CountMissionCardStackCard(int idx)
	{
		int i, j;
		int c = 0;

		switch (idx) {
		case 0:
			for (i = m_CardCur; i < cardMaxCount; i++) {
				// Same rule as the back-card count: m_Mission[8] is the length of the list to
				// match, and each stack card counts at most once.
				for (j = 0; j < m_Mission[8]; j++) {
					if (m_GameCard[i] == m_Mission[j]) {
						c++;
						break;
					}
				}
			}
			break;
		}
		return c;
	}

	/**
	 * Returns the group index of the idx-th such group, counting from 0, in the same order that
	 * CountBBak counts them.
	 */
	public int IndexBBak_BackCard(int idx) {
		int c = 0;
		for (int i = 0; i < 12; i++) {
			if (m_BCard[i].backCard[2].card != 100) {
				if (idx == c) return i;
				c++;
			}
		}

		return -1;
	}

	/**
	 * The swap happens only when both positions lie in the live stack [m_CardCur, cardMaxCount);
	 * it returns 1 on a swap and 0 otherwise, leaving the cards untouched.
	 */
	public int ChangeStackCardIndex(int from, int to) {
		if ((from >= m_CardCur) && (from < cardMaxCount) && (to >= m_CardCur) && (to < cardMaxCount)) {
			int v1 = m_GameCard[from];
			m_GameCard[from] = m_GameCard[to];
			// v1 holds the widened byte; the cast back to byte keeps the original code because
			// card codes fit in a byte.
			m_GameCard[to] = (byte)v1;
			return 1;
		}
		return 0;
	}

	//----- Draw

	// 플레이어 정보

	/**
	 * Moves the pee count to one side in chunks of at most 4 per GetBloodCard call. The return
	 * value is the size of the last chunk, not the total. For example, 10 gives chunks 4, 4, 2 and
	 * returns 2. Zero or a negative count makes no call and returns 0.
	 */
	public int PY_GetBloodCard(int peeCnt){
		m_TakePeeCnt = peeCnt;
		int bloodCnt = 0;
		for( ;; ){
			if( peeCnt <= 0 ) break;
			bloodCnt = 4;
			if( peeCnt < 4 ) bloodCnt = peeCnt;

			// Which player is the receiver depends only on m_CurPlayer. When the current player is
			// not 0, player 0 is called with player 1 as the argument, and the other way round.
			if(m_CurPlayer!=0){
				m_Player[0].GetBloodCard(bloodCnt, m_Player[1]);
			}
			else{
				m_Player[1].GetBloodCard(bloodCnt, m_Player[0]);
			}

			peeCnt -= bloodCnt;
		}
		return( bloodCnt );
	}

	//----- UI 카드 관리
	public int PY_TakeCard(int cardID){
		return m_Player[m_CurPlayer].TakeCard(cardID);
	}

	/**
	 * Player 0's money lives in CharacterManager.defaultHeroData, not in m_Player[0].gameData, so
	 * every money change must go through these helpers.
	 */
	public void PY_AddMoney(int who, long money){
		if(who==0) CharacterManager.defaultHeroData.AddMoney(money);
		else m_Player[who].gameData.AddMoney(money);
	}

	/**
	 * Subtraction is AddMoney with a negated amount. The boolean from AddMoney tells whether the
	 * charge went through.
	 */
	public boolean PY_SubMoney(int who, long money){
		if(who==0) return CharacterManager.defaultHeroData.AddMoney(-money);
		else return m_Player[who].gameData.AddMoney(-money);
	}

	public void PY_SubtractMoney(long money){
		//--- 상대의 보유 금액을 먼저 저장해 두고, 차감에 실패하면 그 금액만큼만 가져온다
		long s_CounterPy;
		// The opponent's balance must be read before PY_SubMoney, because a failed charge credits
		// exactly this earlier balance instead of the requested amount.
		if(m_CurPlayer==0) s_CounterPy = m_Player[1].gameData.GetMoney();
		else s_CounterPy = CharacterManager.defaultHeroData.GetMoney();

		if(PY_SubMoney(m_CurPlayer==0?1:0, money)){		// 금액차감이 실행되면
			PY_AddMoney(m_CurPlayer, money);			// 해당금액 만큼 증가
			m_TurnMoney = money;
			m_TurnRealMoney = money;
		}
		else{
			// The charge failed, so the current player gets only what the opponent held. The turn
			// totals record that smaller amount.
			PY_AddMoney(m_CurPlayer, s_CounterPy);			// 해당금액의 상대 돈 만큼 증가
			m_TurnMoney = s_CounterPy;
			m_TurnRealMoney = s_CounterPy;
		}
		m_TurnScore = m_Player[m_CurPlayer].m_TotalScore;
	}

	/**
	 * Unlike PY_SubtractMoney, the payment is credited in full whether or not the charge
	 * succeeded.
	 */
	public void PY_PushSubtractMoney(long money){
		PY_SubMoney(m_CurPlayer, money);	// 나는 금액 내고
		PY_AddMoney(m_CurPlayer==0?1:0, money);		// 상대는 금액 받음
	}

	//------ 카드 Control

	//---- UI 카드 관련 정보

	// 바닥에 놓인 카드

	public void SetPlayerCardView(int player)
	{
		// The first row starts 82 below the top of the blanket, at 252 + 82 = 334.
		int cardY = BLANKET_RANGE_Y[0] + 72 + 10;
		//----- 획득카드를 종류별로 줄 세운다
		int cardIndex_gab = 96;
		this.clickCardCnt=0;
		GamePlayer pPy = m_Player[player];
		for(int i=0;i<4;i++)
		{
			if(i==0)
			{
				for(int j=0;j<5;j++)
				{
					// The value 100 marks the end of each captured-card list. A full list stops at
					// the loop bound instead: 5, 9, 10 and 28 entries.
					if(pPy.m_GetCard_gwang[j]==100) break;
					if(cardIndex_gab>this.BLANKET_RANGE_X)
					{
						cardIndex_gab = 96;
						cardY += 154;
					}

					// clickCards elements are written through, not created here, so they must
					// already exist. The total count stays within the array's 52 slots.
					this.clickCards[this.clickCardCnt].x = cardIndex_gab;
					this.clickCards[this.clickCardCnt].y = cardY;
					this.clickCards[this.clickCardCnt].cardCat = 0;
					this.clickCards[this.clickCardCnt].cardIdx = pPy.m_GetCard_gwang[j];
					this.clickCardCnt++;

					cardIndex_gab+= 101;
				}

			}
			else if(i==1)
			{
				for(int j=0;j<9;j++)
				{
					if(pPy.m_Sort_GetCard_10[j]==100) break;
					if(cardIndex_gab>this.BLANKET_RANGE_X)
					{
						cardIndex_gab = 96;
						cardY += 154;
					}
					this.clickCards[this.clickCardCnt].x = cardIndex_gab;
					this.clickCards[this.clickCardCnt].y = cardY;
					this.clickCards[this.clickCardCnt].cardCat = 1;
					this.clickCards[this.clickCardCnt].cardIdx = pPy.m_Sort_GetCard_10[j];
					this.clickCardCnt++;
					cardIndex_gab+= 101;
				}
			}
			else if(i==2)
			{
				for(int j=0;j<10;j++)
				{
					if(pPy.m_Sort_GetCard_tti[j]==100) break;
					if(cardIndex_gab>this.BLANKET_RANGE_X)
					{
						cardIndex_gab = 96;
						cardY += 154;
					}
					this.clickCards[this.clickCardCnt].x = cardIndex_gab;
					this.clickCards[this.clickCardCnt].y = cardY;
					this.clickCards[this.clickCardCnt].cardCat = 2;
					this.clickCards[this.clickCardCnt].cardIdx = pPy.m_Sort_GetCard_tti[j];
					this.clickCardCnt++;
					cardIndex_gab+= 101;
				}
			}
			else
			{
				for(int j=0;j<28;j++)
				{
					if(pPy.m_GetCard_pee[j]==100) break;
					if(cardIndex_gab>this.BLANKET_RANGE_X)
					{
						cardIndex_gab = 96;
						cardY += 154;
					}

					this.clickCards[this.clickCardCnt].x = cardIndex_gab;
					this.clickCards[this.clickCardCnt].y = cardY;
					this.clickCards[this.clickCardCnt].cardCat = 3;
					this.clickCards[this.clickCardCnt].cardIdx = pPy.m_GetCard_pee[j];
					this.clickCardCnt++;
					cardIndex_gab+= 101;
				}
			}

			cardIndex_gab+=48;
		}
		tick = 0;
		this.storeCardCnt = 0;

		// Resets the stored selection. DrawPlayerCardView highlights a card when its index matches
		// storeCards[0] or storeCards[1].
		ClbUtil.memset(this.storeCards,-1,0,3);
	}

	public void DrawPlayerCardView(int player)
	{
		// 처음 몇 tick 동안 카드가 왼쪽에서 밀려 들어온다
		int offsetMove = 0;
		// Slide-in offset: tick 0, 1, 2 give -600, -400, -200, and from tick 3 the cards rest in
		// place.
		if(tick>3){
			offsetMove = 0;
		}else{
			offsetMove = -200*(3-tick);
		}

		PixelOp.set(Applet.gPixelOp, 1, 220, 0xff000000);
		Graph.FillRect_Ex(0,BLANKET_RANGE_Y[0],BLANKET_RANGE_X,BLANKET_RANGE_Y[1],0,0,0,Applet.gPixelOp);

		boolean checkChoWrite_m;
		for(int i=0;i<this.clickCardCnt;i++)
		{
			checkChoWrite_m = false;

			if(this.storeCards[0]==this.clickCards[i].cardIdx || this.storeCards[1]==this.clickCards[i].cardIdx)
			{
				checkChoWrite_m = true;
			}
			if(checkChoWrite_m)
			{
				Graph.SetColor(0xffffffff);
				Graph.FillRect(this.clickCards[i].x,this.clickCards[i].y, 102, 150,1,1);
			}
			DrawBackCard(this.clickCards[i].x+offsetMove, this.clickCards[i].y+0, 0, this.clickCards[i].cardIdx, 0, 0,0,0,false);
		}
	}

	public void DrawOneOfTwoMessage(int drawX, int drawY)
	{
		boolean renderEnable;
		// Blinks on alternate values of m_delay_state_out. It is used to flash only the chosen
		// side (keyStore 14 or 15) while the delay runs.
		if(this.m_delay_state_out%2==0)
		{
			renderEnable = true;
		}
		else
		{
			renderEnable = false;
		}

		int startY = Graph.lcd_h+drawY;
		startY-=120;

		//---- Back
		Graph.DrawImage(this.imgBtnViewBack,drawX, startY-90,0,0,0,1,1,0,null);

		if(this.m_delay_state_out<=0)
		{
			int tickState = this.m_tick_state;
		}

		int lx;
		int rx;

		// State 50 shows the score summary with both arrows. The other states show the two choice
		// cards or images around dumy_x.
		if(this.m_PlayState==50)
		{
			//--광박
			if(this.m_Player[0].GetScore(1)>1)
			{
				// 광박 is marked when player 0's score 1 is above 1 and player 1 holds no cards of
				// kind 5.
				if(this.m_Player[1].GetCardCount(5)==0) {
					Graph.DrawImage(Applet.imgMarkBook,EAT_CARD_OFF_X[0]-3, this.QY[6]+85+EAT_CARD_GAP_Y,0,0,0,0,0,0,null);
					Applet.DrawOutlineString(EAT_CARD_OFF_X[0]+50, this.QY[6] + 85 + EAT_CARD_GAP_Y + 33, 1, 1, 0xffffffff, 0xff000000, "광박"
							, 2, 4);
				}
			}
			if(this.m_Player[0].GetScore(8)>0)
			{
				//--피박
				int t2 =this.m_Player[1].GetCardCount(8);
				// 피박 needs player 1 to hold at least one but fewer than 8 cards of kind 8.
				if(t2>0 && t2<8){
					Graph.DrawImage(Applet.imgMarkBook,EAT_CARD_OFF_X[3]-3, this.QY[6]+85,0,0,0,0,0,0,null);
					Applet.DrawOutlineString(EAT_CARD_OFF_X[3]+50, this.QY[6] + 85 + 33, 1, 1, 0xffffffff, 0xff000000, "피박"
							, 2, 4);
				}
			}

			//--멍박
			if(this.m_Player[0].m_MungFlag!=0){
				Graph.DrawImage(Applet.imgMarkBook, EAT_CARD_OFF_X[1]-2, this.QY[6]+85,0,0,0,0,0,0,null);
				Applet.DrawOutlineString(EAT_CARD_OFF_X[1]+50, this.QY[6]+85 + 33 , 1, 1, 0xffffffff, 0xff000000, "멍박"
						, 2, 4);
			}

			startY = Graph.lcd_ch-120;
			// A 10-tick cycle. During ticks 0–4 the left arrow moves out up to 8 pixels and
			// brightens; during 5–9 the right arrow does the same.
			int mod = this.tick%10;
			lx = Graph.lcd_cw - (int) (Applet.ratio_lcd*120.0F);
			rx = Graph.lcd_cw + (int) (Applet.ratio_lcd*120.0F);

			lx-=mod<5 ?   mod*2: 0;		// 0~4 까지는 좌로, 5~9 까지는 우로 이동
			rx+=mod>=5?  (mod-5)*2: 0;
			int c2x = Graph.lcd_cw;
			if(this.m_delay_state_out==0)
			{
				Graph.DrawImage(Applet.img_display_line,c2x,startY+155,0,0,0,1,1,0,null);
				Applet.tempString = String.format("%d점 X %d배 X 점%s = %s", this.pPy.storeScore,this.pPy.storeMul,
						Applet.ConvertMoneyString(this.m_DefMoney,1), Applet.ConvertMoneyString((this.pPy.storeMoney)*this.m_DefMoney,1));
				Applet.DrawOutlineString(Graph.lcd_cw,startY+155,	1,1, 0xffffffff,0xff000000,Applet.tempString,1,4);

			}
			if( this.m_delay_state_out==0 || (this.keyStore==14&&renderEnable) )
			{
				if(mod<5){
					PixelOp.set(Applet.gPixelOp, 4, mod*8, 0xffffffff);
				}else{
					Applet.gPixelOp.kind=0;
				}
				Graph.DrawImage(this.imgTemp_play[1],lx,startY,0,0,0,1,1,0,Applet.gPixelOp);
				Graph.DrawImage(this.imgTemp_play[6],lx+20,startY-2,0,0,0,1,1,0,Applet.gPixelOp);
			}

			if( this.m_delay_state_out==0 || (this.keyStore==15&&renderEnable) )
			{
				if( mod>=5 ) PixelOp.set(Applet.gPixelOp, 4, (mod-5)*8,0xffffffff);
				else Applet.gPixelOp.kind=0;
				Graph.DrawImage(this.imgTemp_play[1],rx,startY,0,1,0,1,1,0,Applet.gPixelOp);
				Graph.DrawImage(this.imgTemp_play[6],rx-10,startY-2,0,1,0,1,1,0,Applet.gPixelOp);
			}


		}
		else
		{
			startY = Graph.lcd_ch-120;
			int mod = this.tick%10;
			lx = this.dumy_x - 120;
			rx = this.dumy_x+120;
			lx-=mod<5 ? (mod)*2: 0;		// 0~4 까지는 좌로, 5~9 까지는 우로 이동
			rx+=mod>=5 ? (mod-5)*2: 0;

			if( this.m_delay_state_out==0 || (this.keyStore==14&&renderEnable) )
			{
				Graph.DrawImage(this.imgTemp_play[1],lx,startY,0,0,0,1,1,0,null);
			}
			if( this.m_delay_state_out==0 || (this.keyStore==15&&renderEnable) )
			{
				Graph.DrawImage(this.imgTemp_play[1],rx,startY,0,1,0,1,1,0,null);
			}

			if(this.m_PlayState==53)
			{
				if( this.m_delay_state_out==0 || (this.keyStore==14&&renderEnable) )
				{
					Graph.DrawImage(this.imgTemp_play[2],lx+25,startY-5,0,0,0,1,1,0,null);
				}
				if( this.m_delay_state_out==0 || (this.keyStore==15&&renderEnable) )
				{
					Graph.DrawImage(this.imgTemp_play[2],rx-25,startY-5,1,0,0,1,1,0,null);
				}

			}
			else
			{
				if(this.m_delay_state_out==0)
				{
					// With no delay running, both choice cards of the current player are shown.
					// After a choice, only selectCardStore blinks on the chosen side.
					DrawBackCard(lx+25, startY - 12, 0, this.m_Player[this.m_CurPlayer].m_ChoCard[0], 0, 0, 0, 0, false);
					DrawBackCard(rx-25, startY-12,0,this.m_Player[this.m_CurPlayer].m_ChoCard[1],0,0,0,0,true);
				}
				else
				{
					if(renderEnable)
					{
						if(keyStore==14)
						{
							DrawBackCard(lx+25, startY-12,0,selectCardStore,0,0,0,0,true);
						}
						else
						{
							DrawBackCard(rx-25, startY-12,0,selectCardStore,0,0,0,0,true);
						}
					}
				}

			}
		}
	}

	public void BC_BackCardLineup()
	{
		int [] cards = new int[3];

		for(int i=0;i<12;i++)
		{
			// Any value of 48 or more is skipped. This covers the 100 marker for empty slots.
			if(this.m_BCard[i].backCard[0].card>=48)continue;
			cards[0]=0;
			cards[1]=0;
			cards[2]=0;
			// 같은 월의 카드를 찾아 한 자리로 모은다
			for(int j=i+1;j<12;j++)
			{
				if(this.m_BCard[i].backCard[0].card/4==this.m_BCard[j].backCard[0].card/4)
				{
					// Index 0 can mean "none" here, because j starts above i and is never 0.
					// Matches after the third overwrite cards[2].
					if(cards[0]==0) cards[0] = j;	else if(cards[1]==0) cards[1] = j;		else cards[2] = j;
				}
			}

			if(cards[0]!=0){
				this.m_BCard[i].backCard[1].card = this.m_BCard[cards[0]].backCard[0].card;
				// The merged slot is emptied with the 100 marker, so later passes skip it.
				this.m_BCard[cards[0]].backCard[0].card = 100;
			}
			if(cards[1]!=0){
				this.m_BCard[i].backCard[2].card = this.m_BCard[cards[1]].backCard[0].card;
				this.m_BCard[cards[1]].backCard[0].card = 100;
			}
			if(cards[2]!=0){
				this.m_BCard[i].backCard[3].card = this.m_BCard[cards[2]].backCard[0].card;
				this.m_BCard[cards[2]].backCard[0].card = 100;
			}

		}
	}

	public void BC_UiCardMoveSort()
	{
		//---------깨끗한 Line 으로 정리
		for(int i=11;i>=7;i--)
		{
			if(this.m_BCard[i].backCard[0].card==100) continue;

			for(int j=0;j<7;j++)
			{
				if(this.m_BCard[j].backCard[0].card==100)
				{
					for(int k=0;k<8;k++)
					{
						this.m_BCard[j].backCard[k].copy(this.m_BCard[i].backCard[k]);
						this.m_BCard[i].backCard[k].card=100;
					}
				}
			}
		}
	}

	//----- MAIN  Loop
	public void DrawPlayLoop(int px, int py)
	{
		if(this.m_GameFocus==0)
		{
			this.DrawPlay(px, py);
		}
	}

	public void DrawMainLoop(int px, int py)
	{
		BC_DrawBack(px, py);

		//Back Ui 카드
		BC_DrawUi(px, py);

		PY_DrawComCard(px, py);

		PY_DrawMyCard(px, py);
		BC_DrawBackObject(px, py);

		this.DrawThrowCard();
	}

	public void DrawPlay(int px, int py)
	{
		this.DrawMainLoop(px, py);
		switch(this.m_PlayState)
		{
			case 6:case 10:case 95: case 104:
			case 40:case 41:
				if(this.m_PickupCount>=0)
				{
					this.DrawPickupCard();
				}
				break;
			case 50: case 51: case 52:case 53:
				if(!bViewBoard)this.DrawOneOfTwoMessage(px,py);
				break;
			case 15:
				// auto-play switches (keys 22, 24) on the human's turn: green while on, blue while off
				if(m_CurrentPro == 50 && m_CurPlayer == 0)
				{
					boolean autoOn = Applet.autoPlay.GetAutoOn() == 1, speedOn = Applet.autoPlay.CheckAutoSpeedOn();
					Applet.DrawBtnString(Graph.lcd_cw - 90, Graph.lcd_h - 410, Applet.imgBtnComm, null, autoOn ? 2 : 0, autoOn ? 1 : 0, "자동", 22, 0, 0, 0);
					Applet.DrawBtnString(Graph.lcd_cw + 90, Graph.lcd_h - 410, Applet.imgBtnComm, null, speedOn ? 2 : 0, speedOn ? 1 : 0, "배속", 24, 0, 0, 0);
				}
				break;
		}

		if(this.powerItemApply!=-1) {
			this.PowerItemDraw(px,py);
		}

		this.EVE_Draw();

		if(this.m_BigCard.throwHand_tick>0)
		{
			// The hand travels 6 times its fixed-point direction vector per frame. The fade value,
			// tick * 8, shrinks as the tick counts down to 0.
			this.m_BigCard.throwHand_cur_x+= cons.UNFIX(this.m_BigCard.throwHand_vec2.x*6);
			this.m_BigCard.throwHand_cur_y+= cons.UNFIX(this.m_BigCard.throwHand_vec2.y*6);
			this.DrawPlayerHand(this.m_BigCard.throwHand_cur_x,	this.m_BigCard.throwHand_cur_y,5,	this.m_CurPlayer,100,2,this.m_BigCard.throwHand_tick*8);
			this.m_BigCard.throwHand_tick--;
		}
	}

	public void DrawRectBackCard(int cx, int cy, int frame, int cardId, int effectType, int colorFilter, int rimTrans, int lightness, boolean bSpecialCard, boolean bCardEffectI, long cardEffectC)
	{
		DrawBackCard(cx, cy,frame,cardId,effectType,colorFilter,rimTrans,lightness,bSpecialCard);
		// The outline is drawn only for unrotated cards (frame 0), and it is sized 96x144.
		if(bCardEffectI &&  frame == 0)
		{
			Graph.SetColor(cardEffectC);
			Graph.DrawRect(cx,cy,96,144,1,1);

		}
	}

	public void DrawBigCard(int dx, int dy,int frame,int idx,int ev,int etv,long ec,long irc,boolean big)
	{
		if(frame==0)
		{
			Applet.gPixelOp.kind=0;
			switch(ev)
			{
				case 1:PixelOp.set( Applet.gPixelOp,3,64,0xff000000);break;
				case 2:PixelOp.set(Applet.gPixelOp,4,etv,ec);break;
				case 6: PixelOp.set(Applet.gPixelOp,5,1,0xff000000);break;
			}
			// The sprite sheet holds 8 cards per row, each 116x174. Image index 10, for example,
			// is read from (232, 174).
			Graph.DrawImagePart(Applet.imgMyCard,dx,dy,116,174,(cardImgIdx[idx] % 8) * 116,(cardImgIdx[idx] / 8) * 174,0,0,0,1,1,0,Applet.gPixelOp);
		}
		else
		{
			// frame 값만큼 회전해서 그린다
			Applet.gPixelOp.kind=0;
			switch(ev)
			{
				case 1:PixelOp.set(Applet.gPixelOp,3,64,0xff000000);break;
				case 2:PixelOp.set(Applet.gPixelOp,4,etv,ec);break;
				case 6: PixelOp.set(Applet.gPixelOp,5,1,0xff000000);break;
			}
			Graph.DrawImageRotatePart(Applet.imgMyCard, dx,dy,116,174, (cardImgIdx[idx]%8) * 116,(cardImgIdx[idx]/8) * 174,0,0,0,1,1,frame,0,1,Applet.gPixelOp);
		}

	}

    /**
     * Draws one big card, upright when deg is 0 and rotated by deg otherwise. Pixel effects apply
     * only while m_CurrentPro is not 60. clipidx values 1, 2 and 6 pick an effect, and any other
     * value draws plain. clip_color2 and is_antisus are not read here.
     */
    public void DrawBackCard(int x, int y, int deg, int cnt, int clipidx, int tmparg, long clip_color, long clip_color2, boolean is_antisus) {
        if (deg == 0) {
            // Reset the shared pixel op first, or an effect left from the previous draw would
            // carry over onto this card.
            Applet.gPixelOp.kind = 0;
            if (this.m_CurrentPro != 60) {
                if (clipidx == 1) {
                    PixelOp.set(Applet.gPixelOp, 3, 64, -16777216);
                } else if (clipidx == 2) {
                    PixelOp.set(Applet.gPixelOp, 4, tmparg, clip_color);
                } else if (clipidx == 6) {
                    PixelOp.set(Applet.gPixelOp, 5, 1, -16777216);
                }
            }
            // The sheet is 8 cards wide with 96x144 cells, and 95x143 is drawn from each cell.
            // Example: image index 10 gives column 2, row 1, so the source is (192, 144).
            Graph.DrawImagePart(Applet.imgBoardCard, x, y, 95, 143, (cardImgIdx[cnt] % 8) * 96, (cardImgIdx[cnt] / 8) * 144, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
        } else {
            Applet.gPixelOp.kind = 0;
            if (this.m_CurrentPro != 60) {
                if (clipidx == 1) {
                    PixelOp.set(Applet.gPixelOp, 3, 64, -16777216);
                } else if (clipidx == 2) {
                    PixelOp.set(Applet.gPixelOp, 4, tmparg, clip_color);
                } else if (clipidx == 6) {
                    PixelOp.set(Applet.gPixelOp, 5, 1, -16777216);
                }
            }
            Graph.DrawImageRotatePart(Applet.imgBoardCard, x, y, 95, 143, (cardImgIdx[cnt] % 8) * 96, (cardImgIdx[cnt] / 8) * 144, 0, 0, 0, 1, 1, deg, 0, 1, Applet.gPixelOp);
        }
    }

    /**
     * A board card with angle 0 falls through to the unrotated path of DrawBackCard. Any other
     * angle is drawn rotated with the same effect rules.
     */
    public void DrawBoardBackCard(int x, int y, BACKCARD_PART Cd, int clipidx, int tmparg, long clip_color, long clip_color2, boolean is_antisus) {
        if (Cd.angle == 0) {
            DrawBackCard(x, y, 0, Cd.card, clipidx, tmparg, clip_color, clip_color2, is_antisus);
            return;
        }
        Applet.gPixelOp.kind = 0;
        if (this.m_CurrentPro != 60) {
            if (clipidx == 1) {
                PixelOp.set(Applet.gPixelOp, 3, 64, -16777216);
            } else if (clipidx == 2) {
                PixelOp.set(Applet.gPixelOp, 4, tmparg, clip_color);
            } else if (clipidx == 6) {
                PixelOp.set(Applet.gPixelOp, 5, 1, -16777216);
            }
        }
        Graph.DrawImageRotatePart(Applet.imgBoardCard, x, y, 95, 143, (cardImgIdx[Cd.card] % 8) * 96, (cardImgIdx[Cd.card] / 8) * 144, 0, 0, 0, 1, 1, Cd.angle, 0, 1, Applet.gPixelOp);
    }

    public void DrawEatedCard(int x, int y, int cnt, int clipidx, int tmparg, long clip_color, long clip_color2) {
        Applet.gPixelOp.kind = 0;
        if (this.m_CurrentPro != 60) {
            if (clipidx == 1) {
                PixelOp.set(Applet.gPixelOp, 3, 64, -16777216);
            } else if (clipidx == 2) {
                PixelOp.set(Applet.gPixelOp, 4, tmparg, clip_color);
            } else if (clipidx == 6) {
                PixelOp.set(Applet.gPixelOp, 5, 1, -16777216);
            }
        }
        // The small-card sheet uses 72x108 cells, also 8 per row. Example: index 9 gives the
        // source (72, 108).
        Graph.DrawImagePart(Applet.imgSmallCard, x, y, 72, 108, (cardImgIdx[cnt] % 8) * 72, (cardImgIdx[cnt] / 8) * 108, 0, 0, 0, 0, 0, 0, Applet.gPixelOp);
    }

    public void DrawRectNum(myImage animgNum, int x, int y, int cx, int num, long clr_RC) {
        // A negative clr_RC skips the 9x9 backing square.
        if (clr_RC >= 0) {
            Graph.SetColor(clr_RC);
            Graph.FillRect(x, y, 9, 9, 0, 0);
        }
        // The digit strip holds 7-pixel-wide glyphs laid side by side, so num must be a single
        // digit from 0 to 9.
        Graph.DrawImagePart(animgNum, x, y, 7, 7, num * 7, 0, 0, cx, 0, 0, 0, 0, null);
    }

    public void DrawEatCardRectNum(int x, int y, int num, int isend) {
        Graph.SetColor(-16777216);
        // The backing box is 20 wide for one digit and 33 wide once num reaches 10.
        Graph.FillRect(x, y, (num > 9 ? 13 : 0) + 20, 23, 2, 0);
        Graph.DrawNum(Applet.imgNumber_lv, x - 4, y + 3, 0, num, 2, 0, -1, false);
    }

    /**
     * Shows up to four cards in a titled window. A card value of 100 or more draws an empty white
     * frame instead of an image. num must not exceed 4, the size of cards[].
     */
    public void DrawCardPopup(int x, int y, int w, int c0, int c1, int c2, int c3, int num, int where, int cmp, myImage guide_img, myImage btn_img, String btn_str) {
        int i;
        int[] cards = {c0, c1, c2, c3};
        // The x position of the first card. When where is 1, the row of num cards at a 121 pitch
        // is centred on x. When where is 2, the row starts from the right edge of the window.
        // Otherwise it starts from the left edge.
        int cx = where == 1 ? (x - ((num * 121) >> 1)) + 58 : where == 2 ? ((x + (w >> 1)) - 58) - 12 : (x - (w >> 1)) + 58 + 12;
        Applet.DrawTitleWindow(x, y - 30, w, 320, 1, 1, 0, -1, 1, null, btn_str);
        for (i = 0; i < num; i++) {
            if (cards[i] < 100) {
                Graph.DrawImagePart(Applet.imgMyCard, cx, y, 116, 174, (cardImgIdx[cards[i]] % 8) * 116, (cardImgIdx[cards[i]] / 8) * 174, 0, 0, 0, 1, 1, 0, null);
            } else {
                Graph.SetColor(-1);
                Graph.DrawRect(cx, y, 116, 174, 1, 1);
            }
            cx += 126;
        }
    }

    public void UpdateSelctFirst() {
        switch (this.m_step) {
            case 0:
                return;
            case 1:
                // Step 1 waits 80 ticks, and the voice line fires once at tick 15.
                if (this.m_pro_tick > 80) {
                    this.m_step = 2;
                    this.m_pro_tick = 0;
                    return;
                } else if (this.m_pro_tick == 15) {
                    // keyStore 14 wins when the first chosen card has the higher value, and
                    // keyStore 15 wins when it has the lower value. Equal values always count as a
                    // loss. This test must stay identical to the one in step 2, so the voice line
                    // matches the winner.
                    if ((this.keyStore == 14 && CardValue[this.m_Player[0].m_ChoCard[0]] > CardValue[this.m_Player[0].m_ChoCard[1]]) || (this.keyStore == 15 && CardValue[this.m_Player[0].m_ChoCard[0]] < CardValue[this.m_Player[0].m_ChoCard[1]])) {
                        GameMain.SetVoiceSound(CharacterManager.pChar_hero.m_style, 2, 3, 0, 0);
                        return;
                    } else {
                        GameMain.SetVoiceSound(CharacterManager.pChar_hero.m_style, 1, 3, 0, 0);
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                if (this.m_pro_tick > 10) {
                    if ((this.keyStore == 14 && CardValue[this.m_Player[0].m_ChoCard[0]] > CardValue[this.m_Player[0].m_ChoCard[1]]) || (this.keyStore == 15 && CardValue[this.m_Player[0].m_ChoCard[0]] < CardValue[this.m_Player[0].m_ChoCard[1]])) {
                        // Player 0 moves first only when the guess was right.
                        this.m_Winner = 0;
                    } else {
                        this.m_Winner = 1;
                    }
                    ChangeProcessState(1);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void UpdateStageInfo() {
        if (Applet.itemBox.tick_clickCat > 0) {
            Applet.itemBox.tick_clickCat--;
        }
        // jocboSkillTick counts up from 1 to 10 and then stops. Because it only increases from a
        // positive value, the test for 0 just below never succeeds.
        if (this.jocboSkillTick != 0 && this.jocboSkillTick < 10) {
            this.jocboSkillTick++;
            if (this.jocboSkillTick == 0) {
                TouchSetting(0, 0);
            }
        }
    }

    /**
     * Dealing starts with recipient flag 2, which is sent back to the board, at 4 cards per batch.
     */
    public void InitCardGive() {
        g_startFlg = 2;
        g_startIndex = 0;
        g_startGiveCnt = 0;
        this.g_StartCnt = 0;
        g_startCardCnt = 4;
    }

    public void UpdateCardGive() {
        // hand out one card every other tick
        if (this.g_StartCnt % 2 == 0 && g_startGiveCnt < g_startCardCnt) {
            // The target slot is g_startIndex times g_startCardCnt plus g_startGiveCnt, so each
            // recipient's batches fill consecutive slots.
            SetBigCard(PY_GetTurnupCard(), (g_startIndex * g_startCardCnt) + g_startGiveCnt, g_startFlg, 256);
            // Starts the animation for the card just added, which is the last one in the big-card
            // list.
            this.m_BigCard.StartAni(this.m_BigCard.mCnt - 1);
            g_startGiveCnt++;
        }
        this.g_StartCnt++;
        int Cting = this.m_BigCard.Update(0);
        if (Cting != -1) {
            // Update returns the highest index of the cards that landed, or -1 if none did. Every
            // card from 0 to that index is then placed: user 2 goes back to the board and the
            // others go into that player's hand.
            for (int c = 0; c <= Cting; c++) {
                if (this.m_BigCard.bigCard[c].mUser == 2) {
                    PY_SendBack_BigCard(this.m_BigCard.bigCard[c]);
                } else {
                    this.m_Player[this.m_BigCard.bigCard[c].mUser].m_MyCard[this.m_BigCard.bigCard[c].mBackLay_index] = (byte) this.m_BigCard.bigCard[c].mCard_index;
                }
            }
        }
        // A round ends only after at least 2 cards have gone out and every animation has cleared.
        // When m_CardCur reaches 28, dealing is over and state 50 begins.
        if (g_startGiveCnt >= 2 && this.m_BigCard.mCnt <= 0) {
            cardSendMoveState = 0;
            if (this.m_CardCur == 28) {
                ChangeProcessState(50);
                this.m_BigCard.mCnt = 0;
                return;
            }
            g_startGiveCnt = 0;
            this.g_StartCnt = 0;
            // The recipient cycles 2, 0, 1. Returning to 2 moves on to the next batch index with 4
            // cards, and players 0 and 1 get 5 cards. Example: board 4, P0 5, P1 5, then board 4
            // again.
            g_startFlg = (g_startFlg + 1) % 3;
            if (g_startFlg == 2) {
                g_startIndex++;
                g_startCardCnt = 4;
                return;
            }
            g_startCardCnt = 5;
        }
    }

    public void UpdatePlayResult() {
        if (Applet.itemBox.tick_clickCat > 0) {
            Applet.itemBox.tick_clickCat--;
        }
        if (this.m_step == 1 && this.tick == -1) {
            this.m_step = 0;
            TouchSetting(0, 0);
        }
        // Run once per result, on tick 5 of run state 1, so playCnt goes up a single time.
        if (this.m_Pro_runState == 1 && this.m_pro_tick == 5) {
            this.playCnt++;
            // The full-screen ad shows when playCnt modulo the configured rate equals 4, which
            // means every rate-th play. Example: with a rate of 10 it shows at plays 4, 14, 24 and
            // so on. The shown-count in gameData[26] is saved right away.
            if (this.playCnt % fbrconfig.getFULL_ADS_RATE_CNT() == 4) {
                Applet.netManager.adControl.ShowFullAd(1, 0, 0);
                Applet.gameData[26]++;
                Applet.SaveFile(1, 0, 0);
            }
        }
    }

    public void PaintDayQuestSuccess() {
        int x;
        int x2 = Graph.lcd_cw;
        int y = Graph.lcd_ch + 180;
        // Run state 2 slides the popup out. Before tick 15 it slides in, and after that it stays
        // centred.
        if (this.m_Pro_runState == 2) {
            x2 += Applet.PopupMoveTick(120, 10, this.m_pro_tick, 2);
        } else if (this.m_pro_tick < 15) {
            x2 += Applet.PopupMoveTick(75, 15, this.m_pro_tick, 1);
        }
        Applet.DrawWoodCommonPopup(x2, y, 520, 1, 2, 0);
        Graph.DrawImage(Applet.imgTitleBand, x2, y - 470, 0, 2, 0, 1, 1, 0, null);
        Applet.DrawOutlineString(x2, (y - 470) + 2, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline, "일일퀘스트 성공", 1, 5);
        int j = 0;
        for (int q = 0; q < 3; q++) {
            if (Applet.dayQuest.quest[q].GetSuccess() == 1) {
                j++;
            }
        }
        // A single success row is drawn 60 pixels lower, so it sits centred in the popup.
        x = y - (j != 1 ? 330 : 270);
        for (int q = 0; q < 3; q++) {
            if (Applet.dayQuest.quest[q].GetSuccess() == 1) {
                byte kind = Applet.dayQuest.quest[q].GetKind();
                byte level = Applet.dayQuest.quest[q].GetLevel();
                // Only kind 0 to 7 and level 0 to 2 are valid. The reward table holds 3 values per
                // entry, at index (level*8 + kind)*3. Example: level 1, kind 2 reads entries 30 to
                // 32.
                if (kind >= 0 && kind < 8 && level >= 0 && level < 3) {
                    Applet.DrawCompensationRect(x2 - 220, x, DayQuest.dayQuest_comp[((level * 8) + kind) * 3], DayQuest.dayQuest_comp[(((level * 8) + kind) * 3) + 1], DayQuest.dayQuest_comp[(((level * 8) + kind) * 3) + 2], true, null);
                    Applet.dayQuest.DrawMissionHorz(q, x2 + 50, x - 30, false);
                    x += 130;
                }
            }
        }
        Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, x2, (y - 470) + 405, 0, 0, 0, 1, 1, 0, null, 16, 0, 0, 0);
        Applet.DrawOutlineString(x2, (y - 470) + 405 + 2, 1, 1, -1, -16777216, "확인", 2, 5);
    }

    public void PaintStepQuestSuccess() {
        int x;
        int x2 = Graph.lcd_cw;
        int y = Graph.lcd_ch + 180;
        int curStep = Applet.stepQuest.GetStepLevel();
        if (this.m_Pro_runState == 2) {
            x2 += Applet.PopupMoveTick(120, 10, this.m_pro_tick, 2);
        } else if (this.m_pro_tick < 15) {
            x2 += Applet.PopupMoveTick(75, 15, this.m_pro_tick, 1);
        }
        Applet.DrawWoodCommonPopup(x2, y, 520, 1, 2, 0);
        Graph.DrawImage(Applet.imgTitleBand, x2, y - 470, 0, 2, 0, 1, 1, 0, null);
        Applet.DrawOutlineString(x2, (y - 470) + 2, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline, "단계퀘스트 성공", 1, 5);
        int j = 0;
        for (int q = 0; q < 3; q++) {
            if (Applet.stepQuest.quest[q].GetSuccess() == 1) {
                j++;
            }
        }
        // Clamp the step to 9 so it stays inside the per-step tables.
        if (curStep >= 10) {
            curStep = 9;
        }
        x = y - (j != 1 ? 330 : 270);
        for (int q = 0; q < 3; q++) {
            if (Applet.stepQuest.quest[q].GetSuccess() == 1) {
                byte kind = StepQuest.stepQuest_kind[curStep][q];
                Applet.DrawCompensationRect(x2 - 220, x, StepQuest.stepQuest_comp[curStep][(q * 3) + 0], StepQuest.stepQuest_comp[curStep][(q * 3) + 1], StepQuest.stepQuest_comp[curStep][(q * 3) + 2], true, null);
                Applet.stepQuest.DrawMissionHorz(q, x2 + 50, x - 30, false);
                x += 130;
            }
        }
        Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, x2, (y - 470) + 405, 0, 0, 0, 1, 1, 0, null, 16, 0, 0, 0);
        Applet.DrawOutlineString(x2, (y - 470) + 405 + 2, 1, 1, -1, -16777216, "확인", 2, 5);
    }

    public void PaintStepQuestAllClear() {
        int x;
        int x2 = Graph.lcd_cw;
        int y = Graph.lcd_ch;
        int curStep = Applet.stepQuest.GetStepLevel();
        if (this.m_Pro_runState == 2) {
            x2 += Applet.PopupMoveTick(120, 10, this.m_pro_tick, 2);
        } else if (this.m_pro_tick < 15) {
            x2 += Applet.PopupMoveTick(75, 15, this.m_pro_tick, 1);
        }
        Applet.DrawWoodCommonPopup(x2, y, 800, 1, 1, 0);
        // Step 0 shows the rewards of the step just finished (curStep - 1), clamped to 1 through 9
        // so the index stays at 0 to 8. Other steps show the newly opened step, clamped to 9.
        if (this.m_step == 0) {
            Applet.DrawTitleBandString(x2, y - 345, 2, curStep + " 단계퀘스트 모두달성!");
            if (curStep >= 10) {
                curStep = 9;
            } else if (curStep < 1) {
                curStep = 1;
            }
            x = y - 160;
            for (int q = 0; q < 3; q++) {
                byte kind = StepQuest.stepQuest_kind[curStep - 1][q];
                Graph.DrawImage(Applet.imgLightLineHorz, x2, x + 56, 0, 1, 0, 1, 1, 0, null);
                Applet.DrawCompensationRect(x2 - 220, x, StepQuest.stepQuest_comp[curStep - 1][(q * 3) + 0], StepQuest.stepQuest_comp[curStep - 1][(q * 3) + 1], StepQuest.stepQuest_comp[curStep - 1][(q * 3) + 2], true, null);
                Applet.stepQuest.DrawMissionHorz(curStep - 1, q, x2 + 60, x - 30, false, 4, false);
                x += 150;
            }
        } else {
            Applet.DrawTitleBandString(x2, y - 345, 2, (curStep + 1) + " 단계퀘스트 오픈!");
            if (curStep >= 10) {
                curStep = 9;
            }
            x = y - 160;
            for (int q = 0; q < 3; q++) {
                byte kind2 = StepQuest.stepQuest_kind[curStep][q];
                Graph.DrawImage(Applet.imgLightLineHorz, x2, x + 56, 0, 1, 0, 1, 1, 0, null);
                Applet.DrawCompensationRect(x2 - 220, x, StepQuest.stepQuest_comp[curStep][(q * 3) + 0], StepQuest.stepQuest_comp[curStep][(q * 3) + 1], StepQuest.stepQuest_comp[curStep][(q * 3) + 2], true, null);
                Applet.stepQuest.DrawMissionHorz(q, x2 + 60, x - 40, false, 4);
                x += 150;
            }
        }
        Applet.DrawBtnCommString(x2, Graph.lcd_ch + 340, 0, 13, 16, 0, 0);
    }

	/**
	 * Draws the two-card "pick first" popup: m_step 0 slides it in with both cards face down, 1
	 * flips them and shows the result, 2 fades it out.
	 */
	public void PaintSelectFirst(int x, int y) {
		Applet.gPixelOp.kind = 0;
		if(m_step == 0) x += Applet.PopupMoveTick(75, 15, m_pro_tick, 1);
		else if(m_step == 2) PixelOp.set(Applet.gPixelOp, 1, (10-m_pro_tick)*25, -16777216L);
		// The two cards sit 85 px either side of the popup centre, 170 px apart.
		int cardX = x - 85;
		int cardX2 = x + 85;
		int cardX3 = x - 10;
		int cardX4 = x + 10;
		Applet.DrawCommonPopup(x, y, 600, 500, 1, 1, 1, -1, -1, 1, imgTemp_play[1], null);
		Applet.DrawOutlineString(x, y+190, 1, 1, -1L, -16777216L, "점당머니:" + Applet.ConvertMoneyString(m_DefMoney, 1), 2, 4);
		Graph.DrawImage(imgTemp_play[0], cardX3, y+5, 0, 0, 0, 2, 1, 0, Applet.gPixelOp);
		Graph.DrawImage(imgTemp_play[0], cardX4, y+5, 0, 1, 0, 0, 1, 0, Applet.gPixelOp);
		int animateIdx = -1;
		if ( m_step == 0 )
		{
			Graph.SetColor(-1);
			Graph.FillRect(cardX, y, 102, 150, 1, 1);
			Graph.FillRect(cardX2, y, 102, 150, 1, 1);
			// The sheet has 8 cells per row, each 96x144, so index 53 falls in column 5, row 6, at
			// source (480, 864).
			Graph.DrawImagePart(Applet.imgBoardCard, cardX, y, 96, 144, (cardImgIdx[53] % 8) * 96, (cardImgIdx[53] / 8) * 144, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
			Graph.DrawImagePart(Applet.imgBoardCard, cardX2, y, 96, 144, (cardImgIdx[53] % 8) * 96, (cardImgIdx[53] / 8) * 144, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
		} else if ( m_step == 1 )
		{
			Graph.SetColor(-1);
			// keyStore 14 highlights the left card, any other value highlights the right one.
			Graph.FillRect((keyStore == 14 ? cardX : cardX2), y, 102, 150, 1, 1);
			// Flip in two halves: width shrinks 100% to 20% over ticks 0-4, then the chosen faces
			// grow 0% to 80% over ticks 5-9.
			if ( m_pro_tick < 5 )
			{
				Graph.DrawImageScalePart(Applet.imgBoardCard, cardX, y, 96, 144, (cardImgIdx[53] % 8) * 96, (cardImgIdx[53] / 8) * 144, 0, 0, 0, 100 - m_pro_tick * 20, 100, 1, 1, 0, 0, Applet.gPixelOp);
				Graph.DrawImageScalePart(Applet.imgBoardCard, cardX2, y, 96, 144, (cardImgIdx[53] % 8) * 96, (cardImgIdx[53] / 8) * 144, 0, 0, 0, 100 - m_pro_tick * 20, 100, 1, 1, 0, 0, Applet.gPixelOp);
			} else if ( m_pro_tick < 10 )
			{
				Graph.DrawImageScalePart(Applet.imgBoardCard, cardX, y, 96, 144, (cardImgIdx[m_Player[0].m_ChoCard[0]] % 8) * 96, (cardImgIdx[m_Player[0].m_ChoCard[0]] / 8) * 144, 0, 0, 0, (m_pro_tick-5) * 20, 100, 1, 1, 0, 0, Applet.gPixelOp);
				Graph.DrawImageScalePart(Applet.imgBoardCard, cardX2, y, 96, 144, (cardImgIdx[m_Player[0].m_ChoCard[1]] % 8) * 96, (cardImgIdx[m_Player[0].m_ChoCard[1]] / 8) * 144, 0, 0, 0, (m_pro_tick-5) * 20, 100, 1, 1, 0, 0, Applet.gPixelOp);
			} else
			{
				Graph.DrawImagePart(Applet.imgBoardCard, cardX, y, 96, 144, (cardImgIdx[m_Player[0].m_ChoCard[0]] % 8) * 96, (cardImgIdx[m_Player[0].m_ChoCard[0]] / 8) * 144, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
				Graph.DrawImagePart(Applet.imgBoardCard, cardX2, y, 96, 144, (cardImgIdx[m_Player[0].m_ChoCard[1]] % 8) * 96, (cardImgIdx[m_Player[0].m_ChoCard[1]] / 8) * 144, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
			}
			// From tick 11 the result image fades in, full at tick 20 (alpha (tick-10)*25, 25 to
			// 225), and is then drawn with no alpha change.
			if ( m_pro_tick > 10 )
			{
				Applet.gPixelOp_2.kind = 0;
				if ( m_pro_tick < 20 ) PixelOp.set(Applet.gPixelOp_2, 1, (m_pro_tick-10) * 25, -16777216L);
				animateIdx = 1;
				// Shows image 2 (win) only when the guess matches: key 14 picks the left card as
				// higher, key 15 the right. Equal values always show image 3.
				if (( keyStore == 14 && CardValue[m_Player[0].m_ChoCard[0]] > CardValue[m_Player[0].m_ChoCard[1]] ) || ( keyStore == 15 && CardValue[m_Player[0].m_ChoCard[0]] < CardValue[m_Player[0].m_ChoCard[1]] )) animateIdx = 0;
				Graph.DrawImage(imgTemp_play[2+animateIdx], x, y+130, 0, 0, 0, 1, 1, 0, Applet.gPixelOp_2);
			}
		} else
		{
			Graph.DrawImagePart(Applet.imgBoardCard, cardX, y, 96, 144, (cardImgIdx[m_Player[0].m_ChoCard[0]] % 8) * 96, (cardImgIdx[m_Player[0].m_ChoCard[0]] / 8) * 144, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
			Graph.DrawImagePart(Applet.imgBoardCard, cardX2, y, 96, 144, (cardImgIdx[m_Player[0].m_ChoCard[1]] % 8) * 96, (cardImgIdx[m_Player[0].m_ChoCard[1]] / 8) * 144, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
		}
	}

	/**
	 * Draws the stage-start screen. Kind 2 adds 10 to count so the slide runs as an exit; other
	 * kinds slide in only while count < 15.
	 */
	public void PaintStageInfo( int x, int y, myImage[] imgBit, int kind, int count ) {
		if (kind == 2) {
			x += Applet.PopupMoveTick(75, 15, count+10, 2);
		} else if (count < 15) {
			x += Applet.PopupMoveTick(75, 15, count, 1);
		}
		Graph.DrawImage(imgBit[0], x, y, 0, 0, 0, 1, 1, 0, null);
		Applet.DrawPicture(x -99, y - 344, 0, 0, 0, 0, 0, false);
		Applet.DrawPicture(x + 99, y - 344, CharacterManager.defaultHeroData.GetCurWoman() + 1, 0, 0, 0, 0, false);
		// Multiplies the skill factors of all six costume slots. Any order index of 6 or more uses
		// entry 6, so the lookup stays in bounds.
		int resultCostumeSkill = 1;
		for (byte i = 0; i < 6; i++) {
			byte index = CharacterManager.defaultHeroData.GetCostumeOrder(i);
			resultCostumeSkill *= CharacterManager.WOMAN_SKILL_MULTY[index < 6 ? index : 6];
		}
		// The multiplier badge shows only when at least one slot adds more than x1.
		if (resultCostumeSkill > 1) {
			Graph.DrawImage(imgTemp_play[2], x + 120 + 53, y - 300, 3, 0, 0, 1, 1, 0, null);
			Graph.DrawImage(imgTemp_play[3], x + 120 + 88, y - 300, 10, 0, 0, 2, 1, 0, null);
			Graph.DrawNum(imgTemp_play[3], x + 120 + 84, y - 300, 0, resultCostumeSkill, 0, 1, -1, false);
		}
		
		// Frame equals the current heroine index when it is 0-5, and 0 for any other value.
		Graph.DrawImage(imgTemp_play[2], x + 51, y - 388, 0*(CharacterManager.defaultHeroData.GetCurWoman()==0?1:0) + 1*(CharacterManager.defaultHeroData.GetCurWoman()==1?1:0) + 2 * (CharacterManager.defaultHeroData.GetCurWoman() == 2 ? 1 : 0) + 3 * (CharacterManager.defaultHeroData.GetCurWoman() == 3 ? 1 : 0) + 4 * (CharacterManager.defaultHeroData.GetCurWoman() == 4 ? 1 : 0) + 5 * (CharacterManager.defaultHeroData.GetCurWoman() == 5 ? 1 : 0), 1, 0, 1, 1, 0, null);
		Applet.DrawImageScaleByMoveTick(Applet.imgItemCheckCircle, x - 30, y - 405, 0, 0, 0, 1, 1, 0, null, 1, 0, 0, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgNumber_itemCheck, x - 29, y - 404, 10, 0, 0, 1, 1, 0, null, 1, 0, 0, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgItemCheckCircle, x + 45 + 125, y - 405, 0, 0, 0, 1, 1, 0, null, 6, 0, 0, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgNumber_itemCheck, x + 46 + 125, y - 404, 10, 0, 0, 1, 1, 0, null, 6, 0, 0, 0);

		Applet.tempString = new StringBuffer().append("$w"+"점당머니 $y").append(Applet.ConvertMoneyString(m_DefMoney,1)).toString();
		int addX = x;
		// Each bonus line added shifts the text 20 px left to keep it roughly centred.
		if (m_PushCnt > 0)
		{
			Applet.tempString += "$w" + "  밀기 $y" + "X" + ClbUtil.GetDoubleXXCnt(m_PushCnt, pushPerMulty, 1);
			addX -= 20;
		}
		if (m_NogameCnt > 0)
		{
			Applet.tempString += "$w" + "  나가리 $y" + "X" + ClbUtil.GetDoubleCnt(m_NogameCnt,1);
			addX -= 20;
		}
		ClbTextData.SetFont(3);
		ClbTextData.DrawString(Applet.tempString, addX, y - 232, 1, 1, 0, -1, 0 );
		ClbTextData.SetFont(3);
		int missionIdx = m_Mission[4];
		Graph.DrawImage(imgBit[1], x + 130, y - 135, 10, 0, 0, 2, 1, 0, null);
		Graph.DrawImage(imgBit[1], x + 130, y - 135, missionIdx, 0, 0, 0, 1, 0, null);
		
		for (int a = 0; a < 3; a++) {
			Graph.DrawImagePart(Applet.imgBoardCard, (x -120 + a * 120), y -10, 96, 144, (cardImgIdx[m_Mission[a]] % 8) * 96, (cardImgIdx[m_Mission[a]] / 8) * 144, 0, 0, 0, 1, 1, 0, null);
		}
		int startX = x - 200;
		int startY = y + 242;
		PixelOp.set(Applet.gPixelOp_2, 6, Graph.ALPHA_MAX, -16777216L);
		int moveY = 0;
		for (int a = 0; a < 3; a++) {
			Applet.DrawOutlineString(startX, startY - 70, 1, 1, -1294L, -14609149L, ItemBox.BOOSTER_NAME_STR[a], 2, 2);
			moveY = 0;
			// A booster slot dips while its press is animating (negative move_tick), but not while
			// the skill slots are open.
			if ((Applet.move_tick < 0) && (Applet.moveValue == 2) && (Applet.moveParam == a) && (this.jocboSkillTick == 0)) moveY = 0 + Applet.move_tick * 2;
			Graph.DrawImage(imgBit[0], startX, startY + moveY, (Applet.itemBox.GetBoosterCheck(a) == 0) ? 2 : 3, 0, 0, 1, 1, 0, null);
			if (a != 0) {
				Graph.DrawImage(Applet.imgItemStage, startX, startY + moveY, 0, a, 0, 1, 1, 0, null);
			} else if (this.jocboSkillTick == 0) {
				// With the skill slots closed, slot 0 shows the selected skill's icon (check + 2)
				// in place of its default one.
				Graph.DrawImage(Applet.imgItemStage, startX, startY + moveY, 0, (Applet.itemBox.GetBoosterCheck(a) == 0) ? a : Applet.itemBox.GetBoosterCheck(a) + 2, 0, 1, 1, 0, null);
			} else {
				Graph.DrawImage(Applet.imgItemStage, startX, startY + moveY, 0, a, 0, 1, 1, 0, null);
			}
			Graph.DrawImage(Applet.imgItemCheckCircle, startX + 45, startY + 45 + moveY, 0, 0, 0, 1, 1, 0, null);			
			Applet.DrawItemCheckNum(startX + 45, startY + 45 + moveY, Applet.itemBox.GetBoostContents(a));
			if (Applet.itemBox.GetBoosterCheck(a) > 0) Applet.DrawItemCheckSign(startX - 45, startY + 45 + moveY, 1);
			startX += 140;
		}
		// jocboSkillTick counts down from positive on open and up from negative on close. Any
		// magnitude above 10 gives aFixTick 0, so slots sit fully spread.
		if (jocboSkillTick != 0) {
			// 틱의 부호와 상관없이 10틱 동안 슬롯이 펼쳐지거나 접힌다
			int aFixTick = 0;
			if (jocboSkillTick > 0) {
				if (jocboSkillTick > 10) aFixTick = 10 - 10;
				else aFixTick = 10 - jocboSkillTick;
			} else {
				if (jocboSkillTick < 0) {
					if (-jocboSkillTick <= 10) aFixTick = 10 - -jocboSkillTick;
					else aFixTick = 10 - 10;
				}
			}
			int skillSelectPar = 0;
			int boosterCheck0 = Applet.itemBox.GetBoosterCheck(0);
			startX = x - 200;
			startY = y + 235;
			// Skill slots 1-5 stack upward 115 px apart. Slot a is shifted down by a*aFixTick*10,
			// so at aFixTick 10 slot 5 drops 500 px and all collapse toward the booster row.
			for (int a = 1; a < 6; a++) {
				if ((Applet.move_tick < 0) && (Applet.moveValue == 0) && (Applet.moveParam == a)) moveY = 0 + Applet.move_tick * 2;
				else moveY = 0;
				Graph.DrawImage(imgBit[0], startX + moveY, startY - a * 115 + aFixTick * 10 + (a - 1) * aFixTick * 10, (a == boosterCheck0) ? 3 : 2, 0, 0, 1, 1, 0, null);
				// skillSelectPar is 0 and a starts at 1, so this always draws frame a + 2.
				Graph.DrawImage(Applet.imgItemStage, startX + moveY, startY - a * 115 + aFixTick * 10 + (a - 1) * aFixTick * 10, 0, (a == skillSelectPar) ? skillSelectPar : a + 2, 0, 1, 1, 0, null);
			}
		}
		if ((Applet.move_tick < 0) && (Applet.moveValue == 3)) moveY = 0 + Applet.move_tick * 2;
		else moveY = 0;
		Applet.DrawImageScaleByMoveTick(imgBit[0], x + 205, y + 235 + moveY, 1, 0, 0, 1, 1, 0, null, 3, 0, 0, 0);
		if (checkStageSkill) Applet.DrawItemCheckSign(x + 255, y + 170 + moveY, 1);
		
		//하단 공통 버튼
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, x, y + 390, 0, 3, 0, 1, 1, 0, null, 17, 0, 0, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, x, y + 390, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);
		
		// The back-view button appears only in progress state 41.
		if (m_CurrentPro == 41)
			Graph.DrawImage(imgBtnViewBack, Graph.lcd_cw, Graph.lcd_h - 180, 0, 0,0, 1, 1, 0, null); 
		
		Applet.itemBox.DrawNoticeItemExplain();
	}

	public void PaintCardGive(int x, int y) {
		// The clip starts 5 px above the first QY row, so nothing is drawn above the play area.
		Graph.SetClip(0, QY[0] + y -5, Graph.lcd_w, Graph.lcd_h, 0, 0);
		// Draw order sets stacking: background, UI, both hands, board objects, then the card in
		// flight on top.
		this.BC_DrawBack(x, y);
		this.BC_DrawUi(x, this.machine_y);
		this.PY_DrawComCard(x, y);
		this.PY_DrawMyCard(x, y);
		this.BC_DrawBackObject(x, y);
		this.DrawThrowCard();
		Graph.ResetClip();
	}

	//=============================================
	
	//=================================================
	//= 플레이 관련 변수
	//=================================================
	
	//==============================================

	/**
	 * Draws the end-of-round result screen. m_Winner indexes m_Player, so it must be 0 or 1.
	 * m_Pro_runState 2 is the closing phase: panels slide the other way, driven by m_pro_tick.
	 */
	public void PaintPlayResult(int sx,int sy) {
		GamePlayer player   = m_Player[m_Winner];
		int npcStartX = 0;
		if( m_Pro_runState != 2 ){
			npcStartX =  (sx - Applet.PopupMoveTick( 75,15, this.m_pro_tick,1) ); 
		}else {
			// m_pro_tick is clamped at -5 so val + 5 never goes below 0 while the closing
			// animation eases out; a tick of -9 gives the same offset as -5.
			int val = (m_pro_tick < -5) ? -5:m_pro_tick;
			npcStartX =  (sx + Applet.PopupMoveTick( 150,15, val +5,2) ); 
		}
		int py     = sy + (Graph.lcd_ch - 60 - 120);
		
		// Pairs of values indexed by card slot i. Only the even entries are reached, as i runs
		// 0..4 over indices 0..4. More than five cards in m_Player[1] would read past the useful
		// pairs, and past the array end from i = 10.
		final int pos_x [] = {
				355,0,
				355,5,
				350,20,
				355,15,
				0,10,
		};
		
		int movePop =  0;
		if( m_Pro_runState != 2 ){
			// Cards start 70 px higher per missing tick and drop into place. For example, tick 2
			// gives -(3 * 70) = -210, and from tick 5 on the offset is 0.
			if( m_pro_tick < 5 ) movePop =-((5 - m_pro_tick) * 70);			
		}
		
		for( int i = 0 ; i < m_Player[1].m_CardCount ; i++ ){
			// Card value 100 marks an empty slot and is skipped.
			if( m_Player[1].m_MyCard[i] != 100 ){
				DrawBigCard(Graph.lcd_w - 60 - i * 80, QY[1] + 70 + i*10 + movePop, pos_x[i], m_Player[1].m_MyCard[i],
						0,0,0L,0L,false
						);
			}
		}	
		// While specialBuy is 0..3, only the purchase panel is drawn and the method returns early.
		// The push popup for m_step 1/2 and the item notice at the end are then skipped for that
		// frame.
		if( Applet.skillBox.specialBuy >= 0 && Applet.skillBox.specialBuy <  4 ) {
			int by = Graph.lcd_ch+350;
			Graph.DrawImage(this.imgTemp_play[8], npcStartX-20, by, 0, 0, 0, 1, 2, 0,null);
			Graph.DrawImage(imgTemp_play[9],npcStartX, by - 175,0,0,0,1, 2, 0, null);
			int ay = by - 550;
			Applet.DrawImageScaleByMoveTick(Applet.imgBtnClr_small, npcStartX+300, ay, 0, 0, 0, 1, 1, 0,
					null, 17, 0, 0, 0);
			Applet.DrawImageScaleByMoveTick(this.imgTemp_play[8], npcStartX, by - 85, 1, 0, 0, 1, 1, 0,
					null, 10, 0, 0, 0);
			return;
		}else {
			
			if( viewResultQuest ) {
				int qy = py - 242;
				Applet.DrawCommonPopup(npcStartX+40, qy - 15, 560, 172, 1, 0, 1, -1, -1, 240, null, null);
				ClbTextData.SetFont(4);
				Applet.DrawOutlineString(npcStartX-200, qy+50, 0, 1, -1L, 0L, "일일",1);
				Applet.DrawOutlineString(npcStartX-200, qy+100, 0, 1, -1L, 0L, (Applet.stepQuest.GetStepLevel()+1)+"단계",1);
				for( int i = 0 ; i < 3 ;i++ ) {
					byte kind = Applet.dayQuest.quest[i].GetKind();
					Graph.DrawImage(Applet.imgQuestIcon,npcStartX-80 + (i*130) ,qy+47,kind,0,0,1,1,0,null);
					Applet.tempString = Applet.dayQuest.quest[i].GetCurCnt()+"/"+Applet.dayQuest.quest[i].GetGoalCnt();
					Applet.DrawOutlineString(npcStartX-60 + (i*130), qy+50, 0, 1,Applet.dayQuest.quest[i].GetSuccess() <= 1 ?-1:0xff3dfdff,0, Applet.tempString,1);
					int step = Math.min(Applet.stepQuest.GetStepLevel(), 9);
					kind = StepQuest.stepQuest_kind[step][i];
					int max = StepQuest.stepQuest_goal[step][i];
					Graph.DrawImage(Applet.imgQuestIcon,npcStartX-80 + (i*130),qy+97,kind,0,0,1,1,0,null);
					Applet.tempString = Applet.stepQuest.quest[i].GetCurCnt()+"/"+max;
					Applet.DrawOutlineString(npcStartX-60 + (i*130), qy+100, 0, 1,Applet.stepQuest.quest[i].GetSuccess() <= 1 ?-1:0xff3dfdff,0, Applet.tempString,1);
				}
				ClbTextData.SetFont(3);
				Applet.DrawImageScaleByMoveTick(imgTemp_play[2], npcStartX+300, qy+5, 0, 2, 0, 1, 1, 0,
						null, 1, 0, 0, 0);
			}
			
			int text_y = Graph.lcd_h -90 - 120; 
			// If either side has no money left, an all-in label replaces the replay, push, next
			// and exit buttons.
			if( CharacterManager.defaultHeroData.GetMoney()  <= 0
					|| CharacterManager.npcData.GetMoney() <= 0  ){
				Applet.DrawBtnCommString(npcStartX,text_y-20, 0, 
						(CharacterManager.npcData.GetMoney()  <= 0)?"상대방 올인":"주인공 올인", 17, 0, 0);
			}else{						
				int text_x = Graph.lcd_cw;
				int mov = 0;
				if( m_Pro_runState != 2 ){
					mov = Applet.PopupMoveTick(25,15, this.m_pro_tick, 1);							
				}else{
					int val = (m_pro_tick < -5) ? -5:m_pro_tick;
					mov = Applet.PopupMoveTick(50,15, val + 5, 2);
				}
				
				int ty = text_y + mov;
			
				int x;
				// Button ids 15, 16 and 17 (and 14 for push) are checked against the current
				// pressed-button move, so only the touched button gets the move_tick * 2 press
				// offset.
				if( Applet.CheckChangeMove(15,0,50) ) x = 0 + (Applet.move_tick<<1); 
				else x = 0; 
				
				// kind is reset every frame before the optional set below. Otherwise a darkening
				// op left over from an earlier frame would still apply to the replay button.
				Applet.gPixelOp.kind = 0;
				if( Applet.itemBox.GetCntBeforeReplay() > 0 ){
					PixelOp.set(Applet.gPixelOp, 6, Graph.ALPHA_MAX, 0xff000000);
				}
				if( Applet.itemBox.GetCheckItemReplay() != 1 ){
					Graph.DrawImage(Applet.imgBtnComm, text_x-260, ty + x, 0, 1, 0, 1, 1, 0, Applet.gPixelOp);
				}else{
					Graph.DrawImage(Applet.imgBtnComm, text_x-260, ty + x, 0, 4, 0, 1, 1, 0, Applet.gPixelOp);
					//==============================================
					//= 마크
					//==============================================
					Graph.DrawImage(Applet.imgItemCheckCircle, text_x-260 + 70, ty+x - 35 , 0, 0, 0, 1, 1, 0, null);
					// Frame 11 of the item-check number sheet is drawn inside the check circle.
					Graph.DrawImage(Applet.imgNumber_itemCheck, text_x-260+71, ty+x -34, 11, 0, 0, 1, 1, 0, null); 
				}
				Applet.DrawOutlineString(text_x-260, ty+x, 1, 1, Applet.color_titleBand_txt,
						Applet.color_titleBand_outline, "다시치기", 2, 4);
				Applet.DrawItemCheckNum(text_x-335, ty+x-30, Applet.itemBox.GetReplayCnt());
				//==================================================////
				//= 밀기 버튼 ////
				//==================================================////
				if( m_Winner == 0 && m_PushCnt < pushMaxNum && tick > -20){
					x = Applet.CheckChangeMove(14, 0, 50) ? (0 + (Applet.move_tick <<1)) : 0;				
					Graph.DrawImage(Applet.imgBtnComm,text_x-85 , ty+x, 0, 1, 0, 1, 1, 0, null);
					Applet.tempString = "밀기";
					

					// Before the push has been applied (m_step below 2), the label previews the
					// next push count, m_PushCnt + 1. After it is applied, the label shows the
					// current count.
					if( m_step < 2 )
						Applet.tempString += ("x"+ClbUtil.GetDoubleXXCnt(m_PushCnt+1,pushPerMulty,1));
					else Applet.tempString += ("x"+ClbUtil.GetDoubleXXCnt(m_PushCnt,pushPerMulty,1));
					Applet.DrawOutlineString(text_x-85, ty+x, 1, 1, Applet.color_titleBand_txt,
							Applet.color_titleBand_outline, Applet.tempString, 2, 4);
				}
				x = Applet.CheckChangeMove(16, 0, 50) ? (0 + (Applet.move_tick <<1)) : 0;
					
				Graph.DrawImage(Applet.imgBtnComm,text_x+90 , ty+x, 0, 1, 0, 1, 1, 0, null);
				Applet.DrawOutlineString(text_x+90, ty+x, 1, 1, Applet.color_titleBand_txt,
						Applet.color_titleBand_outline, "다음판", 2, 4);
				x = Applet.CheckChangeMove(17, 0, 50) ? (0 + (Applet.move_tick<<1)) : 0;				
					
				Graph.DrawImage(Applet.imgBtnComm,text_x+265,ty+x,0,1,0,1,1,0,null);
				Applet.DrawOutlineString(text_x+265, ty+x, 1, 1, Applet.color_titleBand_txt,
						Applet.color_titleBand_outline, "나가기", 2, 4);
				
			}	
		
		
			
			int ry = py - 70,h;
			
			// The detail view (gameResult_ex == 1) adds 240 px to every panel height below, so the
			// panels, the lower light line and the popup frame grow together.
			h = gameResult_ex == 1 ?  240: 0;
			
			PixelOp.set(Applet.gPixelOp, 1, 180, 0xff0042ff);
			Graph.FillRect_Ex(npcStartX, ry, 640, 260 + h, 1, 0, 0, Applet.gPixelOp);
			
			PixelOp.set(Applet.gPixelOp, 1, 180, 0xff000000);
			Graph.FillRect_Ex(npcStartX, ry+60, 650, 140+h, 1, 0, 0, Applet.gPixelOp);
			
			Graph.DrawImage(Applet.imgLightLineHorz, npcStartX ,ry + 60,0,1,0,1,1,0, null);
			Graph.DrawImage(Applet.imgLightLineHorz, npcStartX ,ry + 200+h,0,1,0,1,1,0, null);			
			Applet.DrawCommonPopup(npcStartX,ry-15, 670, 285+h, 1, 0, 0, -1, -1, -1, null,null);
			
			
			// ang and pro are the x shift and the scale percent of the winner banner. They stay
			// 0/100 unless the hero wins, and then only during the opening run.
			int ang = 0,pro =100;
			Applet.gPixelOp_2.kind = 0;
			if( m_Winner == 0  && m_Pro_runState != 2 ){
				if( m_pro_tick > 15 && m_pro_tick < 25 && m_Winner == 0){
					if( m_pro_tick < 20  ) {
						// Ticks 16..19 grow the banner: at tick 18, ang = 30 and pro = 130. Ticks
						// 20..22 hold it at 50/150. Ticks 23 and 24 shrink it back, e.g. tick 24
						// gives 20/120.
						ang = (m_pro_tick - 15 ) * 10;
						pro = 100 +(m_pro_tick - 15 ) * 10;						
					}else{
						if( m_pro_tick > 22 ){
							ang = (25 - m_pro_tick ) * 20;
							pro = 100 +(25 - m_pro_tick ) * 20;
						}else {
							ang = 50;
							pro = 150;
						}
						
					}
					if( m_pro_tick > 20 ){
						// A yellow glow fades in from tick 21, at alpha 40 per tick past 20.
						PixelOp.set(Applet.gPixelOp_2, 4,(m_pro_tick - 20 ) * 40,0xffffff00);						
					}
				}else{
					pro = 100;
				}
				if( m_pro_tick >= 25 &&  m_pro_tick < 28 ) {
					// After the grow, the scale bounces: 96, 92, 88 for ticks 25..27, up to 108 at
					// tick 32, then 104 at tick 33 and 100 at tick 34. From tick 35 on, pro keeps
					// 100 from the else branch.
					pro = 100 - (m_pro_tick - 24 ) * 4;
				}else if( m_pro_tick >= 28 &&  m_pro_tick < 33 ) {
					pro = 88 + (m_pro_tick - 27 ) * 4;
				}else if( m_pro_tick >= 33 &&  m_pro_tick < 35 ) {
					pro = 108 - (m_pro_tick - 32 ) * 4;
				}
				if( m_pro_tick >= 25 &&  m_pro_tick < 30 ) {
					PixelOp.set(Applet.gPixelOp_2, 4, 200,0xffffff00);
				}
				if( m_pro_tick >= 30 &&  m_pro_tick < 40 ) {
					// The glow holds at 200 for ticks 25..29, then fades out: tick 30 gives 220
					// and tick 39 gives 22.
					PixelOp.set(Applet.gPixelOp_2, 4, ( 40 - m_pro_tick)* 22 ,0xffffff00);
				}
			}
			Graph.DrawImageScale(this.imgTemp_play[1], npcStartX-220 + ang,ry, 0,m_Winner==0?0:1
					, 0, pro, pro,1,1, 0, 0, Applet.gPixelOp_2);
			Applet.DrawImageScaleByMoveTick(imgTemp_play[2],npcStartX+220, ry, 0, 0, 0, 1, 1, 0, null, 13, 0, 0, 0);
			Applet.DrawOutlineString(npcStartX+220, ry, 1, 1, -1, 0xff3c0d07,gameResult_ex == 0 ? "상세보기":"접기", 2, 4);		
			Applet.DrawImageScaleByMoveTick(imgTemp_play[2],npcStartX+75, ry, 0, 1, 0, 1, 1, 0, null, 12, 0, 0, 0);
			Applet.DrawOutlineString(npcStartX+75, ry, 1, 1, -1, 0xff3c0d07,!viewResultQuest ? "퀘스트":"접기", 2, 4);
			ry += 110;
			DrawResultSimple(npcStartX,ry);
			if( Applet.netManager.adControl.CheckAvailRvBtn(1,0,0)) {
				int xc = Graph.lcd_cw + 260;
				if(  m_Pro_runState != 2 ){
					xc =  xc +  Applet.PopupMoveTick( 15,15, this.m_pro_tick,1);	
				}else{
					int val = (m_pro_tick < -5) ? -5:m_pro_tick;
					xc =  xc +  Applet.PopupMoveTick( 40,15, val+5,2);
				}
				Applet.netManager.adControl.DrawRvBtn(xc, py + 240, 12, 0, 0, 0, null);
			}
			
				
			int move = 0;
			if(  m_Pro_runState != 2 ){
				move =  Applet.PopupMoveTick( 15,15, this.m_pro_tick,1);	
			}else{
				int val = (m_pro_tick < -5) ? -5:m_pro_tick;
				move = Applet.PopupMoveTick( 40,15, val+5,2);
			}
			int xc = Graph.lcd_cw - 290 - move;		
			
			// The arrow image switches frame while a press is moving on button 3.
			boolean toggle = (Applet.move_tick < 0 && Applet.moveValue == 3); 	
			Graph.DrawImage(imgTemp_play[4],xc, py+300,0,toggle ? 1:0,0,1,2, 0, null);
		}
			
		if( m_step == 1 ){
			int x = Graph.lcd_cw;
	 		int y = Graph.lcd_ch - 60;
	 		// A positive tick slides the push popup in. Otherwise tick + 15 drives the slide-out,
	 		// with mode 2.
	 		if( tick > 0 ) x = x + Applet.PopupMoveTick(75, 15, tick, 1); 
	 		else x = x + Applet.PopupMoveTick(75, 15, tick+15, 2);
	 		ClbTextData.SetTextIndex(1);	 		
			Applet.DrawPopupWarn(x, y,600, 160,1,1,10, 8, 220,"이번판 밀기");
			Graph.SetColor(0xff000000);	 		
	 		ClbTextData.DrawCurPageText(x,y-30,1,1,cons.TEXT_GAP_NORMAL, -1);
	 		ClbTextData.SetTextIndex(0);
		}else if( m_step == 2 ){
			int x = Graph.lcd_cw;
	 		int y = Graph.lcd_ch - 60;
	 		if( m_Pro_runState != 2 ){
				x =  x + Applet.PopupMoveTick( 75,15, this.m_pro_tick,1); 
			}else{
				x =  x + Applet.PopupMoveTick( 75,15, this.m_pro_tick + 10,2);	
			}
	 		Applet.DrawPopupWarn(x, y,600, 160,1,1,1, 8, 220,"밀기적용");
	 		
			Graph.SetColor(-1);
			if( m_Winner == 0 ) {
				// The shown multiplier uses the already-counted m_PushCnt, because the push has
				// been applied at this step.
				Applet.infoString = String.format("다음판 밀기 %d 배", ClbUtil.GetDoubleCnt(m_PushCnt,1));
				Applet.DrawOutlineString(x, y, 1, 1, 0xff000000, 0, Applet.infoString, 1,4);
			}else {
				Applet.DrawOutlineString(x, y-20, 1, 1, 0xff000000, 0,"상대방이 밀기를 했습니다", 1,4);
				Applet.infoString = String.format("다음판 밀기 %d 배", ClbUtil.GetDoubleCnt(m_PushCnt,1));
				Applet.DrawOutlineString(x, y+20, 1, 1, 0xff000000, 0, Applet.infoString, 1,4);
			}
		}
		Applet.itemBox.DrawNoticeItemExplain();
	}

    /**
     * Labels for the first loop of DrawResultSimple, indexed by nStype, so their order must match
     * switch cases 0 to 9.
     */

    /**
     * Draws the winner's total and money at (x, y). When gameResult_ex is 1 it also lists score
     * items and then multipliers below, four entries per row, 50 pixels apart.
     */
    public void DrawResultSimple(int x, int y)
    {
        GamePlayer player;
        int nCnt = 0;
        player = m_Player[m_Winner];
        Applet.tempString = String.format("총 %d점 (%d점X%d배) X 점%s =",
                m_TurnScore, player.m_Score, player.m_Mul, Applet.ConvertMoneyString(m_DefMoney, 1));
        Applet.DrawOutlineString(x, y, 1, 1, -256L, -16777216L, Applet.tempString, 2, 4);
        Applet.tempString = Applet.ConvertMoneyString(m_TurnRealMoney, 1);
        Applet.DrawOutlineString(x, y + 50, 1, 1, -256L, -16777216L, Applet.tempString, 2, 5);
        if(gameResult_ex == 1)
        {
            Applet.tempString = "";
            // detail lines start below the money lines
            y += 130;
            // Three ppeok or more shows only this fixed line and returns, so no item or multiplier
            // breakdown is drawn.
            if(player.m_PeeCnt >= 3)
            {
                Applet.tempString = "3뻑 20점";
                Applet.DrawOutlineString(x, y, 1, 1, -1L, -16777216L, Applet.tempString, 2, 4);
                return;
            }
            Applet.tempString = "";
            nCnt = 0;
            int nMultCount = 0;
            // Each case either sets nMultCount and breaks to append an entry, or uses continue to
            // skip this item entirely.
            for(int nStype=0; nStype < 10;nStype++)
            {
                switch(nStype)
                {
                    case 2:
                        if(player.GetCardCount(6) >= 5)
                        {
                            // Only cards beyond the fourth count. For example, 7 cards gives 7 - 4
                            // = 3 points.
                            nMultCount = player.GetCardCount(6) - 4;
                            break;
                        } else
                        {
                            continue;
                        }

                    case 3:
                        if(player.GetCardCount(7) >= 5)
                        {
                            nMultCount = player.GetCardCount(7) - 4;
                            break;
                        } else
                        {
                            continue;
                        }

                    case 4:
                        if(player.m_MkCk[2] >= 3)
                        {
                            nMultCount = 5;
                            break;
                        } else
                        {
                            continue;
                        }

                    case 5:
                        if(player.m_MkCk[5] >= 3)
                        {
                            nMultCount = 3;
                            break;
                        } else
                        {
                            continue;
                        }

                    case 6:
                        if(player.m_MkCk[4] >= 3)
                        {
                            nMultCount = 3;
                            break;
                        } else
                        {
                            continue;
                        }

                    case 7:
                        if(player.m_MkCk[3] >= 3)
                        {
                            nMultCount = 3;
                            break;
                        } else
                        {
                            continue;
                        }

                    case 8:
                        if(player.m_GoCnt > 0)
                        {
                            nMultCount = player.m_GoCnt;
                            break;
                        } else
                        {
                            continue;
                        }

                    case 9:
                        if(player.m_itemScore > 0)
                        {
                            nMultCount = player.m_itemScore;
                            break;
                        } else
                        {
                            continue;
                        }

                    // This item is listed only from 2 upward. The prefix text chosen below depends
                    // on the exact value 2 to 5.
                    case 0:
                        nMultCount = player.GetScore(1);
                        if(nMultCount >= 2)
                            break;
                        continue;

                    case 1:
                        nMultCount = player.GetScore(8);
                        if(nMultCount != 0)
                            break;
                        continue;

                    default:
                        continue;
                }
                if(nMultCount > 0)
                {
                    // The go count is written in front of the label, so 2 goes read as the count,
                    // then the label, then the points.
                    if(nStype == 8)
                        Applet.tempString += nMultCount;
                    if(nStype == 0)
                    {
                        if(nMultCount == 2)
                            Applet.tempString += "비삼";
                        if(nMultCount == 3)
                            Applet.tempString += "삼";
                        else
                        if(nMultCount == 4)
                            Applet.tempString += "사";
                        else
                        if(nMultCount == 5)
                            Applet.tempString += "오";
                    }
                    Applet.tempString += String.format("%s%d점, ", DRAWRESULT_SCORE_STR[nStype], nMultCount);
                    nCnt++;
                    // After the fourth entry the row is drawn and the next row starts 50 pixels
                    // lower. nCnt is reset so the count restarts per row.
                    if(nCnt > 3)
                    {
                        Applet.DrawOutlineString(x, y, 1, 1, -1L, -16777216L, Applet.tempString, 2, 4);
                        y += 50;
                        Applet.tempString = "";
                        nCnt = 0;
                    }
                }
            }

            // Flushes a partly filled row. nCnt goes back to 0 so the multiplier rows start fresh.
            if(nCnt > 0)
            {
                Applet.DrawOutlineString(x, y, 1, 1, -1L, -16777216L, Applet.tempString, 2, 4);
                y += 50;
                nCnt = 0;
            }
            Applet.tempString = "";
            // The multiplier pass starts each case at 1. Cases 7, 8 and 9 break even when their
            // condition fails, and they are then dropped by the "> 1" test below.
            for(int nStype=0; nStype < 11;nStype++)
            {
                nMultCount = 1;
                switch(nStype)
                {
                    case 0:
                        if((player.m_PEndFlag1 & 0x10) != 0)
                        {
                            nMultCount = 2;
                            break;
                        } else
                        {
                            continue;
                        }

                    case 1:
                        if(player.m_MungFlag != 0)
                        {
                            nMultCount = 2;
                            break;
                        } else
                        {
                            continue;
                        }

                    case 2:
                        if((player.m_PEndFlag1 & 1) != 0)
                        {
                            nMultCount = 2;
                            break;
                        } else
                        {
                            continue;
                        }

                    case 3:
                        if((player.m_PEndFlag1 & 0x100) != 0)
                        {
                            nMultCount = 2;
                            break;
                        } else
                        {
                            continue;
                        }

                    case 4:
                        if(player.m_GoCnt >= 3)
                        {
                            // The go multiplier starts at the third go. For example, 3 goes passes
                            // 1 to GetDoubleCnt.
                            nMultCount = ClbUtil.GetDoubleCnt(player.m_GoCnt - 2, 1);
                            break;
                        } else
                        {
                            continue;
                        }

                    case 5:
                        if(player.m_ShakeCnt > 0)
                        {
                            nMultCount = ClbUtil.GetDoubleCnt(player.m_ShakeCnt, 1);
                            break;
                        } else
                        {
                            continue;
                        }

                    case 6:
                        // The mission multiplier counts only when m_Mission[7] names the winner.
                        // m_Mission[4] holds the factor.
                        if(m_Mission[7] == m_Winner)
                        {
                            nMultCount = m_Mission[4];
                            break;
                        } else
                        {
                            continue;
                        }

                    case 7:
                        if(m_PushCnt > 0)
                            nMultCount = ClbUtil.GetDoubleXXCnt(m_PushCnt, pushPerMulty, 1);
                        break;

                    case 8:
                        if(player.m_itemMulty > 1)
                            nMultCount = player.m_itemMulty;
                        break;

                    case 9:
                        if(Applet.itemBox.GetBoosterCheck(0) > 0)
                            nMultCount = CheckBoosterJocboMulty(m_Winner);
                        break;

                    case 10:
                        nMultCount = CheckCurPlayerSkillMulty(m_Winner);
                        if(nMultCount >= 2)
                            break;
                        continue;

                    default:
                        continue;
                }
                if(nMultCount > 1)
                {
                    // The go count is prefixed so the row shows how many goes produced this
                    // factor.
                    if(nStype == 4)
                        Applet.tempString += player.m_GoCnt;
                    Applet.tempString += String.format("%sx%d, ", DRAWRESULT_MULT_STR[nStype], nMultCount);
                    nCnt++;
                    if(nCnt > 3)
                    {
                        Applet.DrawOutlineString(x, y, 1, 1, -16711936L, -16777216L, Applet.tempString, 2, 4);
                        y += 50;
                        Applet.tempString = "";
                        nCnt = 0;
                    }
                }
            }

            if(nCnt > 0)
                Applet.DrawOutlineString(x, y, 1, 1, -16711936L, -16777216L, Applet.tempString, 2, 4);
        }
    }

    /**
     * Money charged as a penalty. It scales the summed result money by the no-game and push
     * multipliers and the stake, adds a fixed 500 stakes, then caps the result.
     */
    public long GetPenaltyMoney()
    {
        long lRet;
        int total = 0;
        for(int i = 0; i < 3; i++)
            total += m_GameResultMoneyArr[i];

        // An empty or negative total is raised to 1, so the penalty never drops to only the fixed
        // part.
        if(total <= 0)
            total = 1;
        int pushcnt = m_PushCnt;
        // Counts outside their allowed range are treated as 0, which means no extra multiplier
        // from them.
        if(pushcnt < 0 || pushcnt > pushMaxNum)
            pushcnt = 0;
        int nogame = m_NogameCnt;
        // A no-game count of 8 or more is treated as 0 before doubling.
        if(nogame < 0 || nogame >= 8)
            nogame = 0;
        lRet = (long)((total * ((ClbUtil.GetDoubleCnt(nogame, 1) * ClbUtil.GetDoubleXXCnt(pushcnt, pushPerMulty, 1) * 1))) * m_DefMoney) + (500L * m_DefMoney);
        // Integer division. For example, a stake of 10 multiplies the penalty by 10 / 3 = 3.
        // Stakes of 3 or less leave it unchanged.
        if(m_DefMoney > 3L)
            lRet *= m_DefMoney / 3L;
        // The penalty is capped at 30% of the hero's money. For example, 1000 caps it at 300.
        long max = (int)((CharacterManager.defaultHeroData.GetMoney() * 30L) / 100L);
        if(lRet > max)
            lRet = max;
        return lRet;
    }

    /**
     * Recomputes the score and money for the existing m_Winner and saves it. Unlike
     * CalcGameResult, it leaves streaks, best records and attack triggers untouched.
     */
    public void ReCalcGameResult()
    {
        GamePlayer player;
        player = m_Player[m_Winner];

        if(g_EndFlag == 0)
            player.SetScore(m_Mission, ClbUtil.GetDoubleCnt(m_NogameCnt, 1) * ClbUtil.GetDoubleXXCnt(m_PushCnt, pushPerMulty, 1) * player.m_itemMulty * CheckCurPlayerSkillMulty(m_CurPlayer)
                    * CheckBoosterJocboMulty(m_CurPlayer), player.m_VScore, 0);
        else
            player.SetScore(m_Mission, ClbUtil.GetDoubleCnt(m_NogameCnt, 1) * ClbUtil.GetDoubleXXCnt(m_PushCnt, pushPerMulty, 1) * player.m_itemMulty * CheckCurPlayerSkillMulty(m_CurPlayer)
                    * CheckBoosterJocboMulty(m_CurPlayer), player.m_VScore, 0);
        // Money moved is the stake times m_TotalScore, read after SetScore has run.
        PY_SubtractMoney(m_DefMoney * player.m_TotalScore);
        CharacterManager.defaultHeroData.Set(m_Winner == 0 ? 1 : 0, m_TurnScore, m_Player[0].m_Mul, m_TurnRealMoney);
        m_Player[1].gameData.Set(m_Winner == 1 ? 1 : 0, m_TurnScore, m_Player[1].m_Mul, m_TurnRealMoney);
        GameMain.SaveCharacterGameResult();
    }

    /**
     * Makes the current player the winner, updates win and lose streaks, scores, settles money and
     * saves the result.
     */
    public void CalcGameResult()
    {
        GamePlayer[] players;
        GamePlayer player;
        players = m_Player;
        player = players[m_CurPlayer];

        // The previous winner must be stored before m_Winner is overwritten.
        m_BeforeWinner = m_Winner;
        m_Winner = m_CurPlayer;
        if(m_CurPlayer == 0)
        {
            m_StraightWin++;
            straightLose = 0;
        } else
        {
            straightLose++;
            m_StraightWin = 0;
        }
        if(g_EndFlag == 0)
            player.SetScore(m_Mission, ClbUtil.GetDoubleCnt(m_NogameCnt, 1) * ClbUtil.GetDoubleXXCnt(m_PushCnt, pushPerMulty, 1) * player.m_itemMulty * CheckCurPlayerSkillMulty(m_CurPlayer)
                    * CheckBoosterJocboMulty(m_CurPlayer), player.m_VScore, 0);
        else
            player.SetScore(m_Mission, ClbUtil.GetDoubleCnt(m_NogameCnt, 1) * ClbUtil.GetDoubleXXCnt(m_PushCnt, pushPerMulty, 1) * player.m_itemMulty * CheckCurPlayerSkillMulty(m_CurPlayer)
                    * CheckBoosterJocboMulty(m_CurPlayer), player.m_VScore, 0);
        // Charged only after SetScore, so the total includes every multiplier passed in.
        PY_SubtractMoney(m_DefMoney * player.m_TotalScore);
        CharacterManager.defaultHeroData.Set(m_Winner == 0 ? 1 : 0, m_TurnScore, m_Player[0].m_Mul, m_TurnRealMoney);
        m_Player[1].gameData.Set(m_Winner == 1 ? 1 : 0, m_TurnScore, m_Player[1].m_Mul, m_TurnRealMoney);
        // Best score, best money and the follow-up attacks are recorded only when player 0 wins.
        if(m_CurPlayer == 0)
        {
            if(g_MaxScore < player.m_TotalScore)
                g_MaxScore = player.m_TotalScore;
            if(g_MaxMoney < m_Player[0].gameData.GetMoney())
                g_MaxMoney = m_Player[0].gameData.GetMoney();
            // Each end flag bit that is set queues its own attack kind from 13 to 16.
            if((player.m_PEndFlag1 & 0x10) != 0)
                Applet.npcControl.AddAttack(13, 0, m_CurPlayer);
            if((player.m_PEndFlag1 & 1) != 0)
                Applet.npcControl.AddAttack(14, 0, m_CurPlayer);
            if((player.m_PEndFlag1 & 0x100) != 0)
                Applet.npcControl.AddAttack(15, 0, m_CurPlayer);
            if(player.m_MungFlag != 0)
                Applet.npcControl.AddAttack(16, 0, m_CurPlayer);
        }
        GameMain.SaveCharacterGameResult();
    }

    /**
     * Returns true when a script ran this frame, so the caller can skip normal updates.
     */
    public boolean UpdateScript()
    {
        if(Applet.gameScript.scriptMode > 0)
        {
            Applet.gameScript.Run();
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Returns the lowest set bit among bits 0 to 9 of the used item mask, or -1 when none is set.
     */
    public int PowerItemUseCheck()
    {
        if(Applet.itemBox.powerItemUseArr == 0)
            return -1;
        int itemUseArr = Applet.itemBox.powerItemUseArr;
        for(int i = 0; i < 8 + 2; i++)
            if(cons.BIT_CHECK(itemUseArr, i) == 1)
                return i;

        return -1;
    }

    /**
     * Advances the active power item once per call. itemUse_tick counts calls within the current
     * step and is cleared whenever the step changes.
     */
    public void PowerItemApply()
    {
        itemUse_tick++;
        switch(powerItemApply)
        {
            // Runs once at step 1, then clears powerItemApply and the use mask so it cannot apply
            // twice.
            case 6:
                if(itemUse_Step == 1)
                {
                    PY_TakeCard(5);
                    PY_TakeCard(6);
                    PY_TakeCard(7);
                    PY_GetBloodCard(1);
                    SetTakeCardInitPosition(m_Player[0], 2);
                    m_StoreState = 13;
                    m_PlayState = 10;
                    itemUse_Step = 0;
                    itemUse_tick = 0;
                    powerItemApply = -1;
                    Applet.itemBox.powerItemUseArr = 0;
                    CharacterManager.ChangeCharFaceControl(m_Player[1].gameCha.cha_kind, 4, 20, true, true, 1);
                    GameMain.SetVoiceSound(m_Player[1].gameCha.m_style, 1, 0, 0L, 0);
                }
                break;

            case 7:
                if(itemUse_Step == 1)
                {
                    // Cards from the opponent's last pickup move to player 0, and the opponent's
                    // record is cleared so they are not counted again.
                    m_Player[0].SetTakeCardsAtEated(m_Player[1].m_BeforePicCard, m_Player[1].m_BeforePicCardCount);
                    m_Player[1].InitBeforePicCards();
                    SetTakeCardInitPosition(m_Player[0], 2);
                    m_StoreState = 13;
                    m_PlayState = 10;
                    itemUse_Step = 0;
                    itemUse_tick = 0;
                    powerItemApply = -1;
                    Applet.itemBox.powerItemUseArr = 0;
                    CharacterManager.ChangeCharFaceControl(m_Player[1].gameCha.cha_kind, 4, 20, true, true, 1);
                    GameMain.SetVoiceSound(m_Player[1].gameCha.m_style, 1, 0, 0L, 0);
                }
                break;

            // Exchange item. Step 2 sends the selected card out, step 3 swaps it into the
            // opponent's hand or the stack, and step 4 places the returned card into the slot.
            case 8:
                if(itemUse_Step == 2)
                {
                    GamePlayer player = m_Player[0];
                    if(Applet.itemBox.restore_value_2 == 0)
                        SetBigCard_Move(player.m_MyCard[player.m_SelC], 0, 1, player.m_SelC, player.m_SelC);
                    else
                        SetBigCard_Move(player.m_MyCard[player.m_SelC], 0, 2, player.m_SelC, player.m_SelC);
                    // 100 marks the hand slot as empty while its card is moving.
                    player.m_MyCard[player.m_SelC] = 100;
                    itemUse_Step = 3;
                    itemUse_tick = 0;
                } else
                if(itemUse_Step == 3)
                {
                    // Waits until the moving card's animation reports 0 before swapping.
                    if(m_BigCard.Update(m_CurPlayer) == 0)
                    {
                        GamePlayer player = m_Player[0];
                        GamePlayer opponent = m_Player[1];
                        // restore_value_2 chooses the source: 0 means the opponent's hand,
                        // otherwise the card stack.
                        if(Applet.itemBox.restore_value_2 == 0)
                        {
                            int index = opponent.IndexFamilyCardMyCard(Applet.itemBox.restore_value, 0);
                            byte tmp = opponent.m_MyCard[index];
                            opponent.m_MyCard[index] = (byte)m_BigCard.bigCard[0].mCard_index;
                            SetBigCard_Move(tmp, 1, 0, player.m_SelC, player.m_SelC);
                        } else
                        {
                            int index = IndexFamilyCardStackCard(Applet.itemBox.restore_value, 0);
                            byte tmp = m_GameCard[index];
                            m_GameCard[index] = (byte)m_BigCard.bigCard[0].mCard_index;
                            SetBigCard_Move(tmp, 2, 0, player.m_SelC, player.m_SelC);
                        }
                        itemUse_Step = 4;
                        itemUse_tick = 0;
                        CharacterManager.ChangeCharFaceControl(m_Player[1].gameCha.cha_kind, 4, 20, true, true, 1);
                        GameMain.SetVoiceSound(m_Player[1].gameCha.m_style, 1, 0, 0L, 0);
                    }
                } else
                if(itemUse_Step == 4 && m_BigCard.Update(m_CurPlayer) == 0)
                {
                    GamePlayer player = m_Player[0];
                    player.m_MyCard[player.m_SelC] = (byte)m_BigCard.bigCard[0].mCard_index;
                    // With the slot filled again, selection is refreshed and the item state is
                    // cleared.
                    PY_AutoSelectCur();
                    itemUse_Step = 0;
                    itemUse_tick = 0;
                    powerItemApply = -1;
                    Applet.itemBox.powerItemUseArr = 0;
                }
                break;
        }
    }

    /**
     * Only the exchange item's first step shows a prompt.
     */
    public void PowerItemDraw(int x, int y)
    {
        if(powerItemApply == 8)
        {
            switch(itemUse_Step)
            {
                case 1:
                    Graph.DrawImage(Applet.img_display_line, x, (QY[3] + y) - 30, 0, 0, 0, 1, 1, 0, null);
                    Applet.DrawShadowString(x, y + QY[3] - 30, 1, 1, -1L, 0L, "자신의 패중 교환할 패를 선택해주세요");
                    break;
            }
        }
    }

    /**
     * Product of the costume skill multipliers for equipped slots. Only player 0 gets them; any
     * other player gets 1.
     */
    private int CheckCurPlayerSkillMulty(int nMyNum)
    {
        int nRet = 1;
        if(nMyNum == 0)
            for(int nCntIdx = 0; nCntIdx < 6; nCntIdx++)
                if(CharacterManager.defaultHeroData.GetCostumeOrder(nCntIdx) > 0)
                    nRet *= CheckCurPlayerSkillMulty(nCntIdx, nMyNum);

        return nRet;
    }

    private int CheckCurPlayerSkillMulty(int nIdx, int nMyNum)
    {
        int nRet = 1;
        if(nMyNum == 0)
        {
            byte nSkillIdx = CharacterManager.defaultHeroData.GetCostumeOrder(nIdx);
            // The skill index is capped at 6 so WOMAN_SKILL_MULTY is never read past that entry.
            if(nSkillIdx > 6)
                nSkillIdx = 6;
            int nSkillMult = CharacterManager.WOMAN_SKILL_MULTY[nSkillIdx];
            // Each of the six slots is tied to its own scoring condition, and its multiplier
            // applies only when that condition holds.
            switch(nIdx)
            {
                case 0:
                    if(m_Player[nMyNum].m_MkCk[4] >= 3)
                        nRet *= nSkillMult;
                    break;

                case 1:
                    if(m_Player[nMyNum].m_MkCk[5] >= 3)
                        nRet *= nSkillMult;
                    break;

                case 2:
                    if(m_Player[nMyNum].GetCardCount(5) >= 5)
                        nRet *= nSkillMult;
                    break;

                case 3:
                    if(m_Mission[7] == 0)
                        nRet *= nSkillMult;
                    break;

                case 4:
                    if(m_Player[nMyNum].m_MkCk[3] >= 3)
                        nRet *= nSkillMult;
                    break;

                case 5:
                    if(m_Player[nMyNum].m_MkCk[2] >= 3)
                        nRet *= nSkillMult;
                    break;
            }
        }
        return nRet;
    }

    /**
     * Only player 0 gets a booster multiplier; anyone else gets 1.
     */
    private int CheckBoosterJocboMulty(int nMyNum)
    {
        int nRet = 1;
        if(nMyNum == 0)
            nRet = CheckBoosterJocboSuccess(Applet.itemBox.GetBoosterCheck(0), nMyNum);
        return nRet;
    }

	///////////////////////////////////////////////////////////
	/**
	 * Returns the booster multiplier from ItemBox.JOCBO_SKILL_MULTY when the skill player's
	 * holding meets that skill's condition, otherwise 1. Kinds 1 to 4 need at least 3 in m_MkCk[5
	 * - kind], and kind 5 needs 5 cards of type 5. Any other kind yields 1.
	 */
	private int CheckBoosterJocboSuccess(int skillKind, int skillPlayer)
    {
        int mul=1;
        switch (skillKind)
        {
            case 1: if (m_Player[skillPlayer].m_MkCk[5] >= 3) return ItemBox.JOCBO_SKILL_MULTY[skillKind]*mul; break;
            case 2: if (m_Player[skillPlayer].m_MkCk[4] >= 3) return ItemBox.JOCBO_SKILL_MULTY[skillKind]*mul; break;
            case 3: if (m_Player[skillPlayer].m_MkCk[3] >= 3) return ItemBox.JOCBO_SKILL_MULTY[skillKind]*mul; break;
            case 4: if (m_Player[skillPlayer].m_MkCk[2] >= 3) return ItemBox.JOCBO_SKILL_MULTY[skillKind]*mul; break;
            case 5: if (m_Player[skillPlayer].GetCardCount(5) >= 5) return ItemBox.JOCBO_SKILL_MULTY[skillKind]*mul; break;
        }
        return 1*mul;
    }
	public void SetHeroMulty(int multy)
    {
        heroMultyNum=multy;
    }
    public void CheckUpdateHeroMulty()
    {
        // The hero multiplier is the product of the stage, skill and booster factors. For example,
        // 2 * 1 * 3 gives 6.
        int multy=stageMulty * CheckCurPlayerSkillMulty(0) * CheckBoosterJocboMulty(0);
        // The change tick and sound fire only when the product actually changes, so calling this
        // every frame is silent while the value holds.
        if (heroMultyNum!=multy) {
            heroMultyNum=multy;
            // Shows the change highlight for 20 ticks.
            heroMultyChangeTick=2*10;
            Sound.SetEf(20);
        }
    }

    ////////////////////////////

	public void PY_DrawEatCard(int nPyNum, int nCardY)
	{
		GamePlayer py = m_Player[nPyNum];
		int eyeCnt = py.GetCardCount(5);
		int eye, marongi;
		int valShake = 0;
		int valMyeongNum = 0;
		int valEmergency = 0;
		long valColor = 0;

		if (eyeCnt > 0) {
			int cardPosX = EAT_CARD_OFF_X[0];
			int cardGap = EAT_CARD_INIT_GAP_X[0];
			// Beyond the shrink count the cards are squeezed into the fixed width. For example, 3
			// cards give 150 / 4 = 37 px per step instead of 50.
			if (eyeCnt > EAT_CARD_SHRINK_CNT[0]) {
				cardGap = (int)EAT_CARD_OFF_WIDTH[0] / (eyeCnt + 1);
			}
			int cardPosY = EAT_CARD_GAP_Y;
			int color = 0;
			cardPosY += nCardY;
			// The emergency state is shown only when exactly two of these cards are held. Above 11
			// the cards shake, 1 to 11 means a dimmed countdown, and a negative value means a
			// fading release effect.
			if (eyeCnt == 2 && py.m_Emergency[4] != 0) {
				valEmergency = py.m_Emergency[4];
				if (valEmergency > 11) {
					// The shake offset runs 0..64 in a triangle wave over 16 ticks.
					valShake = cons.ABS(8 - tick % 16) << 3;
					valColor = 0xffff0000;
					color = 2;
				} else if (valEmergency > 0) {
					valMyeongNum = valEmergency;
					valColor = 0xffff0000;
					color = 4;
				} else if (valEmergency < 0) {
					// Negative states map to numbers above 8. For example, -3 gives 11.
					valMyeongNum = 8 - valEmergency;
					valColor = 0xffff0000;
					color = 5;
				} else {
					color = 0;
				}
			}
			// The value 100 marks the end of the filled slots, so the loop stops at the first
			// empty entry or after 5 cards.
			for (int i = 0; i < 5 && (eye = py.m_GetCard_gwang[i]) != 100; i++) {
				DrawEatedCard(cardPosX, cardPosY, eye, color, valShake, valColor, valMyeongNum);
				if (color == 4) {
					PixelOp.set(Applet.gPixelOp, 2, 80, 0xffffffff);
					Graph.FillRect_Ex(cardPosX, cardPosY, 72, 108, 0, 0, 0, Applet.gPixelOp);
				} else if (color == 5) {
					// The alpha grows as the state goes more negative, for example -3 gives 90.
					// The image scale (valEmergency + 8) >> 1 gives 2 for -3.
					PixelOp.set(Applet.gPixelOp, 2, -valEmergency*30, 0xffffffff);
					Graph.DrawImage(imgEff_spc_emergency_free, cardPosX + 36, cardPosY + 54, valEmergency+8>>1, 0, 0, 1, 1, 0, Applet.gPixelOp );
				}
				cardPosX += cardGap;
			}
		}
		if ((marongi=py.GetCardCount(6)) > 0) {
			int cardPosX = EAT_CARD_OFF_X[1];
			int color = 0;
			int marongiPosY=nCardY;
			int cardGap = EAT_CARD_INIT_GAP_X[1];
			if (marongi > EAT_CARD_SHRINK_CNT[1]) {
				cardGap = (int) EAT_CARD_OFF_WIDTH[1] / (marongi + 1);
			}
			if (py.GetCardCount(0) == 2 && py.m_Emergency[0] != 0) {
				valEmergency = py.m_Emergency[0];
				if (valEmergency > 11) {
					valShake = cons.ABS(8 - tick % 16) << 3;
					valColor = 255 << 16;
					color = 2;
				} else if (valEmergency > 0) {
					valMyeongNum = valEmergency;
					// In countdown or release states the row is moved 144 px toward the screen
					// centre: up for player 0 and down for the opponent.
					marongiPosY = (nPyNum == 0 ? marongiPosY - 144 : marongiPosY + 144);
					valColor = 255 << 16;
					color = 4;
				} else if (valEmergency < 0) {
					valMyeongNum = 8 - valEmergency;
					marongiPosY = (nPyNum == 0 ? marongiPosY - 144 : marongiPosY + 144);
					valColor = 255 << 16;
					color = 5;
				}
			}
			for (int i = 0; i < 9 && (marongi = py.m_Sort_GetCard_10[i]) != 100; i++) {
				// Only cards whose CardValue is 11 carry the emergency look. The rest of the row
				// draws plain.
				if (CardValue[marongi] != 11)
					DrawEatedCard(cardPosX, marongiPosY, marongi, 0, 0, 0L, 0L);
				else {
					DrawEatedCard(cardPosX, marongiPosY, marongi, color, valShake, valColor, valMyeongNum);
					if (color == 4) {
						PixelOp.set(Applet.gPixelOp, 2, 80, 0xffffffff);
						Graph.FillRect_Ex(cardPosX, marongiPosY, 72, 108, 0, 0, 0, Applet.gPixelOp);
					} else if (color == 5) {
						PixelOp.set(Applet.gPixelOp, 2, -valEmergency*30, 0L);
						Graph.DrawImage(imgEff_spc_emergency_free, cardPosX + 36, marongiPosY + 54, valEmergency+8>>1, 0, 0, 1, 1, 0, Applet.gPixelOp);
					}
				}

				cardPosX += cardGap;
			}

		}
		int peeCnt = py.GetPeeCardCount();
		if (peeCnt > 0) {
            int cardGap=0;
			int cardPosX = EAT_CARD_OFF_X[3];
			int cardPosY = nCardY;
			cardGap = EAT_CARD_INIT_GAP_X[3];
			if (peeCnt > (int)EAT_CARD_SHRINK_CNT[3]) {
				// Pee cards fill two rows, so the gap is based on half the count. For example, 12
				// cards give 200 / 7 = 28 px, and the second row starts at index 6.
				cardGap = (int)EAT_CARD_OFF_WIDTH[3] / ((peeCnt >> 1) + 1);
			}
			for (int i = 0; i < 28 && (marongi = py.m_GetCard_pee[i]) != 100; i++) {
				// pee cards wrap onto a second row
				if (peeCnt <= EAT_CARD_SHRINK_CNT[3]) {
					// With up to 8 cards the gap stays at 50 and the row always breaks after 4
					// cards.
					if (i == EAT_CARD_SHRINK_CNT[3] >> 1) {
						cardPosX = EAT_CARD_OFF_X[3];
						cardPosY += EAT_CARD_GAP_Y;
					}
				} else if (i == (peeCnt >> 1)) {
					cardPosX = EAT_CARD_OFF_X[3];
					cardPosY += EAT_CARD_GAP_Y;
				}
				DrawEatedCard(cardPosX, cardPosY, marongi, 0, 0, 0L, 0L);
				cardPosX += cardGap;
			}
			// After the loop cardPosX is one gap past the last card. Stepping back and adding the
			// 72 px card width places the count box at that card's right edge.
			DrawEatCardRectNum(cardPosX - cardGap + 72, cardPosY, py.GetCardCount(8), py.uiNumberChange[6]);
            if(nPyNum==0){
                // The defence icon is drawn only on the local player's side. Above 24 ticks it
                // pulses in brightness, below 10 it fades out, and in between it draws unmodified.
                if(skillDefenceTick>0){
                    if(skillDefenceTick>24){
                        PixelOp.set(Applet.gPixelOp, 4, (8-cons.ABS(32-skillDefenceTick))*30, 0xffffffff);
                    } else if(skillDefenceTick<10){
                        PixelOp.set(Applet.gPixelOp, 1, skillDefenceTick*25, 0xff000000);
                    } else Applet.gPixelOp.kind=0;
                    // The icon is centred over the first row: half the pee count times the gap.
                    Graph.DrawImage(imgSkillDefence, EAT_CARD_OFF_X[3]+(cardGap*peeCnt>>1), nCardY+20-50, 0,0,0,1,1,0, Applet.gPixelOp);
                }
            }
		}
		int ttiCnt = py.GetCardCount(7);
		if (ttiCnt > 0) {
			int k;
			int cardPosX = EAT_CARD_OFF_X[2];
			int color1 = 0, color2 = 0, color3 = 0;
			int emergency1 = 0, emergency2 = 0, emergency3 = 0;
			int cardGap = EAT_CARD_INIT_GAP_X[2];
			if (ttiCnt > EAT_CARD_SHRINK_CNT[2]) {
				cardGap = (int)EAT_CARD_OFF_WIDTH[2] / (ttiCnt + 1);
			}

			int cardPosY = EAT_CARD_GAP_Y;
			cardPosY += nCardY;
			// Each of the three card groups can hold its own emergency state. Every countdown or
			// release state found moves the whole row a further 144 px, and valMyeongNum keeps the
			// last one set.
			if (py.GetCardCount(1) == 2 && py.m_Emergency[1] != 0) {
				emergency1 = py.m_Emergency[1];
				if (emergency1 < 0) {
					valMyeongNum = 8 - emergency1;
					if (nPyNum == 0)
						cardPosY -= 144;
					else
						cardPosY += 144;
					color1 = -1;
				} else if ((emergency1 > 0) && (emergency1 <= 11)) {
					if (nPyNum == 0)
						cardPosY -= 144;
					else
						cardPosY += 144;
					valMyeongNum = emergency1;
					color1 = 1;
				} else
					color1 = 2;
			}
			if (py.GetCardCount(2) == 2 && py.m_Emergency[2] != 0) {
				emergency2 = py.m_Emergency[2];
				if (emergency2 < 0) {
					valMyeongNum = 8 - emergency2;
					if (nPyNum == 0)
						cardPosY -= 144;
					else
						cardPosY += 144;
					color2 = -1;
				} else if ((emergency2 > 0) && (emergency2 <= 11)) {
					if (nPyNum == 0)
						cardPosY -= 144;
					else
						cardPosY += 144;
					valMyeongNum = emergency2;
					color2 = 1;
				} else
					color2 = 2;
			}
			if (py.GetCardCount(3) == 2 && py.m_Emergency[3] != 0) {
				emergency3 = py.m_Emergency[3];
				if (emergency3 < 0) {
					valMyeongNum = 8 - emergency3;
					if (nPyNum == 0)
						cardPosY -= 144;
					else
						cardPosY += 144;
					color3 = -1;
				} else if ((emergency3 > 0) && (emergency3 <= 11)) {
					if (nPyNum == 0)
						cardPosY -= 144;
					else
						cardPosY += 144;
					valMyeongNum = emergency3;
					color3 = 1;
				} else
					color3 = 2;
			}
			valShake = cons.ABS(8 - tick % 16) << 3;
			for (int i = 0; i < 10 && (marongi = py.m_Sort_GetCard_tti[i]) != 100; i++) {
				k = 0;
				// Card values 8, 7 and 6 pair with states 1, 2 and 3. A state of 2 (value above
				// 11) only shakes and gets no overlay, because k stays 0.
				if ((CardValue[marongi] == 8) && color1 != 0) {
					DrawEatedCard(cardPosX, cardPosY, marongi, 2, valShake, -256, valMyeongNum);
					if (color1 != 2) {
						valEmergency = emergency1;
						k = 1;
					}
				} else if ((CardValue[marongi] == 7) && color2 != 0) {
					DrawEatedCard(cardPosX, cardPosY, marongi, 2, valShake, -256, valMyeongNum);
					if (color2 != 2) {
						valEmergency = emergency2;
						k = 1;
					}
				} else if ((CardValue[marongi] == 6) && color3 != 0) {
					DrawEatedCard(cardPosX, cardPosY, marongi, 2, valShake, -256, valMyeongNum);
					if (color3 != 2) {
						valEmergency = emergency3;
						k = 1;
					}
				} else
					DrawEatedCard(cardPosX, cardPosY, marongi, 0, 0, 0L, 0L);
				if (k > 0) {
					if (valEmergency > 0) {
						PixelOp.set(Applet.gPixelOp, 2, 80, 0xffffffff);
						Graph.FillRect_Ex(cardPosX, cardPosY, 72, 108, 0, 0, 0, Applet.gPixelOp);
					} else {
						PixelOp.set(Applet.gPixelOp, 2, -valEmergency*30, 0L);
						Graph.DrawImage(imgEff_spc_emergency_free, cardPosX + 36, cardPosY + 54, valEmergency+8>>1, 0, 0, 1, 1, 0, Applet.gPixelOp);
					}
				}
				cardPosX += cardGap;
			}
		}
	}
	/**
	 * Player 0 is always drawn here whatever nPyNum is. The face-up two-row hand is used only on
	 * its own turn in the listed play states, otherwise it falls through to the back-card strip.
	 */
	public void PY_DrawMyCard(int nPyNum, int nShake)
	{
		int tempX, carPosY;
		int cardGapX, miniMulX, k, bInhand;
		byte card, m;
		GamePlayer py;
		py = m_Player[0];
		this.pPy = py;
		PY_DrawEatCard(0, QY[7] + 48);
		if (viewEatCard != 1) {
			tempX = hasCardPosX + 58;
			carPosY = hasCardPosY + 87 + nShake;
			cardGapX = CARD_GAP_X + 116;
			bInhand = 0;
			// the hand is shown face up only in these states of the own turn
			if (m_CurPlayer == 0) {
				switch (m_PlayState) {
					case 15:
					case 16:
					case 17:
					case 18:
					case 19:
					case 20:
					case 21:
					case 22:
					case 24:
					case 25:
					case 26:
					case 51:
					case 103:
					case 104:
					case 105:
						bInhand = 1;
						break;
				}
			}
			if (bInhand == 1) {
				for (int i = 0; i < 10; i++) {
					// cards from the seventh on go to the upper row, right to left
					if (i == 6) {
						carPosY -= 174;
						tempX -= cardGapX;
						cardGapX = cardGapX * -1;
					}
					if (py.m_TFCard[i] == 0 && (card = py.m_MyCard[i]) != 100) {
						int bMatchCard = 0;
						// Codes under 48 are regular cards. A corner mark is drawn when a floor
						// stack's top card shares the month, that is, the same card / 4.
						if (card < 48) {
							for (k = 0; k < 12; k++) {
								if ((m_BCard[k].backCard[0].card / 4) == (card / 4)) {
									bMatchCard = 1;
									break;
								}
							}
						}
						m = py.NumCard[i];
						// A card flagged 4 is drawn highlighted unless three or more of its family
						// are already in hand, in which case the flag is dropped.
						if (m == 4) {
							if (py.CountFamilyCardMyCard(card) >= 3) {
								m = 0;
							}
						}
						int tempY = carPosY + myCardBottomOffset;
						DrawBigCard(tempX, tempY, 0, card, m != 4 ? 0 : 1, 0, 0L, 0L, false);
						if (bMatchCard == 1) {
							Graph.DrawImage(imgIcon_cornerMark, tempX - 58 -1, tempY - 87, 0, 0, 0, 0, 0, 0, null);
						}
						miniMulX = CheckMissionCard(card);
						if (miniMulX > 0) {
							// Bit 0x02 of the mission result alone shows the mission icon.
							if ((miniMulX & 0x02) != 0) {
								Graph.DrawImage(imgIcon_mission, tempX + 58, tempY - 87, 0, 0, 0, 2, 0, 0, null);
							}
						}
					}
					tempX += cardGapX;
				}
				return;
			}
		}
		tempX = hasCardPosX + 48;
		carPosY = hasCardPosY + 87 + 15 + nShake;
		cardGapX = CARD_GAP_X + 96;
		// With more than 7 cards the backs are spread over the fixed range. For example, 10 cards
		// give (720 - 40) / 10 = 68 px.
		if (py.m_CardCount > 7)
			cardGapX = (BLANKET_RANGE_X - 40) / py.m_CardCount;
		for (int i = 0; i < 10; i++) {
			if ((card = py.m_MyCard[i]) != 100 && py.m_TFCard[i] == 0) {
				m = py.NumCard[i];
				DrawBackCard(tempX, carPosY, 0, card, 0, 0, 0L, 0L, false);
				miniMulX = CheckMissionCard(card);
				if (miniMulX > 0) {
					if ((miniMulX & 0x02) != 0) {
						Graph.DrawImage(imgIcon_mission, tempX + 48, carPosY - 72, 0, 0, 0, 2, 0, 0, null);
					}
				}
			}
			tempX += cardGapX;
		}
	}

	public void PY_DrawComHasCard(int startX, int startY, int cnt, int anim) {
		int gap, xPos;
		// The card sheet has 8 cells per row, each 116x174, so index 53 maps to column 5 and row
		// 6, giving dx 580 and dy 1044.
		int dx = cardImgIdx[53] % 8 * 116;
		int dy = cardImgIdx[53] / 8 * 174;

		xPos = CARD_START_X + 58;
		gap = CARD_GAP_X + 116;

		if (m_Player[1].m_CardCount > 7) {
			// Past 7 cards the hand is squeezed into the blanket width minus 40. For example, 9
			// cards give a gap of (720-40)/9 = 75 instead of 117.
			gap = (BLANKET_RANGE_X - 40) / m_Player[1].m_CardCount;
		}
		// When it is not the computer's turn, only the top deck card is drawn, at the same stack
		// offset BC_DrawBackObject uses.
		if (m_CurPlayer != 1 && this.gameProStep != 0) {
			if (cnt > 0) {
				int off_x;
				// The offset follows the deck height, so it matches the top of the stack. For
				// example, with m_CardCur at 20 the offset is 20.
				off_x = (60 - m_CardCur) / 2;
				DrawBackCard(dumy_x - off_x + 1, startY + dumy_y - off_x + 1, 0, m_GameCard[m_CardCur], 0, 0, 0L, 0L,
						false);
			}
			return;
		}

		// visible height of the computer's hand cards
		int copy_y = 0;
		if (this.gameProStep == 0) {
			copy_y = 10;
		} else {
			switch (m_PlayState) {
			case 14:
				copy_y = 6;
				break;
			case 13:
				copy_y = 3;
				break;
			default:
				copy_y = 9;
				break;
			}

		}
		// This moves the source to the bottom copy_y pixels of the cell, so only a thin strip of
		// each card back shows.
		dy += (174 - copy_y);

		if (gameProStep == 0) {
			// Here the x position advances only for occupied slots (card not 100), so the hand
			// closes up around gaps.
			for (int i = 0; i < 10; i++) {
				if (m_Player[1].m_MyCard[i] != 100) {
					if (m_Player[1].m_TFCard[i] == 0) {
						Graph.DrawImagePart(Applet.imgMyCard, xPos, startY + QY[0] - 18 + copy_y, 116, copy_y, dx, dy,
								0, 0, 0, 1, 0, 0, null);
					}
					xPos += gap;
				}
			}
		} else {
			switch (m_PlayState) {
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 24:
			case 25:
				PixelOp.set(Applet.gPixelOp, 1, 160, 0xff000000);
				Graph.FillRect_Ex(0, startY + QY[0] - 3, Graph.lcd_w, 12, 0, 0, 0, Applet.gPixelOp);

				// Here qq advances for every slot, empty or not, so each card keeps a fixed slot
				// position. The raised card below relies on this, since it uses m_SelC * gap.
				for (int r = 0, qq = xPos; r < 10; r++, qq += gap) {
					// The selected card is skipped here so it can be drawn once, raised and 4
					// pixels taller, after the others.
					if (r != m_Player[1].m_SelC) {
						if (m_Player[1].m_TFCard[r] == 0 && m_Player[1].m_MyCard[r] != 100)
							Graph.DrawImagePart(Applet.imgMyCard, qq, startY + QY[0] - 3, 116, copy_y, dx, dy, 0, 0, 0,
									1, 0, 0, null);
					}
				}
				// the selected card is drawn raised
				if (m_Player[1].m_SelC != 10 && m_Player[1].m_MyCard[m_Player[1].m_SelC] != 100
						&& m_Player[1].m_TFCard[m_Player[1].m_SelC] == 0)
					Graph.DrawImagePart(Applet.imgMyCard, CARD_START_X + 58 + m_Player[1].m_SelC * gap,
							startY + QY[0] + -3 + copy_y, 116, copy_y + 4, dx, dy - 3, 0, 0, 0, 1, 0, 0, null);
				break;
			default:
				break;
			}
		}
	}

	public void PY_DrawComCard(int startX, int startY) {
		PY_DrawEatCard(1, QY[6] + 50);
		PY_DrawComHasCard(startX, startY, 0, 0);
	}

	public void BC_DrawBack(int startX, int startY) {
		DrawMissionUi(startX, startY, tick);

		if (m_CurrentPro != 60 && m_Mission[9] != 0) {
			Applet.DrawImageScaleByMoveTick(imgBtnItem, dumy_x, startY + dumy_y + 150, 0, 0, 0, 1, 1, 0, null, 12, 0, 0,
					0);
		}

	}

	public void BC_DrawUi(int startX, int startY) {
		int uiAlphaLevel = 0;

		if (heroMultyNum > 1) {
			Applet.gPixelOp.kind = 0;
			if (heroMultyChangeTick > 0) {
				if (heroMultyChangeTick > 10) {
					PixelOp.set(Applet.gPixelOp, 4, 200, 0xffffffff);
				} else {
					// The alpha fades by 20 per tick, so at tick 10 it reaches 200, which matches
					// the steady level used above 10.
					uiAlphaLevel = heroMultyChangeTick * 20;
					PixelOp.set(Applet.gPixelOp, 4, uiAlphaLevel, 0xffffffff);
				}
			}
			// Two-digit multipliers shift 10 pixels further left so the number stays centred.
			if (heroMultyNum < 10) {
				Graph.DrawImage(imgNumUerMulty, dumy_x - 6, startY + dumy_y - 100, 10, 0, 0, 2, 2, 0, Applet.gPixelOp);
				Graph.DrawNum_Ex(imgNumUerMulty, dumy_x - 6, startY + dumy_y - 100, 0, heroMultyNum, 0, 2,
						100, 100, -1, false, 0, Applet.gPixelOp);
			} else {
				Graph.DrawImage(imgNumUerMulty, dumy_x - 16, startY + dumy_y - 100, 10, 0, 0, 2, 2, 0, Applet.gPixelOp);
				Graph.DrawNum_Ex(imgNumUerMulty, dumy_x - 16, startY + dumy_y - 100, 0, heroMultyNum, 0, 2,
						100, 100, -1, false, 0, Applet.gPixelOp);
			}
		}

		int dx = startX - 275, dy;
		dy = QY[7] + 62;
		Applet.DrawPictureShrink(dx, startY + dy,
				((Applet.playMode == 1) ? (CharacterManager.curWomanIndex + 1) : 0), CharacterManager.charControlHero.charX
						+ CharacterManager.charControlHero.offsetX + CharacterManager.charControlHero.shake_x,
				CharacterManager.charControlHero.charY + CharacterManager.charControlHero.offsetY
						+ CharacterManager.charControlHero.shake_y, (m_Winner == 0) ? 0 : 1,
				(m_CurrentPro == 60) && m_Pro_runState != 2 ? m_pro_tick : 0, true);
		dy = QY[6] + 65;
		Applet.DrawPictureShrink(dx, startY + dy, CharacterManager.curNpcFigure, CharacterManager.charControlEne.charX
				+ CharacterManager.charControlEne.offsetX + CharacterManager.charControlEne.shake_x,
				CharacterManager.charControlEne.charY + CharacterManager.charControlEne.offsetY
						+ CharacterManager.charControlEne.shake_y, (m_Winner == 1) ? 0 : 1,
				(m_CurrentPro == 60) && m_Pro_runState != 2 ? m_pro_tick : 0,
				true);

		if (CharacterManager.defaultHeroData.CountCostumeBuyWoman() > 0) {
			dx = startX - 333;
			int firstPosY, gap_pos_y;
			if (CharacterManager.defaultHeroData.CountCostumeBuyWoman() < 6) {
				firstPosY = startY + QY[7] + 105;
				gap_pos_y = 23;
			} else {
				firstPosY = startY + QY[7] + 106;
				gap_pos_y = 22;
			}

			dy = firstPosY;

			for (int i = 0; i < 6; i++) {
				int tm = CharacterManager.defaultHeroData.GetCostumeOrder(i);
				if (tm > 0) {
					// A multiplier of 1 or less draws the icon in its dim frame with no number.
					if (CheckCurPlayerSkillMulty(i, 0) <= 1) {
						Graph.DrawImage(Applet.imgHeroSkillIcon, dx, dy, i, 1, 0, 1, 1, 0, null);// DrawImageCenter
					} else {
						Graph.DrawImage(Applet.imgHeroSkillIcon, dx, dy, i, 0, 0, 1, 1, 0, null);// DrawImageCenter
						Graph.DrawImage(Applet.imgHeroSkillNumber, dx + 23, dy, 10, 0, 0, 2, 1, 0, null);

						// The order value is clamped to 6, the highest index read from
						// WOMAN_SKILL_MULTY here.
						if (tm >= 6) {
							tm = 6;
						}
						Graph.DrawImage(Applet.imgHeroSkillNumber, dx + 21, dy,
								CharacterManager.WOMAN_SKILL_MULTY[tm], 0, 0, 0, 1, 0, null);
					}// end else
					dy -= gap_pos_y;
				}
			}
		}

		// -- operation section
		dy = startY + QY[7] - 22;
		int itemCode = Applet.itemBox.GetBoosterCheck(0);
		// Only booster codes 1 to 5 have a name and success check. Any other value sets the level
		// to 1, which hides the aura number.
		if (itemCode > 0 && itemCode < 6) {
			Graph.DrawImage(Applet.imgMarkSkin, startX - 300, dy, 0, 1, 0, 1, 1, 0, null);

			Applet.DrawOutlineString(startX - 355, dy + 1, 0, 1, 0xffffffff, 0xff000000,
					ItemBox.JOCBO_SKILL_NAME[itemCode], 2, 3);

			uiAlphaLevel = CheckBoosterJocboSuccess(itemCode, 0);
			if (uiAlphaLevel > 1) {
				Graph.DrawImage(Applet.imgSignSuccess, startX - 300 + 60, dy + 1, 0, 0, 0, 1, 1, 0, null);
			}
		} else {
			uiAlphaLevel = 1;
		}

		if (uiAlphaLevel > 1) {
			Graph.DrawImage(Applet.imgNumber_Aura, startX - 300 + 100, startY + QY[7] - 20, 10, 0, 0, 2, 1, 0, null);
			Graph.DrawNum(Applet.imgNumber_Aura, startX - 300 + 100, startY + QY[7] - 20, 0, uiAlphaLevel, 0, 1,
					-5, false);
		}

		dy = startY + QY[7] + 18;
		Applet.tempString = Applet.ConvertMoneyString(CharacterManager.defaultHeroData.GetMoney(), 1);
		Applet.DrawOutlineString(startX + 330 - m_Player[0].gameData.money_change_tick, dy, 2, 1, 0xffb5f2f0,
				0xff000000, Applet.tempString, 2, 3); // 현재유저잔액

		if (m_Player[0].m_ShakeCnt > 0) {
			Graph.DrawImage(imgIconGsb, startX - 240 + 80, dy, 1, 0, 0, 0, 1, 0, null);
			Graph.DrawImage(imgNumGsb, startX - 207 + 80, dy, m_Player[0].m_ShakeCnt, 0, 0, 1, 1, 0, null);
		}
		if (m_Player[0].m_PeeCnt > 0) {
			Graph.DrawImage(imgIconGsb, startX - 198 + 80, dy, 2, 0, 0, 0, 1, 0, null);
			Graph.DrawImage(imgNumGsb, startX - 162 + 80, dy, m_Player[0].m_PeeCnt, 0, 0, 1, 1, 0, null);
		}

		// ===== COM
		dy = startY + QY[6] + 20;
		Applet.tempString = Applet.ConvertMoneyString(m_Player[1].gameData.GetMoney(), 1);
		Applet.DrawOutlineString(startX + 330 - m_Player[1].gameData.money_change_tick, dy, 2, 1, 0xffb5f2f0,
				0xff000000, Applet.tempString, 2, 3); // 현재컴터잔액

		if (m_Player[1].m_ShakeCnt > 0) {
			Graph.DrawImage(imgIconGsb, startX - 240 + 80, dy, 1, 0, 0, 0, 1, 0, null);
			Graph.DrawImage(imgNumGsb, startX - 207 + 80, dy, m_Player[1].m_ShakeCnt, 0, 0, 1, 1, 0, null);
		}
		if (m_Player[1].m_PeeCnt > 0) {
			Graph.DrawImage(imgIconGsb, startX - 198 + 80, dy, 2, 0, 0, 0, 1, 0, null);
			Graph.DrawImage(imgNumGsb, startX - 162 + 80, dy, m_Player[1].m_PeeCnt, 0, 0, 1, 1, 0, null);
		}

		if (m_Player[0].m_VScore > 0 || m_Player[0].m_GoCnt > 0) {
			dy = startY + QY[7] - 23;
			Graph.DrawImage(imgScoreFrame, startX, dy, 0, 0, 0, 1, 1, 0, null);
			if (m_Player[0].m_GoCnt > 0) {
				Graph.DrawImage(imgIconGsb, startX + 295 - 302, dy, 0, 0, 0, 2, 1, 0, null);
				Graph.DrawImage(imgNumGsb, startX + 261 - 302, dy, m_Player[0].m_GoCnt, 0, 0, 1, 1, 0, null);
			}
			Graph.DrawImage(imgNumScore, startX + 332 - 302, dy, 10, 0, 0, 0, 1, 0, null);

			// The score is lifted 8 pixels per uiNumberChange step to give a rolling digit effect.
			Graph.DrawNum(imgNumScore, startX + 330 - 302, dy - (m_Player[0].uiNumberChange[0] << 3), 0,
					m_Player[0].m_VScore, 2, 1, 0, false);

		}

		if (m_Player[1].m_VScore > 0 || m_Player[1].m_GoCnt > 0) {
			dy = startY + QY[1] + 18;
			Graph.DrawImage(imgScoreFrame, startX, dy, 0, 1, 0, 1, 1, 0, null);

			if (m_Player[1].m_GoCnt > 0) {
				Graph.DrawImage(imgIconGsb, startX + 295 - 302, dy, 0, 0, 0, 2, 1, 0, null);
				Graph.DrawImage(imgNumGsb, startX + 261 - 302, dy, m_Player[1].m_GoCnt, 0, 0, 1, 1, 0, null);
			}
			Graph.DrawImage(imgNumScore, startX + 332 - 302, dy, 10, 0, 0, 0, 1, 0, null);
			Graph.DrawNum(imgNumScore, startX + 330 - 302, dy - (m_Player[1].uiNumberChange[0] << 3), 0,
					m_Player[1].m_VScore, 2, 1, 0, false);
		}
	}

	public void BC_DrawBackObject(int startX, int startY) {
		BACKCARD[] b_c = m_BCard;
		int x, y;
		int i, j;
		int temp;
		byte temp_b_array;
		int fxLvl;
		int fxKind;
		int edt = 0;

		// While cards are being thrown, cards in the throw buffer are left out of the main pass.
		// They are then drawn afterwards in the second loop, so they appear on top of the board.
		if (throwCardCount != 0) {
			// The outer loop is depth and the inner loop is pile, so every pile's lower card is
			// drawn before any pile's upper card.
			for (i = 0; i < 8; i++) {
				for (j = 0; j < 12; j++) {
					// A card value of 100 marks an empty slot.
					if (b_c[j].backCard[i].card == 100) {
						continue;
					}

					if ((temp = b_c[j].backCard[i].card) == 100) {
						break;
					} else {
						if (CheckInThrowCard(temp) == -1) {
							int t_x, t_y;
							t_x = b_c[j].x + b_c[j].backCard[i].off_x;
							t_y = startY + b_c[j].y + b_c[j].backCard[i].off_y;

							// cards matching the thrown one pulse while the CPU throws
							if (m_PlayState == 15 && temp < 48 && (g_BackEqualCard / 4) == (temp / 4)) {
								// This is a triangle wave over 10 ticks. Ticks 0 to 4 give 0, 2,
								// 4, 6, 8 and ticks 5 to 9 give 10, 8, 6, 4, 2.
								temp = (tick % 10) >= 5 ? ((10 - (tick % 10)) << 1) : ((tick % 10) << 1);
								fxKind = 2;
							} else {
								fxKind = 0;
							}

							if (b_c[j].backCard[i].angle == 0) {
								// When slot 2 of a pile is empty, the cards fan out 30 pixels per
								// depth instead of 10.
								int v_p = b_c[j].backCard[2].card == 100 ? (i * 30) : (i * 10);
								t_x -= v_p;
								t_y -= (i * 10);
								DrawBoardBackCard(t_x, t_y, b_c[j].backCard[i], fxKind, temp, 0xffffffff, 0, true);
								// The mission icon shows only when bit 2 of the mission result is
								// set.
								temp = CheckMissionCard(temp);
								if (temp > 0) {
									if ((temp & 2) != 0) {
										Graph.DrawImage(imgIcon_mission, t_x + 48, t_y - 72, 0, 0, 0, 2, 0, 0, null);
									}
								}
							} else {
								DrawBoardBackCard(t_x, t_y, b_c[j].backCard[i], fxKind, temp, 0xff0000ff, 0, true);
							}

						}
					}

				}
			}
			for (i = 0; i < throwCardCount; i++) {
				// The tick is a byte, so it wraps after 127.
				throwCardBuf_tick[i]++;

				j = throwCardBuf_index[i];
				temp_b_array = throwCardBuf_depth[i];
				temp = b_c[j].backCard[temp_b_array].card;
				if (temp == 100)
					continue;

				x = b_c[j].x + b_c[j].backCard[temp_b_array].off_x;
				y = startY + b_c[j].y + b_c[j].backCard[temp_b_array].off_y;

				if (m_PlayState == 15 && temp < 48 && (g_BackEqualCard / 4) == (temp / 4)) {
					temp = (tick % 10) >= 5 ? ((10 - (tick % 10)) << 1) : ((tick % 10) << 1);
					fxKind = 2;
				} else {
					fxKind = 0;
				}
				if (b_c[j].backCard[temp_b_array].angle == 0) {
					int v_p = b_c[j].backCard[2].card == 100 ? (temp_b_array * 30) : (temp_b_array * 10);
					x -= v_p;
					y -= (temp_b_array * 10);
					DrawBoardBackCard(x, y, b_c[j].backCard[temp_b_array], fxKind, temp, 0xffffffff, 0, true);
				} else {
					DrawBoardBackCard(x, y, b_c[j].backCard[temp_b_array], fxKind, temp, 0xff0000ff, 0, true);
				}
			}

		} else {
			for (i = 0; i < 8; i++) {
				for (j = 0; j < 12; j++) {
					if (b_c[j].backCard[i].card == 100) {
						continue;
					}

					if ((temp = b_c[j].backCard[i].card) == 100) {
						break;
					} else {
						int t_x, t_y;
						t_x = b_c[j].x + b_c[j].backCard[i].off_x;
						t_y = b_c[j].y + b_c[j].backCard[i].off_y;

						if (b_c[j].backCard[i].angle == 0) {
							int v_p = b_c[j].backCard[2].card == 100 ? (i * 30) : (i * 10);
							t_x -= v_p;
							t_y -= (i * 10);
						}
						DrawBoardBackCard(t_x, t_y, b_c[j].backCard[i], 0, 0, 0xffffffff, 0, true);
						temp = CheckMissionCard(temp);
						if (temp > 0) {
							if ((temp & 2) != 0) {
								Graph.DrawImage(imgIcon_mission, t_x + 48, t_y - 72, 0, 0, 0, 2, 0, 0, null);
							}
						}
					}

				}
			}
		}

		if (m_CardCur < cardMaxCount) {

			// thickness of the remaining deck stack
			fxLvl = (60 - m_CardCur) / 2;

			for (i = 0; i < fxLvl; i++) {
				edt = i * 10 + 60;

				// The red channel starts at 60, rises 10 per line, and is clamped at 130.
				Graph.SetColor3((edt > 130 ? 130 : edt), 10, 10);
				Graph.DrawLine(dumy_x - i + 48, startY + dumy_y - i - 72 + 2, dumy_x - i + 48, startY + dumy_y - i
						+ 72);
				Graph.DrawLine(dumy_x - i - 48 + 2, startY + dumy_y - i + 72, dumy_x - i + 48, startY + dumy_y - i
						+ 72);
			}

			// After the loop, i equals fxLvl, so the deck back sits on top of the last stack line.
			DrawBackCard(dumy_x - i + 2, startY + dumy_y - i + 2, 0, 53, 0, 0, 0, 0, false);
			// This extra face-up draw only happens on the player's turn during state 15, while the
			// stackCardTurnView item is active.
			if (Applet.itemBox.stackCardTurnView > 0 && m_CurPlayer == 0 && m_PlayState == 15) {
				DrawBackCard(dumy_x - i + 1, startY + dumy_y - i + 1, 0, m_GameCard[m_CardCur], 1, 15, 0, 0, false);
			}
		} else {
			m_CardCur = m_CardCur;
		}

	}

    // stored packed with ClbUtil.PackValueCipher
    /**
     * Each deck slot holds a card code. This code treats code / 4 as the card's group and treats
     * codes 48 to 51 as a special set.
     */
    
    // 카드 스택 카드수

    public int GetAiLevel() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, aiLevel);
    }

    public void SetAiLevel(int val) {
        aiLevel = ClbUtil.PackValueCipher(Applet.testValue, val);
    }

    public int GetAiSection() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, aiSection);
    }

    public void SetAiSection(int val) {
        aiSection = ClbUtil.PackValueCipher(Applet.testValue, val);
    }

    public void InitAiData() {
        uluck_max = 0;
        ai_userBakSkipStage = 0;
        ai_comKissCnt = 0;
        ai_comServiceChangeCnt = 0;
    }

    public void InitAiStage() {
        if (Applet.itemBox.GetCheckItemReplay() != 1) {
            if (straightLose > 0) {
                // Each straight loss adds 4 to uluck_max, plus a random amount scaled by player
                // 1's go count. A stage without a straight loss lowers it by 5, with a floor of
                // -5.
                uluck_max += (straightLose * 4);
                uluck_max += ClbUtil.Rand_2(m_Player[1].m_GoCnt, m_Player[1].m_GoCnt * 3);
            } else {
                uluck_max -= 5;
                if (uluck_max < -5) {
                    uluck_max = -5;
                }
            }
            ai_comServiceChangeCnt = 0;
            ai_comBeforeTurnCard = -1;
            // These cooldowns count down by one per stage and never go below 0. The turn-mix
            // routine sets them.
            if (ai_userBakSkipStage > 0) {
                ai_userBakSkipStage--;
            }
            if (ai_comKissCnt > 0) {
                ai_comKissCnt--;
            }
        }
    }

    public int PY_LuckyStageInit(int stage) {
        int y;
        int num_service2;
        int service_choice;
        // During a replay nothing is changed: no level or section is stored and no AI counters
        // move.
        if (Applet.itemBox.GetCheckItemReplay() == 1) {
            return 0;
        }
        GamePlayer gamePlayer = m_Player[0];
        GamePlayer gamePlayer2 = m_Player[1];
        if (stage < 0) {
            // A negative stage is derived from Applet.GetCDataIndex2(0) scaled to a 0–100 range
            // using integer division. For example, an index of 153 gives 15300 / 510 = 30, which
            // puts the game in section 3.
            stage = (Applet.GetCDataIndex2(0) * 100) / 510;
        }
        // Sections split the stage into bands: 0–9 is section 0, 10–19 is 1, 20–29 is 2, and 30
        // and above is 3. Stages below 0 can only reach this point when passed in explicitly, and
        // they also fall into section 0.
        if (stage < 10) {
            y = 0;
        } else if (stage < 20) {
            y = 1;
        } else if (stage < 30) {
            y = 2;
        } else {
            y = 3;
        }
        SetAiLevel(stage);
        SetAiSection(y);
        InitAiStage();
        // Section 3 still stores the level and section and runs InitAiStage, but it leaves the
        // deck unchanged and returns 0.
        if (y == 3) {
            return 0;
        }
        // Section 0 always asks for at least one placement through Rand_2(1, 4). Other sections
        // use Rand(3).
        int num_choice = y == 0 ? ClbUtil.Rand_2(1, 4) : ClbUtil.Rand(3);
        int num_service = 0;
        if (y == 0) {
            num_service = 0 + 1;
        }
        // Extra service cards grow with consecutive losses but are capped at 3 - section. For
        // example, straightLose 5 in section 1 gives lose 4, which is capped to 2, so Rand(3) is
        // added.
        if (straightLose > 1) {
            int lose = straightLose - 1;
            int lose2 = 3 - y;
            if (lose > lose2) {
                lose = lose2;
            }
            num_service += ClbUtil.Rand(lose + 1);
        }
        if (num_choice > 0) {
            int service_index = 9;
            while (service_index <= 27) {
                // Only slots 9–13 and 23–27 are examined here. A card code from 48 to 51 in one of
                // them is swapped with a matching card from slots 29 to cardMaxCount-2. Because
                // every change is a swap, m_GameCard stays a permutation of the same cards.
                if (((service_index >= 9 && service_index <= 13) || (service_index >= 23 && service_index <= 27)) && m_GameCard[service_index] >= 48 && m_GameCard[service_index] < 52) {
                    if (ClbUtil.Rand(100) < 80) {
                        num_service2 = CountSpecialCardStackCard(8, 29, cardMaxCount - 2);
                        service_choice = IndexSpecialGameCardRange(29, cardMaxCount - 2, 8, ClbUtil.Rand(num_service2));
                    } else {
                        num_service2 = CountSpecialCardStackCard(6, 29, cardMaxCount - 2);
                        service_choice = IndexSpecialGameCardRange(29, cardMaxCount - 2, 6, ClbUtil.Rand(num_service2));
                    }
                    // An index of -1 means no matching card was found. The slot is then left as it
                    // is and the counter is not reduced, so the scan goes on to later slots.
                    if (service_choice != -1) {
                        byte b2 = m_GameCard[service_choice];
                        m_GameCard[service_choice] = m_GameCard[service_index];
                        m_GameCard[service_index] = b2;
                        num_choice--;
                    }
                    if (num_choice <= 0) {
                        break;
                    }
                }
                service_index++;
            }
        }
        if (num_service > 0) {
            int service_index2 = 4;
            while (service_index2 <= 27) {
                if (((service_index2 >= 4 && service_index2 <= 8) || (service_index2 >= 18 && service_index2 <= 22)) && CardValue[m_GameCard[service_index2]] == 1) {
                    if (ClbUtil.Rand(100) < 60) {
                        num_service2 = CountSpecialCardStackCard(4, 29, cardMaxCount - 2);
                        service_choice = IndexSpecialGameCardRange(29, cardMaxCount - 2, 4, ClbUtil.Rand(num_service2));
                    } else {
                        num_service2 = CountSpecialCardStackCard(5, 29, cardMaxCount - 2);
                        service_choice = IndexSpecialGameCardRange(29, cardMaxCount - 2, 5, ClbUtil.Rand(num_service2));
                    }
                    if (service_choice != -1) {
                        byte b3 = m_GameCard[service_choice];
                        m_GameCard[service_choice] = m_GameCard[service_index2];
                        m_GameCard[service_index2] = b3;
                        num_service--;
                    }
                    if (num_service <= 0) {
                        break;
                    }
                }
                service_index2++;
            }
        }
        if (m_Winner == 1) {
            int num_myCard = 0;
            for (int service_index3 = 0; service_index3 < 18; service_index3++) {
                if (((service_index3 >= 0 && service_index3 <= 3) || (service_index3 >= 14 && service_index3 <= 17)) && m_GameCard[service_index3] >= 48 && m_GameCard[service_index3] < 52) {
                    num_myCard++;
                }
            }
            // Once the winner is player 1, the total is limited to the number of 48–51 cards found
            // in slots 0–3 and 14–17, but only when more than one such card is present. For
            // example, with service 1, choice 2 and 3 cards found, the total becomes 3 + 2 = 5 and
            // is capped to 3.
            int service_tot = num_service + num_choice;
            if (num_myCard > 1) {
                service_tot += num_myCard - 1;
                if (service_tot > num_myCard) {
                    service_tot = num_myCard;
                }
            }
            if (service_tot > 0) {
                for (int service_index4 = 0; service_index4 < 18; service_index4++) {
                    if (((service_index4 >= 0 && service_index4 <= 3) || (service_index4 >= 14 && service_index4 <= 17)) && m_GameCard[service_index4] >= 48 && m_GameCard[service_index4] < 52) {
                        int service_choice2 = IndexSpecialGameCardRange(29, cardMaxCount - 2, 8, ClbUtil.Rand(CountSpecialCardStackCard(8, 29, cardMaxCount - 2)));
                        if (service_choice2 != -1) {
                            byte b4 = m_GameCard[service_choice2];
                            m_GameCard[service_choice2] = m_GameCard[service_index4];
                            m_GameCard[service_index4] = b4;
                            service_tot--;
                        }
                        if (service_tot <= 0) {
                            break;
                        }
                    }
                }
            }
        }
        // The first player's hand as it will be dealt (deck slots 4–8 and 18–22 for player 0, 9–13
        // and 23–27 for player 1) is checked. When PY_Check4Card reports true, each card of that
        // hand whose code / 4 equals that of m_ChoCard[0] is swapped out. This loop has no counter,
        // so every match is tried.
        for (int k = 0; k < 10; k++) m_Player[m_Winner].m_MyCard[k] = m_GameCard[(k < 5 ? 4 : 13) + m_Winner * 5 + k];
        if (PY_Check4Card(m_Winner, 0)) {
            int month = m_Player[m_Winner].m_ChoCard[0] / 4;
            int service_index5 = 4;
            while (true) {
                if (service_index5 >= 28) {
                    break;
                }
                if (((service_index5 - 4) % 14) / 5 == m_Winner && m_GameCard[service_index5] / 4 == month) {
                    int service_choice3 = IndexSpecialGameCardRange(29, cardMaxCount - 2, 8, ClbUtil.Rand(CountSpecialCardStackCard(8, 29, cardMaxCount - 2)));
                    if (service_choice3 != -1) {
                        byte b7 = m_GameCard[service_choice3];
                        m_GameCard[service_choice3] = m_GameCard[service_index5];
                        m_GameCard[service_index5] = b7;
                    }
                }
                service_index5++;
            }
        }
        return 1;
    }

    public int PY_DifficultyTurnMix() {
        boolean isTurnMix = false;
        if (Applet.itemBox.stackCardTurnView > 0) {
            return -1;
        }
        // This exits when fewer than four cards remain from m_CardCur. That keeps m_CardCur + 1
        // and the Rand_2 range up to cardMaxCount - 2 inside the deck. With 52 cards, m_CardCur
        // can be at most 48 past this point.
        if (m_CardCur > cardMaxCount - 4) {
            return -1;
        }
        int myAiSection = GetAiSection();
        GamePlayer gamePlayer = m_Player[1];
        GamePlayer gamePlayer2 = m_Player[0];
        if (m_CurPlayer == 1 && m_GameCard[m_CardCur] >= 48 && m_GameCard[m_CardCur] < 52) {
            // A 48–51 card drawn by player 1 right after another one is pushed to a random later
            // slot.
            if (ai_comBeforeTurnCard >= 48 && ai_comBeforeTurnCard < 52) {
                ChangeStackCardIndex(m_CardCur, ClbUtil.Rand_2(m_CardCur + 1, cardMaxCount - 2));
                ai_comBeforeTurnCard = m_GameCard[m_CardCur];
                return 1;
            }
            // At most one such swap with the next card happens per stage, because
            // ai_comServiceChangeCnt is reset only in InitAiStage.
            if (ai_comServiceChangeCnt == 0 && gamePlayer.GetServiceCardCount_MyCard(0) + gamePlayer.GetServiceCardCount(0) > myAiSection && ClbUtil.Rand(200) > GetAiLevel() + 50) {
                ChangeStackCardIndex(m_CardCur, m_CardCur + 1);
                ai_comServiceChangeCnt++;
                ai_comBeforeTurnCard = m_GameCard[m_CardCur];
                return 1;
            }
            // The card that is now on top is recorded whether or not a swap happened. The
            // consecutive-draw check above depends on this.
            ai_comBeforeTurnCard = m_GameCard[m_CardCur];
            return -1;
        }
        int myBackCnt_index = IndexFamilyCard_BackCard(m_GameCard[m_CardCur]);
        if (myBackCnt_index != -1) {
            if ((ClbUtil.Rand(100) < 30 || ai_userBakSkipStage <= 0) && GetBackCount(myBackCnt_index) == 3 && m_BCard[myBackCnt_index].backCard[0].card >> 2 != pPy.m_SelCard >> 2 && ClbUtil.Rand(8) < ai_userBakSkipStage) {
                ChangeStackCardIndex(m_CardCur, m_CardCur + 1);
                // After this swap the rule is blocked for section + 2 stages, since InitAiStage
                // lowers the count by one each stage.
                ai_userBakSkipStage = myAiSection + 2;
                isTurnMix = true;
            }
            // The extra bound m_CardCur < cardMaxCount - 3 keeps m_CardCur + 1 no greater than
            // cardMaxCount - 2 for Rand_2. This branch is skipped when the earlier rule already
            // swapped.
            if (!isTurnMix && ai_comKissCnt <= 0 && m_CardCur < cardMaxCount - 3 && GetBackCount(myBackCnt_index) == 1 && m_BCard[myBackCnt_index].backCard[0].card >> 2 == pPy.m_SelCard >> 2 && gamePlayer.m_SelCard >> 2 == m_GameCard[m_CardCur] >> 2) {
                ChangeStackCardIndex(m_CardCur, ClbUtil.Rand_2(m_CardCur + 1, cardMaxCount - 2));
                // This sets a cooldown of section + 1 stages before this rule can apply again.
                ai_comKissCnt = myAiSection + 1;
                isTurnMix = true;
            }
        }
        ai_comBeforeTurnCard = m_GameCard[m_CardCur];
        return isTurnMix ? 1 : -1;
    }

    public void DrawMissionUi(int dx, int dy, int set_pos) {
        // The guard keeps count between 1 and 4, so the division by count below can never be by
        // zero.
        if (m_Mission[8] > 0 && m_Mission[8] <= 4) {
            int space;
            // Slide-in offset: missionViewTick is clamped to 20, so the board starts 300 px
            // further left at tick 0 and reaches its resting place at tick 20.
            int dx2 = (dx - (270 + ((20 - (missionViewTick > 20 ? 20 : missionViewTick)) * 15))) + 0;
            int dy2 = dy + QY[1] + 80;
            Applet.gPixelOp.kind = 0;
            if (missionSuccessTick > 0) {
                PixelOp.set(Applet.gPixelOp, 4, missionSuccessTick * 25, -1);
            }
            Graph.DrawImage(imgMissionBoard, dx2, dy2 - 5, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
            int count = m_Mission[8];
            // Card spacing is 120 / count, capped at 76. One card gives 120, which is capped to
            // 76. Four cards give 30.
            int dir_width = 120 / count;
            if (dir_width > 76) {
                space = 76;
            } else {
                space = dir_width;
            }
            Graph.DrawImage(imgNumMission, dx2 + 30, dy2 - 60, 10, 0, 0, 0, 1, 0, null);
            Graph.DrawImage(imgNumMission, dx2 + 45, dy2 - 60, m_Mission[4], 0, 0, 0, 1, 0, null);
            // This shifts the start left by half the spread so the row is centred on dx2. For
            // example, 3 cards at spacing 40 start 20 + 20 = 40 px left. Rows of four cards are
            // shifted a further 15 px.
            int j = dx2 - ((count / 2) * (space / 2) + (count % 2) * (space / 2));
            if (count > 3) {
                j -= 15;
            }
            for (int i = 0; i < count; i++) {
                Graph.DrawImageScalePart(Applet.imgSmallCard, j, dy2, 72, 108, (cardImgIdx[m_Mission[i]] % 8) * 72, (cardImgIdx[m_Mission[i]] / 8) * 108, 0, 0, 0, 70, 70, 1, 1, 0, 0, null);
                // An arrow is drawn only for the first player found holding the card. Player 0 is
                // checked first.
                if (m_Player[0].CheckCardEatedCard(m_Mission[i]) != -1) {
                    Graph.DrawImage(imgCardArrow, j, dy2 + 35, 2, 0, 0, 1, 1, 0, null);
                } else if (m_Player[1].CheckCardEatedCard(m_Mission[i]) != -1) {
                    Graph.DrawImage(imgCardArrow, j, dy2 + 35, 3, 0, 0, 1, 1, 0, null);
                }
                j += space;
            }
            if (m_Mission[7] >= 0) {
                Applet.gPixelOp.kind = 0;
                int success_scale = 100;
                if (missionSuccessTick > 0) {
                    PixelOp.set(Applet.gPixelOp, 4, missionSuccessTick * 25, -1);
                    // The success sign grows by 10% per tick of missionSuccessTick. At tick 3 it
                    // is drawn at 130%.
                    success_scale = 100 + (missionSuccessTick * 10);
                }
                Graph.DrawImageScale(imgSignSuccess, dx2 - 65, dy2 - 55, 0, 0, 0, success_scale, success_scale, 1, 1, 0, 0, Applet.gPixelOp);
            }
        }
    }

    public void DrawMissionPopup(myImage[] img_backCardSmall, int step, int Sel) {
        // The popup height shrinks by 100 px per counted item, with Sel capped at 5. Step 2 counts
        // Sel itself, and other steps count 5 - Sel. For example, 5 items give 680 - 500 = 180.
        int cnt = 5 - (Sel > 5 ? 5 : Sel);
        if (step == 2) {
            cnt = Sel > 5 ? 5 : Sel;
        }
        Applet.DrawTitleWindow(Graph.lcd_cw, Graph.lcd_ch, 500, 680 - (100 * cnt), 1, 1, -1, 0, 2, null, null);
    }

    public void DrawPlayerHand(int dx, int dy, int hstep, int set_pos, int img_w, int tran_type, int tran_col) {
        // A tran_type of 0 or below, or exactly 4, resets both pixel ops to an opaque default. Any
        // other value applies tran_type and tran_col to both.
        if (tran_type <= 0 || tran_type == 4) {
            Applet.gPixelOp_2.kind = 0;
            PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX, 0xFF000000);
        } else {
            PixelOp.set(Applet.gPixelOp_2, tran_type, tran_col, 0xFF000000);
            PixelOp.set(Applet.gPixelOp, tran_type, tran_col, 0xFF000000);
        }
        // The width is padded by 25 before use. Each offset below is a percentage of this padded
        // width, so the hand keeps its anchor point at every scale.
        int img_w2 = img_w + 25;
        if (set_pos == 0) {
            switch (hstep) {
                case 0:
                    Graph.DrawImageScale(Applet.imgHand_normal_finger, dx - ((img_w2 * 16) / 100), dy - ((img_w2 * 13) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 0, 0, Applet.gPixelOp_2);
                    return;
                case 1:
                    Graph.DrawImageScale(Applet.imgHand_normal, dx - ((img_w2 * 34) / 100), dy - ((img_w2 * 13) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 0, 0, Applet.gPixelOp_2);
                    return;
                case 2:
                    Graph.DrawImageScale(Applet.imgHand_normal, dx - ((img_w2 * 34) / 100), dy - ((img_w2 * 13) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 0, 0, Applet.gPixelOp_2);
                    Graph.DrawImageScale(Applet.imgHand_normal_finger, dx - ((img_w2 * 16) / 100), dy - ((img_w2 * 13) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 0, 0, Applet.gPixelOp_2);
                    return;
                case 3:
                    Graph.DrawImageScale(Applet.imgHand_hang, dx - ((img_w2 * 16) / 100), dy - ((img_w2 * 32) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 0, 0, Applet.gPixelOp_2);
                    return;
                case 4:
                    Graph.DrawImageScale(Applet.imgHand_take, dx - ((img_w2 * 29) / 100), dy - ((img_w2 * 11) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 0, 0, Applet.gPixelOp_2);
                    return;
                case 5:
                    Graph.DrawImageScale(Applet.imgHand_hit, dx - ((img_w2 * 24) / 100), dy - ((img_w2 * 11) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 0, 0, Applet.gPixelOp);
                    return;
                default:
                    return;
            }
        } else {
            // Any set_pos other than 0 draws the same images with flag 2, and the vertical offsets
            // are added instead of subtracted, so the hand is mirrored below dy.
            switch (hstep) {
                case 0:
                    Graph.DrawImageScale(Applet.imgHand_normal_finger, dx - ((img_w2 * 16) / 100), dy + ((img_w2 * 13) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 2, 0, Applet.gPixelOp_2);
                    return;
                case 1:
                    Graph.DrawImageScale(Applet.imgHand_normal, dx - ((img_w2 * 34) / 100), dy + ((img_w2 * 13) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 2, 0, Applet.gPixelOp_2);
                    return;
                case 2:
                    Graph.DrawImageScale(Applet.imgHand_normal, dx - ((img_w2 * 34) / 100), dy + ((img_w2 * 13) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 2, 0, Applet.gPixelOp_2);
                    Graph.DrawImageScale(Applet.imgHand_normal_finger, dx - ((img_w2 * 16) / 100), dy + ((img_w2 * 13) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 2, 0, Applet.gPixelOp_2);
                    return;
                case 3:
                    Graph.DrawImageScale(Applet.imgHand_hang, dx - ((img_w2 * 16) / 100), dy + ((img_w2 * 32) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 2, 0, Applet.gPixelOp_2);
                    return;
                case 4:
                    Graph.DrawImageScale(Applet.imgHand_take, dx - ((img_w2 * 29) / 100), dy + ((img_w2 * 11) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 2, 0, Applet.gPixelOp_2);
                    return;
                case 5:
                    Graph.DrawImageScale(Applet.imgHand_hit, dx - ((img_w2 * 24) / 100), dy + ((img_w2 * 11) / 100), 0, 0, 0, img_w2, img_w2, 0, 0, 2, 0, Applet.gPixelOp_2);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Decides whether the computer player (m_Player[1]) stops (returns 1) or goes (returns 0)
     * against m_Player[0]. It builds a go-risk estimate from my_score, extra_val and bad_point,
     * subtracts half the averaged good_point, and stops when the result reaches 7 with more than 1
     * point in hand.
     */
    public int PY_GetComGoStop() {
        int ret = 0;
        int i, j;
        boolean break_flg = false;
        int ck_val;
        int good_point = 0;
        int good_cnt = 0;
        int bad_point = 0;
        int bad_cnt = 0;
        int extra_val = 0;
        GamePlayer player = m_Player[1];
        GamePlayer enemy = m_Player[0];
        int my_score = PY_GetScore(1, 31);
        int u_score = PY_GetScore(0, 31);

        int cnt = player.GetCardCount(8);
        int unum = enemy.GetCardCount(8);

        //////////////////////////////////////////////////////////////////////////////////////////
        // Go 와 Stop  의사결정
        if (GetAiLevel() < 80) {
            // Below level 80 the AI reacts to how many times the opponent has called go. At level
            // 40 the limit is 40/20+2 = 4 gos, and past it there is a 30% chance to stop outright.
            // Otherwise my_score is inflated by 3-2 = 1, which only biases the later checks.
            if (enemy.m_GoCnt > GetAiLevel() / 20 + 2) {
                if (ClbUtil.Rand(100) < 30) {
                    return 1;
                } else {
                    // At level 60 and above, 3 - level/20 is 0, so this adds nothing.
                    my_score += 3 - GetAiLevel() / 20;
                }
            } else {
                // This branch only runs when m_GoCnt is at most level/20+2, so the +4 limit can
                // never be exceeded here and this return is unreachable.
                if (enemy.m_GoCnt > GetAiLevel() / 20 + 4) {
                    return 1;
                }
            }
        }
        //////////////////////////////////////////////////////////////////////////////////////////
        // 1. 안전 Stop 하기 (6)
        if (my_score >= 6) { return 1; }
        //////////////////////////////////////////////////////////////////////////////////////////
        // 2. 상대 앞에 놓인 패에 의한 점수 판단하기
        for (i = 0; i < 4; ++i) {
            int mk = (4 - i) % 4 + 2;   // m_MkCk slot of kind i: godori 2, chung 5, hong 4, cho 3
            // Each of the four groups (flag index i+2) is scored only when it is enabled and
            // neither player has already reached 3 in it.
            if ((player.m_MkCkFlg[i + 2] >= 0)
                && (player.m_MkCk[mk] != 3)
                && (enemy.m_MkCk[mk] != 3)) {
                break_flg = false;
                // 4. 앞패로 광 깨기. 피깨기 알기 !
                int sc_cnt = SpecialCardCount_HasGroup(1, i + 0);
                ck_val = enemy.m_MkCk[mk];
                int mk_cnt = player.m_MkCk[mk];
                int e_my_mk = enemy.GetCardCount_MyCard(i + 0);
                // ck_val counts the opponent's collected, held and still-available cards in group
                // i. More than 2 means the opponent can plausibly complete the group.
                ck_val = ck_val + e_my_mk + sc_cnt;
                int score_val_tmp;
                if (ck_val > 2) {
                    // When exactly one special card of the group is still out, the threat only
                    // counts if the opponent holds that card as a four-card family, or holds
                    // nothing of its family. Otherwise break_flg drops it.
                    if ((enemy.m_MkCk[mk] > 0 && sc_cnt == 0) || (sc_cnt == 1)) {
                        if (sc_cnt == 1) {
                            int sp = IndexSpecialCard(1, i + 0, 0, 1);
                            if (sp >= 0) {
                                int ret_idx = enemy.IndexFamilyCardMyCard(sp, 0);
                                if (ret_idx >= 0) {
                                    if (enemy.NumCard[ret_idx] != 4) {
                                        break_flg = true;
                                    }
                                } else {
                                    break_flg = true;
                                }
                            }
                        }

                        if (!break_flg) {
                            score_val_tmp = 3;
                            // Group 0 is weighted 5 and the others 3.
                            if (i == 0) {
                                score_val_tmp = 5;
                            }
                            if (score_val_tmp > 0) {
                                good_point += score_val_tmp;
                                ++good_cnt;
                            }
                        }

                    }
                }
                // The mirror case: two of the group already collected by this player, and the
                // opponent holds none of it in hand. This counts as a chance for us and adds to
                // bad_point, which pushes towards going.
                if (mk_cnt == 2 && e_my_mk == 0) {
                    if (sc_cnt == 1) {
                        int sp = IndexSpecialCard(1, i + 0, 0, 1);
                        if (sp >= 0) {
                            int ret_idx = enemy.IndexFamilyCardMyCard(sp, 0);
                            if (ret_idx >= 0) {
                                if (enemy.NumCard[ret_idx] != 4) {
                                    break_flg = true;
                                }
                            } else {
                                break_flg = true;
                            }
                        }
                    }
                    if (!break_flg) {
                        score_val_tmp = 3;
                        if (i == 0) {
                            score_val_tmp = 5;
                        }
                        if (score_val_tmp > 0) {
                            bad_point += score_val_tmp;
                            ++bad_cnt;
                        }
                    }
                }
                //////////////////////////////////////////////////////////////////////////////////////////

            }
        }
        int sp_val_1 = SpecialCardCount_HasGroup(1, 5);
        int e_my_15p = enemy.GetCardCount_MyCard(5);
        int e_15p = enemy.GetSpecialCardCount(0);
        int my_15p = player.GetSpecialCardCount(0);
        // Five cards of the type-0 special set exist across both players, so once both have 5
        // between them, nothing is left to fight over.
        if (e_15p + my_15p < 5) {
            ck_val = e_15p + e_my_15p;
            ck_val += sp_val_1;
            if (ck_val > 2) {
                int score_val_tmp = 0;

                if (e_15p == 2) {
                    boolean bomul_ck = false;
                    if (e_my_15p == 0) {
                        int sp = IndexSpecialCard(1, 5, 0, 1);
                        if (sp >= 0) {
                            int ret_idx = enemy.IndexFamilyCardMyCard(sp, 0);
                            if (ret_idx >= 0) {
                                if (enemy.NumCard[ret_idx] == 4) {
                                    bomul_ck = true;
                                }
                            }
                        }

                        if (bomul_ck) {
                            score_val_tmp = 3;
                        }
                    } else {
                        score_val_tmp = 3;
                    }

                    if (score_val_tmp > 0) {
                        good_point += score_val_tmp;
                        ++good_cnt;
                    }
                } else {
                    if (my_15p == 0) {
                        if (ck_val == 5) {
                            if (e_15p > 2) {
                                if (sp_val_1 == 0 || sp_val_1 == 1) {
                                    // The opponent can take all five cards. A random weight of 5
                                    // to 10 is used, or 0 if the one remaining card is not covered
                                    // by a four-card family in the opponent's hand.
                                    score_val_tmp = ClbUtil.Rand_2(5, 11);
                                    if (sp_val_1 == 1) {
                                        boolean bomul_ck = false;
                                        int sp = IndexSpecialCard(1, 5, 0, 1);
                                        if (sp >= 0) {
                                            int ret_idx = enemy.IndexFamilyCardMyCard(sp, 0);
                                            if (ret_idx >= 0) {
                                                if (enemy.NumCard[ret_idx] == 4) {
                                                    bomul_ck = true;
                                                }
                                            }
                                        }

                                        if (!bomul_ck) {
                                            score_val_tmp = 0;
                                        }
                                    }
                                    if (score_val_tmp > 0) {
                                        good_point += score_val_tmp;
                                        ++good_cnt;
                                    }
                                }
                            }
                        }
                    }
                }
            }



            if (sp_val_1 + my_15p >= 2) {
                if (my_15p == 2) {
                    bad_point += 3;
                    ++bad_cnt;
                } else {
                    if (e_15p + e_my_15p == 0) {
                        if (my_15p >= 3) {
                            // Holding all four special cards adds 15. Holding three adds 1 to 5,
                            // the range that Rand_2(1, 6) gives here.
                            int s_tmp = my_15p == 4 ? 15 : ClbUtil.Rand_2(1, 6);
                            bad_point += s_tmp;
                            ++bad_cnt;
                        }
                    }
                }
            }
        }


        int b_bak_no = CountBBak();
        if (b_bak_no > 0) {
            for (j = 0; j < 12; ++j) {
                // Each m_BCard pile with a third card (not the 100 sentinel) is simulated as
                // eaten, by whoever the group-3 family count says can take it. Cards of 52 or more
                // end the pile.
                if (m_BCard[j].backCard[2].card != 100) {
                    int t_ck = CardFamilyCount_HasGroup(3, m_BCard[j].backCard[0].card);
                    if (t_ck > 0) {
                        enemy.Copy_TestEatCard();
                        ck_val = 1;
                        for (i = 0; i < 8; ++i) {
                            if (m_BCard[j].backCard[i].card < 52) {
                                enemy.SetGetCard_TestEatCard(m_BCard[j].backCard[i].card, 1);
                            } else { break; }
                        }

                        for (i = 0; i < 3; ++i) {
                            // Comparing card>>2 checks for the same month, assuming four cards per
                            // month. A matching pee in the buffer raises the bonus from 1 to 2.
                            if ((enemy.m_PeeBuf[i]) >> 2 == (m_BCard[j].backCard[0].card) >> 2) {
                                ck_val = 2; break;
                            }
                        }

                        int score_val_tmp = enemy.GetScore_TestEatCard(255);
                        // Only the part of count-8 cards above 9 scores. For example, unum 8 plus
                        // ck_val 2 gives 10, minus 9 leaves 1 added.
                        if (unum < 10) {
                            ck_val += unum;
                            if (ck_val >= 10) {
                                ck_val -= 9;
                                score_val_tmp += ck_val;
                            }
                        } else { score_val_tmp += ck_val; }

                        ck_val = u_score;
                        // The gain is measured against the current score.
                        good_point += score_val_tmp - ck_val;
                        ++good_cnt;

                    } else {
                        player.Copy_TestEatCard();
                        ck_val = 1;
                        for (i = 0; i < 8; ++i) {
                            if (m_BCard[j].backCard[i].card < 52) {
                                player.SetGetCard_TestEatCard(m_BCard[j].backCard[i].card, 1);

                            } else { break; }
                        }

                        for (i = 0; i < 3; ++i) {
                            if ((player.m_PeeBuf[i]) >> 2 == (m_BCard[j].backCard[0].card) >> 2) {
                                ck_val = 2; break;
                            }
                        }

                        int sc_tmp = player.GetScore_TestEatCard(255);
                        if (cnt < 10) {
                            ck_val += cnt;
                            if (ck_val >= 10) {
                                ck_val -= 9;
                                sc_tmp += ck_val;
                            }
                        } else { sc_tmp += ck_val; }
                        bad_point += sc_tmp - my_score;
                        ++bad_cnt;
                    }


                }
            }
        }



        // Card 32 counts towards the count-8 total only when it is not kept as pee. Reaching 9 or
        // more adds 1 or 2.
        int gukjin = player.CheckCardEatedCard(32);
        if ((gukjin >= 0)
                && (player.m_GetCard_pee[gukjin] != 32)
                && (cnt > 8)) {
            if (cnt == 9) {
                extra_val += 1;
            } else { extra_val += 2; }
        }


        int ckv = enemy.GetServiceCardCount_MyCard(0) + enemy.GetServiceCardCount(0) + player.GetServiceCardCount(0);
        if (ckv < 4) {
            int n_tmp = 5;

            // Estimates the remaining pee draw, capped at 5. Its range widens when fewer than 4
            // service cards are out.
            int nval = 10 - (enemy.GetServiceCardCount_MyCard(1) + enemy.GetServiceCardCount(1) + player.GetServiceCardCount(1));
            nval = nval > n_tmp ? n_tmp : nval;
            int dani_tmp_val = ClbUtil.Rand_2(3, nval + (4 - ckv) + 1);
            ck_val = cnt + extra_val;
            if (ck_val <= 8) {
                // only the part that pushes the count past 9 is counted
                ck_val += dani_tmp_val;
                if (ck_val > 9) {
                    dani_tmp_val = ck_val - 9;
                } else {
                    dani_tmp_val = 0;
                }
            }
            extra_val += dani_tmp_val;
        }

        ck_val = SpecialCardCount_HasGroup(1, 9);
        int sc4_val = SpecialCardCount_HasGroup(1, 4);
        int sc8_val = SpecialCardCount_HasGroup(1, 8);
        //////////////////////////////////////////////////////////////////////////////////////////
        ck_val = 0;

        // Several risks (or chances) are averaged instead of summed, so many small ones don't
        // dominate.
        if (bad_point > 2) {
            if (bad_cnt > 1) {
                bad_point /= bad_cnt;
            }
        }

        if (sc8_val + sc4_val > 0) {
            ck_val = ClbUtil.Rand_2(2, 4);

            if (cnt > 9) {
                bad_point += ck_val;
            } else {
                if (cnt + ck_val > 9) {
                    bad_point += cnt + ck_val - 9;
                }
            }
        }

        if (bad_point < 4) {
            // A nearly finished group 7 or 6, with one of its special cards still out, nudges
            // towards go when the risk is low.
            if (player.GetCardCount(7) >= 4) {
                if (SpecialCardCount_HasGroup(1, 7) > 0) {
                    ++bad_point;
                }
            }

            if (player.GetCardCount(6) >= 4) {
                if (SpecialCardCount_HasGroup(1, 6) > 0) {
                    ++bad_point;
                }
            }
        }

        if (good_point > 2) {
            if (good_cnt > 1) {
                good_point /= good_cnt;
            }
        }
        // 공격편향 낮게 밑에서 뺀다.
        good_point = good_point >> 1;

        //////////////////////////////////////////////////////////////////////////////////////////
        ck_val = my_score + extra_val + bad_point - good_point;
        // A higher opponent trend_danger lowers the total and favours stopping less.
        int defence_trend_val = 1 - enemy.trend_danger;
        ////////////////////////////////////////////////////////////////////
        ck_val += defence_trend_val;
        ////////////////////////////////////////////////////////////////////
        if (my_score > 1) {
            if (ck_val >= 7) {
                return 1;
            }
        }
        //////////////////////////////////////////////////////////////////////////////////////////
        // 4. 상대의 운이 좋을때 상대의 위치를 고려한 go and stop 판단하기
        if (GetAiLevel() < 100) {
            if (m_Player[1].m_GoCnt > 1) {
                if (uluck_max > 10) {
                    // Against a lucky opponent with more than one go, a random bonus is drawn from
                    // uluck_max/5. Each stop triggered here spends 10 of uluck_max.
                    ck_val = bad_point + ClbUtil.Rand(uluck_max / 5);
                    if (my_score > 1) {
                        if (ck_val + my_score + extra_val - good_point >= 6) {
                            uluck_max -= 10;
                            return 1;
                        }
                    }
                }
            }
        }
        //////////////////////////////////////////////////////////////////////////////////////////
        return ret;
    }
	
	public void ChangeProcState(int procState) {
	}
	
	public void UpdateProcState() {
	}
	
	private void PushDrawGageIncrease(int inc) {
	}
	
	public void DrawEffect() {
	}

	public int GetMissionGageCnt_Game() {
		return 0;
	}

	public void SetMissionGageCnt_Game(short i) {
	}

	public void AddMissionGageCnt_Game(int cnt) {
	}

	public void AddCurChip_Game(long l) {
	}

	public void SetCurChip_Game(long currentChip) {
	}

	public long GetCurChip_Game() {
		return (long) 0;
	}
	
	public long GetChipCount_Game() {
		return (long) 0;
	}

	public void SetChipCount_Game(long i) {
	}
	
	public void AddChipCount_Game(long i) {
	}
	
	public void ApplyBettingUp() {
	}
	
	public int GetMissionGageMaxCnt_Game() {
		return 0;
	}
	
	public void ApplyAddChipCount() {
	}
        
    /**
     * Maps a value to a group: below 5 gives 3, 5 to 9 gives 2, 10 to 99 gives 1, and 100 or more
     * gives 0.
     */
    public int GetCardGroup(int pee) {
        int ret = 3;
        if (pee < 5) {
            ret = 3;
        } else if (pee < 10) {
            ret = 2;
        } else if (pee < 100) {
            ret = 1;
        } else {
            ret = 0;
        }
        return ret;
    }
    public void GameStart() { }
    public int GetStepState() { return 0; }
    public void SetStepState(int state, int p1, int p2) {
    }
    public void DrawTutorial(int curStep, int viewScroll, int viewCanDrawH) { }
    public boolean TouchClick(int iX, int iY) {
        return true;
    }
    public boolean TouchDrag(int iX, int iY) {
        return true;
    }
    public boolean TouchRelease(int iX, int iY) {
        return true;
    }
    public int PY_UserHelpAfter() {  return -1; }
    public boolean LoadPlayerHand(int id){ return true; }
    public boolean FreePlayerHand(){ return true; }
}
