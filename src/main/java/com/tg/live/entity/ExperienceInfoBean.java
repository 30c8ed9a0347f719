/*
 * Plain holder of a user index, a grade level and current and next experience values, read and
 * written through getters and setters with no checks or derived values; each field is 0 until set.
 */
package com.tg.live.entity;

public class ExperienceInfoBean {
    private int userIdx;
    private int gradeLevel;
    private int curExp;
    private int nextExp;

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public int getCurExp() {
        return curExp;
    }

    public void setCurExp(int curExp) {
        this.curExp = curExp;
    }

    public int getNextExp() {
        return nextExp;
    }

    public void setNextExp(int nextExp) {
        this.nextExp = nextExp;
    }
}
