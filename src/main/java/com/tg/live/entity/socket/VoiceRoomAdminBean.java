/*
 * Parses a 12-byte admin message in the constructor into fromIdx, toIdx and lead at offsets 0, 4
 * and 8. Only getters expose them, so an instance doesn't change after it is built.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class VoiceRoomAdminBean {

    private int fromIdx;
    private int toIdx;
    private int lead;

    public VoiceRoomAdminBean(byte[] buffer) {
        int offset = 0;

        fromIdx = ByteUtils.readInt(buffer,offset);
        offset += 4;

        toIdx = ByteUtils.readInt(buffer,offset);
        offset += 4;

        lead = ByteUtils.readInt(buffer,offset);
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getToIdx() {
        return toIdx;
    }

    public int getLead() {
        return lead;
    }
}
