package com.tg.live.entity;

/**
 * Answer of Api/PhoneBind/VerifyPhone.aspx (raw JSON).
 */
public class PhoneBindResponseBean {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
