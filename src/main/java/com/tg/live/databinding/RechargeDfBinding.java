package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/recharge_df}. In the mapper; it has no view fields or variables.
 */
public class RechargeDfBinding extends BasicBinding {

    public RechargeDfBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
