package com.tg.live.entity;

import java.io.Serializable;

/**
 * Answer of FindBackPwd_first.aspx; handed to the reset screen under "FORGET_USER_INFO_KEY".
 */
public class ForgetUserInfoBean implements Serializable {

    private String phonenum;
    private String useridx;
    private String userid;

    private static final long serialVersionUID = 1L;

    public String getPhonenum() {
        return phonenum;
    }

    public String getUseridx() {
        return useridx;
    }

    public String getUserid() {
        return userid;
    }
}
