package com.tg.live.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Base64;

import com.tencent.mmkv.MMKV;
import com.tg.live.codec.UrlEncoder;
import com.tg.live.crypto.CryptoUtil;
import com.tg.live.crypto.RsaUtil;
import com.tg.live.crypto.SignUtil;
import com.tg.live.entity.PhoneBindResponseBean;
import com.tg.live.entity.ResponseTBean;
import com.tg.live.entity.UpdateBean;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.net.response.ApiException;
import com.tg.live.net.response.NoDataException;
import com.tg.live.net.response.ResponseUtils;

import http.client.request.ApiRequest;
import http.core.util.ParameterizedTypeImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

/** The shared rules later jobs rest on: settings store, hashes and ciphers, text codecs, envelope parsing. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    /** The key net/http/EncryptedJsonRequestBody encrypts request bodies with. */
    private static final byte[] BODY_KEY = "YOUR_32_BYTE_ENCRYPTION_KEY_HERE".getBytes();
    /** The key the phone-bind callers give (PhoneActionInitFra, AccountSecurityViewModel). */
    private static final String CODE_RSA_KEY = "<RSAKeyValue><Modulus>oH9sd5tNPvHlxheTDO6la4PNDIkjK+O8H09InH5dzi5o7z33R0uRvga0+uSeohjzLj5tfoObhw2yC38tTRQ8IKB3TY1AT0q0QweSVZkYRmWRjkEwz7wZPL4S6osu8N4Q3Kmynmg7M9ZtbkyJ+2dgWARP4zU8tOdbKqoFb35D5ik=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>";

    @BeforeClass
    public static void startStandIns() throws Exception { StandIns.start(); }

    @Test
    public void prefsWrittenUnderOneNameAreReadUnderAnotherAndSurviveARestart() throws Exception {
        MmkvPrefs.putBoolean2("shared.flag", true);
        MmkvPrefs.saveBoolean("shared.saved", true);
        MmkvPrefs.putInt2("shared.int", 7);
        MmkvPrefs.putString2("shared.text", "主播 a=b");
        MmkvPrefs.putString2("shared.gone", "x");
        MmkvPrefs.putString2("shared.gone", null);
        MmkvPrefs.putObject("shared.list", new ArrayList<>(Arrays.asList("a", "b")));
        assertTrue(MmkvPrefs.getBoolean("shared.flag", false));

        // A restart: the store is opened anew from the app's MMKV root (AppInitializer.initMmkv).
        String root = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath() + "/mmkv";
        MMKV.initialize(new File(root, "elsewhere").getPath());
        MMKV.initialize(root);
        assertTrue(MmkvPrefs.getBoolean("shared.flag", false));
        assertTrue(MmkvPrefs.getBoolean2("shared.saved", false));
        assertEquals(7, MmkvPrefs.getInt2("shared.int", 0));
        assertEquals("主播 a=b", MmkvPrefs.getString2("shared.text", ""));
        assertEquals("dflt", MmkvPrefs.getString2("shared.gone", "dflt"));
        assertEquals(Arrays.asList("a", "b"), MmkvPrefs.getObject(null, "shared.list"));
        // A key read as another type than it was written gives the default.
        assertEquals(-1, MmkvPrefs.getInt2("shared.flag", -1));
        assertNull(MmkvPrefs.getObject(null, "shared.none"));
    }

    @Test
    public void signIsTheUpperCaseMd5OfTheUtf8Text() throws Exception {
        String text = "YOUR_SIGN_SALT" + "1700000000" + "用户10001";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        String expected = String.format("%032X", new BigInteger(1, md5));
        assertEquals(expected, SignUtil.sign(text));
        assertEquals(expected, SignUtil.encode(text));
    }

    @Test
    public void aesWithTheBodyKeyDecryptsBackAndEmptyKeysPassTheTextThrough() throws Exception {
        byte[] plain = "{\"useridx\":10002,\"nick\":\"主播\"}".getBytes(StandardCharsets.UTF_8);
        byte[] enc = CryptoUtil.encrypt(BODY_KEY, plain);
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(BODY_KEY, "AES"));
        assertArrayEquals(plain, aes.doFinal(enc));

        // As written, the callers' "" keys (token URLs, stored passwords) leave the text unencrypted.
        assertArrayEquals(plain, CryptoUtil.encrypt("".getBytes(), plain));
        String stored = CryptoUtil.encrypt("pass word+1");
        assertEquals("pass word+1", CryptoUtil.decrypt(stored));
    }

    @Test
    public void rsaParamWithTheCodesKeyIsReadByTheStandInPastOneBlock() {
        // live.rsa (set by StandIns) points the code's key at the stand-in's; the text spans two blocks.
        StringBuilder param = new StringBuilder("userIdx=10001&userId=-1&level=0&number=19912345678&code=0&pType=1&pad=");
        while (param.length() < 200) param.append('x');
        String enc = RsaUtil.encrypt(param.toString(), RsaUtil.publicKeyFromXml(CODE_RSA_KEY));
        assertEquals(256, Base64.decode(enc, Base64.NO_WRAP).length);
        PhoneBindResponseBean bean = ApiRequest.post("Api/PhoneBind/VerifyPhone.aspx").useApiHost()
                .add("param", (Object) enc).asObject(PhoneBindResponseBean.class).blockingFirst();
        assertTrue(bean.getMsg(), bean.isSuccess());
    }

    @Test
    public void urlEncodedTextIsShownDecodedAndPlainTextAsItIs() {
        String name = "主播 a+b&c=100%";
        assertEquals(name, TextFormatter.format(UrlEncoder.encode(name)));
        assertEquals("100% sure", TextFormatter.format("100% sure"));
    }

    @Test
    public void envelopesAndBeansReadTheStandInsKeys() throws Exception {
        Type type = ParameterizedTypeImpl.get(ResponseTBean.class, UpdateBean.class);
        ResponseTBean<UpdateBean> ok = JsonUtil.fromJson("{\"code\":\"A00006\",\"msg\":\"success\","
                + "\"data\":{\"hasUpdate\":true,\"isAuditing\":true,\"version\":\"1.0.0\"}}", type);
        UpdateBean update = ResponseUtils.extractData(ok);
        assertTrue(update.hasUpdate());
        assertTrue(update.isAuditing());

        try {
            ResponseUtils.extractData(JsonUtil.<ResponseTBean<UpdateBean>>fromJson("{\"code\":\"A00001\",\"msg\":\"bad\",\"data\":null}", type));
            fail("an error code must not pass");
        } catch (ApiException e) {
            assertEquals("A00001", e.getCode());
        }
        try {
            ResponseUtils.extractData(JsonUtil.<ResponseTBean<UpdateBean>>fromJson("{\"code\":99,\"msg\":\"none\"}", type));
            fail("no data must not pass");
        } catch (NoDataException e) {
            assertEquals("99", e.getCode());
        }

        // The room socket's 130009 notice (RoomServer.sendNotice) as RoomMessageHandler reads it.
        SystemNotice notice = JsonUtils.fromJson("{\"Idx\":5,\"Type\":2,\"Title\":\"Hi\",\"Content\":\"c\","
                + "\"JumpType\":6,\"Login\":1,\"ContentType\":1,\"SystemName\":\"\"}", SystemNotice.class);
        assertEquals("Hi", notice.getTitle());
        assertEquals(6, notice.getJumpType());
    }
}
