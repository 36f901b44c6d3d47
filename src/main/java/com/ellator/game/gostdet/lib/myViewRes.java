package com.ellator.game.gostdet.lib;

/** A loaded view resource (an image or an animation); ClbLoader's resource cache counts its users. */
public class myViewRes {
    public int resId;
    public int refCount;
}
