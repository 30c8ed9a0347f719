/*
 * Exposes the one text view of an address row in ChangeIpSheet. mapBindings puts it in slot 1 by
 * viewIdMap, and the private constructor casts it to TextView before bindRoot. There are no
 * variables.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;

/**
 * Binding of {@code layout/item_super_box}. One address row of ChangeIpSheet.
 */
public class ItemSuperBoxBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.text_view, 1);
    }

    public final TextView textView;

    public ItemSuperBoxBinding(DataBindingComponent bindingComponent, View root) {
        // Length 2 holds slot 0 and slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private ItemSuperBoxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.textView = (TextView) bindings[1];
        bindRoot(root);
    }
}
