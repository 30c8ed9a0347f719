/*
 * Decodes a 12-byte red-packet message into three public ints, read with ByteUtils.readInt at
 * offsets 0, 4 and 8.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class SendRedPacketBean {
    public int userIdx;
    public int cash;
    public int index;

    public void fillBuffer(byte[] data) {
        int offset = 0;
        userIdx = ByteUtils.readInt(data, offset);
        offset += 4;
        cash = ByteUtils.readInt(data, offset);
        offset += 4;
        index = ByteUtils.readInt(data, offset);
    }
}
