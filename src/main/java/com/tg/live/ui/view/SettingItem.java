package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A settings row: the title on the left, a summary line under it ({@link #setTip}, hidden while
 * empty) and a tail view on the right. The layout declares the title as the first TextView child
 * and may declare the tail (e.g. a Switch) as a further child; without one the tail is a value
 * text ({@link #setTailValue}). The tail can be swapped for another view or an image.
 */
public class SettingItem extends RelativeLayout {

    private final float density;
    private LinearLayout textColumn;
    private TextView titleView;
    private TextView tipView;
    private View tailView;

    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        int padding = Math.round(12 * density);
        setPadding(padding, padding, padding, padding);
        setMinimumHeight(Math.round(48 * density));
        setClickable(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View declaredTail = null;
        TextView declaredTitle = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (declaredTitle == null && child instanceof TextView && !(child instanceof CompoundButton)) {
                declaredTitle = (TextView) child;
            } else if (declaredTail == null) {
                declaredTail = child;
            }
        }
        if (declaredTitle != null) {
            removeView(declaredTitle);
        }
        if (declaredTail != null) {
            removeView(declaredTail);
        }
        buildTextColumn(declaredTitle);
        setTailView(declaredTail != null ? declaredTail : newValueText());
    }

    private void buildTextColumn(TextView declaredTitle) {
        Context context = getContext();
        textColumn = new LinearLayout(context);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        titleView = declaredTitle != null ? declaredTitle : new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textColumn.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tipView = new TextView(context);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tipView.setTextColor(Color.RED);
        tipView.setVisibility(GONE);
        textColumn.addView(tipView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_START);
        params.addRule(CENTER_VERTICAL);
        addView(textColumn, params);
    }

    private TextView newValueText() {
        TextView value = new TextView(getContext());
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        value.setTextColor(Color.GRAY);
        value.setSingleLine(true);
        return value;
    }

    private void ensureBuilt() {
        if (textColumn == null) {
            buildTextColumn(null);
        }
    }

    public View getTailView() {
        return tailView;
    }

    /**
     * Puts view at the right end in place of the current tail.
     */
    public void setTailView(View view) {
        ensureBuilt();
        if (tailView != null && tailView.getParent() == this) {
            removeView(tailView);
        }
        tailView = view;
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams given = view.getLayoutParams();
        LayoutParams params = new LayoutParams(
                given != null ? given.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                given != null ? given.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_END);
        params.addRule(CENTER_VERTICAL);
        params.setMarginStart(Math.round(8 * density));
        addView(view, params);
        // The title column stops short of the tail.
        if (view.getId() == NO_ID) {
            view.setId(generateViewId());
        }
        LayoutParams columnParams = (LayoutParams) textColumn.getLayoutParams();
        columnParams.addRule(START_OF, view.getId());
        textColumn.setLayoutParams(columnParams);
    }

    /**
     * Shows value as the tail text, replacing a tail that is not a plain text.
     */
    public void setTailValue(String value) {
        ensureBuilt();
        if (!(tailView instanceof TextView) || tailView instanceof CompoundButton) {
            setTailView(newValueText());
        }
        ((TextView) tailView).setText(value);
    }

    /**
     * The tail's text, or "" when the tail is not a text.
     */
    public String getTailValue() {
        if (tailView instanceof TextView) {
            CharSequence text = ((TextView) tailView).getText();
            return text == null ? "" : text.toString();
        }
        return "";
    }

    /**
     * Shows a drawable resource as the tail.
     */
    public void setTailImage(int drawableRes) {
        ensureBuilt();
        if (!(tailView instanceof ImageView)) {
            ImageView image = new ImageView(getContext());
            int size = Math.round(24 * density);
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size));
            image.setAdjustViewBounds(true);
            setTailView(image);
        }
        ((ImageView) tailView).setImageResource(drawableRes);
    }

    /**
     * The summary line under the title; null or empty hides it.
     */
    public void setTip(String tip) {
        ensureBuilt();
        tipView.setText(tip);
        tipView.setVisibility(tip == null || tip.isEmpty() ? GONE : VISIBLE);
    }
}
