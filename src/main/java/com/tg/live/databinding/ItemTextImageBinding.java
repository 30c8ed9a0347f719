/*
 * Exposes the text and image views of one saved-account row in AddUserAdapter. mapBindings places
 * them in slots 1 and 2 by viewIdMap. The private constructor casts both and calls bindRoot. No
 * variables are declared.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;

/**
 * Binding of {@code layout/item_text_image}. One saved account of AddUserAdapter.
 */
public class ItemTextImageBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.text_view, 1);
        viewIdMap.put(R.id.image_view, 2);
    }

    public final TextView textView;
    public final ImageView imageView;

    public ItemTextImageBinding(DataBindingComponent bindingComponent, View root) {
        // Length 3 holds slot 0 plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private ItemTextImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.textView = (TextView) bindings[1];
        this.imageView = (ImageView) bindings[2];
        bindRoot(root);
    }
}
