package com.tg.live.ui.view.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sign-in field: the text box, a clear button (hidden at first; a tap empties the box) and an
 * icon at the end. A tap on the icon tells the listener; with {@link #enableToggle()} the icon is
 * a switch and the listener gets its new state (e.g. password shown), otherwise it gets true.
 */
public class LoginEditView extends LinearLayout {

    /** A tap on the icon: the switch's new state, or true for a plain icon. */
    public interface OnIconClickListener {
        void onIconClick(boolean checked);
    }

    public final EditText editText;
    public final TextView clearView;
    public final ImageView iconView;
    private OnIconClickListener listener;
    private boolean toggle;
    private boolean checked;

    public LoginEditView(Context context) {
        this(context, null);
    }

    public LoginEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = Math.round(32 * getResources().getDisplayMetrics().density);

        editText = new EditText(context);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        clearView = new TextView(context);
        clearView.setText("\u00D7");
        clearView.setTextSize(20);
        clearView.setGravity(Gravity.CENTER);
        clearView.setTextColor(Color.GRAY);
        clearView.setContentDescription("Clear");
        clearView.setVisibility(GONE);
        clearView.setOnClickListener(v -> editText.setText(null));
        addView(clearView, new LayoutParams(size, size));

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iconView.setContentDescription("Icon");
        iconView.setOnClickListener(v -> onIconClick());
        addView(iconView, new LayoutParams(size, size));
    }

    public void setIconResource(int drawableRes) {
        iconView.setImageResource(drawableRes);
    }

    /** Makes the icon a switch, off at first. */
    public void enableToggle() {
        toggle = true;
        checked = false;
    }

    public void setListener(OnIconClickListener listener) {
        this.listener = listener;
    }

    private void onIconClick() {
        if (toggle) {
            checked = !checked;
        }
        if (listener != null) {
            listener.onIconClick(!toggle || checked);
        }
    }
}
