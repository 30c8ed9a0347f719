package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.misheng.live.R;
import com.misheng.live.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Third-party login from the login screen. This host has neither the WeChat nor the QQ app:
 * each says so. WeChat's answer is then sent to WXEntryActivity as its app sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    @Rule
    public final StartFlow flow = new StartFlow();

    @Test
    public void weChatAnswerLogsTheNewUserIn() throws Exception {
        LoginActivity login = flow.loginScreen();
        login.findViewById(R.id.login_weixin).performClick();
        assertEquals(login.getString(R.string.register_weixin_fail), ShadowToast.getTextOfLatestToast());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-user-" + System.nanoTime();
        resp.state = "carjob_wx_login";
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = login.getPackageName();
        answer.targetClassName = WXEntryActivity.class.getName();
        answer.token = "com.tencent.mm.openapi.token";
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        MMessageActV2.send(login, answer);
        // The SDK's channel writes and checksums the message; WeChat's own marks it as WeChat's.
        Intent fromWeChat = Shadows.shadowOf(login).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        flow.open(WXEntryActivity.class, fromWeChat);

        Intent home = flow.next(login);
        assertEquals(MainHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("new_user", false));
    }

    @Test
    public void qqWithoutTheAppSaysSoAndStopsLoading() throws Exception {
        LoginActivity login = flow.loginScreen();
        login.findViewById(R.id.login_qq).performClick();
        StartFlow.until(() -> "QQ is not installed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
