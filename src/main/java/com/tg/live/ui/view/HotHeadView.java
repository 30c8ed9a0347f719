package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The head of the hot list (HotAnchorFragment's featured anchors). It tells its callback when it
 * opens (gets a height) or closes (its height goes to 0), so the previews in it can pause.
 */
public class HotHeadView extends FrameLayout {

    public interface OnHeadScrollCallback {
        void onHeadScroll(boolean open);
    }

    private OnHeadScrollCallback callback;

    public HotHeadView(Context context) {
        super(context);
    }

    public HotHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeadScrollCallback(OnHeadScrollCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (callback != null && (h > 0) != (oldh > 0)) {
            callback.onHeadScroll(h > 0);
        }
    }
}
