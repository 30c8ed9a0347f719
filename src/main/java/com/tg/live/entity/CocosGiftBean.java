package com.tg.live.entity;

/**
 * Config entry 2: version and URL of the cocos gift bundle.
 */
public class CocosGiftBean {

    private String version;//数字文本
    private String config;//资源包地址

    public String getVersion() {
        return version;
    }

    public String getConfig() {
        return config;
    }
}
