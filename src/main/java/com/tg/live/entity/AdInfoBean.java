package com.tg.live.entity;

import java.util.List;

/**
 * An activity ad: a home banner entry, and the activity gift tab (giftlist) of the gift panels.
 */
public class AdInfoBean {

    private int roomShowType;//0 都显示, 1 直播间, 2 语音房
    private List<GiftBean> giftlist;
    private String title;
    private int sortId;
    private String link;
    private String headUrl;
    private String shareDesc;
    /** Banner picture (read by the banner binder). */
    private String picUrl;

    public int getRoomShowType() {
        return roomShowType;
    }

    public List<GiftBean> getGiftlist() {
        return giftlist;
    }

    public String getTitle() {
        return title;
    }

    public int getSortId() {
        return sortId;
    }

    public String getLink() {
        return link;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
