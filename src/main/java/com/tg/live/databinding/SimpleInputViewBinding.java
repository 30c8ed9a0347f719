package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/simple_input_view}. In the mapper; it has no view fields or variables.
 */
public class SimpleInputViewBinding extends BasicBinding {

    public SimpleInputViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
