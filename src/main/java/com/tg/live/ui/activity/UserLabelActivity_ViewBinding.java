package com.tg.live.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misheng.live.R;

public class UserLabelActivity_ViewBinding implements Unbinder {

    private UserLabelActivity target;
    private View sureButton;

    public UserLabelActivity_ViewBinding(UserLabelActivity target, View source) {
        this.target = target;

        target.etLabel = Utils.findRequiredViewAsType(source, R.id.et_label, "field 'etLabel'", EditText.class);
        target.tvTextnum = Utils.findRequiredViewAsType(source, R.id.tv_textnum, "field 'tvTextnum'", TextView.class);

        // Clicks pass through DebouncingOnClickListener, so a quick burst of taps calls
        // onViewClicked once.
        sureButton = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
        sureButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UserLabelActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.etLabel = null;
        target.tvTextnum = null;
        // Removing the listener drops the button's reference to the activity through the anonymous
        // class.
        sureButton.setOnClickListener(null);
        sureButton = null;
    }

}
