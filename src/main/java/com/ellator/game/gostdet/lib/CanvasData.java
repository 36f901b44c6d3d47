package com.ellator.game.gostdet.lib;

/** One entry of Applet's screen stack: the screen id, the canvas that serves it and the param it was entered with. */
public class CanvasData {
    public int id;
    public ClbCanvas canvas;
    public int param;
    /** Scroll offsets of the touch areas, kept while another screen covers this one. */
    public int[] dragX = new int[4], dragY = new int[4];

    /**
     * dragX and dragY start at zero for a newly pushed screen.
     */
    public CanvasData(int id, ClbCanvas canvas, int param) {
        this.id = id;
        this.canvas = canvas;
        this.param = param;
    }
}
