package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/activity_forget_pass}. In the mapper; it has no view fields or
 * variables.
 */
public class ActivityForgetPassBinding2 extends BasicBinding {

    public ActivityForgetPassBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
