/*
 * Event holding one int type, fixed at construction.
 */
package com.tg.live.entity.event;

public class ChangeTransIPEvent {

    private int type;

    public ChangeTransIPEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
