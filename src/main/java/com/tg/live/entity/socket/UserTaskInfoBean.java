/*
 * Decodes a 484-byte task-progress record: five ints at offsets 0 to 16, four fixed-width strings
 * from 20 to 475, then type and nextCash at 476 and 480.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

/**
 * 任务详情数据
 */
public class UserTaskInfoBean {

    public int id;
    public int completion;
    public int allCpt;
    public int taskStatus;
    public int startTime;
    public String content;
    public String name;
    public String picUrl;
    public String title;
    public int type;
    public int nextCash;

    public void fillBuffer(byte[] data) {
        int offset = 0;

        id = ByteUtils.readInt(data, offset);  //任务id
        offset += 4;

        completion = ByteUtils.readInt(data, offset); //完成进度
        offset += 4;

        allCpt = ByteUtils.readInt(data, offset); //完成总数
        offset += 4;

        taskStatus = ByteUtils.readInt(data, offset);
        offset += 4;

        startTime = ByteUtils.readInt(data, offset);
        offset += 4;

        // These strings use bytesToString without a charset argument: content is 128 bytes, name
        // 64, picUrl 200 and title 64. Each advances the offset by its full width, whatever the
        // text length.
        content = ByteUtils.bytesToString(data, offset, 128);  //任务描述
        offset += 128;

        name = ByteUtils.bytesToString(data, offset, 64);
        offset += 64;

        picUrl = ByteUtils.bytesToString(data, offset, 200);  //图片
        offset += 200;

        title = ByteUtils.bytesToString(data, offset, 64); //任务标题
        offset += 64;

        type = ByteUtils.readInt(data, offset); //类型
        offset += 4;

        nextCash = ByteUtils.readInt(data, offset);

    }
}
