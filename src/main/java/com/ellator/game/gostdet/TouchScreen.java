package com.ellator.game.gostdet;

import com.ellator.game.gostdet.lib.ClbCanvas;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.stVector2;

/**
 * Touch buttons and drag areas of the active screen, in logical (720-wide) coordinates.
 * A finger going down on a button asks the active canvas's CheckButton and sets the key in
 * Applet.keyInput; drags scroll the drag area the touch began in and reach TouchDrag; a touch
 * that did not drag reaches TouchClick on release. Applet feeds the touches in on the game thread.
 */
public class TouchScreen {
    public static final int BUTTON_MAXNUM = 64;
    public static final int TOUCHAREA_MAXNUM = 4;
    /** A touch that moves further than this is a drag, not a click. */
    public static final int DRAG_START_LENGTH = 15;

    public static TouchButton[] mButton;
    public static TouchArea[] mTouchArea;
    public static int button_count;
    public static int touchArea_count;

    /** param_2 of the last pressed button. */
    public static int paramStore;
    public static int keyStore;

    public static boolean bTouch;
    /** Direction of the current drag in degrees, 90 = straight up. */
    public static int dragAngle;
    public static int dragLength;
    /** Ticks a released drag area keeps sliding. */
    public static int dragTime;
    /** Key of the button the current touch went down on (-1: none or rejected). */
    public static int clk_value = -1;
    /** Index of the drag area the current touch went down in (-1: none). */
    public static int touchArea_value = -1;

    /**
     * The start point gives dragLength and dragAngle. The last point gives the per-event scroll
     * step.
     */
    static int startX, startY, lastX, lastY;
    static boolean bDragged;

    // close button registered with SetButton_Clr
    public static boolean bClrBtn;
    public static int clrBtn_x, clrBtn_y, clrBtn_kind;

    public static class TouchButton {
        public int key, x, y, w, h, param_2;

        /** Area w×h anchored at (x,y) (ax/ay 0 left/top, 1 centre, 2 right/bottom); delay is not used. */
        public void SetButton(int key, int x, int y, int w, int h, int ax, int ay, int delay, int param_2) {
            this.key = key;
            // Anchor arithmetic: ax 1 with w 100 gives x - 50, and ax 2 gives x - w. So a button
            // centred on (360,640) covers 310..409.
            this.x = x - w * ax / 2;
            this.y = y - h * ay / 2;
            this.w = w;
            this.h = h;
            this.param_2 = param_2;
        }

        public boolean Contains(int px, int py) {
            return px >= x && px < x + w && py >= y && py < y + h;
        }
    }

    public static class TouchArea {
        public int id, x, y, w, h;
        /** Scroll offset of the area's contents. */
        public stVector2 curDrag = new stVector2();
        /** The offset the contents are drawn at (kept equal to curDrag). */
        public stVector2 touchDragMove = new stVector2();
        /** Offset saved while a popup covers the screen. */
        public stVector2 storeDragPos = new stVector2();
        /** x = lowest, y = highest scroll offset. */
        public stVector2 minmax_width = new stVector2();
        public stVector2 minmax_height = new stVector2();
        int velX, velY, slideTick;

        public void init() {
            id = x = y = w = h = 0;
            curDrag.x = curDrag.y = 0;
            touchDragMove.x = touchDragMove.y = 0;
            storeDragPos.x = storeDragPos.y = 0;
            minmax_width.x = minmax_width.y = 0;
            minmax_height.x = minmax_height.y = 0;
            velX = velY = slideTick = 0;
        }

        /** Sets the area; the scroll offset and limits are kept. */
        public void SetTouchDragArea(int id, int x, int y, int w, int h, int ax, int ay, int p0, int p1) {
            this.id = id;
            this.x = x - w * ax / 2;
            this.y = y - h * ay / 2;
            this.w = w;
            this.h = h;
        }

        /** The area's id when (px,py) is inside it, else -1. */
        public int CheckDragArea(int px, int py) {
            if (px >= x && px < x + w && py >= y && py < y + h) return id;
            return -1;
        }

        void Move(int dx, int dy) {
            // Both axes are clamped separately. With the limits left at 0..0 by init(), the area
            // does not scroll.
            curDrag.x = Clamp(curDrag.x + dx, minmax_width);
            curDrag.y = Clamp(curDrag.y + dy, minmax_height);
            touchDragMove.copy(curDrag);
        }

        static int Clamp(int v, stVector2 mm) {
            // When the limits are crossed (x > y), the second check wins and the result is mm.y.
            if (v < mm.x) v = mm.x;
            if (v > mm.y) v = mm.y;
            return v;
        }

        /** A thin bar at the right edge showing where the contents are scrolled to. */
        public void DrawScrollBar(int ox, int oy, int kind, boolean bVert, boolean bShow) {
            // Nothing to scroll when min >= max. This also keeps range from being 0 in the
            // divisions below.
            if (!bShow || minmax_height.x >= minmax_height.y) return;
            int range = minmax_height.y - minmax_height.x;
            // The bar is sized as visible over total, with a minimum of 40. E.g. h 400 and range
            // 400 give 400*400/800 = 200.
            int barH = Math.max(40, h * h / (h + range));
            // curDrag.y at the top limit puts the bar at 0. At the bottom limit it sits at h -
            // barH.
            int pos = (minmax_height.y - curDrag.y) * (h - barH) / range;
            Graph.SetColor(0x80FFFFFFL);
            Graph.FillRect(x + w - 6 + ox, y + pos + oy, 5, barH, 0, 0);
        }
    }

    /** Creates the buttons and areas once and clears everything. */
    public static void init() {
        // The arrays are built once. Later calls reuse the same objects.
        if (mButton == null) {
            mButton = new TouchButton[BUTTON_MAXNUM];
            for (int i = 0; i < BUTTON_MAXNUM; i++) mButton[i] = new TouchButton();
            mTouchArea = new TouchArea[TOUCHAREA_MAXNUM];
            for (int i = 0; i < TOUCHAREA_MAXNUM; i++) mTouchArea[i] = new TouchArea();
        }
        initTouch();
        // Unlike initTouch(), this also clears the scroll offsets and limits.
        for (int i = 0; i < TOUCHAREA_MAXNUM; i++) mTouchArea[i].init();
        bTouch = false;
        clk_value = -1;
        touchArea_value = -1;
        dragAngle = dragLength = 0;
    }

    /** Removes every button and drag area of the current layout (scroll offsets are kept). */
    public static void initTouch() {
        // Only the counts are reset. The objects stay and are overwritten by the next
        // SetButton/SetTouchDragArea.
        button_count = 0;
        touchArea_count = 0;
        bClrBtn = false;
    }

    /** Registers the close button (key 17) at (x,y); kind 0 is drawn by Applet with aniBtn_clr. */
    public static void SetButton_Clr(int x, int y) {
        SetButton_Clr(x, y, 0);
    }

    public static void SetButton_Clr(int x, int y, int kind) {
        // Key 17, 100×100, centred on (x,y). DeleteClrBtn finds it again by its corner at (x-50,
        // y-50).
        mButton[button_count++].SetButton(17, x, y, 100, 100, 1, 1, 0, 0);
        bClrBtn = true;
        clrBtn_x = x;
        clrBtn_y = y;
        clrBtn_kind = kind;
    }

    /** Takes the close button away again. */
    public static void DeleteClrBtn() {
        if (!bClrBtn) return;
        bClrBtn = false;
        for (int i = 0; i < button_count; i++) {
            TouchButton b = mButton[i];
            if (b.key == 17 && b.x == clrBtn_x - 50 && b.y == clrBtn_y - 50) {
                // Swapping instead of copying bubbles the removed object to the end. The others
                // keep their order, and no two slots share one object.
                for (int j = i; j < button_count - 1; j++) {
                    TouchButton t = mButton[j];
                    mButton[j] = mButton[j + 1];
                    mButton[j + 1] = t;
                }
                button_count--;
                break;
            }
        }
    }

    /** First button (in registration order) under (x,y), or -1. */
    public static int FindButton(int x, int y) {
        for (int i = 0; i < button_count; i++) {
            if (mButton[i].Contains(x, y)) return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- touches (game thread)

    public static void TouchDown(ClbCanvas canvas, int x, int y) {
        bTouch = true;
        bDragged = false;
        startX = lastX = x;
        startY = lastY = y;
        dragLength = 0;
        dragAngle = 0;

        touchArea_value = -1;
        for (int i = 0; i < touchArea_count; i++) {
            // The first matching area in registration order wins. Touching it stops any slide in
            // progress.
            if (mTouchArea[i].CheckDragArea(x, y) >= 0) {
                touchArea_value = i;
                mTouchArea[i].velX = mTouchArea[i].velY = 0;
                break;
            }
        }

        clk_value = -1;
        int b = FindButton(x, y);
        if (b >= 0) {
            // The canvas may remap the key or reject it with a negative value.
            int key = canvas.CheckButton(b, mButton[b].key);
            // Only 0..31 fits the int bit mask. In Java, 1 << 32 would wrap back to bit 0.
            if (key >= 0 && key < 32) {
                clk_value = key;
                paramStore = mButton[b].param_2;
                Applet.keyInput |= 1 << key;
            }
        }
    }

    public static void TouchMove(ClbCanvas canvas, int x, int y) {
        // A move without a preceding TouchDown is ignored.
        if (!bTouch) return;
        int dx = x - startX;
        int dy = y - startY;
        // Computed in double so dx*dx cannot overflow int.
        dragLength = (int) Math.sqrt((double) dx * dx + (double) dy * dy);
        // -dy because screen y grows downward. E.g. dx 0, dy -20 gives 90 (up), and dx -20, dy 0
        // gives 180.
        int angle = (int) Math.round(Math.toDegrees(Math.atan2(-dy, dx)));
        // atan2 yields -180..180, folded here into 0..359. E.g. -90 (down) becomes 270.
        dragAngle = angle < 0 ? angle + 360 : angle;
        // Once set, bDragged stays true until the next TouchDown, even if the finger comes back.
        if (dragLength > DRAG_START_LENGTH) bDragged = true;

        if (touchArea_value >= 0) {
            TouchArea a = mTouchArea[touchArea_value];
            // The area moves by the step since the last event, not by the distance from the start.
            a.Move(x - lastX, y - lastY);
            // The last step becomes the fling velocity that Update() continues after release.
            a.velX = x - lastX;
            a.velY = y - lastY;
        }
        lastX = x;
        lastY = y;
        canvas.TouchDrag(x, y);
    }

    public static void TouchUp(ClbCanvas canvas, int x, int y) {
        if (!bTouch) return;
        if (!bDragged) canvas.TouchClick(x, y);
        canvas.TouchRelease(x, y);
        if (touchArea_value >= 0) {
            // With dragTime 0 or less, a released area does not slide.
            mTouchArea[touchArea_value].slideTick = dragTime > 0 ? dragTime : 0;
        }
        bTouch = false;
    }

    /** Once per frame: released drag areas slide on and slow down over dragTime ticks. */
    public static void Update() {
        for (int i = 0; i < touchArea_count; i++) {
            TouchArea a = mTouchArea[i];
            // The area under a held finger follows the finger, not its velocity.
            if (bTouch && touchArea_value == i) continue;
            if (a.slideTick > 0 && (a.velX != 0 || a.velY != 0)) {
                a.Move(a.velX, a.velY);
                // Integer division truncates toward zero, so the speed always dies out. E.g. 9 → 8
                // → 7 … and 1 → 0.
                a.velX = a.velX * 9 / 10;
                a.velY = a.velY * 9 / 10;
                a.slideTick--;
            } else {
                a.velX = a.velY = 0;
                a.slideTick = 0;
                a.touchDragMove.copy(a.curDrag);
            }
        }
    }
}
