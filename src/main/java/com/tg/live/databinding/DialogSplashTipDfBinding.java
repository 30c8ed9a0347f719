package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/dialog_splash_tip_df}. In the mapper; it has no view fields or
 * variables.
 */
public class DialogSplashTipDfBinding extends BasicBinding {

    public DialogSplashTipDfBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
