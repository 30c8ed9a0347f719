package com.tg.live.util;

import android.util.Log;

/**
 * Logging to logcat. ChatLog writes through it with the chat tag.
 */
public class LogUtil {

    public static void writeError(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void writeWarn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    static void write(int priority, String tag, String msg) {
        Log.println(priority, tag == null ? "LogUtil" : tag, msg == null ? "null" : msg);
    }
}
