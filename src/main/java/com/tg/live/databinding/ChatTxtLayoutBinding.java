package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/chat_txt_layout}. In the mapper; it has no view fields or variables.
 */
public class ChatTxtLayoutBinding extends BasicBinding {

    public ChatTxtLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
