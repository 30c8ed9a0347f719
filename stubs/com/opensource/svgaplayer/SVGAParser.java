/*
 * Stand-in (plain renderer) for the SVGA player (com.opensource.svgaplayer, not served). Nothing
 * is downloaded or decoded: decodeFromURL answers onComplete on the main thread with an
 * SVGAVideoEntity that only knows its URL (onError for a null URL).
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {

        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        if (url == null) {
            mainHandler.post(callback::onError);
            return;
        }
        SVGAVideoEntity videoItem = new SVGAVideoEntity(url.toString());
        mainHandler.post(() -> callback.onComplete(videoItem));
    }
}
