/*
 * Decodes two ints at offsets 0 and 4 and 256 bytes of UTF-8 text at offset 8, so the buffer needs
 * 264 bytes.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class OneByOnePassMessageBean {
    public int userId;
    public int state;
    public String context;

    public OneByOnePassMessageBean(byte[] buffer){
        userId = ByteUtils.readInt(buffer, 0);
        state = ByteUtils.readInt(buffer, 4);
        context = ByteUtils.bytesToString(buffer, 8, 256, "UTF-8");
    }
}
