package com.tg.live.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tg.live.config.AppState;

/**
 * Screen sizes, dp conversion, screen adaptation and status bar set-up. DimenUtil is the same
 * class under another name.
 */
public class ScreenUtil {

    /** Width of the design, in dp: adapt() scales the density so the screen is this wide. */
    private static final float DESIGN_WIDTH_DP = 360f;

    /**
     * Scales the activity's and the application's density so that the screen width is
     * DESIGN_WIDTH_DP; fonts keep their ratio to the system font scale. Call before the layout
     * is inflated.
     */
    public static void adapt(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        int widthPixels = Math.min(system.widthPixels, system.heightPixels);
        if (widthPixels <= 0) return;
        float density = widthPixels / DESIGN_WIDTH_DP;
        float scaledDensity = density * (system.scaledDensity / system.density);
        int densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        applyDensity(activity.getResources().getDisplayMetrics(), density, scaledDensity, densityDpi);
        applyDensity(activity.getApplication().getResources().getDisplayMetrics(), density, scaledDensity, densityDpi);
    }

    private static void applyDensity(DisplayMetrics metrics, float density, float scaledDensity, int densityDpi) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = densityDpi;
    }

    /** dp to pixels with the application's (adapted) density, rounded. */
    public static int dpToPx(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dp(int dp) {
        return dpToPx(dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The system's status bar height, 0 when the system declares none. */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Transparent status bar with the content drawn under it, on the activity's window. */
    public static void setupStatusBar(Activity activity) {
        setStatusBarStyle(activity.getWindow());
        // Dark icons, for the light pages (API 23+).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Transparent status bar with the content drawn under it; the icons are left as they are. */
    public static void setStatusBarStyle(Window window) {
        if (window == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private static DisplayMetrics metrics() {
        if (AppState.application != null) {
            return AppState.application.getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }
}
