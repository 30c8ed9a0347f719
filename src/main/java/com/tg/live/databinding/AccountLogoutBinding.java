/*
 * Exposes the single logout button of the cancellation request layout. The button is found through
 * viewIdMap and cast in the private constructor; no variables are bound.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;

/**
 * Binding of {@code layout/fragment_account_logout}. The cancellation request page of
 * AccountLogoutFra.
 */
public class AccountLogoutBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.btn_logout, 1);
    }

    public final Button btnLogout;

    public AccountLogoutBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: slot 0 is not read here, and slot 1 holds the button, matching its entry in
        // viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private AccountLogoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.btnLogout = (Button) bindings[1];
        bindRoot(root);
    }
}
