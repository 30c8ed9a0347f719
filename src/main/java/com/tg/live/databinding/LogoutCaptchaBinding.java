/*
 * Binds the logout captcha layout: mapBindings fills a six-slot array, slot 0 the ConstraintLayout
 * root and slots 1 to 5 from the id map, and the private constructor casts those views into
 * CaptchaBaseBinding's fields. The layout has no bound variables, so the only state is the dirty
 * flag, which invalidateAll sets to 0x1 and executeBindings clears.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misheng.live.R;

public class LogoutCaptchaBinding extends CaptchaBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes2 = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // These slot numbers are the array indices read in the private constructor; moving an id
        // means updating both places, and the highest slot, 5, is why the array size is 6.
        viewIdMap.put(R.id.layout_send_code, 1);
        viewIdMap.put(R.id.captcha, 2);
        viewIdMap.put(R.id.resend, 3);
        viewIdMap.put(R.id.tv_logout_hint, 4);
        viewIdMap.put(R.id.btn_next, 5);
    }
    // views
    private final ConstraintLayout rootLayout;

    public LogoutCaptchaBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes2, viewIdMap));
    }
    private LogoutCaptchaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow CaptchaBaseBinding's parameter order, not slot order, so slot 5, the
        // btn_next view, goes first.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
