/*
 * Tracks three daily quests that are rolled once per calendar day, advanced after each game and
 * rewarded. CheckMonthDay picks three distinct kinds with levels and goals when the stored date
 * changes. UpdateResult adds progress from player 0's game state and sets success 1 once a count
 * reaches its goal. ApplyQuestSuccess pays the reward and sets 2, and ApplySucessEnd moves 2 to 3,
 * so the state values force that call order. Every counter is kept packed with
 * ClbUtil.PackValueCipher and Applet.testValue and goes through the matching getter and setter.
 */
package com.ellator.game.gostdet.game.gostop;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.lib.ClbRms;
import com.ellator.game.gostdet.lib.ClbTextData;
import com.ellator.game.gostdet.lib.ClbUtil;

public class DayQuest {
    /**
     * Number of quest kinds and the row width of both tables, so kind k at level l sits at l *
     * QUEST_TYPE + k.
     */
    public static final int QUEST_TYPE = 0x08;

    /**
     * One quest slot, whose success state moves through -1, 1 (goal reached), 2 (reward paid) and
     * 3.
     */
    public class QuestElemet {
        /**
         * The count starts at 0 and success at -1, so UpdateResult counts this slot again.
         */
        public void Set(int nKind, int nLevel, int nGoalCnt) {
            SetKind((byte) nKind);
            SetLevel((byte) nLevel);
            SetGoalCnt(nGoalCnt);
            SetCurCnt(0);
            SetSuccess(-1);
        }

        /**
         * Writes the raw packed fields in the order kind, level, success, current, goal; LoadData
         * reads them in the same order.
         */
        public boolean SaveData() {
            ClbRms.writeByte(kind);
            ClbRms.writeByte(level);
            ClbRms.writeInt(bSuccess);
            ClbRms.writeInt(curCnt);
            ClbRms.writeInt(goalCnt);
            return true;
        }

        public boolean LoadData() {
            this.kind = (byte) ClbRms.readByte();
            this.level = (byte) ClbRms.readByte();
            this.bSuccess = ClbRms.readInt();
            this.curCnt = ClbRms.readInt();
            this.goalCnt = ClbRms.readInt();
            return true;
        }

        public byte GetKind() {
            return ClbUtil.GetUnpackValueCipher(Applet.testValue, kind);
        }

        public void SetKind( byte value ) {
            this.kind = ClbUtil.PackValueCipher(Applet.testValue, value);
        }

        public byte GetLevel() {
            return ClbUtil.GetUnpackValueCipher(Applet.testValue, level);
        }

        public void SetLevel( byte value ) {
            this.level = ClbUtil.PackValueCipher(Applet.testValue, value);
        }

        public int GetSuccess() {
            return ClbUtil.GetUnpackValueCipher(Applet.testValue, bSuccess);
        }

        public void SetSuccess( int value ) {
            this.bSuccess = ClbUtil.PackValueCipher(Applet.testValue, value);
        }

        public int GetCurCnt() {
            return ClbUtil.GetUnpackValueCipher(Applet.testValue, curCnt);
        }

        public void SetCurCnt( int value ) {
            this.curCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
        }

        /**
         * Clamps at zero: a count of 2 plus -5 stores 0.
         */
        public void AddCurCnt( int value ) {
            int var = GetCurCnt() + value;
            if ( var < 0 ) var = 0;
            SetCurCnt(var);
        }

        public int GetGoalCnt() {
            return ClbUtil.GetUnpackValueCipher(Applet.testValue, goalCnt);
        }

        public void SetGoalCnt( int value ) {
            this.goalCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
        }

        public void AddGoalCnt( int value ) {
            int var = GetGoalCnt() + value;
            if ( var < 0 ) var = 0;
            SetGoalCnt(var);
        }

        private byte kind, level;
        private int bSuccess, curCnt, goalCnt;
    }

    // Goal count per quest: index = level * QUEST_TYPE + kind
    public static int [] dayQuest_goal = {
            5, 5, 5, 5, 5, 4, 10000, 20,
            10, 10, 10, 10, 10, 8, 25000, 40,
            20, 20, 20, 20, 20, 15, 50000, 80
    };

    // Reward triple per quest: index = (level * QUEST_TYPE + kind) * 3
    public static short dayQuest_comp[] = {
            4, 0, 1,
            4, 0, 1,
            4, 0, 1,
            4, 0, 1,
            4, 0, 1,
            4, 0, 1,
            4, 0, 1,
            4, 0, 1,

            4, 0, 2,
            4, 0, 2,
            4, 0, 2,
            4, 0, 2,
            4, 0, 2,
            4, 0, 2,
            4, 0, 2,
            4, 0, 2,

            4, 0, 3,
            4, 0, 3,
            4, 0, 3,
            4, 0, 3,
            4, 0, 3,
            4, 0, 3,
            4, 0, 3,
            4, 0, 3
    };

    /**
     * questMark must exist before Init, which clears it and creates the three quest slots.
     */
    public DayQuest()
    {
        questMark = new byte[3];
        Init();
    }

    public int GetSuccessCnt() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, successCnt);
    }
    public void SetSuccessCnt(int value) {
        successCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
    }
    public void AddSuccessCnt(int value) {
        int var = GetSuccessCnt() + value;
        if ( var < 0 ) var = 0;
        SetSuccessCnt( var );
    }

    public long GetExitTime() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, exitTime);
    }
    public void SetExitTime(long value) {
        exitTime = ClbUtil.PackValueCipher(Applet.testValue, value);
    }


    // month, day월 일
    public byte month, day;
    /**
     * Per-slot marker: UpdateResult sets 1 on progress and 2 on reaching the goal.
     */
    public byte[] questMark;
    public QuestElemet[] quest; // 퀘스트 3가지
    private long exitTime;
    private int successCnt; // 성공한 회수

    /**
     * The 100/100 date matches no real month and day, so the next CheckMonthDay rolls new quests;
     * unlike Init, this also zeroes the success count.
     */
    public void Initialize()
    {
        month = (byte)100;
        day = (byte)100;
        SetSuccessCnt(0);
    }

    /**
     * Slots are created only on the first call, so later calls keep quest data and only clear
     * questMark.
     */
    public void Init()
    {
        if ( quest == null ) {
            quest = new QuestElemet[3];
            for(int i=0;i<3;i++)
                quest[i] = new QuestElemet();
        }
        ClbUtil.memset(questMark, 0, 0, 3);
    }

    /**
     * Keeps mark 2 across stages and drops mark 1.
     */
    public void InitStage()
    {
        for ( int i=0;i<3;i++)
        {
            if ( questMark[i] == 1 ) questMark[i] = 0;
        }
    }

    /**
     * Record layout is month, day, packed success count, packed exit time, then the three quests.
     */
    public boolean SaveData() {
        ClbRms.writeByte(month);
        ClbRms.writeByte(day);
        ClbRms.writeInt(successCnt);
        ClbRms.writeLong(exitTime);

        for(int i=0;i<3;i++)
            quest[i].SaveData();

        return true;
    }

    public boolean LoadData() {
        this.month = (byte)ClbRms.readByte();
        this.day = (byte)ClbRms.readByte();
        this.successCnt = ClbRms.readInt();
        this.exitTime = ClbRms.readLong();

        for(int i=0;i<3;i++)
            quest[i].LoadData();
        return true;
    }

    // 월, 요일이 지났는지 확인
    public boolean CheckMonthDay( int nMonth, int nDay, int nWeekDay)
    {
        // If the date matches the stored one, false is returned, so repeated calls on one day keep
        // the current quests.
        if (month == nMonth && day == nDay) return false;

        month = (byte)nMonth;
        day = (byte)nDay;

        int [] nQuestType = new int[3];
        ClbUtil.memset(nQuestType, -1, 0, 3);

        boolean bSame;
        int nRandType;
        int nOff;
        nOff = 0;
        // pick three distinct quest kinds
        do
        {
            // Each draw is compared only with the kinds already stored and is drawn again on a
            // repeat.
            nRandType = ClbUtil.Rand(QUEST_TYPE);
            bSame = false;
            for (int j = 0; j < nOff; j++)
            {
                if ( nRandType == nQuestType[j] )
                {
                    bSame = true;
                    break;
                }
            }
            if ( bSame ) continue;
            nQuestType[nOff++] = nRandType;
        }
        while (nOff < 3);

        int nWeekPow;
        // A value of 25 gives 2, and 47 gives 4, which is capped to 2; the Rand bound below is one
        // more than this.
        nWeekPow = Applet.GetCDataIndex2(0) / 10;
        if ( nWeekPow >= 3 ) nWeekPow = 2;
        nOff = 0;
        int level, index;
        do
        {
            level = ClbUtil.Rand(1+nWeekPow);
            // Level 2 and kind 6 give 2 * 8 + 6 = 22, which is a goal of 50000.
            index = level * QUEST_TYPE + nQuestType[nOff];
            quest[nOff].Set( nQuestType[nOff], level, dayQuest_goal[index] );
            nOff++;
        }
        while (nOff < 3);

        ClbUtil.GetCurrentDayTime(0);
        ClbUtil.GetCurrentDayTime(1);
        ClbUtil.GetCurrentDayTime(2);
        ClbUtil.GetCurrentDayTime(3);
        ClbUtil.GetCurrentDayTime(4);

        Applet.SaveFile(9, 0, 0);

        return true;
    }

    // 보상지급
    public boolean ApplyQuestSuccess()
    {
        int nKind;
        boolean bUpdate = false;
        int nLevel;
        for(int i=0;i<3;i++)
        {
            // Only success 1 is paid, and setting 2 below stops a second call from paying again.
            if ( quest[i].GetSuccess() == 1 )
            {
                nKind = quest[i].GetKind();
                nLevel = quest[i].GetLevel();
                // Values outside the 8 by 3 tables are skipped, so a bad loaded value cannot index
                // past dayQuest_comp.
                if ( nKind < 0 || nKind >= QUEST_TYPE || nLevel < 0 || nLevel >= 3 ) continue;

                // Level 1 and kind 3 give (1 * 8 + 3) * 3 = 33, so entries 33 to 35 are used: 4,
                // 0, 2.
                Applet.tempCompensation.Set(dayQuest_comp[(nLevel * QUEST_TYPE + nKind) * 3 + 0],
                        dayQuest_comp[(nLevel * QUEST_TYPE + nKind) * 3 + 1],
                        dayQuest_comp[(nLevel * QUEST_TYPE + nKind) * 3 + 2]
                );

                Applet.tempCompensation.Apply(true, true);
                quest[i].SetSuccess(2);
                AddSuccessCnt(1);
                bUpdate = true;
            }
        }

        // Saves and notifies Applet.works only if a reward was paid, and the return value reports
        // the same thing.
        if (bUpdate)
        {
            Applet.SaveFile(9, 0, 0);
            Applet.works.UpdateResult(3);
        }

        return bUpdate;
    }

    /**
     * Turns paid quests (2) into 3, and saves even when none changed.
     */
    public void ApplySucessEnd()
    {
        for (int i = 0; i < 3; i++)
        {
            if (quest[i].GetSuccess() == 2) quest[i].SetSuccess(3);
        }
        Applet.SaveFile(9, 0, 0);
    }


    /**
     * Skips quests at success 2 or 3. Returns 1 if any remaining quest is at or past its goal
     * after this pass, otherwise 0.
     */
    public int UpdateResult()
    {
        Game_Gostop gostop = GameMain.gameGostop;
        GamePlayer player = gostop.m_Player[0];
        int bChange = 0;
        int nOff = 0;
        int nAddCnt;
        for(int i=0; i< 3; i++)
        {
            if ( quest[i].GetSuccess() > 1 ) continue;

            nAddCnt = 0;
            // Each kind tests one value of the game state. Most add 1, but kind 6 adds
            // player.m_VScore when player 0 is current, so 3000 moves it 3000 toward a goal such
            // as 10000.
            switch ( quest[i].GetKind() % QUEST_TYPE )
            {
                case 0:
                    if ( player.m_MkCk[ 5 ] >= 3 ) nAddCnt++;
                    break;
                case 1:
                    if ( player.m_MkCk[ 4 ] >= 3 ) nAddCnt++;
                    break;
                case 2:
                    if ( player.m_MkCk[ 3 ] >= 3 ) nAddCnt++;
                    break;
                case 3:
                    if ( player.m_MkCk[ 2 ] >= 3 ) nAddCnt++;
                    break;
                case 4:
                    if ( player.GetCardCount( 5 ) >= 4 ) nAddCnt++;
                    break;
                case 5:
                    if ( gostop.m_Mission[ 7 ] == 0 ) nAddCnt++;
                    break;
                case 6:
                    if ( gostop.m_CurPlayer == 0 ) nAddCnt = player.m_VScore;
                    break;
                case 7:
                    if ( gostop.m_CurPlayer == 0 ) nAddCnt++;
                    break;
            }

            // A quest already at success 1 enters even with no new progress, so it keeps its mark
            // and notice.
            if ( nAddCnt > 0 || quest[i].GetSuccess() >= 1)
            {
                quest[i].AddCurCnt(nAddCnt);
                questMark[i] = 1;
                Applet.infoString = "일일퀘스트 획득:";
                // From a count of 2 on, the notice shows the formatted goal and the current count;
                // below that, it shows only the quest name.
                if (quest[i].GetCurCnt() > 1) {
                    Applet.infoString += String.format(CharacterManager.QUEST_MISSION[quest[i].GetKind()], quest[i].GetGoalCnt());
                    Applet.infoString += String.format(" (현재:%d회)", quest[i].GetCurCnt());
                } else {
                    Applet.infoString += CharacterManager.QUEST_NAME[quest[i].GetKind()];
                }
                Applet.AddNoticeString(Applet.infoString, 3);
                // Reaching the goal sets mark 2 and success 1 only if success is still below 1,
                // and it also sets bChange.
                if ( quest[i].GetCurCnt() >= quest[i].GetGoalCnt() ) {
                    questMark[i] = 2;
                    if ( quest[i].GetSuccess() < 1 ) {
                        quest[i].SetSuccess(1);
                    }
                    bChange = 1;
                }
                nOff++;
            }
        }
        if ( nOff > 0 )
            Applet.SaveFile(9, 0, 0);

        return bChange;
    }

    public void DrawMissionHorz(int i, int x, int y, boolean bRight)
    {
        DrawMissionHorz(i, x, y, bRight, 3, true);
    }


    /**
     * Draws the name in green at y and the goal at y + 35. With bRight the count follows the goal
     * on that line, otherwise it goes at y + 70. Reads Applet.dayQuest rather than this object,
     * then restores font 3.
     */
    public void DrawMissionHorz(int i, int x, int y, boolean bRight, int font, boolean bCurCnt)
    {
        byte type = Applet.dayQuest.quest[i].GetKind();
        int index = Applet.dayQuest.quest[i].GetLevel() * QUEST_TYPE + type;
        ClbTextData.SetFont(font);
        Applet.tempString = "일일퀘스트: " + CharacterManager.QUEST_NAME[type];
        Applet.DrawOutlineString(x, y, 1, 1, 0xFF00FF00, 0xFF000000, Applet.tempString, 1);
        if ( bRight) {
            Applet.tempString = "목표: " + String.format(CharacterManager.QUEST_MISSION[type], dayQuest_goal[index]);
            if (bCurCnt) {
                Applet.tempString += String.format(" (현재: %d회)", Applet.dayQuest.quest[i].GetCurCnt());
            }
            Applet.DrawOutlineString(x, y+35, 1, 1, 0xFFFFFFFF, 0xFF000000, Applet.tempString, 1);
        }
        else {
            Applet.tempString = "목표: " + String.format(CharacterManager.QUEST_MISSION[type], dayQuest_goal[index]);
            Applet.DrawOutlineString(x, y + 35, 1, 1, 0xFFFFFFFF, 0xFF000000, Applet.tempString, 1);
            if ( bCurCnt ) {
                Applet.tempString = String.format("(현재: %d회)", Applet.dayQuest.quest[i].GetCurCnt());
                Applet.DrawOutlineString(x, y + 70, 1, 1, 0xFFFFFFFF, 0xFF000000, Applet.tempString, 1);
            }
        }
        ClbTextData.SetFont(3);
    }
}
