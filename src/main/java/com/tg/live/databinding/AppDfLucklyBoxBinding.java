package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/app_df_luckly_box}. In the mapper; it has no view fields or variables.
 */
public class AppDfLucklyBoxBinding extends BasicBinding {

    public AppDfLucklyBoxBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
