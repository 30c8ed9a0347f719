package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/item_message2}. A room-user row of MessageListAdapter, which reads none
 * of its views.
 */
public class RoomUserItemBinding extends BasicBinding {

    public RoomUserItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
