package com.tg.live.crypto;

import android.util.Base64;

import com.tg.live.codec.UrlEncoder;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) for the tokens put in web URLs, request bodies and stored passwords.
 * The keys are not in the code: the callers pass "" (or a placeholder), and the keys of the
 * String forms below are left empty the same way. AES needs a 16, 24 or 32 byte key, so with
 * an empty key the data passes through unencrypted; no key is made up here.
 */
public class CryptoUtil {

    /** Key of the stored and server-sent passwords (encrypt/decrypt); left empty. */
    private static final byte[] PASSWORD_KEY = "".getBytes(StandardCharsets.UTF_8);
    /** Key of the order code in web URLs (encryptCode); left empty. */
    private static final byte[] CODE_KEY = "".getBytes(StandardCharsets.UTF_8);

    /** AES of data with key; an empty key returns a copy of data. */
    public static byte[] encrypt(byte[] key, byte[] data) {
        return crypt(Cipher.ENCRYPT_MODE, key, data);
    }

    /** The password encrypted and Base64-encoded (no line breaks); "" for null. */
    public static String encrypt(String password) {
        if (password == null) return "";
        return Base64.encodeToString(encrypt(PASSWORD_KEY, password.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** The reverse of encrypt(String); "" for null or text it can't decrypt. */
    public static String decrypt(String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) return "";
        try {
            byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
            return new String(crypt(Cipher.DECRYPT_MODE, PASSWORD_KEY, data), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The code encrypted, Base64-encoded and URL-encoded, ready for a query parameter. */
    public static String encryptCode(String code) {
        byte[] data = encrypt(CODE_KEY, (code == null ? "" : code).getBytes(StandardCharsets.UTF_8));
        return UrlEncoder.encode(Base64.encodeToString(data, Base64.NO_WRAP));
    }

    private static byte[] crypt(int mode, byte[] key, byte[] data) {
        if (data == null) return new byte[0];
        if (key == null || key.length == 0) return data.clone();
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES failed: " + e.getMessage(), e);
        }
    }
}
