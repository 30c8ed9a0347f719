package com.tiange.packet;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Position of a field in a fixed-width little-endian record; read by
 * {@link com.tiange.codec.MessageCodec} exactly like {@link com.tiange.struct.StructField#order()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldOrder {
    int order();

    int length() default 0;
}
