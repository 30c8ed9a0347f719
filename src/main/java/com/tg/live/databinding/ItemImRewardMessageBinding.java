package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/item_im_reward_message}. In the mapper; it has no view fields or
 * variables.
 */
public class ItemImRewardMessageBinding extends BasicBinding {

    public ItemImRewardMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
