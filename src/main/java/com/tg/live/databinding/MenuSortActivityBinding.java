package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/menu_sort_activity}. The fragment frame of MenuSortActivity, which
 * reads no field.
 */
public class MenuSortActivityBinding extends BasicBinding {

    public MenuSortActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
