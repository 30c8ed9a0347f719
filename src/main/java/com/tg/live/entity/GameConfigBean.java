/*
 * Holds one leisure-game entry: a display flag, where 1 means shown per its comment, plus the
 * game's URL and title.
 */
package com.tg.live.entity;

/**
 * Leisure-game entry of mobile/LeisureControl.aspx.
 */
public class GameConfigBean {

    private int dispaly;//1 显示 (sic)
    private String url;
    private String title;

    public int getDispaly() {
        return dispaly;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
