package com.tg.live.entity;

/**
 * A click report with a value, e.g. ("personal_setting_liveNotice", "on").
 */
public class ClickParamBeanType extends ClickParamBean {

    private String type;

    public ClickParamBeanType(String eventId, String type) {
        super(eventId);
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
