/*
 * Exercises ClbRms, a static record store with no handle: each write, read and close applies to
 * the record the last open call named. A record opened with true takes typed writes, is closed,
 * then reopened with false and read back in the same order and widths. A failed open returns false
 * and is still closed, and Delete makes a record impossible to open for reading.
 */
package com.ellator.game.gostdet.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellator.game.gostdet.Applet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClbRmsTest {
    @Before
    public void setUp() {
        Applet.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void recordWrittenAndClosedReadsBack() {
        // True opens the record for writing.
        assertTrue(ClbRms.open("mcid_7", true, 50));
        ClbRms.writeByte(-3);
        ClbRms.writeShort(-1234);
        ClbRms.writeInt(0x12345678);
        ClbRms.writeLong(-5000000000L);
        ClbRms.writeByteArray(new byte[]{9, 8, 7}, 0, 3);
        ClbRms.writeShortArray(new short[]{300, -2}, 0, 2);
        ClbRms.writeIntArray(new int[]{-1, 70000}, 0, 2);
        ClbRms.writeLongArray(new long[]{1L << 40}, 0, 1);
        ClbRms.close();

        assertTrue(ClbRms.open("mcid_7", false, 50));
        // Each value must be read with the same width and order it was written in, or later reads
        // shift.
        assertEquals(-3, ClbRms.readByte());
        assertEquals(-1234, ClbRms.readShort());
        assertEquals(0x12345678, ClbRms.readInt());
        assertEquals(-5000000000L, ClbRms.readLong());
        byte[] b = new byte[4];
        // Reads three bytes into offset 1, so b[0] keeps its initial 0.
        ClbRms.readByteArray(b, 1, 3);
        assertArrayEquals(new byte[]{0, 9, 8, 7}, b);
        short[] s = new short[2];
        ClbRms.readShortArray(s, 0, 2);
        assertArrayEquals(new short[]{300, -2}, s);
        int[] i = new int[2];
        ClbRms.readIntArray(i, 0, 2);
        assertArrayEquals(new int[]{-1, 70000}, i);
        long[] l = new long[1];
        ClbRms.readLongArray(l, 0, 1);
        assertEquals(1L << 40, l[0]);
        // Reading past the data gives 0 instead of throwing.
        assertEquals(0, ClbRms.readInt());   // past the end of an older, shorter record
        ClbRms.close();
    }

    @Test
    public void missingRecordIsRefusedAndDeleteRemovesOne() {
        assertFalse(ClbRms.open("dcid3_12", false, 50));
        ClbRms.close();   // callers close after a failed open

        ClbRms.open("icd_4", true, 50);
        ClbRms.writeInt(1);
        ClbRms.close();
        // Deleting an existing record reports true.
        assertTrue(ClbRms.Delete("icd_4"));
        assertFalse(ClbRms.open("icd_4", false, 50));
        ClbRms.close();
    }
}
