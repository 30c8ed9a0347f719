package com.tg.live.im.entity.event;

/**
 * Asks the home screen to switch tab.
 */
public class CardJumpEvent {

    private int type;//1 跳到热门

    public int getType() {
        return type;
    }
}
