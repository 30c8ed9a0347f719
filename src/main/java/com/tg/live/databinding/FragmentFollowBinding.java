/*
 * Keeps the follow tab's refresh container and list as final fields, found once when the binding
 * is built; there are no variables.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.misheng.live.R;

/**
 * Binding of {@code layout/fragment_follow}. The follow tab of MainFollowFra: the followed anchors
 * online now, pulled to refresh.
 */
public class FragmentFollowBinding extends BasicBinding {

    /**
     * Only the list is looked up by id; the refresh layout needs no entry because it is the root,
     * which mapBindings puts in slot 0.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.recycler_view, 1);
    }

    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    public FragmentFollowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private FragmentFollowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Casting slot 0 requires the layout's root view to be a SwipeRefreshLayout.
        this.refreshLayout = (SwipeRefreshLayout) bindings[0];
        this.recyclerView = (RecyclerView) bindings[1];
        bindRoot(root);
    }
}
