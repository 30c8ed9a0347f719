/*
 * Draws short-lived sparks over its children, entirely in dispatchDraw with no view per spark.
 * push turns a screen height into a spark stored with its birth time, start point and speed. Each
 * frame works out where every spark is from its age, fades and shrinks it, and drops it at 900ms.
 * New frames are requested only while sparks remain.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * A see-through layer over the room that trails sparks beside the gift channel: each
 * {@link #push(int)} gives the channel's height on screen, and a small spark starts there at the
 * left, drifts right and up, and fades out within a second.
 */
public class SbLayout extends FrameLayout {

    private static final long LIFE_MILLIS = 900L;
    /**
     * At the cap the oldest spark is dropped to make room.
     */
    private static final int MAX_SPARKS = 120;
    private static final int[] COLORS = {0xFFFFEB3B, 0xFFFFC107, 0xFFFF80AB, 0xFFFFFFFF};

    private static final class Spark {
        float x;
        float y;
        float vx;
        float vy;
        float radius;
        int color;
        /**
         * Uptime in ms when pushed; position and speed are in layer pixels and pixels per second.
         */
        long born;
    }

    private final List<Spark> sparks = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final int[] location = new int[2];
    private final float density;

    public SbLayout(Context context) {
        this(context, null);
    }

    public SbLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    /**
     * Starts a spark at screenY, a height in screen pixels; a height outside this layer is ignored.
     */
    public void push(int screenY) {
        getLocationOnScreen(location);
        // Turns a screen y into layer y: a layer at screen 200 and a push at 650 gives 450.
        float y = screenY - location[1];
        if (y < 0 || y > getHeight()) {
            return;
        }
        if (sparks.size() >= MAX_SPARKS) {
            sparks.remove(0);
        }
        Spark spark = new Spark();
        // Starts 8 to 32dp from the left and up to 24dp below the pushed height, moving 60 to
        // 180dp/s right and 20 to 80dp/s up, with a radius of 2 to 5dp.
        spark.x = 8 * density + random.nextFloat() * 24 * density;
        spark.y = y + random.nextFloat() * 24 * density;
        spark.vx = (60 + random.nextFloat() * 120) * density;
        spark.vy = -(20 + random.nextFloat() * 60) * density;
        spark.radius = (2 + random.nextFloat() * 3) * density;
        spark.color = COLORS[random.nextInt(COLORS.length)];
        spark.born = SystemClock.uptimeMillis();
        sparks.add(spark);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the sparks appear on top of them.
        super.dispatchDraw(canvas);
        long now = SystemClock.uptimeMillis();
        Iterator<Spark> iterator = sparks.iterator();
        while (iterator.hasNext()) {
            Spark spark = iterator.next();
            float age = (now - spark.born) / (float) LIFE_MILLIS;
            if (age >= 1f) {
                iterator.remove();
                continue;
            }
            float seconds = (now - spark.born) / 1000f;
            paint.setColor(spark.color);
            // Set after setColor, which resets alpha. At 450ms the age is 0.5, so the alpha is 128
            // and the radius is three quarters.
            paint.setAlpha(Math.round(255 * (1f - age)));
            canvas.drawCircle(spark.x + spark.vx * seconds, spark.y + spark.vy * seconds,
                    spark.radius * (1f - age / 2), paint);
        }
        if (!sparks.isEmpty()) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        sparks.clear();
        super.onDetachedFromWindow();
    }
}
