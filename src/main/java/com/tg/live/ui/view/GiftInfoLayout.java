/*
 * Shows one centered white line describing an SVGAGiftBean; each call to setGift rewrites it.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tg.live.entity.SVGAGiftBean;

/**
 * The line shown over a big-gift animation (SVGAAnimFra): who sent which gift to whom, and how many.
 */
public class GiftInfoLayout extends FrameLayout {

    private final TextView infoText;

    public GiftInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        infoText = new TextView(context);
        infoText.setTextColor(Color.WHITE);
        infoText.setGravity(Gravity.CENTER);
        addView(infoText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setGift(SVGAGiftBean gift) {
        // Null names and a null unit become empty text. Example: sender "A", receiver "B", gift
        // "Rocket", count 3 and no unit give "A → B  Rocket ×3".
        String unit = gift.getUnit() == null ? "" : gift.getUnit();
        infoText.setText(nonNull(gift.getFromName()) + " → " + nonNull(gift.getToName()) + "  "
                + nonNull(gift.getName()) + " ×" + gift.getCount() + unit);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
