/*
 * Holds the title, message and confirm button of the cancellation result layout, cast from the
 * id-indexed array that mapBindings builds. It binds no variables.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;

/**
 * Binding of {@code layout/layout_account_logout}. The cancellation result page of
 * AccountLoginFra.
 */
public class AccountLoginBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tv_title, 1);
        viewIdMap.put(R.id.tv_message, 2);
        viewIdMap.put(R.id.btn_confirm, 3);
    }

    public final TextView tvTitle;
    public final TextView tvMessage;
    public final Button btnConfirm;

    public AccountLoginBinding(DataBindingComponent bindingComponent, View root) {
        // A size of 4 covers slots 0 to 3; the fields use slots 1 to 3, as set in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private AccountLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast assumes the id belongs to a view of that class in the layout; any other view
        // type throws ClassCastException when the binding is built.
        this.tvTitle = (TextView) bindings[1];
        this.tvMessage = (TextView) bindings[2];
        this.btnConfirm = (Button) bindings[3];
        bindRoot(root);
    }
}
