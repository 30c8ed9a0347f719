package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/fragment_follow}. In the mapper; no first-commit code reads its views
 * or sets a variable.
 */
public class FragmentFollowBinding extends BasicBinding {

    public FragmentFollowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
