/*
 * Holds the whole game's shared state in static fields and runs it from two entry points. Init
 * builds the managers, loads each save kind (writing defaults where no record opens), loads the
 * shared images and opens the first screen. Each Frame handles the events and touches that other
 * threads queued, passes keys to the top entry of a screen stack and updates it, advances ticks,
 * effects, notices and sound, then paints the stack from its highest full screen upward. A screen
 * request either switches at once through screenChange or waits in a single pending slot while the
 * top canvas fades out, and the canvas then calls updateChangeScreen to apply it. Save data is
 * read and written through ClbRms, and cData and chiperData stay cipher-packed in memory. The
 * drawing helpers share the scratch gPixelOp_2 and the move-tick press animation.
 */
package com.ellator.game.gostdet;

import android.content.Context;
import android.view.MotionEvent;

import com.ellator.game.gostdet.canvas.Canvas_Game;
import com.ellator.game.gostdet.canvas.Canvas_Menu;
import com.ellator.game.gostdet.canvas.Canvas_Popup;
import com.ellator.game.gostdet.canvas.data.View_CompensationBox;
import com.ellator.game.gostdet.canvas.data.View_HeroPage;
import com.ellator.game.gostdet.canvas.data.View_MainMenuManager;
import com.ellator.game.gostdet.canvas.data.View_MessageBox;
import com.ellator.game.gostdet.canvas.data.View_Quest;
import com.ellator.game.gostdet.canvas.data.View_RewardBox;
import com.ellator.game.gostdet.canvas.data.View_WomanCostume;
import com.ellator.game.gostdet.cdata.GameEvtAction;
import com.ellator.game.gostdet.cdata.GameNet;
import com.ellator.game.gostdet.cdata.GameRank;
import com.ellator.game.gostdet.cdata.NetManager;
import com.ellator.game.gostdet.cdata.ScreenManage;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cdata.UserData;
import com.ellator.game.gostdet.data.AutoPlayManager;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.data.GameScript;
import com.ellator.game.gostdet.data.GameWorks;
import com.ellator.game.gostdet.data.InviteBox;
import com.ellator.game.gostdet.data.M_Compensation;
import com.ellator.game.gostdet.data.MoveApplyEffectManager;
import com.ellator.game.gostdet.data.SceneEventManage;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.game.GameNpcControl;
import com.ellator.game.gostdet.game.GamePartnarControl;
import com.ellator.game.gostdet.game.LanguageGlobal;
import com.ellator.game.gostdet.game.SceneCoin;
import com.ellator.game.gostdet.game.SkillBox;
import com.ellator.game.gostdet.game.gostop.DayQuest;
import com.ellator.game.gostdet.game.gostop.ItemBox;
import com.ellator.game.gostdet.game.gostop.SlotMachineManage;
import com.ellator.game.gostdet.game.gostop.StepQuest;
import com.ellator.game.gostdet.lib.AniContainer;
import com.ellator.game.gostdet.lib.CanvasData;
import com.ellator.game.gostdet.lib.ClbCanvas;
import com.ellator.game.gostdet.lib.ClbLoader;
import com.ellator.game.gostdet.lib.ClbRms;
import com.ellator.game.gostdet.lib.ClbSound;
import com.ellator.game.gostdet.lib.ClbStack;
import com.ellator.game.gostdet.lib.ClbTextData;
import com.ellator.game.gostdet.lib.ClbUserEvent;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.KeyAniManager;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.ScriptManager;
import com.ellator.game.gostdet.lib.myImage;
import com.ellator.game.gostdet.savegame.SavedGameManager;

import java.util.ArrayList;

/**
 * The game's static core: platform handles, the screen (canvas) stack, input, ticks, shared
 * images and drawing helpers, every manager object and the save data.
 * Init() runs once on the UI thread; Frame() runs every frame on the game thread. Touches and
 * events posted from other threads are queued and handled at the start of the next frame.
 */
public class Applet {
    // ------------------------------------------------------------------ platform
    public static MainActivity mainApp;
    /**
     * Read once by Init for the device width; when it is null, ratio_lcd stays 1.
     */
    public static Context context;

    // ------------------------------------------------------------------ managers
    public static NetManager netManager;
    /**
     * Every manager field is null until Init creates it, and LoadAll runs only after all of them
     * exist, because LoadFile and InitFile call straight into them.
     */
    public static UserData userData;
    public static GameNet gameNet;
    public static GameRank gameRank;
    public static GameEvtAction gameEvent;
    public static GameScript gameScript;
    public static ScriptManager script;
    public static ScreenManage screenManage;
    public static SavedGameManager savedGame;
    public static View_MessageBox messageBox;
    public static View_Quest questView;
    public static View_RewardBox rewardBox;
    public static View_CompensationBox compBox;
    public static View_HeroPage heroPage;
    public static View_WomanCostume womanCostume;
    public static View_MainMenuManager mainmenuManager;
    public static SlotMachineManage slotManager;
    public static ItemBox itemBox;
    public static SkillBox skillBox;
    public static DayQuest dayQuest;
    public static StepQuest stepQuest;
    public static GameWorks works;
    public static InviteBox inviteData;
    public static SceneCoin sceneCoin;
    public static MoveApplyEffectManager moveApplyEffect;
    public static GamePartnarControl partnerControl;
    public static GameNpcControl npcControl;
    /**
     * Save kind 13 is written and read through this object.
     */
    public static M_Compensation tempCompensation;
    public static AutoPlayManager autoPlay;

    // ------------------------------------------------------------------ data and settings
    public static byte[] gameData;
    /**
     * Save kind 2, held cipher-packed exactly as written to disk; read and write it only through
     * GetCDataIndex/SetCDataIndex. Byte 48 gates the terms screen in Init, and bytes 96 to 127
     * hold the short values.
     */
    public static byte[] cData;
    /**
     * Packed the same way as cData and saved right after it in kind 2; reached through
     * GetChiper/SetChiper.
     */
    static byte[] chiperData;
    /** Cipher key of every ClbUtil pack/unpack call; packed data on disk depends on it. */
    public static int testValue;
    public static String tempString, infoString, largyString;
    /**
     * Saved as one byte of kind 0 and read back without a range check.
     */
    public static int language;
    /**
     * Selects which character record save kind 4 addresses: 0 the main character data, 1 the date
     * character data, 2 the invite data; any other value makes kind 4 do nothing.
     */
    public static int playMode;
    public static boolean bPlaying;
    /**
     * Saved in kind 0; LoadFile forces any stored value outside 0..1 back to 0.
     */
    public static int refreshIndex;
    /**
     * Default 4 each. They are saved in kind 0 and passed to ClbSound by ApplySoundSetting.
     */
    public static int soundVolume, bgmVolume, voiceVolume;
    /**
     * Device pixels per logical pixel, e.g. a 1080-pixel-wide display over the 720 logical width
     * gives 1.5.
     */
    public static float ratio_lcd;
    public static int lcd_value, lcd_value2;

    public static final int GAMEDATA_SIZE = 64;
    /**
     * With the shorts starting at byte 96, the first 96 bytes are single values and the last 32
     * hold (128 - 96) / 2 = 16 shorts, indexes 0 to 15 of GetCDataIndex2.
     */
    public static final int CDATA_SIZE = 128;
    /** cData bytes from here on hold the short values of GetCDataIndex2 (two bytes each). */
    static final int CDATA_SHORT_BASE = 96;
    public static final int CHIPER_SIZE = 16;

    // ------------------------------------------------------------------ input and ticks
    public static int keyInput;
    /**
     * Frame counter, incremented once per Frame. Its parity picks the shake direction, and it also
     * paces the arrow bob and the coin-sound throttle.
     */
    public static int tick;
    /**
     * move_tick is negative while a button press animates and climbs by one each frame until 0.
     * moveValue, moveParam and moveScreen record the pressed key, its param and the screen it was
     * pressed on.
     */
    public static int move_tick, moveValue, moveParam, moveScreen;
    /**
     * Shake amplitude in logical pixels; Paint uses it and then lowers it by one per painted
     * frame.
     */
    public static int screenShake_Virt;
    /**
     * Number of queued notices; each one stays for NOTICE_TICK frames.
     */
    public static int noticeStringCount;
    /** Key of the "+" pay buttons of the top status bar (SetTouchMenuPay). */
    public static final int KEY_MENU_PAY = 23;

    // ------------------------------------------------------------------ screens
    public static int curScreenId = -1;
    /**
     * Id of the screen left behind by the last switch or pop; screenChange copies curScreenId into
     * it before pushing.
     */
    public static int changeScreen_Id = -1;
    /**
     * Entries are CanvasData (id, canvas, param, saved drag offsets) with room for 32. Init
     * replaces it with a fresh stack.
     */
    static ClbStack canvasStack = new ClbStack(32);
    /**
     * How many screens storeScreenPush has put on the stack that popStoreCanvasStackAll has not
     * yet removed.
     */
    static int storeScreenCnt;
    /**
     * Three canvas objects serve every screen id; GetCanvas picks one, and the canvas tells
     * screens apart by the id passed to its screenChange.
     */
    public static Canvas_Menu canvasMenu;
    public static Canvas_Popup canvasPopup;
    public static Canvas_Game canvasGame;

    /**
     * Kinds of the one request that can wait for a fade-out.
     */
    static final int REQ_NONE = 0, REQ_CHANGE = 1, REQ_PUSH = 2, REQ_BACK = 3;
    /**
     * Single pending-request slot. While reqKind is not REQ_NONE, further post requests are
     * dropped, so the first request wins.
     */
    static int reqKind = REQ_NONE, reqId, reqEff, reqDrawOver, reqParam;

    // queues filled from any thread
    static final ArrayList<ClbUserEvent> eventQueue = new ArrayList<ClbUserEvent>();
    /**
     * Each entry is {action, x, y}. Like eventQueue it is guarded by synchronizing on the list
     * itself, because the UI thread adds and the game thread drains.
     */
    static final ArrayList<int[]> touchQueue = new ArrayList<int[]>();

    // ------------------------------------------------------------------ shared images
    public static PixelOp gPixelOp, gPixelOp_2;
    /**
     * ARGB colours held as long, the type the text and fill helpers take.
     */
    public static long color_dark_outline = 0xFF2A1A0AL;
    public static long color_titleBand_outline = 0xFF5A2D0CL;
    public static long color_titleBand_txt = 0xFFFFF2C8L;
    /**
     * Kind of the background last composed by MakeBackImage; -1 makes the next kind 2 call rebuild
     * it.
     */
    public static int m_BackImage_kind = -1;
    /**
     * Offset added to image id 3000 for the board background of MakeBackImage kind 1.
     */
    public static int gamePlaceBack;

    /**
     * Slots of imgTemp, all freed by TempImageFreeAll.
     */
    public static final int TEMP_IMG_MAXNUM = 20;
    public static myImage[] imgTemp = new myImage[TEMP_IMG_MAXNUM];
    /**
     * Temporary animations, freed together with imgTemp by TempImageFreeAll.
     */
    public static AniContainer[] aniObjTemp = new AniContainer[5];
    /**
     * Filled by LoadSharedResource from ids 11405 to 11407; effects 6, 7 and 11 draw them.
     */
    public static AniContainer[] aniHit = new AniContainer[3];
    /**
     * Effect 12 draws entry 0.
     */
    public static AniContainer[] aniExplosion = new AniContainer[2];
    /**
     * aniBtn_clr is the clear button that Paint draws over every screen while TouchScreen shows
     * it.
     */
    public static AniContainer aniBtn_clr, aniFirePillar, aniLightBeam, aniWinLight, aniWinLightEndless;
    /**
     * Shared images. The ones assigned in LoadSharedResource are loaded once at start-up and this
     * class never frees them.
     */
    public static myImage imgArrowHorz, imgAssistIcon, imgBoardCard, imgBtnClose, imgBtnClr_2, imgBtnClr_small, imgBtnComm, imgBtnCommSm, imgBtnReward, imgBtnSceneClose,
            imgBtnSceneSnd, imgBtnStage, imgBtnWoodPlus, imgCommGage, imgEffSpot, imgFinishIcon, imgFlameHorzLine, imgHand_hang, imgHand_hit, imgHand_normal, imgHand_normal_finger,
            imgHand_take, imgHeroSkillIcon, imgHeroSkillNumber, imgHillTop, imgIconCostume, imgIconPlusShop, imgIconRedBall, imgIconShopMiddle, imgIconShopSm, imgItemCheckCircle,
            imgItemRectFrame, imgItemResult, imgItemSelect, imgItemSkill, imgItemStage, imgJocboEff, imgJocboFinish, imgJocboNum, imgKeyLockIcon, imgLightLineHorz, imgListBarNormal,
            imgLockIconSm, imgMarkBook, imgMarkSkin, imgMyCard, imgNumber_Aura, imgNumber_Gray, imgNumber_Lv_Yellow, imgNumber_Micro, imgNumber_Money, imgNumber_Stage,
            imgNumber_chip_middle, imgNumber_itemCheck, imgNumber_itemPack, imgNumber_lv, imgQuestIcon, imgRewardItemPack, imgSceneCoin, imgSceneCoinGage, imgSignSuccess,
            imgSmallCard, imgSpeechBalloon, imgStonePopup, imgStrengthGage, imgTitleBand, imgTxtBtnComm, imgTxtStars, imgWoodCommonListBar, img_display_line;
    /** Frame drawn by DrawWoodCommonPopup only. */
    static myImage imgWoodCommonPopup;

    /**
     * Frame, Pause and Resume do nothing while this is false. Init sets it last, after the first
     * screen is on the stack, and Destroy clears it.
     */
    static boolean bInit;
    /**
     * True while no match is running. It starts true, so a GamePlayFinish call without a
     * GamePlayStart before it counts nothing.
     */
    static boolean bPlayFinished = true;
    /**
     * Tick of the last coin sound, for the throttle in MakeCoinSplatterSnd.
     */
    static int coinSndTick;

    // ================================================================== start-up

    /** Called once on the UI thread by MainActivity.onCreate, after mainApp and context are set. */
    public static void Init() {
        // All drawing in this class uses this 720x1280 logical space; ratio_lcd maps it to the
        // device.
        Graph.InitGraph(720, 1280);
        ratio_lcd = 1f;
        // ratio_lcd changes only with a context and a positive width, e.g. a 1440-pixel width
        // gives 1440 / 720 = 2.0.
        if (context != null) {
            int w = context.getResources().getDisplayMetrics().widthPixels;
            if (w > 0) ratio_lcd = w / (float) Graph.lcd_w;
        }
        // gPixelOp_2 is the scratch op; the helpers below call PixelOp.set on it before each use,
        // so its state never carries over between draws.
        gPixelOp = new PixelOp();
        gPixelOp_2 = new PixelOp();

        LanguageGlobal.InitSetting();
        ClbSound.init();
        TouchScreen.init();
        SceneEventManage.init();

        // The key is set before the first pack, so the arrays filled below use the same key that
        // every later get, set, save and load uses.
        testValue = 0;
        gameData = new byte[GAMEDATA_SIZE];
        cData = new byte[CDATA_SIZE];
        chiperData = new byte[CHIPER_SIZE];
        // Both packed arrays get their fill before any load, so reads through GetCDataIndex and
        // GetChiper work even if save kind 2 is absent.
        ClbUtil.PackCipherArrayMemset(testValue, cData, 0, 0, CDATA_SIZE);
        ClbUtil.PackCipherArrayMemset(testValue, chiperData, 0, 0, CHIPER_SIZE);
        // Start-up defaults; LoadFile kind 0 overwrites them, or InitFile sets the same values on
        // the first run.
        soundVolume = bgmVolume = voiceVolume = 4;
        refreshIndex = 0;

        // the network/ad hub builds Handlers, so it is made here on the UI thread
        netManager = new NetManager();
        // Kind 0 loading calls netManager, and kind 11 calls netManager.adControl, so these must
        // exist before LoadAll.
        userData = new UserData();
        gameNet = new GameNet();
        gameRank = new GameRank();
        savedGame = new SavedGameManager();

        // Every object that a save kind dispatches to (skillBox, works, inviteData, stepQuest,
        // dayQuest, messageBox, tempCompensation, slotManager) is created here, before LoadAll.
        gameEvent = new GameEvtAction();
        gameScript = new GameScript();
        gameScript.init();
        script = new ScriptManager();
        screenManage = new ScreenManage();
        npcControl = new GameNpcControl();
        npcControl.InitOnlyOnce();
        partnerControl = new GamePartnarControl();
        sceneCoin = new SceneCoin();
        moveApplyEffect = new MoveApplyEffectManager();
        moveApplyEffect.init();
        tempCompensation = new M_Compensation();
        autoPlay = new AutoPlayManager();
        autoPlay.Initialize();
        itemBox = new ItemBox();
        itemBox.init();
        skillBox = new SkillBox();
        skillBox.init();
        slotManager = new SlotMachineManage();
        dayQuest = new DayQuest();
        dayQuest.Init();
        stepQuest = new StepQuest();
        works = new GameWorks();
        inviteData = new InviteBox();
        messageBox = new View_MessageBox();
        questView = new View_Quest();
        rewardBox = new View_RewardBox();
        compBox = new View_CompensationBox();
        heroPage = new View_HeroPage();
        womanCostume = new View_WomanCostume();
        mainmenuManager = new View_MainMenuManager();
        mainmenuManager.init(true);

        // Character data must be set up before LoadAll, which reads kind 3 into
        // CharacterManager.defaultHeroData and loads the NPC data.
        CharacterManager.init();
        GameMain.LoadClass();

        // A kind whose record fails to open gets its InitFile defaults and is written at once, so
        // the next start finds a record.
        LoadAll();

        // Shared images load after the save data and before the canvases that draw them.
        LoadSharedResource();

        canvasMenu = new Canvas_Menu();
        canvasPopup = new Canvas_Popup();
        canvasGame = new Canvas_Game();

        // Fresh stack, no pending request, no store count and empty queues, so touches or events
        // posted while loading never reach the first screen.
        canvasStack = new ClbStack(32);
        reqKind = REQ_NONE;
        storeScreenCnt = 0;
        curScreenId = changeScreen_Id = -1;
        synchronized (eventQueue) { eventQueue.clear(); }
        synchronized (touchQueue) { touchQueue.clear(); }

        // the terms come first until they are accepted (cData[48] == 2)
        if (GetCDataIndex(48) != 2) screenChange(25, 0, 1, 0, 0, 0);
        else screenChange(1, 0, 1, 0, 0, 0);
        // Set last: until now Frame returns at once, so no frame runs against a half-built state.
        bInit = true;
    }

    /** Loads every save kind; a kind without a record gets its defaults (and is written). */
    static void LoadAll() {
        // The kinds load in this order. Kind 4 is not part of this pass because it depends on
        // playMode and on a slot number in p1.
        LoadFile(0, 0, 0);
        LoadFile(1, 0, 0);
        LoadFile(2, 0, 0);
        LoadFile(3, 0, 0);
        // NPC data is loaded between kinds 3 and 5 through CharacterManager, not through LoadFile.
        CharacterManager.LoadNpcData();
        LoadFile(5, 0, 0);
        works.init();                 // loads kind 6
        LoadFile(7, 0, 0);
        LoadFile(8, 0, 0);
        LoadFile(9, 0, 0);
        LoadFile(10, 0, 0);
        LoadFile(11, 0, 0);
        LoadFile(12, 0, 0);
        LoadFile(13, 0, 0);
        LoadFile(16, 0, 0);
    }

    static void LoadSharedResource() {
        // Each number is a ClbLoader resource id. The image is created once here and shared by
        // every screen.
        imgMyCard = ClbLoader.CreateImage(800);
        imgBoardCard = ClbLoader.CreateImage(801);
        imgSmallCard = ClbLoader.CreateImage(802);
        imgSceneCoin = ClbLoader.CreateImage(608);
        imgIconCostume = ClbLoader.CreateImage(610);
        imgBtnWoodPlus = ClbLoader.CreateImage(626);
        imgAssistIcon = ClbLoader.CreateImage(627);
        imgLockIconSm = ClbLoader.CreateImage(630);
        imgBtnStage = ClbLoader.CreateImage(633);
        imgHillTop = ClbLoader.CreateImage(635);
        imgJocboNum = ClbLoader.CreateImage(639);
        imgStrengthGage = ClbLoader.CreateImage(640);
        imgJocboEff = ClbLoader.CreateImage(641);
        imgJocboFinish = ClbLoader.CreateImage(642);
        imgBtnSceneClose = ClbLoader.CreateImage(643);
        imgSceneCoinGage = ClbLoader.CreateImage(644);
        imgListBarNormal = ClbLoader.CreateImage(605);
        imgBtnClose = ClbLoader.CreateImage(1000);
        imgBtnClr_small = ClbLoader.CreateImage(1001);
        imgBtnClr_2 = ClbLoader.CreateImage(1002);
        imgIconPlusShop = ClbLoader.CreateImage(1003);
        imgBtnComm = ClbLoader.CreateImage(1004);
        imgBtnReward = ClbLoader.CreateImage(1006);
        imgBtnCommSm = ClbLoader.CreateImage(1008);
        imgFinishIcon = ClbLoader.CreateImage(1201);
        imgEffSpot = ClbLoader.CreateImage(1603);
        imgTxtStars = ClbLoader.CreateImage(1616);
        imgHand_normal_finger = ClbLoader.CreateImage(3600);
        imgHand_normal = ClbLoader.CreateImage(3601);
        imgHand_take = ClbLoader.CreateImage(3602);
        imgHand_hang = ClbLoader.CreateImage(3603);
        imgHand_hit = ClbLoader.CreateImage(3604);
        imgNumber_Aura = ClbLoader.CreateImage(4201);
        imgNumber_Micro = ClbLoader.CreateImage(4202);
        imgNumber_chip_middle = ClbLoader.CreateImage(4203);
        imgNumber_lv = ClbLoader.CreateImage(4204);
        imgNumber_Lv_Yellow = ClbLoader.CreateImage(4205);
        imgNumber_Money = ClbLoader.CreateImage(4206);
        imgNumber_Stage = ClbLoader.CreateImage(4207);
        imgNumber_itemPack = ClbLoader.CreateImage(4210);
        imgNumber_Gray = ClbLoader.CreateImage(4212);
        imgArrowHorz = ClbLoader.CreateImage(4403);
        imgStonePopup = ClbLoader.CreateImage(4404);
        imgKeyLockIcon = ClbLoader.CreateImage(4405);
        imgSpeechBalloon = ClbLoader.CreateImage(4407);
        imgFlameHorzLine = ClbLoader.CreateImage(4408);
        imgIconRedBall = ClbLoader.CreateImage(4409);
        img_display_line = ClbLoader.CreateImage(4410);
        imgLightLineHorz = ClbLoader.CreateImage(4412);
        imgIconShopMiddle = ClbLoader.CreateImage(4416);
        imgIconShopSm = ClbLoader.CreateImage(4417);
        imgItemCheckCircle = ClbLoader.CreateImage(4418);
        imgNumber_itemCheck = ClbLoader.CreateImage(4419);
        imgMarkSkin = ClbLoader.CreateImage(4421);
        imgTitleBand = ClbLoader.CreateImage(4426);
        imgWoodCommonListBar = ClbLoader.CreateImage(4427);
        imgWoodCommonPopup = ClbLoader.CreateImage(4428);
        imgCommGage = ClbLoader.CreateImage(4429);
        imgMarkBook = ClbLoader.CreateImage(4431);
        imgItemRectFrame = ClbLoader.CreateImage(4432);
        imgTxtBtnComm = ClbLoader.CreateImage(4446);
        imgSignSuccess = ClbLoader.CreateImage(4808);
        imgQuestIcon = ClbLoader.CreateImage(4809);
        imgItemSkill = ClbLoader.CreateImage(4811);
        imgItemStage = ClbLoader.CreateImage(4812);
        imgItemSelect = ClbLoader.CreateImage(4813);
        imgRewardItemPack = ClbLoader.CreateImage(4815);
        imgHeroSkillIcon = ClbLoader.CreateImage(4817);
        imgHeroSkillNumber = ClbLoader.CreateImage(4818);
        imgItemResult = ClbLoader.CreateImage(4820);
        imgBtnSceneSnd = ClbLoader.CreateImage(4824);

        // Animation containers are loaded the same way; effects and the clear button restart and
        // draw these shared instances.
        aniBtn_clr = ClbLoader.CreateAniContainer(10200);
        aniWinLight = ClbLoader.CreateAniContainer(10402);
        aniLightBeam = ClbLoader.CreateAniContainer(10404);
        aniWinLightEndless = ClbLoader.CreateAniContainer(10407);
        aniFirePillar = ClbLoader.CreateAniContainer(10408);
        aniExplosion[0] = ClbLoader.CreateAniContainer(11400);
        aniExplosion[1] = ClbLoader.CreateAniContainer(11401);
        // Fills aniHit with three consecutive ids, indexes 0 to 2, which EffectAni uses for kinds
        // 6, 7 and 11.
        for (int i = 0; i < 3; i++) aniHit[i] = ClbLoader.CreateAniContainer(11405 + i);
    }

    // ================================================================== the frame

    /** One frame of the game, called by Thread_Main every callTime ms. */
    public static void Frame() {
        // Frames that arrive before Init has finished, or after Destroy, do nothing.
        if (!bInit) return;

        // Events run first, so keys they inject land in keyInput before the top canvas reads its
        // input this frame.
        ProcessEvents();
        ProcessTouches();

        // Only the top entry gets input and update; entries below it are painted but frozen.
        CanvasData top = (CanvasData) canvasStack.Peek();
        if (top != null) {
            // A press on a status-bar "+" is taken by CheckTouchMenuPay, which pushes the shop and
            // clears the keys, so the top canvas never sees that input.
            if (keyInput != 0 && !CheckTouchMenuPay()) top.canvas.inputProcess();
            // Peeked again because inputProcess can push or replace screens through screenChange,
            // so update runs on whatever is on top now.
            top = (CanvasData) canvasStack.Peek();
            if (top != null) top.canvas.update();
        }

        tick++;
        // A press started with move_tick -5 reaches 0 after five frames, which ends its animation
        // in every IsPressed check.
        if (move_tick < 0) move_tick++;
        TouchScreen.Update();
        UpdateEffectList();
        UpdateNotice();
        Sound.BufControl();
        ClbSound.SoundControl();
        if (netManager != null && netManager.adControl != null) netManager.adControl.Update();

        // Painting comes after all updates, so the frame shows this frame's state.
        Paint();
        // Cleared at the end, so each key bit is seen during one frame only.
        keyInput = 0;
    }

    static void Paint() {
        Graph.BeginFrame();
        // Clears the whole logical screen black before any canvas paints.
        Graph.SetColor(0xFF000000L);
        Graph.FillRect(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0);

        int shake = 0;
        if (screenShake_Virt > 0) {
            // The sign alternates with tick parity while the amplitude drops by one per frame:
            // starting at 3 the offsets are ±3, ±2, ±1, then no shake.
            shake = (tick & 1) == 0 ? screenShake_Virt : -screenShake_Virt;
            screenShake_Virt--;
        }
        // The shift applies only when a shake is active and Graph.g exists.
        if (shake != 0 && Graph.g != null) {
            Graph.g.save();
            Graph.g.translate(0, shake);
        }

        // paint bottom to top, from the highest full screen up (what lies under it is hidden)
        int cnt = canvasStack.GetCount();
        // Searches from the top for the highest full screen. For a stack of ids [1, 40, 50, 41],
        // first becomes 2, so only 50 and 41 paint. With no full screen, first stays 0 and
        // everything paints.
        int first = 0;
        for (int i = cnt - 1; i >= 0; i--) {
            if (IsFullScreen(((CanvasData) canvasStack.PeekIndex(i)).id)) { first = i; break; }
        }
        for (int i = first; i < cnt; i++) {
            CanvasData d = (CanvasData) canvasStack.PeekIndex(i);
            d.canvas.paint(d);
            // The clip is reset after each entry, so one screen's clip never cuts the next.
            Graph.ResetClip();
        }

        // The translation is undone before the overlays, so the clear button, effects and notices
        // do not shake.
        if (shake != 0 && Graph.g != null) {
            Graph.ResetClip();
            Graph.g.restore();
        }

        if (TouchScreen.bClrBtn && TouchScreen.clrBtn_kind == 0 && aniBtn_clr != null) {
            // The clear button grows while key 17 is pressed: at move_tick -5 the scale is 100 +
            // 20 = 120 percent.
            int s = (move_tick < 0 && moveValue == 17) ? 100 - move_tick * 4 : 100;
            KeyAniManager.Paint_OP_Container_Ani(aniBtn_clr, 0, TouchScreen.clrBtn_x, TouchScreen.clrBtn_y, 0, s, s, 0, 0, 0, 0, 0L);
        }

        // Effects and notices are drawn after the stack, so they sit over every screen.
        DrawEffectList();
        DrawNotice();
        Graph.EndFrame();
    }

    /** Screens that cover everything below them. */
    static boolean IsFullScreen(int id) {
        // Only these ids stop Paint from drawing the entries below them. Any other id counts as an
        // overlay that needs the screen underneath.
        switch (id) {
            case 1: case 2: case 3: case 4: case 25: case 50: case 61: case 64:
                return true;
        }
        return false;
    }

    // ================================================================== events and touches

    /** A touch from the view, in logical coordinates (UI thread). */
    public static void PostTouch(int action, int x, int y) {
        // Only queues the touch; it is handled at the start of the next frame on the game thread.
        synchronized (touchQueue) {
            touchQueue.add(new int[]{action, x, y});
        }
    }

    /** Queues an event for the next frame: 100/101 press key p1, the others go to the active canvas's handleEvent. */
    public static void postSendEvent(int id, int p1, int p2, int p3, int p4, Object data) {
        // Event ids 100 and 101 become key presses in ProcessEvents; for other ids the canvas's
        // handleEvent receives only the id, and the params are not passed on.
        ClbUserEvent e = new ClbUserEvent();
        e.SetEvent(id, p1, p2, p3, p4, 0, data);
        synchronized (eventQueue) {
            eventQueue.add(e);
        }
    }

    static void ProcessEvents() {
        ClbUserEvent[] list;
        // Copies and clears under the lock, then handles the events outside it. Events posted by a
        // handler wait for the next frame instead of blocking or being lost.
        synchronized (eventQueue) {
            if (eventQueue.isEmpty()) return;
            list = eventQueue.toArray(new ClbUserEvent[0]);
            eventQueue.clear();
        }
        for (ClbUserEvent e : list) {
            switch (e.eventId) {
                case 100:
                case 101:
                    // keyInput is a 32-bit mask, so keys outside 0..31 are dropped; e.g. p1 = 5
                    // sets bit 0x20.
                    if (e.param1 >= 0 && e.param1 < 32) keyInput |= 1 << e.param1;
                    break;
                default: {
                    // Peeked for each event, because an earlier handler may have changed the
                    // stack.
                    CanvasData top = (CanvasData) canvasStack.Peek();
                    if (top != null) top.canvas.handleEvent(e.eventId);
                } break;
            }
        }
    }

    static void ProcessTouches() {
        int[][] list;
        // The same snapshot-and-clear as ProcessEvents, so the view can keep posting while the
        // batch is handled.
        synchronized (touchQueue) {
            if (touchQueue.isEmpty()) return;
            list = touchQueue.toArray(new int[0][]);
            touchQueue.clear();
        }
        for (int[] t : list) {
            CanvasData top = (CanvasData) canvasStack.Peek();
            // With an empty stack the rest of this batch is dropped, since the queue was already
            // cleared.
            if (top == null) return;
            switch (t[0]) {
                // Only down, move, up and cancel are passed on; other action codes are ignored.
                case MotionEvent.ACTION_DOWN:
                    TouchScreen.TouchDown(top.canvas, t[1], t[2]);
                    break;
                case MotionEvent.ACTION_MOVE:
                    TouchScreen.TouchMove(top.canvas, t[1], t[2]);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    TouchScreen.TouchUp(top.canvas, t[1], t[2]);
                    break;
            }
        }
    }

    // ================================================================== screen stack

    static ClbCanvas GetCanvas(int id) {
        // Overlay and game ids share one canvas each; every other id, including unknown ones, goes
        // to canvasMenu.
        switch (id) {
            case 40: case 41: return canvasPopup;
            case 50: case 61: case 64: return canvasGame;
        }
        return canvasMenu;
    }

    /**
     * The immediate switch behind every screen request. mode 0 pushes the screen, 1 replaces the
     * top screen (freeing its resources); bSnd != 0 plays the select sound.
     */
    public static boolean screenChange(int id, int eff, int drawOver, int param, int mode, int bSnd) {
        // The select sound plays before any stack change.
        if (bSnd != 0) Sound.SetEf(1, 0);
        // In mode 1 the old top is freed before the new screen is pushed. Any mode other than 1
        // just pushes on top.
        if (mode == 1) {
            CanvasData old = (CanvasData) canvasStack.Pop();
            if (old != null) old.canvas.freeResource(old.id, 0);
        }
        CanvasData below = (CanvasData) canvasStack.Peek();
        // Only a plain push saves the covered screen's list-drag offsets, which
        // popCanvasStack(true) restores when that screen is revealed again.
        if (mode == 0 && below != null) {
            for (int i = 0; i < TouchScreen.TOUCHAREA_MAXNUM; i++) {
                below.dragX[i] = TouchScreen.mTouchArea[i].curDrag.x;
                below.dragY[i] = TouchScreen.mTouchArea[i].curDrag.y;
            }
        }
        ClbCanvas c = GetCanvas(id);
        CanvasData d = new CanvasData(id, c, param);
        // Records the screen being left, before curScreenId moves on.
        changeScreen_Id = curScreenId;
        canvasStack.Push(d);
        // Touch state and every touch area are reset, so buttons and drags of the old screen are
        // not live on the new one.
        TouchScreen.initTouch();
        for (int i = 0; i < TouchScreen.TOUCHAREA_MAXNUM; i++) TouchScreen.mTouchArea[i].init();
        // Fade length: 8 when eff is 0, otherwise 5.
        c.pageFadeTick = (eff == 0) ? 8 : 5;
        c.tick = 0;
        // curScreenId still holds the previous id during this call; it changes only after the
        // canvas has set itself up.
        c.screenChange(id, drawOver, param);
        curScreenId = id;
        // Returns true on every path.
        return true;
    }

    /** Immediate push of an overlay or popup, with the select sound. */
    public static void changeNextScreenDirect(int id, int eff, int drawOver, int param) {
        // Same push as screenChange mode 0, with the sound on by default.
        changeNextScreenDirect(id, eff, drawOver, param, true);
    }

    public static void changeNextScreenDirect(int id, int eff, int drawOver, int param, boolean bSnd) {
        screenChange(id, eff, drawOver, param, 0, bSnd ? 1 : 0);
    }

    /** Immediate push (no sound). */
    public static void changeNextScreenPush(int id, int eff, int drawOver, int param) {
        screenChange(id, eff, drawOver, param, 0, 0);
    }

    /** Fades the top screen out, then replaces it; repeats are ignored while a change is pending. */
    public static void postScreenChange(int id, int eff, int drawOver, int param) {
        // The canvas is put into its fade-out state, and updateChangeScreen later replaces the
        // screen with mode 1.
        PostRequest(REQ_CHANGE, id, eff, drawOver, param);
    }

    /** Fades the top screen out, then pushes the new screen over it. */
    public static void postScreenPush(int id, int eff, int drawOver, int param) {
        // Like postScreenChange, but the faded screen stays under the new one.
        PostRequest(REQ_PUSH, id, eff, drawOver, param);
    }

    /** Fades the top screen out, then pops it. */
    public static void postScreenBack() {
        // After the fade, popCanvasStack(true) reveals and re-enters the screen below.
        PostRequest(REQ_BACK, 0, 0, 0, 0);
    }

    /** Pops the top screen at its next update, without another fade (it has animated out already). */
    public static void postScreenBackDirect() {
        // Dropped while another request is pending, like PostRequest.
        if (reqKind != REQ_NONE) return;
        CanvasData top = (CanvasData) canvasStack.Peek();
        if (top == null) return;
        reqKind = REQ_BACK;
        // runState_tick is set one past pageFadeTick, e.g. 9 when the fade length is 8, so the
        // fade-out counts as already over.
        top.canvas.changeRunState(2);
        top.canvas.runState_tick = top.canvas.pageFadeTick + 1;
    }

    static void PostRequest(int kind, int id, int eff, int drawOver, int param) {
        // A request arriving while one is pending is ignored.
        if (reqKind != REQ_NONE) return;
        CanvasData top = (CanvasData) canvasStack.Peek();
        // With an empty stack there is nothing to fade: a change or push is applied at once as a
        // push, and a back does nothing.
        if (top == null) {
            // nothing to fade out: apply at once
            if (kind != REQ_BACK) screenChange(id, eff, drawOver, param, 0, 0);
            return;
        }
        // The request is kept until the top canvas ends its fade and calls updateChangeScreen.
        reqKind = kind;
        reqId = id;
        reqEff = eff;
        reqDrawOver = drawOver;
        reqParam = param;
        top.canvas.changeRunState(2);
    }

    /** Called by the top canvas when its fade-out has ended: applies the pending request. */
    public static void updateChangeScreen() {
        int kind = reqKind;
        // The slot is cleared before applying. Otherwise popCanvasStack would read the old request
        // and push reqId instead of re-entering the revealed screen.
        reqKind = REQ_NONE;
        switch (kind) {
            // A change replaces the top with mode 1, while a push keeps it with mode 0.
            case REQ_CHANGE: screenChange(reqId, reqEff, reqDrawOver, reqParam, 1, 0); break;
            case REQ_PUSH: screenChange(reqId, reqEff, reqDrawOver, reqParam, 0, 0); break;
            case REQ_BACK: popCanvasStack(true); break;
        }
    }

    /**
     * Pops the top screen and frees it. With bActivate the revealed screen becomes active again:
     * its canvas is re-entered (no fade) and its list scroll offsets come back.
     * A change that was pending for the popped screen is pushed instead.
     */
    public static void popCanvasStack(boolean bActivate) {
        CanvasData d = (CanvasData) canvasStack.Pop();
        // Popping an empty stack does nothing.
        if (d == null) return;
        d.canvas.freeResource(d.id, 0);
        // The popped id becomes the screen just left.
        changeScreen_Id = d.id;

        // If a change or push is still pending when a screen is popped, the requested screen is
        // pushed in place of re-entering the one below. curScreenId is set to the popped id first,
        // so screenChange records it as the screen left.
        if (reqKind == REQ_CHANGE || reqKind == REQ_PUSH) {
            reqKind = REQ_NONE;
            curScreenId = d.id;
            screenChange(reqId, reqEff, reqDrawOver, reqParam, 0, 0);
            return;
        }
        // A pending back is cleared as well, since this pop has just done it.
        reqKind = REQ_NONE;

        CanvasData top = (CanvasData) canvasStack.Peek();
        // An empty stack leaves no active screen, and curScreenId becomes -1.
        if (top == null) {
            curScreenId = -1;
            return;
        }
        if (bActivate) {
            TouchScreen.initTouch();
            // pageFadeTick 0 means the revealed screen comes back without a fade.
            top.canvas.pageFadeTick = 0;
            for (int i = 0; i < TouchScreen.TOUCHAREA_MAXNUM; i++) {
                TouchScreen.TouchArea a = TouchScreen.mTouchArea[i];
                // Both the current drag and the drag-move point are set from the offsets saved at
                // push time, so a scrolled list returns where it was.
                a.curDrag.x = a.touchDragMove.x = top.dragX[i];
                a.curDrag.y = a.touchDragMove.y = top.dragY[i];
            }
            // The revealed screen is re-entered with its original param and drawOver 0.
            top.canvas.screenChange(top.id, 0, top.param);
        }
        // curScreenId follows the new top even when bActivate is false.
        curScreenId = top.id;
    }

    /** Empties the stack, freeing every screen; the caller then enters a new screen. */
    public static void popCanvasStackAll() {
        // Any pending request is dropped, because the screen it was meant for is about to be
        // freed.
        reqKind = REQ_NONE;
        CanvasData d;
        while ((d = (CanvasData) canvasStack.Pop()) != null) {
            d.canvas.freeResource(d.id, 0);
            changeScreen_Id = d.id;
        }
        // The stored screens are gone with the rest, so their count resets.
        storeScreenCnt = 0;
        curScreenId = -1;
        TouchScreen.initTouch();
    }

    /** Push for a scene script; popStoreCanvasStackAll takes every screen pushed this way off again. */
    public static void storeScreenPush(int id, int eff, int drawOver, int param) {
        // A plain push, with no sound and no fade.
        screenChange(id, eff, drawOver, param, 0, 0);
        storeScreenCnt++;
    }

    public static void popStoreCanvasStackAll() {
        // Pops exactly storeScreenCnt entries from the top, re-entering each revealed screen. It
        // assumes nothing else was pushed above the stored screens in the meantime.
        while (storeScreenCnt > 0) {
            storeScreenCnt--;
            popCanvasStack(true);
        }
    }

    /** Id of the screen on top of the stack (-1 when empty). */
    public static int getActiveCanvasId() {
        CanvasData top = (CanvasData) canvasStack.Peek();
        return top == null ? -1 : top.id;
    }

    // ================================================================== input

    public static boolean KeyPressCheck(int k) {
        // k must be 0..31; e.g. KeyPressCheck(KEY_MENU_PAY) tests bit 1 << 23.
        return (keyInput & (1 << k)) != 0;
    }

    /** Navigation/confirm keys; touches and injected keys both land in keyInput. */
    public static boolean KeyPressCheck_Ctrl(int k) {
        return KeyPressCheck(k);
    }

    public static void KeyPressReset() {
        // Clears every key bit, not only one.
        keyInput = 0;
    }

    /** Rebuilds the touch buttons of the active screen. */
    public static void TouchSetting(int p, int sub) {
        // Does nothing when the stack is empty.
        CanvasData top = (CanvasData) canvasStack.Peek();
        if (top != null) top.canvas.TouchSetting(p, sub);
    }

    /** Adds the "+" buttons of the top status bar (money: param 0, coins: param 1). */
    public static void SetTouchMenuPay(int y) {
        // Two 90x90 buttons, both on key 23; the last argument, 0 for money and 1 for coins, tells
        // them apart. With DrawButtonPlus(0, y) the drawn "+" icons sit at x 300 and 560 + 60 =
        // 620, matching these buttons.
        TouchScreen.mButton[TouchScreen.button_count++].SetButton(KEY_MENU_PAY, 300, 45 + y, 90, 90, 1, 1, 0, 0);
        TouchScreen.mButton[TouchScreen.button_count++].SetButton(KEY_MENU_PAY, 620, 45 + y, 90, 90, 1, 1, 0, 1);
    }

    /** True when a status-bar "+" was pressed: opens the shop (items for money, coins for coins). */
    public static boolean CheckTouchMenuPay() {
        if (!KeyPressCheck(KEY_MENU_PAY)) return false;
        // paramStore holds the param of the button that was pressed: 0 money, 1 coins.
        int p = TouchScreen.paramStore;
        // Starts a five-frame press animation without the click sound.
        ChangeMoveTick(-5, KEY_MENU_PAY, p, false);
        KeyPressReset();
        // Screen 9 is pushed at once with the select sound. Its param is 0 for the money "+" and 3
        // for the coins "+".
        changeNextScreenDirect(9, 1, 0, p == 0 ? 0 : 3);
        return true;
    }

    // ================================================================== move ticks

    public static void ChangeMoveTick(int t, int key) {
        ChangeMoveTick(t, key, 0, true);
    }

    public static void ChangeMoveTick(int t, int key, boolean bSound) {
        ChangeMoveTick(t, key, 0, bSound);
    }

    public static void ChangeMoveTick(int t, int key, int param) {
        ChangeMoveTick(t, key, param, true);
    }

    public static void ChangeMoveTick(int t, int key, int param, boolean bSound) {
        // The press is tied to the active screen id, so the screen-checked
        // DrawImageScaleByMoveTick animates it only on the screen where it happened.
        move_tick = t;
        moveValue = key;
        moveParam = param;
        moveScreen = getActiveCanvasId();
        // Plays effect 0 unless bSound is false.
        if (bSound) Sound.SetEf(0, 0);
    }

    public static boolean CheckChangeMove(int key, int param, int screen) {
        // True only while the animation runs and key, param and screen all match the recorded
        // press.
        return move_tick < 0 && moveValue == key && moveParam == param && moveScreen == screen;
    }

    /** X offset of a sliding popup: state 1 slides in (offset shrinks to 0), state 2 slides out. */
    public static int PopupMoveTick(int step, int max, int t, int state) {
        // t is clamped to 0..max. With step 40, max 10 and t 3, state 1 gives (10 - 3) * 40 = 280
        // and state 2 gives 3 * 40 = 120; any other state gives 0.
        if (t > max) t = max;
        if (t < 0) t = 0;
        if (state == 1) return (max - t) * step;
        if (state == 2) return t * step;
        return 0;
    }

    // ================================================================== data

    public static byte GetCDataIndex(int i) {
        // i indexes the packed array, 0 to 127; the value is unpacked with testValue on every
        // read.
        return ClbUtil.GetUnpackCipherByArrayIndex(testValue, cData, i);
    }

    public static void SetCDataIndex(int i, int v) {
        ClbUtil.SetPackCipherByArrayIndex(testValue, cData, i, v);
    }

    public static void AddCDataIndex(int i, byte v) {
        // Reads, adds and stores back through the packed accessors.
        SetCDataIndex(i, GetCDataIndex(i) + v);
    }

    /** Short value i (0: the story/detect progress). */
    public static short GetCDataIndex2(int i) {
        // Short i covers bytes 96 + 2i and 97 + 2i; e.g. i = 15 uses 126 and 127, the last bytes
        // of cData.
        int o = CDATA_SHORT_BASE + i * 2;
        // The low byte is masked to 0..255 and the high byte keeps its sign, so bytes 0x34 and
        // 0x12 give 0x1234 = 4660.
        return (short) ((GetCDataIndex(o) & 0xFF) | (GetCDataIndex(o + 1) << 8));
    }

    public static void SetCDataIndex2(int i, int v) {
        // Writes the low byte, then the high byte; 4660 becomes 0x34 and 0x12. Bits above 16 are
        // dropped.
        int o = CDATA_SHORT_BASE + i * 2;
        SetCDataIndex(o, v & 0xFF);
        SetCDataIndex(o + 1, (v >> 8) & 0xFF);
    }

    public static byte GetChiper(int i) {
        // i is 0 to 15, the size of chiperData.
        return ClbUtil.GetUnpackCipherByArrayIndex(testValue, chiperData, i);
    }

    public static void SetChiper(int i, int v) {
        ClbUtil.SetPackCipherByArrayIndex(testValue, chiperData, i, v);
    }

    /** Writes save kind `kind` (its class's SaveData inside the ClbRms record cons.saveFileName[kind]). */
    public static boolean SaveFile(int kind, int p1, int p2) {
        // Kind 4 has no ClbRms record of its own here. It goes to the character or invite data
        // chosen by playMode, with p1 (and p2 for date data) as the slot, and returns true even
        // when playMode matches no case.
        if (kind == 4) {
            switch (playMode) {
                case 0: CharacterManager.mainCharData.SaveData(p1); break;
                case 1: CharacterManager.dateCharData.SaveData(p1, p2); break;
                case 2: inviteData.SaveInviteData(p1); break;
            }
            return true;
        }
        // This is the only path that returns false; nothing of this kind is written then.
        if (!ClbRms.open(cons.saveFileName[kind], true, 50)) {
            ClbRms.close();
            return false;
        }
        switch (kind) {
            case 0:
                // Seven bytes in this fixed order; LoadFile kind 0 reads them in the same order,
                // so both must change together or older saves will be misread.
                ClbRms.writeByte(soundVolume);
                ClbRms.writeByte(bgmVolume);
                ClbRms.writeByte(voiceVolume);
                ClbRms.writeByte(ClbSound.getVibration());
                ClbRms.writeByte(refreshIndex);
                ClbRms.writeByte(netManager.GetPushRecieve());
                ClbRms.writeByte(language);
                break;
            case 1: ClbRms.writeByteArray(gameData, 0, GAMEDATA_SIZE); break;
            case 2:
                // cData and chiperData are written in their packed form, 128 + 16 bytes, and read
                // back the same way without re-packing.
                ClbRms.writeByteArray(cData, 0, CDATA_SIZE);
                ClbRms.writeByteArray(chiperData, 0, CHIPER_SIZE);
                break;
            // Each manager writes its own part into the record that is open now, and its matching
            // LoadData must read the same layout.
            case 3: CharacterManager.defaultHeroData.SaveData(); break;
            case 5: skillBox.SaveData(); break;
            case 6: works.SaveData(); break;
            case 7: inviteData.SaveDataAll(); break;
            case 8: stepQuest.SaveData(); break;
            case 9: dayQuest.SaveData(); break;
            case 10: GameMain.SaveFile(kind, p1, p2); break;
            case 11: netManager.adControl.adGame.SaveData(); break;
            case 12: messageBox.SaveData(); break;
            case 13: tempCompensation.SaveData(); break;
            case 16: slotManager.SaveData(); break;
        }
        // The record is closed on every path past the open, and the result is true.
        ClbRms.close();
        return true;
    }

    /** Reads save kind `kind`; without a record the kind gets its defaults and is written. */
    public static boolean LoadFile(int kind, int p1, int p2) {
        // Kind 4 goes by playMode as in SaveFile.
        if (kind == 4) {
            switch (playMode) {
                case 0: CharacterManager.mainCharData.LoadData(p1); break;
                case 1: CharacterManager.dateCharData.LoadData(p1, p2); break;
                case 2: inviteData.LoadInviteData(p1); break;
            }
            return true;
        }
        // When the record does not open, the kind gets its defaults and is written at once. The
        // false result tells the caller that a new record was made.
        boolean bOpen = ClbRms.open(cons.saveFileName[kind], false, 50);
        if (!bOpen) {
            ClbRms.close();
            InitFile(kind);
            SaveFile(kind, p1, p2);
            return false;
        }
        switch (kind) {
            case 0:
                // Mirrors the byte order of SaveFile kind 0.
                soundVolume = ClbRms.readByte();
                bgmVolume = ClbRms.readByte();
                voiceVolume = ClbRms.readByte();
                ClbSound.setVibration(ClbRms.readByte());
                refreshIndex = ClbRms.readByte();
                netManager.SetPushRecieve(ClbRms.readByte());
                language = ClbRms.readByte();
                // A stored refresh index outside 0..1, e.g. 5, falls back to 0.
                if (refreshIndex < 0 || refreshIndex > 1) refreshIndex = 0;
                break;
            case 1: ClbRms.readByteArray(gameData, 0, GAMEDATA_SIZE); break;
            case 2:
                ClbRms.readByteArray(cData, 0, CDATA_SIZE);
                ClbRms.readByteArray(chiperData, 0, CHIPER_SIZE);
                break;
            case 3: CharacterManager.defaultHeroData.LoadData(); break;
            case 5: skillBox.LoadData(); break;
            case 6: works.LoadData(); break;
            case 7: inviteData.LoadDataAll(); break;
            case 8: stepQuest.LoadData(); break;
            case 9: dayQuest.LoadData(); break;
            case 10: GameMain.LoadFile(kind, p1, p2); break;
            case 11: netManager.adControl.adGame.LoadData(); break;
            case 12: messageBox.LoadData(); break;
            case 13: tempCompensation.LoadData(); break;
            case 16: slotManager.LoadData(); break;
        }
        // Close comes before the follow-up steps below, so they work on data that has been fully
        // read.
        ClbRms.close();
        // The loaded volumes reach ClbSound only through this call.
        if (kind == 0) ApplySoundSetting();
        // Invite data takes a second step after its record has been read and closed.
        if (kind == 7) inviteData.LoadInviteDataAll();
        return true;
    }

    /** First-run defaults of one save kind. */
    static void InitFile(int kind) {
        // Kinds 5 and 12 have no case here, so their first-run save writes whatever skillBox and
        // messageBox already hold.
        switch (kind) {
            case 0:
                soundVolume = bgmVolume = voiceVolume = 4;
                refreshIndex = 0;
                // Vibration and push reception default to 1.
                ClbSound.setVibration(1);
                netManager.SetPushRecieve((byte) 1);
                ApplySoundSetting();
                break;
            // Plain zero fill, since gameData is not packed.
            case 1: ClbUtil.memset(gameData, 0, 0, GAMEDATA_SIZE); break;
            case 2:
                // The same packed fill that Init uses.
                ClbUtil.PackCipherArrayMemset(testValue, cData, 0, 0, CDATA_SIZE);
                ClbUtil.PackCipherArrayMemset(testValue, chiperData, 0, 0, CHIPER_SIZE);
                break;
            case 3: CharacterManager.defaultHeroData.Initialize(); break;
            case 6: works.Initialize(); break;
            case 7: inviteData.Initialize(); break;
            case 8: stepQuest.Initialize(); break;
            case 9: dayQuest.Initialize(); break;
            case 10: GameMain.GameInitialize(); break;
            case 11: netManager.adControl.adGame.Initialize(); break;
            case 13: tempCompensation.Init(); break;
            case 16: slotManager.Initialize(); break;
        }
    }

    public static void ApplySoundSetting() {
        ClbSound.setVolume(soundVolume);
        ClbSound.setVolumeBgm(bgmVolume);
        ClbSound.setVolumeVoice(voiceVolume);
    }

    /** End-of-match bookkeeping (counts the play once per match, however often it is called). */
    public static void GamePlayFinish() {
        // A second call in the same match returns here, so the count rises once per GamePlayStart.
        if (bPlayFinished) return;
        bPlayFinished = true;
        // The count is stored back low byte first in bytes 1 to 4; e.g. 300 becomes 44, 1, 0, 0.
        int cnt = ClbUtil.readInt(gameData, 1) + 1;
        gameData[1] = (byte) cnt;
        gameData[2] = (byte) (cnt >> 8);
        gameData[3] = (byte) (cnt >> 16);
        gameData[4] = (byte) (cnt >> 24);
        // Saves the count together with the hero data of kind 3.
        SaveFile(1, 0, 0);
        SaveFile(3, 0, 0);
    }

    /** Marks the start of a match, so GamePlayFinish counts it. */
    public static void GamePlayStart() {
        bPlayFinished = false;
    }

    /** Friend ranking: opens the ranking screen. */
    public static void RequestFriendRank() {
        // Pushes screen 8 with the select sound.
        changeNextScreenDirect(8, 1, 0, 0);
    }

    /** The achievements request needs the game server, which this build has not. */
    public static void RequestWorks() {
        // Queued only when no notice is showing, so repeated requests do not stack copies.
        if (noticeStringCount == 0) AddNoticeString("서버에 연결할 수 없습니다.", 4);
    }

    // ================================================================== effects and notices

    static final int EFFECT_MAXNUM = 16;
    /**
     * EFFECT_MAXNUM caps the list; while 16 effects are active, AddEffectList drops new ones.
     */
    static final int[][] effect = new int[EFFECT_MAXNUM][7];     // kind, x, y, p1, p2, p3, tick
    /**
     * Active effects are effect[0] to effect[effectCnt - 1], kept in the order they were added.
     */
    static int effectCnt;

    /** kind 0 fade from colour p2 (speed p1), 1 fade to colour p2 and back (hold p3), 3 flash, 4/5 shake, 6/7 card hit, 11 sparkle, 12 NPC hit. */
    public static void AddEffectList(int kind, int x, int y, int p1, int p2, int p3) {
        // Shake kinds only raise screenShake_Virt and take no slot. The larger amplitude wins, so
        // a weak shake never cuts a strong one short; p1 ≤ 0 means 5.
        if (kind == 4 || kind == 5) {
            screenShake_Virt = Math.max(screenShake_Virt, p1 > 0 ? p1 : 5);
            return;
        }
        // A full list drops the new effect without notice.
        if (effectCnt >= EFFECT_MAXNUM) return;
        int[] e = effect[effectCnt++];
        e[0] = kind; e[1] = x; e[2] = y; e[3] = p1; e[4] = p2; e[5] = p3; e[6] = 0;
        switch (kind) {
            // The animated kinds restart the shared container's own tick; drawing uses the entry's
            // tick e[6].
            case 6: case 7: case 11: case 12: {
                AniContainer a = EffectAni(e);
                if (a != null) a.tick = 0;
            } break;
        }
    }

    static AniContainer EffectAni(int[] e) {
        switch (e[0]) {
            case 6: return aniHit[0];
            case 7: return aniHit[1];
            // The double modulo keeps the index in 0..2 for negative p1 too; e.g. -1 gives 2.
            case 11: return aniHit[((e[3] % 3) + 3) % 3];
            case 12: return aniExplosion[0];
        }
        return null;
    }

    static int FadeStep(int speed) {
        // Alpha change per frame: speed 2 gives 30, while 0 or a negative speed counts as 1 and
        // gives 15.
        return 15 * (speed > 0 ? speed : 1);
    }

    static void UpdateEffectList() {
        for (int i = 0; i < effectCnt; i++) {
            int[] e = effect[i];
            // Ticks advance before the end test, so a kind 3 flash lasts 10 update ticks.
            e[6]++;
            boolean bEnd;
            switch (e[0]) {
                // A fade from colour ends once alpha would reach 0: at speed 1 that is tick 17, as
                // 17 * 15 = 255.
                case 0: bEnd = e[6] * FadeStep(e[3]) >= 255; break;
                // The fade to colour rises 255, holds e[5] steps, then falls 255. At speed 1 with
                // a hold of 4 it ends when tick * 15 ≥ 510 + 60, at tick 38.
                case 1: bEnd = e[6] * FadeStep(e[3]) >= 510 + e[5] * FadeStep(e[3]); break;
                case 3: bEnd = e[6] >= 10; break;
                default: {
                    AniContainer a = EffectAni(e);
                    // Animated kinds end when their container is null, after 60 ticks, or once the
                    // tick reaches a positive animation length.
                    bEnd = a == null || e[6] > 60 || (a.length > 0 && e[6] >= a.length);
                } break;
            }
            if (bEnd) {
                // The later rows shift down one place and the removed row array is parked at the
                // old last slot, so the 16 rows are reused without allocation. i-- rechecks the
                // row that moved into this place.
                int[] t = effect[i];
                for (int j = i; j < effectCnt - 1; j++) effect[j] = effect[j + 1];
                effect[--effectCnt] = t;
                i--;
            }
        }
    }

    /** The whole screen filled through gPixelOp_2 set to (kind, value, color). */
    static void FillScreen(int kind, int value, long color) {
        // Overwrites the shared scratch op, so callers must not expect its previous state
        // afterwards.
        PixelOp.set(gPixelOp_2, kind, value, color);
        Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, gPixelOp_2);
    }

    static void DrawEffectList() {
        for (int i = 0; i < effectCnt; i++) {
            int[] e = effect[i];
            switch (e[0]) {
                case 0:
                    // Alpha starts below 255 and drops by FadeStep each tick; at speed 1 the first
                    // drawn frame has 255 - 15 = 240.
                    FillScreen(1, 255 - e[6] * FadeStep(e[3]), e[4]);
                    break;
                case 1: {
                    int step = FadeStep(e[3]);
                    int a = e[6] * step;
                    // Rises, holds at 255 for e[5] steps, then falls. With step 15 and a hold of
                    // 4: tick 10 gives 150, tick 20 gives 300, which is under 315 so 255, and tick
                    // 30 gives 255 - (450 - 315) = 120.
                    if (a > 255) a = (a < 255 + e[5] * step) ? 255 : 255 - (a - 255 - e[5] * step);
                    FillScreen(1, a, e[4]);
                } break;
                case 3:
                    // Since UpdateEffectList runs before Paint, the flash is drawn for ticks 1 to
                    // 9, with values 225 down to 25.
                    FillScreen(4, (10 - e[6]) * 25, e[4]);
                    break;
                default: {
                    AniContainer a = EffectAni(e);
                    // The entry's own tick is the animation frame, at scale 100.
                    if (a != null) KeyAniManager.Paint_OP_Container_Ani(a, e[6], e[1], e[2], 0, 100, 100, 0, 0, 0, 0, 0L);
                } break;
            }
        }
    }

    /**
     * Up to five notices are queued; each one is shown for 75 frames.
     */
    static final int NOTICE_MAXNUM = 5, NOTICE_TICK = 75;
    static final String[] noticeString = new String[NOTICE_MAXNUM];
    static final int[] noticeKind = new int[NOTICE_MAXNUM];
    static int noticeTick;
    static String lineString;
    /**
     * A single outlined line of text, shown for lineTick frames; only one is kept at a time.
     */
    static int lineX, lineY, lineTick;

    /** Queues a short notice (kind 3 near the top, 4 mid-screen); noticeStringCount counts the queue. */
    public static void AddNoticeString(String s, int kind) {
        // A null string, or a full queue, drops the notice.
        if (s == null || noticeStringCount >= NOTICE_MAXNUM) return;
        noticeString[noticeStringCount] = s;
        noticeKind[noticeStringCount] = kind;
        // The timer restarts only when the queue was empty, so a new notice never extends the one
        // on screen.
        if (noticeStringCount == 0) noticeTick = 0;
        noticeStringCount++;
    }

    /** One line of text ($y/$o colour codes allowed) shown for a while at (x,y). */
    public static void AddLineString(String s, int x, int y) {
        // Replaces any line still showing and restarts its 90-frame timer.
        lineString = s;
        lineX = x;
        lineY = y;
        lineTick = 90;
    }

    static void UpdateNotice() {
        // After 75 frames the queue shifts down and the next notice starts with a fresh timer.
        if (noticeStringCount > 0 && ++noticeTick > NOTICE_TICK) {
            for (int i = 0; i < NOTICE_MAXNUM - 1; i++) {
                noticeString[i] = noticeString[i + 1];
                noticeKind[i] = noticeKind[i + 1];
            }
            noticeStringCount--;
            noticeTick = 0;
        }
        if (lineTick > 0) lineTick--;
    }

    static void DrawNotice() {
        if (noticeStringCount > 0 && noticeString[0] != null) {
            // Kind 3 sits at y 200; every other kind is centred vertically.
            int y = noticeKind[0] == 3 ? 200 : Graph.lcd_ch;
            // The band fades over its last ten frames: noticeTick 70 gives (75 - 70) * 20 = 100,
            // and up to 65 it stays at 200.
            int alpha = noticeTick > NOTICE_TICK - 10 ? (NOTICE_TICK - noticeTick) * 20 : 200;
            PixelOp.set(gPixelOp_2, 1, alpha, 0xFF000000L);
            // A band 60 px narrower than the screen and 70 high, centred on x and the chosen y.
            Graph.FillRect_Ex(Graph.lcd_cw, y, Graph.lcd_w - 60, 70, 1, 1, 0, gPixelOp_2);
            ClbTextData.SetFont(4);
            Graph.SetColor(0xFFFFFFFFL);
            ClbTextData.DrawString(noticeString[0], Graph.lcd_cw, y, 1, 1, 0, -1, 0);
            // Font 3 is restored after every text draw in this class, so callers can count on it.
            ClbTextData.SetFont(3);
        }
        if (lineTick > 0 && lineString != null) {
            ClbTextData.SetFont(4);
            ClbTextData.BeginOutlineText(0xFFFFFFFFL, 0xFF000000L, 2);
            Graph.SetColor(0xFFFFFFFFL);
            ClbTextData.DrawString(lineString, lineX, lineY, 1, 1, 0, -1, 0);
            ClbTextData.EndOutlineText();
            ClbTextData.SetFont(3);
        }
    }

    // ================================================================== strings

    /** Money in Korean units: mode 1 gives "1억 2,345만 6,789원", any other mode dotted digits. */
    public static String ConvertMoneyString(long v, int mode) {
        if (mode != 1) return ConvertNumberDotString(v);
        // The sign is kept apart, and the units are computed from the absolute value.
        String sign = v < 0 ? "-" : "";
        v = Math.abs(v);
        // Splits the value into groups of 10^12, 10^8, 10^4 and the rest; e.g. 50000 gives man 5
        // and rest 0.
        long jo = v / 1000000000000L, eok = (v / 100000000L) % 10000, man = (v / 10000L) % 10000, rest = v % 10000;
        StringBuilder sb = new StringBuilder(sign);
        if (jo > 0) sb.append(ConvertNumberDotString(jo)).append("조 ");
        if (eok > 0) sb.append(ConvertNumberDotString(eok)).append("억 ");
        if (man > 0) sb.append(ConvertNumberDotString(man)).append("만 ");
        // The remainder is written when it is non-zero or when no unit was written, so 0 gives
        // "0원".
        if (rest > 0 || sb.length() == sign.length()) sb.append(ConvertNumberDotString(rest));
        // trim removes the space after the last unit, so 50000 gives "5만원".
        return sb.toString().trim() + "원";
    }

    /** "1,234,567". */
    public static String ConvertNumberDotString(long v) {
        // Locale.US fixes the grouping comma whatever the device locale; -1234 gives "-1,234".
        return String.format(java.util.Locale.US, "%,d", v);
    }

    // ================================================================== drawing helpers

    public static void DrawOutlineString(int x, int y, int ax, int ay, long col, long outline, String s, int thick) {
        DrawOutlineString(x, y, ax, ay, col, outline, s, thick, 3);
    }

    /** Text with an outline of `thick` px (0: none) in font `size`. */
    public static void DrawOutlineString(int x, int y, int ax, int ay, long col, long outline, String s, int thick, int size) {
        // A null string draws nothing and leaves the font as it was.
        if (s == null) return;
        ClbTextData.SetFont(size);
        Graph.SetColor(col);
        // With thick 0 the text is drawn plainly in col.
        if (thick > 0) ClbTextData.BeginOutlineText(col, outline, thick);
        ClbTextData.DrawString(s, x, y, ax, ay, 0, -1, 0);
        if (thick > 0) ClbTextData.EndOutlineText();
        ClbTextData.SetFont(3);
    }

    public static void DrawShadowString(int x, int y, int ax, int ay, long col, long shadow, String s) {
        if (s == null) return;
        Graph.SetColor(shadow);
        // The shadow is drawn first, 2 px right and down, so the text covers it; the current font
        // is used.
        ClbTextData.DrawString(s, x + 2, y + 2, ax, ay, 0, -1, 0);
        Graph.SetColor(col);
        ClbTextData.DrawString(s, x, y, ax, ay, 0, -1, 0);
    }

    public static void DrawLargyShadowString(int x, int y, int ax, int ay, int col, int shadow, String s) {
        // The same shadow text in the large font 4, with font 3 restored afterwards.
        ClbTextData.SetFont(4);
        DrawShadowString(x, y, ax, ay, col, shadow, s);
        ClbTextData.SetFont(3);
    }

    public static void DrawTitleBandString(int x, int y, String s) {
        DrawTitleBandString(x, y, 0, s);
    }

    public static void DrawTitleBandString(int x, int y, int kind, String s) {
        // Band image row kind, centred on (x, y), with its caption in font 4 and a 2 px outline on
        // top.
        Graph.DrawImage(imgTitleBand, x, y, 0, kind, 0, 1, 1, 0, null);
        DrawOutlineString(x, y, 1, 1, color_titleBand_txt, color_titleBand_outline, s, 2, 4);
    }

    /** Wooden popup frame, `h` high and 660 wide. */
    public static void DrawWoodCommonPopup(int x, int y, int h, int ax, int ay, int style) {
        int w = 660;
        // ax and ay set the anchor: 0 left or top, 1 centre, 2 right or bottom. E.g. x 360 with ax
        // 1 gives left 30.
        int left = x - w * ax / 2, top = y - h * ay / 2;
        Graph.SetColor(0xFF6B4423L);
        Graph.FillRect(left, top, w, h, 0, 0);
        Graph.SetColor(0xFFF3E3C3L);
        // The light inner panel leaves a 14 px dark border on each side.
        Graph.FillRect(left + 14, top + 14, w - 28, h - 28, 0, 0);
        // The header image is centred on the frame's top edge, with row style.
        Graph.DrawImage(imgWoodCommonPopup, left + w / 2, top, 0, style, 0, 1, 0, 0, null);
    }

    public static void DrawWoodCommonListBar(int x, int y, int w, int ax, int ay) {
        DrawWoodCommonListBar(x, y, w, ax, ay, 0, null, null);
    }

    /** List row bar w wide with an optional icon at its left. */
    public static void DrawWoodCommonListBar(int x, int y, int w, int ax, int ay, int style, myImage icon, PixelOp op) {
        // List rows are always 80 high.
        int h = 80;
        int left = x - w * ax / 2, top = y - h * ay / 2;
        PixelOp.set(gPixelOp_2, 1, 200, style == 0 ? 0xFF8A5A2BL : 0xFF5A3A1BL);
        // The scratch op is set for every call but is used only when the caller passes no op.
        Graph.FillRect_Ex(left, top, w, h, 0, 0, 0, op != null ? op : gPixelOp_2);
        // The icon is drawn 10 px in from the left edge, centred vertically.
        Graph.DrawImage(icon, left + 10, top + h / 2, 0, 0, 0, 0, 1, 0, op);
    }

    public static void DrawCommonPopup(int x, int y, int w, int h, int ax, int ay, int style, int a, int b, int alpha, myImage title, PixelOp op) {
        int left = x - w * ax / 2, top = y - h * ay / 2;
        // An alpha of 0 or less means 230; style 0 picks the first tint colour, any other style
        // the second.
        PixelOp.set(gPixelOp_2, 1, alpha > 0 ? alpha : 230, style == 0 ? 0xFF1E1E28L : 0xFF2E2418L);
        Graph.FillRect_Ex(left, top, w, h, 0, 0, 0, op != null ? op : gPixelOp_2);
        Graph.SetColor(0xFFC8A064L);
        Graph.DrawRect(left, top, w, h, 0, 0);
        // The title image is centred on the top edge.
        Graph.DrawImage(title, left + w / 2, top, 0, 0, 0, 1, 1, 0, null);
    }

    /** Warning/confirm box: btnStyle 10 draws OK and cancel, 0 only OK (the buttons sit below the box). */
    public static void DrawPopupWarn(int x, int y, int w, int h, int ax, int ay, int btnStyle, int titleKind, int alpha, String title) {
        int left = x - w * ax / 2, top = y - h * ay / 2;
        // The whole screen is dimmed first, at alpha 150, so the box stands out.
        FillScreen(1, 150, 0xFF000000L);
        PixelOp.set(gPixelOp_2, 1, alpha, 0xFFF3E3C3L);
        Graph.FillRect_Ex(left, top, w, h, 0, 0, 0, gPixelOp_2);
        Graph.SetColor(0xFF6B4423L);
        Graph.DrawRect(left, top, w, h, 0, 0);
        Graph.DrawImage(imgStonePopup, x, top, 0, titleKind < 0 ? 0 : titleKind, 0, 1, 1, 0, null);
        if (title != null) DrawOutlineString(x, top - 10, 1, 1, 0xFFFFFFFFL, color_dark_outline, title, 2, 4);
        // The buttons sit 60 px below the box; e.g. top 400 and h 300 put them at y 760.
        int by = top + h + 60;
        if (btnStyle == 10) {
            // With style 10 the two buttons sit 150 px either side of x.
            DrawBtnCommString(x - 150, by, 0, "확인", 16, 0, 0);
            DrawBtnCommString(x + 150, by, 0, "취소", 17, 0, 0);
        } else {
            DrawBtnCommString(x, by, 0, "확인", 17, 0, 0);
        }
    }

    /** A window over content drawn before it: frame, title and a light tint that keeps that content readable. */
    public static void DrawTitleWindow(int x, int y, int w, int h, int ax, int ay, int style, int titleKind, int btn, myImage titleImg, String s) {
        // Alpha 96 keeps the content underneath visible through the window.
        DrawCommonPopup(x, y, w, h, ax, ay, style, 0, 0, 96, null, null);
        // cx is the horizontal centre whatever the anchor; e.g. x 0, w 600 and ax 0 give cx 300.
        int cx = x - w * ax / 2 + w / 2, top = y - h * ay / 2;
        // A given title image is used instead of the band; a negative titleKind draws no band.
        if (titleImg != null) Graph.DrawImage(titleImg, cx, top, 0, 0, 0, 1, 1, 0, null);
        else if (titleKind >= 0) Graph.DrawImage(imgTitleBand, cx, top, 0, titleKind, 0, 1, 1, 0, null);
        // The caption sits 50 px above the bottom edge.
        if (s != null) DrawOutlineString(cx, top + h - 50, 1, 1, 0xFFFFFFFFL, color_dark_outline, s, 2, 3);
    }

    public static void DrawRoundTextRectHorz(int x, int y, int w, int ax, int ay, PixelOp op) {
        int h = 50;
        PixelOp.set(gPixelOp_2, 1, 160, 0xFF000000L);
        // A caller's op is used only when it is non-null and its kind is non-zero; otherwise the
        // 160-alpha black scratch fill is used.
        Graph.FillRect_Ex(x - w * ax / 2, y - h * ay / 2, w, h, 0, 0, 0, op != null && op.kind != 0 ? op : gPixelOp_2);
    }

    public static void DrawBtnCommString(int x, int y, int frame, String s, int key, int param, int mode) {
        // moveParam is passed as curParam, so the button looks pressed when its param matches the
        // recorded press.
        DrawBtnString(x, y, imgBtnComm, null, 0, frame, s, key, param, moveParam, mode);
    }

    /** Caption given as an index of the common button captions (imgTxtBtnComm column). */
    public static void DrawBtnCommString(int x, int y, int frame, int txtIdx, int key, int param, int mode) {
        // Both the button and its caption image scale with the same press.
        DrawImageScaleByMoveTick(imgBtnComm, x, y, 0, frame, 0, 1, 1, 0, null, key, param, moveParam, mode);
        DrawImageScaleByMoveTick(imgTxtBtnComm, x, y, txtIdx, 0, 0, 1, 1, 0, null, key, param, moveParam, mode);
    }

    public static void DrawBtnString(int x, int y, myImage btn, PixelOp op, int frame, int sub, String s, int key, int param, int curParam, int mode) {
        DrawBtnString(x, y, btn, op, frame, sub, s, key, param, curParam, mode, 0xFFFFFFFFL, color_dark_outline, 2, 4);
    }

    /** Button image (col frame, row sub) with a caption; both grow while it is the pressed button. */
    public static void DrawBtnString(int x, int y, myImage btn, PixelOp op, int frame, int sub, String s, int key, int param, int curParam, int mode,
                                     long col, long outline, int thick, int size) {
        DrawImageScaleByMoveTick(btn, x, y, frame, sub, 0, 1, 1, 0, op, key, param, curParam, mode);
        // The caption drops 2 px while the button is pressed.
        int dy = IsPressed(key, param, curParam) ? 2 : 0;
        DrawOutlineString(x, y + dy, 1, 1, col, outline, s, thick, size);
    }

    static boolean IsPressed(int key, int param, int curParam) {
        // Checks key, param and a running animation, but not the screen; the overload with
        // screenId adds that check.
        return move_tick < 0 && moveValue == key && param == curParam;
    }

    public static void DrawImageScaleByMoveTick(myImage img, int x, int y, int col, int row, int z0, int ax, int ay, int flip, PixelOp op,
                                                int key, int btnParam, int curParam, int style) {
        int scale = 100;
        // Style 2 shrinks and other styles grow: at move_tick -5 that is 85 or 115 percent, and at
        // -1 it is 97 or 103.
        if (IsPressed(key, btnParam, curParam)) scale = (style == 2) ? 100 + move_tick * 3 : 100 - move_tick * 3;
        // The scaled draw is skipped when the scale is 100.
        if (scale == 100) Graph.DrawImage(img, x, y, col, row, 0, ax, ay, flip, op);
        else Graph.DrawImageScale(img, x, y, col, row, 0, scale, scale, ax, ay, flip, 0, op);
    }

    /** Same, pressed only while the press happened on screen `screenId`. */
    public static void DrawImageScaleByMoveTick(myImage img, int x, int y, int col, int row, int z0, int ax, int ay, int flip, PixelOp op,
                                                int key, int btnParam, int curParam, int style, int screenId) {
        // A press recorded on another screen draws this image unscaled.
        if (moveScreen != screenId) {
            Graph.DrawImage(img, x, y, col, row, 0, ax, ay, flip, op);
            return;
        }
        DrawImageScaleByMoveTick(img, x, y, col, row, z0, ax, ay, flip, op, key, btnParam, curParam, style);
    }

    /** Top status bar: the hero's money and coins, each with a "+" (SetTouchMenuPay registers them). */
    public static void DrawButtonPlus(int x, int yOff) {
        // Uses the same y of 45 + yOff as SetTouchMenuPay, so the "+" icons sit on their touch
        // buttons.
        int y = 45 + yOff;
        DrawRoundTextRectHorz(x + 150, y, 280, 1, 1, null);
        Graph.DrawImage(imgIconShopSm, x + 30, y, 0, 0, 0, 1, 1, 0, null);
        // The money text is right-anchored at x + 250, so it grows leftward into the box.
        DrawOutlineString(x + 250, y, 2, 1, 0xFFFFE070L, color_dark_outline, ConvertMoneyString(CharacterManager.defaultHeroData.GetMoney(), 1), 2, 3);
        // Param 0 marks the money "+" and param 1 the coin "+", matching the two buttons of
        // SetTouchMenuPay.
        DrawImageScaleByMoveTick(imgIconPlusShop, x + 300, y, 0, 0, 0, 1, 1, 0, null, KEY_MENU_PAY, 0, moveParam, 0);
        DrawButtonPlus_Coin(x + 560, yOff);
    }

    public static void DrawButtonPlus_Coin(int x, int yOff) {
        int y = 45 + yOff;
        DrawRoundTextRectHorz(x - 20, y, 170, 1, 1, null);
        Graph.DrawImage(imgIconShopMiddle, x - 90, y, 0, 1, 0, 1, 1, 0, null);
        DrawOutlineString(x + 30, y, 2, 1, 0xFFFFFFFFL, color_dark_outline, ConvertNumberDotString(CharacterManager.defaultHeroData.GetCoinCnt()), 2, 3);
        DrawImageScaleByMoveTick(imgIconPlusShop, x + 60, y, 0, 0, 0, 1, 1, 0, null, KEY_MENU_PAY, 1, moveParam, 0);
    }

    /**
     * Arrow bobbing toward dir: 3 right, 4 left, 5 down, any other up; imgArrowHorz row `mode`,
     * drawn with flip 0, 1, 3 and 5 (as is, mirrored, turned 90° and 270° clockwise).
     */
    public static void DrawMoveArrow(int dir, int x, int y, int mode) {
        // The offset changes every 3 ticks and runs 0, 1, 2, 3, 2, 1, so the arrow bobs up to 3 px
        // over an 18-tick cycle.
        int d = (tick / 3) % 6;
        if (d > 3) d = 6 - d;
        switch (dir) {
            case 3: Graph.DrawImage(imgArrowHorz, x + d, y, 0, mode, 0, 1, 1, 0, null); break;
            case 4: Graph.DrawImage(imgArrowHorz, x - d, y, 0, mode, 0, 1, 1, 1, null); break;
            case 5: Graph.DrawImage(imgArrowHorz, x, y + d, 0, mode, 0, 1, 1, 3, null); break;
            default: Graph.DrawImage(imgArrowHorz, x, y - d, 0, mode, 0, 1, 1, 5, null); break;
        }
    }

    public static void DrawItemCheckNum(int x, int y, int n) {
        Graph.DrawImage(imgItemCheckCircle, x, y, 0, 0, 0, 1, 1, 0, null);
        // The number is centred on the circle and drawn with a gap of -2.
        Graph.DrawNum(imgNumber_itemCheck, x, y, 0, n, 1, 1, -2, false);
    }

    public static void DrawItemCheckSign(int x, int y, int kind) {
        Graph.DrawImage(imgNumber_itemCheck, x, y, 11, 0, 0, 1, 1, 0, null);
    }

    public static void DrawNumberDotSplit(long v, int x, int y, int ax, int ay, int maxDigits, int gap, myImage digits, int frames) {
        DrawNumberDotSplit(v, x, y, ax, ay, maxDigits, gap, digits, frames, 100, 100, null, true);
    }

    /** A number with thousands separators from a digit image (scale in percent). */
    public static void DrawNumberDotSplit(long v, int x, int y, int ax, int ay, int maxDigits, int gap, myImage digits, int frames,
                                          int sx, int sy, PixelOp op, boolean bDot) {
        // Delegates to Graph.DrawNum_Ex with frame 0, the caller's scale and op, and bDot choosing
        // the separators.
        Graph.DrawNum_Ex(digits, x, y, 0, v, ax, ay, sx, sy, gap, bDot, 0, op);
    }

    /** Horizontal gauge in three parts (left cap, fill, right cap) showing cur/max over width w. */
    public static void Draw3DivGageBar(int x, int y, myImage img, int frame, int cur, int max, int w, int a, int b, int c) {
        // The column width is kept at least 1, so the scale divisions never divide by zero.
        int cw = Math.max(1, myImage.getWidth_Image(img, frame));
        // Column 0 is stretched to the full width; e.g. a 100 px column with w 300 is drawn at 300
        // percent.
        Graph.DrawImageScale(img, x, y, 0, frame, 0, w * 100 / cw, 100, 0, 1, 0, 0, null);
        // With max ≤ 0 only the background is drawn.
        if (max <= 0) return;
        // The fill is clamped to 0..w; e.g. cur 50, max 200 and w 300 give 75 px, which with a 100
        // px column is 75 percent.
        int fw = Math.max(0, Math.min(w, w * cur / max));
        Graph.DrawImageScale(img, x, y, 1, frame, 0, fw * 100 / cw, 100, 0, 1, 0, 0, null);
    }

    /** Vertical gauge: frame image ff over the fill image gf, filled cur/max from the bottom. */
    public static void DrawGageAndFrameVirt(int x, int y, myImage g, int gf, myImage f, int ff, int a, int b, int max, int cur, PixelOp op) {
        int gh = myImage.getHeight_Image(g, gf);
        int gw = myImage.getWidth_Image(g, gf);
        if (max > 0 && cur > 0) {
            // Filled from the bottom: with a 200 px gauge, cur 30 and max 100 give 60 px, taken
            // from source row 140 and bottom-anchored at y.
            int fillH = Math.min(gh, gh * cur / max);
            Graph.DrawImagePart(g, x, y, gw, fillH, 0, gh - fillH, 0, gf, 0, 0, 2, 0, op);
        }
        // The frame image is drawn after the fill, so it sits over it.
        Graph.DrawImage(f, x, y, 0, ff, 0, 0, 2, 0, null);
    }

    public static void DrawCompensationIcon(int x, int y, int kind, int param, int value) {
        DrawCompensationIcon(x, y, kind, param, value, 0, 35, 1, 1, -2, imgNumber_itemPack, null);
    }

    public static void DrawCompensationIcon(int x, int y, int kind, int param, int value, int ox, int oy, int ax, int ay, int gap, myImage num) {
        DrawCompensationIcon(x, y, kind, param, value, ox, oy, ax, ay, gap, num, null);
    }

    /** Reward icon (M_Compensation kind/param) with its amount drawn at (x+ox, y+oy). */
    public static void DrawCompensationIcon(int x, int y, int kind, int param, int value, int ox, int oy, int ax, int ay, int gap, myImage num, PixelOp op) {
        // Kinds with no case here fall back to column 1 of the reward pack image.
        switch (kind) {
            case M_Compensation.COMPENSATION_CHIP: Graph.DrawImage(imgIconShopMiddle, x, y, 0, 0, 0, 1, 1, 0, op); break;
            case M_Compensation.COMPENSATION_ITEM: Graph.DrawImage(imgItemSkill, x, y, param, 0, 0, 1, 1, 0, op); break;
            case M_Compensation.COMPENSATION_BOOST: Graph.DrawImage(imgItemStage, x, y, param, 0, 0, 1, 1, 0, op); break;
            case M_Compensation.COMPENSATION_REPLAY: Graph.DrawImage(imgRewardItemPack, x, y, 0, 0, 0, 1, 1, 0, op); break;
            default: Graph.DrawImage(imgRewardItemPack, x, y, 1, 0, 0, 1, 1, 0, op); break;
        }
        // A value of 0 or less draws no amount. Column 10 of the number image is right-anchored at
        // the amount point, and the digits start from the same point.
        if (value > 0) {
            Graph.DrawImage(num, x + ox, y + oy, 10, 0, 0, 2, ay, 0, op);
            Graph.DrawNum_Ex(num, x + ox, y + oy, 0, value, 0, ay, 100, 100, gap, true, 0, op);
        }
    }

    public static void DrawCompensationRect(int x, int y, int kind, int param, int value, boolean bFrame, PixelOp op) {
        // The amount is placed 30 px right and down from the icon's centre.
        if (bFrame) Graph.DrawImage(imgItemRectFrame, x, y, 0, 0, 0, 1, 1, 0, op);
        DrawCompensationIcon(x, y, kind, param, value, 30, 30, 1, 1, -2, imgNumber_itemPack, op);
    }

    /** Portrait of character charIdx in a frame (result screen). */
    public static void DrawPicture(int x, int y, int charIdx, int a, int b, int c, int d, boolean bDark) {
        Graph.SetColor(0xFF3A2A1AL);
        // A 180x220 panel centred on x with its top at y; the bust stands on the panel's bottom
        // edge.
        Graph.FillRect(x, y, 180, 220, 1, 0);
        // Darkening uses the scratch op, kind 3, at 128.
        if (bDark) PixelOp.set(gPixelOp_2, 3, 128, 0xFF000000L);
        CharacterManager.Draw_Bust(charIdx, x, y + 220, 100, 100, bDark ? gPixelOp_2 : null);
    }

    /** Portrait that shrinks and darkens for the loser (mode 1) over the first ticks. */
    public static void DrawPictureShrink(int x, int y, int charIdx, int charX, int charY, int mode, int t, boolean bFrame) {
        int s = 100;
        // The loser shrinks by 2 percent per tick down to 80 at t = 10; e.g. t 4 gives 92.
        if (mode == 1) s = Math.max(80, 100 - Math.min(t, 10) * 2);
        // The clip keeps the shrinking bust inside the 220x270 frame area above y.
        Graph.SetClip(x - 110, y - 260, 220, 270);
        PixelOp op = null;
        if (mode == 1) {
            // The darkening rises 10 per tick up to 100 at t = 10.
            PixelOp.set(gPixelOp_2, 3, Math.min(t, 10) * 10, 0xFF000000L);
            op = gPixelOp_2;
        }
        // The character offsets scale with the bust; e.g. charX 20 at 90 percent moves it 18 px.
        CharacterManager.Draw_Bust(charIdx, x + charX * s / 100, y + charY * s / 100, s, s, op);
        Graph.ResetClip();
        if (bFrame) {
            Graph.SetColor(0xFFC8A064L);
            Graph.DrawRect(x - 110, y - 260, 220, 270, 0, 0);
        }
    }

    /**
     * Composes the background that Graph.CopyImageFrameBuffer blits: kind 1 the game board
     * (gamePlaceBack, rebuilt on every call), kind 2 the main menu (kept while m_BackImage_kind
     * stays 2; -1 forces a rebuild).
     */
    public static void MakeBackImage(int kind, int p1, int p2) {
        // Kind 2 is composed once and reused until m_BackImage_kind changes or Graph.backImage is
        // gone.
        if (kind == 2 && m_BackImage_kind == 2 && Graph.backImage != null) return;
        m_BackImage_kind = kind;
        // ResetTarget below runs on every path, kinds without a case included.
        Graph.SetTarget(null);
        switch (kind) {
            case 1: {
                // The board image id is 3000 plus gamePlaceBack, e.g. 3002 for place 2; GameMain
                // then draws its own layer over it.
                myImage back = ClbLoader.CreateImage(3000 + gamePlaceBack);
                Graph.DrawImage(back, Graph.lcd_cw, Graph.lcd_ch, 0, 0, 0, 1, 1, 0, null);
                GameMain.DrawGameBack();
            } break;
            case 2: {
                myImage back = ClbLoader.CreateImage(3000);
                Graph.DrawImage(back, Graph.lcd_cw, Graph.lcd_ch, 0, 0, 0, 1, 1, 0, null);
            } break;
        }
        Graph.ResetTarget();
    }

    /** Throttled coin-landing sound. */
    public static void MakeCoinSplatterSnd() {
        // At most one coin sound per 4 ticks: after a sound at tick 100, a call at 102 is ignored
        // and one at 104 plays.
        if (tick - coinSndTick < 4) return;
        coinSndTick = tick;
        Sound.SetEf(51 + ClbUtil.Rand(2), 0);
    }

    public static void TempImageFree(int i) {
        // The slot takes the value SAFE_DELETE_IMAGE returns, so a freed slot is not reused by
        // mistake.
        imgTemp[i] = cons.SAFE_DELETE_IMAGE(imgTemp[i]);
    }

    public static void TempImageFreeAll() {
        for (int i = 0; i < TEMP_IMG_MAXNUM; i++) TempImageFree(i);
        // aniObjTemp is cleared together with the temporary images.
        for (int i = 0; i < aniObjTemp.length; i++) aniObjTemp[i] = cons.SAFE_DELETE_ANICONTAINER(aniObjTemp[i]);
    }

    // ================================================================== lifecycle

    public static void Pause() {
        // Nothing is saved before Init has finished. Only kinds 0 to 3 (settings, gameData, cData
        // with chiperData, and the hero) are written on pause; the other kinds are saved by their
        // own code paths.
        if (!bInit) return;
        ClbSound.setMute(true);
        SaveFile(0, 0, 0);
        SaveFile(1, 0, 0);
        SaveFile(2, 0, 0);
        SaveFile(3, 0, 0);
    }

    public static void Resume() {
        if (!bInit) return;
        // Unmuting alone leaves the music stopped; the next statement restarts it.
        ClbSound.setMute(false);
        // Pause stopped the music: the last track of channel 25 plays again while music is on.
        if (ClbSound.getVolumeBgm() > 0 && ClbSound.getLastSoundIndex(25) >= 0)
            Sound.play(ClbSound.getLastSoundIndex(25), 0, true, 25);
    }

    public static void Destroy() {
        // After this, Frame, Pause and Resume return at once.
        ClbSound.delete();
        bInit = false;
    }
}
