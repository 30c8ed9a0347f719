package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/item_im_reply_message}. In the mapper; it has no view fields or
 * variables.
 */
public class ItemImReplyMessageBinding extends BasicBinding {

    public ItemImReplyMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
