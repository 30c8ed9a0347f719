package com.tg.live.net.socket;

import android.util.Base64;

/**
 * Decodes the Base64 fields of the room socket's XML (room name, chat names). Null, empty or
 * malformed text decodes to an empty array instead of throwing.
 */
public final class Base64Decoder {
    private Base64Decoder() {
    }

    public static byte[] decode(String text) {
        if (text == null || text.isEmpty()) {
            return new byte[0];
        }
        try {
            return Base64.decode(text.trim(), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
