package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/view_quick_recharge}. In the mapper; no first-commit code reads its
 * views or sets a variable.
 */
public class ViewQuickRechargeBinding extends BasicBinding {

    public ViewQuickRechargeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
