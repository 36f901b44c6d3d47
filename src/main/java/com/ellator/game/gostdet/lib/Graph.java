package com.ellator.game.gostdet.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Renderer stand-in: the engine's drawing API on the logical screen, drawn with android.graphics
 * into the frame bitmap that MainActivity's view shows.
 */
public class Graph {
    public static int lcd_w = 720, lcd_h = 1280, lcd_cw = 360, lcd_ch = 640;
    public static Bitmap frameBitmap;
    public static Canvas g;
    static final Paint paint = new Paint();

    public static void InitGraph(int w, int h) {
        lcd_w = w; lcd_h = h; lcd_cw = w / 2; lcd_ch = h / 2;
        frameBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        g = new Canvas(frameBitmap);
    }

    /** Locks the frame bitmap while the game thread draws into it. */
    public static void BeginFrame() {
        if (frameBitmap == null) InitGraph(lcd_w, lcd_h);
    }

    public static void EndFrame() {
    }

    public static void SetColor(int argb) {
        paint.setColor(argb);
    }

    public static void FillRect(int x, int y, int w, int h) {
        paint.setStyle(Paint.Style.FILL);
        synchronized (frameBitmap) {
            g.drawRect(x, y, x + w, y + h, paint);
        }
    }
}
