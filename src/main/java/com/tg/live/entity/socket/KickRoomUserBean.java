/*
 * Decodes a kick notice in which both user indexes arrive as 20-byte decimal text rather than as
 * binary ints.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class KickRoomUserBean {

    public int res;
    public int toUserIdx;
    public String toUserName;
    public int fromUserIdx;
    public String fromUserName;
    public String reason;
    public int time;

    public void fillBuffer(byte[] buffer) {
        // Reads a single signed byte, so wire values above 127 become negative.
        res = buffer[0];
        // Integer.valueOf throws NumberFormatException when this text is not a decimal integer.
        toUserIdx = Integer.valueOf(ByteUtils.bytesToString(buffer, 1, 20));
        toUserName = ByteUtils.bytesToString(buffer, 21, 20, "GBK");
        fromUserIdx = Integer.valueOf(ByteUtils.bytesToString(buffer, 41, 20));
        fromUserName = ByteUtils.bytesToString(buffer, 61, 20, "GBK");
        reason = ByteUtils.bytesToString(buffer, 81, 23, "GBK");
        time = ByteUtils.readInt(buffer, 104);
    }
}
