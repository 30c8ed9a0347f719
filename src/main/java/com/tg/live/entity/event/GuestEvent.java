/*
 * Event holding one int type, fixed at construction.
 */
package com.tg.live.entity.event;

public class GuestEvent {

    private int type;

    public GuestEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
