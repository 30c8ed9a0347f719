/*
 * Gives every item the same bottom line, built once from the caller's color and radius.
 */
package com.tg.live.ui.view;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class ShadowDecoration extends Y_DividerItemDecoration {

    Y_Divider shadow;

    public ShadowDecoration(Context context, int shadowColor, float radius) {
        super(context);
        // radius is passed as the size argument for the bottom line, with zero for both end
        // offsets.
        shadow = new Y_DividerBuilder()
                .setBottomSideLine(true, shadowColor, radius, 0, 0)
                .create();
    }

    @Override
    public Y_Divider getDivider(int position) {
        // Position is ignored, so every item, the last one included, gets the line.
        return shadow;
    }
}
