package com.tiange.album;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image into a view at a square size in pixels.
 */
public final class AlbumImageLoader {

    private AlbumImageLoader() {
    }

    public static void load(String url, ImageView view, int size) {
        Glide.with(view).load(url).override(size).into(view);
    }
}
