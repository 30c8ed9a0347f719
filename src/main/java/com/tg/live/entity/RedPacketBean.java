/*
 * Serializable holder for a sender index, a cash amount, an index and a start flag.
 */
package com.tg.live.entity;

import java.io.Serializable;

public class RedPacketBean implements Serializable {
    private int fromIdx;
    private int cash;
    private int index;

    /**
     * isStart defaults to false and is exposed through isStart() and setStart(); no other method
     * here changes it.
     */
    private boolean isStart;

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public int getFromIdx() {

        return fromIdx;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
