package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/view_voice_input}. In the mapper; it has no view fields or variables.
 */
public class ViewVoiceInputBinding extends BasicBinding {

    public ViewVoiceInputBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
