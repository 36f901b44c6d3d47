/*
 * Keeps a fixed table of 510 NPC records, each persisted in its own ClbRms record named "mcid_"
 * plus the index. LoadData reads a record if it exists; otherwise it fills the record with
 * defaults from CharacterManager and writes it back at once. Prepare reloads a record and then
 * resets it with fresh defaults and saves it again. Indices outside 0 to 509 are ignored by every
 * per-index method.
 */
package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.lib.ClbRms;

public class MainListData {
    public static final String fileName = "mcid";
    /**
     * Filled with empty objects by the constructor, so every slot is non-null before any load.
     */
    public GameCharInfo_Npc[] npcData = new GameCharInfo_Npc[510];

    public MainListData() {
        for (int i = 0; i < 510; i++) {
            this.npcData[i] = new GameCharInfo_Npc();
        }
    }

    public void init() {
        LoadDataAll();
    }

    public void LoadDataAll() {
        // Loads indices 0 through cdataCnt inclusive; any index at or above 510 is skipped by
        // LoadData's range check.
        short cdataCnt = Applet.GetCDataIndex2(0);

        for (int i = 0; i <= cdataCnt; i++) {
            LoadData(i);
        }
    }

    public void LoadData(int npcIndex) {
        if (npcIndex >= 0 && npcIndex < 510) {
            String fullFileName = fileName + "_" + npcIndex;
            int saveFlag = 0;
            long defChargingMoney;
            int defScoreMoney;
            int defLevel;

            // The false flag opens the record for reading. If that fails, the record is treated as
            // never saved.
            if (ClbRms.open(fullFileName, false, 50)) {
                this.npcData[npcIndex].LoadData();
            } else {
                this.npcData[npcIndex].Initialize();

                defChargingMoney = CharacterManager.chargingMoney_story[0];
                defScoreMoney = CharacterManager.scoreMoney_story[0];

                // The first 30 NPCs take tabled story values. Later ones use day-based money and
                // level index*2; for example, index 40 gets level 80.
                if (npcIndex < 30) {
                    defChargingMoney = CharacterManager.chargingMoney_story[npcIndex];
                    defScoreMoney = CharacterManager.scoreMoney_story[npcIndex];
                    defLevel = CharacterManager.level_story[npcIndex];
                } else {
                    defChargingMoney = CharacterManager.CharingMoneyByDay(npcIndex);
                    defScoreMoney = CharacterManager.GetDefMoneyByDay(npcIndex);
                    defLevel = npcIndex * 2;
                }

                this.npcData[npcIndex].Init(defChargingMoney, defScoreMoney, defLevel, true);
                saveFlag = 1;
            }

            // Close runs whether or not the open succeeded. The save waits until after it, because
            // SaveData opens the record again itself.
            ClbRms.close();

            if (saveFlag == 1) {
                SaveData(npcIndex);
            }
        }
    }

    public void SaveData(int npcIndex) {
        if (npcIndex >= 0 && npcIndex < 510) {
            String fullFileName = fileName + "_" + npcIndex;
            // The true flag opens the record for writing; if the open fails, nothing is written,
            // but close is still called.
            if (ClbRms.open(fullFileName, true, 50)) {
                this.npcData[npcIndex].SaveData();
            }
            ClbRms.close();
        }
    }

    public void Prepare(int npcIndex) {
        long defChargingMoney = CharacterManager.chargingMoney_story[0];
        int defScoreMoney = CharacterManager.scoreMoney_story[0];
        int defLevel;

        if (npcIndex >= 0 && npcIndex < 510) {
            LoadData(npcIndex);

            // A record with no money left gets the same defaults as a new record. Otherwise level
            // 50 is used with the money values of story entry 0 set above.
            if (this.npcData[npcIndex].GetMoney() <= 0) {
                if (npcIndex < 30) {
                    defChargingMoney = CharacterManager.chargingMoney_story[npcIndex];
                    defScoreMoney = CharacterManager.scoreMoney_story[npcIndex];
                    defLevel = CharacterManager.level_story[npcIndex];
                } else {
                    defChargingMoney = CharacterManager.CharingMoneyByDay(npcIndex);
                    defScoreMoney = CharacterManager.GetDefMoneyByDay(npcIndex);
                    defLevel = npcIndex * 2;
                }
            } else {
                defLevel = 50;
            }

            // The record is overwritten and saved only when the chosen charging money is positive.
            if (defChargingMoney > 0) {
                this.npcData[npcIndex].Init(defChargingMoney, defScoreMoney, defLevel, true);
                SaveData(npcIndex);
            }
        }
    }
}
