package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/kid_layout}. In the mapper; it has no view fields or variables.
 */
public class KidLayoutBinding extends BasicBinding {

    public KidLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
