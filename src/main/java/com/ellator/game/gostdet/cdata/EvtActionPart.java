package com.ellator.game.gostdet.cdata;

import com.ellator.game.gostdet.lib.AniContainer;
import com.ellator.game.gostdet.lib.myImage;

/**
 * One queued in-game event (a slot of GameEvtAction.eventPart). game.EvtAction fills and reads it.
 * runState: 1 opening, 0 running, 2 closing (freed 4 ticks later), 3 closing at once.
 */
public class EvtActionPart {
    public int mEventKind;
    public int mEventUser;
    public int mEventParam;
    public int mEventParam_2;
    public int mEventParam_3;
    public int mEventParam_4;
    public int mEventParam_5;
    public int mEventParam_6;
    public int mEventParam_7;
    /**
     * Ticks since the last runState change. GameEvtAction.ChangeRunState resets it to 0.
     */
    public int mTick;
    public int mStackTick;
    public int runState;
    public int maxTick;
    public int skipOutTick;
    public boolean bGamePause;

    /**
     * Two images and one animation per event, released by GameEvtAction.ImgRelease.
     */
    public myImage[] ppImg = new myImage[2];
    public AniContainer[] aniContainer = new AniContainer[1];
}
