/*
 * Holds one page of room list results with a total count and an ad flag.
 */
package com.tg.live.entity;

import java.util.List;

/**
 * 房间列表
 *
 */
public class RoomListBean {

    private List<RoomLiveInfo> results;//房间列表
    /**
     * Set separately from results, so it need not equal results.size().
     */
    private int totalNumber;//总数
    private boolean isAD;

    public List<RoomLiveInfo> getResults() {

        return results;

    }

    public void setResults(List<RoomLiveInfo> results) {

        this.results = results;

    }

    public int getTotalNumber() {

        return totalNumber;

    }

    public void setTotalNumber(int totalNumber) {

        this.totalNumber = totalNumber;

    }

    public boolean isAD() {
        return isAD;
    }

    public void setAD(boolean AD) {
        isAD = AD;
    }
}
