package com.tg.live.entity;

/**
 * One entry of /live/get_config.aspx (ConfigListBean.list); element 1 holds the config version.
 */
public class ConfigRealBean {

    private String data;

    public String getData() {
        return data;
    }
}
