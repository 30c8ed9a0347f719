package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/room_task_item_layout}. In the mapper; it has no view fields or
 * variables.
 */
public class RoomTaskItemLayoutBinding extends BasicBinding {

    public RoomTaskItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
