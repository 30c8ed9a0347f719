/*
 * Pins rules that other code depends on, running under Robolectric after StandIns has pointed the
 * app's server settings at local servers. SignUtil is compared with an MD5 digest computed by the
 * JDK. CryptoUtil's output is checked by decrypting it with the JDK's own AES cipher. URL-encoded
 * text is checked as it passes through TextFormatter. JSON envelopes go through JsonUtil and
 * ResponseUtils.extractData, which returns the data or throws. The last test checks that a failed
 * XmlParser select is not rescued by an earlier one that succeeded.
 */
package com.tg.live.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tg.live.codec.UrlEncoder;
import com.tg.live.crypto.CryptoUtil;
import com.tg.live.crypto.SignUtil;
import com.tg.live.entity.ResponseTBean;
import com.tg.live.entity.UpdateBean;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.net.response.ApiException;
import com.tg.live.net.response.NoDataException;
import com.tg.live.net.response.ResponseUtils;

import http.core.util.ParameterizedTypeImpl;

import java.nio.charset.StandardCharsets;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** The shared rules later jobs rest on: hashes and ciphers, text codecs, envelope parsing. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    /** The key net/http/EncryptedJsonRequestBody encrypts request bodies with. */
    private static final byte[] BODY_KEY = "YOUR_32_BYTE_ENCRYPTION_KEY_HERE".getBytes();

    /**
     * StandIns.start returns at once on later calls, so every test class that calls it shares the
     * same servers.
     */
    @BeforeClass
    public static void startStandIns() throws Exception { StandIns.start(); }

    @Test
    public void signIsTheUpperCaseMd5OfTheUtf8Text() throws Exception {
        // The Chinese characters make the byte encoding matter: the digest is taken over the UTF-8
        // bytes, which a non-UTF-8 platform default would not produce.
        String text = "YOUR_SIGN_SALT" + "1700000000" + "用户10001";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // %032X of the positive BigInteger gives 32 uppercase hex digits, zero-padded on the left,
        // so a digest whose first byte is 0x0A reads "0A…", not "A…".
        String expected = String.format("%032X", new BigInteger(1, md5));
        assertEquals(expected, SignUtil.sign(text));
        // Both entry points must give the same hash.
        assertEquals(expected, SignUtil.encode(text));
    }

    @Test
    public void aesWithTheBodyKeyDecryptsBackAndEmptyKeysPassTheTextThrough() throws Exception {
        byte[] plain = "{\"useridx\":10002,\"nick\":\"主播\"}".getBytes(StandardCharsets.UTF_8);
        byte[] enc = CryptoUtil.encrypt(BODY_KEY, plain);
        // Decrypting with an independent JDK cipher proves that CryptoUtil uses AES in ECB mode
        // with PKCS5 padding and the raw key bytes. Any other mode, padding or key derivation
        // would make doFinal fail or return different bytes.
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(BODY_KEY, "AES"));
        assertArrayEquals(plain, aes.doFinal(enc));

        // As written, the callers' "" keys (token URLs, stored passwords) leave the text unencrypted.
        assertArrayEquals(plain, CryptoUtil.encrypt("".getBytes(), plain));
        // The round trip must keep the space and the '+' unchanged.
        String stored = CryptoUtil.encrypt("pass word+1");
        assertEquals("pass word+1", CryptoUtil.decrypt(stored));
    }

    @Test
    public void urlEncodedTextIsShownDecodedAndPlainTextAsItIs() {
        // The name holds a space and the characters '+', '&', '=' and '%', which URL encoding
        // rewrites, along with Chinese text, so format must undo every kind of escape.
        String name = "主播 a+b&c=100%";
        assertEquals(name, TextFormatter.format(UrlEncoder.encode(name)));
        // Here "%" is followed by a space rather than two hex digits, so it is not an escape, and
        // the text must come back unchanged instead of failing.
        assertEquals("100% sure", TextFormatter.format("100% sure"));
    }

    @Test
    public void envelopesAndBeansReadTheStandInsKeys() throws Exception {
        // The parameterized type tells JsonUtil to read the data field as an UpdateBean.
        Type type = ParameterizedTypeImpl.get(ResponseTBean.class, UpdateBean.class);
        ResponseTBean<UpdateBean> ok = JsonUtil.fromJson("{\"code\":\"A00006\",\"msg\":\"success\","
                + "\"data\":{\"hasUpdate\":true,\"isAuditing\":true,\"version\":\"1.0.0\"}}", type);
        // With code A00006, extractData returns the data object.
        UpdateBean update = ResponseUtils.extractData(ok);
        assertTrue(update.hasUpdate());
        assertTrue(update.isAuditing());

        try {
            // An error code makes extractData throw ApiException carrying that code.
            ResponseUtils.extractData(JsonUtil.<ResponseTBean<UpdateBean>>fromJson("{\"code\":\"A00001\",\"msg\":\"bad\",\"data\":null}", type));
            fail("an error code must not pass");
        } catch (ApiException e) {
            assertEquals("A00001", e.getCode());
        }
        try {
            // A numeric code with no data key ends in NoDataException, and the code comes back as
            // the string "99".
            ResponseUtils.extractData(JsonUtil.<ResponseTBean<UpdateBean>>fromJson("{\"code\":99,\"msg\":\"none\"}", type));
            fail("no data must not pass");
        } catch (NoDataException e) {
            assertEquals("99", e.getCode());
        }

        // The room socket's 130009 notice (RoomServer.sendNotice) as RoomMessageHandler reads it.
        SystemNotice notice = JsonUtils.fromJson("{\"Idx\":5,\"Type\":2,\"Title\":\"Hi\",\"Content\":\"c\","
                + "\"JumpType\":6,\"Login\":1,\"ContentType\":1,\"SystemName\":\"\"}", SystemNotice.class);
        // The capitalized keys, such as Title and JumpType, must map onto the bean's getters.
        assertEquals("Hi", notice.getTitle());
        assertEquals(6, notice.getJumpType());
    }

    @Test
    public void aPathWithAMissingElementSelectsNothingAfterAnotherSelect() {
        // A room-info packet without PL, as RoomMessageHandler.onRoomInfo selects it.
        XmlParser parse = new XmlParser();
        // parseSocketBuffer takes the raw UTF-8 bytes of one packet and reports true when they
        // parse.
        assertTrue(parse.parseSocketBuffer("<root><RI><RN>cm9vbQ==</RN></RI><CV></CV></root>".getBytes(StandardCharsets.UTF_8)));
        assertTrue(parse.select("//RI"));
        // Even after //RI was selected, a path whose first element PL is absent selects nothing
        // and returns false.
        assertFalse(parse.select("//PL/ID"));
    }
}
