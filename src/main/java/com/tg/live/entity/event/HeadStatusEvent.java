/*
 * Mutable holder for one int headStatus, which is 0 until setHeadStatus is called.
 */
package com.tg.live.entity.event;

public class HeadStatusEvent {
    private int headStatus;

    public int getHeadStatus() {
        return headStatus;
    }

    public void setHeadStatus(int headStatus) {
        this.headStatus = headStatus;
    }
}
