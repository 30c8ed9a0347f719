package com.tg.live.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.misheng.live.R;
import com.tg.live.database.ChatDataStore;
import com.tg.live.ui.view.wheelview.LoginEditView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/**
 * Drives the app as a user does, from LaunchActivity, against the stand-ins: taps, typing, and
 * the activity each screen starts. Every activity built here is destroyed by {@link #close()}.
 * As a test's {@code @Rule} it starts the stand-ins before each test and closes after it.
 */
public final class StartFlow extends ExternalResource {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Override
    protected void before() throws Exception {
        StandIns.start();
    }

    @Override
    protected void after() {
        close();
    }

    /** Runs the main looper, letting the stand-ins answer, until the condition holds (10 s at most). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** A view of the dialog fragment shown under this tag, or null. */
    public static View dialogView(FragmentActivity activity, String tag, int id) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(id);
    }

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The controller of an activity opened here, to take it through its lifecycle. */
    public ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) return controller;
        }
        return null;
    }

    /**
     * The next activity this one starts; the splash ad is skipped on the way. An activity that
     * finished is destroyed then, as the system does.
     */
    public Intent next(Activity activity) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        until(() -> {
            View skip = activity instanceof FragmentActivity
                    ? dialogView((FragmentActivity) activity, "SplashAdDF", R.id.tv_skip) : null;
            if (skip != null) {
                skip.performClick();
            }
            return shadow.peekNextStartedActivity() != null;
        });
        Intent started = shadow.getNextStartedActivity();
        for (ActivityController<?> controller : new ArrayList<>(opened)) {
            if (controller.get() == activity && activity.isFinishing()) {
                controller.pause().stop().destroy();
                opened.remove(controller);
            }
        }
        return started;
    }

    /** A launch with no saved login (as after an install or a logout). */
    public LaunchActivity launch() {
        ChatDataStore.getInstance(RuntimeEnvironment.getApplication()).clearLogin();
        return open(LaunchActivity.class, null);
    }

    /** Agrees to the privacy terms the first launch asks for. */
    public static void agree(LaunchActivity launch) throws InterruptedException {
        until(() -> dialogView(launch, "SplashTipDF", R.id.btn_agree) != null);
        dialogView(launch, "SplashTipDF", R.id.btn_agree).performClick();
    }

    /** The login screen, as the first launch opens it after the consent. */
    public LoginActivity loginScreen() throws InterruptedException {
        LaunchActivity launch = launch();
        agree(launch);
        return open(LoginActivity.class, next(launch));
    }

    /** The account form, opened from the login screen. */
    LoginByAccountActivity accountForm(LoginActivity login) {
        login.findViewById(R.id.login_account).performClick();
        shadowOf(login).getNextStartedActivity();
        return open(LoginByAccountActivity.class, shadowOf(login).getNextStartedActivityForResult().intent);
    }

    /** Fills in the account form and hands its result back to the login screen. */
    void submit(LoginActivity login, String account, String password) {
        LoginByAccountActivity form = accountForm(login);
        ((LoginEditView) form.findViewById(R.id.account)).editText.setText(account);
        ((LoginEditView) form.findViewById(R.id.login_password)).editText.setText(password);
        form.findViewById(R.id.login_bt).performClick();
        shadowOf(login).receiveResult(form.getIntent(), shadowOf(form).getResultCode(),
                shadowOf(form).getResultIntent());
    }

    /** Logs in through the account form; returns what the login screen starts next. */
    Intent logIn(LoginActivity login, String account, String password) throws InterruptedException {
        submit(login, account, password);
        return next(login);
    }

    /** The main screen: the app started, its terms agreed to and the user logged in on the account form. */
    public MainHomeActivity home(String user, String password) throws Exception {
        StandIns.start();
        return open(MainHomeActivity.class, logIn(loginScreen(), user, password));
    }

    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }
}
