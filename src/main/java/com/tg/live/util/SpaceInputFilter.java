/*
 * Makes a text field drop an insertion that equals a single space; returning null keeps any other
 * input.
 */
package com.tg.live.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 替换空格
 */

public class SpaceInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.equals(" ")) return "";
        return null;
    }


}
