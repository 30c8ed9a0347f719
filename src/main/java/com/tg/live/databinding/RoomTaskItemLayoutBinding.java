package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/room_task_item_layout}. In the mapper; no first-commit code reads its
 * views or sets a variable.
 */
public class RoomTaskItemLayoutBinding extends BasicBinding {

    public RoomTaskItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
