/*
 * Parses an HTTP response whose JSON is a ResponseTBean wrapper around a list of T, and returns
 * only the list after ResponseUtils checks the wrapper; any failed check is thrown as an
 * exception.
 */
package com.tg.live.net.http;

import com.tg.live.entity.ResponseTBean;
import com.tg.live.net.response.ResponseUtils;
import com.tg.live.util.JsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Response;

import http.core.parse.AbstractParser;
import http.core.util.ParameterizedTypeImpl;

public class ListResponseParser<T> extends AbstractParser {

    @Override
    public Object onParse(Response responseBody) throws IOException {
        return parseList(responseBody);
    }

    protected ListResponseParser() {
        super();
    }

    private ListResponseParser(Type type) {
        super(type);
    }

    /**
     * The class passed here becomes mType, the element type used when building the generic type
     * for JSON parsing.
     */
    public static <T> ListResponseParser<T> create(Class<T> clazz) {
        return new ListResponseParser<>(clazz);
    }

    public List<T> parseList(Response responseBody) throws IOException {
        String content = getString(responseBody);
        // The generic type is assembled from the wrapper, List and mType, because T is erased at
        // runtime.
        ResponseTBean<List<T>> responseTBean = (ResponseTBean<List<T>>) JsonUtil.fromJson(content, ParameterizedTypeImpl.get(ResponseTBean.class, List.class, mType));
        return ResponseUtils.extractData(responseTBean);
    }
}
