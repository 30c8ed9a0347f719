/*
 * A mutable holder of the bound phone number and a bind flag; they stay null and false until their
 * setters run.
 */
package com.tg.live.entity.event;

/**
 * A phone number was bound.
 */
public class BindPhoneEvent {

    private String phone;
    private boolean bindPhone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }
}
