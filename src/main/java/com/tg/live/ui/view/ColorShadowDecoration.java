/*
 * Draws thin grey lines between grid cells: most cells get a bottom and a right line, while every
 * fifth position gets only a bottom line, so in a five-wide grid the right-most column has no
 * outer right line.
 */
package com.tg.live.ui.view;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.misheng.live.R;

public class ColorShadowDecoration extends Y_DividerItemDecoration {

    private Y_Divider normalShadow;
    private Y_Divider lastRowShadow;
    public ColorShadowDecoration(Context context) {
        super(context);
        int shadowColor = ContextCompat.getColor(context, R.color.grey_66);
        // Both dividers are built once here and shared by all positions.
        normalShadow =new Y_DividerBuilder()
                .setBottomSideLine(true, shadowColor, 0.5f, 0, 0)
                .setRightSideLine(true, shadowColor,  0.5f, 0, 0)
                .create();
        lastRowShadow = new Y_DividerBuilder()
                .setBottomSideLine(true, shadowColor, 0.5f, 0, 0)
                .create();
    }

    @Override
    public Y_Divider getDivider(int i) {
        // Worked example: positions 4, 9 and 14 give i % 5 == 4 and get lastRowShadow; positions 0
        // to 3 and 5 to 8 get normalShadow.
        if (i % 5 ==4){
            return lastRowShadow;
        }else {
            return normalShadow;
        }

    }
}
