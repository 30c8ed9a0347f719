package com.tg.live.entity;

import com.tiange.struct.StructField;

/**
 * Every field carries StructField, with order 0 to 9 in declaration order. Only szFromname (length 20)
 * and num (length 2) also set a length. The orders are written out explicitly, so moving a field in the
 * source does not renumber it.
 */
public class PackageGiftUseBean {
    @StructField(order = 0)
    private int fromidx;
    @StructField(order = 1, length = 20)
    private String szFromname;
    @StructField(order = 2)
    private int toidx;
    @StructField(order = 3)
    private int useType;
    @StructField(order = 4)
    private int funType;
    /**
     * gift id
     */
    @StructField(order = 5)
    private int index;
    /**
     * num it used
     */
    @StructField(order = 6, length = 2)
    private int num;
    /**
     * remaining number
     */
    @StructField(order = 7)
    private int lastNum;
    /**
     * return status
     */
    @StructField(order = 8)
    private int ret;
    @StructField(order = 9)
    private int externLength;

    public int getFromidx() {
        return fromidx;
    }

    public String getSzFromname() {
        return szFromname;
    }

    public void setFromidx(int fromidx) {
        this.fromidx = fromidx;
    }

    public void setSzFromname(String szFromname) {
        this.szFromname = szFromname;
    }

    public void setToidx(int toidx) {
        this.toidx = toidx;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public void setFunType(int funType) {
        this.funType = funType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setLastNum(int lastNum) {
        this.lastNum = lastNum;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setExternLength(int externLength) {
        this.externLength = externLength;
    }

    public int getToidx() {
        return toidx;
    }

    public int getUseType() {
        return useType;
    }

    public int getFunType() {
        return funType;
    }

    public int getIndex() {
        return index;
    }

    public int getNum() {
        return num;
    }

    public int getLastNum() {
        return lastNum;
    }

    public int getRet() {
        return ret;
    }

    public int getExternLength() {
        return externLength;
    }

}
