package com.tg.live.util;

import android.app.Activity;
import android.view.Window;

/**
 * ScreenUtil under the names some callers use; it adds only those names.
 */
public class DimenUtil extends ScreenUtil {

    public static void adaptScreen(Activity activity) {
        adapt(activity);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static void setStatusBarTransparent(Window window) {
        setStatusBarStyle(window);
    }
}
