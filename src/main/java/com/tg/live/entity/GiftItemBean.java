package com.tg.live.entity;

/**
 * Plain holder for one gift record, with public fields and no logic: serial number, source type,
 * raw data text, sender and receiver ids and names, item index and number, level and send count.
 */
public class GiftItemBean {

    /**
     * 流水号
     */
    public int serialNum;
    /**
     * 礼物类型
     */
    public int fromType;
    /**
     * 礼物数据
     */
    public String data;

    /**
     * 发送者id
     */
    public int fromUserID;
    /**
     * 接收者id
     */
    public int toUserID;
    /**
     * 发送者姓名
     */
    public String fromUserName;
    /**
     * 接收者姓名
     */
    public String toUserName;
    /**
     * 礼物索引
     */
    public int itemIndex;
    /**
     * 礼物数量
     */
    public int itemNum;
    /**
     * 发送者等级
     */
    public int level;
    /**
     * 发送次数
     */
    public int sendNum;

}
