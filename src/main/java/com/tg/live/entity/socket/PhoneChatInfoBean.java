/*
 * Decodes a phone chat packet: three ints, a 512-byte message at offset 12, result at 524 and a
 * 30-byte GBK text at 528, so the buffer needs 558 bytes.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class PhoneChatInfoBean {

    public int type;
    public int fromUserIdx;
    public int toUserIdx;
    public String message;
    public int result;
    public String text;

    public void fillBuffer(byte[] buffer) {

        type = ByteUtils.readInt(buffer, 0);
        fromUserIdx = ByteUtils.readInt(buffer, 4);
        toUserIdx = ByteUtils.readInt(buffer, 8);
        message = ByteUtils.bytesToString(buffer, 12, 512);
        result = ByteUtils.readInt(buffer, 12 + 512);
        text = ByteUtils.bytesToString(buffer, 12 + 512 + 4, 30, "GBK");
    }
}
