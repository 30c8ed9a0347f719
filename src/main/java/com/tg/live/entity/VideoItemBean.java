package com.tg.live.entity;

/**
 * A viewer on video, keyed by position in RoomInfoBean.mapAllVideos.
 */
public class VideoItemBean {

    private int pos;
    private int userIdx;

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }
}
