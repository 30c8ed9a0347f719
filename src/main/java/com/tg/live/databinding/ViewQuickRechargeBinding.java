package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/view_quick_recharge}. In the mapper; it has no view fields or variables.
 */
public class ViewQuickRechargeBinding extends BasicBinding {

    public ViewQuickRechargeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
