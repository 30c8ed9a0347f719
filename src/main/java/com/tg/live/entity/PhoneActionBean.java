/*
 * Mutable message for one step of a phone flow. The sender sets action and step, plus whichever of
 * phone, captcha and password that step needs, then posts it. Any value not set stays null, and
 * step stays 0.
 */
package com.tg.live.entity;

/**
 * One step of the phone bind / register flow, posted on EventBus to MobileDetailActivity.
 */
public class PhoneActionBean {

    private String action;//"bind" / "register"
    /**
     * Stays 0 until setStep is called; what a number means depends on action.
     */
    private int step;
    private String phone;
    private String captcha;
    private String password;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
