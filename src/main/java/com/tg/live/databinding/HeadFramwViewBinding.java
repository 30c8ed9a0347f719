package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/head_framw_view}. In the mapper; it has no view fields or variables.
 */
public class HeadFramwViewBinding extends BasicBinding {

    public HeadFramwViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
