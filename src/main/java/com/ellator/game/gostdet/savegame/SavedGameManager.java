package com.ellator.game.gostdet.savegame;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.game.LanguageGlobal;
import com.google.android.gms.games.StandInSnapshots;

/**
 * The whole-game backup (Applet.savedGame), used by the option screen through popups 11 (save),
 * 12 (load from the cloud) and 13 (load the local copy). A backup is a SavedGameData: one copy is
 * kept in SharedPreferences, the other goes to the saved-games service as a snapshot.
 */
public class SavedGameManager {
    public static final String SNAPSHOT_NAME = "SavedGame";

    // Writes the backup locally and to the saved-games service.
    public void SaveSavedGameAll() {
        SavedGameData data = new SavedGameData();
        data.SetSavedataByGamedata();
        data.SaveSharedPreference();

        if (StandInSnapshots.write(Applet.mainApp, SNAPSHOT_NAME, data.toBytes())) {
            Applet.mainApp.DrawToast(LanguageGlobal.STR_SRC_SAVE_GAME[LanguageGlobal.STR_SG_SAVE_FINISH_CLOUD]);
        }
    }

    // Restores the local copy.
    public void LoadSavedGameByPreference() {
        SavedGameData data = new SavedGameData();
        data.loadFromJson(data.LoadSharedPreference());
        if (data.ApplyGameBySavedata()) Applet.ApplySoundSetting();
    }

    // Restores the saved-games service's copy, or says there is none.
    public void LoadSavedGameByCloud() {
        byte[] bytes = StandInSnapshots.read(Applet.mainApp, SNAPSHOT_NAME);
        if (bytes == null || !new SavedGameData(bytes).ApplyGameBySavedata()) {
            // "Nothing here."
            Applet.mainApp.DrawToast(LanguageGlobal.STR_SRC_ETC[5]);
            return;
        }
        Applet.ApplySoundSetting();
    }

    // A short summary of the current game: level, money and story progress.
    public String CurSavedGameDescription() {
        return "Lv." + CharacterManager.defaultHeroData.GetLevel()
                + " / " + Applet.ConvertNumberDotString(CharacterManager.defaultHeroData.GetMoney())
                + " / Stage " + Applet.GetCDataIndex2(0);
    }

    public String GetSavedTimeByShared() {
        return new SavedGameData().GetSavedTimeByShared();
    }

    public String GetSavedScriptionByShared() {
        return new SavedGameData().GetSavedScriptionByShared();
    }
}
