package com.tg.live.util;

import android.util.Log;

/**
 * Logging for the room and chat code, under the tag "ChatLog".
 */
public class ChatLog {

    private static final String TAG = "ChatLog";

    public static void info(String msg) {
        LogUtil.write(Log.INFO, TAG, msg);
    }

    public static void debug(String msg) {
        LogUtil.write(Log.DEBUG, TAG, msg);
    }

    public static void logException(Throwable e) {
        LogUtil.write(Log.ERROR, TAG, Log.getStackTraceString(e));
    }
}
