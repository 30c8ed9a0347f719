/*
 * Replacement (small, working) for Y_DividerItemDecoration (com.yanyusong.y_divideritemdecoration,
 * not served): the side lines one item gets, made by Y_DividerBuilder and drawn by
 * Y_DividerItemDecoration. Widths and paddings are in dp.
 */
package com.yanyusong.y_divideritemdecoration;

public class Y_Divider {

    /** One side line: shown or not, colour, width and the insets at its two ends (dp). */
    static final class SideLine {
        final boolean have;
        final int color;
        final float widthDp;
        final float startPaddingDp;
        final float endPaddingDp;

        SideLine(boolean have, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.have = have;
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }

    final SideLine rightSideLine;
    final SideLine bottomSideLine;

    Y_Divider(SideLine rightSideLine, SideLine bottomSideLine) {
        this.rightSideLine = rightSideLine;
        this.bottomSideLine = bottomSideLine;
    }
}
