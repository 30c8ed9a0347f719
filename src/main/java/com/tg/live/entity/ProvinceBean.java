package com.tg.live.entity;

import java.util.List;

/**
 * A province of res/raw/region with its cities.
 */
public class ProvinceBean {

    private String name;
    private List<CityBean> list;

    public String getName() {
        return name;
    }

    public List<CityBean> getList() {
        return list;
    }
}
