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

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public UserBean getData() {
        return data;
    }

    public void setData(UserBean data) {
        this.data = data;
    }
}
