package com.ellator.game.gostdet.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Renderer stand-in: the engine's drawing API on the logical screen, drawn with android.graphics.
 * During a frame the game thread draws into a private screen bitmap; EndFrame copies it into
 * frameBitmap (which MainActivity's view shows) under synchronized(frameBitmap), so the view never
 * shows a half-drawn frame.
 * Anchors: ax 0 left, 1 centre, 2 right; ay 0 top, 1 centre, 2 bottom. Colours are ARGB.
 * Flip: bit 0 mirrors horizontally, bit 1 vertically. Every image call skips a null image.
 */
public class Graph {
    public static int lcd_w = 720, lcd_h = 1280, lcd_cw = 360, lcd_ch = 640;
    public static final int ALPHA_MAX = 255;
    public static Bitmap frameBitmap;
    public static Canvas g;
    /** Paint for shapes and text (colour = current colour); ClbTextData draws its glyphs with it. */
    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The background that CopyImageFrameBuffer blits (composed by Applet.MakeBackImage through SetTarget). */
    public static Bitmap backImage;

    static Bitmap screenBitmap;
    static Canvas screenCanvas, frameCanvas;
    static Bitmap targetBitmap;
    static Canvas targetCanvas;
    static boolean clipSet;
    static final Paint imgPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    static final Paint opPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    static final Rect src = new Rect();
    static final RectF dst = new RectF();
    static final ColorMatrixColorFilter GREY, GREY_DARK;
    static {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(0);
        GREY = new ColorMatrixColorFilter(m);
        ColorMatrix d = new ColorMatrix();
        d.setScale(0.5f, 0.5f, 0.5f, 1f);
        m.postConcat(d);
        GREY_DARK = new ColorMatrixColorFilter(m);
        paint.setTextSize(24);
    }

    public static void InitGraph(int w, int h) {
        lcd_w = w; lcd_h = h; lcd_cw = w / 2; lcd_ch = h / 2;
        screenBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        screenCanvas = new Canvas(screenBitmap);
        frameBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        frameCanvas = new Canvas(frameBitmap);
        g = screenCanvas;
        clipSet = false;
    }

    public static void BeginFrame() {
        if (frameBitmap == null) InitGraph(lcd_w, lcd_h);
    }

    /** Hands the finished frame to the view. */
    public static void EndFrame() {
        synchronized (frameBitmap) {
            frameCanvas.drawBitmap(screenBitmap, 0, 0, null);
        }
    }

    /** Points g at an off-screen bitmap (null: backImage, made at lcd size and cleared). ResetTarget goes back to the screen. */
    public static void SetTarget(Bitmap b) {
        ResetClip();
        if (b == null) {
            if (backImage == null) backImage = Bitmap.createBitmap(lcd_w, lcd_h, Bitmap.Config.ARGB_8888);
            b = backImage;
            b.eraseColor(0xFF000000);
        }
        if (b != targetBitmap) {
            targetBitmap = b;
            targetCanvas = new Canvas(b);
        }
        g = targetCanvas;
    }

    public static void ResetTarget() {
        ResetClip();
        g = screenCanvas;
    }

    // ---------------------------------------------------------------- colour, clip, shapes

    public static void SetColor(long argb) {
        paint.setColor((int) argb);
    }

    public static void SetColor3(int r, int gr, int b) {
        paint.setColor(Color.rgb(r, gr, b));
    }

    public static void SetClip(int x, int y, int w, int h) {
        SetClip(x, y, w, h, 0, 0);
    }

    public static void SetClip(int x, int y, int w, int h, int ax, int ay) {
        x -= w * ax / 2;
        y -= h * ay / 2;
        if (clipSet) g.restore();
        g.save();
        g.clipRect(x, y, x + w, y + h);
        clipSet = true;
    }

    public static void ResetClip() {
        if (clipSet) g.restore();
        clipSet = false;
    }

    public static void FillRect(int x, int y, int w, int h, int ax, int ay) {
        x -= w * ax / 2;
        y -= h * ay / 2;
        paint.setStyle(Paint.Style.FILL);
        g.drawRect(x, y, x + w, y + h, paint);
    }

    /** A fill whose colour and strength come from op: kind 0 plain colour, 2 additive, any other kind = colour at alpha value. */
    public static void FillRect_Ex(int x, int y, int w, int h, int ax, int ay, int flip0, PixelOp op) {
        x -= w * ax / 2;
        y -= h * ay / 2;
        int c = (int) op.color;
        opPaint.setStyle(Paint.Style.FILL);
        opPaint.setXfermode(op.kind == 2 ? new PorterDuffXfermode(PorterDuff.Mode.ADD) : null);
        opPaint.setColor(op.kind == 0 ? c : (c & 0xFFFFFF) | (clamp(op.value) << 24));
        g.drawRect(x, y, x + w, y + h, opPaint);
        opPaint.setXfermode(null);
    }

    public static void DrawRect(int x, int y, int w, int h, int ax, int ay) {
        x -= w * ax / 2;
        y -= h * ay / 2;
        paint.setStyle(Paint.Style.STROKE);
        g.drawRect(x, y, x + w, y + h, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    public static void DrawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2, paint);
    }

    /** One line of text in the current colour and font size. */
    public static void DRAWSTRING(int x, int y, int ax, int ay, String s) {
        paint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float left = x - paint.measureText(s) * ax / 2;
        float base = ay == 0 ? y - fm.ascent : ay == 1 ? y - (fm.ascent + fm.descent) / 2 : y - fm.descent;
        g.drawText(s, left, base, paint);
    }

    // ---------------------------------------------------------------- images

    public static void DrawImage(myImage i, int x, int y, int col, int row, int z0, int ax, int ay, int flip, PixelOp op) {
        if (i == null) return;
        draw(i, col, row, 0, 0, i.cellW, i.cellH, x, y, i.cellW, i.cellH, ax, ay, 0, flip, op);
    }

    public static void DrawImagePart(myImage i, int x, int y, int w, int h, int sx, int sy, int col, int row, int z0, int ax, int ay, int flip, PixelOp op) {
        if (i == null) return;
        draw(i, col, row, sx, sy, w, h, x, y, w, h, ax, ay, 0, flip, op);
    }

    public static void DrawImageScale(myImage i, int x, int y, int col, int row, int z0, int scaleW, int scaleH, int ax, int ay, int flip, int z1, PixelOp op) {
        if (i == null) return;
        draw(i, col, row, 0, 0, i.cellW, i.cellH, x, y, i.cellW * scaleW / 100, i.cellH * scaleH / 100, ax, ay, 0, flip, op);
    }

    public static void DrawImageScalePart(myImage i, int x, int y, int w, int h, int sx, int sy, int col, int row, int z0, int scaleW, int scaleH, int ax, int ay, int flip, int z1, PixelOp op) {
        if (i == null) return;
        draw(i, col, row, sx, sy, w, h, x, y, w * scaleW / 100, h * scaleH / 100, ax, ay, 0, flip, op);
    }

    public static void DrawImageRotate(myImage i, int x, int y, int col, int row, int z0, int ax, int ay, int angleDeg, int flip, int z1, PixelOp op) {
        if (i == null) return;
        draw(i, col, row, 0, 0, i.cellW, i.cellH, x, y, i.cellW, i.cellH, ax, ay, angleDeg, flip, op);
    }

    public static void DrawImageRotatePart(myImage i, int x, int y, int w, int h, int sx, int sy, int col, int row, int z0, int ax, int ay, int angleDeg, int flip, int one, PixelOp op) {
        if (i == null) return;
        draw(i, col, row, sx, sy, w, h, x, y, w, h, ax, ay, angleDeg, flip, op);
    }

    public static void DrawImageRotateZoom(myImage i, int x, int y, int col, int row, int z0, int scaleW, int scaleH, int ax, int ay, int angleDeg, int flip, int z1, PixelOp op) {
        if (i == null) return;
        draw(i, col, row, 0, 0, i.cellW, i.cellH, x, y, i.cellW * scaleW / 100, i.cellH * scaleH / 100, ax, ay, angleDeg, flip, op);
    }

    /** The number from a digit sheet: cells 0..9 of the row are the digits, cell 10 the "x" before counts, cell 11 the comma. */
    public static void DrawNum(myImage font, int x, int y, int row, long number, int ax, int ay, int gap, boolean comma) {
        DrawNum_Ex(font, x, y, row, number, ax, ay, 100, 100, gap, comma, 0, null);
    }

    public static void DrawNum_Ex(myImage font, int x, int y, int row, long number, int ax, int ay, int scaleW, int scaleH, int gap, boolean comma, int flip, PixelOp op) {
        if (font == null) return;
        String digits = Long.toString(Math.abs(number));
        if (comma) {
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < digits.length(); k++) {
                if (k > 0 && (digits.length() - k) % 3 == 0) sb.append(',');
                sb.append(digits.charAt(k));
            }
            digits = sb.toString();
        }
        if (font.bmp == null) {
            // placeholder font: the number as text, in the font's colour
            int old = paint.getColor();
            float size = paint.getTextSize();
            paint.setColor(font.color | 0xFF000000);
            paint.setTextSize(font.cellH * scaleH / 100f);
            DRAWSTRING(x, y, ax, ay, digits);
            paint.setTextSize(size);
            paint.setColor(old);
            return;
        }
        int cw = font.cellW * scaleW / 100, ch = font.cellH * scaleH / 100;
        int n = digits.length();
        int total = n * cw + (n - 1) * gap;
        int left = x - total * ax / 2;
        for (int k = 0; k < n; k++) {
            char c = digits.charAt(k);
            int col = c == ',' ? 11 : c - '0';
            draw(font, col, row, 0, 0, font.cellW, font.cellH, left + k * (cw + gap), y, cw, ch, 0, ay, 0, flip, op);
        }
    }

    /** Blits the background that MakeBackImage composed; black when there is none. */
    public static void CopyImageFrameBuffer(int x, int y, int ax, int ay, int flip0) {
        if (backImage == null) {
            g.drawColor(0xFF000000);
            return;
        }
        g.drawBitmap(backImage, x - backImage.getWidth() * ax / 2, y - backImage.getHeight() * ay / 2, null);
    }

    /**
     * Draws the part (sx,sy,w,h) of cell (col,row) into a dw×dh box anchored at (x,y), rotated by
     * angle degrees around the box centre. Flip 1 and 2 mirror it left-right and top-bottom; 3 and 5 turn it 90° and
     * 270° clockwise about the anchor point (x,y). A placeholder image (no bitmap) draws a box in its colour with its id.
     */
    static void draw(myImage i, int col, int row, int sx, int sy, int w, int h, int x, int y, int dw, int dh, int ax, int ay, int angle, int flip, PixelOp op) {
        if (i.bmp != null) {
            if (sx + w > i.cellW) w = i.cellW - sx;
            if (sy + h > i.cellH) h = i.cellH - sy;
        }
        if (w <= 0 || h <= 0 || dw == 0 || dh == 0) return;
        float left = x - dw * ax / 2f, top = y - dh * ay / 2f;
        dst.set(left, top, left + dw, top + dh);
        float cx = dst.centerX(), cy = dst.centerY();
        g.save();
        if (flip == 3 || flip == 5) { g.rotate(flip == 3 ? 90 : 270, x, y); flip = 0; }
        if (angle != 0) g.rotate(angle, cx, cy);
        if ((flip & 3) != 0) g.scale((flip & 1) != 0 ? -1 : 1, (flip & 2) != 0 ? -1 : 1, cx, cy);
        Paint p = applyOp(op);
        if (i.bmp != null) {
            int c = Math.abs(col) % i.cols, r = Math.abs(row) % i.rows;
            int ox = c * i.cellW + sx, oy = r * i.cellH + sy;
            src.set(ox, oy, ox + w, oy + h);
            g.drawBitmap(i.bmp, src, dst, p);
        } else {
            int a = p.getAlpha();
            p.setColor(i.color | 0xFF000000);
            p.setAlpha(a);
            g.drawRect(dst, p);
            p.setColor(0xFFFFFFFF);
            p.setAlpha(a);
            p.setTextSize(18);
            g.drawText(i.resId + (col != 0 || row != 0 ? " " + col + "," + row : ""), left + 4, top + 20, p);
        }
        g.restore();
    }

    /** Sets imgPaint up for a pixel op: 1 alpha, 2 additive, 3/4 blend toward colour, 5 grey, 6 dark grey. */
    static Paint applyOp(PixelOp op) {
        Paint p = imgPaint;
        p.setAlpha(255);
        p.setColorFilter(null);
        p.setXfermode(null);
        if (op == null) return p;
        int v = clamp(op.value);
        switch (op.kind) {
            case 1: p.setAlpha(v); break;
            case 2: p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD)); p.setAlpha(v); break;
            case 3:
            case 4: p.setColorFilter(new PorterDuffColorFilter(((int) op.color & 0xFFFFFF) | (v << 24), PorterDuff.Mode.SRC_ATOP)); break;
            case 5: p.setColorFilter(GREY); break;
            case 6: p.setColorFilter(GREY_DARK); break;
            default: break;
        }
        return p;
    }

    static int clamp(int v) {
        return v < 0 ? 0 : v > 255 ? 255 : v;
    }
}
