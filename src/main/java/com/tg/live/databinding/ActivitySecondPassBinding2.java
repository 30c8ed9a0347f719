/*
 * Holds the second-password form's four input rows and submit button as final fields, looked up by
 * id once when the binding is built; it declares no variables.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;
import com.tg.live.ui.view.SimpleInputView;

/**
 * Binding of {@code layout/activity_second_pass}. The second-password form of NextPassActivity:
 * four SimpleInputView rows and the submit button.
 */
public class ActivitySecondPassBinding2 extends BasicBinding {

    /**
     * Slot numbers per view id; the order here sets which array index each field reads in the
     * private constructor, so adding a view means a new id here, one more slot in the mapBindings
     * count, and a matching cast.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.phone_edit, 1);
        viewIdMap.put(R.id.code_edit, 2);
        viewIdMap.put(R.id.password_edit, 3);
        viewIdMap.put(R.id.confirm_password_edit, 4);
        viewIdMap.put(R.id.submit_button, 5);
    }

    public final SimpleInputView phoneEdit;
    public final SimpleInputView codeEdit;
    public final SimpleInputView passwordEdit;
    public final SimpleInputView confirmPasswordEdit;
    public final Button submitButton;

    public ActivitySecondPassBinding2(DataBindingComponent bindingComponent, View root) {
        // 6 slots: slot 0 for the root plus slots 1 to 5 for the five views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private ActivitySecondPassBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.phoneEdit = (SimpleInputView) bindings[1];
        this.codeEdit = (SimpleInputView) bindings[2];
        this.passwordEdit = (SimpleInputView) bindings[3];
        this.confirmPasswordEdit = (SimpleInputView) bindings[4];
        this.submitButton = (Button) bindings[5];
        bindRoot(root);
    }
}
