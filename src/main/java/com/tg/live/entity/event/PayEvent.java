/*
 * Holds one success flag, which stays false until setSuccess(true) is called.
 */
package com.tg.live.entity.event;

/**
 * Result of a payment.
 */
public class PayEvent {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
