package com.tg.live.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The hashes of the HTTP protocol: sign() for the chk/sign parameters (callers that need lower
 * case lowercase it) and encode()/encrypt() for the password sent inside a padded param. Both are
 * the MD5 of the UTF-8 text as 32 upper-case hex digits. The salts the callers prefix stay as the
 * code gives them.
 */
public class SignUtil {

    /** MD5 hex, upper case; "" for null. */
    public static String sign(String text) {
        if (text == null) return "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
                sb.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The password transform: sign() of the password. */
    public static String encode(String password) {
        return sign(password);
    }

    /** Same as encode(). */
    public static String encrypt(String password) {
        return encode(password);
    }
}
