/*
 * Gives HotAnchorFragment typed handles on the hot tab's head view, anchor list, refresh layout
 * and load-more list. Construction runs in two steps: mapBindings fills an array by the slots in
 * viewIdMap, and the private constructor casts slots 1 to 4 into the final fields before bindRoot.
 * No variables are declared.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.misheng.live.R;
import com.tg.live.ui.view.HotHeadView;
import com.tg.live.ui.view.LoadMoreRecyclerView;

/**
 * Binding of {@code layout/hot_anchor_layout}. The hot tab of HotAnchorFragment:
 * recyclerView is the LoadMoreRecyclerView; headView is the HotHeadView
 * (setOnHeadScrollCallback).
 */
public class HotAnchorLayoutBinding extends BasicBinding {

    /**
     * Slots 1 to 4, one per view id; slot 0 has no id here.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.head_view, 1);
        viewIdMap.put(R.id.anchor_list, 2);
        viewIdMap.put(R.id.refresh_layout, 3);
        viewIdMap.put(R.id.recycler_view, 4);
    }

    public final HotHeadView headView;
    public final RecyclerView anchorList;
    public final SwipeRefreshLayout refreshLayout;
    public final LoadMoreRecyclerView recyclerView;

    public HotAnchorLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Length 5 covers slot 0 and the four mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private HotAnchorLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the type the view has in the layout, or construction throws
        // ClassCastException.
        this.headView = (HotHeadView) bindings[1];
        this.anchorList = (RecyclerView) bindings[2];
        this.refreshLayout = (SwipeRefreshLayout) bindings[3];
        this.recyclerView = (LoadMoreRecyclerView) bindings[4];
        bindRoot(root);
    }
}
