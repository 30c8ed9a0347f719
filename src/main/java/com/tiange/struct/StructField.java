package com.tiange.struct;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a fixed-width little-endian record (the room socket's C structs). Fields are
 * laid out by position: {@code order} (or {@code index}; set one of them), each
 * aligned to its natural size. {@code length} is the byte width of a String or byte[] field
 * (0 = the rest of the record) and may narrow an int to 2 or 1 bytes.
 * {@link com.tiange.packet.FieldOrder} and
 * {@link com.tiange.annotation.ByteField} are read the same way by {@link com.tiange.codec.MessageCodec}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface StructField {
    int order() default -1;

    int index() default -1;

    int length() default 0;
}
