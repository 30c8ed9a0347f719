/*
 * Decodes a mic-up notice: three ints, a 100-byte address at offset 12 and an 8-byte cash value at
 * 112, so the buffer needs 120 bytes.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class MobileMicBean {

    public int userIdx;
    public int videoType;
    public int showType;
    public String szAddress;
    public long cash;

    public void fillBuffer(byte[] buffer) {
    
        userIdx = ByteUtils.readInt(buffer, 0);
        videoType = ByteUtils.readInt(buffer, 4);
        showType = ByteUtils.readInt(buffer, 8);
        
        szAddress = ByteUtils.bytesToString(buffer, 12, 100);
        cash = ByteUtils.readLong(buffer, 12 + 100);
    }
}
