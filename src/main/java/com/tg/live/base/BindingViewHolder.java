/*
 * RecyclerView holder that keeps a data-binding object and uses its root view as the item view, so
 * adapters reach row views through getBinding.
 */
package com.tg.live.base;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

    private T binding;


    public BindingViewHolder(T itemView) {
        super(itemView.getRoot());
        binding = itemView;
    }

    public T getBinding() {
        return binding;
    }

}
