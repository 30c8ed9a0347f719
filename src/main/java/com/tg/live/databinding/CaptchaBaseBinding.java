/*
 * Abstract base holding the five views of a captcha-entry layout as public final fields, each
 * assigned once in the constructor from a subclass such as LogoutCaptchaBinding.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class CaptchaBaseBinding extends BasicBinding {

    public final Button btnNext;
    public final TextInputEditText captchaInput;
    public final FrameLayout layoutSendCode;
    public final Button resendButton;
    public final TextView logoutHintText;

    /**
     * Arguments arrive in field order, not slot order: LogoutCaptchaBinding passes its mapped
     * slots 5, 2, 1, 3 and 4, in that order.
     */
    protected CaptchaBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnNext, TextInputEditText captchaInput, FrameLayout layoutSendCode, Button resendButton, TextView logoutHintText) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.btnNext = btnNext;
        this.captchaInput = captchaInput;
        this.layoutSendCode = layoutSendCode;
        this.resendButton = resendButton;
        this.logoutHintText = logoutHintText;
    }

}
