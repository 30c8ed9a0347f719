/*
 * Decodes the 28-byte header of a text chat message: a type byte, a 20-byte target id string,
 * three spare bytes and the body length.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

/**
 * 消息内容
 */
public class TextTalkBean {
    public byte type;
    public String toUserIdx;
    public String free;
    public int messageLength;

    public void fillBuffer(byte[] data) {
        int offset = 0;
        type = data[offset];
        offset += 1;

        toUserIdx = ByteUtils.bytesToString(data, offset, 20);
        offset += 20;

        free = ByteUtils.bytesToString(data, offset, 3);
        offset += 3;

        // Only the length at offset 24 is read, and the body bytes after offset 28 are not parsed
        // here.
        messageLength = ByteUtils.readInt(data, offset); //消息内容长度
    }
}
