/*
 * Drives the account security screens under Robolectric: each test logs an account in through
 * AccountFlow, walks from SettingActivity to SecuritySettingActivity to one entry, then acts on
 * that screen and checks the result in Store, the account state the servers keep. The helper user
 * creates a fresh account and waits until AppState holds its full phone number, which the
 * second-password and cancellation tests need before they read the phone field or ask for codes.
 * Each wait goes through StartFlow.until on a condition instead of a fixed delay. The flow is
 * closed in tearDown after every test.
 */
package com.tg.live.ui.activity;

import static com.tg.live.ui.activity.AccountFlow.intent;
import static com.tg.live.ui.activity.AccountFlow.next;
import static com.tg.live.ui.activity.AccountFlow.tap;
import static com.tg.live.ui.activity.AccountFlow.toast;
import static com.tg.live.ui.activity.StartFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.crypto.SignUtil;
import com.tg.live.entity.UserBean;
import com.tg.live.ui.fragment.accountLogout.AccountLoginFra;
import com.tg.live.ui.fragment.accountLogout.AccountLogoutFra;
import com.tg.live.ui.fragment.accountLogout.LogoutCheckingFra;
import com.tg.live.ui.view.SimpleInputView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Store;

/**
 * The second password, the account cancellation and the QR login confirmation,
 * from their entries in the settings, against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own AccountFlow,
     * closed in tearDown.
     */
    private final AccountFlow flow;

    public AccountSecurityTest() throws Exception {
        flow = new AccountFlow();
    }

    @After
    public void tearDown() {
        flow.close();
    }

    /** A new account with this phone (or none), logged in; the login brings the full number. */
    private Store.Account user(String phone) throws Exception {
        // The account is logged in by its numeric idx as the user name rather than by phone, so an
        // account with an empty phone logs in the same way.
        Store.Account account = Store.get().createAccount(phone, "pass123", 1);
        flow.login(String.valueOf(account.idx), "pass123");
        // Login alone is not waited on: the wait ends only when AppState.userInfo reports this
        // exact phone; with an empty phone it ends when the reported number is empty too.
        until(() -> phone.equals(AppState.userInfo.getAllPhoneNum()));
        return account;
    }

    /** Settings' account security page (save_and_privacy), then one of its entries. */
    private Intent securityEntry(int entry, Class<? extends Activity> type) throws Exception {
        // The entry is reached as a user would reach it: SettingActivity is opened, its
        // save_and_privacy row tapped, and SecuritySettingActivity opened from the intent that tap
        // started.
        SettingActivity settings = flow.open(SettingActivity.class, intent(SettingActivity.class));
        tap(settings, R.id.save_and_privacy);
        SecuritySettingActivity security = flow.open(SecuritySettingActivity.class, next(settings, SecuritySettingActivity.class));
        tap(security, entry);
        // Returns the intent the tapped entry started for type; the caller opens the activity from
        // it.
        return next(security, type);
    }

    private static String text(SimpleInputView input) {
        return input.getEditTxt();
    }

    /** The code comes by SMS; a wrong code is refused, the right one stores the password. */
    @Test
    public void setTheSecondPassword() throws Exception {
        // Each run uses a new phone from PhoneAccountTest.newPhone and a new account.
        Store.Account account = user(PhoneAccountTest.newPhone());
        NextPassActivity screen = flow.open(NextPassActivity.class, securityEntry(R.id.second_pass, NextPassActivity.class));
        SimpleInputView code = screen.findViewById(R.id.code_edit);
        // The phone field is filled from the logged-in user, which is why user waited for the full
        // number first.
        assertEquals(account.phone, text(screen.findViewById(R.id.phone_edit)));
        code.findViewById(R.id.input_code).performClick();
        // A code exists in Store only once the request reached the server; after that the send
        // button is expected disabled.
        until(() -> Store.get().code(account.phone) != null);
        assertFalse(code.findViewById(R.id.input_code).isEnabled());

        ((SimpleInputView) screen.findViewById(R.id.password_edit)).setText("safe123");
        ((SimpleInputView) screen.findViewById(R.id.confirm_password_edit)).setText("safe123");
        // Any value unequal to the stored code is wrong: 111111 when the stored code happens to be
        // 000000, otherwise 000000; a stored 482913, for example, gives 000000.
        code.setText("000000".equals(Store.get().code(account.phone)) ? "111111" : "000000");
        tap(screen, R.id.submit_button);
        // The refusal shows only as a toast; the screen stays open.
        until(() -> "验证码错误".equals(toast()));
        assertFalse(screen.isFinishing());

        // Now the stored code itself; on success the screen finishes and Store holds SignUtil.sign
        // of the password lower-cased, so the comparison passes only if the app signs it the same
        // way.
        code.setText(Store.get().code(account.phone));
        tap(screen, R.id.submit_button);
        until(screen::isFinishing);
        assertEquals(SignUtil.sign("safe123").toLowerCase(), Store.get().account(account.idx).secondPwd);
    }

    /**
     * The code step, the review page, then the server's approval, which came while the
     * settings covered the main screen, logs the user out there.
     */
    @Test
    public void cancelTheAccountAndLogOutAfterApproval() throws Exception {
        Store.Account account = user(PhoneAccountTest.newPhone());
        // The main screen is set up and sent to the background first, so the approval arrives
        // while it is stopped and covered by the settings screens.
        ActivityController<MainHomeActivity> main = Robolectric.buildActivity(MainHomeActivity.class, intent(MainHomeActivity.class)).setup();
        MainHomeActivity home = main.pause().stop().get();
        AccountDestroyActivity screen = flow.open(AccountDestroyActivity.class, securityEntry(R.id.account_destroy, AccountDestroyActivity.class));
        tap(screen, R.id.btn_logout);
        until(() -> Store.get().code(account.phone) != null);
        // Tapping next before a code is typed gives the prompt toast and does not advance.
        tap(screen, R.id.btn_next);
        assertEquals("请输入验证码", toast());
        ((TextView) screen.findViewById(R.id.captcha)).setText(Store.get().code(account.phone));
        tap(screen, R.id.btn_next);
        // With the right code the review step LogoutCheckingFra shows; Store drops the account
        // once the request is approved, which the next wait observes.
        until(() -> screen.findFragmentByTag(LogoutCheckingFra.class.getSimpleName()) != null);
        until(() -> Store.get().account(account.idx) == null);

        // Only after restart and resume does the test look for AccountLoginFra on the main screen.
        main.restart().resume();
        until(() -> home.findFragmentByTag(AccountLoginFra.class.getSimpleName()) != null);
        AccountLoginFra dialog = (AccountLoginFra) home.findFragmentByTag(AccountLoginFra.class.getSimpleName());
        // Confirming the dialog starts LoginActivity and leaves no logged-in user, so
        // AppState.getUserIdx returns 0.
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        next(home, LoginActivity.class);
        assertEquals(0, AppState.getUserIdx());
        // This controller was built here rather than through flow, so the test destroys it itself.
        main.pause().stop().destroy();
    }

    /** Without a phone: the request goes at once; coins left make the review refuse it. */
    @Test
    public void cancellationWithoutAPhoneIsRefusedWhileCoinsAreLeft() throws Exception {
        // An empty phone: the account has no number, so btn_logout sends the request with no code
        // step.
        Store.Account account = user("");
        // The ten coins left in the account are what the review refuses on.
        Store.get().addCoins(account.idx, 10);
        MainHomeActivity home = flow.open(MainHomeActivity.class, intent(MainHomeActivity.class));
        AccountDestroyActivity screen = flow.open(AccountDestroyActivity.class, securityEntry(R.id.account_destroy, AccountDestroyActivity.class));
        tap(screen, R.id.btn_logout);
        until(() -> screen.findFragmentByTag(LogoutCheckingFra.class.getSimpleName()) != null);
        until(() -> home.findFragmentByTag(AccountLoginFra.class.getSimpleName()) != null);
        AccountLoginFra dialog = (AccountLoginFra) home.findFragmentByTag(AccountLoginFra.class.getSimpleName());
        // The refusal reaches the main screen as AccountLoginFra titled account_logout_fail;
        // confirming it keeps the main screen open and the same user logged in.
        assertEquals(home.getString(R.string.account_logout_fail), ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        assertFalse(home.isFinishing());
        assertEquals(account.idx, AppState.getUserIdx());
    }

    /** Turned, the cancellation screen is built again and still shows its first step once. */
    @Test
    public void aTurnedCancellationScreenShowsItsFirstStepOnce() throws Exception {
        flow.login("alice", "alice123");
        ActivityController<AccountDestroyActivity> screen =
                Robolectric.buildActivity(AccountDestroyActivity.class, intent(AccountDestroyActivity.class)).setup();
        // recreate rebuilds the activity as after a rotation; fragments restored by the
        // FragmentManager and any added again on creation would both be counted, so a count of 1
        // shows the first step was not added twice.
        screen.recreate();
        long steps = screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AccountLogoutFra).count();
        // The count is taken before destroy and asserted after it, so the activity is torn down
        // even when the count is wrong.
        screen.pause().stop().destroy();
        assertEquals(1, steps);
    }

    /** A scanned QR key reaches LoginByScanActivity through its intent filter and is confirmed. */
    @Test
    public void confirmAQrLogin() throws Exception {
        flow.login("alice", "alice123");
        UserBean user = new UserBean();
        user.setIdx(10001);
        user.setScreenName("Alice");
        // The scan arrives as an intent with the SCAN_LOGIN action, carrying the user and the QR
        // key as extras.
        Intent scan = new Intent("com.misheng.live.action.SCAN_LOGIN").putExtra("user", user).putExtra("qr_key", "qr-7");
        // Resolving through the package manager checks the manifest's intent filter, not just the
        // class.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(scan, 0);
        assertEquals(LoginByScanActivity.class.getName(), target.activityInfo.name);
        LoginByScanActivity screen = flow.open(LoginByScanActivity.class, scan);
        // The screen shows the user idx after the prefix ID.
        assertEquals("ID 10001", ((TextView) screen.findViewById(R.id.tv_id)).getText().toString());
        tap(screen, R.id.tv_sure);
        // Confirming ends with Store recording user idx 10001 against key qr-7.
        until(() -> Integer.valueOf(10001).equals(Store.get().qrLogin("qr-7")));
    }

    /** The screen stays until the server's answer is shown, even when the system destroys it once closed. */
    @Test
    public void theQrLoginResultIsShownBeforeTheScreenCloses() throws Exception {
        flow.login("alice", "alice123");
        UserBean user = new UserBean();
        user.setIdx(10001);
        // Built directly rather than through flow, so the test drives its lifecycle.
        ActivityController<LoginByScanActivity> scan = Robolectric.buildActivity(LoginByScanActivity.class,
                new Intent("com.misheng.live.action.SCAN_LOGIN").putExtra("user", user).putExtra("qr_key", "qr-7")).setup();
        scan.get().findViewById(R.id.tv_sure).performClick();
        // If the confirm tap already finished the screen, it is destroyed here before the server
        // answers; the success toast is still expected.
        if (scan.get().isFinishing()) {
            scan.pause().stop().destroy();
        }
        until(() -> scan.get().getString(R.string.scan_success).equals(toast()));
        assertTrue(scan.get().isFinishing());
    }
}
