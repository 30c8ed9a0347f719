/*
 * Home-page data that holds a paged list of followed rooms and passes its row count up to
 * DataBean.
 */
package com.tg.live.entity;

import java.util.List;

public class FollowDataBean extends DataBean {

    private PageListBean<RoomHomeInfoBean> mRoomHomeFollowList;
    private PageListBean<RoomHomeInfoBean> mRoomHomeList;

    public FollowDataBean(int rowCount) {
        super(rowCount);
    }

    /**
     * Counts as empty while neither list is set.
     */
    @Override
    public boolean isEmpty() {
        return mRoomHomeFollowList == null && mRoomHomeList == null;
    }

    public List<RoomHomeInfoBean> getRoomHomeFollowList() {
        // Returns null, not an empty list, while no page is set, so callers must check for null.
        return mRoomHomeFollowList == null ? null : mRoomHomeFollowList.getList();
    }

    public void setRoomHomeFollowList(PageListBean<RoomHomeInfoBean> roomHomeFollowList) {
        this.mRoomHomeFollowList = roomHomeFollowList;
    }
}
