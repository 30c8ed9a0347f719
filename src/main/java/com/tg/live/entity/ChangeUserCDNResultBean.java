/*
 * Result record of four ints and three Strings, each with a plain getter and setter. Every field
 * carries a StructField annotation with an order index from 0 to 6, matching declaration order,
 * and only the three String fields also carry a length of 256. The order in which the accessors
 * appear in the source doesn't matter; the annotations are the only per-field metadata.
 */
package com.tg.live.entity;

import com.tiange.struct.StructField;

public class ChangeUserCDNResultBean {

    @StructField(order = 0)
    private int ret;

    @StructField(order = 1)
    private int useridx;

    @StructField(order = 2)
    private int RTMPID;
    @StructField(order = 3)
    private int pos;
    @StructField(order = 4, length = 256)
    private String szFLV;
    @StructField(order = 5, length = 256)
    private String szRTMP;
    @StructField(order = 6, length = 256)
    private String szPush;

    public int getRet() {
        return ret;
    }

    public int getUseridx() {
        return useridx;
    }

    public int getRTMPID() {
        return RTMPID;
    }

    public int getPos() {
        return pos;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public void setRTMPID(int RTMPID) {
        this.RTMPID = RTMPID;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setSzFLV(String szFLV) {
        this.szFLV = szFLV;
    }

    public void setSzRTMP(String szRTMP) {
        this.szRTMP = szRTMP;
    }

    public void setSzPush(String szPush) {
        this.szPush = szPush;
    }

    public String getSzFLV() {
        return szFLV;
    }

    public String getSzRTMP() {
        return szRTMP;
    }

    public String getSzPush() {
        return szPush;
    }
}
