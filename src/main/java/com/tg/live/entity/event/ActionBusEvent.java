/*
 * Pairs an action code with a target idx. The six constants 1 to 6 are the codes defined here, but
 * setAction accepts any int.
 */
package com.tg.live.entity.event;

public class ActionBusEvent {
    public static final int KICK_OUT = 1;
    public static final int INVITE_LIVE = 2;
    public static final int ADD_ADMIN = 3;
    public static final int FORBIDDEN_TALK = 4;
    public static final int MAIN_MIC = 5;
    public static final int OFF_LIVE = 6;

    /**
     * Defaults to 0, which matches none of the constants.
     */
    private int action;
    private int idx;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

}
