/*
 * Mutable holder for one int nickStatus, which is 0 until set.
 */
package com.tg.live.entity.event;

public class NickStatusEvent {

    private int nickStatus;


    public int getNickStatus() {
        return nickStatus;
    }

    public void setNickStatus(int nickStatus) {
        this.nickStatus = nickStatus;
    }
}
