/*
 * Application setup split in two. initApp runs in every process: it initializes MMKV, installs the
 * default EventBus with the generated subscriber index, wires HTTP, codec and RxJava hooks, and
 * then sets AppState.isInitialized. initAppProcess is static and separate, and it returns early
 * unless the current process is the main one. Both read AppState.application, so that field must
 * be set before either method is called.
 */
package com.tg.live.config;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.http.HttpResponseCache;
import android.os.Build;

import com.misheng.live.R;
import com.nativelib.loader.NativeLibraryLoader;
import com.tencent.mmkv.MMKV;
import com.tg.live.EntityParserRegistry;
import com.tg.live.SubscriberIndex;
import com.tg.live.net.NetworkMonitor;
import com.tg.live.util.ChannelHelper;
import com.tg.live.util.CrashReporter;
import com.tg.live.util.DeviceUtil;
import com.tg.live.util.FileUtil;
import com.tg.live.util.SdkInitializer;
import com.tiange.codec.MessageCodec;
import com.tiange.kid.KidManager;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;

import http.HttpConfig;
import http.core.param.RequestParam;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * App初始化管理类
 */

public class AppInitializer {

    public AppInitializer() {

    }


    /**
     * 初始化应用，所有进程都会执行
     */
    public void initApp() {
        initMmkv();
        // installDefaultEventBus fails if EventBus.getDefault() has already created the default
        // bus, so this must run before any code posts or registers.
        EventBus.builder().addIndex(new SubscriberIndex()).installDefaultEventBus();
        initServices();
        // Set last, so the flag is true only after every step above returned without throwing.
        AppState.isInitialized = true;
    }


    private void initMmkv() {
        String rootDir = AppState.application.getFilesDir().getAbsolutePath() + "/mmkv";
        // On API 19 (KitKat) only, MMKV loads its native library through NativeLibraryLoader;
        // every other version uses MMKV's own loading.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
            MMKV.initialize(rootDir, libName -> loadMmkvLibrary(libName));
        else
            MMKV.initialize(rootDir);
    }

    private static void loadMmkvLibrary(String libName) {
        NativeLibraryLoader.loadLibrary(AppState.application, libName);
    }

    private void initServices() {
        HttpConfig.setDebug(false);
        MessageCodec.setParserIndex(new EntityParserRegistry());
        // With a handler set, RxJava errors that reach no subscriber are printed instead of being
        // rethrown to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(this::logError);
        // Registers the header builder as the request-assembly hook.
        HttpConfig.setOnParamAssembly(AppInitializer::configureHttpHeaders);
    }

    /**
     * 设定网络请求Header
     */
    private static RequestParam configureHttpHeaders(final RequestParam builder) throws Exception {
        // Values such as channel, device id and useridx are read each time this runs, so a change
        // to AppState.userInfo shows in the next request.
        return builder
                .addHeader("User-Agent", "9158")
                .addHeader("devicetype", "android")
                .addHeader("channelid", ChannelHelper.getChannel())
                .addHeader("version", "1.0.0")
                .addHeader("bundleid", "com.misheng.live")
                .addHeader("deviceid", DeviceUtil.getDeviceId(AppState.application))
                .addHeader("useridx", String.valueOf(AppState.getUserIdx()));
    }


    /**
     * 仅在主进程中执行的初始化
     */
    public static void initAppProcess() {
        // Non-main processes, for example one named package:suffix, skip all of the setup below.
        if (!isMainProcess()) {
            return;
        }
        SdkInitializer.initSdks();
        new NetworkMonitor(AppState.application).register();

        // For the "alpha" channel, Umeng stops catching uncaught exceptions and CrashReporter is
        // initialized in its place.
        if (ChannelHelper.isChannelIn(new String[]{"alpha"})) {
            MobclickAgent.setCatchUncaughtExceptions(false);
            CrashReporter.getInstance().init(AppState.application);
        }

        try {
            File enabledFile = FileUtil.getCacheDir(AppState.application, "SVGA");
            if (enabledFile != null) {
                // 128 * 1024 * 1024 = 134217728 bytes, the size limit for the HTTP response cache.
                HttpResponseCache.install(enabledFile, 128 * 1024 * 1024);
            }
        } catch (IOException e) {
            // If the cache cannot be installed, the error is printed and the rest of the setup
            // still runs.
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel string serves as both the id and the visible name of the notification
            // channel.
            createNotificationChannel(ChannelHelper.getChannel(), ChannelHelper.getChannel(), NotificationManager.IMPORTANCE_HIGH);
        }

        KidManager.INSTANCE.setPrimaryColor(R.color.color_primary_40);
        KidManager.INSTANCE.setButtonDrawable(R.drawable.selector_big_button_primary);
    }

    public static boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) AppState.application.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null)
            return false;

        List<ActivityManager.RunningAppProcessInfo> processInfos = mActivityManager.getRunningAppProcesses();
        // Returns false when the process list is null or empty, or when no entry has this pid.
        if (processInfos != null && processInfos.size() > 0) {
            for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                if (appProcess.pid == pid) {
                    // The main process is the one whose name equals the package name exactly.
                    return AppState.application.getApplicationInfo().packageName.equals(appProcess.processName);
                }
            }
        }
        return false;
    }

    private void logError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * Called only behind the API 26 check in initAppProcess, because NotificationChannel does not
     * exist below that level.
     */
    @TargetApi(26)
    private static void createNotificationChannel(String id, String name, int importance) {
        NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
        NotificationManager notificationManager = (NotificationManager) AppState.application.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
    }
}
