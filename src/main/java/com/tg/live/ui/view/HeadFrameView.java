package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * An avatar with a frame: the head picture clipped to a circle, inset a little, and over it a
 * frame picture ({@link #setHeadFrame}) or, for a user with a short level, a ring tinted by that
 * level. The callers' five setters (setHead, setHeadData, setHeadImage, setHeadInfo, setAvatar)
 * are one job under different names.
 */
public class HeadFrameView extends FrameLayout {

    private static final int[] LEVEL_RING_COLORS = {0xFF4FC3F7, 0xFF81C784, 0xFFFFB74D, 0xFFE57373, 0xFFBA68C8};

    private final CircleImageView headView;
    private final ImageView frameView;

    public HeadFrameView(Context context) {
        this(context, null);
    }

    public HeadFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headView = new CircleImageView(context);
        headView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(headView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(frameView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the head at url with the frame of the given short level (0 or less: no frame).
     */
    public void setHead(int shortLevel, String url) {
        headView.setImage(url);
        if (shortLevel > 0) {
            GradientDrawable ring = new GradientDrawable();
            ring.setShape(GradientDrawable.OVAL);
            ring.setStroke(Math.max(1, Math.round(2 * getResources().getDisplayMetrics().density)),
                    LEVEL_RING_COLORS[(shortLevel - 1) % LEVEL_RING_COLORS.length]);
            frameView.setImageDrawable(ring);
        } else {
            frameView.setImageDrawable(null);
        }
    }

    public void setHeadData(int shortLevel, String url) {
        setHead(shortLevel, url);
    }

    public void setHeadImage(int shortLevel, String url) {
        setHead(shortLevel, url);
    }

    public void setHeadInfo(int shortLevel, String url) {
        setHead(shortLevel, url);
    }

    public void setAvatar(int shortLevel, String url) {
        setHead(shortLevel, url);
    }

    /**
     * Replaces the frame with a drawable resource.
     */
    public void setHeadFrame(int drawableRes) {
        frameView.setImageResource(drawableRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The head sits inside the frame ring.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        int inset = Math.round(size * 0.1f);
        if (headView.getPaddingLeft() != inset) {
            headView.setPadding(inset, inset, inset, inset);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
