/*
 * Extends SVGACallback with empty onPause, onRepeat and onStep, so implementers write only the
 * other callbacks they need.
 */
package com.tg.live.listener;

import com.opensource.svgaplayer.SVGACallback;

public interface SvgaAnimatorListener extends SVGACallback {
    @Override
    default void onPause() {

    }



    @Override
    default void onRepeat() {

    }

    @Override
    default void onStep(int i, double v) {

    }
}
