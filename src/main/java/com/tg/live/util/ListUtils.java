/*
 * Answers whether a collection or text has content, counting null as empty, so callers need no
 * separate null check.
 */
package com.tg.live.util;

import java.util.Collection;

/**
 * Null-safe emptiness checks for collections and text.
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * Any character counts, so a string of spaces is not empty.
     */
    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }
}
