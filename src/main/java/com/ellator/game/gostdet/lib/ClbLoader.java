package com.ellator.game.gostdet.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.Rid;

/**
 * Loads the game's files from the app's assets. Files by id:
 * images img/&lt;id&gt;.png (with an optional img/&lt;id&gt;.txt "cols rows" that cuts the sheet into equal cells),
 * animations ani/&lt;id&gt;.txt (one line "length loop imageId"), data files reg/&lt;id&gt;.bin,
 * text files by their Rid name (openStringFile).
 */
public class ClbLoader {
    /** Size of a placeholder image's cell, and the length of an animation that has no file. */
    public static final int PLACEHOLDER_SIZE = 64, PLACEHOLDER_ANI_LENGTH = 30;
    /**
     * Entries stay for the app's lifetime. A missing file is not cached, so it is looked up again
     * on every call.
     */
    static final Hashtable<String, String[]> lineFileCache = new Hashtable<String, String[]>();

    public static myImage CreateImage(int id) {
        return CreateImage(id, 0, 0);
    }

    /** Never null: an id without an art file gives a placeholder (no bitmap, 64×64, a colour of its own). trans/frameCnt are unused. */
    public static myImage CreateImage(int id, int trans, int frameCnt) {
        myImage img = new myImage();
        img.resId = id;
        byte[] png = readAsset("img/" + id + ".png");
        if (png != null) img.bmp = BitmapFactory.decodeByteArray(png, 0, png.length);
        if (img.bmp == null) {
            img.cellW = img.cellH = PLACEHOLDER_SIZE;
            // Hue is (id*47) mod 360; for example id 10 gives 110 degrees.
            img.color = Color.HSVToColor(new float[] {(id * 47) % 360, 0.6f, 0.75f});
            return img;
        }
        String[] grid = getFileStringsByLine("img/" + id + ".txt");
        if (grid != null && grid.length > 0) {
            String[] p = grid[0].trim().split("\\s+");
            // Only the first line counts. A line with fewer than two numbers, or a non-number,
            // throws.
            img.cols = Integer.parseInt(p[0]);
            img.rows = Integer.parseInt(p[1]);
        }
        // Without a grid file, cols and rows keep myImage's defaults. Integer division drops
        // leftover pixels: 250 px over 4 cols gives 62-px cells.
        img.cellW = img.bmp.getWidth() / img.cols;
        img.cellH = img.bmp.getHeight() / img.rows;
        return img;
    }

    /** Never null: an id without a file gives a 30-tick, non-looping animation that draws image id (a placeholder). */
    public static AniContainer CreateAniContainer(int id) {
        AniContainer a = new AniContainer();
        a.resId = id;
        a.length = PLACEHOLDER_ANI_LENGTH;
        // The default draws the image with the same id, which becomes a placeholder when that png
        // is missing too.
        a.res_id_List = new short[] {(short) id};
        String[] f = getFileStringsByLine("ani/" + id + ".txt");
        if (f != null && f.length > 0) {
            String[] p = f[0].trim().split("\\s+");
            a.length = Integer.parseInt(p[0]);
            a.loop = Integer.parseInt(p[1]) != 0;
            a.res_id_List[0] = (short) Integer.parseInt(p[2]);
        }
        // The marker is set even without a file, so every animation made here counts as loaded.
        a.wrapList_mid2 = f != null ? f : new Object();
        return a;
    }

    /** Shared, counted resource: ids 10000..19999 are animations, others images. */
    public static myViewRes CreateMyViewResource(int id, Map<Integer, myViewRes> table) {
        myViewRes r = table.get(id);
        if (r == null) {
            // For example, 10500 is an animation, while 9999 and 20000 are images.
            r = (id >= 10000 && id < 20000) ? CreateAniContainer(id) : CreateImage(id);
            table.put(id, r);
        }
        // Each Create must be matched by one Delete, or the entry stays in the table.
        r.refCount++;
        return r;
    }

    public static void DeleteMyViewResource(myViewRes r, Map<Integer, myViewRes> table) {
        if (--r.refCount <= 0) table.remove(r.resId);
    }

    /** The bytes of data file reg/&lt;id&gt;.bin, or null when there is none. */
    public static byte[] LoadData_RegFile(int id) {
        return readAsset("reg/" + id + ".bin");
    }

    /** The lines of a UTF-8 text asset (BOM and \r dropped, no extra empty line for a final newline), or null. */
    public static String[] getFileStringsByLine(String path) {
        String s = readText(path);
        if (s == null) return null;
        // Only one trailing newline is dropped and empty lines are kept. "a\nb\n" gives {"a","b"},
        // "a\n\n" gives {"a",""}, and "" gives {""}.
        if (s.endsWith("\n")) s = s.substring(0, s.length() - 1);
        return s.split("\n", -1);
    }

    /** Line `line` of a (cached) list file; null when the file or the line is missing. */
    public static String getFileLineString(String path, int line) {
        String[] lines = lineFileCache.get(path);
        if (lines == null) {
            lines = getFileStringsByLine(path);
            if (lines == null) return null;
            lineFileCache.put(path, lines);
        }
        return line >= 0 && line < lines.length ? lines[line] : null;
    }

    /**
     * The text file whose Rid constant named file_* has value fileId (ids 4000.. under speech/src/,
     * 4200.. under speech/game/, others under speech/). index -1 gives the whole text with each sep
     * turned into a line break; index n gives the n-th record between seps. p0 is unused.
     */
    public static String openStringFile(int fileId, int index, int p0, char sep) {
        String name = null;
        // Every call scans the fields. If several file_* constants share the id, the last one seen
        // wins, and getFields has no fixed order.
        for (Field f : Rid.class.getFields()) {
            try {
                if (f.getName().startsWith("file_") && f.getInt(null) == fileId) name = f.getName();
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        if (name == null) return null;
        // For example, 4210 reads speech/game/, 4050 reads speech/src/, and 4150 reads speech/.
        String dir = fileId >= 4200 && fileId < 4300 ? "game/" : fileId >= 4000 && fileId < 4100 ? "src/" : "";
        String s = readText(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", dir + name + ".txt")));
        if (s == null) return null;
        if (index < 0) return s.replace(sep, '\n');
        // quote makes sep literal even for regex characters such as '|'. With -1, "a|b|" gives
        // three records, the last empty.
        String[] rec = s.split(java.util.regex.Pattern.quote(String.valueOf(sep)), -1);
        return index < rec.length ? rec[index] : null;
    }

    static String readText(String path) {
        byte[] b = readAsset(path);
        if (b == null) return null;
        // \r is removed everywhere, so CRLF files split the same as LF files.
        String s = new String(b, StandardCharsets.UTF_8).replace("\r", "");
        if (s.startsWith("\uFEFF")) s = s.substring(1);
        return s;
    }

    static byte[] readAsset(String path) {
        try (InputStream in = Applet.context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
