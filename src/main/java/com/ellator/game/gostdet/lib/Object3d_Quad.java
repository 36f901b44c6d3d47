package com.ellator.game.gostdet.lib;

/** A textured quad: its four corner coordinates. */
public class Object3d_Quad {
    public stCoordinate[] coord = new stCoordinate[4];

    public Object3d_Quad() {
        for (int i = 0; i < 4; i++) coord[i] = new stCoordinate();
    }
}
