package com.tg.live.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Spans for styled text.
 */
public class SpanFactory {

    /**
     * The text with the part from start to end (exclusive) in the colour (e.g. "#333333") and the
     * text size in pixels.
     */
    public static SpannableString createSizeColorSpan(String text, int start, int end, String color, int textSizePx) {
        SpannableString spannable = new SpannableString(text);
        int from = Math.max(0, Math.min(start, text.length()));
        int to = Math.max(from, Math.min(end, text.length()));
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(textSizePx), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
