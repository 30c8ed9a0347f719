/*
 * Carries a user idx and a RoomUserBean that are set separately; nothing here checks that they
 * refer to the same user.
 */
package com.tg.live.entity.event;

import com.tg.live.entity.RoomUserBean;

public class ShowCardEvent {
    private int idx;
    private RoomUserBean user;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public RoomUserBean getUser() {
        return user;
    }

    public void setUser(RoomUserBean user) {
        this.user = user;
    }
}
