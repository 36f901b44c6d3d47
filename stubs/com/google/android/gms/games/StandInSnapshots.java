// Stand-in for Google Play Games Services Saved Games (snapshots): the "cloud" copy is a file kept on
// this machine (the app's files dir), whatever StandInSignIn says about signing in. A snapshot that
// was never written reads as null.
package com.google.android.gms.games;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

public final class StandInSnapshots {
    private StandInSnapshots() {
    }

    static File file(Context context, String name) {
        return new File(new File(context.getFilesDir(), "standin_snapshots"), name);
    }

    public static boolean write(Context context, String name, byte[] data) {
        File f = file(context, name);
        f.getParentFile().mkdirs();
        // Each write replaces the file. Play's snapshots can report conflicts instead.
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static byte[] read(Context context, String name) {
        File f = file(context, name);
        if (!f.exists()) return null;
        try {
            return Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
