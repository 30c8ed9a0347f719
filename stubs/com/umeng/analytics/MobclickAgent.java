package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Plain stand-in for the Umeng analytics SDK (an outside analytics service; its served AAR fails
 * the JVM's bytecode verifier under the host). It accepts the calls the app makes and sends
 * nothing.
 */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }
}
