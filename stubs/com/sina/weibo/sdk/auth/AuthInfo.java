/*
 * Stand-in (plain) for the Weibo SDK's old SSO API (com.sina.weibo.sdk, not served in this form):
 * the app's Weibo registration (app key, redirect URL, scope). Nothing reads it here.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
