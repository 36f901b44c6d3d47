/*
 * Holds one reward (a kind code, a parameter and an amount) and can validate it, grant it,
 * describe it and save or load it. All three fields are kept in the packed form that ClbUtil
 * produces with Applet.testValue, and only the Get/Set accessors convert to and from plain values.
 * Apply reads the plain values, rejects them through CheckAvailable, and then credits the hero's
 * money or Applet.itemBox. It can also write a save file, plays a sound and can post a notice
 * built by ToString. SaveData and LoadData must be called inside an open ClbRms record.
 */
package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.game.LanguageGlobal;
import com.ellator.game.gostdet.game.gostop.ItemBox;
import com.ellator.game.gostdet.lib.ClbRms;
import com.ellator.game.gostdet.lib.ClbTextData;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;

public class M_Compensation {
    /**
     * Kind codes shared by Apply, ToString and CheckAvailable; COMPENSATION_MAXNUMBER is not
     * itself a handled kind, so CheckAvailable rejects it and ToString gives the fallback word.
     */
    public static final byte COMPENSATION_CHIP = 0;
    public static final byte COMPENSATION_ITEM = 1;
    public static final byte COMPENSATION_BOOST = 2;
    public static final byte COMPENSATION_REPLAY = 3;
    public static final byte COMPENSATION_RAND_ITEM = 4;
    public static final byte COMPENSATION_RAND_BOOST = 5;
    public static final byte COMPENSATION_MAXNUMBER = 6;

    public static final byte ITEM_PACK_BOOST_3 = 0;
    public static final byte ITEM_PACK_PLAY_10 = 1;
    public static final byte ITEM_PACK_PLAY_5_TAKE = 2;
    public static final byte ITEM_PACK_PLAY_5_ETC = 3;
    public static final byte ITEM_PACK_PLAY_RAND = 4;
    public static final byte ITEM_PACK_BOOST_RAND = 5;

    /**
     * Packed storage; reading these fields directly gives the packed form, not the plain value.
     */
    private byte compKind;
    private int compParam;
    private int compValue;

    public byte GetKind() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, this.compKind);
    }

    public void SetKind(byte kind) {
        this.compKind = ClbUtil.PackValueCipher(Applet.testValue, kind);
    }

    public int GetParam() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, this.compParam);
    }

    public void SetParam(int param) {
        this.compParam = ClbUtil.PackValueCipher(Applet.testValue, param);
    }

    public int GetValue() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, this.compValue);
    }

    public void SetValue(int value) {
        this.compValue = ClbUtil.PackValueCipher(Applet.testValue, value);
    }

    /**
     * Resets to kind COMPENSATION_CHIP with zero amount, which CheckAvailable rejects, so Apply on
     * a freshly initialised object grants nothing.
     */
    public void Init() {
        SetKind((byte) 0);
        SetParam(0);
        SetValue(0);
    }

    public void Set(int kind, int param, int value) {
        SetKind((byte) kind);
        SetParam(param);
        SetValue(value);
    }

    /**
     * Copies the packed fields as they are, with no unpack and repack, so both objects must be
     * read with the same Applet.testValue.
     */
    public void Copy(M_Compensation mComp) {
        this.compKind = mComp.compKind;
        this.compParam = mComp.compParam;
        this.compValue = mComp.compValue;
    }

    /**
     * Writes the packed values as one byte and then two ints; LoadData must read them back in this
     * same order.
     */
    public void SaveData() {
        ClbRms.writeByte(this.compKind);
        ClbRms.writeInt(this.compParam);
        ClbRms.writeInt(this.compValue);
    }

    public void LoadData() {
        // Loaded values stay packed, so a record saved under a different Applet.testValue would
        // unpack to different numbers.
        this.compKind = (byte) ClbRms.readByte();
        this.compParam = ClbRms.readInt();
        this.compValue = ClbRms.readInt();
    }

    public void Apply() {
        Apply(true, true);
    }

    public void Apply(boolean showNotice) {
        Apply(showNotice, true);
    }

    public void Apply(boolean showNotice, boolean isSistemBuy) {
        byte kind = GetKind();
        int param = GetParam();
        int value = GetValue();

        // An invalid reward is a silent no-op: nothing is granted or saved, no sound plays and no
        // notice appears. Because every item-like amount is capped at 100, the later casts to
        // short never lose data.
        if (!CheckAvailable(kind, param, value)) {
            return;
        }

        if (kind == COMPENSATION_CHIP) {
            // 칩 지급
            CharacterManager.defaultHeroData.AddMoney(value);
            // isSistemBuy only decides whether the change is saved straight away; the grant itself
            // always happens.
            if (isSistemBuy) {
                Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
            }
        } else if (kind == COMPENSATION_ITEM) {
            // 아이템 지급
            Applet.itemBox.AddItemContents(param, (short) value);
            if (isSistemBuy) {
                Applet.SaveFile(10, 0, 0);
            }
        } else if (kind == COMPENSATION_BOOST) {
            // 부스트 아이템 지급
            Applet.itemBox.AddBoostContents(param, (short) value);
            if (isSistemBuy) {
                Applet.SaveFile(10, 0, 0);
            }
        } else if (kind == COMPENSATION_REPLAY) {
            // 리플레이 아이템 지급
            Applet.itemBox.AddReplayCnt((short) value);
            if (isSistemBuy) {
                Applet.SaveFile(10, 0, 0);
            }
        } else if (kind == COMPENSATION_RAND_ITEM) {
            // 스킬 아이템 랜덤 지급
            for (int i = 0; i < value; i++) {
                // One random pick per unit: for example, value 3 makes three calls, each adding a
                // single item. The bound 10 matches the param limit that CheckAvailable enforces
                // for COMPENSATION_ITEM.
                int ran = ClbUtil.Rand(10);
                Applet.itemBox.AddItemContents(ran, (short) 1);
            }
            if (isSistemBuy) {
                Applet.SaveFile(10, 0, 0);
            }
        } else if (kind == COMPENSATION_RAND_BOOST) {
            // 부스터 아이템 랜덤 지급
            for (int i = 0; i < value; i++) {
                // The bound 3 matches the booster param limit checked for COMPENSATION_BOOST.
                int ran = ClbUtil.Rand(3);
                Applet.itemBox.AddBoostContents(ran, (short) 1);
            }
            if (isSistemBuy) {
                Applet.SaveFile(10, 0, 0);
            }
        }

        // Reached only after a valid grant of any kind, because the early return above skips it.
        Sound.SetEf(39);

        if (showNotice) {
            // The notice text uses the suffixed form of ToString, so it differs from the text
            // drawn by Draw.
            Applet.AddNoticeString(ToString(1), 4);
        }
    }

    public String ToString(int withSuffix) {
        return ToString(GetKind(), GetParam(), GetValue(), withSuffix);
    }

    /**
     * Static so callers can describe a reward without building an object. It does not call
     * CheckAvailable, so param is used directly as an index into the name arrays.
     */
    public static String ToString(int kind, int param, int value, int withSuffix) {
        String str;

        if (kind == COMPENSATION_CHIP) {
            str = Applet.ConvertNumberDotString(value) + " " + LanguageGlobal.STR_SRC_WORD[4];
        } else if (kind == COMPENSATION_ITEM) {
            str = ItemBox.ITEM_NAME_STR[param] + " " + value + "개";
        } else if (kind == COMPENSATION_BOOST) {
            str = ItemBox.BOOSTER_NAME_STR[param] + " " + value + "개";
        } else if (kind == COMPENSATION_REPLAY) {
            str = ItemBox.REPLAY_NAME + " " + value + "개";
        } else if (kind == COMPENSATION_RAND_ITEM) {
            str = " 스킬아이템 랜덤하게 " + value + "개";
        } else if (kind == COMPENSATION_RAND_BOOST) {
            str = " 부스터아이템 랜덤하게 " + value + "개";
        } else {
            str = LanguageGlobal.STR_SRC_WORD[6];
        }

        // Only 1 adds the extra word; any other value, such as the 0 used by Draw, leaves the text
        // bare.
        if (withSuffix == 1) {
            str += " " + LanguageGlobal.STR_SRC_WORD[7];
        }

        return str;
    }

    public void Draw(int x, int y, int width, int height, long color) {
        String itemDesc = ToString(0);
        Graph.SetColor(color);
        ClbTextData.DrawString_Simple(itemDesc, x, y, width, height);
    }

    /**
     * Limits per kind: chips 1 to 100000000; items param 0 to 9 and amount 1 to 100; boosters
     * param 0 to 2 and amount 1 to 100; the other two kinds amount 1 to 100 with param ignored.
     * For example, (ITEM, 3, 5) passes, while (BOOST, 3, 5) fails. Any unknown kind returns false.
     */
    public static boolean CheckAvailable(int kind, int param, int value) {
        boolean result = true;

        if (kind == COMPENSATION_CHIP) {
            // 칩 지급
            if (value <= 0 || value > 100000000) {
                result = false;
            }
        } else if (kind == COMPENSATION_ITEM) {
            // 아이템 지급
            if (value <= 0 || value > 100 || param < 0 || param >= 10) {
                result = false;
            }
        } else if (kind == COMPENSATION_BOOST) {
            // 부스트 아이템 지급
            if (value <= 0 || value > 100 || param < 0 || param >= 3) {
                result = false;
            }
        } else if (kind == COMPENSATION_REPLAY) {
            // 리플레이 아이템 지급
            if (value <= 0 || value > 100) {
                result = false;
            }
        } else if (kind == COMPENSATION_RAND_ITEM) {
            // 스킬 아이템 랜덤 지급
            if (value < 1 || value > 100) {
                result = false;
            }
        } else if (kind == COMPENSATION_RAND_BOOST) {
            // 부스터 아이템 랜덤 지급
            if (value < 1 || value > 100) {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }
}
