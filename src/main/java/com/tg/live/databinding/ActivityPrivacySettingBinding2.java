package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/activity_privacy_setting}. In the mapper; no first-commit code reads
 * its views or sets a variable.
 */
public class ActivityPrivacySettingBinding2 extends BasicBinding {

    public ActivityPrivacySettingBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
