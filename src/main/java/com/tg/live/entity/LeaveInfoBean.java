/*
 * Holds an anchor's session totals: viewer and anchor ids, diamond count, gift count, minutes live
 * and audience count. It is built either from a mic-down message or as a zeroed record for a given
 * anchor id, and the setters fill in anything else.
 */
package com.tg.live.entity;

import com.tg.live.entity.socket.MobileMicDownBean;

import java.io.Serializable;

public class LeaveInfoBean implements Serializable {
    private int fromIdx;//用户id
    private int anchorId;//主播id
    private int crashCount;//钻石数量
    private int giftCount;//礼物数量
    private int liveTime;//直播时长，分钟
    private int userCount;//人数

    public int getAnchorId() {
        return anchorId;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public int getCrashCount() {
        return crashCount;
    }

    public void setCrashCount(int crashCount) {
        this.crashCount = crashCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(int liveTime) {
        this.liveTime = liveTime;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    /**
     * Copies the mic-down values, casting recvCash to int and dividing time by 60 with integer
     * division, so 150 becomes 2. fromIdx and giftCount keep their default 0.
     */
    public LeaveInfoBean(MobileMicDownBean mobileMicDownBean) {
        anchorId = mobileMicDownBean.userIdx;
        crashCount = (int) mobileMicDownBean.recvCash;
        liveTime = mobileMicDownBean.time / 60;
        userCount = mobileMicDownBean.userOnline;
    }

    /**
     * Sets the counters to zero explicitly, which matches their defaults. fromIdx and giftCount
     * are also left at 0.
     */
    public LeaveInfoBean(int anchorId) {
        this.anchorId = anchorId;
        crashCount = 0;
        liveTime = 0;
        userCount = 0;
    }
}
