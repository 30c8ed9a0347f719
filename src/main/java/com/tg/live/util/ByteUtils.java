/*
 * Static helpers that copy into byte arrays and read or write little-endian integers and strings.
 * Out-of-range reads return 0 or an empty string, and out-of-range copies or writes return false
 * instead of throwing, so callers must check the results.
 */
package com.tg.live.util;

import java.io.UnsupportedEncodingException;

public class ByteUtils {

	/**
	 * Copies all of source or returns false: a 4-byte source fits a 10-byte dest at offset 6 but
	 * fails at offset 7. A null dest throws.
	 */
	public static boolean copyInto(byte[] source, byte[] dest, int offset) {
		if (source == null) {
			return false;
		}
		if (source.length + offset > dest.length || dest.length - offset <= 0) {
			return false;
		}
		System.arraycopy(source, 0, dest, offset, source.length);

		return true;
	}

	public static boolean copyRange(byte[] source, int srcOffset, byte[] dest,
			int destOffset, int length) {
		if (source == null || dest == null) {
			return false;
		}
		// Clamps length to the room left in dest, so dest 10, destOffset 6 and length 8 copies 4
		// bytes. Source bounds are not checked, and arraycopy throws when the source range is too
		// short.
		if (length + destOffset >= dest.length) {
			length = dest.length - destOffset;
			if (length <= 0) {
				return false;
			}
		}
		System.arraycopy(source, srcOffset, dest, destOffset, length);
		return true;
	}

	/**
	 * Little-endian: 0x01020304 is stored as 04 03 02 01 from offset upward.
	 */
	public static boolean writeInt(int i, byte[] des, int offset) {
		if (offset + 4 > des.length) {
			return false;
		}
		des[offset + 3] = (byte) (i >> 24 & 0xFF);
		des[offset + 2] = (byte) (i >> 16 & 0xFF);
		des[offset + 1] = (byte) (i >> 8 & 0xFF);
		des[offset + 0] = (byte) (i >> 0 & 0xFF);
		return true;
	}

	/**
	 * Uses the same byte order as writeInt; an out-of-range offset yields 0, which cannot be told
	 * apart from a stored zero.
	 */
	public static long readLong(byte[] bytes, int offset) {
		if (offset + 8 > bytes.length) {
			return 0;
		}
		long value = 0;
		value = (value << 8) | (bytes[offset + 7] & 0xFF);
		value = (value << 8) | (bytes[offset + 6] & 0xFF);
		value = (value << 8) | (bytes[offset + 5] & 0xFF);
		value = (value << 8) | (bytes[offset + 4] & 0xFF);
		value = (value << 8) | (bytes[offset + 3] & 0xFF);
		value = (value << 8) | (bytes[offset + 2] & 0xFF);
		value = (value << 8) | (bytes[offset + 1] & 0xFF);
		value = (value << 8) | (bytes[offset + 0] & 0xFF);
		return value;
	}
	
	public static int readInt(byte[] bytes, int offset) {
		if (offset + 4 > bytes.length) {
			return 0;
		}
		int value = 0;
		value = (value << 8) | (bytes[offset + 3] & 0xFF);
		value = (value << 8) | (bytes[offset + 2] & 0xFF);
		value = (value << 8) | (bytes[offset + 1] & 0xFF);
		value = (value << 8) | (bytes[offset + 0] & 0xFF);
		return value;
	}

	/**
	 * Unsigned 16-bit little-endian: bytes 34 12 give 0x1234 = 4660, never a negative value.
	 */
	public static int readShort(byte[] bytes, int offset) {
		if (offset + 2 > bytes.length) {
			return 0;
		}
		int value = 0;
		value = (value << 8) | (bytes[offset + 1] & 0xFF);
		value = (value << 8) | (bytes[offset + 0] & 0xFF);
		return value;
	}

	public static String bytesToString(byte[] b) {
		return bytesToString(b, 0, b.length);
	}

	public static String bytesToString(byte[] b, int offset, int count) {
		return bytesToString(b, offset, count, "UTF-8");
	}

	public static String bytesToString(byte[] b, int offset, int count,
			String charset) {
		// trim also strips NUL padding, since it removes every char up to U+0020.
		String str = "";
		if (b == null || b.length <= 0 || b.length < offset
				|| b.length < offset + count) {
			return str;
		}
		try {
			str = new String(b, offset, count, charset).trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			str = new String(b, offset, count).trim();
		}
		return str;
	}

	/**
	 * Swaps each byte pair so little-endian UTF-16 decodes under the "Unicode" charset, which
	 * reads big-endian when there is no BOM: 41 00 becomes 00 41, "A". A final odd byte is left as
	 * zero.
	 */
	public static String swapBytesToUnicode(byte[] b) throws Exception {
		byte[] b1 = new byte[b.length];
		for (int i = 0; i <= (b.length - 2); i += 2) {
			b1[i] = b[i + 1];
			b1[i + 1] = b[i];
		}
		return new String(b1, "Unicode");
	}
}
