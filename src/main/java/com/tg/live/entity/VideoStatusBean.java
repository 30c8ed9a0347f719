package com.tg.live.entity;

import com.tg.live.util.ByteUtils;

/**
 * Audio / video switch of a user (messages 268539399 / 268539400). Record of 12 bytes,
 * little-endian ints: nUseridx at 0, bPublic at 4, bSwitch at 8.
 */
public class VideoStatusBean {

    private int nUseridx;
    private int bPublic;
    private int bSwitch;

    public VideoStatusBean(byte[] buffer) {
        nUseridx = ByteUtils.readInt(buffer, 0);
        bPublic = ByteUtils.readInt(buffer, 4);
        bSwitch = ByteUtils.readInt(buffer, 8);
    }

    public int getnUseridx() {
        return nUseridx;
    }

    public int getbPublic() {
        return bPublic;
    }

    public int getbSwitch() {
        return bSwitch;
    }
}
