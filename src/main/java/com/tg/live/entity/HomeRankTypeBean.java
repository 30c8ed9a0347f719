package com.tg.live.entity;

/**
 * One rank row of HomeRankTypeListBean: title, top three photos and the rank type opened on tap.
 */
public class HomeRankTypeBean {

    private String title;
    private String photo1;
    private String photo2;
    private String photo3;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhoto1() {
        return photo1;
    }

    public String getPhoto2() {
        return photo2;
    }

    public String getPhoto3() {
        return photo3;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
