package com.tg.live.entity;

/**
 * Start data handed to a native game as Base64 JSON under "sourcedata".
 */
public class GameIntentBean {

    private int appId;
    private int userIdx;
    private String password;
    private String source;

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
