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

    public String getImg() {
        return img;
    }
}
