/*
 * Decodes a lucky-win notice made of six ints at offsets 0 through 20 and a 20-byte szWinTime
 * string at 24, so the buffer needs 44 bytes.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class PhoneLuckyWinBean {

    public int fromUserIdx;
    public int multi;
    public int index;
    public int cash;
    public int ownCash;
    public int toUserIdx;
    public String szWinTime;

    public void fillBuffer(byte[] buffer) {

        fromUserIdx = ByteUtils.readInt(buffer, 0);
        multi = ByteUtils.readInt(buffer, 4);
        index = ByteUtils.readInt(buffer, 8);
        cash = ByteUtils.readInt(buffer, 12);
        ownCash = ByteUtils.readInt(buffer, 16);
        toUserIdx = ByteUtils.readInt(buffer, 20);
        szWinTime = ByteUtils.bytesToString(buffer, 24, 20);
    }

    /**
     * These getters return the public fields unchanged and add no logic; szWinTime can only be
     * reached through its field.
     */
    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public int getMulti() {
        return multi;
    }

    public int getIndex() {
        return index;
    }

    public int getCash() {
        return cash;
    }

    public int getOwnCash() {
        return ownCash;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }
}
