package com.tg.live;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import standin.ApiServer;

/**
 * Robolectric's host starts a new MyApplication for every test in one process, while the app
 * installs its EventBus once per process: this clears the last test's bus before MyApplication
 * runs as usual. Robolectric picks it up by its name. After each test it lets the requests the
 * test left running answer while that test's application still stands: an answer that came later
 * would run in the next test's host before its application exists.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {

    @Override
    public void onCreate() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /** Runs the main looper until the API stand-in has had no call for 200 ms (3 s at most). */
    @Override
    public void afterTest(Method method) {
        long end = System.currentTimeMillis() + 3000;
        long quietSince = System.currentTimeMillis();
        int calls = ApiServer.calls().size();
        try {
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 200) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
                if (ApiServer.calls().size() != calls) {
                    calls = ApiServer.calls().size();
                    quietSince = System.currentTimeMillis();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
