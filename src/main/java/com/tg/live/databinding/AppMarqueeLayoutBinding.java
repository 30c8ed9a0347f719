package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/app_marquee_layout}. In the mapper; it has no view fields or variables.
 */
public class AppMarqueeLayoutBinding extends BasicBinding {

    public AppMarqueeLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
