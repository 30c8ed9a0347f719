package com.tg.live.net.http;

import com.tg.live.crypto.CryptoUtil;

import okhttp3.ab;
import okhttp3.v;

/**
 * 只负责生成加密后的请求体
 */
public class EncryptedJsonRequestBody extends b.a.d.b_2 {

    private static final v JSON_MEDIA_TYPE = v.b("application/json;charset=utf-8");

    public EncryptedJsonRequestBody(String values) {
        super(values);
    }

    @Override
    public ab a() {
        // The whole serialized text is encrypted, so the body is ciphertext even though its media
        // type says JSON.
        byte[] jsonData = encrypt(new com.a.a.e_2(this).toString());
        return ab.a(JSON_MEDIA_TYPE, jsonData);
    }

    private byte[] encrypt(String plainText) {
        return CryptoUtil.encrypt("YOUR_32_BYTE_ENCRYPTION_KEY_HERE".getBytes(), plainText.getBytes(okhttp3.internal.c_2.e));
    }

}
