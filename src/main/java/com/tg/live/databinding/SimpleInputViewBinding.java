package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/simple_input_view}. In the mapper; no first-commit code reads its views
 * or sets a variable.
 */
public class SimpleInputViewBinding extends BasicBinding {

    public SimpleInputViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
