/*
 * Tab selection made of an index and a live flag, with no setters.
 */
package com.tg.live.entity.event;

public class TabEvent {
    private int index;
    /**
     * Defaults to true, so TabEvent(int) gives isLive true. TabEvent(boolean) uses index 0, so new
     * TabEvent(false) gives index 0 and isLive false.
     */
    private boolean isLive = true;

    public TabEvent(int index) {
        this.index = index;
    }

    public TabEvent(int index, boolean isLive) {
        this.index = index;
        this.isLive = isLive;
    }

    public TabEvent(boolean isLive) {
        this(0, isLive);
    }

    public int getIndex() {
        return index;
    }

    public boolean isLive() {
        return isLive;
    }
}
