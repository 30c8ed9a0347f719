package com.tg.live.entity.event;

/**
 * Result of a share.
 */
public class ShareSuccessEvent {

    private int code;//1 成功

    public int getCode() {
        return code;
    }
}
