package com.tiange.codec;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tiange.annotation.ByteField;
import com.tiange.codec.meta.ParserIndex;
import com.tiange.codec.meta.ParserInfo;
import com.tiange.packet.FieldOrder;
import com.tiange.struct.StructField;
import com.tiange.util.ByteReader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The room socket's binary codec: little-endian fixed-width records (C structs) to and from beans.
 * <p>
 * A record class is read either by its hand-written parser, looked up in the {@link ParserIndex}
 * the app registers ({@code EntityParserRegistry}), or else from its field annotations
 * ({@link StructField}, {@link FieldOrder}, {@link ByteField}): fields in ascending position,
 * each aligned to its natural size (2, 4 or 8 bytes; text and byte[] fields are not aligned),
 * int 4 bytes (or {@code length} 2/1), long 8, short 2, byte/boolean 1, float 4, double 8,
 * String/byte[] {@code length} bytes (0 = the rest of the record), text UTF-8 zero-padded.
 * A class with no annotated field uses its instance fields in declaration order.
 * Decoding never writes into the input and never reads past it (missing bytes read as 0).
 */
public final class MessageCodec {

    private static volatile ParserIndex parserIndex;
    private static final Map<Class<?>, Slot[]> LAYOUTS = new ConcurrentHashMap<>();

    private MessageCodec() {
    }

    public static void setParserIndex(ParserIndex index) {
        parserIndex = index;
    }

    // decoding

    /** One record as a new {@code type}: the registered parser if there is one, else the layout. */
    public static <T> T decode(byte[] data, Class<T> type) {
        ParserIndex index = parserIndex;
        ParserInfo info = index == null ? null : index.findParser(type);
        if (info != null) {
            return type.cast(info.parse(data == null ? new byte[0] : data));
        }
        return fromBytes(data, type);
    }

    /** One record as a new {@code type}, read from the field annotations (same result as decode). */
    public static <T> T fromBytes(byte[] data, Class<T> type) {
        ParserIndex index = parserIndex;
        ParserInfo info = index == null ? null : index.findParser(type);
        if (info != null) {
            return type.cast(info.parse(data == null ? new byte[0] : data));
        }
        T bean = newInstance(type);
        read(bean, data == null ? new byte[0] : data, 0);
        return bean;
    }

    /**
     * A list of records. {@code codec} 1 is JSON text (an array of objects, one object, or an
     * object holding one array); any other codec is a run of fixed-width records of
     * {@link #sizeOf(Class)} bytes (a short tail is dropped).
     */
    public static <T> List<T> decodeList(int codec, byte[] data, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (data == null || data.length == 0) return out;
        String text = jsonText(data);
        if (codec == 1) {
            if (text == null) text = new String(data, StandardCharsets.UTF_8).trim();
            JsonElement root = JsonParser.parseString(text);
            JsonArray array = null;
            if (root.isJsonArray()) {
                array = root.getAsJsonArray();
            } else if (root.isJsonObject()) {
                JsonObject obj = root.getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                    if (e.getValue().isJsonArray()) {
                        array = e.getValue().getAsJsonArray();
                        break;
                    }
                }
                if (array == null) {
                    array = new JsonArray();
                    array.add(obj);
                }
            }
            if (array != null) {
                Gson gson = new Gson();
                for (JsonElement e : array) out.add(gson.fromJson(e, type));
            }
            return out;
        }
        int size = sizeOf(type);
        if (size <= 0) return out;
        for (int off = 0; off + size <= data.length; off += size) {
            out.add(decode(Arrays.copyOfRange(data, off, off + size), type));
        }
        return out;
    }

    private static String jsonText(byte[] data) {
        int end = data.length;
        while (end > 0 && (data[end - 1] == 0 || data[end - 1] <= ' ')) end--;
        int start = 0;
        while (start < end && data[start] <= ' ' && data[start] >= 0) start++;
        if (start >= end || (data[start] != '[' && data[start] != '{')) return null;
        return new String(data, start, end - start, StandardCharsets.UTF_8);
    }

    // encoding

    /**
     * The parameters one after another: Integer 4 bytes, Long 8, Short 2, Byte 1, Boolean 1,
     * Float 4, Double 8 (all little-endian), byte[] as is, String as UTF-8 with a closing NUL,
     * any other object as its record layout.
     */
    public static byte[] encode(Object... params) {
        Out out = new Out();
        if (params == null) return new byte[0];
        for (Object p : params) {
            if (p == null) continue;
            if (p instanceof Integer) out.int32((Integer) p);
            else if (p instanceof Long) out.int64((Long) p);
            else if (p instanceof Short) out.int16((Short) p);
            else if (p instanceof Byte) out.int8((Byte) p);
            else if (p instanceof Boolean) out.int8((Boolean) p ? 1 : 0);
            else if (p instanceof Float) out.int32(Float.floatToIntBits((Float) p));
            else if (p instanceof Double) out.int64(Double.doubleToLongBits((Double) p));
            else if (p instanceof byte[]) out.bytes((byte[]) p);
            else if (p instanceof CharSequence) {
                out.bytes(p.toString().getBytes(StandardCharsets.UTF_8));
                out.int8(0);
            } else out.bytes(toBytes(p));
        }
        return out.toByteArray();
    }

    /** One bean as its record layout ({@link #sizeOf} bytes unless a field takes "the rest"). */
    public static byte[] toBytes(Object bean) {
        Slot[] slots = layout(bean.getClass());
        Out out = new Out();
        try {
            for (Slot s : slots) {
                out.pad(s.offset);
                Object v = s.field.get(bean);
                Class<?> t = s.field.getType();
                if (t == String.class) {
                    byte[] b = v == null ? new byte[0] : ((String) v).getBytes(StandardCharsets.UTF_8);
                    out.fixed(b, s.size);
                } else if (t == byte[].class) {
                    out.fixed(v == null ? new byte[0] : (byte[]) v, s.size);
                } else {
                    long bits = primitiveBits(v);
                    for (int i = 0; i < s.size; i++) out.int8((int) (bits >>> (8 * i)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        out.pad(sizeOf(bean.getClass()));
        return out.toByteArray();
    }

    /** Width in bytes of the record (0 when the last field takes "the rest"). */
    public static int sizeOf(Class<?> type) {
        Slot[] slots = layout(type);
        if (slots.length == 0) return 0;
        Slot last = slots[slots.length - 1];
        if (last.size == 0) return 0;
        int end = last.offset + last.size;
        int align = 1;
        for (Slot s : slots) align = Math.max(align, s.align);
        return (end + align - 1) / align * align;
    }

    // layout

    private static final class Slot {
        final Field field;
        final int order;
        final int length;
        int offset;
        int size;
        int align;

        Slot(Field field, int order, int length) {
            this.field = field;
            this.order = order;
            this.length = length;
        }
    }

    private static Slot[] layout(Class<?> type) {
        Slot[] cached = LAYOUTS.get(type);
        if (cached != null) return cached;
        List<Slot> slots = new ArrayList<>();
        List<Field> plain = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            List<Field> own = Arrays.asList(c.getDeclaredFields());
            for (Field f : own) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                StructField sf = f.getAnnotation(StructField.class);
                FieldOrder fo = f.getAnnotation(FieldOrder.class);
                ByteField bf = f.getAnnotation(ByteField.class);
                if (sf != null) slots.add(new Slot(f, sf.order() >= 0 ? sf.order() : sf.index(), sf.length()));
                else if (fo != null) slots.add(new Slot(f, fo.order(), fo.length()));
                else if (bf != null) slots.add(new Slot(f, bf.index(), bf.length()));
                else if (c == type) plain.add(f);
            }
        }
        if (slots.isEmpty()) {
            for (int i = 0; i < plain.size(); i++) slots.add(new Slot(plain.get(i), i, 0));
        }
        Collections.sort(slots, new Comparator<Slot>() {
            @Override
            public int compare(Slot a, Slot b) {
                return Integer.compare(a.order, b.order);
            }
        });
        int offset = 0;
        for (Slot s : slots) {
            s.field.setAccessible(true);
            Class<?> t = s.field.getType();
            if (t == String.class || t == byte[].class) {
                s.size = s.length;
                s.align = 1;
            } else {
                int natural = naturalSize(t);
                s.size = (s.length > 0 && s.length < natural) ? s.length : natural;
                s.align = s.size;
            }
            offset = (offset + s.align - 1) / s.align * s.align;
            s.offset = offset;
            offset += s.size;
        }
        Slot[] result = slots.toArray(new Slot[0]);
        LAYOUTS.put(type, result);
        return result;
    }

    private static int naturalSize(Class<?> t) {
        if (t == int.class || t == Integer.class || t == float.class || t == Float.class) return 4;
        if (t == long.class || t == Long.class || t == double.class || t == Double.class) return 8;
        if (t == short.class || t == Short.class || t == char.class || t == Character.class) return 2;
        if (t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) return 1;
        throw new IllegalArgumentException("no record width for field type " + t.getName());
    }

    private static void read(Object bean, byte[] data, int base) {
        try {
            for (Slot s : layout(bean.getClass())) {
                int off = base + s.offset;
                Class<?> t = s.field.getType();
                if (t == String.class) {
                    int len = s.size == 0 ? Math.max(0, data.length - off) : s.size;
                    s.field.set(bean, ByteReader.readString(data, off, len));
                } else if (t == byte[].class) {
                    int len = s.size == 0 ? Math.max(0, data.length - off) : s.size;
                    byte[] b = new byte[len];
                    if (off < data.length) System.arraycopy(data, off, b, 0, Math.min(len, data.length - off));
                    s.field.set(bean, b);
                } else {
                    long bits = 0;
                    if (off >= 0 && off + s.size <= data.length) {
                        for (int i = s.size - 1; i >= 0; i--) bits = bits << 8 | (data[off + i] & 0xFF);
                    }
                    setPrimitive(s, bean, bits);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setPrimitive(Slot s, Object bean, long bits) throws IllegalAccessException {
        Class<?> t = s.field.getType();
        Field f = s.field;
        // Narrow fields are signed as in C (a 2-byte int of 0xFFFF reads as -1).
        long v = s.size >= 8 ? bits : (bits << (64 - 8 * s.size)) >> (64 - 8 * s.size);
        if (t == int.class || t == Integer.class) f.set(bean, (int) v);
        else if (t == long.class || t == Long.class) f.set(bean, v);
        else if (t == short.class || t == Short.class) f.set(bean, (short) v);
        else if (t == byte.class || t == Byte.class) f.set(bean, (byte) v);
        else if (t == boolean.class || t == Boolean.class) f.set(bean, v != 0);
        else if (t == char.class || t == Character.class) f.set(bean, (char) v);
        else if (t == float.class || t == Float.class) f.set(bean, Float.intBitsToFloat((int) bits));
        else if (t == double.class || t == Double.class) f.set(bean, Double.longBitsToDouble(bits));
    }

    private static long primitiveBits(Object v) {
        if (v == null) return 0;
        if (v instanceof Float) return Float.floatToIntBits((Float) v) & 0xFFFFFFFFL;
        if (v instanceof Double) return Double.doubleToLongBits((Double) v);
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        if (v instanceof Character) return (Character) v;
        return ((Number) v).longValue();
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " needs a no-argument constructor", e);
        }
    }

    private static final class Out {
        private byte[] buf = new byte[64];
        private int len;

        void int8(int v) {
            ensure(1);
            buf[len++] = (byte) v;
        }

        void int16(int v) {
            int8(v);
            int8(v >> 8);
        }

        void int32(int v) {
            int16(v);
            int16(v >> 16);
        }

        void int64(long v) {
            int32((int) v);
            int32((int) (v >>> 32));
        }

        void bytes(byte[] b) {
            ensure(b.length);
            System.arraycopy(b, 0, buf, len, b.length);
            len += b.length;
        }

        /** b cut or zero-padded to width (width 0 = as is). */
        void fixed(byte[] b, int width) {
            if (width == 0) {
                bytes(b);
                return;
            }
            ensure(width);
            System.arraycopy(b, 0, buf, len, Math.min(width, b.length));
            len += width;
        }

        void pad(int offset) {
            while (len < offset) int8(0);
        }

        private void ensure(int n) {
            if (len + n > buf.length) buf = Arrays.copyOf(buf, Math.max(buf.length * 2, len + n));
        }

        byte[] toByteArray() {
            return Arrays.copyOf(buf, len);
        }
    }
}
