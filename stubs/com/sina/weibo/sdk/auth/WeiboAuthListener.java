/*
 * Stand-in (plain) for the Weibo SDK's old SSO API (com.sina.weibo.sdk, not served in this form):
 * the sign-in callback.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    /** values holds the OAuth 2 answer: uid, access_token, refresh_token, expires_in. */
    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException e);
}
