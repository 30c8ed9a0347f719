package com.tg.live.net.http;

import okhttp3.RequestBody;
import okhttp3.FormBody;
import okhttp3.MediaType;

/**
 * 只负责生成普通表单的请求体
 */
public class FormRequestBody extends b.a.d.b_2 {

    private static MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded");

    public FormRequestBody(String values) {
        super(values);
    }

    @Override
    public RequestBody a() {
        // The string built from this body is sent with the form-urlencoded media type.
        String formData = b.a.g.a_2.c(this);
        return FormBody.create(FORM_MEDIA_TYPE, formData);
    }

}
