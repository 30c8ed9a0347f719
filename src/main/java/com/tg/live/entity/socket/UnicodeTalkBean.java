/*
 * Decodes a 92-byte styled chat message: two user ints, two GB2312 names, style flags, a font
 * size, raw font bytes and a colour.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class UnicodeTalkBean {

    public int fromIdx;
    public int toIdx;
    public String fromName;
    public String toName;
    public byte chatType;
    public byte bold; //是否加粗
    public byte italic; //是否斜体
    public int fontSize; //字体大小
    /**
     * A fixed 32-byte buffer allocated once and overwritten in place by each fillBuffer call.
     */
    public byte fontType[] = new byte[32]; //字体
    public int color; //字体颜色

    public void fillBuffer(byte[] data) {
        int offset = 0;
        fromIdx = ByteUtils.readInt(data, offset);
        offset += 4;

        toIdx = ByteUtils.readInt(data, offset);
        offset += 4;

        // Each name slot is 20 bytes, room for ten two-byte characters, decoded as GB2312.
        fromName = ByteUtils.bytesToString(data, offset, 10 * 2, "GB2312");
        offset += 20;

        toName = ByteUtils.bytesToString(data, offset, 10 * 2,"GB2312");
        offset += 20;

        chatType = data[offset];
        offset += 1;

        bold = data[offset];
        offset += 1;

        italic = data[offset];
        offset += 1;

        // Skips one pad byte after the flag bytes at 48 to 50, so fontSize is read at offset 52.
        offset += 1; //对齐填充

        fontSize = ByteUtils.readInt(data, offset);
        offset += 4;

        // Copies bytes 56 to 87 raw without decoding, and color then follows at offset 88.
        ByteUtils.copyRange(data, offset, fontType, 0, fontType.length);
        offset += fontType.length;

        color = ByteUtils.readInt(data, offset);
    }
}
