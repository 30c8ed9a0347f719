/*
 * Stand-in (plain renderer) for the maker's stream player (com.tiange.rtmpplay, ijkplayer with
 * native code, not public). It takes the URL and reports the states the app listens for, on the
 * main thread, without fetching or drawing anything:
 *   play(url): STATE_PREPARING, then STATE_PLAYING (prepared, "first frame");
 *              a null or empty url gives STATE_ERROR;
 *   stop():    STATE_STOPPED.
 */
package com.tiange.rtmpplay.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tiange.rtmpplay.media.IjkVideoView;

public class PlaySource {

    public static final int STATE_ERROR = -1;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_STOPPED = 4;

    /** Receives the player's states (the STATE_ constants). */
    public interface StateListener {
        void onStateChanged(int state);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IjkVideoView videoView;
    private StateListener stateListener;
    private String playUrl = "";
    private boolean started;
    private boolean playing;
    private int session;

    public PlaySource(Context context, IjkVideoView videoView) {
        this.videoView = videoView;
    }

    public IjkVideoView getVideoView() {
        return videoView;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void play(String url) {
        final int current = ++session;
        playing = false;
        if (url == null || url.isEmpty()) {
            started = false;
            playUrl = "";
            report(current, STATE_ERROR);
            return;
        }
        playUrl = url;
        started = true;
        report(current, STATE_PREPARING);
        mainHandler.post(() -> {
            if (current == session && started) {
                playing = true;
                notifyState(STATE_PLAYING);
            }
        });
    }

    public void stop() {
        final int current = ++session;
        boolean wasStarted = started;
        started = false;
        playing = false;
        if (wasStarted) {
            report(current, STATE_STOPPED);
        }
    }

    /** Stops and forgets the URL; the source can play again afterwards. */
    public void release() {
        stop();
        playUrl = "";
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The URL being played, never null ("" when none). */
    public String getPlayUrl() {
        return playUrl;
    }

    public void setMute(boolean mute) {
        if (videoView != null) {
            videoView.setMute(mute);
        }
    }

    private void report(int current, int state) {
        mainHandler.post(() -> {
            if (current == session || state == STATE_STOPPED) {
                notifyState(state);
            }
        });
    }

    private void notifyState(int state) {
        StateListener listener = stateListener;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }
}
