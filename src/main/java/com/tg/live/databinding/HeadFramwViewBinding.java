package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/head_framw_view}. In the mapper; no first-commit code reads its views
 * or sets a variable.
 */
public class HeadFramwViewBinding extends BasicBinding {

    public HeadFramwViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
