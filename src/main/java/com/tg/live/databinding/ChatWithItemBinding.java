package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/chat_with_item}. In the mapper; no first-commit code reads its views or
 * sets a variable.
 */
public class ChatWithItemBinding extends BasicBinding {

    public ChatWithItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
