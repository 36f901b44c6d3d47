package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.data.GameWorks;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.lib.ClbRms;
import com.ellator.game.gostdet.lib.ClbTextData;
import com.ellator.game.gostdet.lib.ClbUtil;

/**
 * The step quest ladder: 10 steps of 3 fixed quests each. Rounds count up the current step's
 * quests like the day quests; a quest that reaches its goal is paid once, and when all three are
 * paid the next step opens. Saved as file 8 (step level, then the three quests).
 */
public class StepQuest {
    public static final int STEP_MAXNUM = 10;
    public static final int QUEST_NUM = 3;

    // Quest kind per step and slot, the same 8 kinds as DayQuest: 0 chungdan, 1 hongdan,
    // 2 chodan, 3 godori, 4 four or more gwang, 5 mission, 6 score, 7 win.
    public static byte[][] stepQuest_kind = {
            {7, 3, 1},
            {7, 0, 2},
            {4, 5, 6},
            {7, 1, 3},
            {0, 2, 5},
            {6, 4, 7},
            {3, 0, 5},
            {1, 2, 6},
            {4, 5, 7},
            {6, 3, 7}
    };

    // Goal count per step and slot, read with the kind of the same slot.
    public static int[][] stepQuest_goal = {
            {5, 2, 2},
            {10, 3, 3},
            {3, 3, 10000},
            {20, 5, 5},
            {7, 7, 6},
            {30000, 8, 40},
            {10, 10, 10},
            {15, 15, 60000},
            {15, 15, 80},
            {100000, 20, 100}
    };

    // Reward triple (M_Compensation kind, param, value) per slot: slot q reads [step][q*3+0..2].
    // A short table, so chip rewards stay below 32768.
    public static short[][] stepQuest_comp = {
            {0, 0, 3000,    4, 0, 1,   2, 0, 1},
            {0, 0, 5000,    4, 0, 2,   3, 0, 1},
            {0, 0, 7000,    5, 0, 1,   4, 0, 2},
            {0, 0, 10000,   4, 0, 3,   2, 1, 1},
            {0, 0, 12000,   5, 0, 2,   3, 0, 2},
            {0, 0, 15000,   4, 0, 4,   2, 2, 1},
            {0, 0, 18000,   5, 0, 3,   3, 0, 3},
            {0, 0, 22000,   4, 0, 5,   5, 0, 3},
            {0, 0, 26000,   4, 0, 7,   3, 0, 4},
            {0, 0, 30000,   5, 0, 5,   4, 0, 10}
    };

    /**
     * The three quests of the current step. Only success and current count matter here; kind and
     * goal always come from the tables. Success: -1 new, 1 goal reached, 2 reward paid.
     */
    public DayQuest.QuestElemet[] quest;
    private int stepLevel;

    public StepQuest()
    {
        // The elements are DayQuest's own class; a DayQuest builds exactly three of them.
        quest = new DayQuest().quest;
        // Must run after quest is assigned, because ResetQuest writes into these three elements.
        Initialize();
    }

    public int GetStepLevel() {
        // stepLevel is kept packed with Applet.testValue, and every read and write goes through
        // these two accessors. SaveData and LoadData move the packed form unchanged, so a saved
        // level depends on Applet.testValue.
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, stepLevel);
    }

    public void SetStepLevel(int value) {
        stepLevel = ClbUtil.PackValueCipher(Applet.testValue, value);
    }

    public void Initialize()
    {
        // The level is set first because ResetQuest reads the step back through GetStepLevel.
        SetStepLevel(0);
        ResetQuest();
    }

    // Sets the three quests of the current step as new and unfinished.
    private void ResetQuest()
    {
        int step = GetStepLevel();
        for (int q = 0; q < QUEST_NUM; q++)
            quest[q].Set(stepQuest_kind[step][q], step, stepQuest_goal[step][q]);
    }

    /**
     * The order must match LoadData: the step level, then the three quests.
     */
    public boolean SaveData() {
        // This writes the packed field, not GetStepLevel(), matching the raw read in LoadData.
        ClbRms.writeInt(stepLevel);
        for (int q = 0; q < QUEST_NUM; q++)
            quest[q].SaveData();
        return true;
    }

    public boolean LoadData() {
        this.stepLevel = ClbRms.readInt();
        for (int q = 0; q < QUEST_NUM; q++)
            quest[q].LoadData();
        return true;
    }

    /**
     * Adds the finished round to the current step's quests and returns how many of them have
     * reached their goal but are not paid yet (more than 0 opens the step quest popup, whose
     * ApplyQuestSuccess pays them). Paid quests take no more progress.
     */
    public int CheckQuestScore()
    {
        int step = GetStepLevel();
        // After the last step there is nothing left to count.
        if (step < 0 || step >= STEP_MAXNUM) return 0;

        Game_Gostop gostop = GameMain.gameGostop;
        GamePlayer player = gostop.m_Player[0];
        int nReached = 0;
        int nOff = 0;
        int nAddCnt;
        for (int i = 0; i < QUEST_NUM; i++)
        {
            // A paid quest (2) is skipped, so its count is frozen and it is not counted in
            // nReached.
            if (quest[i].GetSuccess() > 1) continue;

            byte kind = stepQuest_kind[step][i];
            int goal = stepQuest_goal[step][i];
            nAddCnt = 0;
            switch (kind)
            {
                case 0: case 1: case 2: case 3:
                    // chungdan m_MkCk[5], hongdan [4], chodan [3], godori [2]
                    if (player.m_MkCk[5 - kind] >= 3) nAddCnt++;
                    break;
                case 4:
                    if (player.GetCardCount(5) >= 4) nAddCnt++;
                    break;
                case 5:
                    if (gostop.m_Mission[7] == 0) nAddCnt++;
                    break;
                case 6:
                    // As in DayQuest, the score kind adds the winner's score instead of 1.
                    if (gostop.m_CurPlayer == 0) nAddCnt = player.m_VScore;
                    break;
                case 7:
                    if (gostop.m_CurPlayer == 0) nAddCnt++;
                    break;
            }

            // Only quests that moved this round get a notice and cause a save.
            if (nAddCnt > 0)
            {
                quest[i].AddCurCnt(nAddCnt);
                nOff++;
                Applet.infoString = "단계퀘스트 획득:";
                Applet.infoString += String.format(CharacterManager.QUEST_MISSION[kind], goal);
                Applet.infoString += String.format(" (현재:%d회)", quest[i].GetCurCnt());
                Applet.AddNoticeString(Applet.infoString, 3);
            }
            // This is checked even when nothing was added, so a loaded count already at its goal
            // is marked on the next call. A quest already at 1 is left as it is.
            if (quest[i].GetCurCnt() >= goal && quest[i].GetSuccess() < 1)
                quest[i].SetSuccess(1);
            if (quest[i].GetSuccess() == 1) nReached++;
        }
        // A success change alone is not saved here; it is derived again from the saved count.
        if (nOff > 0)
            Applet.SaveFile(8, 0, 0);

        return nReached;
    }

    // 보상지급: pays every reached quest of the current step once.
    public boolean ApplyQuestSuccess()
    {
        int step = GetStepLevel();
        if (step < 0 || step >= STEP_MAXNUM) return false;

        boolean bUpdate = false;
        for (int i = 0; i < QUEST_NUM; i++)
        {
            if (quest[i].GetSuccess() == 1)
            {
                // Slot i reads columns i*3 to i*3+2. For example, step 0 slot 2 reads 2, 0, 1.
                Applet.tempCompensation.Set(stepQuest_comp[step][i * 3 + 0],
                        stepQuest_comp[step][i * 3 + 1],
                        stepQuest_comp[step][i * 3 + 2]);
                Applet.tempCompensation.Apply(true, true);
                // Moving to 2 before the save means each reward is paid only once.
                quest[i].SetSuccess(2);
                bUpdate = true;
            }
        }
        if (bUpdate)
            Applet.SaveFile(8, 0, 0);
        return bUpdate;
    }

    // Number of the current step's quests whose reward is paid; 3 opens the next step.
    public int CountStepQuestSuccess()
    {
        int cnt = 0;
        for (int i = 0; i < QUEST_NUM; i++)
        {
            if (quest[i].GetSuccess() >= 2) cnt++;
        }
        return cnt;
    }

    /**
     * Opens the next step with new quests. After the last step the level stays at STEP_MAXNUM
     * (every step shown as done) and the paid quests are kept.
     */
    public void UpgradeNextStep()
    {
        int step = GetStepLevel();
        if (step >= STEP_MAXNUM) return;

        SetStepLevel(step + 1);
        // Past the last step ResetQuest would read row 10, so the paid quests stay as they are.
        if (step + 1 < STEP_MAXNUM)
            ResetQuest();
        Applet.SaveFile(8, 0, 0);
        Applet.works.UpdateResult(GameWorks.WORKS_KIND_STEP_QUEST);
    }

    public void DrawMissionHorz(int q, int x, int y, boolean bRight)
    {
        DrawMissionHorz(q, x, y, bRight, 3);
    }

    public void DrawMissionHorz(int q, int x, int y, boolean bRight, int font)
    {
        int step = GetStepLevel();
        // After the last step the last step's quests are shown.
        if (step >= STEP_MAXNUM) step = STEP_MAXNUM - 1;
        DrawMissionHorz(step, q, x, y, bRight, font, true);
    }

    /**
     * Draws quest q of the given step: its name, then its goal and, with bCurCnt, the current
     * count (which belongs to the current step only).
     */
    public void DrawMissionHorz(int step, int q, int x, int y, boolean bRight, int font, boolean bCurCnt)
    {
        // step must be 0..9. bCurCnt shows this object's counts, which belong only to the current
        // step.
        byte type = stepQuest_kind[step][q];
        int goal = stepQuest_goal[step][q];
        ClbTextData.SetFont(font);
        Applet.tempString = "단계퀘스트: " + CharacterManager.QUEST_NAME[type];
        Applet.DrawOutlineString(x, y, 1, 1, 0xFF00FF00, 0xFF000000, Applet.tempString, 1);
        Applet.tempString = "목표: " + String.format(CharacterManager.QUEST_MISSION[type], goal);
        // The count follows the goal on its line (bRight) or takes a line of its own.
        if (bCurCnt && bRight)
            Applet.tempString += String.format(" (현재: %d회)", quest[q].GetCurCnt());
        Applet.DrawOutlineString(x, y + 35, 1, 1, 0xFFFFFFFF, 0xFF000000, Applet.tempString, 1);
        if (bCurCnt && !bRight) {
            Applet.tempString = String.format("(현재: %d회)", quest[q].GetCurCnt());
            Applet.DrawOutlineString(x, y + 70, 1, 1, 0xFFFFFFFF, 0xFF000000, Applet.tempString, 1);
        }
        // Font 3 is restored as the default for later text.
        ClbTextData.SetFont(3);
    }
}
