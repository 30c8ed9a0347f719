/*
 * An input row whose layout is inflated into this FrameLayout. XML attributes set the field's
 * hint, can make it a password field and can show a code button. Tapping that button posts a
 * CodeBusEvent on the default EventBus; whoever handles it calls startCountdown, and the countdown
 * helper's callback then drives the button's state and label. Detaching the view stops the
 * countdown.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.misheng.live.R;
import com.tg.live.entity.event.CodeBusEvent;
import com.tg.live.util.CountdownHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * One input row of the second-password form (layout simple_input_view): a text field and, with
 * app:codeButton, a "get code" button that posts CodeBusEvent; its host answers with
 * startCountdown, which keeps the button off for 60 seconds.
 */
public class SimpleInputView extends FrameLayout {

    private final EditText editText;
    private final TextView codeView;
    /**
     * While counting, the button is disabled and shows the resend text with the seconds left; once
     * counting is false it is enabled again and reads get_code.
     */
    private final CountdownHelper countdownHelper = new CountdownHelper() {
        @Override
        public void onCountdown(boolean counting, long seconds) {
            codeView.setEnabled(!counting);
            codeView.setText(counting ? getContext().getString(R.string.resend, seconds)
                    : getContext().getString(R.string.get_code));
        }
    };

    public SimpleInputView(Context context) {
        this(context, null);
    }

    public SimpleInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout becomes this view's child and the two fields are
        // looked up under the returned root.
        View root = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.simple_input_view, this, true).getRoot();
        editText = root.findViewById(R.id.input_edit);
        codeView = root.findViewById(R.id.input_code);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleInputView);
        editText.setHint(a.getString(R.styleable.SimpleInputView_inputHint));
        // Without the attribute the field keeps whatever input type the layout gives it.
        if (a.getBoolean(R.styleable.SimpleInputView_passwordInput, false)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Without this attribute the button keeps the layout's own visibility and gets no click
        // listener.
        if (a.getBoolean(R.styleable.SimpleInputView_codeButton, false)) {
            codeView.setVisibility(VISIBLE);
            codeView.setOnClickListener(v -> EventBus.getDefault().post(new CodeBusEvent()));
        }
        // Recycled only after every attribute has been read; the TypedArray must not be used
        // afterwards.
        a.recycle();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public EditText getEditTextView() {
        return editText;
    }

    public String getEditTxt() {
        return editText.getText().toString();
    }

    public void startCountdown() {
        countdownHelper.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running countdown when the view leaves the window.
        countdownHelper.stop();
    }
}
