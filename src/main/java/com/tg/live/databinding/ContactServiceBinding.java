/*
 * Keeps the X5 WebView of the customer-service page as a final field found by id once; the binding
 * declares no variables.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Binding of {@code layout/view_contact_service}. The customer-service page of ContactServiceDFra
 * (an X5 web view).
 */
public class ContactServiceBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.web_view, 1);
    }

    public final WebView webView;

    public ContactServiceBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private ContactServiceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The view carrying web_view must be a com.tencent.smtt.sdk.WebView, or this cast throws
        // ClassCastException.
        this.webView = (WebView) bindings[1];
        bindRoot(root);
    }
}
