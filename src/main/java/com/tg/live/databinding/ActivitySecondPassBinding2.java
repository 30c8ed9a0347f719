package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;

/**
 * Binding of {@code layout/activity_second_pass}. The second-password form of NextPassActivity.
 * The four inputs are plain LinearLayouts until the custom input view (getEditTxt, startCountdown)
 * exists.
 */
public class ActivitySecondPassBinding2 extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.phone_edit, 1);
        viewIdMap.put(R.id.code_edit, 2);
        viewIdMap.put(R.id.password_edit, 3);
        viewIdMap.put(R.id.confirm_password_edit, 4);
        viewIdMap.put(R.id.submit_button, 5);
    }

    public final LinearLayout phoneEdit;
    public final LinearLayout codeEdit;
    public final LinearLayout passwordEdit;
    public final LinearLayout confirmPasswordEdit;
    public final Button submitButton;

    public ActivitySecondPassBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private ActivitySecondPassBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.phoneEdit = (LinearLayout) bindings[1];
        this.codeEdit = (LinearLayout) bindings[2];
        this.passwordEdit = (LinearLayout) bindings[3];
        this.confirmPasswordEdit = (LinearLayout) bindings[4];
        this.submitButton = (Button) bindings[5];
        bindRoot(root);
    }
}
