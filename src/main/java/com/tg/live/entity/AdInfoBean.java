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

    public void setRoomShowType(int roomShowType) {
        this.roomShowType = roomShowType;
    }

    public List<GiftBean> getGiftlist() {
        return giftlist;
    }

    public void setGiftlist(List<GiftBean> giftlist) {
        this.giftlist = giftlist;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
