package com.tg.live.entity;

/**
 * One entry of /live/get_config_12.aspx, keyed by id in ConfigManager.
 */
public class ConfigBean {

    private int id;
    /** A number, a string or a JSON object, depending on the id. */
    private Object data;

    public int getId() {
        return id;
    }

    public Object getData() {
        return data;
    }
}
