package com.tg.live.entity;

import java.util.List;

/**
 * Collects one page of home feed data: ads, menus, a paged room list, inserted entries and a
 * recommended video block, with the page number passed to DataBean's constructor.
 */
public class HotDataBean extends DataBean {
    private List<AdInfoBean> mAdInfoBeanList;
    private List<HomeMenuBean> mHomeMenuPageList;
    private PageListBean<RoomHomeInfoBean> mRoomHomeList;
    private List<HomeInsertBean> mHomeInsertPageList;
    private HomeVideoBean remRoomHome;

    public HotDataBean(int page) {
        super(page);
    }

    public void setRoomHomeList(PageListBean<RoomHomeInfoBean> mRoomHomeList) {
        this.mRoomHomeList = mRoomHomeList;
    }

    public List<AdInfoBean> getAdInfoList() {
        return mAdInfoBeanList;
    }

    public void setAdInfoList(List<AdInfoBean> mAdInfoPageList) {
        this.mAdInfoBeanList = mAdInfoPageList;
    }

    public List<HomeMenuBean> getHomeMenuList() {
        return mHomeMenuPageList;
    }

    public void setHomeMenuList(List<HomeMenuBean> mHomeMenuPageList) {
        this.mHomeMenuPageList = mHomeMenuPageList;
    }

    /**
     * Unwraps the paged room list; returns null when no page list has been set.
     */
    public List<RoomHomeInfoBean> getLiveList() {
        if (mRoomHomeList == null) {
            return null;
        }
        return mRoomHomeList.getList();
    }

    @Override
    public boolean isEmpty() {
        // Reports empty when the ad, menu or room page data is missing. Lists of size zero still
        // count as present, and inserts and the recommendation are not checked.
        return mAdInfoBeanList == null || mRoomHomeList == null || mHomeMenuPageList == null;
    }

    public List<HomeInsertBean> getHomeInsertPageList() {
        return mHomeInsertPageList;
    }

    public void setHomeInsertPageList(List<HomeInsertBean> homeInsertPageList) {
        this.mHomeInsertPageList = homeInsertPageList;
    }

    public HomeVideoBean getRemRoomHome() {
        return remRoomHome;
    }

    public void setRemRoomHome(HomeVideoBean remRoomHome) {
        this.remRoomHome = remRoomHome;
    }

    public boolean isHasRecommend() {
        if(remRoomHome == null) {
            return false;
        }
        List<RoomHomeInfoBean> recommendVideoList = remRoomHome.getList();
        // A recommendation needs at least two videos; a list of one gives false.
        return recommendVideoList != null && recommendVideoList.size() > 1;
    }

}
