/*
 * Watches every activity's lifecycle to gate app launch, track the current top activity, and
 * report foreground changes. Creation decides whether a LaunchActivity may run and restarts the
 * app if another activity appears while AppState.launchPending is still set. Start and stop adjust
 * a shared counter and post a ChangeStateEvent for LiveShowActivity. The created-activities list
 * and the weak top reference are shared by the callbacks, and MyApplication reads the top through
 * getTopActivity.
 */
package com.tg.live;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import com.tg.live.config.AppState;
import com.tg.live.entity.event.ChangeStateEvent;
import com.tg.live.ui.activity.LaunchActivity;
import com.tg.live.ui.activity.LiveShowActivity;
import com.tg.live.util.DeviceUtil;
import com.tg.live.util.RoomNavigator;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 负责跟踪Activity生命周期变化
 */
class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private int startedCount;
    /**
     * Holds strong references from creation until onActivityDestroyed removes them; activities
     * finished early in onActivityCreated are never added.
     */
    private ArrayList<Activity> activities = new ArrayList<>();
    /**
     * Weak so that tracking the top activity does not keep a destroyed activity alive.
     */
    private WeakReference<Activity> topActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        if (activity instanceof LaunchActivity) {
            // A handled deep link finishes the launch screen at once, so the launch flag stays as
            // it is.
            if (handleOpenWithLink(activity)) {
                activity.finish();
                return;
            } else if (activities.size() != 0 && !activity.isTaskRoot()) {
                activity.finish();
                return;

            } else {
                // Only a LaunchActivity that passes both checks clears the flag, which starts out
                // true in AppState.
                AppState.launchPending = false;
            }
        }

        // Any non-launch activity created while the flag is still set is not tracked and goes to
        // DeviceUtil.restartApp instead.
        if (AppState.launchPending) {
            DeviceUtil.restartApp(activity);
            return;
        }

        topActivity = new WeakReference<>(activity);

        // Guards against adding the same instance twice if creation is reported again.
        if (activities.contains(activity))
            return;

        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counts starts minus stops: 0 means the app is in the background.
        startedCount++;

        if (activity instanceof LiveShowActivity) {
            // Passes true only when the counter, after this change, is exactly zero.
            EventBus.getDefault().post(new ChangeStateEvent((startedCount == 0)));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Skips allocating a new reference when the resumed activity is already the top.
        if (topActivity != null && topActivity.get() == activity) {
            return;
        }
        topActivity = new WeakReference<>(activity);

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;

        if (activity instanceof LiveShowActivity) {
            EventBus.getDefault().post(new ChangeStateEvent((startedCount == 0)));
        }
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Returns null before any activity is tracked and once the last top activity has been
     * garbage collected.
     */
    Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    /**
     * Returns true only for a logged-in user (nonzero idx) whose intent URI contains "openwith"
     * and carries a numeric roomid; for example, ...openwith?roomid=42 opens the user card for 42.
     */
    private boolean handleOpenWithLink(Activity activity) {
        if (AppState.getUserIdx() == 0)
            return false;

        Uri uri = activity.getIntent().getData();
        if (uri == null)
            return false;

        String path = uri.toString();
        if (path.contains("openwith")) {
            try {
                // A missing roomid gives Integer.valueOf a null, which throws
                // NumberFormatException and is treated like a bad number.
                int roomId = Integer.valueOf(uri.getQueryParameter("roomid"));
                RoomNavigator.openUserCard(activity, roomId);
                return true;
            } catch (NumberFormatException ignored) {
            }
        }
        return false;
    }

}
