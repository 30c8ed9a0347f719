/*
 * Keeps the quick-phrase panel's LinearLayout as a final field found once by id; with no
 * variables, binding passes only clear the pending flag.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;

/**
 * Binding of {@code layout/app_faster_msg_df}. The quick-phrase panel of FasterMsgDF.
 */
public class FasterMsgBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.label_layout, 1);
    }

    public final LinearLayout labelLayout;

    public FasterMsgBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private FasterMsgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Cast of slot 1, which mapBindings fills from the view carrying label_layout; another
        // view type there throws ClassCastException.
        this.labelLayout = (LinearLayout) bindings[1];
        bindRoot(root);
    }
}
