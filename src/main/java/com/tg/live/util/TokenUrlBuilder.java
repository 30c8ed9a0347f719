/*
 * Builds a "?token=" query suffix from the URL encrypted by CryptoUtil and Base64-encoded without
 * line breaks.
 */
package com.tg.live.util;

import android.util.Base64;

import com.tg.live.crypto.CryptoUtil;

public class TokenUrlBuilder {

    public static String buildToken(String url) {
        return "?token=" + Base64.encodeToString(CryptoUtil.encrypt("".getBytes(), url.getBytes()), Base64.NO_WRAP);
    }
}
