package com.tg.live.entity;

/**
 * One entry of the cocos bundle's AnimationConfig.json, picked by type.
 */
public class AnimationConfigBean {

    private String type;
    private FrameBean frame;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FrameBean getFrame() {
        return frame;
    }

    public void setFrame(FrameBean frame) {
        this.frame = frame;
    }

    /**
     * Frame of a gift animation; a new one stands for "no frame".
     */
    public static class FrameBean {

    }
}
