/*
 * Decodes nine consecutive 4-byte ints at offsets 0 through 32, in the order the fields are
 * declared, so the buffer needs 36 bytes; every value is stored as read, with no range checks.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class LuckyAllWinInfoBean {

    public int index;
    public int num1;
    public int num2;
    public int num3;
    public int cash;
    public int allNum1;
    public int allNum2;
    public int allNum3;
    public int type;

    public void fillBuffer(byte[] buffer) {
        index = ByteUtils.readInt(buffer, 0);
        num1 = ByteUtils.readInt(buffer, 4);
        num2 = ByteUtils.readInt(buffer, 8);
        num3 = ByteUtils.readInt(buffer, 12);
        cash = ByteUtils.readInt(buffer, 16);
        allNum1 = ByteUtils.readInt(buffer, 20);
        allNum2 = ByteUtils.readInt(buffer, 24);
        allNum3 = ByteUtils.readInt(buffer, 28);
        type = ByteUtils.readInt(buffer, 32);
    }
}
