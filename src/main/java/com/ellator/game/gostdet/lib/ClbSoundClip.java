package com.ellator.game.gostdet.lib;

public class ClbSoundClip {
    /**
     * Sound list index, or -1 when unset.
     */
    public short        index;				// 虞欽 幹基曖 index..
    public short		param;

    public int		    clip;
    /**
     * 1 after loadSoundClip(); -1 when invalid.
     */
    public short 		bLoad;				// true檜賊.. private..
}
