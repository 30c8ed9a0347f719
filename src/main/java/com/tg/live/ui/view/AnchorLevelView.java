/*
 * Draws a level badge as a custom view. setAnchorLevel sets the label, tint and accessibility
 * text, then asks for a new layout and a redraw. onMeasure sizes the view to fit the label plus
 * fixed margins, and onDraw fits the rounded badge into the padded area and centres it vertically.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The anchor's star level: a rounded badge with a star and the level number, tinted by tier
 * (1-9, 10-19, 20-29, 30 and up). Level 0 or less draws nothing and takes no room.
 */
public class AnchorLevelView extends View {

    private static final int[] TIER_COLORS = {0xFF8BC34A, 0xFF03A9F4, 0xFF9C27B0, 0xFFFF9800};

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float density;
    private int anchorLevel;
    private String label = "";

    public AnchorLevelView(Context context) {
        this(context, null);
    }

    public AnchorLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        textPaint.setFakeBoldText(true);
    }

    public void setAnchorLevel(int level) {
        anchorLevel = level;
        label = level > 0 ? "\u2605" + level : "";
        // The colour index is the level divided by 10, clamped: level 25 gives 2, level 47 gives
        // 4, which is clamped to 3, and negative levels count as 0, so the index always stays
        // inside the array.
        backgroundPaint.setColor(TIER_COLORS[Math.min(Math.max(level, 0) / 10, TIER_COLORS.length - 1)]);
        setContentDescription(level > 0 ? "Anchor level " + level : null);
        // The width depends on the label text, so a new measure is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (anchorLevel > 0) {
            // Adds 12dp in total around the text width and 4dp to the line height, both rounded
            // up, so a fractional pixel size can't clip the text.
            width = (int) Math.ceil(textPaint.measureText(label) + 12 * density);
            height = (int) Math.ceil(textPaint.getFontSpacing() + 4 * density);
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (anchorLevel <= 0) {
            return;
        }
        float textWidth = textPaint.measureText(label);
        // Clamped to the padded area, so a smaller size imposed by the parent shrinks the badge
        // instead of letting it overflow.
        float badgeWidth = Math.min(textWidth + 12 * density, getWidth() - getPaddingLeft() - getPaddingRight());
        float badgeHeight = Math.min(textPaint.getFontSpacing() + 4 * density, getHeight() - getPaddingTop() - getPaddingBottom());
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - badgeHeight) / 2;
        bounds.set(getPaddingLeft(), top, getPaddingLeft() + badgeWidth, top + badgeHeight);
        canvas.drawRoundRect(bounds, badgeHeight / 2, badgeHeight / 2, backgroundPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent shifts the baseline just
        // enough to centre the glyphs on the badge's middle.
        float baseline = bounds.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(label, bounds.centerX() - textWidth / 2, baseline, textPaint);
    }
}
