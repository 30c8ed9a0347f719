/*
 * Repeats the RoomItemMultiBean layout of eight ints in bytes 0 to 31. It then adds two 50-byte
 * name fields, a 12-byte date and a trailing int, 148 bytes in all.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class RoomItemMultiExBean {

    public int itemIndex;
    public int num;
    public int retVal;
    public int fromUserIdx;
    public int toUserIdx;
    public int userCash;
    public int sendNum;
    public int serialNum;
    /**
     * The three arrays are allocated once and overwritten in place by each fillBuffer, and they
     * keep the raw bytes.
     */
    public byte[] username = new byte[50];
    public byte[] recvUsername = new byte[50];
    public byte[] date = new byte[12];
    public int itemNumber;

    public void fillBuffer(byte[] buffer) {
        itemIndex   = ByteUtils.readInt(buffer,0);
        num         = ByteUtils.readInt(buffer,4);
        retVal      = ByteUtils.readInt(buffer,8);
        fromUserIdx = ByteUtils.readInt(buffer,12);
        toUserIdx   = ByteUtils.readInt(buffer,16);
        userCash    = ByteUtils.readInt(buffer,20);
        sendNum     = ByteUtils.readInt(buffer,24);
        serialNum   = ByteUtils.readInt(buffer,28);

        ByteUtils.copyRange(buffer, 32, username, 0, username.length);
        ByteUtils.copyRange(buffer, 82, recvUsername, 0, recvUsername.length);
        ByteUtils.copyRange(buffer, 132, date, 0, date.length);
        // Follows the 12-byte date that starts at 132, so it sits at offset 144.
        itemNumber  = ByteUtils.readInt(buffer,144);
    }
}
