/*
 * Decodes a 76-byte red-packet record: userIdx at 0, a 64-byte GB2312 nickname at 4, cash at 68
 * and type at 72.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

/**
 *  发红包用户
 */
public class UserRedPacketCashBean {

    public int userIdx;
    public String nickname;
    public int cash;
    public int type;

    public void fillBuffer(byte[] data) {
        int offset = 0;

        userIdx = ByteUtils.readInt(data, offset);
        offset += 4;

        nickname = ByteUtils.bytesToString(data, offset, 64, "GB2312");
        offset += 64;

        cash = ByteUtils.readInt(data, offset);
        offset += 4;

        type = ByteUtils.readInt(data, offset);
    }
}
