/*
 * Serializable event holding a sender idx, the current room id, a red-packet flag and three ints:
 * cash, index and item. All are plain fields with setters and no checks between them.
 */
package com.tg.live.entity.event;

import java.io.Serializable;

public class RedPacketEvent implements Serializable {
    private int fromIdx;
    private int curRoomId;
    /**
     * A separate boolean; nothing here ties it to the cash, index or item values.
     */
    private boolean redPacket;
    private int cash;
    private int index;
    private int item;

    public int getCurRoomId() {
        return curRoomId;
    }

    public void setCurRoomId(int curRoomId) {
        this.curRoomId = curRoomId;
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

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public boolean isRedPacket() {
        return redPacket;
    }

    public void setRedPacket(boolean redPacket) {
        this.redPacket = redPacket;
    }
}
