package com.tg.live.entity;

/**
 * A mount (car) of /MyCar/CarInfoList.aspx.
 */
public class VipCarInfoBean {

    private int id;
    private String img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
