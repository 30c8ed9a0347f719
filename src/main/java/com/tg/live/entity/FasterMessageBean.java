package com.tg.live.entity;

/**
 * A quick-speaking phrase of /index/GetQuickSpeaking.
 */
public class FasterMessageBean {

    private String content;

    public String getContent() {
        return content;
    }
}
