/*
 * Parses an HTTP response into one object of T: reads the body as text, parses it as
 * ResponseTBean<T> and returns its data once ResponseUtils has verified the reply.
 */
package com.tg.live.net.http;

import com.tg.live.entity.ResponseTBean;
import com.tg.live.net.response.ResponseUtils;
import com.tg.live.util.JsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

import http.core.parse.AbstractParser;
import http.core.util.ParameterizedTypeImpl;

public class SingleResponseParser<T> extends AbstractParser<T> {

    protected SingleResponseParser() {
        super();
    }

    private SingleResponseParser(Type type) {
        super(type);
    }

    /**
     * Stores clazz as mType; onParse relies on it to tell the JSON layer what the wrapped data
     * should become.
     */
    public static <T> SingleResponseParser<T> create(Class<T> clazz) {
        return new SingleResponseParser<>(clazz);
    }

    @Override
    public T onParse(Response responseBody) throws IOException {
        String content = getString(responseBody);
        ResponseTBean<T> responseTBean = (ResponseTBean<T>) JsonUtil.fromJson(content, ParameterizedTypeImpl.get(ResponseTBean.class, mType));
        return ResponseUtils.extractData(responseTBean);
    }
}
