/*
 * Holds the outcome of one game (mode, stage, score, stars, coin gain and experience gain). Each
 * setter packs its value with ClbUtil.PackValueCipher under Applet.testValue, and each getter
 * unpacks it. Only the packed form lives in the fields, and SaveData writes that packed form to
 * ClbRms as it is.
 */
package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.lib.ClbRms;
import com.ellator.game.gostdet.lib.ClbUtil;

public class GameResultData {
    /**
     * These fields hold packed values, not plain ones; read and write them only through the
     * Get/Set methods below.
     */
    private byte		gameMode;
    private short		stage;
    private int			score;

    private byte		starCnt;
    private short		coinInc;
    private short		experienceInc;

    public GameResultData() {
    }

    public int SaveData() {
        // Writes the packed field values in the order byte, short, int, byte, short, short; any
        // reader must use the same order and widths.
        ClbRms.writeByte(gameMode);
        ClbRms.writeShort(stage);
        ClbRms.writeInt(score);
        ClbRms.writeByte(starCnt);
        ClbRms.writeShort(coinInc);
        ClbRms.writeShort(experienceInc);

        return (1);
    }

    public byte GetGameMode() { return (ClbUtil.GetUnpackValueCipher(Applet.testValue, gameMode)); }
    public void SetGameMode(byte cipher) { gameMode = ClbUtil.PackValueCipher(Applet.testValue, cipher); }

    public short GetStage() { return (ClbUtil.GetUnpackValueCipher(Applet.testValue, stage)); }
    public void SetStage(short cipher) { stage = ClbUtil.PackValueCipher(Applet.testValue, cipher); }

    public int GetScore() { return (ClbUtil.GetUnpackValueCipher(Applet.testValue, score)); }
    public void SetScore(int cipher) { score = ClbUtil.PackValueCipher(Applet.testValue, cipher); }

    public byte GetStarCnt() { return (ClbUtil.GetUnpackValueCipher(Applet.testValue, starCnt)); }
    public void SetStarCnt(byte cipher) { starCnt = ClbUtil.PackValueCipher(Applet.testValue, cipher); }

    public short GetCoinInc() { return (ClbUtil.GetUnpackValueCipher(Applet.testValue, coinInc)); }
    public void SetCoinInc(short cipher) { coinInc = ClbUtil.PackValueCipher(Applet.testValue, cipher); }

    public short GetExperienceInc() { return (ClbUtil.GetUnpackValueCipher(Applet.testValue, experienceInc)); }
    public void SetExperienceInc(short cipher) { experienceInc = ClbUtil.PackValueCipher(Applet.testValue, cipher); }
}
