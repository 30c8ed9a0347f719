/*
 * Stand-in (plain renderer) for the SVGA player (com.opensource.svgaplayer, not served): the
 * animation callback of SVGAImageView.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
