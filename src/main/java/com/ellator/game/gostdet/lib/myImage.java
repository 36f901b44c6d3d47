package com.ellator.game.gostdet.lib;

import android.graphics.Bitmap;

/**
 * An image sheet cut into cols × rows equal cells (DrawImage's col/row pick one). A placeholder
 * (no art file) has no bitmap: it is drawn as a box in its colour with its id.
 */
public class myImage extends myViewRes {
    public Bitmap bmp;
    public int cols = 1, rows = 1;
    public int cellW, cellH;
    public int color;

    /** Width of one cell (the same for every row of the sheet). */
    public static int getWidth_Image(myImage img, int row) {
        return img.cellW;
    }

    public static int getHeight_Image(myImage img, int row) {
        return img.cellH;
    }
}
