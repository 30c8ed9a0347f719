/*
 * Stand-in (plain renderer) for the maker's video player view (com.tiange.rtmpplay, ijkplayer
 * with native code, not public): an empty FrameLayout that the PlaySource "plays" into. It draws
 * no video and plays no sound.
 */
package com.tiange.rtmpplay.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IjkVideoView extends FrameLayout {

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMute(boolean mute) {
    }
}
