package com.tiange.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Position and width of a field in a fixed-width little-endian record; read by
 * {@link com.tiange.codec.MessageCodec} exactly like {@link com.tiange.struct.StructField}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ByteField {
    int index();

    int length() default 0;
}
