package com.tg.live.entity;

/**
 * Start data handed to a native game as Base64 JSON under "sourcedata".
 */
public class GameIntentBean {

    private int appId;
    private int userIdx;
    private String password;
    private String source;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
