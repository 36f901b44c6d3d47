/*
 * NPC character record built on GameCharInfo: Initialize and Init reset or set its stats, Set
 * records one win or loss together with a signed money change, and SaveData/LoadData move the
 * fields to and from ClbRms in one fixed order. copy duplicates another NPC record, and Update
 * counts money_change_tick down once per call.
 */
package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.lib.ClbRms;

public class GameCharInfo_Npc extends GameCharInfo {
    /**
     * Signed money change from the last Set call: positive after a win, negative after a loss; it
     * is saved, loaded and copied with the other stats.
     */
    public long m_AddMoney;

    public GameCharInfo_Npc() {

    }

    public void Initialize() {
        SetMoney(0);
        SetLevel(1);
        SetAllinCnt((short)(0));
        SetWinCnt(0);
        SetLoseCnt(0);
        SetScoreMoney(10);
        m_AddMoney = 0;
        money_change_tick = 0;
    }

    public void Init(long money, int scoreMoney, int level, boolean bManual) {

        if (bManual) {
            SetWinCnt(0);
            SetLoseCnt(0);
        }

        SetMoney(money);
        SetScoreMoney(scoreMoney);
        SetLevel((short) level);
    }

    /**
     * Only nWinRes == 1 counts as a win; any other value is a loss. For example, Set(1, c, g, 500)
     * adds one win and stores 500, while Set(0, c, g, 500) adds one loss and stores -500.
     */
    public void Set(int nWinRes, int count, int gainType, long money) {
        if (nWinRes == 1) {
            m_win++;
            m_AddMoney = money;
        } else {
            m_loss++;
            m_AddMoney = -money;
        }
    }

    /**
     * Write order must match LoadData exactly: long money, long refill money, short all-in count,
     * int wins, int losses, int level, int score money, long last money change.
     */
    public int SaveData() {
        ClbRms.writeLong(m_money);
        ClbRms.writeLong(m_refillMoney);

        ClbRms.writeShort(m_AllInCnt);

        ClbRms.writeInt(m_win);
        ClbRms.writeInt(m_loss);

        ClbRms.writeInt(m_Level);
        ClbRms.writeInt(scoreMoney);

        ClbRms.writeLong(m_AddMoney);

        return (1);
    }

    public int LoadData() {
        m_money = ClbRms.readLong();
        m_refillMoney = ClbRms.readLong();

        m_AllInCnt = (short)ClbRms.readShort();

        m_win = ClbRms.readInt();
        m_loss = ClbRms.readInt();
        m_Level = ClbRms.readInt();
        scoreMoney = ClbRms.readInt();
        m_AddMoney = ClbRms.readLong();

        // A negative stored balance is clamped to 0 on load.
        if( GetMoney() < 0 ) {
            SetMoney(0);
        }

        return (1);
    }

    public void copy(GameCharInfo srcCharData) {
        // srcCharData must really be a GameCharInfo_Npc, or this cast throws ClassCastException.
        GameCharInfo_Npc src = (GameCharInfo_Npc)srcCharData;

        this.m_money = src.m_money;
        this.m_refillMoney = src.m_refillMoney;

        this.m_AllInCnt = src.m_AllInCnt;

        this.m_win = src.m_win;
        this.m_loss = src.m_loss;

        this.m_Level = src.m_Level;
        this.scoreMoney = src.scoreMoney;
        this.m_AddMoney = src.m_AddMoney;
    }

    public void Update() {
        // Counts down one per call and stops at 0, so the tick never goes negative.
        if (money_change_tick > 0) {
            --money_change_tick;
        }
    }
}
