/*
 * Runs one round of a card game through static state: it creates a single Game_Gostop as the
 * current game, sets up characters and NPC, partner and event controls, loads and frees round
 * resources, and drives a per-frame Update and Paint. A game state (ready, run, pause, end, clear)
 * tracks the round, and a separate run state with its own tick counter times short transitions
 * between game states. Input, touch, save and load calls are forwarded to the current game, except
 * in the pause popup, which this class handles itself. It also applies stage-clear progress and
 * saves, and picks voice effect indices. LoadClass or initialize must run before Update, Paint,
 * InputKey or the touch handlers, which use curGame without a null check.
 */
package com.ellator.game.gostdet.game;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.cdata.GameInterface;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.game.gostop.GamePlayer;
import com.ellator.game.gostdet.game.gostop.Game_Gostop;
import com.ellator.game.gostdet.lib.ClbLoader;
import com.ellator.game.gostdet.lib.ClbTextData;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.myImage;

public class GameMain
{
	/**
	 * Values taken by gameState; runState reuses READY, RUN and PAUSE as transition phases, so
	 * those names mean something else when compared against runState.
	 */
	public static final int GAME_STATE_READY = 0;
	public static final int GAME_STATE_RUN   = 1;
	public static final int GAME_STATE_PAUSE = 2;
	public static final int GAME_STATE_END   = 3;
	public static final int GAME_STATE_CLEAR = 4;
	public static final int GAME_STATE_MAXNUM= 5;

	/**
	 * Reset to 0 by ChangeGameState and raised by one on each UpdateGameState call, so it counts
	 * frames spent in the current game state.
	 */
	public static int gameState;
	public static int gameState_tick;

	static int gameOperStackCnt;

	/**
	 * RUN (1) is an entry phase that Update drops back to READY (0) after a few frames; PAUSE (2)
	 * is an exit phase that ends with ChangeGameState(pushGameState). InputKey ignores keys during
	 * both phases, and UpdateGameState does nothing while the value is 2.
	 */
	public static int runState;
	public static int runState_tick;

	/**
	 * Target state held by PushGameState until Update finishes the PAUSE run phase.
	 */
	public static int pushGameState;

	// image
	public static myImage[] imgTemp = new myImage[5];
	/**
	 * Created lazily by LoadResource and released by FreeResource; imgTemp holds per-state images
	 * that every ChangeGameState clears, and slot 0 holds the pause popup image.
	 */
	public static myImage imgEffSpot;


	/**
	 * After LoadClass both fields point to the same object: curGame is used through GameInterface
	 * and gameGostop for calls specific to Game_Gostop.
	 */
	public static GameInterface curGame;
	public static Game_Gostop gameGostop = null;

	/**
	 * Must not exceed the length of imgTemp (5), because the delete loops index imgTemp with it.
	 */
	public static final int TEMP_IMG_MAXNUM = 5;
	public static int runStartTick;

	public static int stepLevel;
	public static int stepStore;

	/**
	 * Rebuilds the touch buttons for the current game state. In RUN the game places its own
	 * buttons from x and y; in PAUSE two 280x120 buttons get ids 16 and 17, 150 px left and right
	 * of centre and 200 px below it, which are the ids InputKey checks; any other state gets one
	 * full-screen button with id 16. Outside RUN, x and y are ignored.
	 */
	public static void		SetTouch(int x,int y)
	{
		if(curGame==null){
			return;
		}
		if(gameState == GAME_STATE_RUN){
			curGame.TouchSetting(x, y);
		}else if(gameState == GAME_STATE_PAUSE){
			TouchScreen.initTouch();
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16,Graph.lcd_cw-150,Graph.lcd_ch+200,280,120,1,1,0,0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17,Graph.lcd_cw+150,Graph.lcd_ch+200,280,120,1,1,0,0);
		}else{
			TouchScreen.initTouch();
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16,0,0,Graph.lcd_w,Graph.lcd_h,0,0,0,0);
		}
	}

	public static int	CheckButton(int x,int y)
	{
		// Returns 0 when no game has been created yet.
		return curGame == null ? 0 : curGame.CheckButton(x, y);
	}

	/**
	 * Save, load and delete all report false without a game, so callers can't tell that case from
	 * a failed operation.
	 */
	public static boolean SaveFile(int type, int param1, int param2) {
		if(curGame == null) {
			return false;
		}
		return curGame.SaveFile(type, param1, param2);
	}

	public static boolean LoadFile(int type, int param1, int param2) {
		if(curGame == null) {
			return false;
		}
		return curGame.LoadFile(type, param1, param2);
	}

	public static boolean DeleteFile(int type, int param1, int param2) {
		if(curGame == null) {
			return false;
		}
		return curGame.DeleteFile(type, param1, param2);
	}

	public static void	GameInitialize() 		    { if(curGame == null){return;}	curGame.Initialize(0); }

	public static void init() {
	}

	/**
	 * Creates the game only once; later calls keep the same instance, so its data carries over
	 * between rounds until initData is called.
	 */
	public static void 	LoadClass() {
		if(curGame==null){
			curGame = gameGostop = new Game_Gostop();
		}
	}

	/**
	 * Order matters: the game must exist before characters are set up, and the closing
	 * ChangeGameState(READY) clears temp images and rebuilds touch buttons for the new round.
	 */
	public static void initialize() {
		LoadClass();

		GameMain.stepStore = 0;

		Applet.gameEvent.init();

		Applet.npcControl.InitOnlyOnce();

		// playMode 1 plays as the woman figure at curWomanIndex+1 with NPC control mode 1; every
		// other mode plays as the default hero with mode 0. Either way the figure's draw position
		// is reset to 0,0, and its data is reset only if it has been loaded.
		if(Applet.playMode == 1){
			Applet.npcControl.Init((byte) 1,150);
			Applet.npcControl.SetWoman(CharacterManager.curWomanIndex+1, CharacterManager.defaultHeroData.GetLevel());
			CharacterManager.character[CharacterManager.curWomanIndex+1].draw_x = 0;
			CharacterManager.character[CharacterManager.curWomanIndex+1].draw_y = 0;
			if(CharacterManager.character[CharacterManager.curWomanIndex+1].charData!=null){
				CharacterManager.character[CharacterManager.curWomanIndex+1].charData.initData();
			}
		}else{
			Applet.npcControl.Init((byte) 0,150);
			Applet.npcControl.SetHero(CharacterManager.defaultHeroIndex,CharacterManager.defaultHeroData.GetLevel());
			CharacterManager.character[CharacterManager.defaultHeroIndex].draw_x = 0;
			CharacterManager.character[CharacterManager.defaultHeroIndex].draw_y = 0;
			if(CharacterManager.character[CharacterManager.defaultHeroIndex].charData!=null){
				CharacterManager.character[CharacterManager.defaultHeroIndex].charData.initData();
			}
		}
		Applet.npcControl.SetEnemy(CharacterManager.curNpcFigure, CharacterManager.npcData.GetLevel());
		// The assist index adds 1 to GetCurWoman(), matching the +1 offset used for woman figures
		// above.
		Applet.npcControl.SetAssist(CharacterManager.defaultHeroData.GetCurWoman()+1, CharacterManager.defaultHeroData.GetLevel());
		
		Applet.partnerControl.Init(150);
		
		// READY lasts only until the next UpdateGameState call, which switches to RUN.
		ChangeGameState(GameMain.GAME_STATE_READY);
	}

	public static boolean LoadCharacter() {
		return true;
	}

	/**
	 * The stage argument is not used, and the game's resources are always loaded with 0. curGame
	 * must already exist, for example through initialize. The board is reset here and process
	 * state 2 is set, so a reload also restarts the board.
	 */
	public static boolean LoadResource(int stage) {
		Applet.bPlaying = true;
		Applet.MakeBackImage(1,0,0);

		curGame.LoadResource(0);

		if(imgEffSpot==null){
			imgEffSpot = ClbLoader.CreateImage(1603,255, 0);
		}
		
		LoadCharacter();
		
		GameMain.gameGostop.initData();
		GameMain.gameGostop.GOSTOP_SetBoardStyle();
		
		GameMain.gameGostop.ChangeProcessState(2);

		// Channel 25 music is started only when track 56 isn't already playing there, so reloading
		// doesn't restart the track; FreeResource switches the channel to 57 the same way.
		if(Sound.getCurPlayingIndex(25) != 56){
			Sound.play(56, 0, true, 25);
		}

		ClbUtil.SystemGC();

		return true;
	}

	/**
	 * Mirrors LoadResource: frees the game, effect and temp images and all character data, and
	 * clears bPlaying. Each image field is set to null so a later LoadResource recreates
	 * imgEffSpot.
	 */
	public static boolean FreeResource(int stage) {
		Applet.bPlaying = false;

		if(curGame!=null){
			curGame.FreeResource(0);
		}

		cons.SAFE_DELETE_IMAGE(imgEffSpot);
		imgEffSpot = null;

		for(int i=0;i<TEMP_IMG_MAXNUM;i++){
			cons.SAFE_DELETE_IMAGE(imgTemp[i]);
			imgTemp[i] = null;
		}

		CharacterManager.FreeDataAllCharacter();

		if(Sound.getCurPlayingIndex(25) != 57){
			Sound.play(57, 0, true, 25);
		}

		ClbUtil.SystemGC();

		return true;
	}

	/**
	 * When bLoadRes is true the board is reset a second time inside LoadResource, which also sets
	 * process state 2; when it is false the game process state is left unchanged.
	 */
	public static boolean PrepareGamePlay(boolean bLoadRes,int stage) {
		GameMain.initialize();

		GameMain.gameGostop.initData();
		GameMain.gameGostop.GOSTOP_SetBoardStyle();

		if(bLoadRes){
			LoadResource(stage);
		}
		return true;
	}


	public static void StartGamePlay() {
		GameMain.gameGostop.ChangeProcessState(1);
	}

	public static void EndGamePlay() {
		GameMain.gameGostop.m_CurrentPro = -1;
	}

	public static void	TempImageDeleteAll(){
		for(int i=0;i<TEMP_IMG_MAXNUM;i++){
			cons.SAFE_DELETE_IMAGE(imgTemp[i]);
			imgTemp[i] = null;
		}
	}

	/**
	 * kind must lie between 0 and TEMP_IMG_MAXNUM-1, or the array access throws.
	 */
	public static void	TempImageDelete(int kind){
		cons.SAFE_DELETE_IMAGE(imgTemp[kind]);
		imgTemp[kind] = null;
	}

	/**
	 * Returns true only when the pause popup or the game handled the key. Keys are ignored with no
	 * key input or during a run-state transition; READY, END and CLEAR also clear the pressed keys
	 * so they don't fire after the state changes.
	 */
	public static boolean	InputKey(int input)	{
		if(Applet.keyInput==0){
			return false;
		}

		if((runState==2)||(runState==1)){
			return false;
		}

		if((gameState==GAME_STATE_READY)||(gameState==GAME_STATE_END)||(gameState==GAME_STATE_CLEAR)){
			Applet.KeyPressReset();
			return false;
		}

		// Key 17 resumes and key 16 ends the round, but only through PushGameState, so the change
		// waits for the exit phase. Setting runState_tick to -10 lengthens that phase: Update
		// tests tick>5 before UpdateGameState raises it, so starting from -10 the switch happens
		// on the 17th Update. Paint adds 10 back so the popup slide starts at tick 0.
		if(gameState == GAME_STATE_PAUSE){
			if(Applet.KeyPressCheck(17)){
				Applet.ChangeMoveTick(-5,17);
				PushGameState(GAME_STATE_RUN);
				runState_tick = -10;
			}else if(Applet.KeyPressCheck(16)){
				Applet.ChangeMoveTick(-5, 16);
				PushGameState(GAME_STATE_END);
				runState_tick = -10;
			}

			return true;
		}

		// Only RUN reaches the game's own input handling.
		return curGame.InputProcess(Applet.keyInput);
	}

	/**
	 * These forward without a null check, so a game must already be loaded.
	 */
	public static boolean		TouchDrag(int x,int y)	{ return curGame.TouchDrag(x, y);}
	public static boolean		TouchClick(int x,int y)	{ return curGame.TouchClick(x, y);}
	public static boolean		TouchRelease(int x,int y)	{ return curGame.TouchRelease(x, y);}

	/**
	 * Defers the state change: Update calls ChangeGameState(pushGameState) once the PAUSE run
	 * phase passes 5 ticks.
	 */
	public static void PushGameState(int state){
		pushGameState = state;
		ChangeRunState(GAME_STATE_PAUSE);
	}

	public static void ChangeRunState(int state){
		runState = state;
		runState_tick = 0;
	}

	/**
	 * Resets both tick counters, starts the RUN entry phase and drops every temp image before any
	 * state-specific setup, so PAUSE can reload imgTemp[0]. The pause text is word-wrapped into a
	 * 400x200 area while text index 1 is active, then index 0 is restored for other drawing.
	 */
	public static void ChangeGameState(int state)	{
		gameState = state;
		gameState_tick = 0;
		ChangeRunState(GAME_STATE_RUN);

		TempImageDeleteAll();
		switch(gameState){
			case GAME_STATE_READY:
				Applet.netManager.adControl.HideBannerAd();
				break;
			case GAME_STATE_END:
			case GAME_STATE_CLEAR:
				Applet.netManager.adControl.HideBannerAd();
				break;
			case GAME_STATE_PAUSE:
				imgTemp[0] = ClbLoader.CreateImage(2202);
				ClbTextData.SetTextIndex(1);
				Applet.tempString = Game_Popup.warnString[1];
				ClbTextData.WordWrapingPage(Applet.tempString, 400, 200, cons.TEXT_GAP_NORMAL, 1);
				ClbTextData.SetTextIndex(0);
				break;
			default:
				break;
		}

		// Must come last so the touch buttons match the state just set, such as the two pause
		// buttons.
		SetTouch(0,0);
	}

	/**
	 * Returns -1 once END has lasted 5 ticks, 1 once CLEAR has, and 0 otherwise. Because the tick
	 * is raised first, the fifth call after ChangeGameState(END) sees 5 and reports -1; the result
	 * is reported again on every later call until the state changes.
	 */
	public static int UpdateGameState(){
		gameState_tick++;
		runState_tick++;
		// While runState is 2 the ticks still advance but no state logic runs.
		if(runState==2){
			return 0;
		}
		switch(gameState){
			case GAME_STATE_READY:
				ChangeGameState(GAME_STATE_RUN);
				break;
			case GAME_STATE_END:
				if(gameState_tick>=5){
					return -1;
				}
				break;
			case GAME_STATE_CLEAR:
				if(gameState_tick>=5){
					return 1;
				}
				break;
			case GAME_STATE_PAUSE:
				// The effect plays once, on the first frame of PAUSE.
				if(gameState_tick==1){
					Sound.SetEf(2,0);
				}
				break;
		}
		return 0;
	}

	/**
	 * An active script takes the whole frame: nothing else updates and the state ticks stay
	 * frozen.
	 */
	public static int Update()	{
		if(UpdateScript()) {
			return 0;
		}
		// The test sees the value left by the previous frame's increment, so an entry phase that
		// starts at 0 ends on the seventh Update, when runState returns to READY (0) and input is
		// accepted again.
		if(runState == GAME_STATE_RUN){
			if(runState_tick>5){
				runState = GAME_STATE_READY;
			}
		}else if(runState == GAME_STATE_PAUSE){
			if(runState_tick>5){
				ChangeGameState(pushGameState);
			}
		}

		CharacterManager.charControlEne.CharControl(CharacterManager.curNpcFigure);
		// Chooses the same player figure as initialize: the woman figure in playMode 1, otherwise
		// the default hero.
		if(Applet.playMode == 1) {
			CharacterManager.charControlHero.CharControl(CharacterManager.curWomanIndex+1);
		}else{
			CharacterManager.charControlHero.CharControl(CharacterManager.defaultHeroIndex);
		}

		Applet.npcControl.Update();
		Applet.partnerControl.Update(0);
		Applet.sceneCoin.Update();
		Applet.moveApplyEffect.UpdateMoveApplyEffect();

		if(Applet.gameEvent.eventCnt>0){
			// Rebuilds the touch buttons when Run returns true, using 0,0 as in ChangeGameState.
			if(Applet.gameEvent.Run()){
				SetTouch(0,0);
			}
		}

		curGame.Update();
		Applet.autoPlay.Update();


		// game state 은...맨 나중에.
		return UpdateGameState();
	}

	public static void Paint()	{

		// Copies the stored frame buffer first so every later draw layers on top of it.
		Graph.CopyImageFrameBuffer(Graph.lcd_cw,Graph.lcd_ch, 1, 1, 0);

		if(Applet.getActiveCanvasId() == 12 && Applet.slotManager.gameState == 1) {
			return;
		}

		// The duel scene, coin gauge and coin effects are drawn only when sceneVisual is non-zero
		// and canvas 12 is not active; the game board is drawn afterwards, over them.
		if(GameMain.gameGostop.sceneVisual != 0 && Applet.getActiveCanvasId() != 12) {
			// 대결장면..
			Applet.npcControl.Paint();
			Applet.partnerControl.Paint();
			Applet.npcControl.Paint_ScenePost();
			DrawCoinGage();


			Applet.sceneCoin.Paint();
			Applet.moveApplyEffect.DrawMoveApplyEffect();

		}

		curGame.Paint();

		curGame.DrawEffect();

		Applet.gameEvent.Draw();

		if(Applet.getActiveCanvasId()!=12) {
			// The close button gets a different draw argument when sceneVisual is exactly 1 than
			// for every other value.
			if (GameMain.gameGostop.sceneVisual == 1) {
				Applet.DrawImageScaleByMoveTick(Applet.imgBtnSceneClose, Graph.lcd_w - 55, -2, 0, 0, 0, 1, 0, 0, null, 20, 0, 0, 2);
			} else {
				Applet.DrawImageScaleByMoveTick(Applet.imgBtnSceneClose, Graph.lcd_w - 55, -2, 0, 1, 0, 1, 0, 0, null, 20, 0, 0, 2);
			}
		}

		int x,y;
		switch(gameState){
			case GAME_STATE_END:
			case GAME_STATE_CLEAR:
				// The fade's PixelOp strength grows by 50 per tick, for example 150 at tick 3 and
				// 250 at tick 5, the tick at which UpdateGameState reports the result.
				PixelOp.set(Applet.gPixelOp, 1, gameState_tick*50, -16777216L);
				Graph.FillRect_Ex(0,0,Graph.lcd_w,Graph.lcd_h,0,0,0,Applet.gPixelOp);
				break;
			case GAME_STATE_PAUSE:
				x = Graph.lcd_cw;
				y = Graph.lcd_ch;
				// During the PAUSE exit phase the slide uses runState_tick+10 with mode 2, which
				// undoes the -10 set by InputKey; otherwise it uses the plain tick with mode 1.
				x += runState==GAME_STATE_PAUSE ? Applet.PopupMoveTick(75, 15, runState_tick+10, 2) : Applet.PopupMoveTick(75, 15, runState_tick, 1);
				ClbTextData.SetTextIndex(1);
				Applet.DrawPopupWarn(x,y, 600, 260, 1, 1, 10, 8, 220, LanguageGlobal.STR_SRC_ETC[7]);
				Graph.DrawImage(imgTemp[0], x-180,y+139,0,0,0,1,2,1,null);
				Graph.SetColor(-12770294);
				ClbTextData.DrawCurPageText(x+60,y-30,1,1, cons.TEXT_GAP_NORMAL,-1);
				ClbTextData.SetTextIndex(0);
				break;
			default:
				break;
		}
	}

	/**
	 * Runs one script step and reports true so Update skips the rest of the frame.
	 */
	public static boolean		UpdateScript(){
		if(Applet.gameScript.scriptMode>0){
			Applet.gameScript.Run();
			return true;
		}
		return false;
	}

	/**
	 * After CLEAR is set, UpdateGameState returns 1 five ticks later.
	 */
	public static void StageClearNext() {
		Applet.GamePlayFinish();
		GameMain.ChangeGameState(GAME_STATE_CLEAR);
		Sound.SetEf(2, 0);
	}

	/**
	 * Progress depends on playMode: mode 0 advances only when the NPC has no money left; mode 1
	 * only when the current story stage equals the woman's current stage; mode 2 counts a clear
	 * when invite data exists. Save types 2 and 3, and 4 in modes 0 to 2, are written after the
	 * progress update.
	 */
	public static void StageClearApply() {
		if(Applet.playMode == 0){
			if(CharacterManager.npcData.GetMoney()<=0){
				CharacterManager.defaultHeroData.AddLevel(1);

				CharacterManager.npcData.AddAllinCnt(1);

				// Menu cursors are moved only when the cleared stage is the current story stage
				// and the matching tab is open. Tab 0 uses 3 entries per category, so index 17
				// gives category 5, selection 2 and param 17.
				if(CharacterManager.defaultHeroData.GetCurStageStory()==Applet.GetCDataIndex2(0)){
					CharacterManager.StoryEpisodeClearProcess();
					if(Applet.GetCDataIndex2(0)< 30){
						if(Applet.mainmenuManager.curTab == 0){
							short index = Applet.GetCDataIndex2(0);
							if(index>29){
								index = 29;
							}
							Applet.mainmenuManager.curCat[0] = index / 3;
							Applet.mainmenuManager.curSelect[0] = index % 3;
							Applet.mainmenuManager.curParam1[0] = Applet.mainmenuManager.curCat[0] * 3 + Applet.mainmenuManager.curSelect[0];
						}
					}else{
						if(Applet.mainmenuManager.curTab == 1){
							// Tab 1 starts at index 30 with 5 entries per category: stage 42 gives
							// 12, so category 2, selection 2 and param 2*5+2+30 = 42.
							int index = Applet.GetCDataIndex2(0) - 30;
							if(index>479){
								index = 479;
							}
							Applet.mainmenuManager.curCat[1] = index / 5;
							Applet.mainmenuManager.curSelect[1] = index % 5;
							Applet.mainmenuManager.curParam1[1] = Applet.mainmenuManager.curCat[1] * 5 + Applet.mainmenuManager.curSelect[1] + 30;
						}
					}
				}
			}
		}else if(Applet.playMode == 1){
			int w = CharacterManager.curWomanIndex;
			int stage = CharacterManager.defaultHeroData.GetCurStageStory();
			int lastStage = CharacterManager.defaultHeroData.GetWomanCurStage(w);
			if(stage==lastStage){
				CharacterManager.WomanEpisodeClearProcess(w, true);

				if(Applet.mainmenuManager.curTab == 2){
					// The stage is read again after WomanEpisodeClearProcess and capped at 39.
					// Here the category is the woman and param holds the row, so stage 23 gives
					// selection 3 and param 4.
					byte index = CharacterManager.defaultHeroData.GetWomanCurStage(w);
					if(index>39){
						index = 39;
					}
					Applet.mainmenuManager.curCat[2] = w;
					Applet.mainmenuManager.curSelect[2] = index % 5;
					Applet.mainmenuManager.curParam1[2] = index / 5;
				}
			}
		}else if(Applet.playMode == 2){
			if(Applet.inviteData.curInviteData!=null){
				Applet.inviteData.AddClearTotalCnt(1);
			}

			Applet.SaveFile(7, 0, 0);
		}
		Applet.SaveFile(2, 0, 0);

		SaveCharacterGameResult();
	}

	/**
	 * Save type 3 stores the default hero; the arguments for type 4 depend on playMode, and other
	 * modes write no type 4 save.
	 */
	public static void SaveCharacterGameResult() {
		Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);

		switch(Applet.playMode) {
			case 0:
				Applet.SaveFile(4, CharacterManager.defaultHeroData.GetCurStageStory(), 0);
				break;
			case 1:
				Applet.SaveFile(4, CharacterManager.curWomanIndex, CharacterManager.defaultHeroData.GetCurStageStory());
				break;
			case 2:
				Applet.SaveFile(4, Applet.inviteData.curSelect, 0);
				break;
		}
	}

	/**
	 * The sub count reaches a coin at 5: with 3 stored, adding 4 gives 7, so one coin is added and
	 * 2 is kept. A call adds at most one coin.
	 */
	public static void AddCoinAdd(int num){
		CharacterManager.defaultHeroData.AddCoinSubCnt(num);
		if(CharacterManager.defaultHeroData.GetCoinSubCnt()>=5){
			CharacterManager.defaultHeroData.AddCoinCnt(1);
			CharacterManager.defaultHeroData.SetCoinSubCnt((CharacterManager.defaultHeroData.GetCoinSubCnt()-5)%5);
		}
	}

	public static byte VOC_DELAY_DAMAGE = 1;
	public static byte VOC_CH_HERO	= 15;
	public static byte VOC_CH_WOMAN = 16;
	public static byte VOC_CH_ENEMY = 17;

	/**
	 * Each counter alternates between 0 and 1 in the command-31, 32 and 33 cases, so repeated
	 * calls cycle between two neighbouring effect indices for that side.
	 */
	public static int curHeroDamageVoice = 0;
	public static int curHeroAttackVoice = 0;
	public static int curHeroVictoryVoice = 0;
	public static int curHeroFailVoice = 0;
	public static int curWomanDamageVoice = 0;
	public static int curWomanAttackVoice = 0;
	public static int curWomanVictoryVoice = 0;
	public static int curWomanFailVoice = 0;
	public static int curEnemyDamageVoice = 0;
	public static int curEnemyAttackVoice = 0;
	public static int curEnemyVictoryVoice = 0;
	public static int curEnemyFailVoice= 0;

	/**
	 * Uses effect buffer mode 0.
	 */
	public static void SetVoiceSound(int side, int command, int parameter1, long parameter2, int waitTick){
		SetVoiceSound(side, command, parameter1, parameter2, waitTick, 0);
	}

	// side: 0 = enemy, 1 = woman, 2 = hero
	public static void SetVoiceSound(int side, int command, int parameter1, long parameter2, int waitTick, int effectBufferMode){
		// Each command maps to an effect index offset from a base for each side: 1600s for side 0,
		// 1200s for side 1 and 1400s for side 2. Most commands use the same offset on every side,
		// but a few hero cases use other offsets. Immediate effects go to channel 15, and the
		// commands from 50 upward mostly use 16.
		switch(command) {
			case 0:
				if(side == 0) {
					Sound.SetEf(1624, 15);
				}else if(side == 1) {
					Sound.SetEf(1224, 15);
				}else if(side == 2) {
					Sound.SetEf(1424, 15);
				}
				break;

			case 1:
				if(side == 0) {
					// The random offset chooses among neighbouring variants starting at the base
					// index.
					Sound.SetEf(1625 + ClbUtil.Rand(4), 15);
				}else if(side == 1) {
					Sound.SetEf(1225 + ClbUtil.Rand(4), 15);
				}else if(side == 2) {
					Sound.SetEf(1425 + ClbUtil.Rand(4), 15);
				}
				break;

			case 2:
				if(side == 0) {
					Sound.SetEf(1629 + ClbUtil.Rand(4), 15);
				}else if(side == 1) {
					Sound.SetEf(1229 + ClbUtil.Rand(4), 15);
				}else if(side == 2) {
					Sound.SetEf(1429 + ClbUtil.Rand(4), 15);
				}
				break;

			case 3:
				// Commands 3, 4 and 5 have no side 2 case, so for the hero they play nothing.
				if(side == 0) {
					Sound.SetEf(1648 + ClbUtil.Rand(2), 15);
				}else if(side == 1) {
					Sound.SetEf(1248 + ClbUtil.Rand(2), 15);
				}
				break;

			case 4:
				if(side == 0) {
					Sound.SetEf(1650 + ClbUtil.Rand(2), 15);
				}else if(side == 1) {
					Sound.SetEf(1250 + ClbUtil.Rand(2), 15);
				}
				break;

			case 5:
				if(side == 0) {
					Sound.SetEf(1652 + ClbUtil.Rand(2), 15);
				}else if(side == 1) {
					Sound.SetEf(1252 + ClbUtil.Rand(2), 15);
				}
				break;

			case 10:
				Sound.SetEf(1801, 15);
				break;
			case 11:
				Sound.SetEf(1802, 15);
				break;
			case 12:
				Sound.SetEf(1800, 15);
				break;

			case 31:
				if(side == 0) {
					// The first call plays 1656 and the next 1657, then it repeats; each side
					// keeps its own counter.
					Sound.SetEf(1656 + curEnemyDamageVoice, 15);
					curEnemyDamageVoice = (curEnemyDamageVoice + 1) % 2;
				}else if(side == 1) {
					Sound.SetEf(1256 + curWomanDamageVoice, 15);
					curWomanDamageVoice = (curWomanDamageVoice + 1) % 2;
				}else if(side == 2) {
					Sound.SetEf(1450 + curHeroDamageVoice, 15);
					curHeroDamageVoice = (curHeroDamageVoice + 1) % 2;
				}
				break;

			case 32:
				if(side == 0) {
					Sound.SetEf(1658 + curEnemyVictoryVoice, 15);
					curEnemyVictoryVoice = (curEnemyVictoryVoice + 1) % 2;
				}else if(side == 1) {
					Sound.SetEf(1258 + curWomanVictoryVoice, 15);
					curWomanVictoryVoice = (curWomanVictoryVoice + 1) % 2;
				}else if(side == 2) {
					Sound.SetEf(1452 + curHeroVictoryVoice, 15);
					curHeroVictoryVoice = (curHeroVictoryVoice + 1) % 2;
				}
				break;

			case 33:
				if(side == 0) {
					Sound.SetEf(1660 + curEnemyFailVoice, 15);
					curEnemyFailVoice = (curEnemyFailVoice + 1) % 2;
				}else if(side == 1) {
					Sound.SetEf(1260 + curWomanFailVoice, 15);
					curWomanFailVoice = (curWomanFailVoice + 1) % 2;
				}else if(side == 2) {
					Sound.SetEf(1454 + curHeroFailVoice, 15);
					curHeroFailVoice = (curHeroFailVoice + 1) % 2;
				}
				break;

			case 44:
				if(side == 0) {
					Sound.SetEf(1662, 15);
				}else if(side == 1) {
					Sound.SetEf(1262, 15);
				}else if(side == 2) {
					Sound.SetEf(1456, 15);
				}
				break;

			case 45:
				// parameter1 selects one of six effects from 1803; values outside 0..5 play
				// nothing.
				if(parameter1>=0 && parameter1<6) {
					Sound.SetEf(1803 + parameter1);
				}
				break;

			case 50: {
				// Builds a sequence for the buffered player: the side base, one of two follow-ups,
				// then one extra for each condition of the current player, whatever the side
				// (shaking, bit 0x01 or 0x10 of m_PEndFlag1, mung flag). For example side 2,
				// offset 1, shaking with bit 0x10 gives 1400, 1402, 1435, 1437. There are at most
				// 6 entries; a side outside 0..2 queues only the matching flag extras.
				GamePlayer player = GameMain.gameGostop.m_Player[GameMain.gameGostop.m_CurPlayer];
				int[] index = new int[15];
				int indexCnt = 0;
				int offset = 0;
				if(side == 0) {
					offset = ClbUtil.Rand(2);
					index[indexCnt++] = 1600;
					index[indexCnt++] = 1600 + 1 + offset;
				}else if(side == 1) {
					offset = ClbUtil.Rand(2);
					index[indexCnt++] = 1200;
					index[indexCnt++] = 1200 + 1 + offset;
				}else if(side == 2) {
					offset = ClbUtil.Rand(2);
					index[indexCnt++] = 1400;
					index[indexCnt++] = 1400 + 1 + offset;
				}

				if(side == 0) {
					if(player.m_ShakeCnt>0){
						index[indexCnt++] = 1635;
					}
					if((player.m_PEndFlag1&1)!=0){
						index[indexCnt++] = 1636;
					}
					if((player.m_PEndFlag1&0x10)!=0){
						index[indexCnt++] = 1637;
					}
					if(player.m_MungFlag!=0){
						index[indexCnt++] = 1638;
					}
				}else if(side == 1) {
					if(player.m_ShakeCnt>0){
						index[indexCnt++] = 1235;
					}
					if((player.m_PEndFlag1&1)!=0){
						index[indexCnt++] = 1236;
					}
					if((player.m_PEndFlag1&0x10)!=0){
						index[indexCnt++] = 1237;
					}
					if(player.m_MungFlag!=0){
						index[indexCnt++] = 1238;
					}
				}else if(side == 2) {
					if(player.m_ShakeCnt>0){
						index[indexCnt++] = 1435;
					}
					if((player.m_PEndFlag1&1)!=0){
						index[indexCnt++] = 1436;
					}
					if((player.m_PEndFlag1&0x10)!=0){
						index[indexCnt++] = 1437;
					}
					if(player.m_MungFlag!=0){
						index[indexCnt++] = 1438;
					}
				}

				Sound.SetBufEf_array(index,indexCnt, 16);
				break;
			}

			case 51:
				if(side == 0) {
					// The first effect uses parameter1 as given, and only the second is capped at
					// 8: side 0 with 10 queues 1612 and then 1619.
					Sound.SetBufEf(1603 + parameter1 - 1, 16);
					if(parameter1>=8){
						parameter1 = 8;
					}
					Sound.SetBufEf(1612 + parameter1 - 1, 16);
				}else if(side == 1) {
					Sound.SetBufEf(1203 + parameter1 - 1, 16);
					if(parameter1>=8){
						parameter1 = 8;
					}
					Sound.SetBufEf(1212 + parameter1 - 1, 16);
				}else if(side == 2) {
					Sound.SetBufEf(1403 + parameter1 - 1, 16);
					if(parameter1>=8){
						parameter1 = 8;
					}
					Sound.SetBufEf(1412 + parameter1 - 1, 16);
				}
				break;

			case 52:
				if(side == 0) {
					Sound.SetEf(1619, 15);
				}else if(side == 1) {
					Sound.SetEf(1219, 15);
				}else if(side == 2) {
					Sound.SetEf(1419, 15);
				}
				break;

			case 53:
				if(side == 0) {
					Sound.SetEf(1629 + ClbUtil.Rand_2(1, 4), 16);
				}else if(side == 1) {
					Sound.SetEf(1229 + ClbUtil.Rand_2(1, 4), 16);
				}else if(side == 2) {
					Sound.SetEf(1429 + ClbUtil.Rand_2(1, 4), 16);
				}
				break;

			case 54:
			case 55:
				if(side == 0) {
					Sound.SetEf(1621 + ClbUtil.Rand(2), 16);
				}else if(side == 1) {
					Sound.SetEf(1221 + ClbUtil.Rand(2), 16);
				}else if(side == 2) {
					Sound.SetEf(1421 + ClbUtil.Rand(2), 16);
				}
				break;

			case 56:
			case 57:
			case 58:
			case 59:
				if(side == 0) {
					// Commands 56 to 59 map to the base plus 0 to 3; command 58 on side 1 gives
					// 1246.
					Sound.SetEf(1644 + command - 56, 16);
				}else if(side == 1) {
					Sound.SetEf(1244 + command - 56, 16);
				}else if(side == 2) {
					Sound.SetEf(1444 + command - 56, 16);
				}
				break;

			case 60:
				if(side == 0) {
					// parameter1 3 maps to the base; side 0 with 5 gives 1643.
					Sound.SetEf(1641 + parameter1 - 3, 16);
				}else if(side == 1) {
					Sound.SetEf(1241 + parameter1 - 3, 16);
				}else if(side == 2) {
					Sound.SetEf(1441 + parameter1 - 3, 16);
				}
				break;

			case 61:
				if(side == 0) {
					Sound.SetEf(1634, 15);
				}else if(side == 1) {
					Sound.SetEf(1234, 15);
				}else if(side == 2) {
					Sound.SetEf(1434, 15);
				}
				break;

			case 62:
				if(side == 0) {
					Sound.SetEf(1620, 15);
				}else if(side == 1) {
					Sound.SetEf(1220, 15);
				}else if(side == 2) {
					Sound.SetEf(1420, 15);
				}
				break;

			case 63:
				if(side == 0) {
					Sound.SetEf(1635, 15);
				}else if(side == 1) {
					Sound.SetEf(1235, 15);
				}else if(side == 2) {
					Sound.SetEf(1435, 15);
				}
				break;

			case 64:
				if(side == 0) {
					Sound.SetEf(1633, 15);
				}else if(side == 1) {
					Sound.SetEf(1233, 15);
				}else if(side == 2) {
					Sound.SetEf(1433, 15);
				}
				break;

			case 66:
				if(side == 0) {
					Sound.SetEf(1639, 15);
				}else if(side == 1) {
					Sound.SetEf(1239, 15);
				}else if(side == 2) {
					Sound.SetEf(1439, 15);
				}
				break;

			case 70:
			case 72:
			case 73:
				if(side == 0) {
					Sound.SetEf(1629 + ClbUtil.Rand_2(0, 3), 16);
				}else if(side == 1) {
					Sound.SetEf(1229 + ClbUtil.Rand_2(0, 3), 16);
				}else if(side == 2) {
					Sound.SetEf(1429 + ClbUtil.Rand_2(0, 3), 16);
				}
				break;

			case 71:
				if(side == 0) {
					Sound.SetEf(1654 + ClbUtil.Rand(2), 16);
				}else if(side == 1) {
					Sound.SetEf(1254 + ClbUtil.Rand(2), 16);
				}else if(side == 2) {
					Sound.SetEf(1448 + ClbUtil.Rand(2), 16);
				}
				break;

			default:
				break;
		}
	}

	public static void GameOperationCheck(){
	}

	public static void GameTimerStart(){
	}

	public static void GameTimerPause(){
	}

	public static void GameTimerResume(){
	}

	public static void GameTimerStop(){
	}

	public static boolean GameTouchEnable(){
		return true;
	}

	/**
	 * The coin icon sits 40 px right of and 2 px below the gauge, at 60,18+2.
	 */
	public static int GetCoinGageX(){ return 20;}
	public static int GetCoinGageY(){ return 18;}
	public static int GetCoinPosX(){ return GetCoinGageX()+40; }
	public static int GetCoinPosY(){ return GetCoinGageY()+2; }

	/**
	 * Draws the coin gauge and coin count. The gauge fill is driven by the coin sub count, and the
	 * stored coin count is drawn only when it is above zero.
	 */
	public static void DrawCoinGage() {
		// coin
		int coinGageX = GetCoinGageX();
		int coinGageY = GetCoinGageY();

		// gPixelOp is shared with other draws such as the end fade, so its kind is reset before
		// the gauge to avoid carrying over an effect.
		Applet.gPixelOp.kind = 0;

		// coin gauge change effect
		if(CharacterManager.defaultHeroData.coinSub_change_tick>0){
			PixelOp.set(Applet.gPixelOp, 4,CharacterManager.defaultHeroData.coinSub_change_tick*20, 0xffffffffffffffffL);
		}
		Applet.DrawGageAndFrameVirt(coinGageX+1, coinGageY+124, Applet.imgSceneCoinGage, 0, Applet.imgSceneCoinGage, 1,  0, 7, 10, CharacterManager.defaultHeroData.GetCoinSubCnt(), Applet.gPixelOp);
		Graph.DrawImage(Applet.imgSceneCoinGage,coinGageX,coinGageY,0,2,0,1,1,0,null);
		// While the gauge change tick runs, a scaled copy is drawn over it: tick 4 gives scale 120
		// and strength 100, and both shrink back as the tick falls.
		if(CharacterManager.defaultHeroData.coinSub_change_tick>0){
			int scale = 100+CharacterManager.defaultHeroData.coinSub_change_tick*5;
			PixelOp.set(Applet.gPixelOp, 4,CharacterManager.defaultHeroData.coinSub_change_tick*25, 0xffffffffffffffffL);
			Graph.DrawImageScale(Applet.imgSceneCoinGage, coinGageX,coinGageY, 0, 2, 0, scale,scale, 1,1,0,0,Applet.gPixelOp);
		}

		// coin icon
		Graph.DrawImage(Applet.imgIconShopMiddle,GetCoinPosX(),GetCoinPosY()-CharacterManager.defaultHeroData.coin_change_tick,0,1,0,1,1,0,null);
		// The icon and count rise by coin_change_tick pixels while a coin change is animating.
		if(CharacterManager.defaultHeroData.GetCoinCnt()>0){
			Graph.DrawNum(Applet.imgNumber_lv,GetCoinPosX()+20,GetCoinPosY()+5-CharacterManager.defaultHeroData.coin_change_tick,0,CharacterManager.defaultHeroData.GetCoinCnt(),1,1,-3,true);
		}
	}

	public static void DrawGameBack() {
		// Draws the game board's background centred on the screen.
		GameMain.gameGostop.BC_DrawBack(Graph.lcd_cw, Graph.lcd_ch);
	}
}
