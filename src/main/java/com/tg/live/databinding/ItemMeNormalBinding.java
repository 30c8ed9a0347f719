/*
 * Exposes the icon, title and red-dot image of one entry in MePageAdapter as typed fields.
 * mapBindings places the three views in slots 1 to 3 by viewIdMap. The private constructor casts
 * them and calls bindRoot. The binding holds no variables to apply.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;
import com.tg.live.ui.view.PhotoView;

/**
 * Binding of {@code layout/item_me_normal_layout}. One entry of MePageAdapter.
 */
public class ItemMeNormalBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.icon, 1);
        viewIdMap.put(R.id.title, 2);
        viewIdMap.put(R.id.redHot, 3);
    }

    public final PhotoView icon;
    public final TextView title;
    public final ImageView redHot;

    public ItemMeNormalBinding(DataBindingComponent bindingComponent, View root) {
        // Length 4 holds slot 0 plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private ItemMeNormalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.icon = (PhotoView) bindings[1];
        this.title = (TextView) bindings[2];
        this.redHot = (ImageView) bindings[3];
        bindRoot(root);
    }
}
