/*
 * Holds two separate flags, close and chat-close, both false by default; setting one leaves the
 * other unchanged.
 */
package com.tg.live.entity.event;

public class ExitRoomEvent {
    private boolean close;
    private boolean isChatClose;

    public boolean isChatClose() {
        return isChatClose;
    }

    public void setChatClose(boolean chatClose) {
        isChatClose = chatClose;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }
}
