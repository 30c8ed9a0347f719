/*
 * Draws one horizontal divider drawable under each visible child of a RecyclerView, over the
 * children, and reserves space for it below every item. The drawable comes from one resource; if
 * it cannot be loaded, no space is reserved and nothing is drawn. The drawLast flag lets callers
 * skip the divider of the last laid-out child.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;

/**
 * @function: 分离dividerLine     <P>
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Reused for every child in drawDividers, so no Rect is allocated per frame.
     */
    private final Rect bounds = new Rect();

    private Drawable divider;
    private Context context;
    /**
     * When false, the last child on screen gets no line, though getItemOffsets still reserves its
     * gap.
     */
    private boolean drawLast = true;

    public DividerDecoration(Context context) {
        this(context, true);
    }

    public DividerDecoration(Context context, boolean drawLast) {
        this.context = context;
        divider = ContextCompat.getDrawable(context, R.drawable.divider_bg);
        this.drawLast = drawLast;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // Without a layout manager there are no laid-out children to measure.
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        drawDividers(canvas, parent);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);

        if (divider == null) {
            rect.set(0, 0, 0, 0);
            return;
        }
        // Only a bottom offset equal to the drawable height; drawDividers paints into this gap.
        rect.set(0,0,0,divider.getIntrinsicHeight());
    }

    private void drawDividers(Canvas c, RecyclerView parent) {
        // Saved and restored around the loop so the padding clip below does not stay on the shared
        // canvas.
        c.save();
        final int left;
        final int right;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        // This counts attached children, not adapter items, so with drawLast false the skipped one
        // is the last visible child, which need not be the adapter's last item.
        final int childCount = parent.getChildCount() + (drawLast ? 0 : -1);
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding translationY keeps the line with items that are being animated.
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            // Worked example: with a 2 px drawable and a decorated bottom at 300, the line covers
            // 298 to 300, inside the reserved offset.
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
        c.restore();
    }


}
