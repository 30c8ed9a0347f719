/*
 * Binds BaseHomeFra's views in the ButterKnife manner. The constructor looks up the three required
 * views in the inflated layout, stores them in the fragment's fields, and routes clicks on the
 * toHot view to target.toHot through a debouncing listener. unbind reverses this by nulling the
 * fields and removing the listener. It can run only once per binding: a second call throws
 * IllegalStateException.
 */
package com.tg.live.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misheng.live.R;
import com.tg.live.ui.view.LoadMoreRecyclerView;

public class BaseHomeFra_ViewBinding implements Unbinder {
    private BaseHomeFra target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View toHotView;

    public BaseHomeFra_ViewBinding(final BaseHomeFra target, View source) {
        this.target = target;

        View view;
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noDataLayout'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'recyclerView'", LoadMoreRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.toHot, "method 'toHot'");
        toHotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.toHot();
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied and the field nulled first, so any later unbind call sees null and
        // throws.
        BaseHomeFra target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.noDataLayout = null;
        target.recyclerView = null;

        toHotView.setOnClickListener(null);
        toHotView = null;
    }
}
