package com.ellator.game.gostdet.lib;

/** A texture coordinate (u,v) of one corner of a quad. */
public class stCoordinate {
    public int u;
    public int v;

    public static void init(stCoordinate c)
    {
        c.u = 0;
        c.v = 0;
    }

    public static void copy(stCoordinate dst, stCoordinate src)
    {
        dst.u = src.u;
        dst.v = src.v;
    }
}
