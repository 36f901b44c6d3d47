package com.ellator.game.gostdet.lib;

/**
 * A pixel effect passed to Graph's draw calls. kind: 0 none, 1 alpha (value = alpha), 2 additive,
 * 3 tint toward color, 4 flash toward color, 5 grey, 6 dark grey. value is clamped to 0..255 when drawn.
 */
public class PixelOp {
    public int kind;
    public int value;
    public long color;

    public static void set(PixelOp op, int kind, int value, long color) {
        op.kind = kind;
        op.value = value;
        op.color = color;
    }
}
