package com.tg.live.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Pattern;

/**
 * Text from the server for display: names, titles and the like may come URL-encoded (UTF-8), so
 * text with a %XX escape is decoded; other text, or text that does not decode, is returned as it
 * is.
 */
public class TextFormatter {

    private static final Pattern ESCAPE = Pattern.compile("%[0-9A-Fa-f]{2}");

    /** "" for null. */
    public static String format(String text) {
        if (text == null) return "";
        if (!ESCAPE.matcher(text).find()) return text;
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return text;
        }
    }
}
