/*
 * Stand-in (plain device) for the RTMP push SDK's camera pusher (com.example.pusher, unknown
 * artifact; camera, microphone and native encoder). No camera is opened and nothing is pushed.
 * It takes the URL and the settings, and reports what the app reads: onInfo(INFO_PREVIEW_STARTED
 * / INFO_PUSH_STARTED / INFO_PUSH_STOPPED) to the listener, and getFrameRate() = the configured
 * frame rate while a push runs and capture is not paused, 0 otherwise. It keeps the camera in use
 * (front or back), the back camera's light and the sound, and prints them on each change
 * to standard output ("Pusher: back camera, light on, sound on"), where the console shows them.
 * startPush without a URL reports onError(ERROR_NO_URL).
 */
package com.example.pusher;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class LivePusher {

    public static final int INFO_PREVIEW_STARTED = 1;
    public static final int INFO_PUSH_STARTED = 2;
    public static final int INFO_PUSH_STOPPED = 3;
    public static final int ERROR_NO_URL = -1;

    public interface PusherListener {
        void onError(int event);

        void onInfo(int event);
    }

    private final int width;
    private final int height;
    private final int maxRate;
    private final int frameRate;
    private final Map<Integer, Float> beautyValues = new HashMap<>();
    private PusherListener listener;
    private String pushUrl;
    private boolean previewing;
    private boolean pushing;
    private boolean capturePaused;
    private boolean frontCamera = true;
    private boolean flashLight;
    private boolean muted;
    private float filterValue;
    private String filterMode;
    private int userIdx;
    private String channel;

    public LivePusher(Activity activity, ViewGroup previewParent, int width, int height,
                      int maxRate, int frameRate) {
        this.width = width;
        this.height = height;
        this.maxRate = maxRate;
        this.frameRate = frameRate;
    }

    public void setUserInfo(int userIdx, String userName, String roomName, int type,
                            String channel) {
        this.userIdx = userIdx;
        this.channel = channel;
    }

    public void setListener(PusherListener listener) {
        this.listener = listener;
    }

    public void startPreview() {
        previewing = true;
        info(INFO_PREVIEW_STARTED);
    }

    public void setPushUrl(String url) {
        this.pushUrl = url;
    }

    public void startPush() {
        if (pushUrl == null || pushUrl.isEmpty()) {
            PusherListener l = listener;
            if (l != null) {
                l.onError(ERROR_NO_URL);
            }
            return;
        }
        if (!pushing) {
            pushing = true;
            info(INFO_PUSH_STARTED);
        }
    }

    public void stopPush() {
        if (pushing) {
            pushing = false;
            info(INFO_PUSH_STOPPED);
        }
    }

    /** Ends the live show: the push stops and the preview closes. */
    public void stopLive() {
        stopPush();
        previewing = false;
    }

    public void release() {
        stopLive();
        listener = null;
    }

    public void pauseCapture() {
        capturePaused = true;
    }

    public void resumeCapture() {
        capturePaused = false;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        printState();
    }

    public void setFrontCamera(boolean front) {
        frontCamera = front;
        flashLight = flashLight && !front;
        printState();
    }

    /** The back camera's light; the front camera has none. */
    public void setFlashLight(boolean on) {
        flashLight = on && !frontCamera;
        printState();
    }

    private void printState() {
        System.out.println("Pusher: " + (frontCamera ? "front" : "back") + " camera, light "
                + (flashLight ? "on" : "off") + ", sound " + (muted ? "off" : "on"));
    }

    /** Frames a second being pushed: the configured rate while pushing, else 0. */
    public int getFrameRate() {
        return pushing && !capturePaused ? frameRate : 0;
    }

    public void setBeautyValue(int key, float value) {
        beautyValues.put(key, value);
    }

    public void setFilterValue(float value) {
        this.filterValue = value;
    }

    public void setFilterMode(String mode) {
        this.filterMode = mode;
    }

    private void info(int event) {
        PusherListener l = listener;
        if (l != null) {
            l.onInfo(event);
        }
    }
}
