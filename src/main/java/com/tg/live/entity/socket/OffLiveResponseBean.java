/*
 * Decodes an offline-live response: ints at 0, 4 and 8, a 60-byte GBK reason at 12, ints at 72 and
 * 76, and a 30-byte GBK failReason at 80, so the buffer needs 110 bytes.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class OffLiveResponseBean {

    public int fromIdx;
    public int toIdx;
    public int operation;
    public String reason;
    public int time;
    public int result;
    public String failReason;

    public void fillBuffer(byte[] buffer) {

        fromIdx = ByteUtils.readInt(buffer, 0);
        toIdx = ByteUtils.readInt(buffer, 4);
        operation = ByteUtils.readInt(buffer, 8);
        reason = ByteUtils.bytesToString(buffer, 12, 60, "GBK");
        time = ByteUtils.readInt(buffer, 72);
        result = ByteUtils.readInt(buffer, 76);
        failReason = ByteUtils.bytesToString(buffer, 80, 30, "GBK");
    }
}
