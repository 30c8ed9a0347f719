/*
 * Keeps the title and the "more" text of a section title row as final fields, found once by id;
 * the binding has no variables.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;

/**
 * Binding of {@code layout/hot_text_item}. A section title row of HomeItemAdapter.
 */
public class FollowTitleBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tv_title, 1);
        viewIdMap.put(R.id.tv_more, 2);
    }

    public final TextView tvTitle;
    public final TextView tvMore;

    public FollowTitleBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root in 0, tv_title in 1 and tv_more in 2, matching the indexes the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private FollowTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvTitle = (TextView) bindings[1];
        this.tvMore = (TextView) bindings[2];
        bindRoot(root);
    }
}
