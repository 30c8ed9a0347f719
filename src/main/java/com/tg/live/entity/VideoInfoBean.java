package com.tg.live.entity;

/**
 * Video capture settings of a room (from the room XML) and the mini-video settings.
 */
public class VideoInfoBean {

    public int nCodecType;
    public int nCapWidth;
    public int nCapHeight;
    public int nCapFrame;
    public int nBitRate;
    private int miniVideoWidth;
    private int miniVideoHeight;
    private int miniVideoQuality;

    public int getMiniVideoWidth() {
        return miniVideoWidth;
    }

    public void setMiniVideoWidth(int miniVideoWidth) {
        this.miniVideoWidth = miniVideoWidth;
    }

    public int getMiniVideoHeight() {
        return miniVideoHeight;
    }

    public void setMiniVideoHeight(int miniVideoHeight) {
        this.miniVideoHeight = miniVideoHeight;
    }

    public int getMiniVideoQuality() {
        return miniVideoQuality;
    }

    public void setMiniVideoQuality(int miniVideoQuality) {
        this.miniVideoQuality = miniVideoQuality;
    }
}
