/*
 * Drives the app's start through LaunchActivity with the StartFlow rule. It covers the privacy
 * prompt in the "SplashTipDF" dialog, the update prompt in "UpdateDF", and the choice between
 * LoginActivity and MainHomeActivity that a saved login makes. Each test polls with
 * StartFlow.until for dialogs that appear asynchronously, clicks their buttons, then checks the
 * intent started next. Tests that publish a different version in Store put the old one back in a
 * finally block, because Store is shared by every test.
 */
package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.misheng.live.R;
import com.tg.live.MyApplication;
import com.tg.live.database.ChatDataStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Store;

/**
 * The start: MyApplication and LaunchActivity against the stand-in servers: the privacy
 * consent, the version check, the saved login.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Rule
    public final StartFlow flow = new StartFlow();

    @Test
    public void firstLaunchAsksConsentAgainAfterRefusalAndAgreeingOpensLogin() throws Exception {
        LaunchActivity launch = flow.launch();
        // The application tracks the foreground activity, and right after launch that must be this
        // LaunchActivity.
        assertSame(launch, ((MyApplication) RuntimeEnvironment.getApplication()).getCurrentActivity());
        // The consent dialog shows asynchronously, so the test waits until its disagree button
        // exists before clicking.
        StartFlow.until(() -> StartFlow.dialogView(launch, "SplashTipDF", R.id.btn_disagree) != null);
        StartFlow.dialogView(launch, "SplashTipDF", R.id.btn_disagree).performClick();

        // Asked again (type 1): agree or exit.
        StartFlow.until(() -> StartFlow.dialogView(launch, "SplashTipDF", R.id.btn_exit) != null
                && StartFlow.dialogView(launch, "SplashTipDF", R.id.btn_exit).getVisibility() == View.VISIBLE);
        // Agreeing on the second ask closes the prompt and continues the start; with no saved
        // login the next screen is LoginActivity.
        StartFlow.agree(launch);
        assertEquals(LoginActivity.class.getName(), flow.next(launch).getComponent().getClassName());
    }

    @Test
    public void exitAfterRefusalFinishes() throws Exception {
        LaunchActivity launch = flow.launch();
        StartFlow.until(() -> StartFlow.dialogView(launch, "SplashTipDF", R.id.btn_disagree) != null);
        StartFlow.dialogView(launch, "SplashTipDF", R.id.btn_disagree).performClick();
        StartFlow.until(() -> StartFlow.dialogView(launch, "SplashTipDF", R.id.btn_exit) != null);
        StartFlow.dialogView(launch, "SplashTipDF", R.id.btn_exit).performClick();
        // Exit on the second ask must finish LaunchActivity instead of starting another screen.
        assertTrue(launch.isFinishing());
    }

    @Test
    public void offeredUpdateShowsUpdateDialogAndLaterGoesOn() throws Exception {
        // Keeps the published version so finally can restore it for the other tests sharing Store.
        Store.Version published = Store.get().version();
        // Publishing version 9.9.9 is what makes UpdateDF appear after consent in this test.
        Store.get().setVersion("9.9.9", "New gifts");
        try {
            LaunchActivity launch = flow.launch();
            StartFlow.agree(launch);
            // "Later" on the update dialog must let the start carry on to the login screen.
            StartFlow.until(() -> StartFlow.dialogView(launch, "UpdateDF", R.id.btn_update_later) != null);
            StartFlow.dialogView(launch, "UpdateDF", R.id.btn_update_later).performClick();
            assertEquals(LoginActivity.class.getName(), flow.next(launch).getComponent().getClassName());
        } finally {
            Store.get().setVersion(published.version, published.content);
        }
    }

    @Test
    public void theUpdateOfferSurvivesARecreation() throws Exception {
        Store.Version published = Store.get().version();
        Store.get().setVersion("9.9.9", "New gifts");
        // Clears any saved login before building the activity directly with Robolectric, so this
        // launch starts like a first one.
        ChatDataStore.getInstance(RuntimeEnvironment.getApplication()).clearLogin();
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        try {
            StartFlow.agree(controller.get());
            StartFlow.until(() -> StartFlow.dialogView(controller.get(), "UpdateDF", R.id.tv_update_version) != null);
            // recreate destroys and rebuilds the activity as a configuration change would; the
            // update dialog must come back showing "V" plus the published version.
            controller.recreate();
            StartFlow.until(() -> StartFlow.dialogView(controller.get(), "UpdateDF", R.id.tv_update_version) != null);
            assertEquals("V9.9.9", ((TextView) StartFlow.dialogView(controller.get(), "UpdateDF", R.id.tv_update_version)).getText().toString());
        } finally {
            // The controller is driven to destroy in finally, so the activity is torn down even
            // when an assertion fails.
            controller.pause().stop().destroy();
            Store.get().setVersion(published.version, published.content);
        }
    }

    @Test
    public void savedLoginSkipsTheLoginScreenOnTheNextLaunch() throws Exception {
        LoginActivity login = flow.loginScreen();
        assertEquals(MainHomeActivity.class.getName(), flow.logIn(login, "bob", "bob123").getComponent().getClassName());
        // Closes the first run's screens before LaunchActivity is opened again with no intent, as
        // a fresh launch.
        flow.close();

        LaunchActivity next = flow.open(LaunchActivity.class, null);
        // The login saved by the first run sends this launch straight to MainHomeActivity.
        assertEquals(MainHomeActivity.class.getName(), flow.next(next).getComponent().getClassName());
    }
}
