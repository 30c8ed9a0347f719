package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/gift_panel_micro_item}. In the mapper; it has no view fields or
 * variables.
 */
public class GiftPanelMicroItemBinding extends BasicBinding {

    public GiftPanelMicroItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
