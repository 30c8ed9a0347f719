/*
 * Stand-in (plain) for the Weibo SDK's old SSO API (com.sina.weibo.sdk, not served in this form):
 * an OAuth 2 token (uid, token, expiry time in ms), read from the Bundle a sign-in
 * answers with.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String uid = "";
    private String token = "";
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    /**
     * Reads uid, access_token and expires_in (seconds from now). A null or
     * unreadable bundle gives an empty token, which is not valid.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken result = new Oauth2AccessToken();
        if (values == null) {
            return result;
        }
        result.setUid(values.getString("uid", ""));
        result.setToken(values.getString("access_token", ""));
        String expiresIn = values.getString("expires_in");
        if (!TextUtils.isEmpty(expiresIn)) {
            try {
                long seconds = Long.parseLong(expiresIn.trim());
                if (seconds > 0) {
                    result.setExpiresTime(System.currentTimeMillis() + seconds * 1000L);
                }
            } catch (NumberFormatException ignored) {
                // an unreadable expiry leaves the token expired
            }
        }
        return result;
    }

    /** True when there is a token and it has not expired yet. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid == null ? "" : uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
