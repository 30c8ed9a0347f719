package com.tg.live.entity;

import com.tiange.b.e_2;

/**
 * Every field carries e_2, with a numbered 0 to 9 in declaration order. Only szFromname (b = 20)
 * and num (b = 2) also set b. The a values are written out explicitly, so moving a field in the
 * source does not renumber it.
 */
public class PackageGiftUseBean {
    @e_2(a = 0)
    private int fromidx;
    @e_2(a = 1, b = 20)
    private String szFromname;
    @e_2(a = 2)
    private int toidx;
    @e_2(a = 3)
    private int useType;
    @e_2(a = 4)
    private int funType;
    /**
     * gift id
     */
    @e_2(a = 5)
    private int index;
    /**
     * num it used
     */
    @e_2(a = 6, b = 2)
    private int num;
    /**
     * remaining number
     */
    @e_2(a = 7)
    private int lastNum;
    /**
     * return status
     */
    @e_2(a = 8)
    private int ret;
    @e_2(a = 9)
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
