package com.tg.live.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Foreground bookkeeping for screens that do not extend BaseActivity.
 */
public class ActivityLifecycleUtil {

    /** Id of the "running in background" notification that BaseActivity posts from onStop. */
    private static final int BACKGROUND_NOTIFICATION_ID = 0;

    /**
     * The app is in front again: removes the background notification, as BaseActivity.onResume
     * does for its screens.
     */
    public static void markForeground(Activity activity) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(BACKGROUND_NOTIFICATION_ID);
        }
    }
}
