/*
 * Converts the game's global state into a versioned JSON save string and restores it again.
 * SetSavedataByGamedata reads static state held by Applet, CharacterManager and GameMain into a
 * map of sections, and each section is a flat list whose meaning depends only on position.
 * toString wraps that map with a version, a timestamp and a description, and loadFromJson unwraps
 * it back into the map. ApplyGameBySavedata then walks each list in the same order it was written,
 * sets the fields back, and persists the result through Applet.SaveFile and the character
 * managers. The SharedPreferences helpers store, read, check and delete the string, so the write
 * order in the snapshot and the read order in the restore must stay identical.
 */
package com.ellator.game.gostdet.savegame;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.data.GameCharInfo_Npc;
import com.ellator.game.gostdet.data.InviteBox;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.game.LanguageGlobal;
import com.ellator.game.gostdet.lib.ClbSound;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SavedGameData {

    /**
     * Written as the "version" field by toString. loadFromJson throws for any other value, so
     * changing it makes every earlier save unloadable.
     */
    private static final String SERIAL_VERSION = "1.0";
    /**
     * Used in three ways: as the log tag, as the SharedPreferences file name, and as the
     * preference key in the no-argument helpers.
     */
    private static final String TAG            = "SavedGame";
    
    /**
     * Positions in SAVE_IDX_NAME. SAVE_IDX_MAXNUM (13) is the count and bounds the restore loop.
     * Restore runs in index order, so HERO_INFO (3) is applied before NPC_INFO (4), which depends
     * on the restored woman stages.
     */
    public static final int SAVE_IDX_OPTION    = 0,
            SAVE_IDX_GAMEDATA   = 1,
            SAVE_IDX_CIPHER     = 2,
            SAVE_IDX_HERO_INFO  = 3,
            SAVE_IDX_NPC_INFO   = 4,
            SAVE_IDX_WORKS      = 5,
            SAVE_IDX_INVITE     = 6,
            SAVE_IDX_STEP_QUEST = 7,
            SAVE_IDX_DAY_QUEST  = 8,
            SAVE_IDX_ITEM       = 9,
            SAVE_IDX_PLAY       = 10,
            SAVE_IDX_ADS        = 11,
            SAVE_IDX_SLOTGAME   = 12,
            SAVE_IDX_MAXNUM     = 13;
    
    /**
     * Keys of the "data" map, one per SAVE_IDX constant and in the same order. Renaming a key
     * makes that section look absent in older saves, and ApplyGameBySavedata then skips it.
     */
    public static String[] SAVE_IDX_NAME ={
            "option",
            "gamedata",
            "cipher",
            "hero_info",
            "npc_info",
            "works",
            "invite",
            "step",
            "day",
            "item",
            "play",
            "ads",
            "slot"

    };


    /**
     * Maps a section name to a List of values. After a snapshot the values are the boxed Java
     * types that were added. After loadFromJson they are whatever Jackson produced, so integral
     * numbers come back as Integer when they fit in an int and as Long otherwise.
     */
    Map<String, Object> savedata = new HashMap<String, Object>();

    public SavedGameData() {
    }

    /**
     * A missing key yields "", which loadFromJson treats as empty, leaving the map with no
     * sections.
     */
    public SavedGameData(SharedPreferences prefs, String key) {
        loadFromJson(prefs.getString(key, ""));
    }


    /**
     * With null input the map stays as the empty HashMap created at its declaration.
     */
    public SavedGameData(String savedataStr) {
        if (savedataStr == null)
            return;

        loadFromJson(savedataStr);
    }

    public SavedGameData(byte[] savedataBytes) {
        if (savedataBytes == null)
            return;

        // Decodes with the platform default charset, which matches toBytes encoding with the same
        // default.
        String savedataStr = new String(savedataBytes);
        loadFromJson(savedataStr);
    }

    /**
     * Clears the map first, so every failure path leaves it empty rather than holding a previous
     * save. Blank input returns with no sections. Bad JSON, or a missing "version" or "data" key,
     * raises JSONException, which is logged and swallowed. A version mismatch or a Jackson failure
     * is rethrown to the caller.
     */
    public void loadFromJson(String savesAsString) {
        zero();

        if (savesAsString == null || savesAsString.trim().equals(""))
            return;

        try {
            JSONObject json = new JSONObject(savesAsString);

            String version = json.getString("version");
            if (!version.equals(SERIAL_VERSION))
                throw new RuntimeException("Unexpected loot format " + version);

            // Keep the type parameter of TypeReference in sync with the declaration of savedata
            ObjectMapper mapper = new ObjectMapper();
            // "data" is itself a JSON string nested inside the outer object, because toString
            // stores it with writeValueAsString. It is therefore read with getString and parsed a
            // second time.
            savedata = mapper.readValue(json.getString("data"), new TypeReference<Map<String, Object>>() {
            });

        } catch (JSONException e) {
        	e.printStackTrace();
            Log.e(TAG, "Save data has a syntax error: " + savesAsString, e);

            // The map is already empty here after zero(), and this keeps it so even if the failure
            // happened after assignment.
            savedata.clear();
            
        } catch (Exception e) {
        	e.printStackTrace();
            // This branch also receives the RuntimeException thrown for a version mismatch,
            // wrapping it, whatever the message text says.
            throw new RuntimeException("Save data has an invalid number in it: " + savesAsString, e);
        }
    }

    /**
     * Builds the outer JSON object with "version", "time", "scription" and "data".
     * GetSavedTimeByShared and GetSavedScriptionByShared read "time" and "scription" back without
     * parsing "data". Each call stamps the current time, so two calls give different strings.
     */
    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            ObjectMapper mapper = new ObjectMapper();

            json.put("version", SERIAL_VERSION);

            Date today = new Date(System.currentTimeMillis());
            // The pattern yields year/month/day followed by a 24-hour time to the second, in the
            // device's default time zone.
            SimpleDateFormat date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            json.put("time", date.format(today));

            // Depends on Applet.savedGame being set. A null there raises an exception that is
            // rethrown below.
            json.put("scription", Applet.savedGame.CurSavedGameDescription());
            json.put("data", mapper.writeValueAsString(savedata));
            return json.toString();

        } catch (Exception e) {
        	e.printStackTrace();
            throw new RuntimeException("Error converting save data to JSON.", e);
        }
    }

    public byte[] toBytes() {
        // Uses the platform default charset, which is the counterpart of the byte[] constructor.
        return this.toString().getBytes();
    }

    /**
     * Rebuilds the whole map from live game state. A single scratch list is cleared before each
     * section, and a clone is stored for each one. Without clone() every key would share one list
     * and end up holding only the last section's values. It returns true whenever it completes.
     */
    public boolean SetSavedataByGamedata()
    {
        zero();

        ArrayList list = new ArrayList();
        list.clear();

        // Option section order: sound volume, BGM volume, vibration, refresh index. The restore
        // reads positions 0 to 3 in that order.
        list.add(Applet.soundVolume);
        list.add(Applet.bgmVolume);
        list.add(ClbSound.getVibration());
        list.add(Applet.refreshIndex);
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_OPTION], list.clone());

        //game data
        list.clear();
        // Each element is boxed individually. A null or empty array leaves this section as an
        // empty list.
        PutArrayInList(list, Applet.gameData);
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_GAMEDATA], list.clone());

        //cipher data
        list.clear();
        PutArrayInList(list, Applet.cData);
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_CIPHER], list.clone());

        //hero info
        list.clear();
        // Hero section layout is fixed at 70 entries: 15 scalars, 6 costume orders, 6 costume
        // selects, 6 woman stages, 17 records, 2 streak values, 6 all-time stats, 8 today stats
        // and 4 today-loss stats. Multiplying by 1L promotes the value to long, so it is boxed as
        // a Long.
        list.add(CharacterManager.defaultHeroData.GetMoney()*1L);
        list.add(CharacterManager.defaultHeroData.GetRefillMoneyCount()*1L);
        list.add(CharacterManager.defaultHeroData.GetAllinCnt());
        list.add(CharacterManager.defaultHeroData.GetScoreMoney());
        list.add(CharacterManager.defaultHeroData.GetWinCnt());
        list.add(CharacterManager.defaultHeroData.GetLoseCnt());
        list.add(CharacterManager.defaultHeroData.GetLevel());
        list.add(CharacterManager.defaultHeroData.GetCurWoman());
        list.add(CharacterManager.defaultHeroData.GetWomanOpenOrder());
        list.add(CharacterManager.defaultHeroData.GetInviteTotalCnt());
        list.add(CharacterManager.defaultHeroData.GetCoinCnt());
        list.add(CharacterManager.defaultHeroData.GetCoinSubCnt());
        list.add(CharacterManager.defaultHeroData.GetAutoPlayTime()*1L);
        list.add(CharacterManager.defaultHeroData.GetPreItemCnt());
        list.add(CharacterManager.defaultHeroData.GetGameItemCnt());

        for (int i = 0; i < 6; i++)
        {
            list.add(CharacterManager.defaultHeroData.GetCostumeOrder(i));
        }
        for (int i = 0; i < 6; i++)
        {
            list.add(CharacterManager.defaultHeroData.GetCostumeSelect(i));
        }
        for (int i = 0; i < 6; i++)
        {
            // These stages also decide how many date NPCs are written into the npc section below,
            // and how many are read back on restore.
            list.add(CharacterManager.defaultHeroData.GetWomanCurStage(i));
        }

        for (int i=0; i<17; i++)
        {
            list.add(CharacterManager.defaultHeroData.GetGosRecord(i));
        }

        list.add(CharacterManager.defaultHeroData.straightWinLose);

        list.add(CharacterManager.defaultHeroData.straightWinLose_today);

        list.add(CharacterManager.defaultHeroData.m_swin);
        list.add(CharacterManager.defaultHeroData.m_slose);
        list.add(CharacterManager.defaultHeroData.m_MaxMult);
        list.add(CharacterManager.defaultHeroData.m_MaxScore);
        list.add(CharacterManager.defaultHeroData.m_MaxMultScore);
        list.add(CharacterManager.defaultHeroData.m_MaxMoney*1L);

        list.add(CharacterManager.defaultHeroData.m_win_today);
        list.add(CharacterManager.defaultHeroData.m_lose_today);
        list.add(CharacterManager.defaultHeroData.m_swin_today);
        list.add(CharacterManager.defaultHeroData.m_slose_today);
        list.add(CharacterManager.defaultHeroData.m_MaxMult_today);
        list.add(CharacterManager.defaultHeroData.m_MaxScore_today);
        list.add(CharacterManager.defaultHeroData.m_MaxMultScore_today);
        list.add(CharacterManager.defaultHeroData.m_MaxMoney_today*1L);

        list.add(CharacterManager.defaultHeroData.m_MaxMultLose_today);
        list.add(CharacterManager.defaultHeroData.m_MaxScoreLose_today);
        list.add(CharacterManager.defaultHeroData.m_MaxMultScoreLose_today);
        list.add(CharacterManager.defaultHeroData.m_MaxMoneyLose_today*1L);

        savedata.put(SAVE_IDX_NAME[SAVE_IDX_HERO_INFO], list.clone());

        //npc info
        list.clear();

        // The count is stored first so the restore knows how many NPC records follow. NPC indexes
        // run from 0 up to and including this value, capped at 510 (0 to 509), with 7 values each.
        // For example, a value of 2 gives 1 + 3×7 = 22 entries before the date NPCs. A negative
        // value writes no NPC records.
        short maxNpcConsortium = Applet.GetCDataIndex2(0);
        list.add((int)maxNpcConsortium);
        for (int i=0; i<=maxNpcConsortium; i++)
        {
            if (i >= 510) break;

            GameCharInfo_Npc npc = CharacterManager.mainCharData.npcData[i];
            list.add(npc.GetMoney()*1L);
            list.add(npc.GetRefillMoneyCount()*1L);
            list.add(npc.GetAllinCnt());
            list.add(npc.GetScoreMoney());
            list.add(npc.GetWinCnt());
            list.add(npc.GetLoseCnt());
            list.add(npc.GetLevel());
        }

        // Date NPCs are written per woman for stages 0 through GetWomanCurStage inclusive, capped
        // at 40, with 7 values each. No count is stored. For example, stages 0 and 2 for the first
        // two women give 1 and 3 records, and the restore must recompute the same numbers from the
        // hero's stages.
        for (int woman=0; woman<6; woman++)
        {
            byte maxStage = CharacterManager.defaultHeroData.GetWomanCurStage(woman);
            for (int npcStage=0; npcStage<=maxStage; npcStage++)
            {
                if (npcStage >= 40) break;

                GameCharInfo_Npc npc = CharacterManager.dateCharData.npcData[woman][npcStage];
                list.add(npc.GetMoney()*1L);
                list.add(npc.GetRefillMoneyCount()*1L);
                list.add(npc.GetAllinCnt());
                list.add(npc.GetScoreMoney());
                list.add(npc.GetWinCnt());
                list.add(npc.GetLoseCnt());
                list.add(npc.GetLevel());
            }
        }
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_NPC_INFO], list.clone());

        // works
        list.clear();
        PutArrayInList(list, Applet.works.worksStep);
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_WORKS], list.clone());

        // invite
        list.clear();
        // Invite section layout: 6 header values, 20 waiting-player entries, then 20 invites of 12
        // values each (5 invite fields plus 7 NPC fields), for 266 entries in total.
        list.add(Applet.inviteData.GetInviteListCnt());
        list.add(Applet.inviteData.GetClearTotalCnt());
        list.add(Applet.inviteData.GetLastMonth());
        list.add(Applet.inviteData.GetLastWeek());
        list.add(Applet.inviteData.GetRequestInit());
        list.add(Applet.inviteData.GetRequestRunWeek());

        for (int i=0; i<20; i++)
        {
            list.add(Applet.inviteData.waitPlayerList[i]);
        }
        for (int i=0; i<20; i++)
        {
            InviteBox.InviteData data = Applet.inviteData.inviteData[i];
            list.add(data.GetEnemyIndex());
            list.add(data.GetDifficult());
            list.add(data.GetRound());
            list.add(data.GetSuccess());
            list.add(data.GetReward());
            GameCharInfo_Npc npc = data.npc;
            list.add(npc.GetMoney()*1L);
            list.add(npc.GetRefillMoneyCount()*1L);
            list.add(npc.GetAllinCnt());
            list.add(npc.GetScoreMoney());
            list.add(npc.GetWinCnt());
            list.add(npc.GetLoseCnt());
            list.add(npc.GetLevel());
        }
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_INVITE], list.clone());

        //step quest
        list.clear();
        // Step quest layout: level, then success and current count for each of 3 quests, giving 7
        // entries.
        list.add(Applet.stepQuest.GetStepLevel());
        for (int i=0; i<3; i++)
        {
        	list.add(Applet.stepQuest.quest[i].GetSuccess());
        	list.add(Applet.stepQuest.quest[i].GetCurCnt());
        }
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_STEP_QUEST], list.clone());

        //day quest
        list.clear();
        // Day quest layout: month, day, success count, exit time as a long, then 5 values for each
        // of 3 quests, giving 19 entries.
        list.add(Applet.dayQuest.month);
        list.add(Applet.dayQuest.day);
        list.add(Applet.dayQuest.GetSuccessCnt());
        list.add(Applet.dayQuest.GetExitTime()*1L);
        for (int i=0; i<3; i++)
        {
        	list.add(Applet.dayQuest.quest[i].GetKind());
        	list.add(Applet.dayQuest.quest[i].GetLevel());
        	list.add(Applet.dayQuest.quest[i].GetSuccess());
        	list.add(Applet.dayQuest.quest[i].GetCurCnt());
        	list.add(Applet.dayQuest.quest[i].GetGoalCnt());
        }
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_DAY_QUEST], list.clone());

        //item box
        list.clear();
        // Item section layout: 10 item contents, 3 booster contents, then 4 counters, giving 17
        // entries.
        for (int i=0; i<10; i++)
        {
        	list.add(Applet.itemBox.GetItemContents(i));
        }
        for (int i=0; i<3; i++)
        {
        	list.add(Applet.itemBox.GetBoostContents(i));
        }
        list.add(Applet.itemBox.GetReplayCnt());
        list.add(Applet.itemBox.GetGameItemUseCnt());
        list.add(Applet.itemBox.GetBoosterUseCnt());
        list.add(Applet.itemBox.GetResItemUseCnt());
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_ITEM], list.clone());

        //play
        if (GameMain.gameGostop != null)
        {
            list.clear();
            list.add(GameMain.gameGostop.sceneVisual);
            list.add(GameMain.gameGostop.sceneSound);
            list.add(GameMain.gameGostop.m_GameForceStop);

            savedata.put(SAVE_IDX_NAME[SAVE_IDX_PLAY], list.clone());
        }
        list.clear();
        // Stores the two video-reward counters in that order. The restore reads them back by the
        // same positions.
        list.add(Applet.netManager.adControl.adGame.GetVideoRewardTotalCnt());
        list.add(Applet.netManager.adControl.adGame.GetVideoDayRewardCnt());
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_ADS], list.clone());

        list.clear();
        // Slot section layout: six values in a fixed order, read back by the same positions.
        list.add(Applet.slotManager.GetBatIndex());
        list.add(Applet.slotManager.GetPowerGageCnt());
        list.add(Applet.slotManager.GetMissionSuccessCnt());
        list.add(Applet.slotManager.GetPowerGagePreCnt());
        list.add(Applet.slotManager.GetCoinPreCnt());
        list.add(Applet.slotManager.GetItemPreCnt());
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_SLOTGAME], list.clone());
        
        return true;
    }

    /**
     * Returns false only when the map has no sections. Otherwise it applies each present section
     * in index order, each inside its own try, then persists everything and returns true, even if
     * every section failed.
     */
    public boolean ApplyGameBySavedata()
    {
        if (isZero()) return false;

        for (int i=0; i<SAVE_IDX_MAXNUM; i++)
        {
            // A section missing from the save, such as "play" written without a running game, is
            // skipped and its fields keep their current values.
            Object objRet = savedata.get(SAVE_IDX_NAME[i]);

            if (objRet == null) continue;

            try {
                switch (i)
                {
                    case SAVE_IDX_OPTION:
                        List l0 = (List)objRet;
                        if (l0 != null && l0.size() > 0)
                        {
                            // Plain Integer casts work here because small JSON integers
                            // deserialize as Integer. A list shorter than 4 entries throws, and
                            // the catch below abandons this section.
                            Applet.soundVolume = (Integer)l0.get(0);
                            Applet.bgmVolume = (Integer)l0.get(1);
                            ClbSound.setVibration((Integer)l0.get(2));
                            Applet.refreshIndex = (Integer)l0.get(3);
                        }
                        break;
                    case SAVE_IDX_GAMEDATA:
                        List l1 = (List) objRet;
                        for (int i1 = 0; i1 < l1.size(); i1++)
                        {
                            // Saved bytes come back as Integer and are narrowed again, so a saved
                            // -5 returns as -5. Copying is by position. A list longer than the
                            // array throws after the earlier entries have been written.
                            Applet.gameData[i1] = (byte) ((Integer) l1.get(i1)).intValue();
                        }
                        break;
                    case SAVE_IDX_CIPHER:
                        List l2 = (List) objRet;
                        for (int i1 = 0; i1 < l2.size(); i1++)
                        {
                            Applet.cData[i1] = (byte) ((Integer) l2.get(i1)).intValue();
                        }
                        break;
                    case SAVE_IDX_HERO_INFO:
                        {
                            List l3 = (List) objRet;

                            int idx = 0;
                            // idx walks the list in exactly the snapshot order.
                            // Long.parseLong(toString()) accepts either Integer or Long. Jackson
                            // returns a small amount such as 5000 as an Integer, so a direct Long
                            // cast would fail.
                            CharacterManager.defaultHeroData.SetMoney(Long.parseLong(l3.get(idx++).toString()));
                            CharacterManager.defaultHeroData.SetRefillMoneyCount(Long.parseLong(l3.get(idx++).toString()));
                            // shortValue keeps only the low 16 bits, matching the short field the
                            // value came from.
                            CharacterManager.defaultHeroData.SetAllinCnt(((Integer) l3.get(idx++)).shortValue());
                            CharacterManager.defaultHeroData.SetScoreMoney((Integer) l3.get(idx++));
                            CharacterManager.defaultHeroData.SetWinCnt((Integer) l3.get(idx++));
                            CharacterManager.defaultHeroData.SetLoseCnt((Integer) l3.get(idx++));
                            CharacterManager.defaultHeroData.SetLevel((Integer) l3.get(idx++));
                            CharacterManager.defaultHeroData.SetCurWoman((Integer) l3.get(idx++));
                            CharacterManager.defaultHeroData.SetWomanOpenOrder((Integer) l3.get(idx++));
                            CharacterManager.defaultHeroData.SetInviteTotalCnt((Integer) l3.get(idx++));
                            CharacterManager.defaultHeroData.SetCoinCnt((Integer) l3.get(idx++));
                            CharacterManager.defaultHeroData.SetCoinSubCnt((Integer) l3.get(idx++));
                            CharacterManager.defaultHeroData.SetAutoPlayTime(Long.parseLong(l3.get(idx++).toString()));
                            CharacterManager.defaultHeroData.SetPreItemCnt((Integer) l3.get(idx++));
                            CharacterManager.defaultHeroData.SetGameItemCnt((Integer) l3.get(idx++));

                            for (int i1=0; i1<6; i1++)
                            {
                                CharacterManager.defaultHeroData.SetCostumeOrder(i1, ((Integer)l3.get(idx++)).byteValue());
                            }
                            for (int i1=0; i1<6; i1++)
                            {
                                CharacterManager.defaultHeroData.SetCostumeSelect(i1, ((Integer)l3.get(idx++)).byteValue());
                            }
                            for (int i1=0; i1<6; i1++)
                            {
                                CharacterManager.defaultHeroData.SetWomanCurStage(i1, ((Integer)l3.get(idx++)).byteValue());
                            }
                            for (int i1=0; i1<17; i1++)
                            {
                                CharacterManager.defaultHeroData.SetGosRecord(i1, ((Integer)l3.get(idx++)).intValue());
                            }

                            CharacterManager.defaultHeroData.straightWinLose = ((Integer) l3.get(idx++)).shortValue();
                            CharacterManager.defaultHeroData.straightWinLose_today = ((Integer) l3.get(idx++)).shortValue();
                            CharacterManager.defaultHeroData.m_swin = ((Integer) l3.get(idx++)).shortValue();
                            CharacterManager.defaultHeroData.m_slose = ((Integer) l3.get(idx++)).shortValue();
                            CharacterManager.defaultHeroData.m_MaxMult = ((Integer) l3.get(idx++)).intValue();
                            CharacterManager.defaultHeroData.m_MaxScore = ((Integer) l3.get(idx++)).intValue();
                            CharacterManager.defaultHeroData.m_MaxMultScore = ((Integer) l3.get(idx++)).intValue();
                            CharacterManager.defaultHeroData.m_MaxMoney = Long.parseLong(l3.get(idx++).toString());

                            CharacterManager.defaultHeroData.m_win_today = ((Integer) l3.get(idx++)).intValue();
                            CharacterManager.defaultHeroData.m_lose_today = ((Integer) l3.get(idx++)).intValue();
                            CharacterManager.defaultHeroData.m_swin_today = ((Integer) l3.get(idx++)).shortValue();
                            CharacterManager.defaultHeroData.m_slose_today = ((Integer) l3.get(idx++)).shortValue();
                            CharacterManager.defaultHeroData.m_MaxMult_today = ((Integer) l3.get(idx++)).intValue();
                            CharacterManager.defaultHeroData.m_MaxScore_today = ((Integer) l3.get(idx++)).intValue();
                            CharacterManager.defaultHeroData.m_MaxMultScore_today = ((Integer) l3.get(idx++)).intValue();
                            CharacterManager.defaultHeroData.m_MaxMoney_today = Long.parseLong(l3.get(idx++).toString());

                            CharacterManager.defaultHeroData.m_MaxMultLose_today = ((Integer) l3.get(idx++)).intValue();
                            CharacterManager.defaultHeroData.m_MaxScoreLose_today = ((Integer) l3.get(idx++)).intValue();
                            CharacterManager.defaultHeroData.m_MaxMultScoreLose_today = ((Integer) l3.get(idx++)).intValue();
                            CharacterManager.defaultHeroData.m_MaxMoneyLose_today = Long.parseLong(l3.get(idx++).toString());
                        }
                        break;
                    case SAVE_IDX_NPC_INFO:
                        {
                            List l4 = (List) objRet;
                            int idx = 0;

                            // Uses the count saved in the list. The persisting loop after the
                            // switch uses the current GetCDataIndex2(0) value instead.
                            int npcMaxIdx = ((Integer) l4.get(idx++)).intValue();
                            for (int j = 0; j <= npcMaxIdx; j++) {
                                if (j >= 510) break;

                                GameCharInfo_Npc npc = CharacterManager.mainCharData.npcData[j];
                                npc.SetMoney(Long.parseLong(l4.get(idx++).toString()));
                                npc.SetRefillMoneyCount(Long.parseLong(l4.get(idx++).toString()));
                                npc.SetAllinCnt(((Integer) l4.get(idx++)).shortValue());
                                npc.SetScoreMoney((Integer) l4.get(idx++));
                                npc.SetWinCnt((Integer) l4.get(idx++));
                                npc.SetLoseCnt((Integer) l4.get(idx++));
                                npc.SetLevel((Integer) l4.get(idx++));
                            }

                            for (int woman = 0; woman < 6; woman++)
                            {
                                // Reads stages already restored by the hero section earlier in
                                // this same loop, because index 3 precedes 4. If those stages
                                // differ from the ones used when saving, idx no longer lines up
                                // with the records.
                                byte maxStage = CharacterManager.defaultHeroData.GetWomanCurStage(woman);
                                for (int npcStage = 0; npcStage <= maxStage; npcStage++)
                                {
                                    if (npcStage >= 40) break;

                                    GameCharInfo_Npc npc = CharacterManager.dateCharData.npcData[woman][npcStage];
                                    npc.SetMoney(Long.parseLong(l4.get(idx++).toString()));
                                    npc.SetRefillMoneyCount(Long.parseLong(l4.get(idx++).toString()));
                                    npc.SetAllinCnt(((Integer) l4.get(idx++)).shortValue());
                                    npc.SetScoreMoney((Integer) l4.get(idx++));
                                    npc.SetWinCnt((Integer) l4.get(idx++));
                                    npc.SetLoseCnt((Integer) l4.get(idx++));
                                    npc.SetLevel((Integer) l4.get(idx++));
                                }
                            }
                        }
                        break;
                    case SAVE_IDX_WORKS:
                        List l5 = (List) objRet;
                        for (int i1 = 0; i1 < l5.size(); i1++)
                        {
                            Applet.works.worksStep[i1] = (byte) ((Integer) l5.get(i1)).intValue();
                        }
                        break;
                    case SAVE_IDX_INVITE:
                        List l6 = (List) objRet;
                        // idx is declared at switch scope here, so the later cases reuse it with
                        // "idx = 0". The hero and npc cases have braces, which makes their idx
                        // block-local.
                        int idx = 0;
                        Applet.inviteData.SetInviteListCnt((Integer)l6.get(idx++));
                        Applet.inviteData.SetClearTotalCnt((Integer)l6.get(idx++));
                        Applet.inviteData.SetLastMonth(((Integer)l6.get(idx++)).byteValue());
                        Applet.inviteData.SetLastWeek(((Integer)l6.get(idx++)).byteValue());
                        Applet.inviteData.SetRequestInit(((Integer)l6.get(idx++)).byteValue());
                        Applet.inviteData.SetRequestRunWeek(((Integer)l6.get(idx++)).shortValue());

                        for (int i1=0; i1<20; i1++)
                        {
                            Applet.inviteData.waitPlayerList[i1] = ((Integer)l6.get(idx++)).byteValue();
                        }
                        for (int i1=0; i1<20; i1++)
                        {
                            InviteBox.InviteData data = Applet.inviteData.inviteData[i1];
                            data.SetEnemyIndex(((Integer)l6.get(idx++)).shortValue());
                            data.SetDifficult(((Integer)l6.get(idx++)).byteValue());
                            data.SetRound(((Integer)l6.get(idx++)).shortValue());
                            data.SetSuccess(((Integer)l6.get(idx++)).shortValue());
                            data.SetReward(((Integer)l6.get(idx++)).byteValue());
                            GameCharInfo_Npc npc = data.npc;
                            npc.SetMoney(Long.parseLong(l6.get(idx++).toString()));
                            npc.SetRefillMoneyCount(Long.parseLong(l6.get(idx++).toString()));
                            npc.SetAllinCnt(((Integer) l6.get(idx++)).shortValue());
                            npc.SetScoreMoney((Integer) l6.get(idx++));
                            npc.SetWinCnt((Integer) l6.get(idx++));
                            npc.SetLoseCnt((Integer) l6.get(idx++));
                            npc.SetLevel((Integer) l6.get(idx++));
                        }
                        break;
                    case SAVE_IDX_STEP_QUEST:
                    	List listStep = (List) objRet;
                    	// A null or empty list leaves the step quest untouched.
                    	if (listStep != null && listStep.size() > 0)
                    	{
                    		idx = 0;
                    		Applet.stepQuest.SetStepLevel((Integer)listStep.get(idx++));
                    		for (int i1=0; i1<3; i1++)
                            {
                    			Applet.stepQuest.quest[i1].SetSuccess((Integer)listStep.get(idx++));
                    			Applet.stepQuest.quest[i1].SetCurCnt((Integer)listStep.get(idx++));
                            }
                    	}
                    	break;
                    case SAVE_IDX_DAY_QUEST:
                    	List listDay = (List) objRet;
                    	// A null or empty list leaves the day quest untouched.
                    	if (listDay != null && listDay.size() > 0)
                    	{
                    		idx = 0;
                    		Applet.dayQuest.month = ((Integer)listDay.get(idx++)).byteValue();
                    		Applet.dayQuest.day = ((Integer)listDay.get(idx++)).byteValue();
                    		Applet.dayQuest.SetSuccessCnt((Integer)listDay.get(idx++));
                    		// Exit time was stored as a long and may come back as Integer or Long,
                    		// hence parsing through toString.
                    		Applet.dayQuest.SetExitTime(Long.parseLong(listDay.get(idx++).toString()));
                    		for (int i1=0; i1<3; i1++)
                            {
                    			Applet.dayQuest.quest[i1].SetKind(((Integer)listDay.get(idx++)).byteValue());
                    			Applet.dayQuest.quest[i1].SetLevel(((Integer)listDay.get(idx++)).byteValue());
                    			Applet.dayQuest.quest[i1].SetSuccess((Integer)listDay.get(idx++));
                    			Applet.dayQuest.quest[i1].SetCurCnt((Integer)listDay.get(idx++));
                    			Applet.dayQuest.quest[i1].SetGoalCnt((Integer)listDay.get(idx++));
                            }
                    	}
                    	break;
                    case SAVE_IDX_ITEM:
                    	List listItem = (List) objRet;
                    	// Unlike the quest cases, there is no size check. A short list throws
                    	// partway, and the catch keeps the items already set.
                    	idx = 0;
                    	for (int i1=0; i1<10; i1++)
                        {
                    		Applet.itemBox.SetItemContents(i1, ((Integer)listItem.get(idx++)).shortValue());
                        }
                    	for (int i1=0; i1<3; i1++)
                        {
                    		Applet.itemBox.SetBoostContents(i1, ((Integer)listItem.get(idx++)).shortValue());
                        }

                    	Applet.itemBox.SetReplayCnt(((Integer)listItem.get(idx++)).shortValue());
                    	Applet.itemBox.SetGameItemUseCnt((Integer)listItem.get(idx++));
                    	Applet.itemBox.SetBoosterUseCnt((Integer)listItem.get(idx++));
                    	Applet.itemBox.SetResItemUseCnt((Integer)listItem.get(idx++));
                    	break;
                    case SAVE_IDX_PLAY:
                        // Checked again at restore time. Without a running game the saved play
                        // values are ignored.
                        if (GameMain.gameGostop != null)
                        {
                            List l7 = (List) objRet;
                            idx = 0;
                            GameMain.gameGostop.sceneVisual = ((Integer)l7.get(idx++)).byteValue();
                            GameMain.gameGostop.sceneSound = ((Integer)l7.get(idx++)).byteValue();
                            GameMain.gameGostop.m_GameForceStop = ((Integer)l7.get(idx++)).intValue();
                        }
                        break;
                    case SAVE_IDX_ADS:
                    {
                        // The braces scope l8 so the slot case below can reuse the same name.
                        List l8 = (List) objRet;
                        idx = 0;
                        Applet.netManager.adControl.adGame.SetVideoRewardTotalCnt(((Integer)l8.get(idx++)).intValue());
                        Applet.netManager.adControl.adGame.SetVideoDayRewardCnt(((Integer)l8.get(idx++)).intValue());
                    }
                    break;
                    case SAVE_IDX_SLOTGAME:
                    {
                        List l8 = (List) objRet;
                        idx = 0;

                        Applet.slotManager.SetBatIndex(((Integer)l8.get(idx++)).byteValue());
                        Applet.slotManager.SetPowerGageCnt(((Integer)l8.get(idx++)).intValue());
                        Applet.slotManager.SetMissionSuccessCnt(((Integer)l8.get(idx++)).byteValue());
                        Applet.slotManager.SetPowerGagePreCnt(((Integer)l8.get(idx++)).byteValue());
                        Applet.slotManager.SetCoinPreCnt(((Integer)l8.get(idx++)).byteValue());
                        Applet.slotManager.SetItemPreCnt(((Integer)l8.get(idx++)).byteValue());
                    }
                    break;
                }
            }catch(Exception e)
            {
                // The exception is discarded without logging. The loop moves on to the next
                // section, and any fields set before the failure keep their new values.
                e.toString();
                continue;
            }

        }

        // Writes the restored state to the game's own storage through Applet.SaveFile with these
        // ids. This runs whether or not any section was applied.
        Applet.SaveFile(0, 0, 0);
        Applet.SaveFile(1, 0, 0);
        Applet.SaveFile(2, 0, 0);
        Applet.SaveFile(5, 0, 0);
        Applet.SaveFile(10, 0, 0);
        Applet.SaveFile(6, 0, 0);
        Applet.SaveFile(11, 0, 0);
        Applet.SaveFile(12, 0, 0);
        Applet.SaveFile(13, 0, 0);

        Applet.SaveFile(7, 0, 0);
        Applet.SaveFile(8, 0, 0);
        Applet.SaveFile(9, 0, 0);
        Applet.SaveFile(15, 0, 0);
        Applet.SaveFile(16, 0, 0);


        Applet.SaveFile(3, 0, 0);

        /* npc 정보 */
        short maxNpcConsortium = Applet.GetCDataIndex2(0);
        // Persists NPCs over the same inclusive, capped range the snapshot used, but based on the
        // current GetCDataIndex2(0) value.
        for (int i=0; i<=maxNpcConsortium; i++)
        {
            if (i >= 510) break;
            CharacterManager.mainCharData.SaveData(i);
        }

        // Persists the same per-woman stage range that the snapshot and restore use, based on the
        // stages now in effect.
        for (int woman=0; woman<6; woman++)
        {
            byte maxStage = CharacterManager.defaultHeroData.GetWomanCurStage(woman);
            for (int npcStage=0; npcStage<=maxStage; npcStage++)
            {
                if (npcStage >= 40) break;
                CharacterManager.dateCharData.SaveData(woman, npcStage);
            }
        }

        Applet.mainApp.DrawToast(LanguageGlobal.STR_SRC_SAVE_GAME[5]);


        return true;
    }

    /**
     * Called at the start of loadFromJson and SetSavedataByGamedata, so neither one mixes old
     * sections with new ones.
     */
    public void zero() {
        savedata.clear();
    }

    /**
     * True only when there are no keys. A section stored as an empty list still counts as present.
     */
    public boolean isZero() {
        return savedata.keySet().size() == 0;
    }

    /**
     * Appends each element boxed in order. A null list, a null array or an empty array adds
     * nothing. The short and int overloads below behave the same way.
     */
    public void PutArrayInList(List l, byte[] array)
    {
        if (l == null || array == null || array.length == 0) return;

        for (int i=0; i<array.length; i++)
        {
            l.add(array[i]);
        }
    }
    public void PutArrayInList(List l, short[] array)
    {
        if (l == null || array == null || array.length == 0) return;

        for (int i=0; i<array.length; i++)
        {
            l.add(array[i]);
        }
    }
    public void PutArrayInList(List l, int[] array)
    {
        if (l == null || array == null || array.length == 0) return;

        for (int i=0; i<array.length; i++)
        {
            l.add(array[i]);
        }
    }

    public boolean SaveSharedPreference()
    {
        // Uses the private preferences file named TAG, with TAG as the key.
        SharedPreferences sharedPref = Applet.mainApp.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return SaveSharedPreference(sharedPref, TAG);
    }
    public boolean SaveSharedPreference(SharedPreferences sharedPref, String key)
    {
        if (sharedPref == null) return false;

        // Refuses to store fewer than 2 sections, such as after a failed load or before any
        // snapshot. A full snapshot holds 12 sections, or 13 when "play" was written.
        if (savedata == null || savedata.size() < 2) return false;

        SharedPreferences.Editor editor = sharedPref.edit();

        // toString stamps the current time and description at the moment of saving.
        editor.putString(key, this.toString());
        // apply() updates the in-memory preferences immediately and writes to disk in the
        // background, so no disk error reaches this method.
        editor.apply();

        Applet.mainApp.DrawToast(LanguageGlobal.STR_SRC_SAVE_GAME[7]);
        return true;
    }

    public String LoadSharedPreference()
    {
        SharedPreferences sharedPref = Applet.mainApp.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return LoadSharedPreference(sharedPref, TAG);
    }
    public String LoadSharedPreference(SharedPreferences sharedPref, String key)
    {
        // Returns "" both for a null SharedPreferences and for a missing key, so callers cannot
        // tell the two apart.
        if (sharedPref == null) return "";

        return sharedPref.getString(key, "");
    }

    public boolean DeleteSharedPreference()
    {
        SharedPreferences sharedPref = Applet.mainApp.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return DeleteSharedPreference(sharedPref, TAG);
    }
    public boolean DeleteSharedPreference(SharedPreferences sharedPref, String key)
    {
        if (sharedPref == null) return false;

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(key);
        // commit() writes synchronously. Its success result is not checked, so this returns true
        // whenever sharedPref is non-null.
        editor.commit();

        return true;
    }

    public boolean IsSharedPreference()
    {
        SharedPreferences sharedPref = Applet.mainApp.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return IsSharedPreference(sharedPref, TAG);
    }

    public boolean IsSharedPreference(SharedPreferences sharedPref, String key)
    {
        boolean bRet = false;
        if (sharedPref == null) return bRet;
        String compareStr = sharedPref.getString(key, "");
        // Counts any stored string of 2 or more characters as a save, without parsing or checking
        // its version.
        if (compareStr != null && compareStr.length() >= 2) return true;
        return bRet;
    }

    public String GetSavedTimeByShared()
    {
        String str = LoadSharedPreference();

        // Reads only the outer JSON, so it works without decoding or validating "data". An empty
        // value, bad JSON or a missing "time" key gives "".
        if (str == null || str.length() < 2) return "";
        String strRet = "";

        try {
            JSONObject json = new JSONObject(str);
            strRet = json.getString("time");

        } catch (JSONException e) {
            return "";

        } catch (NumberFormatException e2) {
            return "";
        }


        return strRet;
    }

    public String GetSavedScriptionByShared()
    {
        String str = LoadSharedPreference();

        if (str == null || str.length() < 2) return "";
        String strRet = "";

        try {
            JSONObject json = new JSONObject(str);
            // "scription" holds the description that toString took from CurSavedGameDescription.
            // Any parse problem or a missing key gives "".
            strRet = json.getString("scription");

        } catch (JSONException e) {
            return "";

        } catch (NumberFormatException e2) {
            return "";
        }


        return strRet;
    }
}
