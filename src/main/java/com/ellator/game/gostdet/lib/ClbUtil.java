package com.ellator.game.gostdet.lib;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;

/**
 * Static helpers of the engine: random numbers, array fill and copy, little-endian byte readers,
 * the score multipliers, the deck shuffle, the local date fields, asset path building and the
 * value ciphers used with Applet.testValue.
 */
public class ClbUtil {

    /**
     * One generator shared by Rand, Rand_2 and the shuffles, so they all draw from the same
     * sequence.
     */
    private static final Random random = new Random();

    //*****************************************
    //	random
    //*****************************************

    /** A value in [0,n); 0 when n is 0 or below (Rand(dist) can be called with a zero distance). */
    public static int Rand(int n)
    {
        // Random.nextInt throws IllegalArgumentException for a bound of 0 or below, so this guard
        // is what makes a zero or negative n safe.
        if(n <= 0)
            return 0;
        return random.nextInt(n);
    }

    /** A value in [a,b) ("Rand_2(1,6) gives 1 to 5"); a when b is not above a. */
    public static int Rand_2(int a, int b)
    {
        // Same reason as in Rand: b - a must be positive before it reaches nextInt.
        if(b <= a)
            return a;
        return a + random.nextInt(b - a);
    }

    //*****************************************
    //	system
    //*****************************************

    public static void SystemGC()
    {
        System.gc();
    }

    public static long CurrentTimeMs()
    {
        return System.currentTimeMillis();
    }

    /**
     * One field of the local date and time: 0 year, 1 month (1..12), 2 day of the month, 3 hour
     * (0..23), 4 minute, 5 second, 6 week of the month. Any other kind gives 0.
     */
    public static int GetCurrentDayTime(int kind)
    {
        // Uses the device's default time zone and locale, so WEEK_OF_MONTH depends on the locale's
        // first day of the week.
        Calendar c = Calendar.getInstance();
        switch(kind)
        {
            case 0: return c.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so January comes back as 1 here.
            case 1: return c.get(Calendar.MONTH) + 1;
            case 2: return c.get(Calendar.DAY_OF_MONTH);
            case 3: return c.get(Calendar.HOUR_OF_DAY);
            case 4: return c.get(Calendar.MINUTE);
            case 5: return c.get(Calendar.SECOND);
            case 6: return c.get(Calendar.WEEK_OF_MONTH);
        }
        return 0;
    }

    //*****************************************
    //	asset paths
    //*****************************************

    /** DirectoryCombine("speech", "a.txt") gives "speech/a.txt". */
    public static String DirectoryCombine(String dir, String name)
    {
        return dir + "/" + name;
    }

    /** The asset path of a path built by DirectoryCombine; assets sit at the root of the asset tree. */
    public static String DirectoryCombine_FullPath(String path)
    {
        // Returns the path unchanged; callers pass DirectoryCombine results straight through.
        return path;
    }

    //*****************************************
    //	multipliers
    //*****************************************

    /** base * 2^n (go, shake and nagari doubling); base when n is 0 or below. */
    public static int GetDoubleCnt(int n, int base)
    {
        return GetDoubleXXCnt(n, 2, base);
    }

    /** base * mult^n (push multiplier); base when n is 0 or below. */
    public static int GetDoubleXXCnt(int n, int mult, int base)
    {
        // Plain int arithmetic that wraps silently: GetDoubleCnt(31, 1) gives Integer.MIN_VALUE.
        // Example: GetDoubleCnt(3, 100) gives 800.
        int r = base;
        for(int a = 0; a < n; a++)
            r *= mult;
        return r;
    }

    //*****************************************
    //	shuffle
    //*****************************************

    /** Fills arr[start..start+count) with 0..count-1 and shuffles it, so every value appears once. */
    public static void MixArray_Byte(byte[] arr, int start, int count)
    {
        // Values past 127 wrap to negative bytes ((byte)128 is -128), so callers reading cards
        // above 127 must mask with 0xFF.
        for(int a = 0; a < count; a++)
            arr[start + a] = (byte)a;
        MixArray_Byte_NoInit(arr, start, count, 1);
    }

    /** Shuffles arr[start..start+count) passes more times without refilling it. */
    public static void MixArray_Byte_NoInit(byte[] arr, int start, int count, int passes)
    {
        // A Fisher-Yates pass. nextInt(a + 1) may pick a itself, which keeps every order equally
        // likely. A single pass already gives a uniform shuffle.
        for(int p = 0; p < passes; p++)
        {
            for(int a = count - 1; a > 0; a--)
            {
                // A count of 0 or 1 skips the inner loop and leaves the range as it is.
                int b = random.nextInt(a + 1);
                byte t = arr[start + a];
                arr[start + a] = arr[start + b];
                arr[start + b] = t;
            }
        }
    }

    //*****************************************
    //	memset / memcpy (src, srcOff, dst, dstOff, len as System.arraycopy; overlap safe)
    //*****************************************

    public static void memset(byte[] arr, int value, int start, int count)
    {
        // A negative count makes fromIndex exceed toIndex, and Arrays.fill then throws.
        Arrays.fill(arr, start, start + count, (byte)value);
    }

    public static void memset(int[] arr, int value, int start, int count)
    {
        Arrays.fill(arr, start, start + count, value);
    }

    public static void memset(long[] arr, long value, int start, int count)
    {
        Arrays.fill(arr, start, start + count, value);
    }

    public static void memcpy(byte[] src, int srcOff, byte[] dst, int dstOff, int len)
    {
        // A len of 0 or below is a no-op. It never reaches arraycopy, which would still check the
        // offsets, or throw on a negative length.
        if(len > 0)
            System.arraycopy(src, srcOff, dst, dstOff, len);
    }

    public static void memcpy(int[] src, int srcOff, int[] dst, int dstOff, int len)
    {
        if(len > 0)
            System.arraycopy(src, srcOff, dst, dstOff, len);
    }

    public static void memcpy(long[] src, int srcOff, long[] dst, int dstOff, int len)
    {
        if(len > 0)
            System.arraycopy(src, srcOff, dst, dstOff, len);
    }

    //*****************************************
    //	little-endian byte buffers
    //*****************************************

    public static short readShort(byte[] b, int o)
    {
        // Little-endian: bytes 0x34, 0x12 read as 0x1234. The short cast makes 0xFF, 0xFF read as
        // -1.
        return (short)((b[o] & 0xFF) | ((b[o + 1] & 0xFF) << 8));
    }

    public static short readShort_Sign(byte[] b, int o)
    {
        return readShort(b, o);
    }

    public static int readInt(byte[] b, int o)
    {
        // The top byte lands in the sign bit, so bytes 00 00 00 80 read as Integer.MIN_VALUE.
        return (b[o] & 0xFF) | ((b[o + 1] & 0xFF) << 8) | ((b[o + 2] & 0xFF) << 16) | ((b[o + 3] & 0xFF) << 24);
    }

    public static int readInt_Sign(byte[] b, int o)
    {
        return readInt(b, o);
    }

    public static void writeShort_Sign(int v, byte[] b, int o)
    {
        // Only the low 16 bits are stored: 0x12345 writes 0x45, 0x23.
        b[o]     = (byte)v;
        b[o + 1] = (byte)(v >> 8);
    }

    //*****************************************
    //	value ciphers: XOR with the key narrowed to the value's type, so a packed value also
    //	reads back after a caller narrows it ((byte)Pack(key, int) unpacks with the byte form)
    //*****************************************

    public static byte PackValueCipher(long key, byte v)           { return (byte)(v ^ key); }
    /**
     * XOR is its own inverse, so Pack and GetUnpack are the same operation. Unpacking with the key
     * used for packing returns the original value.
     */
    public static short PackValueCipher(long key, short v)         { return (short)(v ^ key); }
    public static int PackValueCipher(long key, int v)             { return (int)(v ^ key); }
    public static long PackValueCipher(long key, long v)           { return v ^ key; }

    public static byte GetUnpackValueCipher(long key, byte v)      { return (byte)(v ^ key); }
    public static short GetUnpackValueCipher(long key, short v)    { return (short)(v ^ key); }
    public static int GetUnpackValueCipher(long key, int v)        { return (int)(v ^ key); }
    public static long GetUnpackValueCipher(long key, long v)      { return v ^ key; }

    public static byte GetUnpackCipherByArrayIndex(long key, byte[] arr, int index)
    {
        return GetUnpackValueCipher(key, arr[index]);
    }

    public static void SetPackCipherByArrayIndex(long key, byte[] arr, int index, int value)
    {
        // The value is narrowed before packing, so storing 300 reads back as 44 (0x12C keeps
        // 0x2C).
        arr[index] = PackValueCipher(key, (byte)value);
    }

    public static short GetUnpackCipherByShortArrayIndex(long key, short[] arr, int index)
    {
        return GetUnpackValueCipher(key, arr[index]);
    }

    public static void SetPackCipherByShortArrayIndex(long key, short[] arr, int index, int value)
    {
        // Narrowed to 16 bits first, as in the byte form: 70000 reads back as 4464.
        arr[index] = PackValueCipher(key, (short)value);
    }

    public static int GetUnpackCipherByIntArrayIndex(long key, int[] arr, int index)
    {
        return GetUnpackValueCipher(key, arr[index]);
    }

    public static void SetPackCipherByIntArrayIndex(long key, int[] arr, int index, int value)
    {
        arr[index] = PackValueCipher(key, value);
    }

    public static long GetUnpackCipherByLongArrayIndex(long key, long[] arr, int index)
    {
        return GetUnpackValueCipher(key, arr[index]);
    }

    public static void SetPackCipherByLongArrayIndex(long key, long[] arr, int index, long value)
    {
        arr[index] = PackValueCipher(key, value);
    }

    /** Fills arr[start..start+count) with the packed form of value. */
    public static void PackCipherArrayMemset(long key, byte[] arr, int value, int start, int count)
    {
        memset(arr, PackValueCipher(key, (byte)value), start, count);
    }

    public static void PackCipherShortArrayMemset(long key, short[] arr, int value, int start, int count)
    {
        // Same as the other Memset forms. Short arrays have no memset overload, so Arrays.fill is
        // called directly.
        Arrays.fill(arr, start, start + count, PackValueCipher(key, (short)value));
    }

    public static void PackCipherIntArrayMemset(long key, int[] arr, int value, int start, int count)
    {
        memset(arr, PackValueCipher(key, value), start, count);
    }

    public static void PackCipherLongArrayMemset(long key, long[] arr, long value, int start, int count)
    {
        memset(arr, PackValueCipher(key, value), start, count);
    }
}
