/*
 * Encodes a map as one form-urlencoded string, URL-encoding each key and each value as UTF-8 and
 * joining the pairs in the map's iteration order.
 */
package http.core.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import http.core.param.RequestParam;

/** Helpers for building request bodies. */
public final class BuildUtil {

    private BuildUtil() {
    }

    /** The values as an application/x-www-form-urlencoded text: k1=v1&k2=v2, UTF-8 encoded. */
    public static String encodeForm(Map<String, ?> values) {
        StringBuilder out = new StringBuilder();
        try {
            for (Map.Entry<String, ?> e : values.entrySet()) {
                // The separator goes before every pair but the first, so an empty map yields ""
                // and {a=1, b=x y} yields a=1&b=x+y.
                if (out.length() > 0) {
                    out.append('&');
                }
                out.append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(RequestParam.text(e.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }
}
