package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of {@code layout/emoji_panel_df}. In the mapper; it has no view fields or variables.
 */
public class EmojiPanelDfBinding extends BasicBinding {

    public EmojiPanelDfBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bindRoot(root);
    }
}
