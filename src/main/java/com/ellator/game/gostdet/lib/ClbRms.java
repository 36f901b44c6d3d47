/*
 * Keeps each save record as one whole file that is read into memory or built in memory, so every
 * call works on one static cursor shared by all callers. A session starts with open, which first
 * closes and commits any record still pending. Reads then walk readBuf through nextByte, writes
 * append to writeBuf, and close writes the buffer in one atomic commit. Callers must read fields
 * in the order they wrote them, as StepQuest's SaveData and LoadData do.
 */
package com.ellator.game.gostdet.lib;

import android.util.AtomicFile;

import com.ellator.game.gostdet.Applet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Record store: one record per file under the app's private storage (files/rms/&lt;name&gt;).
 * Work goes through one static stream: open(), then read* or write* in order, then close().
 * Values are stored little-endian. Reads past the end of a record give 0.
 */
public class ClbRms {

    private static byte[] readBuf;
    private static int readPos;
    private static ByteArrayOutputStream writeBuf;
    private static AtomicFile curFile;

    private static AtomicFile recordFile(String name)
    {
        // The rms folder is made on each call so that a first write finds its parent directory;
        // mkdirs does nothing when the folder already exists.
        File dir = new File(Applet.context.getFilesDir(), "rms");
        dir.mkdirs();
        return new AtomicFile(new File(dir, name));
    }

    /**
     * Opens a record. For reading, false when the record does not exist (the caller then builds
     * defaults). For writing, starts an empty record that close() commits. size is not used.
     */
    public static synchronized boolean open(String name, boolean write, int size)
    {
        // Closing first means a record opened for writing and not yet closed is still committed
        // before the new session starts.
        close();
        AtomicFile f = recordFile(name);
        if(write)
        {
            curFile = f;
            writeBuf = new ByteArrayOutputStream();
            return true;
        }
        // close() has already set readBuf to null, so reads after a false return give zeros
        // instead of failing.
        if(!f.getBaseFile().exists())
            return false;
        try {
            readBuf = f.readFully();
        }
        catch(Exception e) {
            readBuf = null;
            return false;
        }
        readPos = 0;
        return true;
    }

    /** Ends the open record; a written record is committed. Safe when nothing is open. */
    public static synchronized void close()
    {
        // Only write sessions commit. startWrite and finishWrite replace the file atomically, and
        // failWrite drops the partial new file so the previous record stays.
        if(writeBuf != null && curFile != null)
        {
            FileOutputStream out = null;
            try {
                out = curFile.startWrite();
                out.write(writeBuf.toByteArray());
                curFile.finishWrite(out);
            }
            catch(Exception e) {
                if(out != null)
                    curFile.failWrite(out);
            }
        }
        writeBuf = null;
        curFile = null;
        readBuf = null;
        readPos = 0;
    }

    /** Removes a record; true when it existed. */
    public static synchronized boolean Delete(String name)
    {
        AtomicFile f = recordFile(name);
        // Existence is checked before deleting because delete itself returns no result.
        boolean existed = f.getBaseFile().exists();
        f.delete();
        return existed;
    }

    //*****************************************
    //	read
    //*****************************************

    private static int nextByte()
    {
        if(readBuf == null || readPos >= readBuf.length)
        {
            // Reads past the end still advance the cursor and give 0, so a record shorter than the
            // reader expects fills its missing fields with zeros.
            readPos++;
            return 0;
        }
        return readBuf[readPos++] & 0xFF;
    }

    public static synchronized byte readByte()
    {
        return (byte)nextByte();
    }

    public static synchronized short readShort()
    {
        return (short)(nextByte() | (nextByte() << 8));
    }

    public static synchronized int readInt()
    {
        // Java evaluates the operands left to right, so the first byte read is the lowest: bytes
        // 01 00 00 80 give 0x80000001.
        return nextByte() | (nextByte() << 8) | (nextByte() << 16) | (nextByte() << 24);
    }

    public static synchronized long readLong()
    {
        // The low half is masked to 32 bits so its sign does not spill into the high half; hi
        // keeps its sign through the shift.
        long lo = readInt() & 0xFFFFFFFFL;
        long hi = readInt();
        return lo | (hi << 32);
    }

    public static synchronized void readByteArray(byte[] arr, int off, int count)
    {
        for(int a = 0; a < count; a++)
            arr[off + a] = readByte();
    }

    public static synchronized void readShortArray(short[] arr, int off, int count)
    {
        for(int a = 0; a < count; a++)
            arr[off + a] = readShort();
    }

    public static synchronized void readIntArray(int[] arr, int off, int count)
    {
        for(int a = 0; a < count; a++)
            arr[off + a] = readInt();
    }

    public static synchronized void readLongArray(long[] arr, int off, int count)
    {
        for(int a = 0; a < count; a++)
            arr[off + a] = readLong();
    }

    //*****************************************
    //	write
    //*****************************************

    public static synchronized void writeByte(int v)
    {
        // ByteArrayOutputStream.write keeps only the low 8 bits. Writes need an open(name, true,
        // …) session, since writeBuf is null otherwise.
        writeBuf.write(v);
    }

    public static synchronized void writeShort(int v)
    {
        // The low byte goes first, matching readShort: 0x1234 is stored as 34 12.
        writeBuf.write(v);
        writeBuf.write(v >> 8);
    }

    public static synchronized void writeInt(int v)
    {
        writeShort(v);
        writeShort(v >> 16);
    }

    public static synchronized void writeLong(long v)
    {
        writeInt((int)v);
        writeInt((int)(v >> 32));
    }

    public static synchronized void writeByteArray(byte[] arr, int off, int count)
    {
        writeBuf.write(arr, off, count);
    }

    public static synchronized void writeShortArray(short[] arr, int off, int count)
    {
        for(int a = 0; a < count; a++)
            writeShort(arr[off + a]);
    }

    public static synchronized void writeIntArray(int[] arr, int off, int count)
    {
        for(int a = 0; a < count; a++)
            writeInt(arr[off + a]);
    }

    public static synchronized void writeLongArray(long[] arr, int off, int count)
    {
        for(int a = 0; a < count; a++)
            writeLong(arr[off + a]);
    }
}
