package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/mounts_df}. In the mapper; it has no view fields or variables.
 */
public class MountsDfBinding extends BasicBinding {

    public MountsDfBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
