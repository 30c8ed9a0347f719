/*
 * Carries one RoomUserBean; getRoomUser returns null until setRoomUser is called.
 */
package com.tg.live.entity.event;

import com.tg.live.entity.RoomUserBean;

public class ChangeAnchorEvent {

    private RoomUserBean roomUser;

    public RoomUserBean getRoomUser() {
        return roomUser;
    }

    public void setRoomUser(RoomUserBean roomUser) {
        this.roomUser = roomUser;
    }

}
