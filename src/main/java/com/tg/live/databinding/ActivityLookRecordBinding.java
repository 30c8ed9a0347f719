/*
 * Holds the refresh layout, the load-more list and the empty-state text of the watch history
 * layout. The public constructor builds the id-indexed array with mapBindings, and the private one
 * casts slots 1 to 3 into the fields before bindRoot. No variables are bound.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import com.tg.live.ui.view.LoadMoreRecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.misheng.live.R;

/**
 * Binding of {@code layout/look_record_activity}. The watch history of LookRecordActivity.
 */
public class ActivityLookRecordBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.refresh_layout, 1);
        viewIdMap.put(R.id.recycler_view, 2);
        viewIdMap.put(R.id.empty_view, 3);
    }

    public final SwipeRefreshLayout refreshLayout;
    public final LoadMoreRecyclerView recyclerView;
    public final TextView emptyView;

    public ActivityLookRecordBinding(DataBindingComponent bindingComponent, View root) {
        // A size of 4 is one more than the highest slot, 3, which viewIdMap gives to empty_view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private ActivityLookRecordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.refreshLayout = (SwipeRefreshLayout) bindings[1];
        this.recyclerView = (LoadMoreRecyclerView) bindings[2];
        this.emptyView = (TextView) bindings[3];
        bindRoot(root);
    }
}
