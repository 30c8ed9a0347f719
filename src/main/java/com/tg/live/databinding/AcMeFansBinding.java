/*
 * Holds the views of the fans list layout. The public constructor collects the inflated views by
 * id into an array, and the private one casts each slot into its field before binding the root. No
 * variables are bound.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import com.tg.live.ui.view.LoadMoreRecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.misheng.live.R;

/**
 * Binding of {@code layout/ac_me_fans}. The fans list of MineFansActivity.
 */
public class AcMeFansBinding extends BasicBinding {

    /**
     * Gives each view id its slot in the array that mapBindings fills; these numbers must match
     * the indices the private constructor reads.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.refresh_layout, 1);
        viewIdMap.put(R.id.recycler_view, 2);
        viewIdMap.put(R.id.empty_layout, 3);
        viewIdMap.put(R.id.empty_text, 4);
    }

    public final SwipeRefreshLayout refreshLayout;
    public final LoadMoreRecyclerView recyclerView;
    public final LinearLayout emptyLayout;
    public final TextView emptyText;

    public AcMeFansBinding(DataBindingComponent bindingComponent, View root) {
        // A size of 5 leaves room for slots 0 to 4; the fields read only slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private AcMeFansBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.refreshLayout = (SwipeRefreshLayout) bindings[1];
        this.recyclerView = (LoadMoreRecyclerView) bindings[2];
        this.emptyLayout = (LinearLayout) bindings[3];
        this.emptyText = (TextView) bindings[4];
        bindRoot(root);
    }
}
