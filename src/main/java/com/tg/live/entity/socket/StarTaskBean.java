/*
 * Decodes a fixed 252-byte star-task record into public fields, and getCash derives a discounted
 * price from two of them.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

/**
 * 主播任务
 */
public class StarTaskBean {

    public int id;
    public String name;
    public int cash;
    public int disCount;
    public int grade;
    public String photo;
    public int type;

    public void fillBuffer(byte[] data) {
        int offset = 0;
        id = ByteUtils.readInt(data, offset);
        offset += 4;

        name = ByteUtils.bytesToString(data, offset, 30);
        offset += 30;

        // These two pad bytes put cash at offset 36 rather than 34, and without them every later
        // field would be misread.
        offset += 2; //对齐填充

        cash = ByteUtils.readInt(data, offset);
        offset += 4;

        disCount = ByteUtils.readInt(data, offset);  //折扣
        offset += 4;

        grade = ByteUtils.readInt(data, offset);  //等级
        offset += 4;

        photo = ByteUtils.bytesToString(data, offset, 200);
        offset += 200;

        type = ByteUtils.readInt(data, offset); //类型
    }

    /**
     * disCount is a percentage, so disCount 80 and cash 500 give 400. The float product is
     * truncated, so 85 percent of 99 gives 84.
     */
    public int getCash() {
        float disCountf = disCount / 100f;  //折扣率
        return (int) (disCountf * cash);
    }
}
