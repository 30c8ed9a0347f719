package com.tg.live.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.tg.live.config.AppState;

/**
 * Short toasts on the application context. They may be called from any thread (the room socket
 * calls from its own); the toast is shown on the main thread. Empty text shows nothing, and a new
 * toast replaces the one still showing.
 */
public class ToastUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast current;

    public static void showResToast(int resId) {
        if (AppState.application == null) return;
        showToastText(AppState.application.getString(resId));
    }

    public static void showToast(String text) {
        showToastText(text);
    }

    public static void showToastText(CharSequence text) {
        if (TextUtils.isEmpty(text) || AppState.application == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(text);
        } else {
            mainHandler.post(() -> show(text));
        }
    }

    private static void show(CharSequence text) {
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(AppState.application, text, Toast.LENGTH_SHORT);
        current.show();
    }
}
