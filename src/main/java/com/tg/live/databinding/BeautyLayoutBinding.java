package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;

/**
 * Binding of {@code layout/beauty_layout}. The beauty panel of BeautyFragment; beautyView is a
 * plain LinearLayout until the beauty view class exists.
 */
public class BeautyLayoutBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.beauty_view, 1);
    }

    public final LinearLayout beautyView;

    public BeautyLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private BeautyLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.beautyView = (LinearLayout) bindings[1];
        bindRoot(root);
    }
}
