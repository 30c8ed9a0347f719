package com.tg.live.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * ImageView that loads its picture through Glide: a URL, optionally resized, or an animated
 * drawable resource (webp or gif), which plays once loaded.
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the URL; null or empty clears the picture.
     */
    public void setImage(String url) {
        if (!canLoad()) {
            return;
        }
        Glide.with(this).load(url).into(this);
    }

    /**
     * Loads the URL decoded at width x height pixels.
     */
    public void loadImage(String url, int width, int height) {
        if (!canLoad()) {
            return;
        }
        Glide.with(this).load(url).override(width, height).into(this);
    }

    /**
     * Same as {@link #loadImage(String, int, int)}.
     */
    public void load(String url, int width, int height) {
        loadImage(url, width, height);
    }

    /**
     * Shows an animated drawable resource and starts it.
     */
    public void setwebpAnim(int drawableRes) {
        if (!canLoad()) {
            return;
        }
        Glide.with(this).load(drawableRes).into(this);
    }

    /**
     * Glide refuses loads for an activity that is finishing or gone.
     */
    private boolean canLoad() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }
}
