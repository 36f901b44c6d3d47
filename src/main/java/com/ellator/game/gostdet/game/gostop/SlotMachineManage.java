/*
 * Runs a nine-cell slot machine minigame. Each frame Update advances a start/run/end game state,
 * and UpdateGame ticks the timers, drains pending rewards and calls PlayControl, which moves the
 * round from input through spinning to result. SpinSlot charges eight lines times the bet and
 * enters the run step. The reels then start one tick apart, slow down in ControlSlotMachineRun and
 * snap to a cell of the shared slot_array strip, after which CheckSuccessMission and then
 * CheckSlotMachineScore turn the stopped icons into coin, item and mission payouts. Items and
 * gauge points wait in pending counters that ControlPreObject releases a little per frame, while
 * the inner BoardEffectControl animates light strips on the board's edges. The bet index and
 * pending counters are held through ClbUtil.PackValueCipher and persisted by SaveData and LoadData
 * in a fixed order.
 */
package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.game.LanguageGlobal;
import com.ellator.game.gostdet.lib.ClbLoader;
import com.ellator.game.gostdet.lib.ClbRms;
import com.ellator.game.gostdet.lib.ClbTextData;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.myImage;

public class SlotMachineManage {
	
	/**
	 * Session phases: START is left on the 16th Update call, RUN lasts until the player closes the
	 * game, and END waits another 16 calls before Update frees the images and returns 1.
	 */
	public static final int GAMESTATE_START						= 0;
	public static final int GAMESTATE_RUN						= 1;
	public static final int GAMESTATE_END						= 2;
	
	/**
	 * Round steps kept in step: INPUT waits for bet changes or a spin, RUN animates and scores the
	 * reels, RESULT shows the win until the player continues; PlayControl has no work for START.
	 */
	public static final int SLOT_MAC_STEP_START					= 0;
	public static final int SLOT_MAC_STEP_INPUT					= 1;
	public static final int SLOT_MAC_STEP_RUN					= 2;
	public static final int SLOT_MAC_STEP_RESULT				= 3;
	
	/**
	 * Per-cell looks; Slots.ChangeState gives each a countdown (SHINE 20, EXPAND 10, SHRINK 10,
	 * BOMB 20, ROTATE 30 ticks), after which Slots.Update returns the cell to NORMAL.
	 */
	public static final int SLOT_STATE_NORMAL					= 0;
	public static final int SLOT_STATE_SHINE					= 1;
	public static final int SLOT_STATE_EXPAND					= 2;
	public static final int SLOT_STATE_SHRINK					= 3;
	public static final int SLOT_STATE_BOMB						= 4;
	public static final int SLOT_STATE_ROTATE					= 5;
	
	/**
	 * UpdateGame stores one of these in circle_state when the step changes: NORMAL for input, RUN
	 * while spinning and FIRE for the result; it never picks GOOD.
	 */
	public static final int SLOT_CIRCLE_STATE_NORMAL			= 0;
	public static final int SLOT_CIRCLE_STATE_RUN				= 1;
	public static final int SLOT_CIRCLE_STATE_GOOD				= 2;
	public static final int SLOT_CIRCLE_STATE_FIRE				= 3;
	
	/**
	 * Pixel pitch of one icon on a reel strip. A reel's slotLength divided by it gives the strip
	 * index, and the whole strip spans 142 * 55 = 7810 pixels before it wraps.
	 */
	public static int SLOT_MACHINE_ONE_WIDTH					= 168;
	public static int SLOT_MACHINE_ONE_HEIGHT					= 142;
	
	/**
	 * Length of slot_array, the icon strip every reel scrolls through.
	 */
	public static final int SLOT_MACHINE_ARRAY_NUM				= 55;
	/**
	 * Nine cells in a 3x3 grid, indexed row by row from the top left, and eight paylines, one per
	 * row of slot_chk_order.
	 */
	public static final int SLOT_MACHINE_HOLL_MAX				= 9;
	public static final int SLOT_MACHINE_LINE_MAX				= 8;
	
	/**
	 * Icon ids are the values held in slot_array and Slots.slot, and they index img_icon,
	 * img_icon_sm and slot_icon_chip_line. Ids below SLOT_ICON_ANIMAL_MAX are drawn as a single
	 * frame; higher ids can switch between two frames.
	 */
	public static final int SLOT_ICON_CHERRY					= 0;
	public static final int SLOT_ICON_ORANGE					= 1;
	public static final int SLOT_ICON_BUZZY						= 2;
	public static final int SLOT_ICON_BELL						= 3;
	public static final int SLOT_ICON_MELLON					= 4;
	public static final int SLOT_ICON_BAR						= 5;
	public static final int SLOT_ICON_CROWN						= 6;
	public static final int SLOT_ICON_ITEM						= 7;
	public static final int SLOT_ICON_COIN						= 8;
	public static final int SLOT_ICON_7							= 9;
	public static final int SLOT_ICON_MAXNUM					= 10;
	public static final int SLOT_ICON_ANIMAL_MAX				= 7;
	
	public static final int GAME_EFF_POWER_START				= 1;
	public static final int GAME_EFF_NO_GAIN					= 2;
	public static final int GAME_EFF_MISSION_SUCESS				= 3;
	public static final int GAME_EFF_BIG_SCORE					= 4;
	public static final int GAME_EFF_COIN_COMPENSATION			= 5;
	
	/**
	 * Mission kinds index slot_mission_multy for their payout multiplier. A new kind is drawn with
	 * ClbUtil.Rand, so the same kind can come up twice in a row.
	 */
	public static final int SLOT_MISSION_KIND_COLLECT_7_3		= 0;
	public static final int SLOT_MISSION_KIND_COLLECT_7_2		= 1;
	public static final int SLOT_MISSION_KIND_COLLECT_ITEM		= 2;
	public static final int SLOT_MISSION_KIND_COLLECT_CROWN		= 3;
	public static final int SLOT_MISSION_KIND_COLLECT_BAR		= 4;
	public static final int SLOT_MISSION_KIND_COLLECT_MELLON	= 5;
	public static final int SLOT_MISSION_KIND_COLLECT_BELL		= 6;
	public static final int SLOT_MISSION_KIND_COLLECT_BUZZY		= 7;
	public static final int SLOT_MISSION_KIND_COLLECT_ORANGE	= 8;
	public static final int SLOT_MISSION_KIND_MAXNUM			= 9;
	
	/**
	 * Gauge points needed for one item. ControlPreObject turns each full 200 into a pending item
	 * and keeps the rest, and Init clamps any larger saved value back to 200.
	 */
	public static final int POWER_GAGE_MAX						= 200;

	public myImage img_board;
	public myImage img_cell;
	public myImage img_cellEff_rotate;
	public myImage img_cellEff_shine;
	/**
	 * Full-size icons for the reels and small ones for the mission bar and popups, both indexed by
	 * icon id.
	 */
	public myImage[] img_icon						= new myImage[SLOT_ICON_MAXNUM];
	public myImage[] img_icon_sm					= new myImage[SLOT_ICON_MAXNUM];
	
	public myImage img_btnBat;
	public myImage imgNumSlotBat;
	public myImage img_btnDetail;
	public myImage img_btnClr;
	public myImage img_btnHelp;
	public myImage img_btnItem;
	public myImage img_btnSpin;
	public myImage img_btnAuto;
	
	public myImage img_iconPower;
	public myImage img_gagePower;
	public myImage img_iconMission;
	public myImage imgNumMissionMul;
	public myImage imgNumDigit;
	
	public myImage imgExplain;
	
	public myImage img_lightBoard;
	public myImage img_lineArrow;
	public myImage img_lightArrowRight;
	/**
	 * Indexed by light kind; LoadResource fills entries 0 and 1.
	 */
	public myImage[] img_lightArrowVirt				= new myImage[3];
	
	/**
	 * Reels launched in the current spin; the first launch plays sound 23.
	 */
	public int slotRunCount;
	/**
	 * Ticks since the spin began. Reel i starts its wind-up once this passes i, so the reels set
	 * off one tick apart.
	 */
	public int runStartTick;
	
	/**
	 * Cell centre offsets as x, y pairs per cell index, relative to the reel area's centre. Cell i
	 * uses entries 2i and 2i+1, so cell 8 sits at (190, 167) and cell 4 at the centre.
	 */
	static short[] slotDistOffset								= {-190, -167,      0, -167,      190, -167, 
																 -190,    0,      0,      0,      190,    0, 
																 -190,  167,      0,  167,      190,  167, };
	
	static short[] slotBetDistOffset							= {-299, 0, 		-299, -166, 		-299, 167, 
			-299, -257, 	-299, 252, 		-190, -275, 		-1, -275, 		188, -275, };
	
	/**
	 * Payout multiplier per mission kind, read at the kind's index; for example COLLECT_7_3
	 * multiplies by 3 and COLLECT_BAR by 2.
	 */
	static byte[] slot_mission_multy = { 3, 4, 3, 3, 2, 2, 2, 2, 2, 2, };
	
	/**
	 * Per-line bet for each bet index. With all eight lines played, a spin at index 3 costs 4 * 8
	 * = 32 coins.
	 */
	public static long[] bettingChip = {1, 2, 3, 4, 5, 6, };
	/**
	 * Coin balance needed to select each bet index, paired by position with bettingChip; index 3
	 * can be chosen only while holding at least 10000 coins.
	 */
	public static long[] checkBetBaseMoney = {0, 1000, 5000, 10000, 50000, 100000, };
	
	
	public int menuSelect;
	/**
	 * stepNext holds the step PushStepState queued; UpdateGame applies it once runState 2 has
	 * lasted more than 5 ticks.
	 */
	public byte step;
	public byte stepNext;
	/**
	 * runState 1 means a step was just entered and is cleared once tick passes 5, 0 means idle,
	 * and 2 means the step is leaving. ChangeRunState resets tick each time.
	 */
	public int runState;
	/**
	 * Ticks since the last ChangeRunState. UpdateGame advances it only while
	 * Applet.gameEvent.evtAction.CheckAutoProcess returns true.
	 */
	public int tick;
	public int circle_tick;
	/**
	 * Result popup timer: 0 is closed, and a positive value counts up while the popup is open,
	 * with keys acting from 15. Closing sets -15, which counts up to 0 and then rebuilds the touch
	 * buttons.
	 */
	public int resultDetail;
	/**
	 * Rule popup timer, using the same sign scheme as resultDetail.
	 */
	public int viewRuleTick;
	
	public byte circle_state;
	public byte circle_before_step;
	
	public byte press_key;
	public byte press_tick;
	public int luckCnt;
	
	/**
	 * Reset to 0 at each reel launch, and set to 1 once more than seven reels have stopped.
	 */
	public int slotSpeedState;
	public int slotStopcnt;
	/**
	 * Number of scored lines recorded in sameLine and sameLineKind this spin. Each of the eight
	 * lines adds at most one entry, so it stays within the arrays.
	 */
	public byte sameLineCnt;
	public byte[] iconCnt 						= new byte[SLOT_ICON_MAXNUM];
	/**
	 * Payline index of each scored line, parallel to sameLineKind, which holds the line's icon id
	 * or -2 for a line headed by two items.
	 */
	public byte[] sameLine 						= new byte[8];
	public int[] sameLineKind 					= new int[8];
	/**
	 * Bet per payline. SlotBattingChange sets all eight to the current bet, and a line holding 0
	 * is neither scored nor counted for missions.
	 */
	public int[] slotLineBatCnt					= new int[8];
	/**
	 * Per-spin counts of coin icons, 7s and cherry, orange, buzzy or mellon icons anywhere on the
	 * board, cleared when a spin starts.
	 */
	public byte iconCnt_coin;
	public byte iconCnt_7;
	public byte iconCnt_animal;
	/**
	 * Coins and items won by the current spin; when both stay 0 the round returns straight to
	 * input without a result screen.
	 */
	public int curAddCoinCnt;
	public int curAddItemCnt;
	
	/**
	 * These counters are held only in the form ClbUtil.PackValueCipher returns for
	 * Applet.testValue. Read and write them through their Get/Set/Add methods; only SaveData and
	 * LoadData move the stored form as is.
	 */
	private int batCnt;
	private byte batIndex;
	private int powerGageCnt;
	private int missionSuccessCnt;
	private int powerGagePreCnt;
	private int coinPreCnt;
	private int itemPreCnt;
	public long stageStackChip;		// 이번 스테이지에서 날린화폐
	
	private byte mission_kind;
	private byte mission_multy;
	private short  mission_bSuccess;

	/**
	 * Multiplier applied to every payout of the current spin. It is reset to 1 when a spin starts
	 * and set to the mission's multiplier when that spin completes the mission.
	 */
	private byte missionApplyMulty;
	/**
	 * Previous mission kind, drawn sliding out while the new one slides in.
	 */
	public byte mission_before_kind;
	/**
	 * Missions completed since Init, counted alongside the saved missionSuccessCnt.
	 */
	public short mission_cycle_count;
	/**
	 * Input rounds played under the current mission; the mission is replaced on the sixth one even
	 * without success.
	 */
	public int mission_run_tick;
	/**
	 * Ticks since the mission last changed; DrawMissionSlot animates the switch while this is
	 * below 10.
	 */
	public int mission_tick;

	/**
	 * Frames left of the upward nudge on the NPC money text after a payout reduces it.
	 */
	public int enemyMoneyChangeTick;
	/**
	 * Frames left of the coin box pulse. AddCoinPreCnt sets it to 10 on any increase, and
	 * DrawSlotBoard lifts and scales the box by it.
	 */
	public int coinPreAniCnt;
	/**
	 * Frames left of the white flash on the power gauge after points move into it.
	 */
	public int powerGageChangeTick;
	
	/**
	 * Frames left of the message strip; SetErrorLineString starts it at 80.
	 */
	public int tick_errorLineView;
	/**
	 * While above 0, all eight line arrows are drawn even after three wins; bet changes restart it
	 * at 60.
	 */
	public int viewtick_line;
	/**
	 * Frames left of the bet number slide, which covers at most 10 pixels.
	 */
	public int viewtick_bat;

	/**
	 * Cell indices of each payline's three cells. The row index is the line id stored in sameLine,
	 * and the first cell is the one whose icon decides the line.
	 */
	static byte[][] slot_chk_order				= { {3, 4, 5},
																{0, 1, 2},
																{6, 7, 8},
																{0, 4, 8},
																{6, 4, 2},
																{0, 3, 6},
																{1, 4, 7},
																{2, 5, 8}, };
	
	/**
	 * Message shown by DrawErrorLine, which draws nothing for strings shorter than two characters.
	 */
	public String errorStr 						= null;
	/**
	 * Light strip animator for the board edges, positioned and reset by Init.
	 */
	public com.ellator.game.gostdet.game.gostop.SlotMachineManage.BoardEffectControl effectControl 
		= new com.ellator.game.gostdet.game.gostop.SlotMachineManage.BoardEffectControl();
	
	/**
	 * When set, PlayControl spins on its own after a pause in the input or result step, and clears
	 * the flag once a spin cannot be paid.
	 */
	public boolean bAutoMode;
	public int gameState;
	public int gameState_tick;
	
	/**
	 * Multiple of the bet paid for n sevens or n coin icons anywhere on the board, read at index n
	 * - 1. For example, four sevens at bet 3 pay 100 * 3 = 300 before the mission multiplier.
	 */
	static int[] slot_icon_chip_7				= {5, 20, 50, 100, 500, 1000, 5000, 10000, 100000, };
	/**
	 * Multiple of the bet paid for three of one icon on a payline, indexed by icon id; the item
	 * entry (5) counts items rather than coins.
	 */
	static int[] slot_icon_chip_line			= {10, 15, 20, 30, 40, 60, 100, 5, 1000, 5000, };
	static int SLOT_ICON_CHIP_ALL_ANIMAL 		= 100;
	static int SLOP_ICON_CHIP_ITEM_2 			= 2;
	
	
	public int gameRunState;
	/**
	 * Spins paid this session; every fifth one saves through Applet.SaveFile.
	 */
	public int runCount;
	/**
	 * Winning spins this session; from three on, the idle line arrows give way to arrows on
	 * winning lines only.
	 */
	public int successCount;
	/**
	 * When non-zero, a win returns to input instead of showing the result, and the spin count is
	 * drawn on the board.
	 */
	public int testInfinityRun;
	public int powerUiX;
	public int powerUiY;
	
	/**
	 * Creates the nine reels once; Init resets them each time the game opens.
	 */
	public SlotMachineManage() {
		slots = new Slots[9];
		
		for(int i=0; i<9; i++) {
			slots[i] = new Slots();
		}
	}
	
	/**
	 * Each Get/Set pair converts between the plain value and the stored form through ClbUtil, and
	 * the byte cast keeps the index in byte range.
	 */
	public byte GetBatIndex() {
		return (byte)ClbUtil.GetUnpackValueCipher( Applet.testValue, batIndex );
	}
	
	public void SetBatIndex(byte value) {
		batIndex = (byte)ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	
	/**
	 * Adds through a byte. PressInput only steps it by 1 inside the table, and ApplyBettingUp
	 * clamps it afterwards.
	 */
	public void AddBatIndex(int add) {
		SetBatIndex( (byte)(GetBatIndex() + add) );
	}
	
	public int GetBatCnt() {
		return (int)ClbUtil.GetUnpackValueCipher( Applet.testValue, batCnt );
	}

	public void SetBatCnt(int value) {
		batCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
	}

	public int GetPowerGageCnt() {
		return (int)ClbUtil.GetUnpackValueCipher( Applet.testValue, powerGageCnt );
	}

	public void SetPowerGageCnt(int value) {
		powerGageCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	
	public void AddPowerGageCnt(int add) {
		SetPowerGageCnt( GetPowerGageCnt() + add );
	}
	
	public int GetPowerGagePreCnt() {
		return (int)ClbUtil.GetUnpackValueCipher( Applet.testValue, powerGagePreCnt );
	}

	public void SetPowerGagePreCnt(int value) {
		powerGagePreCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	
	public void AddPowerGagePreCnt(int add) {
		SetPowerGagePreCnt( GetPowerGagePreCnt() + add );
	}
	
	public int GetCoinPreCnt() {
		return (int)ClbUtil.GetUnpackValueCipher( Applet.testValue, coinPreCnt );
	}

	public void SetCoinPreCnt(int value) {
		coinPreCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	
	/**
	 * Any increase restarts the 10-frame coin box pulse; decreases from ControlPreObject leave the
	 * pulse running.
	 */
	public void AddCoinPreCnt(int add) {
		SetCoinPreCnt( GetCoinPreCnt() + add );
		
		if(add > 0) {
			coinPreAniCnt = 10;
		}
	}

	/**
	 * An out-of-range stored count (negative or above 500) is reset to 0 in place, so callers only
	 * ever see 0 to 500.
	 */
	public int GetItemPreCnt() {
		int itemCnt = (int)ClbUtil.GetUnpackValueCipher( Applet.testValue, itemPreCnt );
		
		if(itemCnt < 0 || itemCnt > 500) {
			SetItemPreCnt(0);
			return 0;
		}
		
		return itemCnt;
	}

	public void SetItemPreCnt(int value) {
		// Values above 500 are dropped silently, leaving the old count.
		if(value > 500) return;
		itemPreCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	
	/**
	 * An add that would push the total past 500 also leaves the count unchanged, because
	 * SetItemPreCnt drops it; for example, 450 + 100 stays 450.
	 */
	public void AddItemPreCnt(int add) {
		if(add > 500) return;
		SetItemPreCnt( GetItemPreCnt() + add );
	}

	
	public void SetMissionSuccessCnt(int value) {
		missionSuccessCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
	}

	public int GetMissionSuccessCnt() {
		return (int)ClbUtil.GetUnpackValueCipher( Applet.testValue, missionSuccessCnt );
	}
	
	public void AddMissionSuccessCnt(int add) {
		SetMissionSuccessCnt( GetMissionSuccessCnt() + add );
	}

	
	public void SetMissionKind(byte value) {
		mission_kind = (byte)ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	
	public byte GetMissionKind() {
		return (byte)ClbUtil.GetUnpackValueCipher( Applet.testValue, mission_kind );
	}
	
	public void SetMissionMulty(byte value) {
		mission_multy = (byte)ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	
	public byte GetMissionMulty() {
		return (byte)ClbUtil.GetUnpackValueCipher( Applet.testValue, mission_multy );
	}

	public void SetMissionSuccess(short value) {
		mission_bSuccess = (short)ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	
	public short GetMissionSuccess() {
		return (short)ClbUtil.GetUnpackValueCipher( Applet.testValue, mission_bSuccess );
	}
	
	public void SetMissionApplyMulty(byte value) {
		missionApplyMulty = (byte)ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	
	public byte GetMissionApplyMulty() {
		return (byte)ClbUtil.GetUnpackValueCipher( Applet.testValue, missionApplyMulty );
	}

	public com.ellator.game.gostdet.game.gostop.SlotMachineManage.Slots[] slots;
	
	/**
	 * Runs CheckWrongDataCnt first, so out-of-range pending counts are zeroed before they are
	 * written. The byte-then-five-int order must match LoadData. The bet amount and the mission
	 * are not saved, because Init rebuilds them.
	 */
	public boolean SaveData() {
		
		CheckWrongDataCnt();
		
		ClbRms.writeByte(batIndex);
		ClbRms.writeInt(powerGageCnt);
		ClbRms.writeInt(missionSuccessCnt);
		ClbRms.writeInt(powerGagePreCnt);
		ClbRms.writeInt(coinPreCnt);
		ClbRms.writeInt(itemPreCnt);
		
		return true;
	}

	/**
	 * Reads in SaveData's order straight into the fields, keeping the stored form, then sanitizes
	 * the pending counts; it returns true in every case.
	 */
	public boolean LoadData() {
		batIndex = (byte)ClbRms.readByte();
		powerGageCnt = (int)ClbRms.readInt();
		missionSuccessCnt = (int)ClbRms.readInt();
		powerGagePreCnt = (int)ClbRms.readInt();
		coinPreCnt = (int)ClbRms.readInt();
		itemPreCnt = (int)ClbRms.readInt();
		
		CheckWrongDataCnt();
		
		return true;
	}
	
	/**
	 * Zeroes every saved counter for a fresh profile, storing each through its setter.
	 */
	public boolean Initialize() {
		
		SetBatIndex((byte)0);
		SetPowerGageCnt(0);
		SetMissionSuccessCnt(0);
		SetPowerGagePreCnt(0);
		SetCoinPreCnt(0);
		SetItemPreCnt(0);
		
		return true;
	}
	
	/**
	 * Prepares a new session in this order: sanitize counters, roll a mission, reset reels and
	 * board lights, check the bet against the coin balance, place the reels at random, enter the
	 * input step and the START state, then load the images.
	 */
	public boolean Init(int kind) {
		
		CheckWrongDataCnt();
		
		// A fresh mission for each session, with its multiplier taken from slot_mission_multy.
		SetMissionKind( (byte)ClbUtil.Rand( SLOT_MISSION_KIND_MAXNUM ) );
		SetMissionMulty( slot_mission_multy[GetMissionKind()] );
		SetMissionSuccess((short) 0);
		SetMissionApplyMulty((byte) 1);
		
		if(GetPowerGageCnt() > POWER_GAGE_MAX) {
			SetPowerGageCnt(POWER_GAGE_MAX);
		}
		
		for(int i=0; i< 9; i++) {
			slots[i].Init();
		}
		
		// All three light strips share one colour: yellow with a 70% chance, otherwise green.
		int lightKind = BoardEffectControl.LIGHT_KIND_GREEN;
		if(ClbUtil.Rand(100) < 70) {
			lightKind = BoardEffectControl.LIGHT_KIND_YELLOW;
		}
		
		// The left and right strips are 32 by 560 pixels, 331 pixels either side of the centre;
		// the top strip is 702 by 129. All heights are measured up from the screen bottom.
		effectControl.SetPosition(Graph.lcd_cw - 331, Graph.lcd_h - 694, 32, 560, Graph.lcd_cw + 331, Graph.lcd_h - 694, 32, 560,
				Graph.lcd_cw, Graph.lcd_h - 1056, 702, 129);
		effectControl.init(lightKind);
		
		tick = 0;
		runCount = 0;
		successCount = 0;
		coinPreAniCnt = 0;
		
		press_tick = 0;
		luckCnt = 1;
		
		// Starts in FIRE for 40 ticks with circle_before_step at START, so the first step seen
		// after that sets the circle state.
		circle_state = SLOT_CIRCLE_STATE_FIRE;
		circle_tick = 40;
		circle_before_step = SLOT_MAC_STEP_START;
		mission_cycle_count = 0;
		mission_run_tick = 0;
		mission_tick = 10;
		mission_before_kind = 0;
		powerGageChangeTick = 0;
		enemyMoneyChangeTick = 0;
		
		viewtick_bat = 10;
		viewtick_line = 60;
		
		stageStackChip = 0;
		
		bAutoMode = false;
		
		powerUiX = Graph.lcd_cw - 100;
		powerUiY = Graph.lcd_ch + 100;
		
		errorStr = "";
		tick_errorLineView = 0;
		
		testInfinityRun = 0;
		// A saved bet index the current balance no longer covers drops to the highest index it
		// does cover.
		if(!CheckBatIndexEnable( GetBatIndex() ) ) {
			SetBatIndex((byte)BatMaxIndex());
		}

		// ApplyBettingUp also clamps the index to the table and fills batCnt, which
		// SlotBattingChange then copies to every line.
		ApplyBettingUp();
		SlotBattingChange();
		
		SlotInitNormal( true );
		// SetStepState counts this as the first input round. Because the mission was just reset,
		// mission_run_tick ends at 1 and the mission is kept.
		SetStepState( SLOT_MAC_STEP_INPUT, 1, 0 );
		ChangeGameState(GAMESTATE_START);
		
		LoadResource(0);
		
		if(Applet.netManager.adControl.CheckBannerVisible()) {
			Applet.netManager.adControl.HideBannerAd();
		}

		return true;
	}
	
	/**
	 * Loads every image on the first call only; img_board serves as the loaded flag, which
	 * FreeResource clears. Icon ids are consecutive: full-size icon i is 3402 + i and small icon i
	 * is 3412 + i.
	 */
	public boolean LoadResource(int l) {
		if(img_board == null) {
			img_board =	ClbLoader.CreateImage(3400);
			img_cell =	ClbLoader.CreateImage(3401, 15, 0);
			img_cellEff_rotate = ClbLoader.CreateImage( 3436 );
			img_cellEff_shine = ClbLoader.CreateImage( 3437 );
			img_btnHelp = ClbLoader.CreateImage( 3434 );
			img_btnClr = ClbLoader.CreateImage( 3435 );

			img_iconPower = ClbLoader.CreateImage( 3431 );
			img_iconMission = ClbLoader.CreateImage( 3430 );
			img_btnItem = ClbLoader.CreateImage( 3433 );
			img_btnAuto = ClbLoader.CreateImage( 3425, 15, 0 );
			img_btnBat = ClbLoader.CreateImage( 3426, 15, 0 );
			img_btnSpin = ClbLoader.CreateImage( 3428, 15, 0 );
			img_lightBoard = ClbLoader.CreateImage( 3429, 255, 0 );
			img_gagePower = ClbLoader.CreateImage( 3432 );
			img_btnDetail = ClbLoader.CreateImage( 3423, 15, 0 );
			imgNumSlotBat = ClbLoader.CreateImage( 3427 );
			imgNumMissionMul = ClbLoader.CreateImage( 4205 );
			imgNumDigit = ClbLoader.CreateImage( 4211 );
			imgExplain = ClbLoader.CreateImage( 3444 );
			img_lineArrow = ClbLoader.CreateImage( 3424, 255, 0 );
			img_lightArrowRight = ClbLoader.CreateImage( 3442, 255, 0 );
			img_lightArrowVirt[BoardEffectControl.LIGHT_KIND_GREEN] = ClbLoader.CreateImage( 3440, 255, 0 );
			img_lightArrowVirt[BoardEffectControl.LIGHT_KIND_YELLOW] = ClbLoader.CreateImage( 3441, 255, 0 );
			
			for(int i=0; i<SLOT_ICON_MAXNUM; i++) {
				img_icon[i] =	ClbLoader.CreateImage(3402+i, 255, 0);
			}
			
			for(int i=0; i<SLOT_ICON_MAXNUM; i++) {
				img_icon_sm[i] =	ClbLoader.CreateImage(3412+i, 15, 0);
			}
			
			CharacterManager.defaultHeroData.GetCurStageStory();
			
			ClbUtil.SystemGC();
		}
		
		return true;
	}

	/**
	 * Releases every image and nulls its field, so the next LoadResource call finds img_board null
	 * and reloads them all.
	 */
	public boolean FreeResource(int a) {
		cons.SAFE_DELETE_IMAGE(img_board);  img_board = null;
		cons.SAFE_DELETE_IMAGE(img_cell); img_cell = null;
		cons.SAFE_DELETE_IMAGE(img_cellEff_rotate); img_cellEff_rotate = null;
		cons.SAFE_DELETE_IMAGE(img_cellEff_shine); img_cellEff_shine = null;
		cons.SAFE_DELETE_IMAGE(img_btnHelp); img_btnHelp = null;
		cons.SAFE_DELETE_IMAGE(img_btnClr); img_btnClr = null;
		cons.SAFE_DELETE_IMAGE(img_iconPower); img_iconPower = null;
		cons.SAFE_DELETE_IMAGE(img_iconMission); img_iconMission = null;
		cons.SAFE_DELETE_IMAGE(img_btnItem); img_btnItem = null;
		cons.SAFE_DELETE_IMAGE(img_btnAuto); img_btnAuto = null;
		cons.SAFE_DELETE_IMAGE(img_btnBat); img_btnBat = null;
		cons.SAFE_DELETE_IMAGE(img_btnSpin); img_btnSpin = null;
		cons.SAFE_DELETE_IMAGE(img_lightBoard); img_lightBoard = null;
		cons.SAFE_DELETE_IMAGE(img_gagePower); img_gagePower = null;
		cons.SAFE_DELETE_IMAGE(img_btnDetail); img_btnDetail = null;
		cons.SAFE_DELETE_IMAGE(imgNumSlotBat); imgNumSlotBat = null;
		cons.SAFE_DELETE_IMAGE(imgNumMissionMul); imgNumMissionMul = null;
		cons.SAFE_DELETE_IMAGE(imgNumDigit); imgNumDigit = null;
		cons.SAFE_DELETE_IMAGE(imgExplain); imgExplain = null;
		cons.SAFE_DELETE_IMAGE(img_lineArrow); img_lineArrow = null;
		cons.SAFE_DELETE_IMAGE(img_lightArrowRight); img_lightArrowRight = null;
		for(int i = 0; i< 3; i++) {
			cons.SAFE_DELETE_IMAGE(img_lightArrowVirt[i]);
			img_lightArrowVirt[i] = null;
		}

		for(int i=0; i<SLOT_ICON_MAXNUM; i++) {
			cons.SAFE_DELETE_IMAGE(img_icon[i]);
			img_icon[i] = null;
		}
		
		for(int i=0; i<SLOT_ICON_MAXNUM; i++) {
			cons.SAFE_DELETE_IMAGE(img_icon_sm[i]);
			img_icon_sm[i] = null;
		}

		
		ClbUtil.SystemGC();
		return true;
	}
	
	/**
	 * Advances the session one frame. Once the END phase has run out it frees the images and
	 * returns 1 without updating that frame; otherwise it runs UpdateGame and returns 0.
	 */
	public int Update() {
		gameState_tick++;
		switch(gameState) {
		case GAMESTATE_START:
			if(gameState_tick > 15) {
				ChangeGameState(GAMESTATE_RUN);
				TouchSetting(0, 0);	// TouchSetting gives no buttons before the run state
			}
			break;
			
		case GAMESTATE_RUN:
			break;
			
		case GAMESTATE_END:
			if(gameState_tick > 15) {
				FreeResource(0);
				return 1;
			}
			break;
		}
		
		// The round logic also runs during START and END, while the board slides in or out.
		UpdateGame();
		return 0;
	}

	public void Paint() {
		PaintGame();
	}

	/**
	 * Rebuilds the touch buttons for the current screen; outside the RUN state none are created.
	 * An open popup replaces the board buttons with its close button (id 17) and, when needed, a
	 * drag area. The RUN step gets no buttons, so nothing on the board can be pressed while the
	 * reels spin.
	 */
	public void TouchSetting(int p1, int p2) {
		TouchScreen.initTouch();

		if(gameState != GAMESTATE_RUN) {
			return;
		}
		
		// result detail popup
		if(resultDetail > 0) {
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw, Graph.lcd_h - 350 + 280, 300, 80, 1, 1, 0, 0 );
			TouchScreen.mTouchArea[0].init();
			// Scrolling is needed only past four rows. Each extra 70-pixel row extends the drag
			// limit, so six rows allow dragging to -140.
			if(CountResultDetailLine() > 4) {
				TouchScreen.mTouchArea[0].SetTouchDragArea(0, Graph.lcd_cw, 720, 600, 300, 1, 0, 0, 0);
				TouchScreen.mTouchArea[0].minmax_height.x = -(CountResultDetailLine() - 4) * 70;
				TouchScreen.mTouchArea[0].minmax_height.y = 0;
				TouchScreen.touchArea_count = 1;
			}
			return;
		}
		
		// rule popup
		if(viewRuleTick > 0) {
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw, Graph.lcd_h - 350 + 280, 300, 80, 1, 1, 0, 0 );
			TouchScreen.mTouchArea[0].init();
			// The rule popup always scrolls, over a fixed range of 2000 pixels.
			TouchScreen.mTouchArea[0].SetTouchDragArea(0, Graph.lcd_cw, Graph.lcd_h - 1030, 630, 904, 1, 0, 0, 0);
			TouchScreen.mTouchArea[0].minmax_height.x = -2000;
			TouchScreen.mTouchArea[0].minmax_height.y = 0;
			TouchScreen.touchArea_count = 1;
			return;
		}

		// Button ids are the key codes InputKey and PressInput test: 0 auto, 16 spin, 11 the item
		// button (opens screen 9), 10 help, 17 close, 14 and 15 bet down and up, 13 result detail,
		// and 1 a full-screen tap to continue.
		switch(step) {
		case SLOT_MAC_STEP_INPUT:
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(0, Graph.lcd_cw - 273, Graph.lcd_h - 25, 90, 100, 1, 2, 0, 0 );
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw + 250, Graph.lcd_h - 20, 150, 150, 1, 2, 0, 0 );
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(11, Graph.lcd_cw + 55, Graph.lcd_h - 224, 130, 70, 1, 1, 0, 0 );

			TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, Graph.lcd_cw - 322, Graph.lcd_h - 1065, 55, 55, 1, 2, 0, 0 );
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw + 322, Graph.lcd_h - 1065, 55, 55, 1, 2, 0, 0 );

			TouchScreen.mButton[TouchScreen.button_count++].SetButton(14, Graph.lcd_cw - 110, Graph.lcd_h - 25, 100, 110, 2, 2, 0, 0 );
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, Graph.lcd_cw + 135, Graph.lcd_h - 25, 100, 110, 2, 2, 0, 0 );
			break;

		case SLOT_MAC_STEP_RESULT:
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(0, Graph.lcd_cw - 273, Graph.lcd_h - 25, 90, 100, 1, 2, 0, 0 );
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw + 250, Graph.lcd_h - 20, 150, 150, 1, 2, 0, 0 );
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(13, Graph.lcd_cw + 250, Graph.lcd_h - 224, 150, 70, 1, 1, 0, 0 );
			
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, Graph.lcd_cw - 322, Graph.lcd_h - 1065, 55, 55, 1, 2, 0, 0 );

			// Full-screen button 1, which InputKey treats as "continue" once the result has shown
			// for 10 ticks.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(1, Graph.lcd_cw, Graph.lcd_ch, Graph.lcd_w, Graph.lcd_h, 1, 1, 0, 0 );
			break;
		}
	}

	//-------------------------------------------------------
	
	public int GetStepState() { return step; }
	
	/**
	 * Enters nextStep with the given runState and does the step's entry work only when runState is
	 * 1. PlayControl calls it with the same step and runState 2 just to start the exit wait.
	 */
	public void SetStepState(int nextStep, int runState, int nextValue) {
		step = (byte)nextStep;
		
		ChangeRunState(runState);
		
		// Entering input returns the reels to waiting. The mission is replaced if it was
		// completed, or on the sixth input round under it.
		if(nextStep == SLOT_MAC_STEP_INPUT && runState == 1) {
			for(int i=0; i<9; i++) {
				slots[i].Init();
			}
			
			mission_run_tick++;
			
			if(GetMissionSuccess() == 1 || mission_run_tick > 5) {
				SetMissionSuccess((short) 0);
				mission_run_tick = 0;
				mission_tick = 0;
				mission_before_kind = GetMissionKind();
				SetMissionKind((byte)ClbUtil.Rand(SLOT_MISSION_KIND_MAXNUM));
				SetMissionMulty(slot_mission_multy[GetMissionKind()]);
				Sound.SetEf(12);
			}

		}
		else if(nextStep == SLOT_MAC_STEP_RUN && runState == 1) {
			// Starting a spin clears the per-spin tallies that CheckSlotMachineScore fills.
			curAddCoinCnt = 0;
			curAddItemCnt = 0;
			iconCnt_coin = iconCnt_7 = iconCnt_animal = 0;
			
			sameLineCnt = 0;
			ClbUtil.memset(iconCnt, 0, 0, SLOT_ICON_MAXNUM);
			ClbUtil.memset(sameLine, 0, 0, sameLine.length);
			
			slotStopcnt = 0;
			
			SetMissionApplyMulty((byte)1);
			// A spin started from the result screen skips the input step, so a completed mission
			// is replaced here as well.
			if(GetMissionSuccess() == 1) {
				SetMissionSuccess((short) 0);
				mission_run_tick = 0;
				mission_tick = 0;
				mission_before_kind = GetMissionKind();
				SetMissionKind((byte)ClbUtil.Rand(SLOT_MISSION_KIND_MAXNUM));
				SetMissionMulty(slot_mission_multy[GetMissionKind()]);
				Sound.SetEf(12);
			}
			
			for(int i=0; i<9; i++) {
				slots[i].Init();
			}
			// The reels are waiting (slotRunTime -10) after Init and launch from runStartTick 0.
			slotRunCount = 0;
			runStartTick = 0;
		}
		
		// Every step change rebuilds the touch buttons for the new step.
		TouchSetting(0, 0);
	}
	
	/**
	 * Clamps the bet index to 0..5, lowers it to the highest affordable index if needed, then sets
	 * batCnt. For example, index 5 with 20000 coins falls to index 3 (needs 10000), a bet of 4.
	 */
	public void ApplyBettingUp() {
		if(GetBatIndex() < 0) {
			SetBatIndex((byte)0);
		} else {
			if(GetBatIndex() >= bettingChip.length) {
				SetBatIndex((byte)(bettingChip.length - 1));
			}
		}
		
		if(!CheckBatIndexEnable( GetBatIndex() ) ) {
			SetBatIndex((byte)BatMaxIndex());
		}
		
		SetBatCnt( (int)bettingChip[GetBatIndex()] );
	}
	
	/**
	 * Resets gameState_tick; entering END saves files 3 and 16 through Applet.SaveFile.
	 */
	public void ChangeGameState(int nextState) {
		gameState = nextState;
		gameState_tick = 0;
		
		if(nextState == GAMESTATE_END) {
			Applet.SaveFile(3, 0, 0);
			Applet.SaveFile(16, 0, 0);
		}
	}
	
	/**
	 * Queues nextState and starts the runState 2 exit; UpdateGame switches to it after more than 5
	 * ticks.
	 */
	public void PushStepState(int nextState) {
		stepNext = (byte)nextState;
		ChangeRunState(2);
	}
	
	public void ChangeRunState(int nextRunState) {
		runState = nextRunState;
		tick = 0;
	}
	
	/**
	 * Puts every reel on a random strip cell, aligned to the cell boundary, in the stopped state
	 * (-100); flag also starts sound 56.
	 */
	public void SlotInitNormal(boolean flag) {
		
		for (int i = 0; i < 9; i++) {
			slots[i].slotRunTime = -100;
			int j = ClbUtil.Rand(SLOT_MACHINE_ARRAY_NUM);
			slots[i].slotLength = j * SLOT_MACHINE_ONE_HEIGHT;
			slots[i].slot = slot_array[j];
		}
		
		if(flag) {
			Sound.play(56, 0, true, 25);
		}
	}
	
	/**
	 * Handles the buttons shared by the input and result steps: close ends the session, help opens
	 * the rule popup, and the item button opens screen 9. Returns true when one of them was
	 * pressed.
	 */
	public boolean InputBaseBtn() {
		if(Applet.KeyPressCheck(17)) {
			Applet.ChangeMoveTick(-5, 17);
			ChangeGameState( GAMESTATE_END );
			return true;
		} else if(Applet.KeyPressCheck(10)) {
			viewRuleTick = 1;
			Applet.ChangeMoveTick(-5, 10);
			
			TouchSetting(0, 0);
			return true;
		} else if(Applet.KeyPressCheck(11)) {
			Applet.ChangeMoveTick(-5, 11);
			
			Applet.changeNextScreenDirect(9, 1, 0, 3, false);
			return true;
		}
		
		return false;
	}
	
	/**
	 * Handles one frame's key state in priority order: game events, open popups, the auto toggle,
	 * then the current step. Popups swallow every key except close, and accept close only after 15
	 * ticks. Returns true when the key was consumed.
	 */
	public boolean InputKey(int key) {
		if(Applet.keyInput == 0) {
			return false;
		}
		
		if(gameState != GAMESTATE_RUN) {
			Applet.KeyPressReset();
			return false;
		}
		
		// Events get the key first, and a key they consume stops here.
		if(Applet.gameEvent.eventCnt > 0) {
			if(Applet.gameEvent.InputKey(Applet.keyInput)) {
				Applet.KeyPressReset();
				return true;
			}
		}
		
		if(resultDetail != 0) {
			if(resultDetail >= 15) {
				if(Applet.KeyPressCheck(17)) {
					Applet.ChangeMoveTick(-5, 17);
					resultDetail = -15;
				}
			}
			
			Applet.KeyPressReset();
			return true;
		}
		
		if(viewRuleTick != 0) {
			if(viewRuleTick >= 15) {
				if(Applet.KeyPressCheck(17)) {
					Applet.ChangeMoveTick(-5, 17);
					viewRuleTick = -15;
				}
			}
			
			Applet.KeyPressReset();
			return true;
		}
		
		// Auto mode can be toggled at any step, even while the reels spin.
		if(Applet.KeyPressCheck(0)) {
			Applet.ChangeMoveTick(-5, 0, false);
			bAutoMode = !bAutoMode;
			Sound.SetEf(bAutoMode ? 35 : 1 );
			Applet.KeyPressReset();
			return true;
		}
		
		//----------------------------------------------
		
		if(runState == 2) {
			// During a step's exit nothing is handled and the key state is kept.
			return false;
		}
		
		switch(step) {
		case SLOT_MAC_STEP_INPUT:
		case SLOT_MAC_STEP_RESULT:
			if(InputBaseBtn()) {
				Applet.KeyPressReset();
				return true;
			}
			
			if(step == SLOT_MAC_STEP_RESULT) {
				// Result choices are ignored for the first 10 ticks of the result step.
				if(tick > 10) {
					if(Applet.KeyPressCheck(16)) {
						SpinSlot();
					} else if(Applet.KeyPressCheck(13)) {
						resultDetail = 1;
						Applet.ChangeMoveTick(-5, 13);
						TouchSetting(0, 0);
					} else if(Applet.KeyPressCheck(1)) {
						SetStepState(SLOT_MAC_STEP_INPUT, 1, 0);
					}
				}
			} else if(PressInput() > 0) {
				return true;
			}
			
			break;
		}
		// Also reached after PressInput, which always returns -1, so the key state is cleared once
		// it has been handled.
		Applet.KeyPressReset();
		return true;
	}
	
	/**
	 * Per-frame round logic: finishes runState transitions, advances timers, animates popups,
	 * board lights, pending rewards, events and reels, then runs PlayControl for the current step.
	 */
	public int UpdateGame() {
		// These checks see tick before this frame's increment. A PlayControl branch that waits for
		// tick > 5 in the same runState therefore acts one frame before the queued-step switch
		// here.
		if(runState == 1) {
			if(tick > 5) {
				runState = 0;
			}
		} else if(runState == 2) {
			if(tick > 5) {
				SetStepState(stepNext, 1, 0);
			}
		}
		
		if(Applet.gameEvent.evtAction.CheckAutoProcess(Applet.gameEvent)) {
			tick++;
		}


		mission_tick++;
		
		if(press_tick > 0) {
			press_tick--;
		}
		
		if(coinPreAniCnt > 0) {
			coinPreAniCnt--;
		}
		
		if(powerGageChangeTick > 0) {
			powerGageChangeTick--;
		}
		
		if(enemyMoneyChangeTick > 0) {
			enemyMoneyChangeTick--;
		}

		if(viewtick_bat > 0) {
			viewtick_bat--;
		}

		if(viewtick_line > 0) {
			viewtick_line--;
		}
		
		// Popup timers run in both directions: a positive value keeps growing while open, and a
		// negative one climbs to 0, where the touch buttons are rebuilt for the board.
		if(resultDetail != 0) {
			resultDetail++;
			
			if(resultDetail == 0) {
				TouchSetting(0,0);
			}
		}
		
		if(viewRuleTick != 0) {
			viewRuleTick++;
			
			if(viewRuleTick == 0) {
				TouchSetting(0,0);
			}
		}
		
		// Once circle_tick runs out it stays at or below 0, so the step is checked every frame
		// until it differs from circle_before_step. A step with no case of its own only records
		// the change.
		if(--circle_tick <= 0) {
			
			if(step != circle_before_step) {
				circle_before_step = (byte)step;
				if(step == SLOT_MAC_STEP_INPUT) {
					circle_state = SLOT_CIRCLE_STATE_NORMAL;
					circle_tick = 3;
				} else if(step == SLOT_MAC_STEP_RUN) {
					circle_state = SLOT_CIRCLE_STATE_RUN;
					circle_tick = 5;
				} else if(step == SLOT_MAC_STEP_RESULT) {
					circle_state = SLOT_CIRCLE_STATE_FIRE;
					circle_tick = 20;
				}
			}
		}
		
		// board effect is randomly cleared while waiting for input or spinning
		if(effectControl.pattern != BoardEffectControl.PATTERN_NONE) {
			// The longer the step has run, the likelier the clear, because a fresh Rand(200) is
			// compared against tick every frame.
			if((step == SLOT_MAC_STEP_INPUT || step == SLOT_MAC_STEP_RUN) && ClbUtil.Rand(200) < tick) {
				effectControl.SetPattern(BoardEffectControl.PATTERN_NONE, -1, 0, 0, 0);
			}
		}
		
		if(tick_errorLineView != 0) {
			tick_errorLineView--;
		}
		
		effectControl.Update();
		
		// Releases a share of the pending coins, gauge points and items.
		ControlPreObject();
		
		Applet.sceneCoin.Update();
		Applet.moveApplyEffect.UpdateMoveApplyEffect();
		
		if(Applet.gameEvent.eventCnt > 0) {
			if(Applet.gameEvent.Run()) {
				TouchSetting(0,0);
			}
		}

		for(int i=0; i<9; i++) {
			slots[i].Update();
		}
		
		if(Applet.bPlaying) {
			Applet.npcControl.enemy.UpdateComm();
		}
		
		// PlayControl returns 0 on every path.
		return PlayControl();
	}
	
	/**
	 * Draws the top band (NPC info while Applet.bPlaying, otherwise the hill image) and the slot
	 * board, each shifted by the START/END slide, then events and flying reward effects on top.
	 */
	public void PaintGame() {
		int ui_x = Graph.lcd_cw;
		int ui_y = Graph.lcd_h;
		
		{
			int hill_offy = 0;
			if(Applet.bPlaying) {
				if(gameState == GAMESTATE_START) {
					hill_offy -= Applet.PopupMoveTick(8, 15, gameState_tick, 1);
				} else if(gameState == GAMESTATE_END) {
					hill_offy -= Applet.PopupMoveTick(8, 15, gameState_tick, 2);
				}
				
				DrawEnemyInfo(150, hill_offy);
				GameMain.DrawCoinGage();
				Applet.sceneCoin.Paint();
				
			} else {
				if(gameState == GAMESTATE_START) {
					if(gameState_tick < 3) {
						// Outside a match the hill drops in from 30 pixels above over the first
						// three ticks, and after tick 12 of END it rises 10 pixels per tick.
						hill_offy -=(3-gameState_tick) * 10;
					}
				} else if(gameState == GAMESTATE_END) {
					if(gameState_tick > 12) {
						hill_offy -=(gameState_tick-12) * 10;
					}
				}
				Graph.DrawImage(Applet.imgHillTop, ui_x, hill_offy, 0, 0, 0, 1, 0, 0, null );
				
				GameMain.DrawCoinGage();
				Applet.sceneCoin.Paint();
			}
		}
		
		if(gameState == GAMESTATE_START) {
			ui_x += Applet.PopupMoveTick(75, 15, gameState_tick, 1);
		} else if(gameState == GAMESTATE_END) {
			ui_x += Applet.PopupMoveTick(75, 15, gameState_tick, 2);
		}
		
		DrawSlotBoard(ui_x, ui_y);
		
		if(Applet.gameEvent.eventCnt > 0) {
			Applet.gameEvent.Draw();
		}
		
		if(Applet.moveApplyEffect.listCnt > 0) {
			Applet.moveApplyEffect.DrawMoveApplyEffect();
		}
	}
	
	public boolean InputKey_Cheat(int key) {
		return false;
	}
	
	public void PaintGame_Cheat() {
	}
	
	public void UpdateGame_Cheat() {
	}
	
	/**
	 * Starts a spin if the balance covers all eight lines; for example, bet 3 needs 24 coins.
	 * Otherwise it opens screen 9 and returns false, which makes auto mode switch itself off.
	 */
	public boolean SpinSlot() {
		Applet.ChangeMoveTick(-5, 16, false);

		if(CharacterManager.defaultHeroData.GetCoinCnt() < GetBatCnt() * 8) {
			Applet.changeNextScreenDirect(9, 1, 0, 3);
			return false;
		}
		
		runCount++;
		
		// all 8 lines are bet on every spin
		ConsumeCoinBySlot( -(GetBatCnt() * 8) );
		SetStepState(SLOT_MAC_STEP_RUN, 1, 0);
		
		Sound.SetEf(24);

		// runCount is already incremented, so spins 4, 9, 14 and so on save file 3.
		if(runCount%5 == 4) {
			Applet.SaveFile(3, 0, 0);
		}

		return true;
	}

	/**
	 * Input-step keys: spin, bet down and bet up. Always returns -1, so InputKey clears the key
	 * state afterwards.
	 */
	public int PressInput() {
	
		if(Applet.KeyPressCheck_Ctrl(16)) {
			SpinSlot();
		} 
		// 배팅금액내림
		else if(Applet.KeyPressCheck(14)) {
			Applet.ChangeMoveTick(-5, 14);
			
			// Any bet key redisplays the bet slide and all the line arrows.
			viewtick_bat = 10;
			viewtick_line = 60;
			
			// Lowering stops at index 0. ApplyBettingUp may still drop the index further if the
			// balance no longer covers it.
			if(GetBatIndex() > 0) {
				AddBatIndex(-1);
				ApplyBettingUp();
				SlotBattingChange();
			}
			
		}
		// 배팅금액 올리기
		else if(Applet.KeyPressCheck_Ctrl(15)) {
			Applet.ChangeMoveTick(-5, 15);

			viewtick_bat = 10;
			viewtick_line = 60;
			
			// Raising needs the next index's threshold in coins; going from index 1 to 2, for
			// example, needs 5000. Otherwise an error line shows the threshold and the next bet,
			// unless a message is already showing.
			if(GetBatIndex() < checkBetBaseMoney.length - 1) {
				int nextBatIndex = GetBatIndex() + 1;
				long value = checkBetBaseMoney[nextBatIndex];
				if(CharacterManager.defaultHeroData.GetCoinCnt() >= value) {
					AddBatIndex(1);
					ApplyBettingUp();
					SlotBattingChange();
				} else {
					Sound.SetEf(3);
					
					if(tick_errorLineView <= 0) {
						Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC_2[40], value, bettingChip[nextBatIndex]);
						SetErrorLineString(Applet.tempString);
					}
				}
			} else {
				// At the top index the limit message shows even while another message is
				// displayed.
				Sound.SetEf(3);
				SetErrorLineString( LanguageGlobal.STR_SRC_ETC_2[41] );
			}
		}
		return -1;
	}
	
	//=========================================================================
	//
	// Control. 
	//
	//=========================================================================
	
	public void ControlPreObject() {
		
		// pending coins are scattered little by little
		if(Applet.tick%5 == 3) {
			int coinCnt = GetCoinPreCnt();

			if(coinCnt > 0) {
				// Batch size scales with the pending amount: above 50 it is drawn between a
				// fiftieth and a tenth (500 gives between 10 and 50), above 10 between a tenth and
				// a fifth, and otherwise between 0 and 3.
				if(coinCnt > 50) {
					coinCnt = ClbUtil.Rand_2(coinCnt / 50, coinCnt / 10);
				} else if(coinCnt > 10) {
					coinCnt = ClbUtil.Rand_2(coinCnt / 10, coinCnt / 5);
				} else {
					coinCnt = ClbUtil.Rand_2(0,  3);
				}
				
				// Only the coins CheckMakeCoin reports as created are subtracted, so the rest wait
				// for a later pass.
				int coinAdd = Applet.sceneCoin.CheckMakeCoin(coinCnt);
				if(coinAdd > 0) {
					Applet.sceneCoin.CoinGenerateRange(coinAdd);
					AddCoinPreCnt(-coinAdd);
				}
			}
		}
		
		// Moves pending gauge points into the gauge each frame in steps of 10, 2 or 1, depending
		// on what remains, so 25 pending points go in as 10, 10, 2, 2, 1. Each time the gauge
		// reaches 200 one item is queued and the overflow kept, so 205 becomes 5.
		if(GetPowerGagePreCnt() > 0) {
			int value = 0;
			
			if(GetPowerGagePreCnt() > 10) {
				value = 10;
			} else if(GetPowerGagePreCnt() > 1) {
				value = 2;
			} else {
				value = 1;
			}
			
			AddPowerGagePreCnt( -value );
			AddPowerGageCnt(value);
			
			if(GetPowerGageCnt() >= 200) {
				AddItemPreCnt( 1 );
				SetPowerGageCnt( GetPowerGageCnt() - 200 );
				
			}
			
			powerGageChangeTick = 5;
		}
		
		if(GetItemPreCnt() > 0) {
			
			// Items are released at most one per frame, and only while no reward effect of kind 1
			// or 2 is flying, so each item's flight ends before the next starts. The item queue is
			// saved at every release.
			if(Applet.moveApplyEffect.GetEffectCnt_byKind(1, false) == 0
					&& Applet.moveApplyEffect.GetEffectCnt_byKind(2, false) == 0) {
				
				Applet.moveApplyEffect.AddMoveApplyEffect(
						Graph.lcd_cw, Graph.lcd_h - 1050, Graph.lcd_cw + 410, Graph.lcd_h - 1500,
						1, 1, ClbUtil.Rand(10), 1, 0, 0);
				AddItemPreCnt(-1);
				
				Applet.SaveFile(16, 0, 0);
				
				// The pickup sound plays only with scene sound on, and either outside a match or
				// with scene visuals on.
				if((!Applet.bPlaying && GameMain.gameGostop.sceneSound == 1)
						|| (GameMain.gameGostop.sceneVisual == 1 && GameMain.gameGostop.sceneSound == 1)) {
					Sound.SetEf(33);
				}
			}
		}
	}

	/**
	 * Zeroes pending counts beyond their limits (10000 coins, 500 items, 1000 gauge points), so an
	 * out-of-range stored value is discarded; always returns true.
	 */
	public boolean CheckWrongDataCnt() {
		if(GetCoinPreCnt() > 10000) {
			SetCoinPreCnt(0);
		}
		
		// 500 is the most SetItemPreCnt stores; one item line pays 5 per bet (up to 6) times the mission multiplier.
		if(GetItemPreCnt() > 500) {
			SetItemPreCnt(0);
		}
		
		if(GetPowerGagePreCnt() > 1000) {
			SetPowerGagePreCnt(0);
		}
		
		return true;
	}
	
	/**
	 * Drives the current step while the session is in RUN: auto spins in input and result, and in
	 * the run step the reel start, spin, stop and scoring sequence. Returns 0.
	 */
	public int PlayControl() {
		if(gameState != GAMESTATE_RUN) {
			return 0;
		}
		
		//--------------------------------------------------------
		
		switch(step) {
		case SLOT_MAC_STEP_START:
			break;
			
		case SLOT_MAC_STEP_INPUT:
			if(bAutoMode) {
				
				// An auto spin waits 30 ticks in input (60 in result) and needs no open popup and
				// the event check to allow it.
				if( (runState == 1 || runState == 0)
						&& tick > 30
						&& resultDetail == 0
						&& viewRuleTick == 0
						&& Applet.gameEvent.evtAction.CheckAutoProcess(Applet.gameEvent) ) {
					
					if(!SpinSlot()) {
						bAutoMode = false;
					}
					
				}
			}
			break;
			
		case SLOT_MAC_STEP_RUN:
			
			// Halves the stop bounce and the start pull each frame for every reel that is not
			// waiting; a stop offset of 40 settles as 20, 10, 5, 2, 1, 0.
			for(int i=0; i<9; i++) {
				if(slots[i].slotRunTime != -10 && slots[i].offset != 0) {
					slots[i].offset /= 2;
				}
			}
			
			// All nine reels have stopped. After 5 more ticks the mission is checked first, so its
			// multiplier is in place before CheckSlotMachineScore computes the payouts.
			if(runState == 2) {
				
				if(tick > 5) {
					
					if(CheckSuccessMission()) {
						SetMissionApplyMulty(slot_mission_multy[GetMissionKind()]);
						Applet.gameEvent.Set(0, 2, GetMissionApplyMulty(), 0, 0, 0, 0, 0, 0);
					}
					
					CheckSlotMachineScore();
					
					if(curAddCoinCnt + curAddItemCnt == 0) {
						SetStepState(SLOT_MAC_STEP_INPUT, 1, 0);
					} else {
						if(testInfinityRun == 0) {
							SetStepState(SLOT_MAC_STEP_RESULT, 1, 0);
							
							if(sameLineCnt == 1) {
								Sound.SetEf(46);
							} else if(sameLineCnt > 1)  {
								Sound.SetEf(45);
							}
						} else {
							SetStepState(SLOT_MAC_STEP_INPUT, 1, 0);
						}
						
						luckCnt = 1;
						successCount++;
						
						// one item counts as 100 coins
						int gainValue = curAddCoinCnt + curAddItemCnt * 100;
						// The reward relative to the bet picks the celebration. For example, an
						// item line at bet 2 gives 10 items, counted as 1000, a scale of 500: that
						// triggers event type 3 (only scales above 500 get type 4) and the
						// BLINK_LEFT light pattern.
						int batScale = gainValue / GetBatCnt();
						
						if(batScale > 500) {
							Applet.gameEvent.Set(0, 4, 1, gainValue, 0, 0, 0, 0, 0);
						} else if(batScale > 100) {
							Applet.gameEvent.Set(0, 3, 1, gainValue, 0, 0, 0, 0, 0);
						}
						
						Sound.SetEf(26);

						
						// Below 20 times the bet the lights blink. From 20 to 49 a pattern from
						// ROT_IN onward plays with sound 49, from 50 to 99 one from RIGHT onward
						// with sound 50, and from 100 up BLINK_LEFT with sound 46.
						if(batScale < 20) {
							effectControl.SetPattern(BoardEffectControl.PATTERN_BLINK, -1, batScale, 0, 0);
						} else if(batScale < 50) {
							effectControl.SetPattern(ClbUtil.Rand_2(BoardEffectControl.PATTERN_ROT_IN, BoardEffectControl.PATTERN_RIGHT), 49, batScale, 0, 0);
						} else if(batScale < 100) {
							effectControl.SetPattern(ClbUtil.Rand_2(BoardEffectControl.PATTERN_RIGHT, BoardEffectControl.PATTERN_MAXNUM), 50, batScale, 0, 0);
						} else {
							effectControl.SetPattern(BoardEffectControl.PATTERN_BLINK_LEFT, 46, batScale, 0, 0);
						}
					}
				}
				
			} else {
				
				runStartTick++;
				
				for(int i=0; i<9; i++) {
					
					if(slots[i].slotRunTime == -10) {
						
						// value is how long reel i has been active, since it starts when
						// runStartTick passes i. Ticks 1 to 4 pull its picture back 5 pixels each,
						// ticks 5 to 8 by 9 - runStartTick more, ticks 9 to 12 hold, and from 13
						// it launches with a run time of 30 to 50. Reel 0 therefore launches at
						// runStartTick 13 and reel 8 at 21.
						int value = runStartTick - i;
						if(value > 0 && value < 5) {
							slots[i].offset -= 5;
							
						} else if(value > 0 && value < 9) {
							slots[i].offset -= 9 - runStartTick;
							
						}
						else if(value > 12) {
							slots[i].slotRunTime = (short) ClbUtil.Rand_2(30, 50);
							slotSpeedState = 0;
							slotRunCount ++;
							if(slotRunCount == 1) {
								Sound.SetEf(23);
							}
						}
					}
				}
				
				// The step ends once ControlSlotMachineRun counts all nine reels as stopped;
				// SetStepState with runState 2 only starts the 5-tick wait.
				int ret = ControlSlotMachineRun();
				if(ret >= 9) {
					SetStepState(step, 2, 0);
				}
				
			}
			
			break;
			
		case SLOT_MAC_STEP_RESULT:
			if(bAutoMode) {
				if( (runState == 1 || runState == 0)
						&& tick > 60
						&& resultDetail == 0
						&& viewRuleTick == 0
						&& Applet.gameEvent.evtAction.CheckAutoProcess(Applet.gameEvent) ) {
					
					if(!SpinSlot()) {
						bAutoMode = false;
					}
					
				}
				
			}
			break;
			
			default:
				break;
		}
		
		return 0;
	}

	/**
	 * Advances each spinning reel and returns the number stopped (slotRunTime below -50). A reel
	 * scrolls 50, 40, 30, then 20 pixels per tick as its run time falls past 20, 10 and 4. From 4
	 * down it stops on the first tick that lands within 20 pixels past a cell boundary.
	 */
	private int ControlSlotMachineRun() {
		int offCnt = 0;
		for (int i=0; i<9; i++) {
			Slots slot = slots[i];
			if (slot.slotRunTime < -50) {
				offCnt++;
			}
			// waiting to start
			else if (slot.slotRunTime == -10) {
				;
			}
			else {
				// At 20 pixels per tick a 20-pixel window cannot be skipped, so a reel stops
				// within eight ticks of reaching run time 4. That is by run time -3, well clear of
				// the -10 waiting marker.
				slot.slotRunTime--;
				if(slot.slotRunTime > 20) {
					slot.slotLength += 50;
				} else if(slot.slotRunTime > 10) {
					slot.slotLength += 40;
				} else if(slot.slotRunTime > 4) {
					slot.slotLength += 30;
				} else {
					slot.slotLength += 20;	// 멈출수있는 스피드.
				}
				
				// 정지~
				if (slot.slotRunTime <= 4 && (slot.slotLength % SLOT_MACHINE_ONE_HEIGHT) < 20) {
					// Snaps to the cell boundary, records the icon from the strip, and sets a
					// 40-pixel offset that PlayControl halves into a bounce. For example,
					// slotLength 7815 wraps to 5 within the 7810-pixel strip, giving cell 0 and a
					// final length of 7810.
					slot.slotRunTime = -100;
					slot.offset = 40;
					int value = (int)slot.slotLength % (SLOT_MACHINE_ONE_HEIGHT * SLOT_MACHINE_ARRAY_NUM);
					value /= SLOT_MACHINE_ONE_HEIGHT;
					slot.slot = slot_array[value];
					slot.slotLength = (slot.slotLength / SLOT_MACHINE_ONE_HEIGHT) * SLOT_MACHINE_ONE_HEIGHT;
					
					slotStopcnt++;
				}
				
			}
		}
		
		// Eight or nine stopped reels switch slotSpeedState to 1.
		if(offCnt > 7) {
			if(slotSpeedState == 0) {
				slotSpeedState = 1;
			}
		}
		
		return offCnt;
	}
	
	/**
	 * Every payline gets the same bet.
	 */
	private void SlotBattingChange() {
		for(int i=0; i<8; i++) {
			slotLineBatCnt[i] = GetBatCnt();
		}
	}
	
	/**
	 * Returns the highest bet index whose coin threshold the balance meets, never below 0; 7000
	 * coins give index 2 (threshold 5000).
	 */
	private int BatMaxIndex() {
		long coinCnt = CharacterManager.defaultHeroData.GetCoinCnt();
		int i = bettingChip.length - 1;
		while(true) {
			if(i > 0 && checkBetBaseMoney[i] > coinCnt) {
				i--;
			} else {
				break;
			}
		}
		
		return i;
	}
	
	/**
	 * Clamps the index to the table before looking up its threshold, so any byte value is
	 * accepted.
	 */
	private boolean CheckBatIndexEnable(int batIndex) {
		
		if(batIndex < 0) {
			batIndex = 0;
		} else if(batIndex >= bettingChip.length) {
			batIndex = bettingChip.length - 1;
		}
		
		return checkBetBaseMoney[batIndex] <= CharacterManager.defaultHeroData.GetCoinCnt();
	}
	

	/**
	 * The reel strip all nine reels share: a reel at pixel length p shows slot_array[(p / 142) %
	 * 55].
	 */
	static byte[] slot_array = { 9, 5, 3, 0, 7, 1, 4, 8, 2, 6, 0, 3, 5, 1, 2, 0, 4, 1, 6, 3,
			7, 2, 1, 0, 4, 5, 3, 0, 2, 6, 1, 8, 4, 0, 3, 5, 2, 1, 0, 7, 0, 4, 2, 1, 3, 6, 5, 0, 2, 1, 4, 3, 0, 1, 2 };

	/**
	 * Scores the stopped board. Coin and 7 icons pay by how many appear anywhere; then each bet
	 * payline pays for three of a kind or for two leading items. Coins go to curAddCoinCnt and
	 * items to the pending item count, and matching cells start their animations. During a match
	 * the NPC's money is also reduced in proportion to the coins won.
	 */
	private void CheckSlotMachineScore() {
		for (int i=0; i<9; i++) {
			if (slots[i].slot == SLOT_ICON_7) {
				iconCnt_7++;
				slots[i].ChangeState(SLOT_STATE_SHINE);
				slots[i].ChangeSprite(1);
			} else if (slots[i].slot == SLOT_ICON_COIN) {
				iconCnt_coin++;
				slots[i].ChangeState(SLOT_STATE_SHINE);
				slots[i].ChangeSprite(1);
			} else if ( slots[i].slot == SLOT_ICON_CHERRY ||
									slots[i].slot == SLOT_ICON_ORANGE ||
									slots[i].slot == SLOT_ICON_BUZZY ||
									slots[i].slot == SLOT_ICON_MELLON) {
				iconCnt_animal++;
			}
		}
		
		// slot_icon_chip_7 is indexed by the count minus one, as in the rule table, so 1 coin
		// pays entry 0 (5 times the bet) and a board of 9 coins pays the last entry.
		if(iconCnt_coin > 0 && iconCnt_coin <= slot_icon_chip_7.length) {
			int value = SlotMachineManage.slot_icon_chip_7[iconCnt_coin - 1] * GetBatCnt() * GetMissionApplyMulty();
			curAddCoinCnt += value;
			// The total is split evenly across the flying coin effects, one per coin icon; e.g. 3
			// coins at bet 2 pay 50 * 2 = 100, shown as three effects of 33.
			value /= iconCnt_coin;
			
			Sound.SetEf(53);

			for(int i=0; i<9; i++) {
				if(slots[i].slot == SLOT_ICON_COIN) {
					// 코인이면 코인박스로
					Applet.moveApplyEffect.AddMoveApplyEffect(GetSlotPosX(i), GetSlotPosY(i), GetCoinPreX(), GetCoinPreY(), 5, 
							value, 0, 0, 0, 0);
					
					if(iconCnt_coin > 1) {
						slots[i].ChangeState(SLOT_STATE_BOMB);
					}
				}
			}
			
			if(iconCnt_coin > 1) {
				Sound.SetEf(36);
			}
		}
		
		// Sevens pay from the same table as coins, and each 7 also sends an effect toward the
		// power gauge.
		if(iconCnt_7 > 0 && iconCnt_7 <= slot_icon_chip_7.length) {
			int value = slot_icon_chip_7[iconCnt_7 - 1] * GetBatCnt() * GetMissionApplyMulty();
			curAddCoinCnt += value;
			value /= iconCnt_7;
			
			Sound.SetEf(53);
			
			for(int i=0; i<9; i++) {
				if(slots[i].slot == SLOT_ICON_7) {
					// to the power gauge
					Applet.moveApplyEffect.AddMoveApplyEffect(GetSlotPosX(i), GetSlotPosY(i), GetPowerGagePosX(), GetPowerGagePosY(), 4, 
							value, 0, 0, 0, 0);
					
					// to the coin box
					Applet.moveApplyEffect.AddMoveApplyEffect(GetSlotPosX(i), GetSlotPosY(i), GetCoinPreX(), GetCoinPreY(), 5, 
							value, 0, 0, 0, 0);
					
					if(iconCnt_7 > 1) {
						slots[i].ChangeState(SLOT_STATE_BOMB);
					}
					
				}
			}

			if(iconCnt_7 > 1) {
				Sound.SetEf(36);
			}
		}
		
		// A line headed by a 7 or a coin is skipped, because those icons have already paid by
		// count above.
		for(int i=0; i<8; i++) {
			if(slots[slot_chk_order[i][0]].slot != SLOT_ICON_7
					&& slots[slot_chk_order[i][0]].slot != SLOT_ICON_COIN) {
				
				if(slotLineBatCnt[i] > 0) {
					// Three of a kind on a bet line. A bell line at bet 2 without a mission pays
					// 30 * 2 = 60 coins, flying from the middle cell; an item line at bet 3 under
					// a x2 mission adds 5 * 3 * 2 = 30 pending items.
					if(slots[slot_chk_order[i][0]].slot == slots[slot_chk_order[i][1]].slot
							&& slots[slot_chk_order[i][0]].slot == slots[slot_chk_order[i][2]].slot) {
						sameLine[sameLineCnt] = (byte)i;
						sameLineKind[sameLineCnt++] = slots[slot_chk_order[i][0]].slot;
						
						iconCnt[slots[slot_chk_order[i][0]].slot]++;
						
						if(slots[slot_chk_order[i][0]].slot == SLOT_ICON_ITEM) {
							int value = SlotMachineManage.slot_icon_chip_line[SlotMachineManage.SLOT_ICON_ITEM] * GetBatCnt() * GetMissionApplyMulty();
							// An item line adds to pending items instead of coins.
							AddItemPreCnt(value);
							curAddItemCnt += value;
							
							slots[slot_chk_order[i][0]].ChangeSprite(1);
							slots[slot_chk_order[i][1]].ChangeSprite(1);
							slots[slot_chk_order[i][2]].ChangeSprite(1);
						} else {
							int value = SlotMachineManage.slot_icon_chip_line[slots[slot_chk_order[i][0]].slot] * GetBatCnt() * GetMissionApplyMulty();
							// 코인이면 코인박스로
							Applet.moveApplyEffect.AddMoveApplyEffect(GetSlotPosX(slot_chk_order[i][1]), GetSlotPosY(slot_chk_order[i][1]), 
									GetCoinPreX(), GetCoinPreY(), 5, 
									value, 0, 0, 0, 0);
							
							curAddCoinCnt += value;
						}
						
					} else {
						// Otherwise, items in the first two cells still pay the bet times the
						// multiplier in items (4 at bet 4), recorded with kind -2.
						if(slots[slot_chk_order[i][0]].slot == SLOT_ICON_ITEM
								&& slots[slot_chk_order[i][1]].slot == SLOT_ICON_ITEM) {
							sameLine[sameLineCnt] = (byte)i;
							sameLineKind[sameLineCnt++] = -2;
							
							iconCnt[slots[slot_chk_order[i][0]].slot]++;
							
							int value = GetBatCnt() * GetMissionApplyMulty();
							AddItemPreCnt(value);
							curAddItemCnt += value;

							slots[slot_chk_order[i][0]].ChangeSprite(1);
							slots[slot_chk_order[i][1]].ChangeSprite(1);
						}
					}
				}
			}
		}
		
		
		// Line animations cover kinds 0 to 6 only: cherry and orange shrink, buzzy and bell
		// expand, and the rest rotate. Item and two-item lines are skipped.
		for(int i=0; i<sameLineCnt; i++) {
			if(sameLineKind[i] < 0 || sameLineKind[i] >= SLOT_ICON_ANIMAL_MAX) continue;
			
			int state = SLOT_STATE_SHRINK;
			if(sameLineKind[i] > SLOT_ICON_BELL) {
				state = SLOT_STATE_ROTATE;
			} else if(sameLineKind[i] > SLOT_ICON_ORANGE) {
				state = SLOT_STATE_EXPAND;
			}
			
			// 점수 표시하며 빛발산~.
			ChangeSlotStateLine(sameLine[i], state);
		}
		
		// During a match a coin win takes money from the NPC, if it has any. Story mode scales by
		// a per-stage table (stage index mod 30, clamped), mode 1 by a date table, and mode 2 by
		// the invited NPC's score money capped at 1000. Amounts under 10 are not taken.
		if(Applet.bPlaying && curAddCoinCnt > 0) {
			
			if(CharacterManager.npcData != null && CharacterManager.npcData.GetMoney() > 0) {
				int value = 1;
				if(Applet.playMode == 0) {
					int scoreIndex = CharacterManager.defaultHeroData.GetCurStageStory() % 30;
					if(scoreIndex > CharacterManager.scoreMoney_story.length - 1) {
						scoreIndex = CharacterManager.scoreMoney_story.length - 1;
					}
					
					// For example, 100 coins with a table entry of 5 take 50.
					value = curAddCoinCnt * CharacterManager.scoreMoney_story[scoreIndex] / 10;
					
					if(value >= 10) {
						CharacterManager.npcData.AddMoney(-value);
						enemyMoneyChangeTick = 10;
					}
				} else if(Applet.playMode == 1) {
					int scoreIndex = CharacterManager.defaultHeroData.GetCurStageStory();
					if(scoreIndex > CharacterManager.scoreMoney_date.length - 1) {
						scoreIndex = CharacterManager.scoreMoney_date.length - 1;
					}
					
					value = curAddCoinCnt * CharacterManager.scoreMoney_date[scoreIndex] / 10;
					
					if(value >= 10) {
						CharacterManager.npcData.AddMoney(-value);
						enemyMoneyChangeTick = 10;
					}
				} else if(Applet.playMode == 2) {
					int scoreMoney = Applet.inviteData.curInviteData.npc.GetScoreMoney();
					if(scoreMoney >= 1) {
						value = (scoreMoney > 1000) ? 1000 : scoreMoney;
					}
					
					value = curAddCoinCnt * value / 10;
					
					if(value >= 10) {
						// Rounds down to a multiple of 10, so 375 is taken as 370.
						value = (value / 10) * 10;
						CharacterManager.npcData.AddMoney(-value);
						enemyMoneyChangeTick = 10;
					}
				}
				
				// The NPC reaction runs whenever the NPC has money, even when the win was too
				// small to take any.
				Applet.npcControl.enemy.ChangeState(2, value, 0);
				Applet.npcControl.enemy.AddMoveOffsetX(80);
				Applet.npcControl.enemy.moveShakeX = 20;
				Applet.npcControl.PlaySound(22);
			}
		}
		
	}
	
	//-------------------------------------------------------------------------
	// Mission
	
	public boolean CheckSuccessMission() {
		// Checks the stopped reels against the current mission. On success it counts the mission
		// and marks it done, so the next spin or input round replaces it. COLLECT_7_3 needs three
		// or more 7s anywhere and COLLECT_7_2 needs two or more; the other kinds need a line as
		// described below.
		int iconIndex = 0;
		int iconCnt = 0;
		// PlayControl checks the mission before CheckSlotMachineScore fills iconCnt_7 and iconCnt[]
		// (so that the multiplier scales the payouts), so the stopped reels are counted here.
		int cnt7 = 0;
		for(int i=0; i<9; i++) if(slots[i].slot == SLOT_ICON_7) cnt7++;
		
		switch(GetMissionKind()) {
		case SLOT_MISSION_KIND_COLLECT_7_3:
			if(cnt7 > 2) {
				iconCnt = cnt7;
			}
			break;
			
		case SLOT_MISSION_KIND_COLLECT_7_2:
			if(cnt7 > 1) {
				iconCnt = cnt7;
			}
			break;
			
		case SLOT_MISSION_KIND_COLLECT_ORANGE:
		case SLOT_MISSION_KIND_COLLECT_ITEM:
		case SLOT_MISSION_KIND_COLLECT_BUZZY:
		case SLOT_MISSION_KIND_COLLECT_BELL:
		case SLOT_MISSION_KIND_COLLECT_MELLON:
		case SLOT_MISSION_KIND_COLLECT_BAR:
		case SLOT_MISSION_KIND_COLLECT_CROWN:
			switch(GetMissionKind()) {
			case SLOT_MISSION_KIND_COLLECT_ORANGE:
				iconIndex = SLOT_ICON_ORANGE;
				break;

			case SLOT_MISSION_KIND_COLLECT_ITEM:
				iconIndex = SLOT_ICON_ITEM;
				break;

			case SLOT_MISSION_KIND_COLLECT_BUZZY:
				iconIndex = SLOT_ICON_BUZZY;
				break;

			case SLOT_MISSION_KIND_COLLECT_BELL:
				iconIndex = SLOT_ICON_BELL;
				break;

			case SLOT_MISSION_KIND_COLLECT_MELLON:
				iconIndex = SLOT_ICON_MELLON;
				break;

			case SLOT_MISSION_KIND_COLLECT_BAR:
				iconIndex = SLOT_ICON_BAR;
				break;
				
			case SLOT_MISSION_KIND_COLLECT_CROWN:
				iconIndex = SLOT_ICON_CROWN;
				break;
			}
			
			// Other missions succeed when at least one full line of the target icon was scored
			// this spin.
			// (the lines CheckSlotMachineScore counts: a bet line of three, or two items heading it)
			for(int i=0; i<8; i++) {
				if(slotLineBatCnt[i] > 0 && slots[slot_chk_order[i][0]].slot == iconIndex && slots[slot_chk_order[i][1]].slot == iconIndex
						&& (iconIndex == SLOT_ICON_ITEM || slots[slot_chk_order[i][2]].slot == iconIndex)) iconCnt++;
			}
			break;
		}
		
		// Any non-zero count is one success, however many lines or sevens matched.
		if(iconCnt > 0) {
			AddMissionSuccessCnt(1);
			SetMissionSuccess( (short) 1 );
			mission_cycle_count++;
		}
		
		return (iconCnt > 0);
	}
	
	//======================================================================
	
	public void ChangeSlotStateLine(int dir, int state) {
		// dir is a payline index into slot_chk_order.
		for(int i=0; i<3; i++) {
			slots[slot_chk_order[dir][i]].ChangeState(state);
		}
	}
	
	/**
	 * Counts the rows the result popup lists, used to size its scroll area: one for sevens when at
	 * least two appeared, plus one per recorded line of an icon id below 9 or of kind -2.
	 */
	public int CountResultDetailLine() {
		int i = 0, cnt = 1;
		if(iconCnt_7 <= 1) cnt = 0;
		
		for(i=0; i<sameLineCnt; i++) {
			if(sameLineKind[i] < 9 && (sameLineKind[i] >= 0 || sameLineKind[i] == -2)) {
				cnt++;
			}
		}
		
		return cnt;
	}

	// cnt < 0
	public void ConsumeCoinBySlot(int cnt) {
		// Only charges are applied; zero or positive amounts are ignored. stageStackChip collects
		// the charges as a negative total, so three spins at bet 1 leave it at -24.
		if(cnt >= 0) {
			return;
		}
		
		CharacterManager.defaultHeroData.AddCoinCnt( cnt );
		stageStackChip += cnt;
	}
	
	/**
	 * Screen centre of a cell, matching where DrawSlot places it on an unshifted board.
	 */
	public int GetSlotPosX(int order) {
		return Graph.lcd_cw + slotDistOffset[order << 1];
	}
	
	public int GetSlotPosY(int order) {
		return Graph.lcd_h + (-691) + slotDistOffset[(order << 1) + 1];
	}
	
	public int GetPowerGageStartPosX() {
		return Graph.lcd_cw + (-304);
	}

	/**
	 * Tip of the filled gauge: the start plus the image width scaled by the fill, so 100 of 200
	 * points lands half-way.
	 */
	public int GetPowerGagePosX() {
		int result = Graph.lcd_cw + (-304);
		int power_gage_cnt = GetPowerGageCnt();
		if(power_gage_cnt > 200) power_gage_cnt = 200;
		
		result += myImage.getWidth_Image(img_gagePower, 0) * power_gage_cnt / 200;
		return result;
	}
	
	public int GetPowerGagePosY() {
		return Graph.lcd_h + (-343);
	}
	
	/**
	 * Screen point of the pending coin box that coin effects fly to.
	 */
	public int GetCoinPreX() {
		return Graph.lcd_cw;
	}
	
	public int GetCoinPreY() {
		return Graph.lcd_h + (-1090);
	}
	
	//------------------------------------------------------------------
	//
	//  Draw. 
	//
	//------------------------------------------------------------------

	public void DrawSlotBoard(int draw_x, int draw_y) {
		// Everything is placed from draw_x, the horizontal centre, and draw_y, the screen bottom,
		// so the START/END slide moves the whole board. Nothing is drawn until the board image is
		// loaded.
		if(img_board != null) {
			Graph.DrawImage(img_board, draw_x, draw_y, 0, 0, 0, 1, 2, 0, null);
			
			DrawSlot(draw_x, draw_y + (-691));
			
			// The light strips get only the slide offset, because their positions are stored in
			// screen coordinates.
			effectControl.Paint(draw_x - Graph.lcd_cw, draw_y - Graph.lcd_h);
			
			// mission board.
			DrawMission(draw_x, draw_y + (-343));
			
			int chip_y = draw_y + (-224);
			DrawChipInfo(draw_x, chip_y);
			
			DrawBoardBtns(draw_x, draw_y + (-20) );
			
			// The coin box rises by coinPreAniCnt pixels and grows by twice that in percent, so it
			// is drawn at 120% on the first frame of a pulse.
			Graph.DrawImageScale(Applet.imgIconShopMiddle, draw_x, draw_y + (-1090) - coinPreAniCnt,
					0, 1, 0, 100 + (coinPreAniCnt << 1), 100 + (coinPreAniCnt << 1), 1, 1, 0, 0, null);
			
			if(GetCoinPreCnt() > 0) {
				Graph.DrawNum(Applet.imgNumber_lv,
						draw_x + 5,
						draw_y + (-1085) - coinPreAniCnt,
						0, GetCoinPreCnt(), 0, 1, -2, true );
			}
			
			//======================================
			
			if(step == SLOT_MAC_STEP_RESULT) {
				int btn_x = draw_x + 250;
				// slide in / out with the run state
				if(runState == 1) {
					// The button starts 150 pixels to the right at tick 0 and reaches its place at
					// tick 5; the exit mirrors this.
					btn_x += (5-tick) * 30;
				} else if(runState == 2) {
					btn_x += (tick-5) * 30;
				}
				
				Applet.DrawImageScaleByMoveTick(img_btnDetail,
						btn_x, chip_y, 0, 0, 0, 
						1, 1, 0, null, 13, 0, 0, 0);
			}
			
			if(tick_errorLineView > 0) {
				DrawErrorLine(Graph.lcd_cw, Graph.lcd_h + (-290));
			}
			
			//-----------------------
			
			if(resultDetail != 0) {
				// Each popup slides on its own timer; the detail popup is drawn if both timers are
				// set.
				if(resultDetail > 0) {
					draw_x += Applet.PopupMoveTick(75, 15, resultDetail, 1); 
				} else if(resultDetail < 0) {
					draw_x += Applet.PopupMoveTick(75, 15, resultDetail + 15, 2);
				}
				
				DrawResultDetailPopup(draw_x, draw_y - 350);
			} else if(viewRuleTick != 0) {
				if(viewRuleTick > 0) {
					draw_x += Applet.PopupMoveTick(75, 15, viewRuleTick, 1); 
				} else if(viewRuleTick < 0) {
					draw_x += Applet.PopupMoveTick(75, 15, viewRuleTick + 15, 2);
				}
				
				DrawRulePopup(draw_x, draw_y);
			}
			
			if(testInfinityRun > 0) {
				Applet.tempString = "run:" + runCount;
				Applet.DrawOutlineString(Graph.lcd_cw + 100, draw_y - 700, 
						2, 1, 0xffffffff, 0xff000000, Applet.tempString, 2);
			}
		}
	}
	
	public void DrawBoardBtns(int draw_x, int draw_y) {
		int layer = draw_y;
		int value;
		
		{	// Auto
			// The auto button shrinks with the press animation while move_tick is negative and key
			// 0 was the last one pressed.
			if(Applet.move_tick < 0 && Applet.moveValue == 0) {
				value = 100 + Applet.move_tick;
			} else {
				value = 100;
			}
			Graph.DrawImageScale(img_btnAuto,
					draw_x + (-273),
					layer - 8 - (bAutoMode ? 3 : 0),
					0,
					bAutoMode ? 1 : 0, 
					0, 
					value,
					value, 1, 2, 0, 0, null);
		}
		
		{	// Bat Down
			Graph.DrawImage(img_btnBat, draw_x + (-110), layer - 5, 0,
					((Applet.move_tick < 0 && Applet.moveValue==14 && Applet.moveScreen == 12)) ? 1 : 0, 
							0, 2, 2, 0, null);
		}
		
		// Bat Up
		Graph.DrawImage(img_btnBat, draw_x + 135, layer - 5, 0, ((Applet.move_tick < 0 && Applet.moveValue==15 && Applet.moveScreen == 12)) ? 1 : 0, 
				0, 0, 2, 1, null);
		Graph.DrawImage(img_btnBat, draw_x + (-33), layer - 5, 0, 2, 0, 1, 2, 0, null);
		
		// viewtick_bat shifts the bet number right by up to 10 pixels, and the number settles as
		// the timer counts down.
		value = viewtick_bat > 10 ? 10 : viewtick_bat;
		Graph.DrawImage(imgNumSlotBat, draw_x + (-20) + value, layer - 67, 10, 0, 0, 2, 2, 0, null);

		Graph.DrawImage(imgNumSlotBat, draw_x + (-20) + value, layer - 67, GetBatCnt(), 
				0, 0, 0, 2, 0, null);
		
		// Draw Basic Btns
		{
			// The top of the spin button sinks 6 pixels while its press animation runs.
			Graph.DrawImage(img_btnSpin,
					draw_x + 248,
					layer - 38 + ((Applet.move_tick < 0 && Applet.moveValue==16 && Applet.moveScreen==12) ? 6 : 0),
					0, 1, 0, 1, 2, 0, null);
		
			Graph.DrawImage(img_btnSpin, 
					draw_x + 250,
					layer + 0,
					0, 0, 0, 1, 2, 0, null);
			
			Applet.DrawImageScaleByMoveTick(img_btnHelp,
					draw_x + (-322), layer - 1045,
					0, 0, 0, 
					1, 2, 0, null, 10, 0, 0, 12, 5);
	
			Applet.DrawImageScaleByMoveTick(img_btnClr,
					draw_x + (322), layer - 1045,
					0, 0, 0, 
					1, 2, 0, null, 17, 0, 0, 12, 5);
		}
	}
	
	/**
	 * Coin balance with its label on the chip row, plus the item button.
	 */
	public void DrawChipInfo(int draw_x, int draw_y) {
		Graph.DrawImage(imgNumDigit, draw_x + (-75), draw_y, 10, 0, 0, 0, 1, 0, null);
		Graph.DrawNum(imgNumDigit, draw_x + (-70), draw_y, 0, CharacterManager.defaultHeroData.GetCoinCnt(), 2, 1, -8, false);
		
		Applet.DrawImageScaleByMoveTick(img_btnItem,
				draw_x + 55, draw_y,
				0, 0, 0, 1, 1, 0, null,
				11, 0, 0, 0);
	}
	
	/**
	 * NPC money in a band at the top, then the NPC clipped to a 150-pixel band at its window.
	 */
	public void DrawEnemyInfo(int x, int y) {
		PixelOp.set(Applet.gPixelOp, 1, 200, 0xff000000);
		Applet.DrawRoundTextRectHorz(x, y - 10, 350, 0, 0, Applet.gPixelOp);
		
		Applet.tempString = Applet.ConvertMoneyString( CharacterManager.npcData.GetMoney(), 1 );
		Applet.DrawOutlineString(x + 310,
				y + 16 - enemyMoneyChangeTick, 2, 1, 0xffffffff, 0xff000000, Applet.tempString, 2, 3);
		
		//---------------------------------
		
		Graph.SetClip(0, Applet.npcControl.window_y - 1, Graph.lcd_w, 150, 0, 2);
		
		Applet.npcControl.enemy.Paint(Applet.npcControl.window_y + 5, 0);
		
		Graph.ResetClip();
	}
	
	public void DrawMission(int draw_x, int draw_y) {
		int width = myImage.getWidth_Image(img_gagePower, 0);
		int height = myImage.getHeight_Image(img_gagePower, 0);
		
		// power_gage.
		int src_w = GetPowerGageCnt() * width / 200;
		// Fill width follows the gauge (150 points fill three quarters), capped at the full width;
		// the flash whitens it by 40 per remaining tick.
		if(src_w > width) src_w = width;
		PixelOp.set(Applet.gPixelOp, 4, powerGageChangeTick * 40, 0xffffffff);
		Graph.DrawImagePart(img_gagePower, this.GetPowerGageStartPosX() + draw_x - Graph.lcd_cw, draw_y,
				src_w, height,
				0, 0, 0, 0, 0, 0, 1, 0, Applet.gPixelOp);
		
		// mission icon.
		DrawMissionSlot(draw_x + 50, draw_y);
		
		Graph.DrawImage(img_iconPower, draw_x + (-315), draw_y, 0, 0, 0, 1, 1, 0, null);
		Graph.DrawImage(img_iconMission, draw_x + 18, draw_y, 0, 0, 0, 1, 1, 0, null);
		
	}
	
	private void DrawMissionSlot(int draw_x, int draw_y) {
		// For 10 ticks after a mission change, the old icons slide down 6 pixels per tick and the
		// new ones come in from 60 pixels above, under a white veil that fades by 10 per tick.
		if(mission_tick >= 10) {
			
			DrawMissionIcon( GetMissionKind(), draw_x, draw_y );
			
			if(GetMissionMulty() > 1) {
				Graph.DrawImage(imgNumMissionMul, draw_x + 210, draw_y + 3, 10, 0, 0,
						2, 1, 0, null );
				Graph.DrawNum(imgNumMissionMul, draw_x + 205, draw_y + 3, 0, GetMissionMulty(), 0, 
						1, 0, false);
			}
		} else {
			
			int clip_x = draw_x + (-22);
			int clip_y = draw_y - 28;
			int clip_w = 295;
			int clip_h = 54;
			
			Graph.SetClip(clip_x, clip_y, clip_w, clip_h);
			
			// before
			int cart_offy = mission_tick * 6;
			DrawMissionIcon( mission_before_kind, draw_x, draw_y + cart_offy );
			cart_offy = (10 - mission_tick) * 6;
			DrawMissionIcon( GetMissionKind(), draw_x, draw_y - cart_offy);
			
			PixelOp.set(Applet.gPixelOp, 4, (10-mission_tick) * 10, 0xffffffff);
			Graph.FillRect_Ex(clip_x, clip_y, clip_w, clip_h,
					0, 0, 0, Applet.gPixelOp);
			Graph.ResetClip();
		}
	}
	
	private void DrawMissionIcon(int missionKind, int draw_x, int draw_y) {
		// Draws the mission's icon three times, except for COLLECT_7_2, which shows two 7s.
		if(missionKind < 0 || missionKind >= SLOT_MISSION_KIND_MAXNUM) return;
		
		int index = 9;
		int drawMax = 2;
		
		switch(missionKind) {
		case SLOT_MISSION_KIND_COLLECT_7_3:
		case SLOT_MISSION_KIND_COLLECT_7_2:
			index = 9;
			if(missionKind == SLOT_MISSION_KIND_COLLECT_7_3) {
				drawMax = 3;
			}
			break;
			
		case SLOT_MISSION_KIND_COLLECT_ITEM:
			index = 7;
			drawMax = 3;
			break;
			
		case SLOT_MISSION_KIND_COLLECT_CROWN:
			index = 6;
			drawMax = 3;
			break;
			
		case SLOT_MISSION_KIND_COLLECT_BAR:
			index = 5;
			drawMax = 3;
			break;
			
		case SLOT_MISSION_KIND_COLLECT_MELLON:
			index = 4;
			drawMax = 3;
			break;
			
		case SLOT_MISSION_KIND_COLLECT_BELL:
			index = 3;
			drawMax = 3;
			break;
			
		case SLOT_MISSION_KIND_COLLECT_BUZZY:
			index = 2;
			drawMax = 3;
			break;
			
		case SLOT_MISSION_KIND_COLLECT_ORANGE:
			index = 1;
			drawMax = 3;
			break;
		}
		
		for(int i=0; i< drawMax; i++) {
			Graph.DrawImage(img_icon_sm[index], draw_x + i * 40, draw_y, 0, 0,
					0, 0, 1, 0, null);
		}
	}
	
	/**
	 * Draws cell highlights, win flames, the reels and the line arrows, with the board centred at
	 * draw_x and its middle row at draw_y.
	 */
	public void DrawSlot(int draw_x, int draw_y) {
		// Marks the cells on winning lines so their backgrounds shine.
		int[] machine_check = new int[9];
		if(step == SLOT_MAC_STEP_RESULT && sameLineCnt > 0) {
			for(int j=0; j<sameLineCnt; j++) {
				int flag = sameLine[j];
				// Line ids 0, 1 and 2 are the middle, top and bottom rows, starting at cells 3, 0
				// and 6; ids 5, 6 and 7 are the columns, starting at cells 0, 1 and 2.
				if(flag < 3) {
					if(flag == 0) flag = 3;
					else if(flag == 1) flag = 0;
					else flag = 6;
					
					machine_check[flag] = 1;
					machine_check[flag+1] = 1;
					machine_check[flag+2] = 1;
					
				} else if(flag > 4) {
					flag -= 5;
					machine_check[flag] = 1;
					machine_check[flag+3] = 1;
					machine_check[flag+6] = 1;
				} else if(flag == 3) {
					machine_check[0] = 1;
					machine_check[4] = 1;
					machine_check[8] = 1;
				} else if(flag == 4) {
					machine_check[6] = 1;
					machine_check[4] = 1;
					machine_check[2] = 1;
				}
				
			}
		}
		
		int alpha = 160;
		
		PixelOp.set(Applet.gPixelOp, 4, alpha, 0xffff0000);
		
		for(int i=0; i<9; i++) {
			int eff_kind = 0;
			// On the result screen, two or more coins shine, two or more 7s get the rotating ring,
			// and the other cells of winning lines shine.
			if(step == SLOT_MAC_STEP_RESULT) {
				if(this.iconCnt_coin > 1 && slots[i].slot == SLOT_ICON_COIN) {
					eff_kind = 3;
				} else if(this.iconCnt_7 > 1 && slots[i].slot == SLOT_ICON_7) {
					eff_kind = 2;
				} else if(machine_check[i] > 0) {
					eff_kind = 1;
				}
			}
			
			if(eff_kind == 4) {
				Graph.DrawImage(img_cellEff_rotate,
						draw_x + slotDistOffset[i << 1],
						draw_y + slotDistOffset[(i << 1) + 1],
						((tick%16>>1) + i) % 8, 0, 0, 1, 1, 0, Applet.gPixelOp);
			} else if(eff_kind == 3) {
				Graph.DrawImage(img_cellEff_shine,
						draw_x + slotDistOffset[i << 1],
						draw_y + slotDistOffset[(i << 1) + 1],
						(tick + i)%16>>1, 0, 0, 1, 1, 0, Applet.gPixelOp);
			} else if(eff_kind == 2) {
				Graph.DrawImage(img_cellEff_rotate,
						draw_x + slotDistOffset[i << 1],
						draw_y + slotDistOffset[(i << 1) + 1],
						((tick%16>>1) + i) % 8, 0, 0, 1, 1, 0, Applet.gPixelOp);
			} else if(eff_kind == 1) {
				Graph.DrawImage(img_cellEff_shine,
						draw_x + slotDistOffset[i << 1],
						draw_y + slotDistOffset[(i << 1) + 1],
						(tick + i)%16>>1, 0, 0, 1, 1, 0, Applet.gPixelOp);
			}
			
			Graph.DrawImage(img_cell,
					draw_x + slotDistOffset[i << 1],
					draw_y + slotDistOffset[(i << 1) + 1],
					0, 0, 0, 1, 1, 0, null);
		}
		
		if(step == SLOT_MAC_STEP_RESULT && sameLineCnt > 0) {
			// slot line effect
			Graph.SetClip(draw_x, draw_y - 4, Graph.lcd_w - 60, 568, 1, 1);
			Applet.gPixelOp.kind = 0;
			
			for(int j=0; j<sameLineCnt; j++) {
				int flag = sameLine[j];
				
				if(flag < 3) {
					DrawResultLine_Right(draw_x - Graph.lcd_cw + 30,
							draw_y + slotBetDistOffset[(flag << 1) + 1],
							this.tick,
							Applet.gPixelOp);
				} else if(flag > 4) {
					DrawResultLine_Down(draw_x + slotBetDistOffset[flag<<1],
							draw_y - 288,
							this.tick,
							Applet.gPixelOp);
				} else if(flag == 3) {
					DrawResultLine_RightDown(draw_x - 50 + slotBetDistOffset[(flag<<1) + 0],
							draw_y + slotBetDistOffset[(flag<<1) + 1] - 44,
							this.tick,
							Applet.gPixelOp);
				} else if(flag == 4) {
					DrawResultLine_RightUp(draw_x - 50 + slotBetDistOffset[(flag<<1) + 0],
							draw_y + slotBetDistOffset[(flag<<1) + 1] + 44,
							this.tick,
							Applet.gPixelOp);
				}
			}
			
			Graph.ResetClip();
		}
		
		{
			for(int i=0; i< 9; i++) {
				int index = -1, param = 0;
				
				if(slots[i].slotRunTime < -50) {
					Graph.SetClip(0,
							draw_y + slotDistOffset[(i << 1) + 1],
							Graph.lcd_w,
							SLOT_MACHINE_ONE_HEIGHT + (-4),
							0,
							1);
					
					// Adding one cell height before wrapping makes index the next icon on the
					// strip, drawn one cell above the current one. For example, a stopped reel at
					// 426 (cell 3) gives temp 568, index 4 and remainder 0: j = 1 draws
					// slot_array[3] at the cell centre, and j = 0 draws slot_array[4] one cell
					// higher, where it is clipped away.
					long len = slots[i].slotLength + slots[i].offset;
					int temp = (int)(len + SLOT_MACHINE_ONE_HEIGHT) % (SLOT_MACHINE_ONE_HEIGHT * SLOT_MACHINE_ARRAY_NUM);
					index = temp / SLOT_MACHINE_ONE_HEIGHT;
					temp %= SLOT_MACHINE_ONE_HEIGHT;

					// Two icons per cell cover a partly scrolled view.
					for(int j = 0; j<2; j++) {
						param = slot_array[(index - j + SLOT_MACHINE_ARRAY_NUM) % SLOT_MACHINE_ARRAY_NUM];
						slots[i].Draw(param,
								draw_x + slotDistOffset[i << 1],
								draw_y + slotDistOffset[(i << 1) + 1] + (temp + j * SLOT_MACHINE_ONE_HEIGHT - SLOT_MACHINE_ONE_HEIGHT),
								img_icon[param]);
					}
					
					Graph.ResetClip();
				} else {
					Graph.SetClip(0,
							draw_y + slotDistOffset[(i << 1) + 1],
							Graph.lcd_w,
							SLOT_MACHINE_ONE_HEIGHT + (-4),
							0,
							1);
					
					long len = slots[i].slotLength + slots[i].offset;
					int temp = (int)(len + SLOT_MACHINE_ONE_HEIGHT) % (SLOT_MACHINE_ONE_HEIGHT * SLOT_MACHINE_ARRAY_NUM);
					index = temp / SLOT_MACHINE_ONE_HEIGHT;
					temp %= SLOT_MACHINE_ONE_HEIGHT;

					for(int j = 0; j<2; j++) {
						param = slot_array[(index - j + SLOT_MACHINE_ARRAY_NUM) % SLOT_MACHINE_ARRAY_NUM];
						slots[i].Draw(param,
								draw_x + slotDistOffset[i << 1],
								draw_y + slotDistOffset[(i << 1) + 1] + (temp + j * SLOT_MACHINE_ONE_HEIGHT - SLOT_MACHINE_ONE_HEIGHT),
								img_icon[param]);
					}
					
					Graph.ResetClip();
				}
				
				
			}
		}
		
		// After three wins, once the arrow timer has run out, only winning lines get arrows, which
		// jitter by up to 2 pixels; otherwise all eight arrows are shown darkened.
		if(successCount >= 3 && this.viewtick_line <= 0) {
			// arrows only for the winning lines
			if(step == SLOT_MAC_STEP_RESULT && sameLineCnt > 0) {
				for(int j=0; j<sameLineCnt; j++) {
					
					int flag = sameLine[j];
					
					int tick_x = 0, tick_y = 0;
					int kind = 0;
					
					if(flag < 3) {
						tick_x = (this.tick%6>>1);
					} else if(flag == 3) {
						tick_x = (this.tick%6>>1);
						tick_y = (this.tick%6>>1);
						kind = 2;
					} else if(flag == 4) {
						tick_x = (this.tick%6>>1);
						tick_y = -(this.tick%6>>1);
						kind = 3;
					} else {
						tick_y = (this.tick%6>>1);
						kind = 1;
					}
					
					Graph.DrawImage(img_lineArrow,
							draw_x + slotBetDistOffset[(flag<<1) + 0] - 1 + tick_x,
							draw_y + slotBetDistOffset[(flag<<1) + 1] + tick_y, 0, kind, 0, 1, 1, 0, null);
				}
			}
		} else {
			PixelOp.set(Applet.gPixelOp, 1, 200, 0xff000000);
			for(int i=0; i<8; i++) {
				int kind = 0;
				if(i < 3) kind = 0;
				else if(i == 3) kind = 2;
				else if(i == 4) kind = 3;
				else kind = 1;
				
				Graph.DrawImage(img_lineArrow,
						draw_x + slotBetDistOffset[(i<<1) + 0] - 1,
						draw_y + slotBetDistOffset[(i<<1) + 1], 0, kind, 0, 1, 1, 0, Applet.gPixelOp);
			}			
		}
	}
	
	/**
	 * Flame along a row. It grows 160 pixels per tick from x, is tiled every 260 pixels and is
	 * clipped 30 pixels short of the right edge; the frame steps up to 3 and the image flips every
	 * two ticks.
	 */
	public void DrawResultLine_Right(int x, int y, int tick, PixelOp pixelOp) {
		int end_x = x + tick * 160;
		
		Graph.SetClip(x, 0, (end_x > Graph.lcd_w - 30) ? (Graph.lcd_w - 30 - x) : (end_x - x), Graph.lcd_h);
		
		while(x < end_x) {
			if((tick%4>>1) == 0) {
				Graph.DrawImage(Applet.imgFlameHorzLine, 
						x, y, 0, ((tick / 2) < 3 ? (tick / 2) : 3), 0, 0, 1, 0, pixelOp);
			} else {
				Graph.DrawImage(Applet.imgFlameHorzLine, 
						x, y, 0, ((tick / 2) < 3 ? (tick / 2) : 3), 0, 0, 1, 2, pixelOp);
			}
			
			x += 260;
		}
		
		Graph.ResetClip();
	}
	
	/**
	 * Flame down a column, growing 160 pixels per tick up to 570 pixels; alternate frames use a
	 * flipped image tiled every 259 pixels.
	 */
	public void DrawResultLine_Down(int x, int y, int tick, PixelOp pixelOp) {
		int end_y = y + tick * 160;
		int limit_y = y + 570;
		Graph.SetClip(0, y, Graph.lcd_w, (end_y <= limit_y ? end_y : limit_y) - y );
		
		if((tick % 4>>1) == 0) {
			while(y < end_y) {
				Graph.DrawImage(Applet.imgFlameHorzLine, 
						x, y, 0, ((tick / 2) < 3 ? (tick / 2) : 3), 0, 0, 1, 3, pixelOp);
				y += 260;
			}
		} else {
			while(y < end_y) {
				Graph.DrawImage(Applet.imgFlameHorzLine, 
						x, y, 0, ((tick / 2) < 3 ? (tick / 2) : 3), 0, 2, 1, 5, pixelOp);
				y += 259;
			}
		}
		
		
		Graph.ResetClip();
	}
	
	/**
	 * Diagonal flame toward the lower right, growing 100 pixels per tick in both directions and
	 * clipped to the reel area; tiles step 195 across and 170 down at a rotation of 41 or 319.
	 */
	public void DrawResultLine_RightDown(int x, int y, int tick, PixelOp pixelOp) {
		int start_y = Graph.lcd_h + (-981);
		int end_x = x + tick * 100;
		int end_y = y + tick * 100;
		if(end_x > Graph.lcd_w - 18) end_x = Graph.lcd_w - 18;
		if(end_y > Graph.lcd_h + (-408)) end_y = Graph.lcd_h + (-408);
		Graph.SetClip(9, start_y, end_x - 9, end_y - start_y, 0, 0);
		
		while(x < Graph.lcd_w && y < end_y + 60) {
			if((tick % 4>>1) == 0) {
				Graph.DrawImageRotate(Applet.imgFlameHorzLine, 
						x, y, 0, ((tick / 2) < 3 ? (tick / 2) : 3), 0, 0, 1, 41, 0, 0, pixelOp);
			} else {
				Graph.DrawImageRotate(Applet.imgFlameHorzLine, 
						x, y, 0, ((tick / 2) < 3 ? (tick / 2) : 3), 0, 0, 1, 319, 2, 0, pixelOp);
			}
			
			x += 195;
			y += 170;
		}
		
		Graph.ResetClip();
	}
	
	/**
	 * Mirror of DrawResultLine_RightDown, rising toward the upper right.
	 */
	public void DrawResultLine_RightUp(int x, int y, int tick, PixelOp pixelOp) {
		int start_y = Graph.lcd_h + (-408);
		
		int end_x = x + tick * 100;
		int end_y = y - tick * 100;
		if(end_x > Graph.lcd_w - 18) end_x = Graph.lcd_w - 18;
		if(end_y < Graph.lcd_h + (-981)) end_y = Graph.lcd_h + (-981);
		Graph.SetClip(9, end_y, end_x - 9, start_y - end_y, 0, 0);
		
		while(x < end_x && y > end_y) {
			if((tick % 4>>1) == 0) {
				Graph.DrawImageRotate(Applet.imgFlameHorzLine, 
						x, y, 0, ((tick / 2) < 3 ? (tick / 2) : 3), 0, 0, 1, 319, 0, 0, pixelOp);
			} else {
				Graph.DrawImageRotate(Applet.imgFlameHorzLine, 
						x, y, 0, ((tick / 2) < 3 ? (tick / 2) : 3), 0, 0, 1, 41, 2, 0, pixelOp);
			}
			
			x += 195;
			y -= 170;
		}
		
		Graph.ResetClip();
	}
	
	/**
	 * Lists coin, seven and line payouts in 70-pixel rows that scroll with the drag area, then the
	 * spin's coin and item totals and the close button.
	 */
	public void DrawResultDetailPopup(int draw_x, int draw_y) {
		Applet.DrawWoodCommonPopup(draw_x, draw_y, 680, 1, 1, 0);
		
		Applet.DrawTitleBandString(draw_x, draw_y - 285, LanguageGlobal.STR_SRC_ETC_2[42] );
		
		Graph.SetClip(draw_x, draw_y - 210, 600, 300, 1, 0);
		
		// The rows follow the drag area's offset.
		int y = draw_y - 170 + TouchScreen.mTouchArea[0].curDrag.y;
		int icon_x = draw_x - 170;
		int value_x = draw_x + 160;
		int line_h = 70;
		
		if(iconCnt_coin > 0) {
			for(int i=0; i<iconCnt_coin; i++) {
				Graph.DrawImage(img_icon_sm[SLOT_ICON_COIN],
						icon_x + i * 30,
						y,
						0, 0, 0, 0, 1, 0, null);
			}
			
			Graph.DrawImage(Applet.imgIconShopMiddle, value_x, y, 0, 1, 0, 2, 1, 0, null);
			Applet.DrawNumberDotSplit(curAddCoinCnt, value_x, y, 0, 1, 65535, -4, Applet.imgNumber_Aura, 14, 100, 100, null, true );
			y += line_h;
		}
		
		if(iconCnt_7 > 0) {
			for(int i=0; i<iconCnt_7; i++) {
				Graph.DrawImage(img_icon_sm[SLOT_ICON_7],
						icon_x + i * 30,
						y,
						0, 0, 0, 0, 1, 0, null);
			}
			
			Graph.DrawImage(Applet.imgIconShopMiddle, value_x, y, 0, 2, 0, 2, 1, 0, null);
			// The seven row works out its amount from the table rather than reading a stored
			// total.
			Applet.DrawNumberDotSplit(slot_icon_chip_7[iconCnt_7 - 1] * GetBatCnt() * GetMissionApplyMulty(), value_x, y, 0, 1, 65535, -4, Applet.imgNumber_Aura, 14, 100, 100, null, true );
			y += line_h;
		}
		
		for(int i=0; i<sameLineCnt; i++) {
			// Line rows: a full line of an icon below the item id shows coins, while a full item
			// line and a two-item line show item counts.
			if(sameLineKind[i] > SLOT_ICON_7) continue;
			
			if(sameLineKind[i] >= 0) {
				for(int j=0; j<3; j++) {
					Graph.DrawImage(img_icon_sm[sameLineKind[i]],
							icon_x + j * 30,
							y,
							0, 0, 0, 0, 1, 0, null);
				}
				
				if(sameLineKind[i] < SLOT_ICON_ITEM) {
					
					Graph.DrawImage(Applet.imgIconShopMiddle, value_x, y, 0, 2, 0, 2, 1, 0, null);
					Applet.DrawNumberDotSplit(slot_icon_chip_line[sameLineKind[i]] * GetBatCnt() * GetMissionApplyMulty(), value_x, y, 0, 1, 65535, -4, Applet.imgNumber_Aura, 14, 100, 100, null, true );
					
				} else if(sameLineKind[i] == SLOT_ICON_ITEM) {

					Graph.DrawImageScale(Applet.imgRewardItemPack, value_x, y, 0, 0, 0, 75, 75, 2, 1, 0, 0, null);
					Graph.DrawNum(Applet.imgNumber_Aura, value_x, y,
							0, slot_icon_chip_line[sameLineKind[i]] * GetBatCnt() * GetMissionApplyMulty(), 0, 1, -4, true);
					
				}
				
			} else if(sameLineKind[i] == -2) {
				for(int j=0; j<2; j++) {
					Graph.DrawImage(img_icon_sm[SLOT_ICON_ITEM],
							icon_x + j * 30,
							y,
							0, 0, 0, 0, 1, 0, null);
				}
				
				Graph.DrawImageScale(Applet.imgRewardItemPack, value_x, y, 0, 0, 0, 75, 75, 2, 1, 0, 0, null);
				Graph.DrawNum(Applet.imgNumber_Aura, value_x, y,
						0, GetBatCnt() * GetMissionApplyMulty(), 0, 1, -4, true);
			}
			
			y += line_h;
		}

		TouchScreen.mTouchArea[0].DrawScrollBar(0, 0, 1, true, true);
		
		Graph.ResetClip();
		
		// Scroll arrows appear under the same more-than-four-rows rule that TouchSetting uses.
		if(CountResultDetailLine() > 4) {
			// Arrow draw
			Graph.DrawImage(Applet.imgArrowHorz, draw_x, draw_y - 220, 0, 0, 0, 1, 1, 3, null);
			Graph.DrawImage(Applet.imgArrowHorz, draw_x, draw_y + 100, 0, 0, 0, 1, 1, 5, null);
		}
		
		//-------------------------------
		
		int bar_y = draw_y + 160;
		Applet.DrawWoodCommonListBar(draw_x, bar_y, 100, 1, 1);
		Applet.DrawOutlineString(draw_x-260, draw_y + 115, 1, 1,
				-13798212L, -16177330L, "\ud68d\ub4dd", 2, 2);
		
		// Totals bar: the coins and items won by the spin, each shown only when non-zero.
		if(curAddCoinCnt > 0) {
			Graph.DrawImage(Applet.imgIconShopMiddle, draw_x, bar_y, 0, 1, 0, 2, 1, 0, null);
			Applet.DrawNumberDotSplit(curAddCoinCnt, draw_x, bar_y, 0, 1, 65535, -4, Applet.imgNumber_Aura, 14, 100, 100, null, true );			
		}
		
		if(curAddItemCnt > 0) {
			Graph.DrawImageScale(Applet.imgRewardItemPack, draw_x + 200, bar_y, 0, 0, 0, 75, 75, 2, 1, 0, 0, null);
			Graph.DrawNum(Applet.imgNumber_Aura, draw_x + 200, bar_y,
					0, curAddItemCnt, 0, 1, -4, true);
		}
		
		Applet.DrawBtnCommString(draw_x, draw_y + 280, 0, LanguageGlobal.STR_SRC_WORD[27], 17, 0, 0);
	}
	
	/**
	 * Scrollable rule sheet: line payout tables in two columns, the item line rules, tables for
	 * sevens and coins by count, then four text sections, all shifted by the drag.
	 */
	public void DrawRulePopup(int draw_x, int draw_y) {
		Applet.DrawWoodCommonPopup(draw_x, draw_y, 1140, 1, 2, 0);
		
		Applet.DrawTitleBandString(draw_x, draw_y - 1085, LanguageGlobal.STR_SRC_WORD[24] );
		
		int clip_x = draw_x + (-315);
		Graph.SetClip(clip_x, draw_y - 1030, clip_x + 630, 904, 0, 0);
		
		int string_x = draw_x + (-250);
		int string_y = draw_y - 990 + TouchScreen.mTouchArea[0].curDrag.y;
		int num_x = draw_x - 140;
		int width = 0;
		
		// coins per winning line
		DrawRulePopupTitleString(draw_x, string_y, "\ub2f9\ucca8 \ub77c\uc778\ub2f9 \ucf54\uc778\ud68d\ub4dd\uc218");
		
		string_y += 70;
		for(int i = 0; i < SLOT_ICON_ANIMAL_MAX; i++) {
			// Odd entries go in the right column, and the row advances after each pair.
			width = (i % 2 == 0) ? 0 : Graph.lcd_cw - 50;
			
			for(int j=0; j<3; j++) {
				Graph.DrawImageScale(img_icon[i], string_x + j * 30 + width,
						string_y, 0, 0, 0, 75, 75, 1, 1, 0, 0, null);
			}
			
			Applet.DrawNumberDotSplit(SlotMachineManage.slot_icon_chip_line[i], num_x + width,
					string_y, 0, 1, 65535, -3, Applet.imgNumber_Aura, 14, 100, 100, null, true);
			
			if(i % 2 == 1) string_y += 60;
		}
		
		string_y += 80;
		
		// items per winning line
		DrawRulePopupTitleString(draw_x, string_y, "\ub2f9\ucca8 \ub77c\uc778\ub2f9 \uc544\uc774\ud15c\ud68d\ub4dd\uc218");
		
		string_y += 90;
		for(int i=0; i<2; i++) {
			Graph.DrawImageScale(img_icon[SLOT_ICON_ITEM],
					string_x + 10 + i * 60,
					string_y,
					0, 0, 0, 75, 75,
					1, 1, 0, 0, null);
		}

		Graph.DrawImageScale(Applet.imgRewardItemPack, string_x + 280, string_y, 0, 4, 0, 100, 100,
				2, 1, 0, 0, null);
		Graph.DrawNum(Applet.imgNumber_Aura, string_x + 290, string_y, 0, 1, 0, 1, 0, true);

		string_y += 100;
		for(int i=0; i<3; i++) {
			Graph.DrawImageScale(img_icon[SLOT_ICON_ITEM],
					string_x + 10 + i * 60,
					string_y,
					0, 0, 0, 75, 75,
					1, 1, 0, 0, null);
		}

		Graph.DrawImageScale(Applet.imgRewardItemPack, string_x + 280, string_y, 0, 4, 0, 100, 100,
				2, 1, 0, 0, null);
		Graph.DrawNum(Applet.imgNumber_Aura, string_x + 290, string_y, 0, SlotMachineManage.slot_icon_chip_line[SLOT_ICON_ITEM], 0, 1, 0, true);
		
		
		string_y += 100;
		
		// coins by number of sevens
		DrawRulePopupTitleString(draw_x, string_y, "\uc138\ube10 \uac1c\uc218\uc5d0 \ub530\ub978 \ucf54\uc778\ud68d\ub4dd\uc218");
		
		string_y += 80;
		for(int i=0; i<9; i++) {
			width = (i % 2 == 0) ? 0 : Graph.lcd_cw - 50;
			
			Graph.DrawImageScale(img_icon[SLOT_ICON_7], string_x + 10 + width, string_y, 0, 0, 0, 75, 75, 1, 1, 0, 0, null);
			Graph.DrawImage(Applet.imgNumber_Money, string_x + 32 + width, string_y + 20, 11, 0, 0, 0, 1, 0, null);
			Graph.DrawNum(Applet.imgNumber_Money, string_x + 60 + width, string_y + 20, 0, i+1, 0, 1, 0, false);
			Applet.DrawNumberDotSplit(SlotMachineManage.slot_icon_chip_7[i], num_x - i * 3 + width, string_y + 10, 0, 1, 65535, -3, Applet.imgNumber_Aura, 14, 100, 100, null, true);
			
			if(i % 2 == 1) string_y += 100;
		}

		string_y += 100;
		
		// coins by number of coin icons
		DrawRulePopupTitleString(draw_x, string_y, "\ucf54\uc778 \uac1c\uc218\uc5d0 \ub530\ub978 \ucf54\uc778\ud68d\ub4dd\uc218");
		
		string_y += 90;
		for(int i=0; i<9; i++) {
			width = (i % 2 == 0) ? 0 : Graph.lcd_cw - 50;
			
			Graph.DrawImageScale(img_icon[SLOT_ICON_COIN], string_x + 10 + width, string_y, 0, 0, 0, 75, 75, 1, 1, 0, 0, null);
			Graph.DrawImage(Applet.imgNumber_Money, string_x + 32 + width, string_y + 15, 11, 0, 0, 0, 1, 0, null);
			Graph.DrawNum(Applet.imgNumber_Money, string_x + 60 + width, string_y + 15, 0, i+1, 0, 1, 0, false);
			// Coins use the same count table as sevens.
			Applet.DrawNumberDotSplit(SlotMachineManage.slot_icon_chip_7[i], num_x - i * 3 + width, string_y + 10, 0, 1, 65535, -3, Applet.imgNumber_Aura, 14, 100, 100, null, true );
			
			if(i % 2 == 1) string_y += 95;
		}

		string_y += 200;
		
		Graph.DrawImage(imgExplain, draw_x, string_y, 0, 0, 0, 1, 1, 0, null);
		
		int text_x = draw_x - 290;
		
		// Slot machine
		{
			string_y += 110;
			Applet.DrawOutlineString(text_x, string_y, 0, 1,
					0xff00ff00, 0xff000000, "\ucf54\uc778 \uc2ac\ub86f\uba38\uc2e0", 2, 4);
			
			Applet.tempString = "\uac8c\uc784\uc911 \ud68d\ub4dd\ud55c \ucf54\uc778\uc744 \uc0ac\uc6a9\ud574 \uc2ac\ub86f\uc744 \ub3cc\ub824\uc11c \ucf54\uc778\uc678 \ucd94\uac00\uc801\uc73c\ub85c \uac8c\uc784\uc544\uc774\ud15c\uc744 \ud68d\ub4dd\ud560\uc218 \uc788\uc2b5\ub2c8\ub2e4.";
			
			ClbTextData.BeginOutlineText(0xffffffff, 0xff000000, 1);
			ClbTextData.SetFont(3);
			ClbTextData.DrawMultiLineString(Applet.tempString, text_x, string_y + 50, 
					620, 3, 0, -1, -1, -1);
			ClbTextData.SetFont(3);
			ClbTextData.EndOutlineText();
		}
		
		string_y += 160;
		{	// Gift gauge

			Applet.DrawOutlineString(text_x,
					string_y, 0, 1, 0xff00ff00, 0xff000000, "\uc120\ubb3c\uac8c\uc774\uc9c0", 2, 4);
			
			Applet.tempString = "9\uac1c\uc758 \uc2ac\ub86f\uc911 '7'\uc2ac\ub86f\uc774 \ub098\uc62c\ub54c\ub9c8\ub2e4 \uac8c\uc774\uc9c0\uac00 \uc99d\uac00\ud569\ub2c8\ub2e4. \n\uac8c\uc774\uc9c0\ub97c \ubaa8\ub450 \ucc44\uc6b0\uba74 \ub79c\ub364\uc73c\ub85c \uc544\uc774\ud15c 1\uac1c\ub97c \ud68d\ub4dd\ud560\uc218 \uc788\uc2b5\ub2c8\ub2e4. \n'7'\uc2ac\ub86f\uc774 \ub9ce\uc744\uc218\ub85d \ub354\ub9ce\uc774 \uac8c\uc774\uc9c0\uac00 \uc99d\uac00\ud569\ub2c8\ub2e4";
			
			ClbTextData.BeginOutlineText(0xffffffff, 0xff000000, 1);
			ClbTextData.SetFont(3);
			ClbTextData.DrawMultiLineString(Applet.tempString, text_x, 
					string_y + 50, 620, 7, 0, -1, -1, -1);
			ClbTextData.SetFont(3);
			ClbTextData.EndOutlineText();
		}
		
		string_y += 260;
		{	// Mission

			Applet.DrawOutlineString(text_x,
					string_y, 0, 1, 0xff00ff00, 0xff000000, "\ubbf8\uc158", 2, 4);
			
			Applet.tempString = "5\ud310\ub9c8\ub2e4 \ubbf8\uc158\uc774 \ubc14\ub01d\ub2c8\ub2e4. \n\ubbf8\uc158\uc758 \ub0b4\uc6a9\uacfc \ub3d9\uc77c\ud55c \uadf8\ub9bc\uc744 \ub9de\ucd94\uba74 \ud574\ub2f9 \ubc30\uc728\ub9cc\ud07c \ucf54\uc778,\uc544\uc774\ud15c\ub4f1 \ud68d\ub4dd\ubb3c \uc218\ub7c9\uc774 \uc99d\uac00\ub429\ub2c8\ub2e4";
			
			ClbTextData.BeginOutlineText(0xffffffff, 0xff000000, 1);
			ClbTextData.SetFont(3);
			ClbTextData.DrawMultiLineString(Applet.tempString, text_x, 
					string_y + 50, 620, 4, 0, -1, -1, -1);
			ClbTextData.SetFont(3);
			ClbTextData.EndOutlineText();
		}
		
		string_y += 180;
		{	// Betting

			Applet.DrawOutlineString(text_x,
					string_y, 0, 1, 0xff00ff00, 0xff000000, "\ubc30\ud305", 2, 4);
			
			Applet.tempString = "8\ub77c\uc778 \ud480\ubc30\ud305\uc744 \ud558\uae30 \ub54c\ubb38\uc5d0 1\uc2a4\ud540\uc2dc\ub9c8\ub2e4 (8X\ubc30\ud305\ubc30\uc728)\ub9cc\ud07c \ucf54\uc778\uc744 \uc18c\ubaa8\ud569\ub2c8\ub2e4. \n\ud68d\ub4dd\ud55c \ucf54\uc778,\uc544\uc774\ud15c \uc218\ub7c9\uc740 \ubc30\ud305\ubc30\uc728\ub9cc\ud07c \ub354\ub9ce\uc774 \ud68d\ub4dd\ud560\uc218 \uc788\uc2b5\ub2c8\ub2e4. \n\ubc30\ud305\ubc30\uc728\uc744 \ub192\uc774\uae30 \uc704\ud574\uc11c\ub294 \uc77c\uc815\uc218 \uc774\uc0c1\uc758 \ubcf4\uc720 \ucf54\uc778\uc774 \uc788\uc5b4\uc57c\ud569\ub2c8\ub2e4";
			
			ClbTextData.BeginOutlineText(0xffffffff, 0xff000000, 1);
			ClbTextData.SetFont(3);
			ClbTextData.DrawMultiLineString(Applet.tempString, text_x, 
					string_y + 50, 620, 7, 0, -1, -1, -1);
			ClbTextData.SetFont(3);
			ClbTextData.EndOutlineText();
		}
		
		Graph.ResetClip();
		
		
		Applet.DrawBtnCommString(draw_x, draw_y - 60, 0, LanguageGlobal.STR_SRC_WORD[27], 17, 0, 0);
	}
	
	/**
	 * Title band 630 by 56 pixels, with a light line above and below.
	 */
	public void DrawRulePopupTitleString(int draw_x, int draw_y, String title) {
		Graph.SetColor( 0xff09102d );
		Graph.FillRect(draw_x, draw_y, 630, 56, 1, 1);
		
		Graph.DrawImage(Applet.imgLightLineHorz, draw_x, draw_y - 27, 0, 1, 0, 1, 1, 0, null);
		Graph.DrawImage(Applet.imgLightLineHorz, draw_x, draw_y + 25, 0, 1, 0, 1, 1, 0, null);
		
		Applet.DrawOutlineString(draw_x, draw_y + 2, 1, 1, 0xffffffff, 0xff000000, title, 2, 4);
	}
	
	/**
	 * The strip's height grows 20% per tick over the first four ticks of the 80, holds at 100%,
	 * and shrinks the same way over the last four.
	 */
	public void DrawErrorLine(int draw_x, int draw_y) {
		// The empty string Init sets is never shown.
		if(errorStr != null && errorStr.length() >= 2) {
			Applet.gPixelOp.kind = 0;
			
			int scale_h;
			// fade in, hold, fade out
			if(tick_errorLineView < 5) {
				PixelOp.set(Applet.gPixelOp, 1, tick_errorLineView * 50, 0xff000000);
				scale_h = tick_errorLineView * 20;
			} else if(tick_errorLineView <= 75) {
				scale_h = 100;
			} else {
				PixelOp.set(Applet.gPixelOp, 1, (80 - tick_errorLineView) * 50, 0xff000000);
				scale_h = (80 - tick_errorLineView) * 20;
			}
			
			Graph.DrawImageScale(Applet.img_display_line, draw_x, draw_y, 0, 0, 0, 100, scale_h, 1, 1, 0, 0, Applet.gPixelOp);
			
			if(Applet.gPixelOp.kind == 0) {
				Applet.DrawShadowString(draw_x, draw_y, 1, 1, 0xffffff00, 0, errorStr);
			}
		}
	}
	
	/**
	 * Shows str for 80 ticks, restarting any message already on screen.
	 */
	public void SetErrorLineString(String str) {
		errorStr = str;
		tick_errorLineView = 80;
	}
	
	/**
	 * Light strips on the left, right and top edges of the board. The pattern chosen after each
	 * win spawns moving light effects at gapTick intervals. Effects leaving one strip can reappear
	 * on the next, so the lights can travel round the board.
	 */
	public class BoardEffectControl {
		public static final int PATTERN_NONE						= 0;
		public static final int PATTERN_BLINK						= 1;
		public static final int PATTERN_ROT_IN						= 2;
		public static final int PATTERN_ROT_OUT						= 3;
		public static final int PATTERN_ROT_RIGHT					= 4;
		public static final int PATTERN_ROT_LEFT					= 5;
		public static final int PATTERN_RIGHT						= 6;
		public static final int PATTERN_LEFT						= 7;
		public static final int PATTERN_EXPAND						= 8;
		public static final int PATTERN_SHRINK						= 9;
		public static final int PATTERN_BLINK_LEFT					= 10;
		public static final int PATTERN_MAXNUM						= 11;
		
		public static final int LIGHT_KIND_GREEN					= 0;
		public static final int LIGHT_KIND_YELLOW					= 1;
		public static final int LIGHT_KIND_MAXNUM					= 2;

		public static final int PATTERN_SMALL_MAXNUM				= 6;
		
		public static final int BOARD_LEFT							= 0;
		public static final int BOARD_RIGHT							= 1;
		public static final int BOARD_TOP							= 2;
		public static final int BOARD_MAXNUM						= 3;
		
		
		public static final int MOVE_UP								= 0;
		public static final int MOVE_DOWN							= 1;

		public static final int MOVE_RIGHT							= 2;
		public static final int MOVE_LEFT							= 3;
		
		/**
		 * Number of pre-run steps for ROT_RIGHT and ROT_LEFT (plus 10 for the straight patterns);
		 * each strip still holds at most 20 effects.
		 */
		public static final int EFFECT_MAXNUM = 50;
		
		/**
		 * Effect size index into size_left, size_top and the arrow image frame.
		 */
		public static final int SIZE_LARGY		= 0;
		public static final int SIZE_MIDDLE		= 1;
		public static final int SIZE_SMALL		= 2;
		
		public int tick;
		public int runState;
		public int step;
		
		public int pattern;
		public int gapTick;
		public int maxTick;
		
		public int speed;
		public int strength;
		
		public int param;
		public int param2;
		public int param3;
		
		public int patternNext;
		public int runState_tick;
		public int step_tick;
		
		public int size;
		
		/**
		 * Effect extent per size on the side strips and on the top strip.
		 */
		public int[] size_left = {150, 100, 80, };
		public int[] size_top = {190, 150, 100, };
		
		public BoardEffGroup[] board;
		
		public BoardEffectControl() {
			board = new BoardEffGroup[BOARD_MAXNUM];
			
			for(int i=0; i<BOARD_MAXNUM; i++) {
				board[i] = new BoardEffGroup(i);
			}
		}
		
		public void SetPosition(int leftPos_x, int leftPos_y, int leftRange_x, int leftRange_y, 
				int rightPos_x, int rightPos_y, int rightRange_x, int rightRange_y, 
				int topPos_x, int topPos_y, int topRange_x, int topRange_y) {
			board[BOARD_LEFT].SetPosition(leftPos_x, leftPos_y, leftRange_x, leftRange_y);
			board[BOARD_RIGHT].SetPosition(rightPos_x, rightPos_y, rightRange_x, rightRange_y);
			board[BOARD_TOP].SetPosition(topPos_x, topPos_y, topRange_x, topRange_y);
		}
		
		/**
		 * Resets all strips to the given light colour and clears the pattern.
		 */
		public void init(int lightKind) {
			for(int i=0; i<BOARD_MAXNUM; i++) {
				board[i].init( lightKind );
			}
			
			SetPattern(PATTERN_NONE, -1, 0, 0, 0);
		}
		
		/**
		 * Plays soundId unless it is negative, then switches pattern.
		 */
		public void SetPattern(int nextPattern, int soundId, int nextParam, int nextParam2, int nextParam3) {
			if(soundId >= 0) {
				Sound.SetEf(soundId);
			}
			
			ChangePattern(nextPattern, nextParam, nextParam2, nextParam3);
		}
		
		public void ChangeEffRunStateAll(int state) {
			for(int i=0; i<BOARD_MAXNUM; i++) {
				board[i].ChangeStateAll( state );
			}
		}
		
		public void ChangeRunState(int nextRunState) {
			runState = nextRunState;
			runState_tick = 0;
		}
		
		/**
		 * Restarts the pattern with a random size: middle half the time, otherwise large 60% and
		 * small 40%. It then sets pattern-specific speed and spacing, and for moving patterns runs
		 * a silent pre-run so the strips start full. Any other pattern, PATTERN_NONE included,
		 * fades out the current effects.
		 */
		public void ChangePattern(int nextPattern, int nextParam, int nextParam2, int nextParam3) {
			ChangeRunState(1);
			
			pattern = nextPattern;
			param = nextParam;
			param2 = nextParam2;
			param3 = nextParam3;

			maxTick = 120;
			tick = 0;
			step = 0;
			step_tick = 0;
			
			size = SIZE_MIDDLE;
			if(ClbUtil.Rand(100) < 50) {
				if(ClbUtil.Rand(100) < 60) size = SIZE_LARGY;
				else size = SIZE_SMALL;
			}
			
			switch(pattern) {
			case PATTERN_BLINK:
				// Blink period is 6 plus an even amount.
				gapTick = 6 + ClbUtil.Rand(4) * 2;
				break;
				
			case PATTERN_ROT_IN:
			case PATTERN_ROT_OUT:
			case PATTERN_ROT_RIGHT:
			case PATTERN_ROT_LEFT:
				int rndValue = ClbUtil.Rand(4);
				
				speed = 4 + rndValue;
				
				gapTick = 8 - (rndValue >> 1);
				
				if(pattern == PATTERN_ROT_RIGHT || pattern == PATTERN_ROT_LEFT) {
					
					// Side-only rotations use 1.5 times the spacing, turning 8 into 12 and 7 into
					// 10, so the top strip interval gapTick - size * 3 is at least 4.
					gapTick = gapTick * 3 / 2;
					// pre-run so the board is already filled
					for(int i=0; i<EFFECT_MAXNUM; i++) {
						Update_AddEffect(pattern, i, gapTick);
						Update_Effect();
					}
				}
				
				break;
				
			case PATTERN_RIGHT:
			case PATTERN_LEFT:
			case PATTERN_EXPAND:
			case PATTERN_SHRINK:
				rndValue = ClbUtil.Rand(8);
				
				if(size == SIZE_MIDDLE) {
					speed = 16 + rndValue;
					gapTick = 14 - (rndValue >> 1);
				} else if(size == SIZE_LARGY) {
					speed = 16 + rndValue;
					gapTick = 12 - (rndValue >> 1);
				} else {
					speed = 16 + rndValue;
					gapTick = 10 - (rndValue >> 1);
				}
				
				// Sixty pre-run steps fill the strips before the first frame.
				for(int i=0; i<(EFFECT_MAXNUM + 10); i++) {
					Update_AddEffect(pattern, i, gapTick);
					Update_Effect();
				}
				break;
				
			case PATTERN_BLINK_LEFT:
				gapTick = 9 + ClbUtil.Rand(4) * 3;
				break;
				
			default:
				// fade out the remaining effects
				ChangeEffRunStateAll( 2 );
				break;
			}
		}
		
		/**
		 * Queues a pattern that Update switches to once runState_tick passes 5.
		 */
		public void PushPatternState(int nextPattern) {
			patternNext = nextPattern;
			ChangeRunState(2);
		}
		
		/**
		 * Spawns effects for tick. Most patterns spawn on the last tick of each gapTick period, so
		 * gapTick 8 spawns at ticks 7, 15 and 23. Blink patterns spawn nothing and only set
		 * param3, the phase Paint uses: for BLINK with gapTick 8 it is 0 for ticks 0 to 3 and 1
		 * for 4 to 7.
		 */
		public void Update_AddEffect(int pattern, int tick, int gapTick) {
			switch(pattern) {
			case PATTERN_BLINK:
				param3 = (tick%gapTick) / (gapTick/2);	// blink 2
				break;
				
			case PATTERN_ROT_IN:
				if(tick % gapTick == gapTick - 1) {
					board[0].AddEffect(-board[0].range_x, 0, size, MOVE_RIGHT, speed, strength, pattern, 0, 0);
					board[1].AddEffect( board[1].range_x, 0, size, MOVE_LEFT, speed, strength, pattern, 0, 0);
					board[2].AddEffect(0, -board[2].range_y, size, MOVE_DOWN, speed * 3 / 2, strength, pattern, 0, 0);
				}
				break;
				
			case PATTERN_ROT_OUT:
				if(tick % gapTick == gapTick - 1) {
					board[0].AddEffect( board[0].range_x, 0, size, MOVE_LEFT, speed, strength, pattern, 0, 0);
					board[1].AddEffect(-board[1].range_x, 0, size, MOVE_RIGHT, speed, strength, pattern, 0, 0);
					board[2].AddEffect(0,  board[2].range_y, size, MOVE_UP, speed * 3 / 2, strength, pattern, 0, 0);
				}
				break;
				
			case PATTERN_ROT_RIGHT:
				if(tick % gapTick == gapTick - 1) {
					board[0].AddEffect(-board[0].range_x, 0, size, MOVE_RIGHT, speed, strength, pattern, 0, 0);
				}

				// Each size step cuts the top strip interval by 3 ticks, so 12 becomes 6 for the
				// small size.
				if(tick % (gapTick - size * 3) == gapTick - size * 3 - 1) {
					board[2].AddEffect(-(board[2].range_x >> 1) - (size_top[size] >> 1), 0, size, MOVE_RIGHT, speed * 2, strength, pattern, 0, 0);
				}
				break;
				
			case PATTERN_ROT_LEFT:
				if(tick % gapTick == gapTick - 1) {
					// Places the effect on board 1 using board 0's width; Init gives both side
					// strips the same size.
					board[1].AddEffect(board[0].range_x, 0, size, MOVE_LEFT, speed, strength, pattern, 0, 0);
				}
				
				if(tick % (gapTick - size * 3) == gapTick - size * 3 - 1) {
					board[2].AddEffect( (board[2].range_x >> 1) + (size_top[size] >> 1), 0, size, MOVE_LEFT, speed * 2, strength, pattern, 0, 0);
				}
				break;
				
			case PATTERN_RIGHT:
				if(tick % gapTick == gapTick - 1) {
					// Effect positions are relative to the strip centre, so this starts just past
					// the strip's lower end.
					board[0].AddEffect(0, (board[0].range_y >> 1) + (size_left[size] >> 1), size, MOVE_UP, speed, strength, pattern, 0, 0);
				}
				break;
				
			case PATTERN_LEFT:
				if(tick % gapTick == gapTick - 1) {
					board[1].AddEffect(0, (board[0].range_y >> 1) + (size_left[size] >> 1), size, MOVE_UP, speed, strength, pattern, 0, 0);
				}
				break;
				
			case PATTERN_EXPAND:
				if(tick % gapTick == gapTick - 1) {
					board[2].AddEffect( (size_top[size] >> 2), 0, size, MOVE_RIGHT, speed, strength, pattern, 0, 0);
					board[2].AddEffect(-(size_top[size] >> 2), 0, size, MOVE_LEFT, speed, strength, pattern, 0, 0);
				}
				break;
				
			case PATTERN_SHRINK:
				if(tick % gapTick == gapTick - 1) {
					board[0].AddEffect(0, (board[0].range_y >> 1) + (size_left[size] >> 1), size, MOVE_UP, speed, strength, pattern, 0, 0);
					board[1].AddEffect(0, (board[0].range_y >> 1) + (size_left[size] >> 1), size, MOVE_UP, speed, strength, pattern, 0, 0);
				}
				break;
				
			case PATTERN_BLINK_LEFT:
				param3 = (tick%gapTick) / (gapTick/3);	// blink 3
				break;
			}
		}
		
		/**
		 * Moves every effect one step, then retires it or hands it on. State 1 fades in until its
		 * tick passes 5, then becomes 0; state 2 is removed once its tick passes 5; state 3 is
		 * removed at once. Top effects leaving sideways drop down a side strip in the straight
		 * patterns, side effects rising off a strip cross the top, and ROT_RIGHT and ROT_LEFT
		 * carry effects across to the other side.
		 */
		public void Update_Effect() {
			for(int i=0; i<BOARD_MAXNUM; i++) {
				board[i].Update();
				
				for(int j=0; j<board[i].effectCnt; j++) {
					BoardEffect slotEff = board[i].effect[j];
					
					if(slotEff.state == 1) {
						if(slotEff.tick > 5) {
							slotEff.state = 0;
						}
					} else {
						if(slotEff.state == 3
								|| (slotEff.state == 2 && slotEff.tick > 5) ) {
							// Deleting moves the last effect into slot j, so j is stepped back to
							// process it in this pass.
							board[i].DeleteEffect(j);
							j--;
							continue;
						}
					}
					
					if(slotEff.dir == MOVE_LEFT) {
						slotEff.pos_x -= slotEff.speed;
					} else if(slotEff.dir == MOVE_RIGHT) {
						slotEff.pos_x += slotEff.speed;
					} else if(slotEff.dir == MOVE_UP) {
						slotEff.pos_y -= slotEff.speed;
					} else {
						slotEff.pos_y += slotEff.speed;
					}
					
					// 보드 바깥범위를 벗어난다.
					if(i == BOARD_TOP) {
						if(slotEff.dir == MOVE_LEFT) {
							if(slotEff.pattern == PATTERN_SHRINK) {
								// A SHRINK effect on the top strip fades as it nears the centre
								// instead of travelling to the edge.
								if( slotEff.pos_x < size_top[slotEff.kind] && slotEff.state < 2) {
									slotEff.ChangeState(2);
								}
							} else if(slotEff.pos_x < -(board[i].range_x >> 1) - (size_top[slotEff.kind] >> 1)) {
								
								// Only the straight patterns (RIGHT and above) hand top effects
								// down a side strip.
								if(slotEff.pattern >= PATTERN_RIGHT) {
									board[0].AddEffect(0, -(board[0].range_y>>1) - (size_left[slotEff.kind] >> 1), slotEff.kind, MOVE_DOWN, slotEff.speed, slotEff.strength,
											slotEff.pattern, slotEff.param, slotEff.param2);
								}
								board[i].DeleteEffect(j);
								j--;
							}
						} else if(slotEff.dir == MOVE_RIGHT) {
							if(slotEff.pattern == PATTERN_SHRINK) {
								if(slotEff.pos_x > -size_top[slotEff.kind] && slotEff.state < 2) {
									slotEff.ChangeState(2);
								}
							} else if(slotEff.pos_x > (board[i].range_x >> 1) + (size_top[slotEff.kind] >> 1)) {
								
								if(slotEff.pattern >= PATTERN_RIGHT) {
									board[1].AddEffect(0, -(board[1].range_y>>1) - (size_left[slotEff.kind] >> 1), slotEff.kind, MOVE_DOWN, slotEff.speed, slotEff.strength,
											slotEff.pattern, slotEff.param, slotEff.param2);
								}
								board[i].DeleteEffect(j);
								j--;
							}
						} else if(slotEff.dir == MOVE_UP) {
							if(slotEff.pos_y < -board[i].range_y) {
								board[i].DeleteEffect(j);
								j--;
							}
						} else if(slotEff.dir == MOVE_DOWN) {
							if(slotEff.pos_y > board[i].range_y) {
								board[i].DeleteEffect(j);
								j--;
							}
						}
					} else {
						if(slotEff.dir == MOVE_UP) {
							if(slotEff.pos_y < -(board[i].range_y >> 1) - (size_left[slotEff.kind] >> 1)) {
								if(i == BOARD_LEFT) {
									board[BOARD_TOP].AddEffect(-(board[BOARD_TOP].range_x >> 1) - (size_top[slotEff.kind] >> 1), 0, slotEff.kind, 
											MOVE_RIGHT, slotEff.speed, slotEff.strength, slotEff.pattern, slotEff.param, slotEff.param2);
								} else {
									board[BOARD_TOP].AddEffect((board[BOARD_TOP].range_x >> 1) + (size_top[slotEff.kind] >> 1), 0, slotEff.kind, 
											MOVE_LEFT, slotEff.speed, slotEff.strength, slotEff.pattern, slotEff.param, slotEff.param2);
								}
								
								board[i].DeleteEffect(j);
								j--;
							}
						} else if(slotEff.dir == MOVE_DOWN) {
							if(slotEff.pos_y > (board[i].range_y >> 1) + (size_left[slotEff.kind] >> 1)) {
								board[i].DeleteEffect(j);
								j--;
							}
						} else if(slotEff.dir == MOVE_RIGHT) {
							if(slotEff.pos_x > (board[i].range_x >> 1)) {
								// This tests the strip's current pattern, not the effect's, so a
								// carry-over happens only while that rotation is still active.
								if(i == BOARD_LEFT && pattern == PATTERN_ROT_RIGHT) {
									board[BOARD_RIGHT].AddEffect(-board[BOARD_RIGHT].range_x, 0, slotEff.kind, slotEff.dir, slotEff.speed, slotEff.strength,
											slotEff.pattern, slotEff.param, slotEff.param2);
								}
								board[i].DeleteEffect(j);
								j--;
							}
						} else if(slotEff.dir == MOVE_LEFT) {
							if(slotEff.pos_x < -board[i].range_x) {
								if(i == BOARD_RIGHT && pattern == PATTERN_ROT_LEFT) {
									board[BOARD_LEFT].AddEffect(board[BOARD_LEFT].range_x, 0, slotEff.kind, slotEff.dir, slotEff.speed, slotEff.strength,
											slotEff.pattern, slotEff.param, slotEff.param2);
								}
								
								board[i].DeleteEffect(j);
								j--;
							}
						}
					}
				}
			}
		}
		
		/**
		 * One frame: spawn, move, advance the ticks, then check runState_tick for the runState
		 * transitions, where a queued pattern keeps the current params.
		 */
		public int Update() {
			Update_AddEffect(pattern, tick, gapTick);
			Update_Effect();
			
			tick++;
			step_tick++;
			
			if(runState == 1) {
				if(runState_tick > 5) {
					runState = 0;
				}
			} else if(runState == 2) {
				if(runState_tick > 5) {
					ChangePattern(patternNext, param, param2, param3);
				}
			}
			
			return 0;
		}
		
		/**
		 * Draws the strip backgrounds, then the pattern: BLINK alternates the two side strips,
		 * BLINK_LEFT cycles all three, and other patterns draw each effect clipped to its strip.
		 * With no pattern the strips pulse on a 60-frame cycle.
		 */
		public void Paint(int draw_x, int draw_y) {
			// board draw.
			for(int i=0; i<BOARD_MAXNUM; i++) {
				if(i == BOARD_TOP) {
					if(pattern == PATTERN_NONE) {
						PixelOp.set(Applet.gPixelOp, 4, cons.ABS(30 - Applet.tick%60), 0xff00ffff);
						Graph.FillRect_Ex(
								board[i].pos_x + draw_x,
								board[i].pos_y + draw_y,
								board[i].range_x,
								board[i].range_y,
								1, 1, 0, Applet.gPixelOp);
					}
					
				} else {
					// left, right
					Applet.gPixelOp.kind = 0;
					
					if(pattern == PATTERN_NONE) {
						PixelOp.set(Applet.gPixelOp, 4, cons.ABS(30 - Applet.tick%60) << 1, 0xff00ffff);
					}
					
					Graph.DrawImage(Applet.slotManager.img_lightBoard,
							board[i].pos_x + draw_x,
							board[i].pos_y + draw_y,
							0,
							board[i].lightKind == LIGHT_KIND_GREEN
							? 0 : 2 , 0, 1, 1, 0, Applet.gPixelOp);
				}
			}
			
			//----------------------------------------------------
			//
			// Effect Area
			//
			//----------------------------------------------------
			
			if(pattern == PATTERN_BLINK) {
				int alpha_step = 60;
				
				// The alpha count rises and falls once per gapTick; with gapTick 10 it runs 5 to
				// 10 and back, scaled by ALPHA_MAX / 9.
				if(gapTick > 2) {
					alpha_step = Graph.ALPHA_MAX / (gapTick * 9 / 10);
				}
				
				for(int i=0; i< 2; i++) {
					// The second strip is offset by half a period, so the two sides alternate.
					int boardResultId = (param3 + i)%2;
					int value = this.tick + gapTick / 2 * boardResultId;
					int alpha = gapTick - cons.ABS(gapTick / 2 - value % gapTick);
					
					PixelOp.set(Applet.gPixelOp, 1, alpha * alpha_step, 0xff000000);
					
					Graph.DrawImage(Applet.slotManager.img_lightArrowVirt[board[boardResultId].lightKind],
							board[boardResultId].pos_x + draw_x,
							board[boardResultId].pos_y + draw_y,
							0,
							4,
							0,
							1, 1, 0, Applet.gPixelOp);
					
				}
			} else if(pattern == PATTERN_BLINK_LEFT) {
				for(int i=0; i< 3; i++) {
					int boardResultId = (param3 + i)%3;
					int value = this.tick + gapTick / 3 * boardResultId;
					// A triangle wave with period gapTick / 2 that peaks at gapTick / 4; each
					// strip is shifted by a third of gapTick.
					value = (gapTick / 4 - cons.ABS((gapTick / 4 - value % (gapTick / 2))));
					value *= Graph.ALPHA_MAX / (gapTick / 4);
					
					if(boardResultId == 2) {
						PixelOp.set(Applet.gPixelOp, 4, value / 2, 0xff00ffff);
						Graph.FillRect_Ex(
								board[boardResultId].pos_x + draw_x,
								board[boardResultId].pos_y + draw_y,
								board[boardResultId].range_x,
								board[boardResultId].range_y,
								1, 1, 0, Applet.gPixelOp);
						
					} else {
						PixelOp.set(Applet.gPixelOp, 1, value, 0xff000000);
						
						Graph.DrawImage(Applet.slotManager.img_lightArrowVirt[board[boardResultId].lightKind],
								board[boardResultId].pos_x + draw_x,
								board[boardResultId].pos_y + draw_y,
								0,
								4,
								0,
								1, 1, 0, Applet.gPixelOp);
						
					}
					
				}
			} else {
				for(int j=0; j<BOARD_MAXNUM; j++) {
					Graph.SetClip(
							board[j].pos_x + draw_x,
							board[j].pos_y + draw_y,
							board[j].range_x,
							board[j].range_y,
							1,
							1
					);
					
					for(int i=0; i<board[j].effectCnt; i++) {
						BoardEffect slotEff = board[j].effect[i];
						
						if(j == BOARD_TOP) {
							// On the top strip, vertically moving effects are full-width bars, and
							// sideways ones draw the arrow image, flipped for leftward movement.
							if(slotEff.dir != MOVE_LEFT && slotEff.dir != MOVE_RIGHT) {
								if(slotEff.state == 1) {
									PixelOp.set(Applet.gPixelOp, 4, slotEff.tick * 20, 0xff00ffff);
								} else if(slotEff.state == 2) {
									PixelOp.set(Applet.gPixelOp, 1, (5 - slotEff.tick) * 20, 0xff000000);
								} else {
									PixelOp.set(Applet.gPixelOp, 4, 100, 0xff00ffff);
								}
								
								Graph.FillRect_Ex(
										board[j].pos_x + slotEff.pos_x + draw_x,
										board[j].pos_y + slotEff.pos_y + draw_y,
										board[j].range_x,
										size_left[slotEff.kind] / 2,
										1, 1, 0, Applet.gPixelOp);
								
							} else {
								Applet.gPixelOp.kind = 0;
								if(slotEff.state == 1) {
									PixelOp.set(Applet.gPixelOp, 4, slotEff.tick * 10, 0xff00ffff);
								} else if(slotEff.state == 2) {
									PixelOp.set(Applet.gPixelOp, 1, (5 - slotEff.tick) * 10, 0xff000000);
								} else {
									PixelOp.set(Applet.gPixelOp, 4, 50, 0xff00ffff);
								}
								
								Graph.DrawImage(Applet.slotManager.img_lightArrowRight,
										board[j].pos_x + slotEff.pos_x + draw_x,
										board[j].pos_y + slotEff.pos_y + draw_y,
										0,
										slotEff.kind,
										0,
										1, 1, slotEff.dir == MOVE_RIGHT ? 0 : 1, Applet.gPixelOp);
							}
						} else {
							// Blink patterns have no moving effects to draw on the sides.
							switch(pattern) {
							case PATTERN_ROT_IN:
							case PATTERN_ROT_OUT:
							case PATTERN_ROT_RIGHT:
							case PATTERN_ROT_LEFT:
								if(slotEff.state == 1) {
									PixelOp.set(Applet.gPixelOp, 2, slotEff.tick * 25,
											board[j].lightKind == LIGHT_KIND_YELLOW ? 0xffffcc00 : 0xff00ffff);
								} else if(slotEff.state == 2) {
									PixelOp.set(Applet.gPixelOp, 2, (5 - slotEff.tick) * 25,
											board[j].lightKind == LIGHT_KIND_YELLOW ? 0xffffcc00 : 0xff00ffff);
								} else {
									PixelOp.set(Applet.gPixelOp, 2, 25 * 5,
											board[j].lightKind == LIGHT_KIND_YELLOW ? 0xffffcc00 : 0xff00ffff);
								}
								
								
								// Rotation patterns draw bars a quarter of the side effect size
								// wide, tinted by the strip colour.
								int sizeScale = size_left[slotEff.kind] / 4;
								
								Graph.FillRect_Ex(
										board[j].pos_x + slotEff.pos_x + draw_x,
										board[j].pos_y + slotEff.pos_y + draw_y,
										sizeScale,
										board[j].range_y - 2,
										1, 1, 0, Applet.gPixelOp);
								break;
								
							case PATTERN_BLINK_LEFT:
							case PATTERN_BLINK:
								break;
								
							default:
								Applet.gPixelOp.kind = 0;
								if(slotEff.state == 1) {
									PixelOp.set(Applet.gPixelOp, 1, slotEff.tick * 50, 0xff000000);
								} else if(slotEff.state == 2) {
									PixelOp.set(Applet.gPixelOp, 1, (5 - slotEff.tick) * 50, 0xff000000);
								}
								
								Graph.DrawImage(Applet.slotManager.img_lightArrowVirt[board[j].lightKind],
										board[j].pos_x + slotEff.pos_x + draw_x,
										board[j].pos_y + slotEff.pos_y + draw_y,
										0,
										slotEff.kind,
										0,
										1, 1, slotEff.dir == MOVE_DOWN ? 0 : 2, Applet.gPixelOp);
								break;
							}
						}
					}
					
					Graph.ResetClip();
				}
			}
		}
	}
	
	/**
	 * One strip: its position, size, colour and up to 20 live effects in effect[0..effectCnt).
	 */
	public class BoardEffGroup {
		public static final int EFFECT_MAXNUM = 20;
		
		public int boardKind;
		public int effectCnt;
		public int lightKind;
		
		public int pos_x;
		public int pos_y;
		
		public int range_x;
		public int range_y;
		
		public int param;
		public int param2;
		
		public BoardEffect[] effect;
		
		public BoardEffGroup(int id) { 
			boardKind = id;
			
			effect = new BoardEffect[EFFECT_MAXNUM];
			for(int i=0; i<EFFECT_MAXNUM; i++) {
				effect[i] = new BoardEffect();
			}
		}
		
		public void init(int kind) {
			lightKind = kind;
			effectCnt = 0;
			param = 0;
		}
		
		public void SetPosition(int spx, int spy, int sex, int sey) {
			pos_x = spx;
			pos_y = spy;
			range_x = sex;
			range_y = sey;
		}
		
		public void ChangeStateAll(int state) {
			for(int i=0; i<effectCnt; i++) {
				if(effect[i].state == 1 ||
						effect[i].state == 0) {
						effect[i].ChangeState(state);
				}
			}
		}
		
		/**
		 * Silently drops the effect when the strip already holds 20.
		 */
		public void AddEffect(int pos_x, int pos_y, int kind, int dir, int speed, int strength, int pattern, int param, int param2) {
			if(effectCnt >= EFFECT_MAXNUM) return;
			effect[effectCnt++].Set(pos_x, pos_y, kind, dir, speed, strength, pattern, param, param2);
		}
		
		// the last effect is moved into the freed slot
		public void DeleteEffect(int idx) {
			// Ignores out-of-range indices; the order of the remaining effects is not kept.
			if(idx < 0 || idx >= effectCnt) return;
			effect[idx].Copy( effect[--effectCnt] );
		}

		/**
		 * Ages every live effect by one tick.
		 */
		public void Update() {
			for(int i=0; i<effectCnt; i++) {
				effect[i].tick++;
			}
		}
	}
	
	/**
	 * A moving light on a strip. State 1 fades in, 0 is steady, 2 fades out, and 3 is removed at
	 * the next update; tick counts from the last state change.
	 */
	public class BoardEffect {
		public int pos_x;
		public int pos_y;
		public int kind;
		public int dir;
		public int speed;
		public int strength;
		public int state;
		public int tick;
		
		public int pattern;
		public int param;
		public int param2;
		
		public void init() {
			pos_x = -100;
			pos_y = -100;
		}
		
		public void Set(int posx, int posy, int kind, int dir, int speed, int strength, int pattern, int param, int param2) {
			pos_x = posx;
			pos_y = posy;
			this.kind = kind;
			this.dir = dir;
			this.speed = speed;
			this.strength = strength;
			this.pattern = pattern;
			this.param = param;
			this.param2 = param2;
			
			ChangeState( 1 );
		}
		
		public void ChangeState(int nextState) {
			state = nextState;
			tick = 0;
		}
		
		/**
		 * Copies every field; DeleteEffect uses it to fill a freed slot.
		 */
		public void Copy(BoardEffect obj) {
			pos_x = obj.pos_x;
			pos_y = obj.pos_y;
			kind = obj.kind;
			dir = obj.dir;
			speed = obj.speed;
			strength = obj.strength;
			state = obj.state;
			tick = obj.tick;
			pattern = obj.pattern;
			param = obj.param;
			param2 = obj.param2;
		}
	}
	
	public class Slots {
		/**
		 * Icon id the reel stopped on, set when it snaps.
		 */
		public byte slot;
		public byte sprite;
		/**
		 * Scroll position in pixels along the strip. It grows without wrapping and is reduced
		 * modulo the strip length when read.
		 */
		public long slotLength;
		/**
		 * Temporary picture shift: negative during the start pull and 40 at the stop, then halved
		 * back to 0.
		 */
		public int offset;
		public short slotParam;
		/**
		 * -10 while waiting to start, positive while spinning (counting down), -100 once stopped.
		 */
		public short slotRunTime;
		public byte state;
		public int state_tick;
		public int sprite_tick;
		
		/**
		 * Waiting state, no shift, normal look and first frame.
		 */
		public void Init() {
			offset = 0;
			this.slotRunTime = -10;
			
			ChangeState(SLOT_STATE_NORMAL);
			ChangeSprite(0);
		}
		
		/**
		 * Sets the state along with its countdown; an unknown state falls back to NORMAL.
		 */
		public void ChangeState(int nextState) {
			
			state = (byte)nextState;
			
			switch(state) {
			case SLOT_STATE_NORMAL:
				state_tick = 0;
				break;
				
			case SLOT_STATE_SHINE:
				state_tick = 20;
				break;
				
			case SLOT_STATE_EXPAND:
				state_tick = 10;
				break;
				
			case SLOT_STATE_SHRINK:
				state_tick = 10;
				break;
				
			case SLOT_STATE_BOMB:
				state_tick = 20;
				break;
				
			case SLOT_STATE_ROTATE:
				state_tick = 30;
				break;
				
			default:
				state = SLOT_STATE_NORMAL;
				state_tick = 0;
				break;
			}
		}
		
		/**
		 * Sets the state and countdown directly, without the per-state defaults or the fallback.
		 */
		public void ChangeState(int nextState, int tick) {
			state = (byte)nextState;
			state_tick = tick;
		}

		public void ChangeSprite(int nextSprite) {
			sprite = (byte)nextSprite;
			sprite_tick = 0;
		}
		
		/**
		 * Counts the state down and returns to NORMAL at 0; sprite_tick advances on every call.
		 */
		public void Update() {
			if(state_tick > 0) {
				if(--state_tick <= 0) {
					ChangeState(SLOT_STATE_NORMAL);
				}
			}
			
			sprite_tick++;
		}
		
		/**
		 * Draws an icon at the given point in the current state's look; state_tick counts down, so
		 * the ramps below read backwards.
		 */
		public void Draw(int slot, int draw_x, int draw_y, myImage img_slot) {
			switch(state) {
			case SLOT_STATE_NORMAL:
				DrawSlot(slot, draw_x, draw_y, 100, 0, img_slot, null);
				break;
				
			case SLOT_STATE_SHINE:
				// Shine brightness climbs from 0 to 250 over the first 10 ticks and falls back
				// over the last 10.
				if(state_tick < 10) {
					PixelOp.set(Applet.gPixelOp, 4, state_tick * 25, 0xffffffff);
				} else {
					PixelOp.set(Applet.gPixelOp, 4, (20 - state_tick) * 25, 0xffffffff);
				}
				DrawSlot(slot, draw_x, draw_y,
						100,
						0,
						img_slot,
						Applet.gPixelOp);
				break;
				
			case SLOT_STATE_EXPAND:
				// Grows to 120% by state_tick 5 and returns to 100% at 0; SHRINK mirrors this down
				// to 80%.
				DrawSlot(slot, draw_x, draw_y,
						state_tick < 5 ? 100 + state_tick * 4
								: state_tick < 10 ? 100 + (10-state_tick) * 4 
										: 100,
								0,
								img_slot, null);
				break;
								
			case SLOT_STATE_SHRINK:
				DrawSlot(slot, draw_x, draw_y,
						state_tick < 5 ? 100 - state_tick * 4
								: state_tick < 10 ? 100 - (10-state_tick) * 4 
										: 100,
								0,
								img_slot, null);
				break;
				
			// The icon plus a copy that grows toward 176% while its alpha value falls with
			// state_tick.
			case SLOT_STATE_BOMB:
				DrawSlot(slot, draw_x, draw_y, 100, 0, img_slot, null);
				if(state_tick < 20) {
					PixelOp.set(Applet.gPixelOp, 1, state_tick * 15, 0xff000000);
					DrawSlot(slot, draw_x, draw_y, 100 + (20 - state_tick) * 4, 0, img_slot, Applet.gPixelOp);
				}
				break;

			case SLOT_STATE_ROTATE:
				// Wobbles between -12 and 12 degrees on a 12-tick cycle.
				int value = cons.ABS(6 - state_tick%12) - 3;
				
				DrawSlot(slot, draw_x, draw_y, 100, (value * 4) % 360, img_slot, null);
				break;
				
			default:
				break;
            }
		}
		
		/**
		 * Icons below 7 have one frame. The rest show frame 0 until ChangeSprite(1), then switch
		 * between frames 0 and 1 every 10 ticks.
		 */
		public void DrawSlot(int kind, int draw_x, int draw_y, int scale, int direction, myImage img_slot, PixelOp pixelOp) {
			if(kind < 7) {
				// animals
				Graph.DrawImageRotateZoom(img_slot,
						draw_x,
						draw_y,
						0,
						0,
						0,
						scale, scale, 1, 1, direction, 0, 0, pixelOp);
			} else {
				if(sprite == 0) {
					Graph.DrawImageRotateZoom(img_slot,
							draw_x,
							draw_y,
							0,
							0,
							0,
							scale, scale, 1, 1, direction, 0, 0, pixelOp);
				} else {
					Graph.DrawImageRotateZoom(img_slot,
							draw_x,
							draw_y,
							0,
							(sprite_tick%20 / 10),
							0,
							scale, scale, 1, 1, direction, 0, 0, pixelOp);
					
				}
			}
		}
	}
}
