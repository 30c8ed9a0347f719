package com.tg.live.net.http;

import okhttp3.ab;
import okhttp3.q;
import okhttp3.v;

/**
 * 只负责生成普通表单的请求体
 */
public class FormRequestBody extends b.a.d.b_2 {

    private static v FORM_MEDIA_TYPE = v.b("application/x-www-form-urlencoded");

    public FormRequestBody(String values) {
        super(values);
    }

    @Override
    public ab a() {
        // The string built from this body is sent with the form-urlencoded media type.
        String formData = b.a.g.a_2.c(this);
        return q.a(FORM_MEDIA_TYPE, formData);
    }

}
