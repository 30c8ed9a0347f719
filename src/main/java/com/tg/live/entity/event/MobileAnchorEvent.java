package com.tg.live.entity.event;

/**
 * State of the mobile anchor's stream: preparing or open.
 */
public class MobileAnchorEvent {

    public enum Type {
        Prepare, OPEN
    }

    private Type type;

    public MobileAnchorEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
