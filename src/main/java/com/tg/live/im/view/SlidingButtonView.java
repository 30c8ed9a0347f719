/*
 * Turns a horizontal scroll row into a swipe-to-reveal action. The delete view found in the first
 * measure pass sets, on layout, how far the row can open. Down and move events tell the listener
 * the row is being touched, and on release or cancel settle() snaps the row fully open or fully
 * closed at the half-width mark, reporting each opening. With touch turned off the row ignores
 * touches and is held at scroll 0.
 */
package com.tg.live.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.misheng.live.R;

public class SlidingButtonView extends HorizontalScrollView {
    private TextView deleteView;
    private int buttonWidth;
    private SlidingButtonListener listener;
    private Boolean isOpen = false;
    private Boolean measured = false;
    private boolean canTouch = true;

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //SlidingButtonView is ViewGroup
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The delete view is looked up once, on the first measure, so it must already be a
        // descendant by then; onLayout reads its width whenever touch is enabled.
        if (!measured) {
            deleteView = findViewById(R.id.tv_delete);
            measured = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A size change, or a width still 0 from a layout with touch disabled, closes the row and
        // reads the button width again. With touch disabled the width is 0.
        if (changed || buttonWidth == 0) {
            scrollTo(0, 0);
            if (!isCanTouch()){
                buttonWidth = 0;
            } else {
                buttonWidth = deleteView.getWidth();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canTouch)
            return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Up and cancel are consumed here without reaching the scroll view, so its own
                // release handling does not run and settle() alone picks the resting position.
                settle();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            case MotionEvent.ACTION_DOWN:
                // Down and move fall through to the scroll view so the row follows the finger; a
                // listener must be set before touches arrive.
                listener.onTouched(SlidingButtonView.this);
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onTouched(SlidingButtonView.this);
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void settle() {
        // Snaps at half the button width, rounded down: with buttonWidth 200, scrollX 100 opens to
        // 200 and scrollX 99 closes to 0.
        if (getScrollX() >= (buttonWidth / 2)) {
            smoothScrollTo(buttonWidth, 0);
            isOpen = true;
            listener.onOpened(SlidingButtonView.this);
        } else {
            smoothScrollTo(0, 0);
            isOpen = false;
        }
    }

    //Button Listener
    public interface SlidingButtonListener {
        void onOpened(View touchView);
        void onTouched(SlidingButtonView slidingButtonView);
    }

    //set listener
    public void setSlidingButtonListener(SlidingButtonListener listener) {
        this.listener = listener;
    }

    public boolean isCanTouch() {
        return canTouch;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }
}
