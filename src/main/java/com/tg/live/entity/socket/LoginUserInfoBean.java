/*
 * Decodes the logged-in user's record into public fields from a fixed layout of 428 bytes, made of
 * ints, one 8-byte cash value and fixed-width strings. Only nickname is decoded as UTF-8 by name;
 * photo, userId and cerNo use the bytesToString overload without a charset.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class LoginUserInfoBean {

    public int idx;
    public String nickname;
    public int level;
    public int fansNum;
    public int followNum;
    public String photo;
    public int sex;
    public int phoneType;
    public long cash;
    public String userId;
    public int res;
    public int tokenTime;
    public int gradeLevel;
    public int signStatus;
    public int isBeijingIP;
    public int isAllowSendAll;
    public int isVisitor;
    public int isChatLimitIP;
    public int isNew;
    public int isCer;
    public String cerNo;
    public int phoneBind;
    public int isSinger;

    public void fillBuffer(byte[] buffer) {

        idx = ByteUtils.readInt(buffer, 0);
        nickname = ByteUtils.bytesToString(buffer, 4, 64, "UTF-8");
        level = ByteUtils.readInt(buffer, 68);
        fansNum = ByteUtils.readInt(buffer, 72);
        followNum = ByteUtils.readInt(buffer, 76);
        photo = ByteUtils.bytesToString(buffer, 80, 200);
        sex = ByteUtils.readInt(buffer, 280);
        phoneType = ByteUtils.readInt(buffer, 284);
        // cash is 8 bytes wide, from 288 to 295, so userId starts at 296 rather than 292.
        cash = ByteUtils.readLong(buffer, 288);
        userId = ByteUtils.bytesToString(buffer, 296, 64);

        // res and tokenTime follow the 64-byte userId, which ends at 359.
        res = ByteUtils.readInt(buffer, 360);
        tokenTime = ByteUtils.readInt(buffer, 364);

        gradeLevel = ByteUtils.readInt(buffer, 368);
        signStatus = ByteUtils.readInt(buffer, 372);
        isBeijingIP = ByteUtils.readInt(buffer, 376);
        isAllowSendAll = ByteUtils.readInt(buffer, 380);
        isVisitor = ByteUtils.readInt(buffer, 384);

        isChatLimitIP = ByteUtils.readInt(buffer, 388);

        isNew = ByteUtils.readInt(buffer, 392);
        isCer = ByteUtils.readInt(buffer, 396);
        // cerNo takes the 20 bytes right after isCer, from 400 to 419, which places phoneBind at
        // 420.
        cerNo = ByteUtils.bytesToString(buffer, 396+4, 20);

        phoneBind = ByteUtils.readInt(buffer, 420);
        // Last field, at bytes 424 to 427.
        isSinger =  ByteUtils.readInt(buffer, 424);
    }

}
