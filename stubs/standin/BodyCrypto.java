/*
 * Stand-in (not part of the app): reads the bodies the app sends encrypted
 * (net.http.EncryptedJsonRequestBody: the parameters' JSON, AES-encrypted by
 * com.tg.live.crypto.CryptoUtil with the key that class names). This is CryptoUtil's cipher
 * (AES/ECB/PKCS5Padding) run backwards.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class BodyCrypto {

    static final byte[] KEY = "YOUR_32_BYTE_ENCRYPTION_KEY_HERE".getBytes(StandardCharsets.UTF_8);

    private BodyCrypto() {
    }

    /** The JSON tree of an encrypted body, or null when it cannot be read. */
    static JsonElement decryptJson(byte[] body) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            byte[] plain = cipher.doFinal(body);
            return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8));
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }
}
