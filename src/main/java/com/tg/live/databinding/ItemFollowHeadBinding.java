package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/item_follow_head}. In the mapper; it has no view fields or variables.
 */
public class ItemFollowHeadBinding extends BasicBinding {

    public ItemFollowHeadBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
