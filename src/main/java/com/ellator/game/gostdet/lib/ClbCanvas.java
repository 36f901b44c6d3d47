package com.ellator.game.gostdet.lib;

/**
 * A screen object on Applet's canvas stack. One canvas object may serve several screen ids
 * (screenId is the id it handles now); paint receives the stacked id it is asked to draw.
 * runState: 0 idle, 1 entering, 2 leaving. Applet sets pageFadeTick (the transition length)
 * and resets tick before it calls screenChange.
 */
public abstract class ClbCanvas {
    public int screenId;
    public int tick;
    public int runState;
    public int runState_tick;
    public int pageFadeTick;

    /**
     * id and param are those of the stacked screen entry. One canvas may be asked for several ids.
     */
    public abstract boolean loadResource(int id, int param);
    public abstract boolean freeResource(int id, int param);
    public abstract boolean handleEvent(int eventNum);
    /** Returns the key the pressed button stands for, or -1 to reject the press. */
    public abstract int CheckButton(int btnIdx, int key);
    public abstract boolean TouchRelease(int x, int y);
    public abstract boolean TouchClick(int x, int y);
    public abstract boolean TouchDrag(int x, int y);
    public abstract void TouchSetting(int p, int sub);
    public abstract boolean inputProcess();
    public abstract void update();
    /**
     * d.id can differ from screenId when one canvas serves several stacked ids, so drawing goes by
     * d.id.
     */
    public abstract void paint(CanvasData d);
    public abstract boolean delete_this();
    public abstract boolean screenChange(int newId, int drawOver, int param);
    public abstract void changeRunState(int state);
}
