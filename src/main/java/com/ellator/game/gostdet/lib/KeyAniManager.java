package com.ellator.game.gostdet.lib;

import java.util.HashMap;

/** Draws an AniContainer's frame for a tick. */
public class KeyAniManager {
    static final HashMap<Integer, myImage> images = new HashMap<Integer, myImage>();
    static final PixelOp op = new PixelOp();

    public static int Paint_OP_Container_Ani(AniContainer a, int tick, int x, int y, int z0, int scaleW, int scaleH, int rot0, int flip, int kind, int value, long color) {
        PixelOp.set(op, kind, value, color);
        return Paint_OP_Container_Ani(a, tick, x, y, z0, scaleW, scaleH, rot0, flip, op);
    }

    /**
     * Draws the frame for tick centred at (x,y) (the image's rows are the frames, spread over the length), scaled by scaleW/scaleH percent. Returns 1 once tick
     * has reached the length of a non-looping animation (nothing is drawn then), else 0.
     */
    public static int Paint_OP_Container_Ani(AniContainer a, int tick, int x, int y, int z0, int scaleW, int scaleH, int rot0, int flip, PixelOp pop) {
        if (!a.loop && tick >= a.length) return 1;
        if (tick < 0) return 0;
        int id = a.res_id_List[0];
        myImage img = images.get(id);
        if (img == null) {
            img = ClbLoader.CreateImage(id);
            images.put(id, img);
        }
        int t = tick % a.length;
        Graph.DrawImageScale(img, x, y, a.curWrapIndex, t * img.rows / a.length, 0, scaleW, scaleH, 1, 1, flip, 0, pop);
        return 0;
    }
}
