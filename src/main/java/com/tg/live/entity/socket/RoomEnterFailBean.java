package com.tg.live.entity.socket;

/**
 * Posted on EventBus when entering a room fails; code is the server's reason.
 */
public class RoomEnterFailBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
