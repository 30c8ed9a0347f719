package com.tg.live.entity;

import java.util.List;

/**
 * Wraps one list of rank type entries; it stays null until setList is called.
 */
public class HomeRankTypeListBean {
    private List<HomeRankTypeBean> list;

    public List<HomeRankTypeBean> getList() {
        return list;
    }

    public void setList(List<HomeRankTypeBean> list) {
        this.list = list;
    }
}
