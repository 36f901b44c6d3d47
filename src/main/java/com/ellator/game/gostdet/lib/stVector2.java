package com.ellator.game.gostdet.lib;

/** A 2D integer vector (plain or 16.16 fixed point). */
public class stVector2 {
    public int x;
    public int y;

    public void copy(stVector2 src)
    {
        x = src.x;
        y = src.y;
    }
}
