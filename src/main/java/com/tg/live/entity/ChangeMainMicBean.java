package com.tg.live.entity;

/**
 * The main mic passed from one anchor to another.
 */
public class ChangeMainMicBean {

    private int fromIdx;
    private int toIdx;

    public int getFromIdx() {
        return fromIdx;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public int getToIdx() {
        return toIdx;
    }

    public void setToIdx(int toIdx) {
        this.toIdx = toIdx;
    }
}
