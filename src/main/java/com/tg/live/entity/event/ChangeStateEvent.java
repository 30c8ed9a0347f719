/*
 * Holds one background flag given at construction, which setBackground can change later; there is
 * no no-argument constructor.
 */
package com.tg.live.entity.event;

public class ChangeStateEvent {
    private boolean isBackground;

    public ChangeStateEvent(boolean isBackground) {
        this.isBackground = isBackground;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public void setBackground(boolean background) {
        isBackground = background;
    }
}
