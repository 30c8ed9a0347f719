package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/chat_with_item}. In the mapper; it has no view fields or variables.
 */
public class ChatWithItemBinding extends BasicBinding {

    public ChatWithItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
