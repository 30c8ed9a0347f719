package com.tg.live.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A layer with a drawer at its end. Its first child is the content; its last child (when there are
 * two or more) is the drawer, laid out just past the right edge. Dragging to the left (allowed when
 * {@link #setCanOpenMic(boolean) opening is allowed}) pulls the drawer in and pushes the content
 * out by the same amount; on release it settles fully open or closed. Each move is reported to the
 * listener for the content and for the drawer with (view, left, top, dx, dy), then the open width.
 */
public class HorizontalSlideLayout extends FrameLayout {

    public interface OnSlideListener {
        /** A child moved: its new left and top, and the step it moved by. */
        void onSlide(View view, int left, int top, int dx, int dy);

        /** How far the drawer is open now, in pixels (0 = closed). */
        void onSlideOffset(int offset);
    }

    private final ViewDragHelper dragHelper;
    private OnSlideListener onSlideListener;
    private boolean canOpenMic;
    /** How far the drawer is pulled in, 0 to its width. */
    private int slideOffset;
    /** The content's left when closed, as laid out. */
    private int contentBaseLeft;

    public HorizontalSlideLayout(Context context) {
        this(context, null);
    }

    public HorizontalSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.onSlideListener = listener;
    }

    /**
     * Whether the drawer may be pulled open; an open drawer can always be pushed closed.
     */
    public void setCanOpenMic(boolean canOpenMic) {
        this.canOpenMic = canOpenMic;
    }

    public boolean isOpen() {
        return slideOffset > 0;
    }

    /** Closes the drawer, sliding. */
    public void collapse() {
        collapse(true);
    }

    /** Closes the drawer, sliding when animate is true, else at once. */
    public void collapse(boolean animate) {
        View content = getContent();
        if (content == null || slideOffset == 0) {
            return;
        }
        if (animate && isLaidOut()) {
            if (dragHelper.smoothSlideViewTo(content, contentBaseLeft, content.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
            return;
        }
        dragHelper.abort();
        int dx = slideOffset;
        content.offsetLeftAndRight(dx);
        View drawer = getDrawer();
        if (drawer != null) {
            drawer.offsetLeftAndRight(dx);
        }
        slideOffset = 0;
        report(content, dx);
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getDrawer() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    private int drawerWidth() {
        View drawer = getDrawer();
        return drawer == null ? 0 : drawer.getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = getContent();
        View drawer = getDrawer();
        if (content == null) {
            return;
        }
        contentBaseLeft = content.getLeft();
        slideOffset = Math.min(slideOffset, drawerWidth());
        content.offsetLeftAndRight(-slideOffset);
        if (drawer != null) {
            drawer.offsetLeftAndRight(getWidth() - slideOffset - drawer.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void report(View moved, int dx) {
        OnSlideListener listener = onSlideListener;
        if (listener == null) {
            return;
        }
        View content = getContent();
        View drawer = getDrawer();
        listener.onSlide(moved, moved.getLeft(), moved.getTop(), dx, 0);
        View other = moved == content ? drawer : content;
        if (other != null) {
            listener.onSlide(other, other.getLeft(), other.getTop(), dx, 0);
        }
        listener.onSlideOffset(slideOffset);
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return drawerWidth() > 0 && (child == getContent() || child == getDrawer())
                    && (canOpenMic || slideOffset > 0);
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return drawerWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            int closedLeft = child == getContent() ? contentBaseLeft : getWidth();
            return Math.max(closedLeft - drawerWidth(), Math.min(closedLeft, left));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            View content = getContent();
            View other = changedView == content ? getDrawer() : content;
            if (other != null) {
                other.offsetLeftAndRight(dx);
            }
            slideOffset = contentBaseLeft - content.getLeft();
            report(changedView, dx);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int width = drawerWidth();
            boolean open = xvel < 0 || (xvel == 0 && slideOffset > width / 2);
            int closedLeft = releasedChild == getContent() ? contentBaseLeft : getWidth();
            dragHelper.settleCapturedViewAt(open ? closedLeft - width : closedLeft, releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(HorizontalSlideLayout.this);
        }
    }
}
