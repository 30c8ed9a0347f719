package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/follow_bottom_dialog}. In the mapper; it has no view fields or
 * variables.
 */
public class FollowBottomDialogBinding extends BasicBinding {

    public FollowBottomDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
