/*
 * Plain event carrying the result of closing an account: a success value stored as an int, the
 * user id and a tip string.
 */
package com.tg.live.entity.event;

/**
 * 注销事件
 */

public class AccountDestroyEvent {

    /**
     * An int, not a boolean; no range of values is checked here.
     */
    private int IsSuc;
    private int Useridx;
    private String Tip;

    public int getIsSuc() {
        return IsSuc;
    }

    public void setIsSuc(int isSuc) {
        IsSuc = isSuc;
    }

    public int getUseridx() {
        return Useridx;
    }

    public void setUseridx(int useridx) {
        Useridx = useridx;
    }

    public String getTip() {
        return Tip;
    }

    public void setTip(String tip) {
        Tip = tip;
    }
}
