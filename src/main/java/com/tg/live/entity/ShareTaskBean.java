package com.tg.live.entity;

import com.tg.live.util.ByteUtils;

/**
 * A share task of the room socket (message 268539027). Record of 20 bytes, little-endian ints:
 * userIdx at 0, allNum at 4, num at 8, offTime (seconds) at 12, addCash at 16.
 */
public class ShareTaskBean {

    private int userIdx;
    private int allNum;
    private int num;
    private int offTime;//秒
    private int addCash;
    /** Local end time in ms (now + offTime), set after parsing. */
    private long afterTime;

    public void fillBuffer(byte[] buffer) {
        userIdx = ByteUtils.readInt(buffer, 0);
        allNum = ByteUtils.readInt(buffer, 4);
        num = ByteUtils.readInt(buffer, 8);
        offTime = ByteUtils.readInt(buffer, 12);
        addCash = ByteUtils.readInt(buffer, 16);
    }

    public int getUserIdx() {
        return userIdx;
    }

    public int getAllNum() {
        return allNum;
    }

    public int getNum() {
        return num;
    }

    public int getOffTime() {
        return offTime;
    }

    public int getAddCash() {
        return addCash;
    }

    public long getAfterTime() {
        return afterTime;
    }

    public void setAfterTime(long afterTime) {
        this.afterTime = afterTime;
    }
}
