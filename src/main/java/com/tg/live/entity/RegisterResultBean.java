package com.tg.live.entity;

import java.io.Serializable;

/**
 * Answer of v2_5_5/Register/reg.aspx; handed on under "register_result".
 */
public class RegisterResultBean implements Serializable {

    private int status;//0 成功
    private String msg;
    /** The new account and its password, which RegisterResultActivity logs in with. */
    private int useridx;
    private String pwd;

    private static final long serialVersionUID = 1L;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getUseridx() {
        return useridx;
    }

    public String getPwd() {
        return pwd;
    }
}
