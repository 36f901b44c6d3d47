/*
 * Runs the in-game item box popup for the go-stop game: the owned counts of play items, boosters
 * and replays, the per-stage usage flags, and the popup's state machine, touch buttons and
 * drawing. The host opens it with SetCanvas, then calls update, inputProcess and paint each frame.
 * STATE_START slides the board in, and STATE_SKILL takes clicks that route through ClickBtnItem to
 * ApplySkill, which checks the opponent's captured cards, sets up the effect on Game_Gostop and
 * spends one item. Failures switch to STATE_ERROR or STATE_MESSAGE with their own buttons, while
 * STATE_DISAPPEAR and STATE_END free the images and drop focus. Counters are stored packed through
 * ClbUtil helpers keyed by Applet.testValue, so they must be read and written only through the
 * getters and setters.
 */
package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.game.SkillBox;
import com.ellator.game.gostdet.lib.ClbLoader;
import com.ellator.game.gostdet.lib.ClbRms;
import com.ellator.game.gostdet.lib.ClbTextData;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.myImage;

/**
 * Instance state mixes two kinds of data: per-stage flags that StageInit resets, and owned item
 * counts that persist through SaveData and LoadData.
 */
public class ItemBox
{
	/**
	 * changeRunState resets tick on every switch, so each timeout in update counts frames from the
	 * moment the state was entered.
	 */
	public static final int STATE_START   = 0;
	public static final int STATE_SKILL   = 1;
	public static final int STATE_ERROR   = 2;	
	public static final int STATE_MESSAGE = 3;	
	public static final int STATE_DISAPPEAR = 4;
	public static final int STATE_END = 5;
	/**
	 * Frames the explanation strip stays up after a click; update lowers tick_clickCat by one per
	 * frame, and DrawNoticeItemExplain fades the strip during its last few frames.
	 */
	public static final int TIME_EXPLAIN_POPUP = 100;	
	public static final int HERO_SKILL_PACK_KIND_VIP = 0;
	public static final int HERO_SKILL_PACK_KIND_CHAR = 1;
	public static final int HERO_SKILL_PACK_KIND_MAXNUM = 2;
	/**
	 * Stored in curSelectCat to pick which explanation text DrawNoticeItemExplain shows; -1 means
	 * nothing is selected.
	 */
	public static final int CAT_KIND_ITEM   =   0;
	public static final int CAT_KIND_BOOSTER=   1;	
	public static final int CAT_KIND_REPLAY =   2;	
	public static final int CAT_KIND_SET_ITEM = 3;	
	public static final int CAT_KIND_SET_BOOST=   4;	
	public static final int CAT_KIND_PACKANGE=   5;	
	public static final int CAT_KIND_ERROR=   6;
	public static final int CAT_KIND_MAXNUM = 7;
	/**
	 * Indices into SKILL_ERROR_STR, so the order here must match that array's twelve entries.
	 */
	public static final int ERROR_NO_USE_GWANG      = 0;
	public static final int ERROR_NO_USE_GODORY		= 1;
	public static final int ERROR_NO_USE_CHUNG		= 2;
	public static final int ERROR_NO_USE_HONG		= 3;
	public static final int ERROR_NO_USE_CHO		= 4;
	public static final int ERROR_NO_USE_3_PEE		= 5;	
	public static final int ERROR_NO_USE_ALLCARD	= 6;
	public static final int ERROR_NO_USE_EAT_BEFORE = 7;
	public static final int ERROR_NO_USE_BBAK_TAKE = 8;
	public static final int ERROR_ALREADY_USE = 9;
	public static final int ERROR_NOT_CONTINUE_GAMEREPLAY = 10;
	public static final int ERROR_LIMIT_PUSH_MAX = 11;
	public static final int ERROR_MAXNUM = 12;
	/**
	 * Each item kind indexes itemContents, itemUseCounts, ITEM_NAME_STR, ITEM_EXPLAIN_STR and the
	 * imgItemSkill frame. It is also the bit position in useSkillCheck and powerItemUseArr, and
	 * the param carried by the item buttons.
	 */
	public static final int ITEM_KIND_STEAL_GWANG   = 0;
	public static final int ITEM_KIND_STEAL_GODORY	= 1;
	public static final int ITEM_KIND_STEAL_CHUNG	= 2;
	public static final int ITEM_KIND_STEAL_HONG	= 3;
	public static final int ITEM_KIND_STEAL_CHO		= 4;
	public static final int ITEM_KIND_STEAL_3_PEE	= 5;
	public static final int ITEM_KIND_STEAL_CARD_ALL= 6;
	public static final int ITEM_KIND_STEAL_EAT_BEFORE = 7;
	public static final int ITEM_KIND_EAT_BBAK = 8;
	public static final int ITEM_KIND_MULTY = 9;
	public static final int ITEM_KIND_MAXNUM = 10;	
	/**
	 * Booster kinds index boostContents, boosterCheck, the BOOSTER_* string arrays and the
	 * imgItemStage frame.
	 */
	public static final int BOOSTER_KIND_JOCBO_SEL = 0;
	public static final int BOOSTER_KIND_SCORE_PLUS= 1;
	public static final int BOOSTER_KIND_MULTY = 2;
	public static final int BOOSTER_KIND_MAXNUM = 3;
	/**
	 * JOCBO_SKILL_MULTY is parallel to these values: 1 for NONE and 3 for every named skill.
	 */
	public static final int JOCBO_SKILL_NONE    = 0;
	public static final int JOCBO_SKILL_CHUNG	= 1;
	public static final int JOCBO_SKILL_HONG	= 2;
	public static final int JOCBO_SKILL_CHO		= 3;
	public static final int JOCBO_SKILL_GODORY	= 4;
	public static final int JOCBO_SKILL_GWANG	= 5;
	public static final int JOCBO_SKILL_MAXNUM	= 6;	
	/**
	 * Set item kinds index SET_ITEM_CNT, SET_ITEM_NAME_STR, the imgPackage frame and the 450-pixel
	 * slots that TouchClick maps drag-list taps to.
	 */
	public static final int SET_ITEM_KIND_TOTAL = 0;	
	public static final int SET_ITEM_KIND_LARGY = 1;
	public static final int SET_ITEM_KIND_MIDDLE = 2;
	public static final int SET_ITEM_KIND_SMALL = 3;
	public static final int SET_ITEM_KIND_MAXNUM = 4;
	public static final int BOOSTER_SCORE_PLUS_SCORE = 3;
	public static final int ITEM_MULTY_CNT = 3;
	public static final int BOOSTER_MULTY_CNT = 3;	
	public static final int SET_BOOST_CNT = 50;
	/**
	 * 50 * 3 = 150, one batch of SET_BOOST_CNT for each of the three boosters; SET_BOOSTER_EXPLAIN
	 * quotes this total.
	 */
	public static final int VIP_TOTAL_CNT = SET_BOOST_CNT*3;
	/**
	 * Per-item quantities for each set. The explanation strings below are built from these values
	 * once, at class load, so changing the array later does not update them.
	 */
	public static int SET_ITEM_CNT[] = {50, 100, 50, 20};
	public static int JOCBO_SKILL_MULTY[] = {1, 3, 3, 3, 3, 3};
	
	public static String ITEM_TITLE_NAME = "플레이 아이템";
	public static String ITEM_NAME_STR[] = {
		"광뺏기", "고돌뺏기", "청단뺏기", "홍단뺏기", "초단뺏기", "3피뺏기",
		"몽땅뺏기", "한턴뺏기", "뻑먹기", "3배보상", 	
	};	
	public static String ITEM_EXPLAIN_STR[] = {
		"상패방 먹은패중 광을 뺏어옵니다",
		"상패방 먹은패중 고도리를 뺏어옵니다",
		"상패방 먹은패중 청단을 뺏어옵니다",
		"상패방 먹은패중 홍단을 뺏어옵니다",
		"상패방 먹은패중 초단을 뺏어옵니다",
		"상대의 피3장을 빼앗아 옵니다",
		"상대방 먹은패중 광,10끗,띠,피 모두 한장씩 뺏어옵니다",
		"바로전 상대턴에서 가져간패 모두를 뺏어옵니다",
		"선택한 패를 뻑을 먹을수 있는 패와 교체(폭탄패는 제외)",
		"승리시 x3배 배율을 적용한다"		
	};	
	public static String BOOSTER_NAME_STR[] = {	
		"족보스킬", "3점추가", "3배보상"
	};	
	public static String BOOSTER_EXPLAIN_STR[] = {
		"선택한 족보성공시 X3배 보너스 적용", "시작할때 3점을 가지고 시작한다", "승리시 x3배 배율을 적용한다"
	};
	public static String JOCBO_SKILL_NAME[] = {	
		"족보X3", "청단X3", "홍단X3", "초단X3", "고돌X3", "5광X3"
	};
	public static String SET_ITEM_NAME_STR[] = {
		"토탈아이템셋트", "대박아이템셋트", "실속아이템셋트", "알뜰아이템셋트"
	};
	/**
	 * Entry 0 multiplies its count by 14 (50 * 14 = 700) and the others multiply by 10, so entry 1
	 * reads 100 each for a total of 1000.
	 */
	public static String SET_ITEM_EXPLAIN_STR[] = {
		"모든 부스터, 게임아이템, 다시치기 "+SET_ITEM_CNT[0]+"개씩 총 "+(SET_ITEM_CNT[0]*14)+"개 아이템구입",
		"모든 아이템마다 "+SET_ITEM_CNT[1]+"개씩 총 "+(SET_ITEM_CNT[1]*10)+"개 아이템구입",
		"모든 아이템마다 "+SET_ITEM_CNT[2]+"개씩 총 "+(SET_ITEM_CNT[2]*10)+"개 아이템구입",
		"모든 아이템마다 "+SET_ITEM_CNT[3]+"개씩 총 "+(SET_ITEM_CNT[3]*10)+"개 아이템구입"
	};
	public static String SPECIAL_ITEM_NAME[] = {
		"대박아이템셋트","족보아이템셋트","역전의명수 아이템셋트","대박스페셜아이템셋트"
	};
	public static String SPECIAL_ITEM_EXPLAIN[] = {
		"3배보상/한턴뺏기/몽땅뺏기 각 10개씩 총 30개",
		"광뺏기/고돌뺏기/청단뺏기/홍단뺏기/초단뺏기 각 10개씩 총 50개",
		"3피뺏기/몽땅뺏기/한턴뺏기/뻑먹기 각 10개씩 총 40개",
		"3배 보상/한턴뺏기/몽땅뺏기 각 100개씩 총 300개"
	};
	public static String SET_BOOSTER_NAME = "부스터팩";
	public static String SET_BOOSTER_EXPLAIN = "모든 부스터 아이템을 "+SET_BOOST_CNT+"개씩 총 "+VIP_TOTAL_CNT+"개의 부스터 구입";	
	public static String REPLAY_NAME = "다시치기";
	public static String REPLAY_EXPLAIN = "이전의 패와 같은 패를 가지고 선으로 시작합니다";	
	/**
	 * Read by SetError and SetMessageString through an ERROR_* code, and by DrawNoticeItemExplain
	 * when curSelectCat is CAT_KIND_ERROR.
	 */
	public static String[] SKILL_ERROR_STR =
	{
		"뺏어올 광패이 없습니다","뺏어올 고돌이패가 없습니다", "뺏어올 청단패가 없습니다","뺏어올 홍단패가 없습니다",
		"뺏어올 초단패가 없습니다", "뺏어올 피가 없습니다", "가져올 상대방의 카드가 없습니다",
		"이전턴에 먹은 상대방의 카드가 없습니다", "바닥에 3장이상 쌓여있는 카드가 없습니다",
		"사용한 아이템은 같은 판에서 다시 사용할수 없습니다", "다시치기 아이템은 연속해서 사용할수 없습니다.", "밀기는 최대3번(X8배)까지 할수 있습니다"
	};
	/**
	 * Load creates these three images only while imgBoard is null, and Free releases them and sets
	 * them back to null.
	 */
	public myImage imgBoard;
	public myImage imgPackage;
	public myImage imgBtnFree;
	/**
	 * Frame counter for the current run state; changeRunState and Free zero it.
	 */
	int tick;
	public int runState;
	public boolean bFocus;
	public int window_x, window_y;
	/**
	 * Choice in the message popup, toggled between 0 and 1 by the arrow keys, or set from the
	 * touched button's param_2 in CheckButton.
	 */
	public int mSelect;
	public int popup_kind;
	public int canvasType;
	/**
	 * Set by the EAT_BBAK search in ApplySkill: restore_value holds the first card of the matching
	 * floor stack, and restore_value_2 records which group check matched (0 or 1).
	 */
	public int restore_value;
	public int restore_value_2;
	public int restore_value_3;
	public int touchParam;
	public int endAfterState;
	public int list_start_y;
	public int list_maxnum;
	public int list_contents_height =  90;	
	public int mError;
	/**
	 * Countdown for the explanation strip; it starts at TIME_EXPLAIN_POPUP and the strip is hidden
	 * at 0.
	 */
	public int tick_clickCat;
	public byte cashItemKind;	
	public int curSelectCat;
	public int curSelectCatIndex;
	public int itemChangeTime;
	public int specialChance;
	public int specialChanceParam;
	public int stackCardTurnView;
	public int enemyCardView;
	/**
	 * Bitmask of items 6 to 8 applied this stage; for example, EAT_BBAK (8) sets 0x100. StageInit
	 * clears it.
	 */
	public int powerItemUseArr;
	public byte stageUseCount;
	/**
	 * Bit per item kind used this stage. ClickBtnItem refuses reuse with ERROR_ALREADY_USE, and
	 * paint draws used buttons through gPixelOp.
	 */
	public int useSkillCheck; // 아이템 사용체크	
	/**
	 * Owned counts in packed form; use GetItemContents and SetItemContents rather than the raw
	 * array.
	 */
	private short  itemContents[] = new short[ITEM_KIND_MAXNUM];
	private short  boostContents[] = new short[BOOSTER_KIND_MAXNUM];	
	/**
	 * Per-stage booster activation values in packed form, zeroed by StageInit. For booster 0, the
	 * value plus 2 selects the drawn frame.
	 */
	private byte   boosterCheck[] = new byte[BOOSTER_KIND_MAXNUM];
	/**
	 * Plain (unpacked) per-item use totals, raised in ApplySkill; SaveData does not write them.
	 */
	public short itemUseCounts[] = new short[ITEM_KIND_MAXNUM];
	private byte checkItemReplay;
	private short replayCnt;
	private int gameItemUseCnt;
	private int boosterUseCnt;
	private int resItemUseCnt;
	private int cntBeforeReplay; 
	String messageStr;
	
    /**
     * Sets the replay counter to 0 before StageInit subtracts one from it, so right after init
     * GetCntBeforeReplay reads -1.
     */
    public void init()
    {
    	SetCntBeforeReplay(0);
    	StageInit();
    }    
	/**
	 * Clears everything that lasts only one stage: selection, errors, used-item bits and booster
	 * checks. It also lowers the replay counter by one.
	 */
	public void StageInit()
	{	
		bFocus = false;
		mError = 0;
		stackCardTurnView = 0;
		enemyCardView = 0;
		stageUseCount = 0;
		useSkillCheck = 0;
		powerItemUseArr = 0;
		curSelectCat = -1;
		tick_clickCat = 0;
		// Zeroes boosterCheck through the pack helper, so each entry holds the packed form of 0
		// rather than a raw 0.
		ClbUtil.PackCipherArrayMemset(Applet.testValue, boosterCheck, 0, 0, boosterCheck.length);				
		// DrawNoticeItemExplain treats GetCntBeforeReplay() <= 0 as replay allowed, so the count
		// drops by one at each stage start.
		AddCntBeforeReplay(-1); // 게임에 들어갔어도 실제 스테이지가 시작하는 타이밍에 값을 세팅한다.
	}
	
	// 하나의 상황이 끝났을때 호출
	public void StageEnd()
	{
		// Clears the replay flag and hides any explanation strip.
		SetCheckItemReplay((byte)0);
		DisappearClickItem();
	}
	/**
	 * Receives a touched button index b and its value v, and returns v unchanged. With v equal to
	 * 16 in STATE_SKILL, a param_2 from 50 to 99 is forwarded as TouchScreen.keyStore. In
	 * STATE_MESSAGE it sets mSelect from param_2 and plays a click.
	 */
	public int CheckButton(int b, int v)
	{		
		if(runState == STATE_SKILL && v == 16)
		{
			if(TouchScreen.mButton[b].param_2 >= 50 && TouchScreen.mButton[b].param_2 < 100)
			{
				TouchScreen.keyStore = TouchScreen.mButton[b].param_2;
			}
		}
		if(runState == STATE_MESSAGE && v == 16)
		{
			mSelect = TouchScreen.mButton[b].param_2;
			Sound.SetEf(1, 0);			
		}
		return v;
	}

    /**
     * Clears all touch targets, then registers the buttons for the current run state at the same
     * coordinates paint uses. The button kinds (1 items, 2 boosters, 17 close, 12 offerwall, 16
     * confirm) are the keys inputProcess tests.
     */
    public void TouchSetting(int btnTimerDelay, int curTouchParam)
    {    	
    	TouchScreen.initTouch();
    	int x, y;
    	int iDx, iDy;
    	if(runState == STATE_SKILL)
    	{
    		// 시작 X,Y값
    		x = Graph.lcd_cw;
    		y = Graph.lcd_ch - 100;
    		// 아이템버튼(10개)
    		for(int i = 0; i < ITEM_KIND_MAXNUM; ++i)
    		{
    			// Items sit in two rows of five; for example, i = 7 gives column 2 and row 1, so
    			// the button is at (x, y+205).
    			iDx = (x-240) + 120*(i % 5);
    			iDy = (y+75) + 130*(i/5);
    			// The last argument, i, comes back through TouchScreen.paramStore to tell
    			// inputProcess which item was pressed.
    			TouchScreen.mButton[TouchScreen.button_count++].SetButton(1, iDx, iDy, 100, 100, 1, 1, 0, i);
    		}
    		// 부스터버튼(3개)
    		for(int i = 0; i < BOOSTER_KIND_MAXNUM; ++i)
    		{
    			iDx = (x+37) + 92*i;
    			iDy = y-242;
    			TouchScreen.mButton[TouchScreen.button_count++].SetButton(2, iDx, iDy, 80, 80, 1, 1, 0, i);    			
    		}
    		// 닫기버튼
    		x += 325;
    		y -= 295;
    		iDx = x;
			iDy = y;			
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, iDx, iDy, 50, 50, 1, 1, 0, 0); 	    		
    		
    		// 무료지급-오퍼월    		
    		x = Graph.lcd_cw;
    		y = Graph.lcd_ch - 100;
    		iDx = x - 240;
    		iDy = y - 245;			
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(12, iDx, iDy, 90, 90, 1, 1, 0, 0);
    		
    		// 아이템 터치 드래그 세팅(윈도우 크기 안에서)
    		x = Graph.lcd_cw;
    		y = Graph.lcd_ch - 100 - 98;
    		iDx = x;
			// The drag window is the 616x175 area where paint clips the package list. The drag
			// offset is bounded between -1250 and 0 so the list scrolls only to the left.
			TouchScreen.mTouchArea[1].SetTouchDragArea(1, iDx, y, 616, 175, 1, 1, 0, 0);
			// The count is 2 because the drag area occupies slot 1.
			TouchScreen.touchArea_count = 2;
			TouchScreen.mTouchArea[1].minmax_width.x = -1250;
			TouchScreen.mTouchArea[1].minmax_width.y = 0;			
    	}
    	else if(runState == STATE_ERROR)
    	{
    		x = Graph.lcd_cw;
			y = Graph.lcd_ch;
			iDx = x;
			iDy = y;
			// The error popup needs only a close button (kind 17); btnTimerDelay is passed through
			// so the button can wait before reacting.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, iDx, iDy, 40, Graph.lcd_ch, 1, 1, btnTimerDelay, 0);
    	}
    	else if(runState == STATE_MESSAGE)
    	{
    		x = Graph.lcd_cw;
			y = Graph.lcd_ch;
			iDx = x;
			iDy = y;
			// Confirm (16) sits 40 pixels left of centre and cancel (17) 40 pixels right.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, iDx-40, iDy, 40, Graph.lcd_ch, 1, 1, btnTimerDelay, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, iDx+40, iDy, 40, Graph.lcd_ch, 1, 1, btnTimerDelay, 0);
    	}
    	
    }    
	/**
	 * Tests whether item _index can take effect, then spends it. On a failed check it calls
	 * SetError and returns without spending or marking the item. On success it sets up
	 * Game_Gostop, lowers the owned count, marks the use bit, saves, and moves to STATE_END. Every
	 * path returns true.
	 */
	public boolean ApplySkill(int _index)
	{
		Game_Gostop game = (Game_Gostop)GameMain.curGame;
		int i;
		switch(_index)
		{
			// Items 0 to 4 each steal one card of one kind from player 1. The inner switch checks
			// that player 1 holds at least one card of that kind, then chooses the kind: GWANG 5,
			// GODORY 0, CHUNG 1, HONG 2, CHO 3.
			case 0: case 1: case 2: case 3: case 4:
			{
				switch(_index)
				{
					case ITEM_KIND_STEAL_GWANG:					
						if(game.m_Player[1].GetCardCount(5) < 1)
						{
							SetError(ERROR_NO_USE_GWANG);
							return true;
						}	
						game.m_TakeCardKind = 5;
						break;
					case ITEM_KIND_STEAL_GODORY:						
						if(game.m_Player[1].GetCardCount(0) < 1)
						{
							SetError(ERROR_NO_USE_GODORY);
							return true;
						}	
						game.m_TakeCardKind = 0;
						break;
					case ITEM_KIND_STEAL_CHUNG:						
						if(game.m_Player[1].GetCardCount(1) < 1)
						{
							SetError(ERROR_NO_USE_CHUNG);
							return true;
						}	
						game.m_TakeCardKind = 1;
						break;
					case ITEM_KIND_STEAL_HONG:						
						if(game.m_Player[1].GetCardCount(2) < 1)
						{
							SetError(ERROR_NO_USE_HONG);
							return true;
						}	
						game.m_TakeCardKind = 2;
						break;
					case ITEM_KIND_STEAL_CHO:						
						if(game.m_Player[1].GetCardCount(3) < 1)
						{
							SetError(ERROR_NO_USE_CHO);
							return true;
						}	
						game.m_TakeCardKind = 3;
						break;
				}
				// m_NextState is copied into m_StoreState before ChangePlayState, so the game
				// keeps state 13 as its target while play state 8 runs.
				game.m_TakeCardRoot = 1;
				game.m_TakeCardCount = 1;
				game.m_NextState = 13;				
                game.m_StoreState = game.m_NextState;
            	game.ChangePlayState(8);				     
			}
			break;
			case ITEM_KIND_STEAL_3_PEE:
			{
				// The check uses card count 8, but the take is three cards of kind 4.
				if(game.m_Player[1].GetCardCount(8) < 1)
				{
					SetError(ERROR_NO_USE_3_PEE);
					return true;
				}
				game.m_TakeCardRoot = 1;
				game.m_TakeCardKind = 4;
				game.m_TakeCardCount = 3;
				game.m_NextState = 13;
                game.m_StoreState = game.m_NextState;
            	game.ChangePlayState(8);				
			}
			break;			
			// These three items do not change the play state here; after their check passes, they
			// only set their bit in powerItemUseArr.
			case ITEM_KIND_STEAL_CARD_ALL:
			case ITEM_KIND_STEAL_EAT_BEFORE:
			case ITEM_KIND_EAT_BBAK:
				switch(_index)
				{
					case ITEM_KIND_STEAL_CARD_ALL:
						if(game.m_Player[1].GetCardCount(9) == 0)
						{
							SetError(ERROR_NO_USE_ALLCARD);
							return true;
						}						
						break;
					case ITEM_KIND_STEAL_EAT_BEFORE:
						if(game.m_Player[1].m_BeforePicCardCount <= 0)
						{
							SetError(ERROR_NO_USE_EAT_BEFORE);
							return true;
						}						
						break;
					case ITEM_KIND_EAT_BBAK:
					{
						// EAT_BBAK first requires player 0 to hold at least one card by
						// GetMyCardCount(1).
						if(game.m_Player[0].GetMyCardCount(1) <= 0)
						{
							SetError(ERROR_NO_USE_BBAK_TAKE);
							return true;
						}
						// 바닥에 3장 이상 쌓인 패 찾기
						for(i = 0; i < 12; ++i)
						{
							if(game.m_BCard[i].backCard[2].card == 100)
								continue;
								
							restore_value = game.m_BCard[i].backCard[0].card;
							if(game.CardFamilyCount_HasGroup(3, restore_value) != 0)
							{
								restore_value_2 = 0;
								break;
							}
							if(game.CardFamilyCount_HasGroup(0, restore_value) != 0)
							{
								restore_value_2 = 1;
								break;
							}
						}
						if(i == 12)
						{
							SetError(ERROR_NO_USE_BBAK_TAKE);
							return true;
						}
					}
					break;
				}				
				powerItemUseArr |= 0x00000001<<_index;				
				break;
			// Rebuilds stageMulty from 1: it multiplies by the push-based factor, then the no-game
			// factor, then ITEM_MULTY_CNT times itemMulty_act. If both helpers return 1 and
			// itemMulty_act is 1, the result is 3.
			case ITEM_KIND_MULTY:
				game.stageMulty = 1;
				game.stageMulty *= ClbUtil.GetDoubleXXCnt(game.m_PushCnt, game.pushPerMulty, 1);
				game.stageMulty *= ClbUtil.GetDoubleCnt(game.m_NogameCnt, 1);				
                game.m_Player[0].m_itemMulty = ITEM_MULTY_CNT;
            	game.stageMulty *= game.m_Player[0].m_itemMulty * (game.m_Player[0].itemMulty_act);				
				game.SetHeroMulty(game.stageMulty);				
				// Starts a 20-frame counter on the game for the multiplier change.
				game.heroMultyChangeTick = 20;	
				break;
			// Any index outside 0 to 9 just closes the box, spending and marking nothing.
			default:
				changeRunState(ItemBox.STATE_END);
				return true;
		}
		// Shared success path: spend one item and mark it used for this stage, so a second click
		// hits ERROR_ALREADY_USE.
		AddItemContents(_index, (short)-1);		
		stageUseCount++;
		useSkillCheck |= (0x00000001<<_index);
		game.itemUse_Step = 0;
		game.itemUse_tick = 0;
		
		//----------------------------------------------------------------------
		itemUseCounts[_index]++;
		AddGameItemUseCnt(1);
		
		// Runs after every counter update, so the saved data already includes the spent item.
		Applet.SaveFile(10, 0, 0);// 게임아이템 사용시 임시 저장
		//----------------------------------------------------------------------		
		
		changeRunState(ItemBox.STATE_END);		
		Sound.SetEf(26, 0);		
		Applet.npcControl.AddHeroAttack(18, 10);
		return true;
	}
	
	/**
	 * Maps a tap inside the package drag list to a package slot; it always returns true. The
	 * origin sits 225 pixels left of where paint draws the first package, so slot ret = touchX /
	 * 450 spans one package. For example, with drag 0 and x = lcd_cw + 300, touchX is 585, ret is
	 * 1 and the centre offset is 585 - 450 - 225 = -90, which is inside.
	 */
	public boolean TouchClick(int x, int y)
	{
		if( TouchScreen.touchArea_value == 1)// 드래그 상태에 아이템 클릭시
		{
			int touchX = x-(Graph.lcd_cw - 60-225 + TouchScreen.mTouchArea[1].curDrag.x);				
			int ret = touchX / 450;
			// Java division truncates toward zero, so touchX from -449 to -1 also gives ret 0. The
			// offset then drops to -226 or below and the tap is rejected.
			if(ret >= 0 && ret < SET_ITEM_KIND_MAXNUM)// 패키지 범위 안에서만 선택 처리
			{
				touchX -= ret*450;
				touchX -= 225;
				// Accepts a tap within 225 pixels of the slot centre horizontally and within 70
				// pixels of the list row vertically.
				if(!(touchX <= -225 || touchX >= 225 || y <= Graph.lcd_ch - 100-98-70 || y >= Graph.lcd_ch - 100-98+70))
				{
					Applet.ChangeMoveTick(-5, 3, ret, false);
					ClickBtnItemSet(ret);
					Applet.KeyPressReset();
					return true;
				}			
				
				// A tap inside the list range that misses every package clears the selection and
				// plays sound 2.
				curSelectCat = -1;
				curSelectCatIndex = -1;
				tick_clickCat = 0;
				Sound.SetEf(2);
			}
		}
		return true;
	}

	/**
	 * Returns false only for key 0; every other key is consumed. In STATE_START any key skips the
	 * slide-in.
	 */
	public boolean inputProcess(int key)
	{
		if(key == 0)
			return false;

		switch(runState)
		{
	        case STATE_START:
	        	changeRunState(STATE_SKILL);
	        	break;
			case STATE_ERROR:
				if(Applet.KeyPressCheck_Ctrl(16) || Applet.KeyPressCheck(17))
				{
					Sound.SetEf(1);
					changeRunState(STATE_SKILL);
				}
				break; 
			case STATE_MESSAGE:
				if(Applet.KeyPressCheck_Ctrl(14) || Applet.KeyPressCheck_Ctrl(15))
				{
					// Toggles between 0 and 1: from 1, ++ gives 2 and % 2 gives 0.
					mSelect = ((++mSelect) % 2);
				}   
				else if(Applet.KeyPressCheck_Ctrl(16))
				{				
					Sound.SetEf(1);
					changeRunState(STATE_SKILL);				
				}
				else if(Applet.KeyPressCheck(17))
				{
					Sound.SetEf(1);
					changeRunState(STATE_SKILL);
				}
				break;	        
	        case STATE_SKILL:
	        	// 닫기
	        	if(Applet.KeyPressCheck(17))
	        	{
	        		Applet.ChangeMoveTick(-5, 17);
		        	changeRunState(STATE_DISAPPEAR);
		        	return true;
	        	}
	        	
	        	// Keeps the index of the pressed button before the item and booster handlers use
	        	// it.
	        	touchParam = TouchScreen.paramStore;
				if(!Applet.CheckTouchMenuPay())
				{
					
		        	// 아이템 사용			
		        	if(Applet.KeyPressCheck(1))
		        	{
		        		Applet.ChangeMoveTick(-5, 1, TouchScreen.paramStore, false);
		        		ClickBtnItem(touchParam);
		        	}
					else if(Applet.KeyPressCheck(2))
					{
						Applet.ChangeMoveTick(-5, 2, TouchScreen.paramStore, false);
						ClickBtnBooster(touchParam);
					}
					else if(Applet.KeyPressCheck(12))// 오퍼월 실행
					{
						Applet.ChangeMoveTick(-5, 12);
						Applet.netManager.adControl.ShowOfferwall();
					}
				}
	        	break;
		}
        return true;
	}	
	

	/**
	 * Returns true when the box has finished and should lose focus: 15 frames into STATE_DISAPPEAR
	 * or 5 frames into STATE_END. Otherwise it returns false.
	 */
	public boolean update()
	{
		tick++;		
		if(tick_clickCat > 0)
			tick_clickCat--;
		switch(runState)
		{
			case STATE_START:
				if(tick > 15)
				{
					changeRunState(STATE_SKILL);
				}
				break; 
			case STATE_SKILL:
				// Re-registers the popup buttons if something else left fewer than two in place
				// after the first frames.
				if(tick > 2 && TouchScreen.button_count < 2)// 버튼이 세팅되어 있지 않으면 다시 세팅
				{
					TouchSetting(0, 0);
				}
				break;
			case STATE_DISAPPEAR:
				if(tick > 15)
				{
					Free();
					bFocus = false;
					return true;
				}
				break;
			case STATE_END:
				if(tick > 5)
				{
					bFocus = false;
					Free();
					// Gives touch control back to Game_Gostop only while play continues and a game
					// exists.
					if(!Applet.bPlaying || GameMain.curGame == null)
						return true;					
					((Game_Gostop)GameMain.curGame).TouchSetting(1, 0);
					return true;
				}
				break;
		}
        return false;
	}

	/**
	 * Draws the board at (lcd_cw, lcd_ch - 100), shifted sideways while sliding in or out, using
	 * the same offsets TouchSetting gives the buttons.
	 */
	public void paint(int wx, int wy)
	{
		int x, y, iDx, iDy;
		int i;
		x = Graph.lcd_cw;
		y = Graph.lcd_ch - 100;
		int moveTick = 0;
		if(runState == STATE_START )
		{
			moveTick = Applet.PopupMoveTick(75, 15, tick, 1);
			x+=moveTick;
		}
		else if(runState == STATE_DISAPPEAR)
		{
			moveTick = Applet.PopupMoveTick(75, 15, tick, 2);
			x+=moveTick;	
		}	
		Graph.DrawImage(imgBoard, x, y, 0, 0, 0, 1, 1, 0, null);
		
		PixelOp.set(Applet.gPixelOp, 6, Graph.ALPHA_MAX, 0xFF000000);
		PixelOp.set(Applet.gPixelOp_2, 4, 80, 0xFF00FFFF);
		// 아이템 버튼
		for(i = 0; i < ITEM_KIND_MAXNUM; ++i)
		{
			iDy = 0;
			// Press feedback: while move_tick is negative for this category and index, the button
			// moves by move_tick * 2 pixels.
			if(Applet.move_tick < 0 && Applet.moveValue == 1)
			{
				if(Applet.moveParam == i)
					iDy += Applet.move_tick * 2;
			}
			
			if(cons.BIT_CHECK(useSkillCheck, i) != 0)// 사용한 스킬
			{
				Graph.DrawImage(Applet.imgItemSelect, (x-240) + 120*(i % 5),  (y+75) + 130*(i/5) + iDy, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
				Graph.DrawImage(Applet.imgItemSkill, (x-240) + 120*(i % 5), (y+75) + 130*(i/5) + iDy, 0, i, 0, 1, 1, 0, Applet.gPixelOp);
			}
			else
			{
				Graph.DrawImage(Applet.imgItemSelect, (x-240) + 120*(i % 5), (y+75) + 130*(i/5) + iDy, 0, 0, 0, 1, 1, 0, null);
				Graph.DrawImage(Applet.imgItemSkill, (x-240) + 120*(i % 5), (y+75) + 130*(i/5) + iDy, 0, i, 0, 1, 1, 0, null);
			}
			
			Applet.DrawOutlineString((x-240) + 120*(i % 5),  (y+75) + 130*(i/5) + iDy +30, 1, 1, -1L, 0xff000000,
										ITEM_NAME_STR[i],  2, 1);
			
			Applet.DrawItemCheckNum( (x-240) + 120*(i % 5) +40, (y+75) + 130*(i/5) + iDy -35, GetItemContents(i));				
		}		
		
		// 부스터 버튼
		for(i = 0; i < BOOSTER_KIND_MAXNUM; ++i)
		{
			iDy = 0;
			if(Applet.move_tick <0 && Applet.moveValue == 2)
			{
				if(Applet.moveParam == i)
					iDy += Applet.move_tick * 2;	
			}			
			// Unchecked boosters are drawn through gPixelOp. A checked booster 0 draws frame
			// GetBoosterCheck(0) + 2 scaled to 90, so a value of 1 shows frame 3.
			if(GetBoosterCheck(i) == 0)// 사용안함
			{	
				Graph.DrawImage(Applet.imgItemStage,  (x+37) + 92*i,  (y-242) + iDy, 0, i, 0, 1, 1, 0, Applet.gPixelOp);
			}
			else
			{
				if(i == 0)
				{				
					Graph.DrawImageScale(Applet.imgItemStage, (x+37) + 92*i,  (y-242) + iDy, 0, Applet.itemBox.GetBoosterCheck(0)+2, 0, 90, 90, 1, 1, 0, 0, null);					
				}
				else
				{
					Graph.DrawImage(Applet.imgItemStage,  (x+37) + 92*i,  (y-242) + iDy, 0, i, 0, 1, 1, 0, null);
				}
			}
		}		
		
		// 패키지 아이템
		Graph.SetClip(x + 1, y - 98, 616, 175, 1, 1);		
		for(i = 0; i < SET_ITEM_KIND_MAXNUM; ++i)
		{
			iDy = y -115 + 25;
			if(Applet.move_tick <0 && Applet.moveValue == 3)
			{
				if(Applet.moveParam == i)
					iDy += Applet.move_tick*2;
			}		
			// Packages are 450 pixels apart and shift with the current drag offset; the clip set
			// above hides the parts outside the window.
			iDx = x-60+i*450 +TouchScreen.mTouchArea[1].touchDragMove.x;
			Graph.DrawImage(imgPackage,  iDx, iDy, i, 0, 0, 1, 1, 0, null);
			
			// 선택된 패키지 표시
			if(curSelectCat == CAT_KIND_SET_ITEM && curSelectCatIndex == i)
			{
				Graph.DrawImage(Applet.imgItemCheckCircle, iDx+203, iDy-66, 0, 0, 0, 1, 1, 0, null);
				Graph.DrawImage(Applet.imgNumber_itemCheck, iDx+202, iDy-65, 11, 0, 0, 1, 1, 0, null);
			}
			
		}
		Graph.ResetClip();	
		
		// 무료버는법-오퍼월
		iDx = x - 240;
		iDy = y - 245;
		Applet.DrawImageScaleByMoveTick(imgBtnFree, iDx, iDy, 0, 0, 0, 1, 1, 0, null, 12, 0, 0, 0);
		
		// 닫기
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnClr_small, x + 325,  y -295, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);
		
		// 설명-클릭한 아이템의 간단한 설명
		DrawNoticeItemExplain();
		
		// 오류 메세지 박스
		if(this.runState == STATE_ERROR || this.runState == STATE_MESSAGE)
		{			
			DrawPopupMessage();
		}
	}
	
	/**
	 * Shows the explanation for the current selection: at y = 70 when the game's proc state is 41,
	 * otherwise at lcd_ch - 450. In its last four frames the strip shrinks and fades; for example,
	 * tick_clickCat 3 gives alpha 150 and 60% height, and the text is hidden from 3 down.
	 */
	public void DrawNoticeItemExplain()
	{
		if(this.curSelectCat >= 0 && this.tick_clickCat > 0)
		{
			int y = 70;
			if(GameMain.gameGostop.GetProcState() != 41)
			{
				y = Graph.lcd_ch - 450;
			}
			if(this.tick_clickCat < 5)
			{
				PixelOp.set(Applet.gPixelOp, 1, this.tick_clickCat*50, 0xFF000000);
				Graph.DrawImageScale(Applet.img_display_line, Graph.lcd_cw, y, 0, 0, 0, 100, this.tick_clickCat*20, 1, 1,  0, 0, Applet.gPixelOp);			
			}
			else
			{
				Graph.DrawImage(Applet.img_display_line, Graph.lcd_cw, y, 0, 0, 0, 1, 1, 0, null);
			}
			if(this.tick_clickCat > 3)
			{
				switch(curSelectCat)
				{
					case CAT_KIND_ITEM:
						Applet.tempString = ITEM_EXPLAIN_STR[this.curSelectCatIndex];
						break;
					case CAT_KIND_BOOSTER:
						Applet.tempString = BOOSTER_EXPLAIN_STR[this.curSelectCatIndex];
						// Outside proc state 41, an inactive booster gets the "(미적용)" suffix.
						if(GameMain.gameGostop.GetProcState() != 41)
						{
							if(GetBoosterCheck(this.curSelectCatIndex) == 0)
								Applet.tempString += " (미적용)";
						}
						break;
					case CAT_KIND_REPLAY:
						// The replay strip shows its normal text only while the before-replay
						// counter is 0 or below; otherwise it shows the no-repeat warning.
						if(GetCntBeforeReplay() <= 0)
						{
							Applet.tempString = REPLAY_EXPLAIN;
						}
						else
						{
							Applet.tempString = "이전판에서 사용한 <"+REPLAY_NAME+">아이템을 연속으로 사용할수 없습니다.";
						}
						break;
					case CAT_KIND_SET_ITEM:
						Applet.tempString = ItemBox.SET_ITEM_EXPLAIN_STR[curSelectCatIndex];	
						// The price is read from SkillBox at the same index as the package.
						Applet.tempString += " ( "+SkillBox.CASH_ITEM_PACK_MONEY[curSelectCatIndex]+"원 )";
						break;
					case CAT_KIND_SET_BOOST:
						Applet.tempString = ItemBox.SET_BOOSTER_EXPLAIN;
						Applet.tempString += " ("+SkillBox.CASH_BOOSTER_PACK_MONEY+"원 )";						
						break;
					case CAT_KIND_ERROR:
						Applet.tempString = SKILL_ERROR_STR[curSelectCatIndex];
						break;
				}
				Applet.DrawShadowString(Graph.lcd_cw, y, 
		                1, 1,
		                -1L, 0L, Applet.tempString);	
			}
		}	
	}

	/**
	 * Draws the error or confirm popup from text slot 1, which SetError or SetMessage filled, and
	 * restores slot 0 afterwards. Nothing draws before tick 5. The box height is divided by
	 * timerValue, which falls 5, 4, 3, 2, 1 over ticks 5 to 9 and stays at 1 after, so the box
	 * grows to full size. The text appears once timerValue reaches 1.
	 */
	public void DrawPopupMessage()
	{
		if(tick < 5)
			return;
		ClbTextData.SetTextIndex(1);
		int totalLine = ClbTextData.GetParsingTextTotalLine();
		int sizeBoy = totalLine*cons.TEXT_GAP_NORMAL; // 세로
		int timerMaxNum = 5;
		int timerValue = 5 - (((tick - timerMaxNum) > timerMaxNum) ? timerMaxNum :  (tick - timerMaxNum));
		if(timerValue <= 0)
		{
			timerValue = 1;
		}
		PixelOp.set(Applet.gPixelOp, 1, 60, 0xFF000000);
		Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);		
		Applet.DrawPopupWarn(Graph.lcd_cw, Graph.lcd_ch,
				600, (sizeBoy+30)/timerValue, 1, 1, (runState == STATE_ERROR) ? 0 : 10,
				8, 220, null);
		
		// 메세지 보여주기
		if(timerValue <= 1)
		{
			Graph.SetColor(0xff000000);
			ClbTextData.DrawCurPageText(Graph.lcd_cw, Graph.lcd_ch-(sizeBoy >> 1) + 25, 1, 1, cons.TEXT_GAP_NORMAL, -1);
		}
		ClbTextData.SetTextIndex(0);
	}
	
	/**
	 * The imgBoard null check keeps repeated calls from reloading; all three images are created
	 * together.
	 */
	public void Load()
	{
		if (imgBoard == null)
		{
			imgBoard    = ClbLoader.CreateImage(4810);
			imgPackage    = ClbLoader.CreateImage(4816);
			imgBtnFree    = ClbLoader.CreateImage(1208);
		}
	}

	/**
	 * Resets tick and mError, hides the explanation, and releases the images; Load recreates them
	 * on the next STATE_START.
	 */
	public void Free()
	{
		mError = 0;
		tick = 0;
		DisappearClickItem();
		cons.SAFE_DELETE_IMAGE(imgBoard);
		imgBoard = null;
		cons.SAFE_DELETE_IMAGE(imgPackage);
		imgPackage = null;
		cons.SAFE_DELETE_IMAGE(imgBtnFree);
		imgBtnFree = null;
	}
	

	/**
	 * Enters STATE_ERROR first; changeRunState leaves buttons alone for that state. It then wraps
	 * the message into text slot 1 and replaces all buttons with one close button below the text.
	 * For one line of gap g, the button centre is lcd_ch + (g + 40) / 2 + 60.
	 */
	public void SetError(int error)
	{
		Sound.SetEf(3, 0);		
		changeRunState(STATE_ERROR);
		mError = error;
		messageStr = SKILL_ERROR_STR[mError];// 실제 메세지 들어간 값  		
		Sound.SetEf(3, 0);
		ClbTextData.SetTextIndex(1);
		ClbTextData.WordWrapingPage(messageStr, 400, 200, cons.TEXT_GAP_NORMAL, 1);
		int buttonHeight = 40;
		int totalLine = ClbTextData.GetParsingTextTotalLine();
		int sizeBoy = totalLine*cons.TEXT_GAP_NORMAL + buttonHeight; // 버튼 높이 포함
		int btnY = Graph.lcd_ch + (sizeBoy >>1);		
		TouchScreen.initTouch();
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw, btnY+60, 280, 80, 1, 1, 0, 0); 
		ClbTextData.SetTextIndex(0);
	}	

	/**
	 * Like SetError, but with confirm and cancel buttons spaced ratio_lcd * 80 on each side of
	 * centre and sized ratio_lcd * 120. The default choice is 1.
	 */
	public void SetMessage(int error)
	{
		Sound.SetEf(4, 0);
		changeRunState(STATE_MESSAGE);
		mError = error;
		mSelect = 1;
		SetMessageString(error, 1, true);
		int buttonHeight = 40;
		int totalLine = ClbTextData.GetParsingTextTotalLine();
		int sizeBoy = totalLine*cons.TEXT_GAP_NORMAL + buttonHeight; // 버튼 높이 포함
		int btnY = Graph.lcd_ch + (sizeBoy >>1);		
		Applet.lcd_value = (int)(Applet.ratio_lcd*80);
		Applet.lcd_value2 = (int)(Applet.ratio_lcd*120);
		TouchScreen.initTouch();
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw - Applet.lcd_value, btnY, Applet.lcd_value2, Applet.lcd_value2, 1, 1, 0, 0);
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw + Applet.lcd_value, btnY, Applet.lcd_value2, Applet.lcd_value2, 1, 1, 0, 0);
		ClbTextData.SetTextIndex(0);
	}

	/**
	 * Leaves the active text slot at textIndex; callers switch it back themselves.
	 */
	public void SetMessageString(int error, int textIndex, boolean bWordWrap)
	{
		messageStr = SKILL_ERROR_STR[error];// 실제 메세지 들어간 값
		ClbTextData.SetTextIndex(textIndex);
		ClbTextData.WordWrapingPage(messageStr, 400, 200, cons.TEXT_GAP_NORMAL, textIndex);
	}	

	/**
	 * Only STATE_START (load images) and STATE_SKILL (rebuild buttons) do setup here; other states
	 * rely on the caller to set up touch targets.
	 */
	public void changeRunState(int _nextState)
	{
		tick = 0;
		runState = _nextState;
		switch(runState)
		{
			case STATE_START:
				endAfterState = -1;
				tick = 0;
				Load();
				break;	
			case STATE_SKILL:
				TouchSetting(0, 0);
				break;				
		}			
	}
	/**
	 * Resets itemChangeTime and plays a sound.
	 */
	public void changeMenuItem(int param)
	{
		itemChangeTime = 0;
		Sound.SetEf(0, 0);
	}
	
	// 캔버스 에서 만나는 상태
	public void SetCanvas(int _nextState)
	{
		canvasType = _nextState;
		bFocus = true;
		popup_kind = 0;
		DisappearClickItem();
		changeRunState(STATE_START);
	}
	
	//-----------------------------------------------------
	// Item Box 함수
	public void ItemInitialize()
	{
		ClbUtil.PackCipherShortArrayMemset(Applet.testValue, itemContents, 0, 0, itemContents.length);
		ClbUtil.PackCipherShortArrayMemset(Applet.testValue, boostContents, 0, 0, boostContents.length);
		SetReplayCnt((short)0);
		SetGameItemUseCnt(0);
		SetBoosterUseCnt(0);
		SetResItemUseCnt(0);
	}
	
	/**
	 * Grants one of each item and booster and two replays. The lifetime use counters are
	 * untouched.
	 */
	public void ItemInitReward()
	{
		ClbUtil.PackCipherShortArrayMemset(Applet.testValue, itemContents, 1, 0, itemContents.length);
		ClbUtil.PackCipherShortArrayMemset(Applet.testValue, boostContents, 1, 0, boostContents.length);
		SetReplayCnt((short)2);
	}
	
	/**
	 * Writes the packed fields as they are. The order (items, boosters, replay short, three ints)
	 * must match LoadData; per-stage fields and itemUseCounts are not written.
	 */
	public boolean SaveData ()
	{
		ClbRms.writeShortArray(itemContents, 0, itemContents.length);
		ClbRms.writeShortArray(boostContents, 0, boostContents.length);
		ClbRms.writeShort(replayCnt);
		ClbRms.writeInt(gameItemUseCnt);
		ClbRms.writeInt(boosterUseCnt);
		ClbRms.writeInt(resItemUseCnt);
		
		return true;
	}
	
	/**
	 * Reads the raw packed values back in SaveData's order; the getters then unpack them with
	 * whatever Applet.testValue holds at read time.
	 */
	public boolean LoadData()
	{
		ClbRms.readShortArray(itemContents, 0, itemContents.length);
		ClbRms.readShortArray(boostContents, 0, boostContents.length);
		replayCnt = (short)ClbRms.readShort();
		gameItemUseCnt = ClbRms.readInt();
		boosterUseCnt = ClbRms.readInt();
		resItemUseCnt = ClbRms.readInt();
		
		return true;
	}
	
	/**
	 * Out-of-range indices read as 0 instead of throwing.
	 */
	public int GetItemContents(int _index)
	{
		if(_index < 0 || _index >= itemContents.length)
			return 0;
		return (int)(ClbUtil.GetUnpackCipherByShortArrayIndex(Applet.testValue, itemContents, _index));
	}
	/**
	 * Out-of-range indices are ignored.
	 */
	public void SetItemContents(int _index, short _value)
	{
		if(_index < 0 || _index >= itemContents.length)
			return;
		ClbUtil.SetPackCipherByShortArrayIndex(Applet.testValue, itemContents, _index, _value);
	}	
	/**
	 * The sum is cast to short, so a total above 32767 wraps negative.
	 */
	public void AddItemContents(int _index, short _value)
	{
		SetItemContents(_index, (short)(GetItemContents(_index)+_value));
	}
	public int GetBoostContents(int _index)
	{
		if(_index < 0 || _index >= boostContents.length)
			return 0;
		return (int)(ClbUtil.GetUnpackCipherByShortArrayIndex(Applet.testValue, boostContents, _index));
	}	
	public void SetBoostContents(int _index, short _value)
	{
		if(_index < 0 || _index >= boostContents.length)
			return;
		ClbUtil.SetPackCipherByShortArrayIndex(Applet.testValue, boostContents, _index, _value);
	}
	public void AddBoostContents(int _index, short _value)
	{
		SetBoostContents(_index, (short)(GetBoostContents(_index)+_value));
	}
	/**
	 * Replay count, packed like the item counts; ItemInitReward sets it to 2.
	 */
	public short GetReplayCnt()
	{
		return (short)ClbUtil.GetUnpackValueCipher(Applet.testValue, replayCnt);
	}
	public void SetReplayCnt(short _value)
	{
		replayCnt = (short)ClbUtil.PackValueCipher(Applet.testValue, _value);
	}
	public void AddReplayCnt(short _value)
	{
		SetReplayCnt((short)(GetReplayCnt()+_value));
	}		
	/**
	 * Out-of-range indices read as 0, so paint and CntBoosterCheckAll treat them as inactive.
	 */
	public int GetBoosterCheck(int _index)
	{
		if(_index < 0 || _index >= boosterCheck.length)
			return 0;
		return (int)(ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, boosterCheck, _index));
	}
	public void SetBoosterCheck(int _index, byte _value)
	{
		if(_index < 0 || _index >= boosterCheck.length)
			return;
		ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, boosterCheck, _index, _value);
	}
	public int GetGameItemUseCnt()	
	{
		return (int)(ClbUtil.GetUnpackValueCipher(Applet.testValue, gameItemUseCnt));
	}
	public void SetGameItemUseCnt(int _value)
	{
		gameItemUseCnt = (int)(ClbUtil.PackValueCipher(Applet.testValue, _value));
	}
	/**
	 * Each Add* counter method also calls works.UpdateResult(7) after storing the new total.
	 */
	public void AddGameItemUseCnt(int _value)
	{
		SetGameItemUseCnt(GetGameItemUseCnt()+_value);		
		Applet.works.UpdateResult(7);
	}
	public int GetBoosterUseCnt()
	{
		return (int)(ClbUtil.GetUnpackValueCipher(Applet.testValue, boosterUseCnt));
	}
	public void SetBoosterUseCnt(int _value)
	{
		boosterUseCnt = (int)(ClbUtil.PackValueCipher(Applet.testValue, _value));
	}
	public void AddBoosterUseCnt(int _value)
	{
		SetBoosterUseCnt(GetBoosterUseCnt()+_value);		
		Applet.works.UpdateResult(7);
	}
	public int GetResItemUseCnt()
	{
		return (int)(ClbUtil.GetUnpackValueCipher(Applet.testValue, resItemUseCnt));
	}
	public void SetResItemUseCnt(int _value)
	{
		resItemUseCnt = (int)(ClbUtil.PackValueCipher(Applet.testValue, _value));
	}
	public void AddResItemUseCnt(int _value)
	{
		SetResItemUseCnt(GetResItemUseCnt()+_value);	
		Applet.works.UpdateResult(7);
	}	
	public byte GetCheckItemReplay()
	{
		return (byte)(ClbUtil.GetUnpackValueCipher(Applet.testValue, checkItemReplay));
	}
	public void SetCheckItemReplay(byte _value)
	{
		checkItemReplay = (byte)(ClbUtil.PackValueCipher(Applet.testValue, _value));
	}
	/**
	 * Before-replay counter: SetCntBeforeReplay sets it and StageInit lowers it by one;
	 * DrawNoticeItemExplain tests it.
	 */
	public int GetCntBeforeReplay()
	{
		return (int)(ClbUtil.GetUnpackValueCipher(Applet.testValue, cntBeforeReplay));
	}
	public void SetCntBeforeReplay(int _value)
	{
		cntBeforeReplay = (int)(ClbUtil.PackValueCipher(Applet.testValue, _value));
	}
	public void AddCntBeforeReplay(int _value)
	{
		SetCntBeforeReplay(GetCntBeforeReplay()+_value);
	}
	
	/**
	 * Sums unpacked items, boosters and replays; right after ItemInitReward this gives 10 + 3 + 2
	 * = 15.
	 */
	public int GetAllItemsCnt()
	{
		int index;
		int total = 0;
		for(index = 0; index < itemContents.length; ++index)
		{
			total += GetItemContents(index);
		}
		for(index = 0; index < boostContents.length; ++index)
		{
			total += GetBoostContents(index);
		}
		total += GetReplayCnt();
		return total;
	}
	
	// 부스터 체크된 개수 카운트
	public int CntBoosterCheckAll()
	{
		int index;
		int cnt = 0;
		for(index = 0; index < boosterCheck.length; ++index)
		{
			if(GetBoosterCheck(index) > 0)
				cnt++;
		}
		return cnt;
	}
	
	/**
	 * Sums the plain use counters, which are never packed.
	 */
	public int GetItemUseCntAll()
	{
		int index;
		int total = 0;
		for(index = 0; index < itemUseCounts.length; ++index)
		{
			total += itemUseCounts[index];
		}
		return total;
	}
	/**
	 * No bounds check: _index must be 0 to 9 or the array access throws.
	 */
	public int GetItemUseCnt(int _index)
	{
		return itemUseCounts[_index];
	}
		
	public void DisappearClickItem()
	{
		curSelectCat = -1;
		tick_clickCat = 0;
	}
	/**
	 * The first click on a different item selects it and shows its explanation, and processing
	 * continues. An item already used this stage raises an error. An item with zero stock opens
	 * the purchase screen through SetChiper. Otherwise it calls ApplySkill.
	 */
	public boolean ClickBtnItem(int param)
	{
		if(param >=ITEM_KIND_MAXNUM)
			return false;
		if(this.curSelectCat != CAT_KIND_ITEM || this.curSelectCatIndex != param)
		{
			this.curSelectCat = CAT_KIND_ITEM;
			this.curSelectCatIndex = param;
			this.tick_clickCat = TIME_EXPLAIN_POPUP;
			Sound.SetEf(0, 0);
		}

		// 사용안되게
		if(cons.BIT_CHECK(useSkillCheck, param) != 0)
		{
			SetError(ERROR_ALREADY_USE);
			return true;
		}

		// 아이템 수가 0일경우 아이템 구입창을 연결시켜준다.				
		if(GetItemContents(param) == 0)
		{
			Applet.SetChiper(5, param);
			Applet.changeNextScreenDirect(9, 1, 0, 0);
			return true;
		}
		return ApplySkill(param);
	}
	/**
	 * Only selects the booster and shows its text; boosterCheck is not changed here, and it
	 * returns false.
	 */
	public boolean ClickBtnBooster(int param)
	{
		this.curSelectCat = CAT_KIND_BOOSTER;
		this.curSelectCatIndex = param;
		this.tick_clickCat = TIME_EXPLAIN_POPUP;
		Sound.SetEf(0, 0);				
		return false;
	}
	
	/**
	 * The first tap on a package selects it and shows its price. A second tap on the same package
	 * starts the purchase through BuyLink, and only that path returns true.
	 */
	public boolean ClickBtnItemSet(int param)
	{
		if(param >=SET_ITEM_KIND_MAXNUM)
			return false;
		if(this.curSelectCat != CAT_KIND_SET_ITEM || this.curSelectCatIndex != param)
		{
			this.curSelectCat = CAT_KIND_SET_ITEM;
			this.curSelectCatIndex = param;
			this.tick_clickCat = TIME_EXPLAIN_POPUP;
			Sound.SetEf(0, 0);
		}
		else
		{
			// 구매 진행
			Applet.gameNet.payCount = 0; // 구입 넘버
			Applet.gameNet.BuyLink(4,  this.curSelectCatIndex, 0);
			
			return true;
		}
		return false;
	}
	
	/**
	 * Shows an error text in the explanation strip rather than as a modal popup, so the box stays
	 * in its current state.
	 */
	public void SetErrorNotice(int param)
	{
		this.curSelectCat = CAT_KIND_ERROR;
		this.curSelectCatIndex = param;
		this.tick_clickCat = TIME_EXPLAIN_POPUP;
		Sound.SetEf(0, 0);
	}
	
	public boolean CheckItemIndex(int _itemKind, int _param)
	{
		return true;
	}	
}
