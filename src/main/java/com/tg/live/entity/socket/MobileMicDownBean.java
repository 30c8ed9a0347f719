/*
 * Decodes a mic-down notice in which the 8-byte recvCash at offset 4 pushes the next five ints to
 * offsets 12 through 28.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class MobileMicDownBean {


    public int userIdx;
    public long recvCash;
    public int userOnline;
    public int time;
    public int songTickets;
    public int danceTickets;
    public int result;
    /**
     * Allocated once and overwritten in place by each fillBuffer; the 30 bytes from offset 32 are
     * kept raw and never decoded to a String.
     */
    public byte[] szText = new byte[30];

    public void fillBuffer(byte[] buffer) {

        userIdx = ByteUtils.readInt(buffer, 0);
        recvCash = ByteUtils.readLong(buffer, 4);
        userOnline = ByteUtils.readInt(buffer, 12);
        time = ByteUtils.readInt(buffer, 16);
        songTickets = ByteUtils.readInt(buffer, 20);
        danceTickets = ByteUtils.readInt(buffer, 24);
        result = ByteUtils.readInt(buffer, 28);
        ByteUtils.copyRange(buffer, 32, szText, 0, 30);
    }
}
