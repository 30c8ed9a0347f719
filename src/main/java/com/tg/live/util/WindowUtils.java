package com.tg.live.util;

import android.view.Window;

/**
 * Window set-up for full-screen pages and dialogs.
 */
public class WindowUtils {

    /** Transparent status bar with the content under it; call before setContentView. */
    public static void setupWindow(Window window) {
        ScreenUtil.setStatusBarStyle(window);
    }

    /** Width and height in pixels, or ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT. */
    public static void setWindowSize(Window window, int width, int height) {
        if (window == null) return;
        window.setLayout(width, height);
    }
}
