package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.third.login.ThirdLoginFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

/**
 * Third-party login from the login screen. This host has neither the WeChat nor the QQ app:
 * each says so. The sign-in services can't be reached either, so the server refuses what it
 * can't check, and the user stays on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    @Rule
    public final StartFlow flow = new StartFlow();

    @Test
    public void weChatSignInTheServerCannotCheckLeavesTheUserLoggedOut() throws Exception {
        LoginActivity login = flow.loginScreen();
        login.findViewById(R.id.login_weixin).performClick();
        assertEquals(login.getString(R.string.register_weixin_fail), ShadowToast.getTextOfLatestToast());

        // A WeChat code reaches the sign-in as WXEntryActivity hands it on; the answer is handled
        // some loops after the server got the request.
        int user = AppState.getUserIdx();
        ThirdLoginFactory.getWeixinLogin().setCode("wx-code");
        int[] loops = {0};
        StartFlow.until(() -> ApiServer.calls().stream().anyMatch(c -> c.path.endsWith("WeiXinCallback.aspx")) && ++loops[0] > 10);
        assertEquals(user, AppState.getUserIdx());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void backLeavesTheLoginScreenAfterWeChatIsMissing() throws Exception {
        LoginActivity login = flow.loginScreen();
        login.findViewById(R.id.login_weixin).performClick();
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
    }

    @Test
    public void qqWithoutTheAppSaysSoAndStopsLoading() throws Exception {
        LoginActivity login = flow.loginScreen();
        login.findViewById(R.id.login_qq).performClick();
        StartFlow.until(() -> "QQ is not installed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
