package com.tg.live.entity.event;

/**
 * A new signature typed in UserLabelActivity.
 */
public class EditSignEvent {

    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
