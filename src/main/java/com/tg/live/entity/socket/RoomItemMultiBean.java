/*
 * Decodes a gift result made of eight consecutive 4-byte ints at offsets 0 to 28, in field order,
 * from a buffer of at least 32 bytes; retVal is stored without any check.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class RoomItemMultiBean {

    public int itemIndex;
    public int num;
    public int retVal;
    public int fromUserIdx;
    public int toUserIdx;
    public int userCash;
    public int sendNum;
    public int serialNum;

    public void fillBuffer(byte[] buffer) {

        itemIndex = ByteUtils.readInt(buffer, 0);
        num = ByteUtils.readInt(buffer, 4);
        retVal = ByteUtils.readInt(buffer, 8);
        fromUserIdx = ByteUtils.readInt(buffer, 12);
        toUserIdx = ByteUtils.readInt(buffer, 16);
        userCash = ByteUtils.readInt(buffer, 20);
        sendNum = ByteUtils.readInt(buffer, 24);
        serialNum = ByteUtils.readInt(buffer, 28);
    }
}
