/*
 * Parses an HTTP response whose JSON is a ResponseTBean wrapper around a PageListBean of T and
 * returns the PageListBean, letting ResponseUtils reject failed, empty or null-data replies by
 * throwing.
 */
package com.tg.live.net.http;

import com.tg.live.entity.PageListBean;
import com.tg.live.entity.ResponseTBean;
import com.tg.live.net.response.ResponseUtils;
import com.tg.live.util.JsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

import http.core.parse.AbstractParser;
import http.core.util.ParameterizedTypeImpl;

public class PageListResponseParser<T> extends AbstractParser {

    @Override
    public Object onParse(Response responseBody) throws IOException {
        return parsePageList(responseBody);
    }

    protected PageListResponseParser() {
        super();
    }

    private PageListResponseParser(Type type) {
        super(type);
    }

    public static <T> PageListResponseParser<T> create(Class<T> clazz) {
        return new PageListResponseParser<>(clazz);
    }

    public PageListBean<T> parsePageList(Response responseBody) throws IOException {
        String content = getString(responseBody);
        // ResponseTBean<PageListBean<T>> is assembled from mType, because T is erased and the JSON
        // layer could not otherwise build the item objects.
        ResponseTBean<PageListBean<T>> responseTBean = (ResponseTBean<PageListBean<T>>) JsonUtil.fromJson(content, ParameterizedTypeImpl.get(ResponseTBean.class, PageListBean.class, mType));
        return ResponseUtils.extractData(responseTBean);
    }
}
