/*
 * Three user ids filled by the parser. Only lastUserIdx has a getter; fromUserIdx and toUserIdx
 * can be set but not read from outside.
 */
package com.tg.live.entity;

/**
 * A user entering the room.
 */
public class UserEnterRoomBean {

    private int fromUserIdx;
    private int lastUserIdx;
    private int toUserIdx;

    public void setFromUserIdx(int fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    public int getLastUserIdx() {
        return lastUserIdx;
    }

    public void setLastUserIdx(int lastUserIdx) {
        this.lastUserIdx = lastUserIdx;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }
}
