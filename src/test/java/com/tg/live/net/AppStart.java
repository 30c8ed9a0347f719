package com.tg.live.net;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.misheng.live.R;
import com.tg.live.database.ChatDataStore;
import com.tg.live.ui.activity.LaunchActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The program's start as the background jobs meet it: a first launch, agreed to. */
final class AppStart {

    /** Runs the main looper, letting the stand-ins answer, until the condition holds (10 s at most). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    static View dialogView(LaunchActivity launch, String tag, int id) {
        Fragment dialog = launch.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(id);
    }

    /** A first launch with no saved login, its privacy consent agreed to. */
    static LaunchActivity agreed() throws InterruptedException {
        ChatDataStore.getInstance(RuntimeEnvironment.getApplication()).clearLogin();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        until(() -> dialogView(launch, "SplashTipDF", R.id.btn_agree) != null);
        dialogView(launch, "SplashTipDF", R.id.btn_agree).performClick();
        return launch;
    }

    /** What the launch starts next (the login screen), the splash ad skipped on the way. */
    static Intent next(LaunchActivity launch) throws InterruptedException {
        until(() -> {
            View skip = dialogView(launch, "SplashAdDF", R.id.tv_skip);
            if (skip != null) {
                skip.performClick();
            }
            return shadowOf(launch).peekNextStartedActivity() != null;
        });
        return shadowOf(launch).getNextStartedActivity();
    }
}
