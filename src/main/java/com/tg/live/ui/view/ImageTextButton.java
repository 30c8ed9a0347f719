/*
 * Wraps an optional icon and a label into one centred, clickable row; the label takes over any
 * text declared inside the button in a layout file. The two child views are built once in the
 * constructor and kept for good, while every other child is dropped after inflation.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A button made of an icon and a text side by side, centred; without an icon only the text shows.
 */
public class ImageTextButton extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;

    public ImageTextButton(Context context) {
        this(context, null);
    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        // The icon is an 18dp square with a gap of a third of that before the text; at density 2
        // that is 36px and a 12px margin.
        int size = Math.round(18 * getResources().getDisplayMetrics().density);
        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(size, size);
        iconParams.rightMargin = size / 3;
        addView(iconView, iconParams);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The label takes the button's pressed and selected state, so a colour state list on it
        // follows the whole button.
        textView.setDuplicateParentStateEnabled(true);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A text declared inside the button in a layout becomes the button's text.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Walks backwards so that removing a child never shifts an index still to be visited; with
        // several declared texts the first one declared is applied last and wins.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child == iconView || child == textView) {
                continue;
            }
            if (child instanceof TextView) {
                setButtonText(String.valueOf(((TextView) child).getText()));
            }
            // Any other declared child, text or not, is dropped so only the icon and label remain.
            removeViewAt(i);
        }
    }

    public void setButtonText(String text) {
        textView.setText(text);
        setContentDescription(text);
    }

    /** The icon before the text; null hides it. */
    public void setButtonIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
    }
}
