/*
 * Stand-in (plain renderer) for the SVGA player (com.opensource.svgaplayer, not served): the
 * images to put in place of named layers. Nothing keeps or draws them.
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

public class SVGADynamicEntity {

    public void setDynamicImage(Bitmap bitmap, String forKey) {
    }
}
