package com.tg.live.third.codec;

import com.tg.live.net.socket.Base64Decoder;

/**
 * Base64 text to bytes, under the name some callers use: the decoding is Base64Decoder's (null,
 * empty or malformed text gives an empty array).
 */
public class Base64Utils {

    public static byte[] decode(String text) {
        return Base64Decoder.decode(text);
    }
}
