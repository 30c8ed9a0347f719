package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/no_follow_item}. The "no follows" row of HomeItemAdapter, which reads
 * none of its views.
 */
public class NoFollowItemBinding extends BasicBinding {

    public NoFollowItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
