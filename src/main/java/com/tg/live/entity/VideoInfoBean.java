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

    public void setMiniVideoWidth(int miniVideoWidth) {
        this.miniVideoWidth = miniVideoWidth;
    }

    public void setMiniVideoHeight(int miniVideoHeight) {
        this.miniVideoHeight = miniVideoHeight;
    }

    public void setMiniVideoQuality(int miniVideoQuality) {
        this.miniVideoQuality = miniVideoQuality;
    }
}
