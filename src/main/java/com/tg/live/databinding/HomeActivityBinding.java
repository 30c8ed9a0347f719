/*
 * Keeps the icon and label of each of the four bottom tabs as final fields, found once by id, for
 * other code to restyle; the binding has no variables and sets no listeners, so each pass only
 * clears the pending flag.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;

/**
 * Binding of {@code layout/home_activity}. The bottom tab bar of MainHomeActivity, restyled by
 * MainTabManager (the tabs themselves click through android:onClick="onClick").
 */
public class HomeActivityBinding extends BasicBinding {

    /**
     * Ids pair up as icon then label per tab, home in slots 1 and 2 through me in 7 and 8, so the
     * mapBindings count is 9 with the root in slot 0.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.iv_home, 1);
        viewIdMap.put(R.id.tv_home, 2);
        viewIdMap.put(R.id.iv_rank, 3);
        viewIdMap.put(R.id.tv_rank, 4);
        viewIdMap.put(R.id.iv_message, 5);
        viewIdMap.put(R.id.tv_message, 6);
        viewIdMap.put(R.id.iv_me, 7);
        viewIdMap.put(R.id.tv_me, 8);
    }

    public final ImageView ivHome;
    public final TextView tvHome;
    public final ImageView ivRank;
    public final TextView tvRank;
    public final ImageView ivMessage;
    public final TextView tvMessage;
    public final ImageView ivMe;
    public final TextView tvMe;

    public HomeActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIdMap));
    }

    private HomeActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivHome = (ImageView) bindings[1];
        this.tvHome = (TextView) bindings[2];
        this.ivRank = (ImageView) bindings[3];
        this.tvRank = (TextView) bindings[4];
        this.ivMessage = (ImageView) bindings[5];
        this.tvMessage = (TextView) bindings[6];
        this.ivMe = (ImageView) bindings[7];
        this.tvMe = (TextView) bindings[8];
        // Last, because it clears the root's layout tag that mapBindings reads and then schedules
        // the first pass.
        bindRoot(root);
    }
}
