package com.tg.live.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tg.live.entity.GiftArrayIndexBean;
import com.tg.live.entity.GiftBean;
import com.tg.live.manager.GiftStack;

import java.util.ArrayList;
import java.util.List;

/**
 * The draw-gift canvas. Drawing: once a gift picture is set, a finger drawn across the view lays
 * that picture along the path, one copy every picture-width; the number of copies goes to the
 * count callback. Playing: {@link #play()} takes the newest received draw gift from
 * {@link GiftStack}, scales its points from the sender's canvas to this one, shows its picture at
 * them one after another, holds the picture, then plays the next one.
 */
public class CustomView extends View {

    /** Told the number of pictures drawn so far. */
    public interface DrawNumberCallBack {
        void onDrawNumber(int count);
    }

    private static final long POINT_INTERVAL = 60L;
    private static final long HOLD_MILLIS = 2000L;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RectF dst = new RectF();
    private final float iconSize;

    // drawing by the user
    private final List<PointF> drawPoints = new ArrayList<>();
    private Bitmap giftImage;
    private boolean drawEnabled;
    private DrawNumberCallBack drawNumberCallBack;

    // playing a received draw gift
    private final List<PointF> playPoints = new ArrayList<>();
    private Bitmap playImage;
    private int playShown;
    private boolean playing;
    private CustomTarget<Bitmap> playTarget;

    public CustomView(Context context) {
        this(context, null);
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconSize = 30 * getResources().getDisplayMetrics().density;
    }

    /**
     * The picture laid along the finger's path; enableDraw turns drawing by touch on or off.
     * Points already drawn are shown with the new picture.
     */
    public void setGiftImage(Bitmap bitmap, boolean enableDraw) {
        giftImage = bitmap;
        drawEnabled = enableDraw;
        invalidate();
    }

    public void setDrawNumberCallBack(DrawNumberCallBack callBack) {
        drawNumberCallBack = callBack;
    }

    /**
     * The centres of the drawn pictures, in this view's pixels (a copy).
     */
    public List<PointF> getGiftPointF() {
        List<PointF> copy = new ArrayList<>(drawPoints.size());
        for (PointF point : drawPoints) {
            copy.add(new PointF(point.x, point.y));
        }
        return copy;
    }

    /** Removes what the user drew. */
    public void clearDrawPoints() {
        drawPoints.clear();
        notifyCount();
        invalidate();
    }

    /** Removes what the user drew and the picture; drawing is off until a picture is set again. */
    public void resetCanvas() {
        drawPoints.clear();
        giftImage = null;
        drawEnabled = false;
        notifyCount();
        invalidate();
    }

    /**
     * Plays the newest received draw gift, unless one is playing (the next is played when that
     * one ends).
     */
    public void play() {
        if (playing) {
            return;
        }
        GiftBean gift = GiftStack.getInstance(getContext().getApplicationContext()).pop();
        if (gift == null) {
            return;
        }
        GiftArrayIndexBean showPos = gift.getShowPos();
        List<PointF> points = showPos == null ? null : showPos.getLocation();
        if (points == null || points.isEmpty() || !canLoad()) {
            play();
            return;
        }
        float scaleX = scale(getWidth(), showPos.getDrawWidth());
        float scaleY = scale(getHeight(), showPos.getDrawHeight());
        playPoints.clear();
        for (PointF point : points) {
            playPoints.add(new PointF(point.x * scaleX, point.y * scaleY));
        }
        playing = true;
        playShown = 0;
        playTarget = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (playTarget == this) {
                    playImage = resource;
                    handler.post(showNextPoint);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (playTarget == this) {
                    finishPlay();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        };
        Glide.with(this).asBitmap().load(gift.getIcon()).into(playTarget);
    }

    /**
     * Stops playing and forgets the received draw gifts waiting to play.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (playTarget != null && canLoad()) {
            Glide.with(this).clear(playTarget);
        }
        playTarget = null;
        playing = false;
        playPoints.clear();
        playImage = null;
        GiftStack.getInstance(getContext().getApplicationContext()).clear();
        invalidate();
    }

    private final Runnable showNextPoint = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            playShown++;
            invalidate();
            if (playShown < playPoints.size()) {
                handler.postDelayed(this, POINT_INTERVAL);
            } else {
                handler.postDelayed(CustomView.this::finishPlay, HOLD_MILLIS);
            }
        }
    };

    private void finishPlay() {
        playing = false;
        playTarget = null;
        playPoints.clear();
        playImage = null;
        invalidate();
        play();
    }

    private static float scale(int size, String sourceSize) {
        try {
            float source = Float.parseFloat(sourceSize);
            return source > 0 && size > 0 ? size / source : 1f;
        } catch (RuntimeException e) {
            return 1f;
        }
    }

    private void notifyCount() {
        if (drawNumberCallBack != null) {
            drawNumberCallBack.onDrawNumber(drawPoints.size());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawEnabled || giftImage == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                addPoint(event.getX(), event.getY(), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addPoint(event.getHistoricalX(i), event.getHistoricalY(i), false);
                }
                addPoint(event.getX(), event.getY(), false);
                return true;
            default:
                return true;
        }
    }

    /**
     * Adds a picture at (x, y) when it is the stroke's first or at least a picture-width from the
     * last one.
     */
    private void addPoint(float x, float y, boolean strokeStart) {
        x = Math.max(iconSize / 2, Math.min(getWidth() - iconSize / 2, x));
        y = Math.max(iconSize / 2, Math.min(getHeight() - iconSize / 2, y));
        if (!strokeStart && !drawPoints.isEmpty()) {
            PointF last = drawPoints.get(drawPoints.size() - 1);
            if (Math.hypot(x - last.x, y - last.y) < iconSize) {
                return;
            }
        }
        drawPoints.add(new PointF(x, y));
        notifyCount();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (giftImage != null) {
            for (PointF point : drawPoints) {
                drawIcon(canvas, giftImage, point);
            }
        }
        if (playing && playImage != null) {
            for (int i = 0; i < playShown && i < playPoints.size(); i++) {
                drawIcon(canvas, playImage, playPoints.get(i));
            }
        }
    }

    private void drawIcon(Canvas canvas, Bitmap bitmap, PointF centre) {
        float half = iconSize / 2;
        dst.set(centre.x - half, centre.y - half, centre.x + half, centre.y + half);
        canvas.drawBitmap(bitmap, null, dst, bitmapPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        super.onDetachedFromWindow();
    }

    /** Glide refuses loads for an activity that is finishing or gone. */
    private boolean canLoad() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }
}
