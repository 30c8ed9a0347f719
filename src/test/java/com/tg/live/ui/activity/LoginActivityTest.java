/*
 * Checks the login screen through StartFlow: logIn fills LoginActivity and returns the next
 * started intent, submit only sends the form, and accountForm opens LoginByAccountActivity.
 * Accounts, passwords, phones and reset codes come from Store, so the test that changes a password
 * restores it in finally.
 */
package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.misheng.live.R;
import com.tg.live.database.ChatDataStore;
import com.tg.live.entity.ForgetUserInfoBean;
import com.tg.live.ui.view.wheelview.LoginEditView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/**
 * The login screen and the account form from the first launch on, against the
 * stand-in accounts (stubs/standin/store.json).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final StartFlow flow = new StartFlow();

    @Test
    public void accountLoginReachesTheMainScreenAndIsSaved() throws Exception {
        Intent home = flow.logIn(flow.loginScreen(), "alice", "alice123");
        assertEquals(MainHomeActivity.class.getName(), home.getComponent().getClassName());
        // A successful login is stored in ChatDataStore as the last login under the typed name.
        assertEquals("alice", ChatDataStore.getInstance(RuntimeEnvironment.getApplication()).getLastLogin().getLoginName());
    }

    @Test
    public void accountOfSex2GoesToActivation() throws Exception {
        // This account is routed to ActivationActivity instead of the home screen.
        Intent next = flow.logIn(flow.loginScreen(), "carol", "carol123");
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void phoneNumberIsLookedUpFirst() throws Exception {
        // A phone number typed as the name must log in the account it belongs to.
        Intent home = flow.logIn(flow.loginScreen(), "13800000002", "bob123");
        assertEquals(MainHomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordToastsTheServersReasonAndStays() throws Exception {
        LoginActivity login = flow.loginScreen();
        flow.submit(login, "bob", "nope");
        // The server's reason is toasted as received, and no new screen is started.
        StartFlow.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeSentToThePhone() throws Exception {
        LoginByAccountActivity form = flow.accountForm(flow.loginScreen());
        ((LoginEditView) form.findViewById(R.id.account)).editText.setText("10002");
        // With account 10002 typed, forgot-password starts ResetForgetActivity carrying the phone
        // number found for that account.
        form.findViewById(R.id.tv_forgetpass).performClick();
        Intent reset = flow.next(form);
        assertEquals("13800000002", ((ForgetUserInfoBean) reset.getSerializableExtra("FORGET_USER_INFO_KEY")).getPhonenum());

        ResetForgetActivity page = flow.open(ResetForgetActivity.class, reset);
        // Keeping the earlier code makes the wait below end only on a newly sent code, not on one
        // left over from a previous run.
        String earlier = Store.get().code("13800000002");
        page.findViewById(R.id.get_code).performClick();
        StartFlow.until(() -> Store.get().code("13800000002") != null
                && !Store.get().code("13800000002").equals(earlier));
        ((EditText) page.findViewById(R.id.code_edit)).setText(Store.get().code("13800000002"));
        ((EditText) page.findViewById(R.id.password_edit)).setText("bob-new-1");
        ((EditText) page.findViewById(R.id.confirm_password_edit)).setText("bob-new-1");
        try {
            page.findViewById(R.id.submit_button).performClick();
            // A successful reset finishes the page, and after that Store accepts the new password.
            StartFlow.until(page::isFinishing);
            assertTrue(Store.get().checkPassword(10002, "bob-new-1"));
        } finally {
            // Restores bob's password so later tests can log in with it.
            Store.get().setPassword(10002, "bob123");
        }
    }
}
