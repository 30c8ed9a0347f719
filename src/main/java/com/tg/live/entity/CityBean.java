package com.tg.live.entity;

/**
 * A city of a ProvinceBean.
 */
public class CityBean {

    private String name;

    public String getName() {
        return name;
    }
}
