package com.tg.live.entity;

/**
 * The anchor's welcome phrase.
 */
public class PopularWordBean {

    private String content;

    public String getContent() {
        return content;
    }
}
