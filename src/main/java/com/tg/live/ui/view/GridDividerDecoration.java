/*
 * Adds grid lines to a RecyclerView using a grid or staggered grid layout manager: getItemOffsets
 * reserves a right and a bottom gap per item, and onDrawOver paints the divider drawable into
 * those gaps around every visible child. Which gaps are reserved depends on isLastRow and
 * isLastColumn, which work from the layout position, span count and adapter item count, and on the
 * includeEdge flag that shifts their position tests. Drawing does not consult those checks, so a
 * line is painted below and to the right of each visible child.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.misheng.live.R;

/**
 * @function:  RecyclerView分割线处理 自定义分割线 <p>
 **/

public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    //自定义的分割线
    private Drawable divider;
    //是否需要包含边缘
    private boolean includeEdge;

    /**
     * includeEdge takes the foot argument; the default divider resource is used.
     */
    public GridDividerDecoration(Context context, boolean foot) {
        //获取自己定义的divider资源
        divider = context.getResources().getDrawable(R.drawable.divider);
        this.includeEdge = foot;
    }

    /**
     * Same as above with a caller-chosen drawable resource id.
     */
    public GridDividerDecoration(Context context, boolean foot, int drawbleId) {
        divider = context.getResources().getDrawable(drawbleId);
        this.includeEdge = foot;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //画横向dividers
        drawHorizontalDividers(c, parent);
        //画纵向dividers
        drawVerticalDividers(c, parent);
    }

    /**
     * Returns -1 for any other layout manager type, and callers use the result as a modulo
     * divisor.
     */
    private int getSpanCount(RecyclerView parent) {
        //列数
        int spanCount = -1;
        //获取布局管理器
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        //如果是网格布局管理器
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanSize(0);
            //如果是错开网格布局管理器
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    //绘制横向dividers
    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        // Horizontal lines span the child's width plus one divider width, so they also cover the
        // crossing with the vertical line on the right.
        final int childCount = parent.getChildCount();
        //画横线
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            // The line starts just below the child's bottom margin, inside the bottom gap reserved
            // by getItemOffsets.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        //画竖线
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // Vertical lines start at the child's right margin and are one divider wide, filling
            // the right gap.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * For GridLayoutManager without includeEdge, pos is shifted by one, so with 3 spans positions
     * 2, 5 and 8 match; with includeEdge, positions 0, 3 and 6 match, 0 also through the first
     * check.
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        //网格布局管理器
        if (layoutManager instanceof GridLayoutManager) {
            if (includeEdge && pos == 0) {
                return true;
            }

            if (!includeEdge) {
                pos += 1;
            }
            if ((pos) % spanCount == 0) {
                return true;
            }
            //错开网格布局管理器
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            //如果是垂直方向
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Vertical staggered grid uses the same pos + 1 test: with 3 spans, positions 2, 5
                // and 8 match.
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
                //如果是水平方向
            } else {
                // Positions from the first of the last column on match: 10 items in 3 spans gives
                // 9, 9 items gives 6.
                if (pos >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount)) {
                    return true;
                }
            }
        }
        return false;
    }

    // 是否是最后一行
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Finds the first position of the last row: 10 items in 3 spans gives 9, 9 items gives 6.
            // Positions from there on match, shifted by one when includeEdge is set.
            childCount = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
            // With includeEdge one more position matches: with 10 items in 3 spans, position 8
            // becomes 9 and passes the threshold.
            if (includeEdge) {
                pos += 1;
            }
            if (pos >= childCount)
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // In a horizontal staggered grid the row and column tests swap: the last row is found
            // by (pos + 1) % spanCount, and the last column by the last-group threshold.
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            // StaggeredGridLayoutManager 且纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Same last-group threshold as the grid branch, without the includeEdge shift.
                childCount = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
                // 如果是最后一行，则不需要绘制底部
                if (pos >= childCount)
                    return true;
            } else {
                // StaggeredGridLayoutManager 且横向滚动
                // 如果是最后一行，则不需要绘制底部
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Position comes from the view's layout params for the current layout pass.
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount(parent);//得到列数
        // Needs an adapter to be set; the count covers all adapter items, not only visible
        // children.
        int childCount = parent.getAdapter().getItemCount();//得到ItemView的数量
        // Checked before the column test, so a cell in both the last row and last column keeps its
        // right gap.
        if (isLastRow(parent, pos, spanCount, childCount)) { // 如果是最后一行，则不需要绘制底部
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isLastColumn(parent, pos, spanCount, childCount)) { // 如果是最后一列，则不需要绘制右边
            // Last column outside the last row: bottom gap only.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

}
