package com.tg.live.entity;

import java.util.List;

/**
 * Featured live rooms of /live/GetFirstHotLive_V2.aspx.
 */
public class HomeVideoBean {

    private List<RoomHomeInfoBean> list;

    public List<RoomHomeInfoBean> getList() {
        return list;
    }
}
