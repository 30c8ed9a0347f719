package com.tg.live.ui.activity;

import static com.tg.live.ui.activity.StartFlow.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tg.live.config.AppState;
import com.tg.live.database.ChatDataStore;
import com.tg.live.entity.UserInfoBean;
import com.tg.live.manager.LoginHelper;
import com.tg.live.third.login.LoginCheckResult;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandIns;

/**
 * The account jobs' test steps: a stand-in account logged in as the app does (LoginHelper over
 * the room socket), screens opened with the intent the app starts them with, taps and typing,
 * and waiting for the stand-ins' answers. {@link #close()} destroys every screen opened here.
 */
final class AccountFlow {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** The program's start (LaunchActivity, with no saved login) on the stand-ins. */
    AccountFlow() throws Exception {
        StandIns.start();
        ChatDataStore.getInstance(RuntimeEnvironment.getApplication()).clearLogin();
        open(LaunchActivity.class, null);
    }

    void login(String account, String password) throws InterruptedException {
        AppState.userInfo = new UserInfoBean();
        Activity host = open(FragmentActivity.class, null);
        new LoginHelper(host).login(new LoginCheckResult(0, account, password));
        until(() -> AppState.getUserIdx() != 0);
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The intent of the next activity of this type that this one starts (waiting for it). */
    static Intent next(Activity activity, Class<? extends Activity> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        until(() -> {
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void close() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the flow
            }
        }
    }
}
