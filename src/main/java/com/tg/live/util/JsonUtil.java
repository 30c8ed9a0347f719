package com.tg.live.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * JSON to objects with Gson. JsonUtils is the same class under another name. Malformed JSON
 * throws Gson's JsonSyntaxException; null or empty text gives null (a bean) or an empty list.
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * A value already read into objects (e.g. a config's data: text, or the maps and lists Gson
     * makes of a JSON object) as a bean; null gives null.
     */
    public static <T> T fromJson(Object json, Class<T> cls) {
        if (json == null) return null;
        if (json instanceof String) return fromJson((String) json, cls);
        return gson.fromJson(gson.toJsonTree(json), cls);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /** A JSON array as a new, modifiable list (callers reorder and add to it). */
    public static <T> List<T> fromJsonArray(String json, Class<T[]> arrayClass) {
        T[] array = json == null ? null : gson.fromJson(json, arrayClass);
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }
}
