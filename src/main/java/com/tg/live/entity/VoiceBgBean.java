package com.tg.live.entity;

import java.util.List;

/**
 * Voice-room backgrounds of the room socket (message 60060, JSON). The entries are only stored.
 */
public class VoiceBgBean {

    private List<BgInfoBean> bgInfo;

    public List<BgInfoBean> getBgInfo() {
        return bgInfo;
    }

    public static class BgInfoBean {

    }
}
