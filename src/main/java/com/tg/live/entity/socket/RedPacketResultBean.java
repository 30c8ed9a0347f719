/*
 * Decodes three 4-byte ints at offsets 0, 4 and 8 from a buffer of at least 12 bytes.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class RedPacketResultBean {

    public int index;
    public int cash;
    public int num;

    public void fillBuffer(byte[] buffer) {
        index = ByteUtils.readInt(buffer, 0);
        cash = ByteUtils.readInt(buffer, 4);
        num = ByteUtils.readInt(buffer, 8);
    }
}
