package com.tg.live.util;

/**
 * The home page's live previews (HotAnchorFragment's featured anchors): whether one is playing,
 * and releasing their cached streams. HotAnchorFragment never starts a preview in this version
 * (its pager layout is never set), so none is ever active.
 */
public final class LiveVideoManager {

    private static final LiveVideoManager INSTANCE = new LiveVideoManager();

    private boolean active;

    private LiveVideoManager() {
    }

    public static LiveVideoManager getInstance() {
        return INSTANCE;
    }

    public boolean isActive() {
        return active;
    }

    public void release() {
        active = false;
    }
}
