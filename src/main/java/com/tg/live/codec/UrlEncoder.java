package com.tg.live.codec;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL encoding (application/x-www-form-urlencoded, UTF-8) of parameter values.
 */
public class UrlEncoder {

    /** The text URL-encoded; "" for null. */
    public static String encode(String text) {
        if (text == null) return "";
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
