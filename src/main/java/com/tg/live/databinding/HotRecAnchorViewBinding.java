/*
 * Wraps the single anchor view of the recommended-anchor cell, so the including item binding can
 * reach it as a typed field. mapBindings places the view in slot 1 by viewIdMap, and the private
 * constructor casts it before bindRoot.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.tg.live.ui.view.HomeAnchorView;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;

/**
 * Binding of {@code layout/hot_rec_anchor_view}. Included by hot_anchor_item as
 * AnchorItemBinding.content; anchorView is the HomeAnchorView.
 */
public class HotRecAnchorViewBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.anchor_view, 1);
    }

    public final HomeAnchorView anchorView;

    public HotRecAnchorViewBinding(DataBindingComponent bindingComponent, View root) {
        // Length 2 holds slot 0 and the one mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private HotRecAnchorViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.anchorView = (HomeAnchorView) bindings[1];
        bindRoot(root);
    }
}
