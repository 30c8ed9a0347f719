/*
 * Checks ByteUtils on a 10-byte record: ints are stored low byte first and read back, a short read
 * at the same offset gives the low half, and fields that would pass the end read as 0 or refuse
 * the write. It also checks that zero-padded bytes read as trimmed text.
 */
package com.tg.live.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ByteUtilsTest {

    @Test
    public void littleEndianFieldsRoundTripAndStopAtTheEnd() {
        // With 10 bytes, an int fits only at offsets 0 through 6.
        byte[] record = new byte[10];
        assertTrue(ByteUtils.writeInt(0x12345678, record, 6));
        assertEquals(0x78, record[6]);
        assertEquals(0x12345678, ByteUtils.readInt(record, 6));
        assertEquals(0x5678, ByteUtils.readShort(record, 6));
        // A field that runs past the end reads as 0 and is not written.
        assertEquals(0, ByteUtils.readInt(record, 7));
        // Eight bytes from offset 3 would need index 10, one past the end.
        assertEquals(0, ByteUtils.readLong(record, 3));
        assertFalse(ByteUtils.writeInt(1, record, 7));
    }

    @Test
    public void stringsAreTrimmedAndBoundsChecked() {
        byte[] name = {'a', 'n', 'n', 'a', 0, 0};
        assertEquals("anna", ByteUtils.bytesToString(name));
        assertEquals("", ByteUtils.bytesToString(name, 4, 4));
    }
}
