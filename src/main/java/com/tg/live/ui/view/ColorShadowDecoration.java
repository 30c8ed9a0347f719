package com.tg.live.ui.view;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.h.a.b_2;
import com.h.a.c_2;
import com.misheng.live.R;

public class ColorShadowDecoration extends com.h.a.d_2 {

    private b_2 normalShadow;
    private b_2 lastRowShadow;
    public ColorShadowDecoration(Context context) {
        super(context);
        int shadowColor = ContextCompat.getColor(context, R.color.grey_66);
        normalShadow =new c_2()
                .b(true, shadowColor, 0.5f, 0, 0)
                .a(true, shadowColor,  0.5f, 0, 0)
                .a();
        lastRowShadow = new c_2()
                .b(true, shadowColor, 0.5f, 0, 0)
                .a();
    }

    @Override
    public b_2 a(int i) {
        // Every fifth position (4, 9, 14, ...) gets the shadow built from one chained call instead
        // of two. All other positions get normalShadow.
        if (i % 5 ==4){
            return lastRowShadow;
        }else {
            return normalShadow;
        }

    }
}
