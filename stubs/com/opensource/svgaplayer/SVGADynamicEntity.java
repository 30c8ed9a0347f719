/*
 * Stand-in (plain renderer) for the SVGA player (com.opensource.svgaplayer, not served): the
 * images to put in place of named layers. They are kept; nothing draws them.
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {

    private final Map<String, Bitmap> dynamicImages = new HashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImages.put(forKey, bitmap);
    }

    public Map<String, Bitmap> getDynamicImages() {
        return dynamicImages;
    }
}
