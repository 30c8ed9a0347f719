package com.tg.live.third.login;

import android.text.TextUtils;

/**
 * Credentials for LoginHelper.login: the login type (code), the account (title) and the password
 * (content). The empty result stands for "no saved login".
 */
public class LoginCheckResult {

    private int code;
    public String title;
    public String content;

    public LoginCheckResult() {
    }

    public LoginCheckResult(int code, String title, String content) {
        this.code = code;
        this.title = title;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(title) || TextUtils.isEmpty(content);
    }
}
