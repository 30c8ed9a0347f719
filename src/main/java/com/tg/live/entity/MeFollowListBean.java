package com.tg.live.entity;

import java.util.List;

/**
 * A page of followed users or fans (/live/get_userfollow.aspx, /OnetoOne/GetUserFllowByIdx).
 */
public class MeFollowListBean {

    private List<MeFollowBean> list;
    /** Page count as numeric text. */
    private String page;

    public List<MeFollowBean> getList() {
        return list;
    }

    public String getPage() {
        return page;
    }
}
