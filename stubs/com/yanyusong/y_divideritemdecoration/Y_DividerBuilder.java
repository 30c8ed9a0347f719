/*
 * Replacement (small, working) for Y_DividerItemDecoration (com.yanyusong.y_divideritemdecoration,
 * not served): builds a Y_Divider side by side. A side not set has no line.
 */
package com.yanyusong.y_divideritemdecoration;

public class Y_DividerBuilder {

    private Y_Divider.SideLine rightSideLine;
    private Y_Divider.SideLine bottomSideLine;

    /** Line on the right of the item; the paddings inset it from the top and bottom. */
    public Y_DividerBuilder setRightSideLine(boolean isHave, int color, float widthDp,
                                             float startPaddingDp, float endPaddingDp) {
        rightSideLine = new Y_Divider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    /** Line below the item; the paddings inset it from the left and right. */
    public Y_DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp,
                                              float startPaddingDp, float endPaddingDp) {
        bottomSideLine = new Y_Divider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_Divider create() {
        return new Y_Divider(rightSideLine, bottomSideLine);
    }
}
