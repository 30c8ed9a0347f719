package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/gift_panel_micro_item}. In the mapper; no first-commit code reads its
 * views or sets a variable.
 */
public class GiftPanelMicroItemBinding extends BasicBinding {

    public GiftPanelMicroItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
