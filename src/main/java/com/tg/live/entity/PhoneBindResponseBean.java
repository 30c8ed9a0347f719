/*
 * Read-only result of a phone bind check; success is false when the answer omits it.
 */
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

    public String getMsg() {
        return msg;
    }
}
