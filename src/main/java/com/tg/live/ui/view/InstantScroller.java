/*
 * A Scroller whose start calls ignore the requested duration and use either zero, when the instant
 * flag is set, or the configured scrollDuration, which defaults to 800 ms.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.widget.Scroller;

public class InstantScroller extends Scroller {

    private static final int SCROLL_DURATION = 800;

    private boolean instant = false;

    private int scrollDuration = SCROLL_DURATION;

    public InstantScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is discarded; a zero duration lets the scroll finish at once.
        super.startScroll(startX, startY, dx, dy, (instant) ? 0 : scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, (instant) ? 0 : scrollDuration);
    }

    public int getScrollDuration() {
        return scrollDuration;
    }

    /**
     * Applies from the next startScroll call; a scroll already running keeps its duration.
     */
    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

}
