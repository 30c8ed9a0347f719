/*
 * Decodes a fixed 360-byte user record into public fields, reading strings, bytes, shorts and ints
 * at fixed offsets from 0. Most numeric fields are ints even where the slot on the wire is a short
 * or a single byte, so each offset step, not the field type, sets the layout.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class UserResBean {
    public String username; //玩家用户名
    public int userIdx;     //玩家idx
    public byte byHaveCamera;//0没有摄像头，1有摄像头
    public byte byUserGuest;//0正常用户，1游客
    public String sex;      //性别
    public int level;       //用户等级
    public int leader;
    public int cash;        //用户余额
    public int webLevel;
    public int stopTalk;    //禁言时间
    public int blackListInfo; //黑名单信息
    public int rankLevel;   //排行榜等级
    public int n1Vs1;   //1对1
    public int videoApprove;
    public int sealIndex;    //封号状态
    public int luckyIndex;  //幸运用户标志
    public int familyBadge;
    public String area;     //地区
    public String birthday; //生日
    public int cardIndex;
    public int clientType;  //客户端类型
    public int isWork;
    public String photo;    //头像
    public int goodId;
    public int nMoonMedal;
    public int nActivMedal;
    public int shortLevel;

    public void fillBuffer(byte[] data) {
        int offset = 0;

        // Text fields here use GBK, except birthday and photo, which use bytesToString's default
        // charset.
        username = ByteUtils.bytesToString(data, offset, 20, "GBK");
        offset += 20;
        userIdx = ByteUtils.readInt(data, offset);
        offset += 4;

        byHaveCamera = data[offset];
        offset += 1;

        byUserGuest = data[offset];
        offset += 1;

        sex = ByteUtils.bytesToString(data, offset, 2, "GBK");
        offset += 2;

        // From offset 28 the two-byte slots level, leader, webLevel and stopTalk are read with
        // readShort and widened into int fields, with cash as a full int at 32 between them.
        level = ByteUtils.readShort(data, offset);
        offset += 2;

        leader = ByteUtils.readShort(data, offset);
        offset += 2;

        cash = ByteUtils.readInt(data, offset);
        offset += 4;

        webLevel = ByteUtils.readShort(data, offset);
        offset += 2;

        stopTalk = ByteUtils.readShort(data, offset);
        offset += 2;

        // A Java byte is signed, so a stored 0xFF widens to -1 in blackListInfo.
        blackListInfo = data[offset];
        offset += 1;

        // Three pad bytes bring rankLevel to offset 44, and removing them misreads every field
        // after this one.
        offset += 3; //对齐填充

        rankLevel = ByteUtils.readShort(data, offset);
        offset +=2;

        n1Vs1 = ByteUtils.readShort(data, offset);
        offset +=2;

        videoApprove = ByteUtils.readShort(data, offset);
        offset +=2;

        sealIndex = ByteUtils.readShort(data, offset);
        offset +=2;

        luckyIndex = ByteUtils.readShort(data, offset);
        offset +=2;

        familyBadge = ByteUtils.readShort(data, offset);
        offset +=2;

        // area takes bytes 56 to 71. The 10-byte birthday follows at 72, then three shorts at 82,
        // 84 and 86.
        area = ByteUtils.bytesToString(data, offset, 16,"GBK");
        offset += 16;

        birthday = ByteUtils.bytesToString(data, offset, 10);
        offset += 10;

        cardIndex = ByteUtils.readShort(data, offset);
        offset +=2;

        clientType = ByteUtils.readShort(data, offset);
        offset +=2;

        isWork = ByteUtils.readShort(data, offset);
        offset +=2;

        // photo takes bytes 88 to 343, and the four trailing ints sit at 344, 348, 352 and 356.
        photo = ByteUtils.bytesToString(data, offset, 256);
        offset += 256;

        goodId = ByteUtils.readInt(data, offset);
        offset +=4;

        nMoonMedal = ByteUtils.readInt(data, offset);
        offset +=4;

        nActivMedal = ByteUtils.readInt(data, offset);
        offset +=4;

        shortLevel = ByteUtils.readInt(data, offset);

    }
}
