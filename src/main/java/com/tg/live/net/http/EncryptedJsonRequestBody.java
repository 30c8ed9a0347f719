/*
 * Turns the request parameters into a JSON string, encrypts its UTF-8 bytes with CryptoUtil, and
 * sends the ciphertext as an OkHttp body labelled application/json.
 */
package com.tg.live.net.http;

import com.alibaba.fastjson.JSONObject;
import com.tg.live.crypto.CryptoUtil;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.internal.Util;

import http.core.param.RequestParam;

/**
 * 只负责生成加密后的请求体
 */
public class EncryptedJsonRequestBody extends RequestParam {

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");

    public EncryptedJsonRequestBody(String values) {
        super(values);
    }

    @Override
    public RequestBody getRequestBody() {
        // The JSON text is built from this parameter object itself, so every value added to it
        // ends up inside the encrypted payload.
        byte[] jsonData = encrypt(new JSONObject(this).toString());
        return RequestBody.create(JSON_MEDIA_TYPE, jsonData);
    }

    private byte[] encrypt(String plainText) {
        return CryptoUtil.encrypt("YOUR_32_BYTE_ENCRYPTION_KEY_HERE".getBytes(), plainText.getBytes(Util.UTF_8));
    }

}
