/*
 * Decodes a message addressed to a user: toUserIdx, roomId and type as ints at offsets 0, 4 and 8,
 * then length bytes of text starting at offset 12.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class AdminToUserMsgBean {

    public int toUserIdx;
    public int roomId;
    public int type;
    public String text;

    public void fillBuffer(byte[] buffer, int length) {

        toUserIdx = ByteUtils.readInt(buffer, 0);
        roomId = ByteUtils.readInt(buffer, 4);
        type = ByteUtils.readInt(buffer, 8);
        text = ByteUtils.bytesToString(buffer, 12, length);
    }
}
