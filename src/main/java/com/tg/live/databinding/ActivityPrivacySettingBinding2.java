package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/activity_privacy_setting}. In the mapper; it has no view fields or
 * variables.
 */
public class ActivityPrivacySettingBinding2 extends BasicBinding {

    public ActivityPrivacySettingBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
