/*
 * Replacement (small, working) for Tencent MMKV (com.tencent:mmkv). The real library keeps its
 * data through a native library (libmmkv) that cannot load on the JVM host: MMKV.initialize
 * throws UnsatisfiedLinkError under Robolectric. This one keeps typed values in memory and writes
 * them to a properties file under the root directory on every change, so settings survive a
 * restart. Only the members the app calls are here.
 */
package com.tencent.mmkv;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {

    /** Loads the native library in the real MMKV; here it is never called. */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static final String DEFAULT_ID = "mmkv.default";

    // Stored values carry a one-letter type prefix, e.g. "b:true", "i:3", "s:text", "x:<base64>".
    private static final String BOOL = "b:";
    private static final String INT = "i:";
    private static final String STRING = "s:";
    private static final String BYTES = "x:";

    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    public static String initialize(String rootDir) {
        synchronized (instances) {
            File dir = new File(rootDir);
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            if (!rootDir.equals(MMKV.rootDir)) {
                instances.clear();
            }
            MMKV.rootDir = rootDir;
            return rootDir;
        }
    }

    public static String initialize(String rootDir, LibLoader loader) {
        return initialize(rootDir);
    }

    /** Throws IllegalStateException before initialize, as the real library does. */
    public static MMKV defaultMMKV() {
        synchronized (instances) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            MMKV kv = instances.get(DEFAULT_ID);
            if (kv == null) {
                kv = new MMKV(new File(rootDir, DEFAULT_ID));
                instances.put(DEFAULT_ID, kv);
            }
            return kv;
        }
    }

    public boolean encode(String key, boolean value) {
        return put(key, BOOL + value);
    }

    public boolean encode(String key, int value) {
        return put(key, INT + value);
    }

    /** A null value removes the key. */
    public boolean encode(String key, String value) {
        return put(key, value == null ? null : STRING + value);
    }

    /** A null value removes the key. */
    public boolean encode(String key, byte[] value) {
        return put(key, value == null ? null : BYTES + Base64.encodeToString(value, Base64.NO_WRAP));
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String raw = get(key, BOOL);
        return raw == null ? defaultValue : Boolean.parseBoolean(raw);
    }

    public int decodeInt(String key, int defaultValue) {
        String raw = get(key, INT);
        if (raw == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(raw);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String decodeString(String key, String defaultValue) {
        String raw = get(key, STRING);
        return raw == null ? defaultValue : raw;
    }

    /** Returns null when the key is absent. */
    public byte[] decodeBytes(String key) {
        String raw = get(key, BYTES);
        return raw == null ? null : Base64.decode(raw, Base64.NO_WRAP);
    }

    /** Returns the value without its prefix, or null when absent or stored with another type. */
    private synchronized String get(String key, String type) {
        String raw = values.getProperty(key);
        if (raw == null || !raw.startsWith(type)) {
            return null;
        }
        return raw.substring(type.length());
    }

    private synchronized boolean put(String key, String raw) {
        if (raw == null) {
            values.remove(key);
        } else {
            values.setProperty(key, raw);
        }
        return save();
    }

    private void load() {
        if (!file.isFile()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            values.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Writes a temporary file and renames it over the old one, so a crash leaves a whole file. */
    private boolean save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            values.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return tmp.renameTo(file);
    }
}
