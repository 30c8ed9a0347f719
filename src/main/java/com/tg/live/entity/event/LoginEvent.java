/*
 * A mutable holder whose fields are each set separately: the result bean, an error text, the login
 * kind, and the typed username and password. Any field never set keeps its default of null, 0 or
 * false, so loginType reads 0 unless setLoginType runs.
 */
package com.tg.live.entity.event;

import com.tg.live.entity.LoginResultBean;

/**
 * Progress and result of a login (socket or third-party).
 */
public class LoginEvent {

    /**
     * Holds the whole LoginResultBean, not a kind code; it stays null until setType runs.
     */
    private LoginResultBean type;
    private String error;
    private boolean third;
    private int loginType;//0 账号, 2 微信, 3 微博
    private String username;
    private String password;

    public LoginResultBean getType() {
        return type;
    }

    public void setType(LoginResultBean type) {
        this.type = type;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setThird(boolean third) {
        this.third = third;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
