/*
 * Stand-in (plain renderer) for the SVGA player (com.opensource.svgaplayer, not served): a parsed
 * animation. Nothing is decoded here; it keeps where it came from and a fixed timing (FPS frames a
 * second, FRAMES frames), which is how long SVGAImageView "plays" it.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    public static final int FPS = 20;
    public static final int FRAMES = 40;

    private final String source;

    public SVGAVideoEntity(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public int getFPS() {
        return FPS;
    }

    public int getFrames() {
        return FRAMES;
    }
}
