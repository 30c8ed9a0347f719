/*
 * Runs one linear ValueAnimator from 0 to 3 over three seconds. onFrame splits each animated value
 * into the number to show and the fraction of its second that has passed, and onDraw turns that
 * fraction into size and alpha. current is 0 whenever nothing should be drawn. The end listener
 * reports to the CountListener only when its run wasn't cancelled, so restarting, calling
 * release() or detaching ends a count without a report.
 */
package com.tg.live.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * The count-down before a live show: {@link #start()} shows 3, 2, 1, one a second, each number
 * growing in and fading out in the middle of the view, and then tells the listener.
 */
public class CountAnimatorView extends View {

    /** Called once a count-down has shown its last number. */
    public interface CountListener {
        void onCountFinished();
    }

    private static final int COUNT_FROM = 3;
    private static final long STEP_MILLIS = 1000L;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private CountListener listener;
    private ValueAnimator animator;
    /**
     * 3, 2 or 1 while counting and 0 otherwise; onDraw draws nothing at 0.
     */
    private int current;
    /**
     * How far, from 0 to 1, the shown number is through its second.
     */
    private float fraction;

    public CountAnimatorView(Context context) {
        this(context, null);
    }

    public CountAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setShadowLayer(4 * density, 0, 0, 0x80000000);
    }

    public void setListener(CountListener listener) {
        this.listener = listener;
    }

    /**
     * Starts (or restarts) the count from 3.
     */
    public void start() {
        cancelAnimator();
        // Set after cancelAnimator, because cancelling fires the old run's end listener, which
        // resets current to 0.
        current = COUNT_FROM;
        animator = ValueAnimator.ofFloat(0f, COUNT_FROM);
        animator.setDuration(STEP_MILLIS * COUNT_FROM);
        // null gives linear timing, so each number gets exactly one second.
        animator.setInterpolator(null);
        animator.addUpdateListener(this::onFrame);
        animator.addListener(new AnimatorListenerAdapter() {
            // One flag per run, so a cancel marks only the animator it belongs to.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                current = 0;
                invalidate();
                // cancel() also calls onAnimationEnd; the flag keeps a cancelled run from
                // reporting to the listener.
                if (!cancelled && listener != null) {
                    listener.onCountFinished();
                }
            }
        });
        animator.start();
    }

    /**
     * Stops the count without telling the listener, and drops the listener.
     */
    public void release() {
        cancelAnimator();
        listener = null;
        current = 0;
        invalidate();
    }

    private void onFrame(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Clamped so that the end value 3.0 still shows 1 at fraction 1 rather than 0. For value
        // 1.4, step is 1, current is 2 and fraction is 0.4.
        int step = Math.min((int) value, COUNT_FROM - 1);
        current = COUNT_FROM - step;
        fraction = value - step;
        invalidate();
    }

    private void cancelAnimator() {
        if (animator != null) {
            ValueAnimator running = animator;
            // The field is cleared before cancel, so the callbacks that cancel fires find no
            // animator stored.
            animator = null;
            running.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 120dp square; resolveSize gives way to exact or smaller limits from the
        // parent.
        int size = Math.round(120 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (current <= 0) {
            return;
        }
        // Each number grows from half to full size in the first half second, then fades out.
        float grow = new DecelerateInterpolator().getInterpolation(Math.min(1f, fraction * 2));
        // The text size grows from 40% to 80% of the smaller side, and grow stays at 1 from
        // fraction 0.5 on.
        float size = Math.min(getWidth(), getHeight()) * 0.8f * (0.5f + 0.5f * grow);
        textPaint.setTextSize(Math.max(1f, size));
        // Fully opaque in the first half, then a linear fade: fraction 0.75 gives round(255 x 0.25
        // x 2) = 128, and fraction 1 gives 0.
        textPaint.setAlpha(fraction < 0.5f ? 255 : Math.round(255 * (1f - fraction) * 2));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative, so subtracting the mean of ascent and descent centres the glyphs
        // vertically on the middle of the view.
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(String.valueOf(current), getWidth() / 2f, baseline, textPaint);
    }
}
