package com.tiange.codec.meta;

import java.lang.reflect.Method;

/**
 * One hand-written parser: the public static method {@code parserClass.methodName(byte[])}
 * that returns a new {@code type} filled from a record.
 */
public final class ParserInfo {
    private final String methodName;
    private final Class<?> type;
    private final Class<?> parserClass;
    private volatile Method method;

    public ParserInfo(String methodName, Class<?> type, Class<?> parserClass) {
        this.methodName = methodName;
        this.type = type;
        this.parserClass = parserClass;
    }

    public Class<?> getType() {
        return type;
    }

    /** Runs the parser on one record. */
    public Object parse(byte[] data) {
        try {
            Method m = method;
            if (m == null) {
                m = parserClass.getMethod(methodName, byte[].class);
                method = m;
            }
            return m.invoke(null, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("parser " + parserClass.getName() + "." + methodName + " failed", e);
        }
    }
}
