package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A level progress bar: a rounded track filled to {@link #setProgress(long, long) current / max}.
 */
public class LevelProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private float fraction;

    public LevelProgressView(Context context) {
        this(context, null);
    }

    public LevelProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(0x33000000);
        fillPaint.setColor(0xFFFF9800);
    }

    /**
     * Fills the bar to current out of max (clamped to 0..1; a max of 0 or less shows it empty).
     */
    public void setProgress(long current, long max) {
        fraction = max <= 0 ? 0f : Math.max(0f, Math.min(1f, current / (float) max));
        setContentDescription(Math.round(fraction * 100) + "%");
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(Math.round(120 * density), widthMeasureSpec),
                resolveSize(Math.round(6 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float radius = (bottom - top) / 2;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (fraction > 0) {
            rect.right = left + (right - left) * fraction;
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
    }
}
