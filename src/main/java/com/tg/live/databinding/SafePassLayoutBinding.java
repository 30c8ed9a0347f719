package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/safe_pass_layout}. In the mapper; it has no view fields or variables.
 */
public class SafePassLayoutBinding extends BasicBinding {

    public SafePassLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
