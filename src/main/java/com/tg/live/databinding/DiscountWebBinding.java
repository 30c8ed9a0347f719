/*
 * Binds a layout with a LinearLayout root and one WebView with id web_discount, exposing that
 * WebView through WebViewBaseBinding. mapBindings fills a two-slot array, slot 0 the root and slot
 * 1 the WebView, which the private constructor casts; a slot holding another view type would fail
 * there with a ClassCastException. Nothing is bound from variables, so a rebind only clears the
 * dirty flags.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misheng.live.R;
import com.tencent.smtt.sdk.WebView;

public class DiscountWebBinding extends WebViewBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.web_discount, 1);
    }
    // views
    private final LinearLayout discountLayout;

    public DiscountWebBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }
    private DiscountWebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (WebView) bindings[1]
            );
        this.discountLayout = (android.widget.LinearLayout) bindings[0];
        this.discountLayout.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting flags with 0x1 and requests the first
        // rebind, so hasPendingBindings reports true until executeBindings clears them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
