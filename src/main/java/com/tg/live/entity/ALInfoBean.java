/*
 * Holds begin and end time text, current and next level, current and needed money, and several
 * other counters. Each field is tagged with a StructField index from 0 to 8, and the two strings
 * also carry a length of 20. getProgress turns the two money amounts into a whole percentage.
 */
package com.tg.live.entity;

import com.tiange.struct.StructField;

import java.io.Serializable;

public class ALInfoBean implements Serializable {


    // 开始时间
    @StructField(index = 0, length = 20)
    private String beginTime;
    // 结束时间
    @StructField(index = 1, length = 20)
    private String endTime;
    @StructField(index = 2)
    private int keep;
    // 当前等级
    @StructField(index = 3)
    private int curLevel;
    // 下级
    @StructField(index = 4)
    private int nextLevel;
    @StructField(index = 5)
    private int curMoney;
    @StructField(index = 6)
    private int needMoney;
    @StructField(index = 7)
    int nDay;
    @StructField(index = 8)
    int nNeedPop;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getKeep() {
        return keep;
    }

    public void setKeep(int keep) {
        this.keep = keep;
    }

    public int getCurLevel() {
        return curLevel;
    }

    public void setCurLevel(int curLevel) {
        this.curLevel = curLevel;
    }

    public int getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(int nextLevel) {
        this.nextLevel = nextLevel;
    }

    public int getCurMoney() {
        return curMoney;
    }

    public void setCurMoney(int curMoney) {
        this.curMoney = curMoney;
    }

    public int getNeedMoney() {
        return needMoney;
    }

    public void setNeedMoney(int needMoney) {
        this.needMoney = needMoney;
    }

    public int getnDay() {
        return nDay;
    }

    public void setnDay(int nDay) {
        this.nDay = nDay;
    }

    public int getnNeedPop() {
        return nNeedPop;
    }

    public void setnNeedPop(int nNeedPop) {
        this.nNeedPop = nNeedPop;
    }

    /**
     * Computes curMoney * 100 / (curMoney + needMoney), with the product taken as long and the
     * result truncated. Example: curMoney 30 and needMoney 70 give 3000 / 100 = 30. When both are
     * 0, the division throws ArithmeticException and 0 is returned.
     */
    public int getProgress() {
        int pro = 0;
        try {
            pro = (int) (curMoney * 100L / (curMoney + needMoney));
        } catch (ArithmeticException e) {
            return 0;
        }
        return pro;
    }
}
