package com.tg.live.entity.event;

/**
 * The user idx was followed from the user card.
 */
public class FansListEvent {

    private int idx;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }
}
