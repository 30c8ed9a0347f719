package com.tg.live.crypto;

import android.util.Base64;

import com.tg.live.codec.UrlEncoder;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The user idx handed to a web game (GameLauncher: sign("idx&game", idx)): the value is
 * DES-encrypted (CBC, PKCS5 padding) with the 8-byte key the caller gives, which is also the IV,
 * then Base64- and URL-encoded for the query string. The game server can read the idx back.
 */
public class SignHelper {

    public static String sign(String key, String value) {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        if (keyBytes.length < 8) {
            throw new IllegalArgumentException("DES needs an 8-byte key");
        }
        try {
            SecretKeySpec spec = new SecretKeySpec(keyBytes, 0, 8, "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(keyBytes, 0, 8));
            byte[] data = cipher.doFinal((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
            return UrlEncoder.encode(Base64.encodeToString(data, Base64.NO_WRAP));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("DES failed: " + e.getMessage(), e);
        }
    }
}
