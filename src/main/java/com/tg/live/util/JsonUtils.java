package com.tg.live.util;

import java.util.List;

/**
 * JsonUtil under the names some callers use; it adds only those names.
 */
public class JsonUtils extends JsonUtil {

    public static <T> List<T> fromJsonList(String json, Class<T[]> arrayClass) {
        return fromJsonArray(json, arrayClass);
    }

    public static <T> List<T> parseList(String json, Class<T[]> arrayClass) {
        return fromJsonArray(json, arrayClass);
    }

    public static <T> T parseBean(String json, Class<T> cls) {
        return fromJson(json, cls);
    }
}
