/*
 * Gives all three TextWatcher methods empty defaults, so implementers override only what they
 * need. With no abstract method left, it can't be written as a lambda.
 */
package com.tg.live.listener;

import android.text.Editable;
import android.text.TextWatcher;

public interface TextWatcherAdapter extends TextWatcher {

    @Override
    default void afterTextChanged(Editable s) {

    }

    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
