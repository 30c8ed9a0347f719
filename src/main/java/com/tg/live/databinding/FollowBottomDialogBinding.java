package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/follow_bottom_dialog}. In the mapper; no first-commit code reads its
 * views or sets a variable.
 */
public class FollowBottomDialogBinding extends BasicBinding {

    public FollowBottomDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
