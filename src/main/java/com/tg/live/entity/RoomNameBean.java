/*
 * Holds only the room name, which is null when the answer lacks roomName.
 */
package com.tg.live.entity;

/**
 * Answer of /live/getroomnamebyroomid.aspx.
 */
public class RoomNameBean {

    private String roomName;

    public String getRoomName() {
        return roomName;
    }
}
