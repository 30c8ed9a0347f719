/*
 * Draws a rounded bubble whose label holds an EmojiBean's index and its non-zero result numbers,
 * and sizes itself to fit that label. setEmoji decides whether to roll. For a non-static emoji
 * with a non-zero result, it sets a deadline one second ahead and starts rollFrame, which redraws
 * every 80 ms until that deadline. While the deadline lies ahead, onDraw asks for the label with
 * random values; after it passes, onDraw shows the real ones. The content description and the
 * measured size always use the real values.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.tg.live.entity.EmojiBean;

import java.util.Random;

/**
 * A chat emoji: a bubble with the emoji's number and, for emojis that carry results (dice and the
 * like), the result numbers. An emoji that is not static plays first: for a second the results
 * roll through random values, then settle on the real ones. A static emoji shows its result at
 * once.
 */
public class EmojiWebpView extends View {

    /**
     * How long results roll after setEmoji; 1000 / 80 gives about 13 redraws.
     */
    private static final long ROLL_MILLIS = 1000L;
    private static final long FRAME_MILLIS = 80L;

    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final Random random = new Random();
    private final float density;
    private EmojiBean emoji;
    /**
     * Uptime deadline of the current roll; 0 means no roll, so onDraw can compare against it
     * directly.
     */
    private long rollUntil;

    private final Runnable rollFrame = new Runnable() {
        @Override
        public void run() {
            // Invalidating before the time check means the last run, past the deadline, still
            // redraws once, so the real results replace the random ones.
            invalidate();
            if (SystemClock.uptimeMillis() < rollUntil) {
                postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public EmojiWebpView(Context context) {
        this(context, null);
    }

    public EmojiWebpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        bubblePaint.setColor(0xFFFFE082);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setEmoji(EmojiBean emoji) {
        this.emoji = emoji;
        // Drops any roll of the previous emoji before deciding on a new one.
        removeCallbacks(rollFrame);
        rollUntil = 0;
        if (emoji != null && !emoji.isStatic() && hasResults(emoji)) {
            rollUntil = SystemClock.uptimeMillis() + ROLL_MILLIS;
            post(rollFrame);
        }
        setContentDescription(emoji == null ? null : label(false));
        // The label width, and so the view's size, changes with the emoji.
        requestLayout();
        invalidate();
    }

    /**
     * True when nums holds at least one non-zero value; null or all zeros mean there is nothing to
     * roll or show.
     */
    private static boolean hasResults(EmojiBean emoji) {
        int[] nums = emoji.getNums();
        if (nums == null) {
            return false;
        }
        for (int num : nums) {
            if (num != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Zero entries are skipped. Example: index 12 with nums {0, 4, 2} gives "[emoji 12] 4 2";
     * while rolling, each shown entry becomes a random 1 to 6, from nextInt(6) plus 1.
     */
    private String label(boolean rolling) {
        StringBuilder text = new StringBuilder("[emoji ").append(emoji.getEmojidx()).append(']');
        int[] nums = emoji.getNums();
        if (nums != null && hasResults(emoji)) {
            for (int num : nums) {
                if (num != 0) {
                    text.append(' ').append(rolling ? 1 + random.nextInt(6) : num);
                }
            }
        }
        return text.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (emoji != null) {
            // Adds 8 dp of padding on each side of the real label; resolveSize then honors the
            // parent's limits, and a null emoji asks for 0 by 0.
            width = Math.round(textPaint.measureText(label(false)) + 16 * density);
            height = Math.round(textPaint.getFontSpacing() + 12 * density);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (emoji == null) {
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        float radius = 8 * density;
        canvas.drawRoundRect(bounds, radius, radius, bubblePaint);
        boolean rolling = SystemClock.uptimeMillis() < rollUntil;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centers the text vertically: with an ascent of -13 and a descent of 3, the baseline sits
        // 5 px below the middle.
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(label(rolling), getWidth() / 2f, baseline, textPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the redraw loop so it no longer posts to a detached view.
        removeCallbacks(rollFrame);
        super.onDetachedFromWindow();
    }
}
