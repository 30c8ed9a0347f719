/*
 * Carries one RoomUserBean through getRoomUser and setRoomUser; it is null until set.
 */
package com.tg.live.entity.event;

import com.tg.live.entity.RoomUserBean;

public class PrivateDelEvent {

    private RoomUserBean mRoomUser;

    public RoomUserBean getRoomUser() {
        return mRoomUser;
    }

    public void setRoomUser(RoomUserBean roomUser) {
        mRoomUser = roomUser;
    }
}
