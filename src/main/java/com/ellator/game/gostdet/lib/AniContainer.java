package com.ellator.game.gostdet.lib;

/**
 * A playing animation: length ticks long, looping or not, drawing the image res_id_List[0]
 * (resolved when painting, so callers may shift it after loading). curWrapIndex picks the image's
 * cell column (the sub-animation). wrapList_mid2 != null means the animation data is loaded.
 */
public class AniContainer extends myViewRes {
    public int tick;
    public int curWrapIndex;
    public short[] res_id_List;
    public Object wrapList_mid2;
    public int length;
    public boolean loop;

    /** Advances one tick; returns 1 once a non-looping animation has ended, else 0. */
    public static int Update(AniContainer a) {
        a.tick++;
        // This returns 1 on every tick at or after the end, not only the first. A looping
        // animation never returns 1.
        return (!a.loop && a.tick >= a.length) ? 1 : 0;
    }
}
