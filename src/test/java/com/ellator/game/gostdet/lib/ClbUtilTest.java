/*
 * Pins the behaviour of ClbUtil helpers: keyed cipher packing of single values and arrays at byte,
 * short, int and long widths, the deck shuffle, calendar fields, random ranges, overlapping
 * copies, little-endian reads and writes, and multiplier counts. Plain JUnit with no Android
 * runner.
 */
package com.ellator.game.gostdet.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class ClbUtilTest {
    /**
     * Each test packs and unpacks with this same key.
     */
    private static final int KEY = 0x5A3C9F27;

    @Test
    public void packedValuesReadBackAlsoWhenNarrowed() {
        // Each width reads back to its own value, negative ones included.
        assertEquals(-7, ClbUtil.GetUnpackValueCipher(KEY, ClbUtil.PackValueCipher(KEY, (byte) -7)));
        assertEquals(1234, ClbUtil.GetUnpackValueCipher(KEY, ClbUtil.PackValueCipher(KEY, (short) 1234)));
        assertEquals(-99999, ClbUtil.GetUnpackValueCipher(KEY, ClbUtil.PackValueCipher(KEY, -99999)));
        assertEquals(1L << 40, ClbUtil.GetUnpackValueCipher(KEY, ClbUtil.PackValueCipher(KEY, 1L << 40)));
        // callers store (byte)Pack(key, int) / (short)Pack(key, int) and unpack the narrow field
        byte b = (byte) ClbUtil.PackValueCipher(KEY, 100);
        // A byte-narrowed packed int still unpacks to the stored value.
        assertEquals(100, ClbUtil.GetUnpackValueCipher(KEY, b));
        short s = (short) ClbUtil.PackValueCipher(KEY, -300);
        assertEquals(-300, ClbUtil.GetUnpackValueCipher(KEY, s));
        // Narrowing the unpacked int back to short keeps -300.
        assertEquals(-300, (short) ClbUtil.GetUnpackValueCipher(KEY, (int) s));
        // arrays are filled with a packed zero, which is not a raw zero
        assertNotEquals(0, ClbUtil.PackValueCipher(KEY, 0));
    }

    @Test
    public void arrayCipherFormsReadBackAsWritten() {
        byte[] b = new byte[4];
        short[] s = new short[4];
        int[] i = new int[4];
        long[] l = new long[4];
        // The memset calls fill slots 0 to 3 with a packed value: 0 for byte, int and long, 1 for
        // short.
        ClbUtil.PackCipherArrayMemset(KEY, b, 0, 0, 4);
        ClbUtil.PackCipherShortArrayMemset(KEY, s, 1, 0, 4);
        ClbUtil.PackCipherIntArrayMemset(KEY, i, 0, 0, 4);
        ClbUtil.PackCipherLongArrayMemset(KEY, l, 0, 0, 4);
        ClbUtil.SetPackCipherByArrayIndex(KEY, b, 2, 90);
        ClbUtil.SetPackCipherByShortArrayIndex(KEY, s, 2, 999);
        ClbUtil.SetPackCipherByIntArrayIndex(KEY, i, 2, -5);
        ClbUtil.SetPackCipherByLongArrayIndex(KEY, l, 2, 123456789012L);
        // Slot 3 keeps the memset value, slot 2 the value set after it.
        assertEquals(0, ClbUtil.GetUnpackCipherByArrayIndex(KEY, b, 3));
        assertEquals(90, ClbUtil.GetUnpackCipherByArrayIndex(KEY, b, 2));
        assertEquals(1, ClbUtil.GetUnpackCipherByShortArrayIndex(KEY, s, 3));
        assertEquals(999, ClbUtil.GetUnpackCipherByShortArrayIndex(KEY, s, 2));
        assertEquals(0, ClbUtil.GetUnpackCipherByIntArrayIndex(KEY, i, 3));
        assertEquals(-5, ClbUtil.GetUnpackCipherByIntArrayIndex(KEY, i, 2));
        assertEquals(0L, ClbUtil.GetUnpackCipherByLongArrayIndex(KEY, l, 3));
        assertEquals(123456789012L, ClbUtil.GetUnpackCipherByLongArrayIndex(KEY, l, 2));
    }

    @Test
    public void shuffleKeepsEveryCardOnce() {
        byte[] deck = new byte[52];
        deck[0] = 77;
        // Slots 2 to 49 end up holding 0 to 47, each once, whatever the reshuffle adds.
        ClbUtil.MixArray_Byte(deck, 2, 48);
        ClbUtil.MixArray_Byte_NoInit(deck, 2, 48, 2);
        boolean[] seen = new boolean[48];
        for (int a = 2; a < 50; a++) {
            assertTrue(deck[a] >= 0 && deck[a] < 48 && !seen[deck[a]]);
            seen[deck[a]] = true;
        }
        // Slots outside the range stay untouched: 77 before it, 0 after.
        assertEquals(77, deck[0]);
        assertEquals(0, deck[50]);
    }

    @Test
    public void dateFieldsFollowTheCalendar() {
        Calendar c = Calendar.getInstance();
        // Field 0 is the year, 1 the month counted from 1, 2 the day, 3 the hour, 6 the week of
        // the month.
        assertEquals(c.get(Calendar.YEAR), ClbUtil.GetCurrentDayTime(0));
        assertEquals(c.get(Calendar.MONTH) + 1, ClbUtil.GetCurrentDayTime(1));
        assertEquals(c.get(Calendar.DAY_OF_MONTH), ClbUtil.GetCurrentDayTime(2));
        assertEquals(c.get(Calendar.HOUR_OF_DAY), ClbUtil.GetCurrentDayTime(3));
        assertEquals(c.get(Calendar.WEEK_OF_MONTH), ClbUtil.GetCurrentDayTime(6));
    }

    @Test
    public void randomRanges() {
        // A zero or negative bound returns 0 instead of throwing.
        assertEquals(0, ClbUtil.Rand(0));
        assertEquals(0, ClbUtil.Rand(-4));
        boolean top = false;
        for (int a = 0; a < 500; a++) {
            // The upper bound is excluded: values run 1 to 5, and 500 draws must include 5.
            int r = ClbUtil.Rand_2(1, 6);
            assertTrue(r >= 1 && r <= 5);
            top |= r == 5;
            int q = ClbUtil.Rand(3);
            assertTrue(q >= 0 && q < 3);
        }
        assertTrue(top);
    }

    @Test
    public void copiesAndLittleEndianBytes() {
        int[] money = {1, 2, 3};
        // Copying money[0..1] onto money[1..2] gives {1, 1, 2}, so overlap is handled as a moved
        // block, not copied element by element over itself.
        ClbUtil.memcpy(money, 0, money, 1, 2);   // shifts right, overlapping
        assertArrayEquals(new int[]{1, 1, 2}, money);
        byte[] buf = {(byte) 0xFE, (byte) 0xFF, 0x34, 0x12, 0, 0};
        // Bytes FE FF read low byte first give 0xFFFE, which is -2 signed.
        assertEquals(-2, ClbUtil.readShort_Sign(buf, 0));
        assertEquals(0x1234, ClbUtil.readShort(buf, 2));
        // The int read at offset 2 takes 34 12 00 00, which is 0x1234.
        assertEquals(0x1234, ClbUtil.readInt(buf, 2));
        // 0x0107 is written low byte first: 7, then 1.
        ClbUtil.writeShort_Sign((short) 0x0107, buf, 4);
        assertEquals(7, buf[4]);
        assertEquals(1, buf[5]);
    }

    @Test
    public void multipliers() {
        // The asserted values match 2 to the power 3, 2 to the power 0, and 3 to the power 3.
        assertEquals(8, ClbUtil.GetDoubleCnt(3, 1));
        assertEquals(1, ClbUtil.GetDoubleCnt(0, 1));
        assertEquals(27, ClbUtil.GetDoubleXXCnt(3, 3, 1));
    }
}
