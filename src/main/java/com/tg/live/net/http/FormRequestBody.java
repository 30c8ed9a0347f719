/*
 * Builds a URL-encoded form body from the request parameters, using BuildUtil to encode them and
 * OkHttp to wrap the string with the form media type.
 */
package com.tg.live.net.http;

import okhttp3.RequestBody;
import okhttp3.FormBody;
import okhttp3.MediaType;

import http.core.param.RequestParam;
import http.core.util.BuildUtil;

/**
 * 只负责生成普通表单的请求体
 */
public class FormRequestBody extends RequestParam {

    private static MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded");

    public FormRequestBody(String values) {
        super(values);
    }

    @Override
    public RequestBody getRequestBody() {
        String formData = BuildUtil.encodeForm(this);
        return FormBody.create(FORM_MEDIA_TYPE, formData);
    }

}
