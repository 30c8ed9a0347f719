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

    public void setDispaly(int dispaly) {
        this.dispaly = dispaly;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
