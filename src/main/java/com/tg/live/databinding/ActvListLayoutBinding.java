package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/actv_list_layout}. In the mapper; it has no view fields or variables.
 */
public class ActvListLayoutBinding extends BasicBinding {

    public ActvListLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
