/*
 * Application entry point. It publishes itself through AppState, runs the every-process
 * initialization, and then installs the lifecycle tracker that supplies getCurrentActivity.
 */
package com.tg.live;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.tg.live.config.AppInitializer;
import com.tg.live.config.AppState;

/**
 * 应用程序入口
 */
public class MyApplication extends Application {

    private ActivityLifecycleTracker lifecycleTracker;

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come before initApp, because the initializer reads AppState.application for its
        // files directory and headers.
        AppState.application = this;

        new AppInitializer().initApp();

        lifecycleTracker = new ActivityLifecycleTracker();
        registerActivityLifecycleCallbacks(lifecycleTracker);
    }

    public Activity getCurrentActivity() {
        // Null before onCreate has run, or when no live activity is tracked.
        return lifecycleTracker == null ? null : lifecycleTracker.getTopActivity();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that secondary dex files load before onCreate runs any
        // other code.
        MultiDex.install(this);
    }
}
