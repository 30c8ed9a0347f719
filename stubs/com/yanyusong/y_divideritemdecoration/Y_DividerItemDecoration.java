/*
 * Replacement (small, working) for Y_DividerItemDecoration (com.yanyusong.y_divideritemdecoration,
 * not served): a RecyclerView decoration that asks getDivider(position) for each item, keeps room
 * for its right and bottom side lines (getItemOffsets) and draws them in their colours under the
 * items (onDraw). A transparent line only keeps its room.
 */
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    /** The divider of the item at this adapter position, or null for none. */
    public abstract Y_Divider getDivider(int itemPosition);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        Y_Divider divider = dividerOf(view, parent);
        if (divider == null) {
            return;
        }
        // Room is kept only for the right and bottom lines in this stub, while the library's
        // decoration also keeps room for, and draws, left and top side lines.
        outRect.right = widthPx(divider.rightSideLine);
        outRect.bottom = widthPx(divider.bottomSideLine);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            Y_Divider divider = dividerOf(child, parent);
            if (divider == null) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin + Math.round(child.getTranslationX());
            int top = child.getTop() - lp.topMargin + Math.round(child.getTranslationY());
            int right = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
            int bottom = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            int rightWidth = widthPx(divider.rightSideLine);
            int bottomWidth = widthPx(divider.bottomSideLine);

            Y_Divider.SideLine line = divider.rightSideLine;
            if (rightWidth > 0 && visible(line)) {
                drawRect(c, line.color, right, top + px(line.startPaddingDp),
                        right + rightWidth, bottom - px(line.endPaddingDp));
            }
            line = divider.bottomSideLine;
            if (bottomWidth > 0 && visible(line)) {
                // The bottom line runs under the right line too, so the corner is closed.
                drawRect(c, line.color, left + px(line.startPaddingDp), bottom,
                        right + rightWidth - px(line.endPaddingDp), bottom + bottomWidth);
            }
        }
    }

    private Y_Divider dividerOf(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        }
        return getDivider(position);
    }

    private void drawRect(Canvas c, int color, int left, int top, int right, int bottom) {
        if (right <= left || bottom <= top) {
            return;
        }
        paint.setColor(color);
        c.drawRect(left, top, right, bottom, paint);
    }

    private static boolean visible(Y_Divider.SideLine line) {
        return Color.alpha(line.color) != 0;
    }

    private int widthPx(Y_Divider.SideLine line) {
        if (line == null || !line.have || line.widthDp <= 0) {
            return 0;
        }
        return Math.max(1, px(line.widthDp));
    }

    private int px(float dp) {
        return Math.round(dp * density);
    }
}
