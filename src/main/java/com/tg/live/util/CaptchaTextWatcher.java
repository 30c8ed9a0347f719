package com.tg.live.util;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.tg.live.listener.TextWatcherAdapter;

/**
 * Enables the next button while the code field, and the password field when there is one, are
 * not empty; after each change it calls onInputChanged(), which does nothing unless overridden.
 */
public class CaptchaTextWatcher implements TextWatcherAdapter {

    private final EditText captcha;
    private final EditText password;
    private final TextView next;

    /** password may be null when only a code is asked for. */
    public CaptchaTextWatcher(EditText captcha, EditText password, TextView next) {
        this.captcha = captcha;
        this.password = password;
        this.next = next;
        updateNext();
    }

    public void onInputChanged() {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateNext();
        onInputChanged();
    }

    private void updateNext() {
        boolean filled = !TextUtils.isEmpty(captcha.getText())
                && (password == null || !TextUtils.isEmpty(password.getText()));
        next.setEnabled(filled);
    }
}
