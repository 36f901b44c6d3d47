package com.ellator.game.gostdet.lib;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Text layout and drawing. Text is wrapped into slots (SetTextIndex picks the slot the page
 * methods work on; callers restore slot 0). parsingTxt[slot][line] is the raw char index in the
 * wrapped string where that line starts, with parsingTxt[slot][lineCount] = length as a sentinel,
 * so the speech typewriter can compare its raw position with the start of the next page.
 *
 * Inline colour codes are two chars, have no width and are never split:
 * $w white, $y yellow, $g green, $o orange, $s sky. "\n" forces a line break.
 * Text is drawn in Graph's current colour (or the outline text colour) until a code changes it.
 */
public class ClbTextData {

    public static final int TEXT_SLOT_MAXNUM = 5;

    public static int curTextIndex;
    /**
     * Slots hold a single 0 until WordWrapingPage fills them.
     */
    public static short[][] parsingTxt = new short[TEXT_SLOT_MAXNUM][1];

    static String[] slotText = new String[TEXT_SLOT_MAXNUM];
    static int[] slotLineNum = new int[TEXT_SLOT_MAXNUM];
    static int[] slotPageLineNum = new int[TEXT_SLOT_MAXNUM];
    static int[] slotCurPage = new int[TEXT_SLOT_MAXNUM];
    static int[] slotTotalPage = new int[TEXT_SLOT_MAXNUM];

    /** Font index 2 small, 3 default, 4 large (speech, notices); values are px on the 720 screen. */
    static final int[] FONT_SIZE = {20, 20, 20, 24, 30};
    static int curFont = 3;
    static int fontSize = 24;
    /** Null when android.graphics is not available (plain JVM); widths are then estimated. */
    static Paint textPaint;

    static boolean bOutline;
    static int outlineTextColor, outlineColor, outlineThickness;

    static int[] lineBuf = new int[64];

    // last DrawMultiLineString layout, reused while the same text is drawn every frame
    static String mlText;
    static int mlStart, mlWidth, mlFont, mlLineNum;
    static int[] mlLines = new int[0];

    static {
        try {
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(fontSize);
        } catch (Throwable e) {
            // Throwable is caught because a plain JVM can fail here with an Error rather than an
            // exception.
            textPaint = null;
        }
    }

    public static void SetFont(int f) {
        curFont = f;
        // An out-of-range index still becomes curFont, while the size falls back to 24.
        fontSize = (f >= 0 && f < FONT_SIZE.length) ? FONT_SIZE[f] : 24;
        if (textPaint != null) textPaint.setTextSize(fontSize);
    }

    public static void SetTextIndex(int slot) {
        curTextIndex = slot;
    }

    // ---------------------------------------------------------------- codes and widths

    /** Colour of the code at i ("$w" …), or 0 when s has no code there. */
    static int CodeColor(String s, int i) {
        // A '$' at the end, or followed by any other letter, is plain text; for example "$5" is
        // drawn as is.
        if (s.charAt(i) != '$' || i + 1 >= s.length()) return 0;
        switch (s.charAt(i + 1)) {
            case 'w': return 0xFFFFFFFF;
            case 'y': return 0xFFFFDD33;
            case 'g': return 0xFF77EE55;
            case 'o': return 0xFFFF9933;
            case 's': return 0xFF66CCFF;
        }
        return 0;
    }

    static float CharWidth(String s, int i) {
        if (textPaint != null) return textPaint.measureText(s, i, i + 1);
        // estimate without a Paint: full width for Hangul/CJK, about half for the rest
        return s.charAt(i) >= 0x1100 ? fontSize : fontSize * 0.55f;
    }

    /** Width of s[from,to) without colour codes. */
    static float Width(String s, int from, int to) {
        float w = 0;
        int seg = from;
        // The loop runs to i == to so the last segment is measured. After a code, i++ skips its
        // letter, so "ab$ycd" measures "ab" and "cd".
        for (int i = from; i <= to; i++) {
            if (i == to || CodeColor(s, i) != 0) {
                if (i > seg) {
                    if (textPaint != null) w += textPaint.measureText(s, seg, i);
                    else for (int k = seg; k < i; k++) w += CharWidth(s, k);
                }
                i++;
                seg = i + 1;
            }
        }
        return w;
    }

    public static int GetStringWidth(String s) {
        return (int) Math.ceil(Width(s, 0, s.length()));
    }

    /** The colour in effect at index end: the last code before it, else base. */
    static int ColorAt(String s, int end, int base) {
        int c = base;
        // The bound end-1 counts only codes whose two chars both lie before end.
        for (int i = 0; i < end - 1; i++) {
            int code = CodeColor(s, i);
            if (code != 0) { c = code; i++; }
        }
        return c;
    }

    // ---------------------------------------------------------------- word wrap

    /**
     * Wraps s from index start into lines no wider than width. Line starts go to lineBuf[0..n-1]
     * and lineBuf[n] = s.length(); returns n. Lines break after the last space that fits, or
     * inside a word that is wider than a whole line; spaces at the start of a wrapped line are
     * skipped.
     */
    static int Wrap(String s, int start, int width) {
        int len = s.length();
        int n = 0;
        int pos = start;
        while (pos < len) {
            // This leaves room for this line's start and the sentinel written after the loop.
            if (n + 2 > lineBuf.length) {
                int[] nb = new int[lineBuf.length * 2];
                System.arraycopy(lineBuf, 0, nb, 0, lineBuf.length);
                lineBuf = nb;
            }
            lineBuf[n++] = pos;
            float w = 0;
            int brk = -1;
            int next = len;
            boolean wrapped = false;
            boolean visible = false;
            int i = pos;
            while (i < len) {
                char c = s.charAt(i);
                // The newline is consumed and does not count as a wrap, so leading spaces on the
                // next line are kept.
                if (c == '\n') { next = i + 1; break; }
                if (CodeColor(s, i) != 0) { i += 2; continue; }
                float cw = CharWidth(s, i);
                // Each line takes at least one visible char, so a char wider than the line still
                // moves pos forward.
                if (visible && w + cw > width) {
                    wrapped = true;
                    if (c == ' ') next = i;
                    else if (brk > pos) next = brk;
                    else next = i;
                    break;
                }
                if (c == ' ') brk = i;
                w += cw;
                visible = true;
                i++;
            }
            pos = next;
            if (wrapped) {
                while (pos < len && s.charAt(pos) == ' ') pos++;
            }
        }
        lineBuf[n] = len;
        return n;
    }

    public static void WordWrapingPage(String s, int width, int pageHeight, int lineGap, int slot) {
        int n = Wrap(s, 0, width);
        // Starts are stored as short, so the wrapped string must be shorter than 32768 chars.
        short[] starts = new short[n + 1];
        for (int i = 0; i <= n; i++) starts[i] = (short) lineBuf[i];
        parsingTxt[slot] = starts;
        slotText[slot] = s;
        slotLineNum[slot] = n;
        // For example, pageHeight 200 and lineGap 48 give 4 lines per page, so 10 lines make 3
        // pages. Empty text gives 0 pages.
        int per = lineGap > 0 ? pageHeight / lineGap : 1;
        if (per < 1) per = 1;
        slotPageLineNum[slot] = per;
        slotCurPage[slot] = 0;
        slotTotalPage[slot] = (n + per - 1) / per;
    }

    public static int GetParsingTextTotalLine() {
        return slotLineNum[curTextIndex];
    }

    public static int GetTotalPage() {
        return slotTotalPage[curTextIndex];
    }

    public static int GetCurPage() {
        return slotCurPage[curTextIndex];
    }

    public static int GetOnePageLineNum() {
        return slotPageLineNum[curTextIndex];
    }

    public static void NextPage() {
        // The page stops at the last one. With 0 pages it stays at 0.
        if (slotCurPage[curTextIndex] < slotTotalPage[curTextIndex] - 1) {
            slotCurPage[curTextIndex]++;
        }
    }

    // ---------------------------------------------------------------- drawing

    static int BaseColor() {
        if (bOutline && outlineTextColor != 0) return outlineTextColor;
        return Graph.paint.getColor();
    }

    /** Draws the text s[from,to) at x,y with anchors; only chars with index < limit (limit < 0: all). */
    static void DrawLine(String s, int from, int to, int x, int y, int ax, int ay, int limit, int color) {
        Canvas g = Graph.g;
        if (g == null || textPaint == null) return;
        for (int i = from; i < to; i++) {
            // A line ends at its first newline, because Wrap's line ends point just past it.
            if (s.charAt(i) == '\n') { to = i; break; }
        }
        while (to > from && (s.charAt(to - 1) == ' ' || s.charAt(to - 1) == '\r')) to--;

        float w = Width(s, from, to);
        float dx = ax == 1 ? x - w / 2 : (ax == 2 ? x - w : x);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so ay 0 places the top at y, ay 1 the middle and ay 2 the bottom.
        float by = ay == 1 ? y - (fm.ascent + fm.descent) / 2 : (ay == 2 ? y - fm.descent : y - fm.ascent);

        // limit is a raw index into s, the same unit as parsingTxt, so the typewriter can cut
        // mid-line.
        int end = (limit >= 0 && limit < to) ? limit : to;
        int seg = from;
        for (int i = from; i <= end; i++) {
            int code = i < end ? CodeColor(s, i) : 0;
            if (i == end || code != 0) {
                if (i > seg) {
                    if (bOutline) {
                        // The outline stroke is drawn before the fill, so the fill covers its
                        // inner half.
                        textPaint.setStyle(Paint.Style.STROKE);
                        textPaint.setStrokeWidth(outlineThickness * 2);
                        textPaint.setColor(outlineColor);
                        g.drawText(s, seg, i, dx, by, textPaint);
                        textPaint.setStyle(Paint.Style.FILL);
                    }
                    textPaint.setColor(color);
                    g.drawText(s, seg, i, dx, by, textPaint);
                    dx += textPaint.measureText(s, seg, i);
                }
                if (i == end) break;
                // A code changes the colour of everything after it on this line.
                color = code;
                i++;
                seg = i + 1;
            }
        }
    }

    /** Draws the current page of the current slot: line i of the page at y + i*gap, each line anchored. */
    public static void DrawCurPageText(int x, int y, int ax, int ay, int lineGap, int charLimit) {
        DrawPage(x, y, ax, ay, lineGap, charLimit, BaseColor());
    }

    static void DrawPage(int x, int y, int ax, int ay, int lineGap, int charLimit, int base) {
        int slot = curTextIndex;
        String s = slotText[slot];
        if (s == null) return;
        short[] starts = parsingTxt[slot];
        int per = slotPageLineNum[slot];
        int first = slotCurPage[slot] * per;
        int last = Math.min(first + per, slotLineNum[slot]);
        for (int i = first; i < last; i++) {
            // Each line starts in the colour set by codes before it, so colours carry across wraps
            // and pages.
            DrawLine(s, starts[i], starts[i + 1], x, y + (i - first) * lineGap, ax, ay, charLimit, ColorAt(s, starts[i], base));
        }
    }

    /** Wraps s into the current slot and draws its first page; color 0 keeps the current colour. */
    public static void DrawCurPageAndWordPage(String s, int x, int y, int w, int h, int lineGap, int ax, int ay, long color) {
        WordWrapingPage(s, w, h, lineGap, curTextIndex);
        DrawPage(x, y, ax, ay, lineGap, -1, (int) color != 0 ? (int) color : BaseColor());
    }

    /**
     * Wraps s (from index start) to the width xRight-x and draws up to maxLines lines from the
     * top left at x,y; lineGap <= 0 takes the font's default gap.
     */
    public static void DrawMultiLineString(String s, int x, int y, int xRight, int maxLines, int start, int charLimit, int lineGap, int p3) {
        int width = xRight - x;
        // s is compared by reference, so an equal text in a new String object is wrapped again.
        if (s != mlText || start != mlStart || width != mlWidth || curFont != mlFont) {
            mlLineNum = Wrap(s, start, width);
            mlLines = new int[mlLineNum + 1];
            // The starts are copied because lineBuf is shared with WordWrapingPage and any later
            // Wrap.
            System.arraycopy(lineBuf, 0, mlLines, 0, mlLineNum + 1);
            mlText = s; mlStart = start; mlWidth = width; mlFont = curFont;
        }
        // For example, fontSize 24 gives a 32-px gap.
        if (lineGap <= 0) lineGap = fontSize + fontSize / 3;
        int base = BaseColor();
        int n = Math.min(maxLines, mlLineNum);
        for (int i = 0; i < n; i++) {
            DrawLine(s, mlLines[i], mlLines[i + 1], x, y + i * lineGap, 0, 0, charLimit, ColorAt(s, mlLines[i], base));
        }
    }

    /** One line from index start; only chars with index < charLimit (negative: all). */
    public static void DrawString(String s, int x, int y, int ax, int ay, int start, int charLimit, int p0) {
        DrawLine(s, start, s.length(), x, y, ax, ay, charLimit, ColorAt(s, start, BaseColor()));
    }

    public static void DrawString_Simple(String s, int x, int y, int ax, int ay) {
        DrawLine(s, 0, s.length(), x, y, ax, ay, -1, BaseColor());
    }

    /** Text drawn until EndOutlineText gets an outline; textColor 0 keeps the current colour. */
    public static void BeginOutlineText(long textColor, long outline, int thickness) {
        bOutline = true;
        // A textColor of 0 makes BaseColor fall back to Graph.paint's colour.
        outlineTextColor = (int) textColor;
        outlineColor = (int) outline;
        outlineThickness = thickness;
    }

    public static void EndOutlineText() {
        bOutline = false;
    }
}
