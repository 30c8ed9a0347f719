/*
 * Records one kick-from-room event: a result code, the acting and target user indexes and names, a
 * time value and a reason, with a toString that prints every field.
 */
package com.tg.live.entity;

public class KickRoomUserBean {

    public int nRes;
    public int nFromUserIdx;
    public String sFromUserName;
    public int nToUserIdx;
    public String sToUserName;
    public int nTime;
    public String reason;

    /**
     * Sets only the indexes, time, result and reason, so both name fields stay null until they are
     * assigned separately.
     */
    public KickRoomUserBean(int res, int fromUserIdx, int toUserIdx, int time, String reason) {
        this.nRes = res;
        this.nFromUserIdx = fromUserIdx;
        this.nToUserIdx = toUserIdx;
        this.nTime = time;
        this.reason = reason;
    }

    public KickRoomUserBean() {
    }

    @Override
    public String toString() {
        return "KickRoomUser [res=" + nRes + ", fromUserIdx=" + nFromUserIdx
                + ", sFromUserName=" + sFromUserName + ", toUserIdx="
                + nToUserIdx + ", sToUserName=" + sToUserName + ", nTime="
                + nTime + ", reason=" + reason + "]";
    }

}
