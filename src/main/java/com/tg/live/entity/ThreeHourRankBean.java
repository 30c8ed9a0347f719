/*
 * Mutable rank row that the parser fills field by field through the setters. roomId can only be
 * set. intimacy is a long because it takes eight bytes of the record.
 */
package com.tg.live.entity;

/**
 * Three-hour rank record (24 bytes: roomId, useridx, intimacy long at 8, rank at 16, isVisible at
 * 20), filled by EntityParseUtil.
 */
public class ThreeHourRankBean {

    private int roomId;
    private int useridx;
    /**
     * Eight bytes starting at offset 8, which is why rank starts at 16 rather than 12.
     */
    private long intimacy;
    private int rank;
    private int isVisible;

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public long getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(long intimacy) {
        this.intimacy = intimacy;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }
}
