package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/hot_1v1_list_item}. In the mapper; it has no view fields or variables.
 */
public class Hot1v1ListItemBinding extends BasicBinding {

    public Hot1v1ListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
