package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/winning_df}. In the mapper; it has no view fields or variables.
 */
public class WinningDfBinding extends BasicBinding {

    public WinningDfBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
