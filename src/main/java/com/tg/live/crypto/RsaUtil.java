package com.tg.live.crypto;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 v1.5) with a public key given in .NET's XML form
 * (&lt;RSAKeyValue&gt;&lt;Modulus&gt;..&lt;/Modulus&gt;&lt;Exponent&gt;..&lt;/Exponent&gt;&lt;/RSAKeyValue&gt;), as the
 * phone-bind requests send their param.
 */
public class RsaUtil {

    /** The system property whose value, when set, replaces the key the code gives. */
    public static final String KEY_SETTING = "live.rsa";

    /**
     * The public key in the XML, or in the live.rsa setting when that is set; IllegalArgumentException
     * when the XML has no modulus or exponent.
     */
    public static PublicKey publicKeyFromXml(String xml) {
        String setting = System.getProperty(KEY_SETTING);
        if (setting != null && !setting.trim().isEmpty()) {
            xml = setting;
        }
        BigInteger modulus = new BigInteger(1, Base64.decode(xmlValue(xml, "Modulus"), Base64.DEFAULT));
        BigInteger exponent = new BigInteger(1, Base64.decode(xmlValue(xml, "Exponent"), Base64.DEFAULT));
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("bad RSA key: " + e.getMessage(), e);
        }
    }

    /**
     * The UTF-8 text encrypted with the key and Base64-encoded (no line breaks). Text longer than
     * one block (key bytes - 11) is encrypted block by block and the blocks are joined.
     */
    public static String encrypt(String text, PublicKey key) {
        byte[] data = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
        int keyBytes = (((RSAPublicKey) key).getModulus().bitLength() + 7) / 8;
        int block = keyBytes - 11;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offset = 0;
            do {
                int length = Math.min(block, data.length - offset);
                out.write(cipher.doFinal(data, offset, length));
                offset += block;
            } while (offset < data.length);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException("RSA failed: " + e.getMessage(), e);
        }
    }

    private static String xmlValue(String xml, String tag) {
        Matcher m = Pattern.compile("<" + tag + ">\\s*([^<]*?)\\s*</" + tag + ">").matcher(xml == null ? "" : xml);
        if (!m.find()) {
            throw new IllegalArgumentException("no " + tag + " in the RSA key XML");
        }
        return m.group(1);
    }
}
