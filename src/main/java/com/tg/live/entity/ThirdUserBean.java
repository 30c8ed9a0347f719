package com.tg.live.entity;

/**
 * Answer of the WeChat / Weibo login callbacks (raw JSON, no envelope).
 */
public class ThirdUserBean {

    private boolean success;
    private boolean newUser;
    private UserBean data;

    public boolean isSuccess() {
        return success;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public UserBean getData() {
        return data;
    }
}
