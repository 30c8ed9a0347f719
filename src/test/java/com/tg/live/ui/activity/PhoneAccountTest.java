/*
 * Drives MobileDetailActivity through phone registration and phone binding, checking each step
 * against what Store records: the code it issued for a phone, the new account and the phone bound
 * to an account. Each test builds its screens through an AccountFlow created with the test
 * instance, and the flow is closed after every test so the activities it opened are destroyed.
 * Codes are read back from Store instead of being received, and the tests wait with
 * StartFlow.until wherever the screen needs a server answer before its next step.
 */
package com.tg.live.ui.activity;

import static com.tg.live.ui.activity.AccountFlow.intent;
import static com.tg.live.ui.activity.AccountFlow.next;
import static com.tg.live.ui.activity.AccountFlow.tap;
import static com.tg.live.ui.activity.AccountFlow.toast;
import static com.tg.live.ui.activity.AccountFlow.type;
import static com.tg.live.ui.activity.StartFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.entity.RegisterResultBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

import standin.Store;

/**
 * Phone registration and phone binding: MobileDetailActivity's steps against the
 * stand-in API (codes issued and checked, RSA-encrypted queries, the new account and the bound
 * phone in the store).
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneAccountTest {

    /**
     * Created in the constructor, so JUnit's fresh instance per test gives every test its own
     * flow.
     */
    private final AccountFlow flow;

    public PhoneAccountTest() throws Exception {
        flow = new AccountFlow();
    }

    @After
    public void tearDown() {
        // Destroys every activity the flow opened, so screens from one test do not keep running
        // into the next.
        flow.close();
    }

    /**
     * Builds an 11-digit number starting with 13: the random part is 100000000 plus 0 to
     * 899999998, so always nine digits, giving for example 13100000000 when nextInt returns 0 and
     * 13999999998 at most.
     */
    static String newPhone() {
        return "13" + (100000000 + new Random().nextInt(899999999));
    }

    /** LoginByAccountActivity's register menu; the new account is logged in and goes home. */
    @Test
    public void registerNewPhoneAccountAndLogIn() throws Exception {
        String phone = newPhone();
        MobileDetailActivity screen = flow.open(MobileDetailActivity.class,
                intent(MobileDetailActivity.class).putExtra("phone_action", "register"));
        tap(screen, R.id.next);
        // Tapping next with the phone field still empty must be refused with this toast before any
        // code is requested.
        assertEquals("Wrong phone number", toast());

        type(screen, R.id.phone_num, phone);
        tap(screen, R.id.next);
        // The code is generated by Store, so the test waits until Store holds one for this phone
        // and the captcha field exists before it can type it.
        until(() -> Store.get().code(phone) != null && screen.findViewById(R.id.captcha) != null);
        type(screen, R.id.captcha, Store.get().code(phone));
        type(screen, R.id.password, "abc123");
        tap(screen, R.id.next);
        // The sex step has appeared, so the code and password were accepted; the next tap submits
        // that step with its default choice.
        until(() -> screen.findViewById(R.id.boy_layout) != null);
        tap(screen, R.id.next);

        Intent result = next(screen, RegisterResultActivity.class);
        // The account idx the registration returned must be that of the first account Store has
        // for the phone, which proves the account was created under it.
        int idx = ((RegisterResultBean) result.getSerializableExtra("register_result")).getUseridx();
        assertEquals(idx, Store.get().accountsByPhone(phone).get(0).idx);
        RegisterResultActivity registered = flow.open(RegisterResultActivity.class, result);
        Intent home = next(registered, MainHomeActivity.class);
        // The new_user extra marks the home screen as opened straight after a registration.
        assertTrue(home.getBooleanExtra("new_user", false));
        assertEquals(idx, AppState.getUserIdx());
    }

    /** MainHomeActivity's bind nag; a wrong or empty code is refused, the right one binds. */
    @Test
    public void bindPhoneAfterTheSecurityCheck() throws Exception {
        // A fresh account so the phone bound below is the only one it gets; the test logs in with
        // its idx as the user name.
        Store.Account account = Store.get().createAccount("", "pass123", 1);
        flow.login(String.valueOf(account.idx), "pass123");
        String phone = newPhone();
        MobileDetailActivity screen = flow.open(MobileDetailActivity.class, intent(MobileDetailActivity.class)
                .putExtra("phone_action", "bind").putExtra("need_skip", true));
        // Binding can begin with other steps, so the test waits until the phone field is an
        // EditText before typing into it.
        until(() -> screen.findViewById(R.id.phone_num) instanceof EditText);
        type(screen, R.id.phone_num, phone);
        tap(screen, R.id.next);
        until(() -> Store.get().code(phone) != null && screen.findViewById(R.id.captcha) != null);

        // The first tap leaves the captcha empty, which must be refused before any request is
        // made.
        tap(screen, R.id.next);
        assertEquals("Please enter the code", toast());
        // Picks a code that can never equal the issued one: 111111 if Store issued 000000,
        // otherwise 000000.
        type(screen, R.id.captcha, "000000".equals(Store.get().code(phone)) ? "111111" : "000000");
        tap(screen, R.id.next);
        // The wrong code is only refused after the server answers, so the test waits for the toast
        // instead of reading it at once.
        until(() -> "验证码错误".equals(toast()));
        // A refused code keeps the screen open for another try.
        assertFalse(screen.isFinishing());

        type(screen, R.id.captcha, Store.get().code(phone));
        tap(screen, R.id.next);
        until(screen::isFinishing);
        assertEquals(phone, Store.get().account(account.idx).phone);
        assertTrue(AppState.userInfo.isPhoneVerification());
        // Store drops the code once it has been used to bind, so it cannot be used twice.
        assertNull(Store.get().code(phone));
    }

    /** For an account with security questions: they are asked and answered before the phone. */
    @Test
    public void securityQuestionsComeBeforeThePhone() throws Exception {
        // This account has security questions, so the bind screen shows them before the phone
        // field.
        flow.login("carol", "carol123");
        MobileDetailActivity screen = flow.open(MobileDetailActivity.class, intent(MobileDetailActivity.class)
                .putExtra("phone_action", "bind").putExtra("need_skip", true));
        TextInputLayout second = screen.findViewById(R.id.answer2_layout);
        // The second answer field turns visible only once the questions have loaded; its hint
        // carries the second question.
        until(() -> second.getVisibility() == View.VISIBLE);
        assertEquals("Your favourite food?", String.valueOf(second.getHint()));
        type(screen, R.id.answerOne, "Sunshine");
        type(screen, R.id.answerTwo, "noodles");
        tap(screen, R.id.next_step);
        // Only correct answers move on to the phone step, and the phone field replaces the
        // questions.
        until(() -> screen.findViewById(R.id.phone_num) instanceof EditText);
    }
}
