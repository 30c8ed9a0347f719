/*
 * Replacement (small, working) for an unknown utility library (com.helper.utils): dp to pixels
 * with the context's display density.
 */
package com.helper.utils;

import android.content.Context;

public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
