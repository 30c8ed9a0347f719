/*
 * Holds an own-cash amount, an index and a list of RedPacketRankBean rank entries, each field with
 * a plain getter and setter.
 */
package com.tg.live.entity;

import java.util.List;

public class RedPacketRanksBean {
    private int ownCash;

    public int getOwnCash() {
        return ownCash;
    }

    public void setOwnCash(int ownCash) {
        this.ownCash = ownCash;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private int index;
    /**
     * ranks stays null until it is set, so callers must check it before iterating.
     */
    private List<RedPacketRankBean> ranks;

    public List<RedPacketRankBean> getRanks() {
        return ranks;
    }

    public void setRanks(List<RedPacketRankBean> ranks) {
        this.ranks = ranks;
    }
}
