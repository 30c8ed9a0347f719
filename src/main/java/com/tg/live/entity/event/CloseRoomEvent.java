/*
 * Holds one close flag set at construction, which setClose can change.
 */
package com.tg.live.entity.event;

public class CloseRoomEvent {
    private boolean isClose;

    public CloseRoomEvent(boolean isClose) {
        this.isClose = isClose;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }
}
