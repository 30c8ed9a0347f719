/*
 * Carries one RoomHomeInfoBean, which stays null until setRoomHomeInfo stores one.
 */
package com.tg.live.entity.event;

import com.tg.live.entity.RoomHomeInfoBean;

public class ChangeRoomEvent {

    private RoomHomeInfoBean roomHomeInfo;

    public RoomHomeInfoBean getRoomHomeInfo() {
        return roomHomeInfo;
    }

    public void setRoomHomeInfo(RoomHomeInfoBean roomHomeInfo) {
        this.roomHomeInfo = roomHomeInfo;
    }
}
