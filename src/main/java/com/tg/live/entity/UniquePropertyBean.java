/*
 * Decodes one fixed-size record in the constructor and afterwards only exposes the values. The
 * buffer must hold at least 412 bytes, because the last int is read at offset 408 and runs to 411.
 */
package com.tg.live.entity;

import com.tg.live.util.ByteUtils;

/**
 * A unique (backpack) property given in the room (message 268539442). Record of 412 bytes,
 * little-endian ints and NUL-padded UTF-8 text: nItemIndex 0, nFromUserID 4, nToUserID 8,
 * szUserName[64] 12, szRecUserName[64] 76, szFromHead[256] 140, nNum 396, nFromGrade 400,
 * nFromLevel 404, nFromSex 408.
 */
public class UniquePropertyBean {

    private int nItemIndex;
    private int nFromUserID;
    private int nToUserID;
    private String szUserName;
    private String szRecUserName;
    private String szFromHead;
    private int nNum;
    private int nFromGrade;
    private int nFromLevel;
    private int nFromSex;

    /**
     * Each offset follows from the previous field's size: 8+4=12, 12+64=76, 76+64=140,
     * 140+256=396, then 4-byte ints at 396, 400, 404 and 408.
     */
    public UniquePropertyBean(byte[] buffer) {
        nItemIndex = ByteUtils.readInt(buffer, 0);
        nFromUserID = ByteUtils.readInt(buffer, 4);
        nToUserID = ByteUtils.readInt(buffer, 8);
        // The text fields are fixed-width slots; changing one width shifts every offset after it.
        szUserName = ByteUtils.bytesToString(buffer, 12, 64);
        szRecUserName = ByteUtils.bytesToString(buffer, 76, 64);
        szFromHead = ByteUtils.bytesToString(buffer, 140, 256);
        // Immediately follows the 256-byte head slot that starts at 140.
        nNum = ByteUtils.readInt(buffer, 396);
        nFromGrade = ByteUtils.readInt(buffer, 400);
        nFromLevel = ByteUtils.readInt(buffer, 404);
        nFromSex = ByteUtils.readInt(buffer, 408);
    }

    public int getnItemIndex() {
        return nItemIndex;
    }

    public int getnFromUserID() {
        return nFromUserID;
    }

    public int getnToUserID() {
        return nToUserID;
    }

    public String getSzUserName() {
        return szUserName;
    }

    public String getSzRecUserName() {
        return szRecUserName;
    }

    public String getSzFromHead() {
        return szFromHead;
    }

    public int getnNum() {
        return nNum;
    }

    public int getnFromGrade() {
        return nFromGrade;
    }

    public int getnFromLevel() {
        return nFromLevel;
    }

    public int getnFromSex() {
        return nFromSex;
    }
}
