package com.tg.live.entity.event;

/**
 * The server logged the user out (socket message 10013).
 */
public class LogoutEvent {

    private int userId;

    public LogoutEvent(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
