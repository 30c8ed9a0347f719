/*
 * Stand-in (not part of the app): reads the bodies the app sends encrypted
 * (net.http.EncryptedJsonRequestBody: the parameters' JSON encrypted with CryptoUtil and the key
 * that class names). The stand-in undoes it with the app's own CryptoUtil, so both sides share
 * one algorithm.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

final class BodyCrypto {

    static final byte[] KEY = "YOUR_32_BYTE_ENCRYPTION_KEY_HERE".getBytes(StandardCharsets.UTF_8);

    private BodyCrypto() {
    }

    /** The JSON tree of an encrypted body, or null when it cannot be read. */
    static JsonElement decryptJson(byte[] body) {
        try {
            Class<?> crypto = Class.forName("com.tg.live.crypto.CryptoUtil");
            Method decrypt = crypto.getMethod("decrypt", byte[].class, byte[].class);
            byte[] plain = (byte[]) decrypt.invoke(null, KEY, body);
            return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
