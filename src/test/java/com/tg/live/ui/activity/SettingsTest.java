/*
 * Opens settings, about, the debug page, the network check and the activation page the way the app
 * reaches them, and checks what each leaves behind: the login state, saved preferences, toasts,
 * dialogs and accounts in Store. Every test builds its screens through its own AccountFlow, closed
 * after each test, and logs in first where the screen needs a user. Activities that one screen
 * starts are taken from AccountFlow.next and opened in turn, and StartFlow.until waits wherever
 * the result comes from a server answer.
 */
package com.tg.live.ui.activity;

import static com.tg.live.ui.activity.AccountFlow.intent;
import static com.tg.live.ui.activity.AccountFlow.next;
import static com.tg.live.ui.activity.AccountFlow.tap;
import static com.tg.live.ui.activity.AccountFlow.toast;
import static com.tg.live.ui.activity.StartFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.misheng.live.R;
import com.tg.live.base.JsInjection;
import com.tg.live.config.AppState;
import com.tg.live.ui.view.SettingItem;
import com.tg.live.util.MmkvPrefs;
import com.tg.live.util.ServerConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import standin.Store;

/**
 * Settings, about and the debug tools and the activation page, opened as the app
 * opens them, on the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Created in the constructor, so every test gets a flow of its own.
     */
    private final AccountFlow flow;

    public SettingsTest() throws Exception {
        flow = new AccountFlow();
    }

    @After
    public void tearDown() {
        // Destroys every activity the flow opened so none outlives the test.
        flow.close();
    }

    /** The logout dialog's OK; the room server's 10013 finishes it at the login screen. */
    @Test
    public void logoutReturnsToTheLoginScreen() throws Exception {
        flow.login("bob", "bob123");
        SettingActivity settings = flow.open(SettingActivity.class, intent(SettingActivity.class));
        tap(settings, R.id.logout);
        // The logout confirmation is a DialogFragment under this tag; its positive button starts
        // the logout.
        DialogFragment dialog = (DialogFragment) settings.findFragmentByTag("logoutDialogFragment");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The logout ends on the login screen, and settings must finish on the way.
        next(settings, LoginActivity.class);
        assertTrue(settings.isFinishing());
        // The user idx goes back to 0 once no one is logged in.
        assertEquals(0, AppState.getUserIdx());
    }

    /** A switch is kept; the cache toast shows the size freed, formatted; rating; update check. */
    @Test
    public void settingsItems() throws Exception {
        flow.login("bob", "bob123");
        SettingActivity settings = flow.open(SettingActivity.class, intent(SettingActivity.class));
        ((SettingItem) settings.findViewById(R.id.public_msg_filter)).getTailView().performClick();
        assertTrue(MmkvPrefs.getBoolean("message_filter", false));
        // A known 2048-byte file in the cache makes the size freed predictable: 2048 / 1024 gives
        // the 2KB the toast must show.
        try (FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "junk.bin"))) {
            out.write(new byte[2048]);
        }
        tap(settings, R.id.clear_cache);
        assertEquals("Cleared 2KB", toast());
        tap(settings, R.id.vote);
        // The test host has no app store, so the rating tap can only report that.
        assertEquals("No app store found", toast());
        tap(settings, R.id.check_update);
        // The update check answers asynchronously, hence the wait for its toast.
        until(() -> "Already the latest version".equals(toast()));
    }

    /** With no network the main screen shows NetworkTipDF once a day. */
    @Test
    public void networkTipShowsOnceADay() throws Exception {
        flow.login("bob", "bob123");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the main screen shows NetworkTipDF while it is created.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainHomeActivity home = flow.open(MainHomeActivity.class, intent(MainHomeActivity.class));
        DialogFragment tip = (DialogFragment) home.findFragmentByTag("NetworkTipDF");
        // iv_ok dismisses the tip, which removes the fragment.
        tip.getDialog().findViewById(R.id.iv_ok).performClick();
        until(() -> home.findFragmentByTag("NetworkTipDF") == null);
        // A second main screen opened the same day must not show the tip again.
        MainHomeActivity again = flow.open(MainHomeActivity.class, intent(MainHomeActivity.class));
        assertNull(again.findFragmentByTag("NetworkTipDF"));
    }

    /** Six taps on the icon open the debug page; its settings land where the login reads them. */
    @Test
    public void aboutOpensTheDebugPageAndTheNetworkCheck() throws Exception {
        AboutActivity about = flow.open(AboutActivity.class, intent(AboutActivity.class));
        // The icon opens the debug page only on the sixth tap.
        for (int i = 0; i < 6; i++) {
            about.findViewById(R.id.iv_icon).performClick();
        }
        TestActivity test = flow.open(TestActivity.class, next(about, TestActivity.class));
        PreferenceFragmentCompat debug = (PreferenceFragmentCompat) test.getSupportFragmentManager()
                .findFragmentById(R.id.frame_debug);
        ((EditTextPreference) debug.findPreference("custom_port")).setText("9123");
        assertEquals("9123", MmkvPrefs.getString("custom_port", null));

        debug.findPreference("network_check").performClick();
        NetWorkActivity network = flow.open(NetWorkActivity.class, next(test, NetWorkActivity.class));
        // The first ping host resolves to the local address in this setup.
        String host = ServerConfig.pingHost(0);
        assertEquals("127.0.0.1", host);
        // The network check writes its results as it goes; the dashed line followed by the host
        // marks the section for that host.
        until(() -> ((TextView) network.findViewById(R.id.tv_info)).getText().toString().contains("-----------" + host));
        ((EditTextPreference) debug.findPreference("custom_port")).setText("");
    }

    /** The activation page of a user who has not chosen a sex, and its way back home. */
    @Test
    public void activationPageActivatesAndGoesHome() throws Exception {
        // A new account with a phone, logged in by its idx, so the activation page is opened for a
        // known user.
        Store.Account account = Store.get().createAccount(PhoneAccountTest.newPhone(), "pass123", 2);
        flow.login(String.valueOf(account.idx), "pass123");
        ActivationActivity screen = flow.open(ActivationActivity.class, intent(ActivationActivity.class));
        // The layout holds a wrapper WebView; its getView gives the Android WebView whose shadow
        // records the loaded URL and the script bridges.
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) screen.findViewById(R.id.webView)).getView();
        String url = shadowOf(web).getLastLoadedUrl();
        // The page is loaded with the user idx appended as the useridx query parameter.
        assertEquals(ServerConfig.mobileUrl("v3_7_2/useractivation.html") + "?useridx=" + account.idx, url);
        try (InputStream page = new URL(url).openStream()) {
            // The page must call goHome on the bridge named android, which the app installs as a
            // JsInjection.
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("android.goHome"));
        }
        // What the page's script does: activate with the chosen sex, then call the bridge.
        new URL(ServerConfig.mobileUrl("v3_7_2/useractivation.aspx") + "?useridx=" + account.idx + "&sex=1").openStream().close();
        // After the activation request with sex=1, Store must hold that sex for the account.
        assertEquals(1, Store.get().account(account.idx).sex);
        ((JsInjection) shadowOf(web).getJavascriptInterface("android")).goHome("");
        // The bridge's goHome must start the main screen.
        next(screen, MainHomeActivity.class);
    }
}
