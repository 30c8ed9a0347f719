/*
 * Stand-in (plain renderer) for the SVGA player (com.opensource.svgaplayer, not served): an
 * ImageView that "plays" the SVGADrawable set on it without drawing a frame. startAnimation runs
 * for loops x (frames / fps) seconds (without end when loops <= 0), reporting onStep per frame,
 * onRepeat between loops and onFinished at the end; stopAnimation or leaving the window cancels
 * it and reports onPause.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private int loops;
    private SVGACallback callback;
    private boolean animating;
    private int frame;
    private int loop;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        removeCallbacks(tick);
        Drawable drawable = getDrawable();
        if (!(drawable instanceof SVGADrawable)) {
            return;
        }
        animating = true;
        frame = 0;
        loop = 0;
        postDelayed(tick, frameMillis());
    }

    public void stopAnimation() {
        removeCallbacks(tick);
        if (animating) {
            animating = false;
            if (callback != null) {
                callback.onPause();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    private SVGAVideoEntity videoItem() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? ((SVGADrawable) drawable).getVideoItem() : null;
    }

    private long frameMillis() {
        SVGAVideoEntity item = videoItem();
        int fps = item == null || item.getFPS() <= 0 ? SVGAVideoEntity.FPS : item.getFPS();
        return 1000L / fps;
    }

    /**
     * Playback advances on View.postDelayed ticks of 1000 / fps ms, which is 50 ms at the 20 fps
     * and 40 frames of SVGAVideoEntity, so one loop takes 2 s. The SVGA player's own view drives a
     * ValueAnimator and draws each frame, while this one draws nothing.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!animating) {
                return;
            }
            SVGAVideoEntity item = videoItem();
            int frames = item == null || item.getFrames() <= 0 ? 1 : item.getFrames();
            if (callback != null) {
                callback.onStep(frame, (frame + 1) / (double) frames);
            }
            frame++;
            if (frame < frames) {
                postDelayed(this, frameMillis());
                return;
            }
            loop++;
            if (loops > 0 && loop >= loops) {
                animating = false;
                if (callback != null) {
                    callback.onFinished();
                }
                return;
            }
            frame = 0;
            if (callback != null) {
                callback.onRepeat();
            }
            postDelayed(this, frameMillis());
        }
    };
}
