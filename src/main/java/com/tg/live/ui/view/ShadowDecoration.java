package com.tg.live.ui.view;

import android.content.Context;

import com.h.a.b_2;
import com.h.a.c_2;

public class ShadowDecoration extends com.h.a.d_2 {

    b_2 shadow;

    public ShadowDecoration(Context context, int shadowColor, float radius) {
        super(context);
        shadow = new c_2()
                .b(true, shadowColor, radius, 0, 0)
                .a();
    }

    /**
     * Every position gets the same shadow instance, which is built once in the constructor.
     */
    @Override
    public b_2 a(int position) {
        return shadow;
    }
}
