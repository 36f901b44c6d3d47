package com.ellator.game.gostdet;

import com.ellator.game.gostdet.lib.AniContainer;
import com.ellator.game.gostdet.lib.myImage;

/** Game-wide constants and small integer helpers (16.16 fixed point, bit tests, angles). */
public class cons {

    /** Line gap of the default font (3). */
    public static final int TEXT_GAP_NORMAL = 32;
    /** Line gap of the large speech font (4); speech text is wrapped with the same 40. */
    public static final int TEXT_GAP_LARGY  = 40;

    /** Extra animation steps per card-speed setting (Applet.refreshIndex 0 = medium, 1 = fast). */
    public static int[] gameSpeedDownRate = { 1, 0 };

    /** Record names of Applet.SaveFile/LoadFile kinds 0..16. */
    public static String[] saveFileName = {
        "sv00", "sv01", "sv02", "sv03", "sv04", "sv05", "sv06", "sv07", "sv08",
        "sv09", "sv10", "sv11", "sv12", "sv13", "sv14", "sv15", "sv16"
    };

    /** Titles of the card popups: 0 four of a month, 1 shake. */
    public static String[] titleNameStr = { "총통", "흔들기" };

    /**
     * Integer.MIN_VALUE comes back unchanged and negative, because its negation overflows int.
     */
    public static int ABS(int v)
    {
        return v < 0 ? -v : v;
    }

    /** 1 when bit i of v is set, otherwise 0. */
    public static int BIT_CHECK(int v, int i)
    {
        return (v >> i) & 1;
    }

    /**
     * 16.16 fixed point: FIX(3) = 196608. Only -32768..32767 survive the shift.
     */
    public static int FIX(int v)
    {
        return v << 16;
    }

    public static int UNFIX(int v)
    {
        // The arithmetic shift rounds toward negative infinity: UNFIX(-1) is -1, and UNFIX(FIX(2)
        // + 65535) is 2.
        return v >> 16;
    }

    public static int FIXMULT(int a, int b)
    {
        // The product is taken in long so it cannot overflow before the shift: FIX(2) by FIX(3)
        // gives 393216, which is FIX(6).
        return (int)(((long)a * b) >> 16);
    }

    /** angle + delta brought back into 0..359 degrees. */
    public static int ROTATE_RESULT(int angle, int delta)
    {
        // Java's % keeps the sign of the dividend, so 10 - 40 gives -30 here, and the next step
        // turns it into 330.
        int r = (angle + delta) % 360;
        if(r < 0)
            r += 360;
        return r;
    }

    /**
     * Lets go of an image reference. The bitmap is not recycled: the same image id is often held
     * by several fields at once. Returns null so a caller can clear its field with the result.
     */
    public static myImage SAFE_DELETE_IMAGE(myImage img)
    {
        return null;
    }

    /**
     * Like SAFE_DELETE_IMAGE, the container is only let go of. The null result is meant for
     * clearing the caller's field.
     */
    public static AniContainer SAFE_DELETE_ANICONTAINER(AniContainer ani)
    {
        return null;
    }
}
