/*
 * Tracks achievements of nine kinds, each with three steps. The steps completed per kind are
 * stored packed in worksStep. The threshold for the next step of kind k at step s is
 * workSuccessCount[k*3+s], and its reward is the triple compensationWorks[(k*3+s)*3 .. +2].
 * UpdateResult(int) checks one kind against live game counters and, when the threshold is met,
 * advances one step, grants the reward as a gift, saves, and posts notices. UpdateResult() only
 * refreshes the displayed counters in workCurCnt, which UpdateString then turns into text. init
 * loads the saved data first, then runs the refresh and the string build in that order.
 */
package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.game.LanguageGlobal;
import com.ellator.game.gostdet.lib.ClbRms;
import com.ellator.game.gostdet.lib.ClbUtil;

public class GameWorks
{
	public static final int WORKS_KIND_VICTORY			= 0;
	public static final int WORKS_KIND_STAGE			= 1;
	public static final int WORKS_KIND_COSTUME			= 2;
	public static final int WORKS_KIND_DAY_QUEST		= 3;
	public static final int WORKS_KIND_STEP_QUEST		= 4;
	public static final int WORKS_KIND_DATE_CLEAR		= 5;
	public static final int WORKS_KIND_INCIDENT_CLEAR	= 6;
	public static final int WORKS_KIND_ITEM_USE			= 7;
	public static final int WORKS_KIND_AD				= 8;
	public static final int WORKS_KIND_MAXNUM			= 9;

	public static final int CHK_STEP_MAXNUM	= 3;

	/**
	 * 9 kinds times 3 steps gives 27 achievements in total.
	 */
	public static final int WORKS_TOTAL_MAXNUM		= (WORKS_KIND_MAXNUM * CHK_STEP_MAXNUM);

	/**
	 * Rewards as triples of (present id, count, present kind), one triple per step, giving 27
	 * triples and 81 entries in all. The triple for kind k and step s starts at (k*3+s)*3.
	 */
	public static short[] compensationWorks =
	{
		//WORKS_KIND_VICTORY
		4, 0, 1,
		4, 0, 2,
		4, 0, 3,

		//WORKS_KIND_STAGE
		4, 0, 1,
		4, 0, 2,
		4, 0, 3,

		//WORKS_KIND_COSTUME
		4, 0, 1,
		4, 0, 2,
		4, 0, 3,

		//WORKS_KIND_DAY_QUEST
		4, 0, 1,
		4, 0, 2,
		4, 0, 3,

		//WORKS_KIND_STEP_QUEST
		4, 0, 1,
		4, 0, 2,
		4, 0, 3,

		//WORKS_KIND_DATE_CLEAR
		4, 0, 1,
		4, 0, 2,
		4, 0, 3,

		//WORKS_KIND_INCIDENT_CLEAR
		4, 0, 1,
		4, 0, 2,
		4, 0, 3,

		//WORKS_KIND_ITEM_USE
		4, 0, 1,
		4, 0, 2,
		4, 0, 3,

		//WORKS_KIND_AD
		4, 0, 1,
		4, 0, 2,
		4, 0, 3,
	};

	/**
	 * Progress each step requires, indexed kind*3+step. For example, WORKS_KIND_STAGE (1) at step
	 * 1 uses index 4, which needs 50 stages.
	 */
	public static int[] workSuccessCount =
	{
		//WORKS_KIND_VICTORY
		30,		//30回
		500,	//500回
		2000,	//2000回

		//WORKS_KIND_STAGE
		5,		//５ステージ
		50,		//50ステージ
		150,	//150ステージ

		//WORKS_KIND_COSTUME
		1,		//１コスチューム
		5,		//5コスチューム
		20,		//20コスチューム

		//WORKS_KIND_DAY_QUEST
		3,		//３回
		20,		//20回
		50,		//50回

		//WORKS_KIND_STEP_QUEST
		1,		//１ステップ
		5,		//５ステップ
		9,		//９ステップ

		//WORKS_KIND_DATE_CLEAR
		5,		//５個
		40,		//40個
		120,	//120個

		//WORKS_KIND_INCIDENT_CLEAR
		5,		//５個
		20,		//20個
		80,		//80個

		//WORKS_KIND_ITEM_USE
		10,		//10個
		50,		//50個
		200,	//200個

		//WORKS_KIND_AD
		10,		//10回
		100,		//100回
		300,	//300回
	};

	//攻略メモ　文字列表記用
	public static String[] worksQuestName;

	/**
	 * Both name arrays are indexed by kind, and each worksQuestNumberName entry is a format string
	 * taking the current count. They must be filled before UpdateString or UpdateResult(int) runs,
	 * or those calls throw NullPointerException.
	 */
	public static String[] worksQuestNumberName;

	/**
	 * Steps completed per kind, from 0 to 3, held in packed form; use GetWorksStep/SetWorksStep
	 * rather than reading the array directly.
	 */
	public byte[] worksStep = new byte[WORKS_KIND_MAXNUM];
	/**
	 * Per-kind long values kept in the same packed form and saved and loaded together with
	 * worksStep.
	 */
	private long[] clearDate = new long[WORKS_KIND_MAXNUM];

	/**
	 * Latest live progress value per kind, written by UpdateResult() and formatted by
	 * UpdateString.
	 */
	public int[] workCurCnt = new int[WORKS_KIND_MAXNUM];
	public String[] workString = new String[WORKS_KIND_MAXNUM];

	public byte	GetWorksStep(int index) { return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, worksStep, index); }
	public void	SetWorksStep(int index,byte cipher) { ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, worksStep, index, cipher); }
	/**
	 * Unpacks the step, adds to it and repacks it; the sum is cast to byte, so it wraps above 127.
	 */
	public void	AddWorksStep(int index,byte add_value) {SetWorksStep(index, (byte) (GetWorksStep(index)+add_value));}

	public long GetWorksClearDate(int index) { return ClbUtil.GetUnpackCipherByLongArrayIndex(Applet.testValue, clearDate, index); }
	public void	SetWorksClearDate(int index,long cipher) { ClbUtil.SetPackCipherByLongArrayIndex(Applet.testValue, clearDate, index, cipher); }

	public void Initialize()
	{
		// Fills every entry with the packed form of 0, so GetWorksStep and GetWorksClearDate
		// return 0 afterwards.
		ClbUtil.PackCipherArrayMemset(Applet.testValue, worksStep, 0, 0, worksStep.length);
		ClbUtil.PackCipherLongArrayMemset(Applet.testValue, clearDate, 0, 0, clearDate.length);
	}

	public int list_start_y;
	public int	store_list_pos_y;

	public int	list_contents_height;

	public void init()
	{
		// Loads file 6, the same number UpdateResult(int) saves to after advancing a step, so the
		// steps are current before the counters and strings are built.
		Applet.LoadFile(6, 0, 0);

		// Must run before UpdateString, which formats the workCurCnt values filled in here.
		UpdateResult();

		UpdateString();

		store_list_pos_y = 0;
	}

	public void Load() { }

	public int SaveData() {

        // The arrays are written in their packed form, bytes first and then longs; LoadData reads
        // them back in the same order and lengths.
        ClbRms.writeByteArray(worksStep, 0, worksStep.length);
        ClbRms.writeLongArray(clearDate, 0, clearDate.length);

		return (1);
	}

	public int LoadData() {

        ClbRms.readByteArray(worksStep, 0, worksStep.length);
        ClbRms.readLongArray(clearDate, 0, clearDate.length);

		return (1);
	}

	public void Free() {
	}

	/**
	 * Advances at most one step per call and returns true only when it does. For example, with
	 * VICTORY at step 0 and 600 wins, a first call meets 30 and moves to step 1, and a second call
	 * meets 500 and moves to step 2; a third call fails against 2000 and returns false.
	 */
	public boolean UpdateResult(int work_index)
	{
		byte cnt = GetWorksStep(work_index);

		// A kind that has already finished all three steps, or a corrupt negative step, returns
		// false before any table index is computed.
		if( (cnt < 0) || (cnt >= CHK_STEP_MAXNUM) ) return( false );

		switch( work_index )
		{
		case WORKS_KIND_VICTORY:		//勝利数
			if( CharacterManager.defaultHeroData.GetWinCnt() < workSuccessCount[work_index*CHK_STEP_MAXNUM+cnt] ) return( false );
			break;
		case WORKS_KIND_STAGE:			//ステージクリア状況
			if( Applet.GetCDataIndex2(0) < workSuccessCount[work_index*CHK_STEP_MAXNUM+cnt] ) return( false );
			break;
		case WORKS_KIND_COSTUME:		//コスチューム数
			if( CharacterManager.defaultHeroData.CountCostumeOpenAll() < workSuccessCount[work_index*CHK_STEP_MAXNUM+cnt] ) return( false );
			break;
		case WORKS_KIND_DAY_QUEST:		//デイクエスト達成数
			if( Applet.dayQuest.GetSuccessCnt() < workSuccessCount[work_index*CHK_STEP_MAXNUM+cnt] ) return( false );
			break;
		case WORKS_KIND_STEP_QUEST:		//ステップクエスト達成状況
			if( Applet.stepQuest.GetStepLevel() < workSuccessCount[work_index*CHK_STEP_MAXNUM+cnt] ) return( false );
			break;
		case WORKS_KIND_DATE_CLEAR:		//デートクリア数
			if( CharacterManager.defaultHeroData.GetWomanStageClearAll() < workSuccessCount[work_index*CHK_STEP_MAXNUM+cnt] ) return( false );
			break;
		case WORKS_KIND_INCIDENT_CLEAR:		//招待総数
			if( CharacterManager.defaultHeroData.GetInviteTotalCnt() < workSuccessCount[work_index*CHK_STEP_MAXNUM+cnt] ) return( false );
			break;
		case WORKS_KIND_ITEM_USE:		//アイテム使用数
			// Item use counts game items, boosters and res items together.
			if( (Applet.itemBox.GetGameItemUseCnt() + Applet.itemBox.GetBoosterUseCnt() + Applet.itemBox.GetResItemUseCnt()) < workSuccessCount[work_index*CHK_STEP_MAXNUM+cnt] ) return( false );
			break;
		case WORKS_KIND_AD:			//広告視聴数
			if( Applet.netManager.adControl.adGame.GetVideoRewardTotalCnt() < workSuccessCount[work_index*CHK_STEP_MAXNUM+cnt] ) return( false );
			break;
		}

		cnt++;
		SetWorksStep(work_index, cnt);

		{
			// cnt already holds the new step here, hence cnt-1. For example, STAGE (1) reaching
			// step 2 gives 1*9+1*3 = 12, the triple 4, 0, 2.
			final int TMP_OBS_POS = ((work_index*(CHK_STEP_MAXNUM*3))+((cnt-1)*3));

			short	present_id;
			short	present_num;
			short	present_kind;
			//確定で追加
			present_id		= compensationWorks[TMP_OBS_POS+0];
			present_num		= compensationWorks[TMP_OBS_POS+1];
			present_kind	= compensationWorks[TMP_OBS_POS+2];

			// The reward is appended at the end of the gift list and the list is then reordered.
			Applet.messageBox.gift.AddGift(Applet.messageBox.gift.GetListCnt(), present_id, present_num, present_kind, 5, "");
			Applet.messageBox.gift.RefreshOrder();

			// The gift data is saved in file 12 right away, and the achievement steps are saved in
			// file 6 at the end of the method.
			Applet.SaveFile(12, 0, 0);

			// Two notices are posted: the achievement name with its new step, then the reward text
			// built from the id and kind.
			Applet.infoString = worksQuestName[work_index];
			Applet.infoString += String.format(LanguageGlobal.STR_SRC_ETC_2[9], cnt);
			Applet.tempCompensation.Set(present_id, 0, present_kind);
			Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC_2[11], Applet.tempCompensation.ToString(0));
			Applet.AddNoticeString(Applet.infoString,4);
			Applet.AddNoticeString(Applet.tempString,4);
		}

		Applet.SaveFile(6, 0, 0);

		return( true );
	}

	/**
	 * Recomputes workCurCnt for all nine kinds and always returns true. The step comparisons
	 * change only the local work_step and works_flg, so worksStep, rewards and saves are left
	 * untouched.
	 */
	public boolean UpdateResult() {
		int[] works_flg = new int[WORKS_KIND_MAXNUM];
		byte work_step;

		for (int i = 0; i < WORKS_KIND_MAXNUM; i++)
		{
			work_step = GetWorksStep(i);

			switch (i) {
				case WORKS_KIND_VICTORY:        //勝利数
					workCurCnt[i] = CharacterManager.defaultHeroData.GetWinCnt();
					if ( (work_step < CHK_STEP_MAXNUM) && (workCurCnt[i] >= workSuccessCount[(i*CHK_STEP_MAXNUM)+work_step]) ) {
						work_step++;
						works_flg[i] = work_step;
					}
					break;
				case WORKS_KIND_STAGE:            //ステージクリア状況
					workCurCnt[i] = Applet.GetCDataIndex2(0);
					if ( (work_step < CHK_STEP_MAXNUM) && (workCurCnt[i] >= workSuccessCount[(i*CHK_STEP_MAXNUM)+work_step]) ) {
						work_step++;
						works_flg[i] = work_step;
					}
					break;
				case WORKS_KIND_COSTUME:            //コスチューム数
					workCurCnt[i] = CharacterManager.defaultHeroData.CountCostumeOpenAll();
					if ( (work_step < CHK_STEP_MAXNUM) && (workCurCnt[i] >= workSuccessCount[(i*CHK_STEP_MAXNUM)+work_step]) ) {
						work_step++;
						works_flg[i] = work_step;
					}
					break;
				case WORKS_KIND_DAY_QUEST:        //デイクエスト達成数
					workCurCnt[i] = Applet.dayQuest.GetSuccessCnt();
					if ( (work_step < CHK_STEP_MAXNUM) && (workCurCnt[i] >= workSuccessCount[(i*CHK_STEP_MAXNUM)+work_step]) ) {
						work_step++;
						works_flg[i] = work_step;
					}
					break;
				case WORKS_KIND_STEP_QUEST:        //ステップクエスト達成状況
					workCurCnt[i] = Applet.stepQuest.GetStepLevel();
					if ( (work_step < CHK_STEP_MAXNUM) && (workCurCnt[i] >= workSuccessCount[(i*CHK_STEP_MAXNUM)+work_step]) ) {
						work_step++;
						works_flg[i] = work_step;
					}
					break;
				case WORKS_KIND_DATE_CLEAR:        //デートクリア数
					workCurCnt[i] = CharacterManager.defaultHeroData.GetWomanStageClearAll();
					if ( (work_step < CHK_STEP_MAXNUM) && (workCurCnt[i] >= workSuccessCount[(i*CHK_STEP_MAXNUM)+work_step]) ) {
						work_step++;
						works_flg[i] = work_step;
					}
					break;
				case WORKS_KIND_INCIDENT_CLEAR:        //招待総数
					workCurCnt[i] = CharacterManager.defaultHeroData.GetInviteTotalCnt();
					if ( (work_step < CHK_STEP_MAXNUM) && (workCurCnt[i] >= workSuccessCount[(i*CHK_STEP_MAXNUM)+work_step]) ) {
						work_step++;
						works_flg[i] = work_step;
					}
					break;
				case WORKS_KIND_ITEM_USE:        //アイテム使用数
					workCurCnt[i] = (Applet.itemBox.GetGameItemUseCnt() + Applet.itemBox.GetBoosterUseCnt() +
							Applet.itemBox.GetResItemUseCnt());
					if ( (work_step < CHK_STEP_MAXNUM) && (workCurCnt[i] >= workSuccessCount[(i*CHK_STEP_MAXNUM)+work_step]) ) {
						work_step++;
						works_flg[i] = work_step;
					}
					break;
				case WORKS_KIND_AD:        //広告視聴数
					workCurCnt[i] = Applet.netManager.adControl.adGame.GetVideoRewardTotalCnt();
					if ( (work_step < CHK_STEP_MAXNUM) && (workCurCnt[i] >= workSuccessCount[(i*CHK_STEP_MAXNUM)+work_step]) ) {
						work_step++;
						works_flg[i] = work_step;
					}
					break;
			}
		}

		return( true );
	}

	/**
	 * Builds one line per kind: the name, a space and the formatted current count. The step text
	 * from STR_SRC_ETC_2[10] is appended only once at least one step is done. workCurCnt should be
	 * refreshed first, or the line shows stale counts.
	 */
	public void UpdateString() {
		for (int i = 0; i < WORKS_KIND_MAXNUM; i++) {
			byte cnt = GetWorksStep(i);

			workString[i] = worksQuestName[i];
			workString[i] += " " + String.format(worksQuestNumberName[i], workCurCnt[i]);

			if (cnt > 0) {
				workString[i] += String.format(LanguageGlobal.STR_SRC_ETC_2[10], cnt);
			}
		}
	}
}
