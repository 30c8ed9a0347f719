package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/item_win_multiple}. In the mapper; it has no view fields or variables.
 */
public class ItemWinMultipleBinding extends BasicBinding {

    public ItemWinMultipleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
