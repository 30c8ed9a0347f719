package com.tiange.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Little-endian readers for fixed-width records. A field that lies (partly) past the end of the
 * array reads as 0 or as the bytes that are there, never throws: trailing records are often
 * shorter than the struct (e.g. 4-byte InterceptGiftBean records read with the 8-byte layout).
 */
public final class ByteReader {
    private ByteReader() {
    }

    public static int readInt(byte[] b, int off) {
        if (b == null || off < 0 || off + 4 > b.length) return 0;
        return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8 | (b[off + 2] & 0xFF) << 16 | (b[off + 3] & 0xFF) << 24;
    }

    public static long readLong(byte[] b, int off) {
        if (b == null || off < 0 || off + 8 > b.length) return 0L;
        return (readInt(b, off) & 0xFFFFFFFFL) | ((long) readInt(b, off + 4)) << 32;
    }

    /** Signed 16-bit value. */
    public static short readShort(byte[] b, int off) {
        if (b == null || off < 0 || off + 2 > b.length) return 0;
        return (short) ((b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8);
    }

    /** Unsigned 16-bit value (the 2-byte counters, e.g. PackageGiftUseBean.num). */
    public static int readValue(byte[] b, int off) {
        return readShort(b, off) & 0xFFFF;
    }

    /** UTF-8 text of a zero-padded field, cut at the first NUL and trimmed. */
    public static String readString(byte[] b, int off, int len) {
        return readString(b, off, len, StandardCharsets.UTF_8);
    }

    public static String readString(byte[] b, int off, int len, Charset charset) {
        if (b == null || off < 0 || off >= b.length || len <= 0) return "";
        int end = Math.min(b.length, off + len);
        int stop = off;
        while (stop < end && b[stop] != 0) stop++;
        return new String(b, off, stop - off, charset).trim();
    }
}
