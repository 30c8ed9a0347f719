/*
 * Looks up the beauty panel's BeautyFilterSettingView by id once and keeps it as a final field;
 * the binding has no variables.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.tg.live.ui.view.BeautyFilterSettingView;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;

/**
 * Binding of {@code layout/beauty_layout}. The beauty panel of BeautyFragment; beautyView is the
 * BeautyFilterSettingView.
 */
public class BeautyLayoutBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.beauty_view, 1);
    }

    public final BeautyFilterSettingView beautyView;

    public BeautyLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    /**
     * Reached only through the public constructor, which must build the slot array before super()
     * runs so the final field can be set here.
     */
    private BeautyLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.beautyView = (BeautyFilterSettingView) bindings[1];
        bindRoot(root);
    }
}
