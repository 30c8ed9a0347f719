/*
 * Wraps one MobileRoomBean fixed at construction; with no setter, it can only be read.
 */
package com.tg.live.entity.event;

import com.tg.live.entity.MobileRoomBean;

public class ToMobileRoomEvent {

    private MobileRoomBean liveRoom;

    public ToMobileRoomEvent(MobileRoomBean liveRoom) {
        this.liveRoom = liveRoom;
    }

    public MobileRoomBean getLiveRoom() {
        return liveRoom;
    }
}
