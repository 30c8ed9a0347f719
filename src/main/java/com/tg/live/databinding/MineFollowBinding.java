/*
 * Gives MineFollowActivity typed handles on the swipe refresh layout and the load-more list of its
 * follows screen. mapBindings fills slots 1 and 2 by viewIdMap. The private constructor casts them
 * into the two fields and calls bindRoot. There are no variables.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import com.tg.live.ui.view.LoadMoreRecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.misheng.live.R;

/**
 * Binding of {@code layout/ac_me_follow}. The follows list of MineFollowActivity (its empty views
 * are found by id).
 */
public class MineFollowBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.refresh_layout, 1);
        viewIdMap.put(R.id.recycler_view, 2);
    }

    public final SwipeRefreshLayout refreshLayout;
    public final LoadMoreRecyclerView recyclerView;

    public MineFollowBinding(DataBindingComponent bindingComponent, View root) {
        // Length 3 holds slot 0 plus the two mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private MineFollowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.refreshLayout = (SwipeRefreshLayout) bindings[1];
        // The list slot must hold a LoadMoreRecyclerView, not a plain RecyclerView, or this cast
        // throws ClassCastException.
        this.recyclerView = (LoadMoreRecyclerView) bindings[2];
        bindRoot(root);
    }
}
