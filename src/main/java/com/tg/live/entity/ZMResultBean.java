/*
 * Holds one zimId string; with no setter or constructor, only reflection can fill it.
 */
package com.tg.live.entity;

public class ZMResultBean {

    private String zimId;

    public String getZimId() {
        return zimId;
    }
}
