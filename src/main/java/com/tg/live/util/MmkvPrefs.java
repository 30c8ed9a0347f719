package com.tg.live.util;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * App settings in the default MMKV store (initialised by AppInitializer).
 */
public class MmkvPrefs {

    private static MMKV store() {
        return MMKV.defaultMMKV();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return store().decodeBool(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        store().encode(key, value);
    }

    public static int getInt(String key, int defValue) {
        return store().decodeInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        store().encode(key, value);
    }

    public static String getString(String key, String defValue) {
        return store().decodeString(key, defValue);
    }

    /** A null value removes the key. */
    public static void putString(String key, String value) {
        store().encode(key, value);
    }

    /**
     * Stores a Serializable object in its Java serialized form; null, an object that is not
     * Serializable, or one that cannot be serialized, removes the key.
     */
    public static void putObject(String key, Object value) {
        if (!(value instanceof Serializable)) {
            store().encode(key, (byte[]) null);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            store().encode(key, (byte[]) null);
            return;
        }
        store().encode(key, bytes.toByteArray());
    }

    /** Returns null when nothing is stored under the key or it cannot be read back. */
    public static Object getObject(Context context, String key) {
        byte[] data = store().decodeBytes(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
