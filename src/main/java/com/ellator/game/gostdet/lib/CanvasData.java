package com.ellator.game.gostdet.lib;

/** One entry of Applet's screen stack: the screen id, the canvas that serves it and how it was entered. */
public class CanvasData {
    public int id;
    public ClbCanvas canvas;
    public int effectMode;
    public int drawOver;
    public int param;
    /** Scroll offsets of the touch areas, kept while another screen covers this one. */
    public int[] dragX = new int[4], dragY = new int[4];

    public CanvasData(int id, ClbCanvas canvas, int effectMode, int drawOver, int param) {
        this.id = id;
        this.canvas = canvas;
        this.effectMode = effectMode;
        this.drawOver = drawOver;
        this.param = param;
    }
}
