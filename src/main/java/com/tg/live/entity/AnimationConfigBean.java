package com.tg.live.entity;

/**
 * One entry of the cocos bundle's AnimationConfig.json, picked by type.
 */
public class AnimationConfigBean {

    private String type;
    private FrameBean frame;

    public FrameBean getFrame() {
        return frame;
    }

    /**
     * Frame of a gift animation; a new one stands for "no frame".
     */
    public static class FrameBean {

    }
}
