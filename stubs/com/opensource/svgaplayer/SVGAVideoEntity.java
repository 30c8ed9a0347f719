/*
 * Stand-in (plain renderer) for the SVGA player (com.opensource.svgaplayer, not served): a parsed
 * animation. Nothing is decoded here; it has a fixed timing (FPS frames a second, FRAMES frames),
 * which is how long SVGAImageView "plays" it.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    public static final int FPS = 20;
    public static final int FRAMES = 40;

    public SVGAVideoEntity(String source) {
    }

    public int getFPS() {
        return FPS;
    }

    public int getFrames() {
        return FRAMES;
    }
}
