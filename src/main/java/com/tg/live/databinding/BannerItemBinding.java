/*
 * Looks up the ConvenientBanner by id once and keeps it as a final field; there are no variables
 * to apply.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.tg.live.ui.view.ConvenientBanner;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;

/**
 * Binding of {@code layout/hot_banner_item}. The banner row of HotItemAdapter; banner is the
 * ConvenientBanner.
 */
public class BannerItemBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.banner, 1);
    }

    public final ConvenientBanner banner;

    public BannerItemBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root in slot 0 and the banner in slot 1; if no view carries the banner
        // id, that slot stays null and so does the field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private BannerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.banner = (ConvenientBanner) bindings[1];
        bindRoot(root);
    }
}
