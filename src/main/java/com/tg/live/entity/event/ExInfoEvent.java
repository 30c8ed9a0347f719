/*
 * Carries experience data: current points, points for the next level and the grade level. All
 * three are plain ints with no checks, so curExp may exceed nextExp.
 */
package com.tg.live.entity.event;

public class ExInfoEvent {
    private int curExp;
    private int nextExp;
    private int gradeLevel;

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
