package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/hot_1v1_list_item}. In the mapper; no first-commit code reads its views
 * or sets a variable.
 */
public class Hot1v1ListItemBinding extends BasicBinding {

    public Hot1v1ListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
