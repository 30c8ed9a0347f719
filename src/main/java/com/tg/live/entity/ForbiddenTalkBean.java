/*
 * Carries the outcome of a talk ban between two users in public mutable fields, and toString gives
 * it a one-line text form.
 */
package com.tg.live.entity;

public class ForbiddenTalkBean {
    public boolean isForbidden;
    public int res;
    public int fromUserIdx;
    public int toUserIdx;

    public ForbiddenTalkBean(boolean isForbidden, int res, int fromUserIdx, int toUserIdx) {
        this.isForbidden = isForbidden;
        this.res = res;
        this.fromUserIdx = fromUserIdx;
        this.toUserIdx = toUserIdx;
    }

    @Override
    public String toString() {
        return "ForbiddenTalk [isForbidden=" + isForbidden + ", res=" + res + ", fromUserIdx=" + fromUserIdx + ", toUserIdx=" + toUserIdx + "]";
    }
}
