/*
 * Draws the view's drawable itself as a centre-cropped disc that fills the smaller side of the
 * padded area, with an optional ring on top. onDraw turns the drawable into a bitmap through
 * toBitmap, wraps it in a BitmapShader cached in bitmapPaint, and positions it with shaderMatrix
 * on every frame. drawnBitmap records which bitmap the cached shader was built from. toBitmap
 * clears it whenever it repaints the reusable scratchBitmap, so that a fresh shader is made.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * A {@link PhotoView} whose picture is drawn clipped to a circle (centre-cropped), with an optional
 * border ring of {@link #setBorderColor(int) the border colour} (transparent by default).
 */
public class CircleImageView extends PhotoView {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    /**
     * Fixed at 2dp; the ring is drawn only after setBorderColor gives a colour with non-zero
     * alpha.
     */
    private final float borderWidth;
    private Bitmap drawnBitmap;
    private Bitmap scratchBitmap;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderWidth = 2 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(Color.TRANSPARENT);
    }

    /**
     * Loads the URL decoded at width x height pixels; the same as {@link #loadImage}.
     */
    public void loadHead(String url, int width, int height) {
        loadImage(url, width, height);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // The disc uses the smaller side, so a 100x60 content area gets a radius of 30, centred in
        // it.
        float radius = Math.min(width, height) / 2f;
        Bitmap bitmap = toBitmap(getDrawable(), width, height);
        if (bitmap != null) {
            // Centre-crop: the larger of the two ratios makes the bitmap cover the whole disc. For
            // radius 50 and a 200x100 bitmap, scale = max(0.5, 1) = 1, and the translation puts
            // the middle 100 pixels of the bitmap's width under the circle.
            float scale = Math.max(2 * radius / bitmap.getWidth(), 2 * radius / bitmap.getHeight());
            shaderMatrix.setScale(scale, scale);
            shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
            // A new shader is made only when the bitmap changes, but the matrix is reapplied every
            // frame because the size or padding may differ.
            if (bitmap != drawnBitmap) {
                bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                drawnBitmap = bitmap;
            }
            bitmapPaint.getShader().setLocalMatrix(shaderMatrix);
            canvas.drawCircle(cx, cy, radius, bitmapPaint);
        }
        if (Color.alpha(borderPaint.getColor()) != 0) {
            // Inset by half the stroke width so that the ring's outer edge lies on the disc's
            // edge.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }

    /**
     * The drawable's own bitmap, or the drawable painted into a reusable bitmap of the view's size.
     */
    private Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // The scratch bitmap is kept between frames and is remade only when the content size
        // changes.
        if (scratchBitmap == null || scratchBitmap.getWidth() != width || scratchBitmap.getHeight() != height) {
            scratchBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Cleared first so that pixels from the previous frame don't show through a partly
        // transparent drawable.
        scratchBitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(scratchBitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        // A new shader each time: the scratch bitmap's pixels changed.
        drawnBitmap = null;
        return scratchBitmap;
    }
}
