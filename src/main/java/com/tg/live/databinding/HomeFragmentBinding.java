package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/home_fragment}. In the mapper; no first-commit code reads its views or
 * sets a variable.
 */
public class HomeFragmentBinding extends BasicBinding {

    public HomeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
