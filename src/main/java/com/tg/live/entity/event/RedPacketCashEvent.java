package com.tg.live.entity.event;

/**
 * Cash won from a red packet.
 */
public class RedPacketCashEvent {

    private int cash;

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }
}
