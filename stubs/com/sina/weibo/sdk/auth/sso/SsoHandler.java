/*
 * Stand-in (plain) for the Weibo SDK's old SSO API (com.sina.weibo.sdk, not served in this form).
 * There is no Weibo app (nor Weibo's web sign-in) on this host: authorize answers
 * WeiboAuthListener.onWeiboException on the main thread, and no activity result is Weibo's.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onWeiboException(
                new WeiboException("Weibo is not available on this device")));
    }

    /** Nothing was started, so no result belongs to this handler. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
