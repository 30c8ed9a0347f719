package com.tg.live.entity;

/**
 * One user of getUserList.aspx (PhoneLoginBean.results).
 */
public class PhoneUserBean {

    private String userIdx;

    public String getUserIdx() {
        return userIdx;
    }
}
