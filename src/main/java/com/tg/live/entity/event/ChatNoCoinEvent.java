/*
 * Mutable event holding a type code and an auto flag.
 */
package com.tg.live.entity.event;

public class ChatNoCoinEvent {

    private static ChatNoCoinEvent mEventChatNoCoin;

    private int type;
    private boolean isAuto;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards, so
     * its type and auto values carry over between uses. The implicit public constructor still
     * allows separate instances.
     */
    public static ChatNoCoinEvent getInstance() {
        if (null == mEventChatNoCoin) {
            mEventChatNoCoin = new ChatNoCoinEvent();
        }
        return mEventChatNoCoin;
    }

    public boolean isAuto() {
        return isAuto;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
