/*
 * Rebuilds the field's text from its digits after each edit and keeps the next button enabled only
 * while there are exactly eleven digits; the constructor sets the button's state for text already
 * present.
 */
package com.tg.live.util;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import com.tg.live.listener.TextWatcherAdapter;

/**
 * Groups a phone number 3-4-4 with spaces as it is typed ("138 0013 8000"), and enables the next
 * button only for 11 digits, when it calls onValidInput().
 */
public abstract class PhoneTextWatcher implements TextWatcherAdapter {

    private static final int PHONE_DIGITS = 11;

    private final EditText input;
    private final TextView next;
    private boolean formatting;

    public PhoneTextWatcher(EditText input, TextView next) {
        this.input = input;
        this.next = next;
        next.setEnabled(digits(input.getText()).length() == PHONE_DIGITS);
    }

    public abstract void onValidInput();

    @Override
    public void afterTextChanged(Editable s) {
        // Replacing the text below calls afterTextChanged again, and this flag makes that nested
        // call return at once.
        if (formatting) return;
        String formatted = TextFormatUtils.formatPhoneNumber(digits(s));
        if (!formatted.contentEquals(s)) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
            input.setSelection(s.length());
        }
        // onValidInput runs on every edit that leaves eleven digits, so it can fire more than once
        // for the same number.
        boolean valid = digits(s).length() == PHONE_DIGITS;
        next.setEnabled(valid);
        if (valid) {
            onValidInput();
        }
    }

    private static String digits(CharSequence text) {
        // Only spaces are removed, so any other character still counts toward the eleven.
        return text == null ? "" : text.toString().replace(" ", "");
    }
}
