package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/view_anchor_level}. In the mapper; it has no view fields or variables.
 */
public class ViewAnchorLevelBinding extends BasicBinding {

    public ViewAnchorLevelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
