/*
 * Plain mutable record of one third-party account with public fields and no checks. The full
 * constructor stores its five arguments exactly as given.
 */
package com.tg.live.entity;

/**
 * A third-party account token kept between starts (saved by ThirdLoginBase).
 */
public class OtherUserAccountBean {

    public enum AccountType {
        SINA, QQ, WEIXIN
    }

    public AccountType accountType;
    public String userId;
    public String openid;
    public String token;
    public long expires;

    /**
     * Leaves accountType and the three strings null and expires at 0.
     */
    public OtherUserAccountBean() {
    }

    public OtherUserAccountBean(AccountType accountType, String userId, String openid, String token, long expires) {
        this.accountType = accountType;
        this.userId = userId;
        this.openid = openid;
        this.token = token;
        this.expires = expires;
    }
}
