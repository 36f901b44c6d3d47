package com.ellator.game.gostdet.lib;

/** Integer 2D math on plain and 16.16 fixed-point values. */
public class ClbMath {

    /** Sine and cosine of 0..359 degrees in 16.16 fixed point (65536 = 1.0). */
    public static final int[] Sin = new int[360];
    public static final int[] Cos = new int[360];

    static {
        for(int a = 0; a < 360; a++)
        {
            // Values are rounded, so Sin[90] is 65536 and Cos[180] is -65536.
            Sin[a] = (int)Math.round(Math.sin(Math.toRadians(a)) * 65536.0);
            Cos[a] = (int)Math.round(Math.cos(Math.toRadians(a)) * 65536.0);
        }
    }

    /** Distance between two points; long arithmetic, so 16.16 coordinates do not overflow. */
    public static int Distance2D(int x1, int y1, int x2, int y2)
    {
        long dx = (long)x2 - x1;
        long dy = (long)y2 - y1;
        // The result is truncated to int; (0,0) to (3,4) gives 5.
        return (int)Math.sqrt((double)(dx * dx + dy * dy));
    }

    /** Scales v in place to length 65536 (1.0 in 16.16); a zero vector stays zero. */
    public static void NormalVector2D_fast(stVector2 v)
    {
        long len = (long)Math.sqrt((double)((long)v.x * v.x + (long)v.y * v.y));
        if(len == 0)
            return;
        // Shifting in long keeps large inputs from overflowing. (3,4) gives len 5, so x is 39321
        // and y is 52428, whatever the input scale.
        v.x = (int)(((long)v.x << 16) / len);
        v.y = (int)(((long)v.y << 16) / len);
    }
}
