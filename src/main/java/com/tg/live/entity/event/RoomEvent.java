/*
 * Wraps one RoomLiveInfo passed to the constructor; getRoom reads it and setRoom replaces it, null
 * included.
 */
package com.tg.live.entity.event;

import com.tg.live.entity.RoomLiveInfo;

public class RoomEvent {
    private RoomLiveInfo mRoomLiveInfo;

    public RoomEvent(RoomLiveInfo mRoomLiveInfo) {
        this.mRoomLiveInfo = mRoomLiveInfo;
    }

    public RoomLiveInfo getRoom() {
        return mRoomLiveInfo;
    }

    public void setRoom(RoomLiveInfo room) {
        this.mRoomLiveInfo = room;
    }
}
