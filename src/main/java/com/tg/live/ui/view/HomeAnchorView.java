package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tiange.rtmpplay.media.IjkVideoView;
import com.tiange.rtmpplay.player.PlaySource;

/**
 * The home page's recommended anchor: a muted live preview of the anchor's stream.
 */
public class HomeAnchorView extends FrameLayout {

    private final PlaySource playSource;

    public HomeAnchorView(Context context) {
        this(context, null);
    }

    public HomeAnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        IjkVideoView videoView = new IjkVideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playSource = new PlaySource(context, videoView);
        playSource.setMute(true);
    }

    /** Whether a stream was started and not paused or stopped since. */
    public boolean isPlaying() {
        return playSource.isStarted();
    }

    /** Plays the stream at rtmpUrl, muted. */
    public void startPlay(String rtmpUrl) {
        playSource.play(rtmpUrl);
    }

    /** Stops showing the stream; {@link #startPlay} plays it again. */
    public void pause() {
        playSource.stop();
    }

    /** Stops the stream and forgets it. */
    public void stop() {
        playSource.release();
    }

    @Override
    protected void onDetachedFromWindow() {
        playSource.release();
        super.onDetachedFromWindow();
    }
}
