/*
 * Replacement (small, working) for an unknown utility library (com.common.util): dp to pixels
 * with the context's display density.
 */
package com.common.util;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
