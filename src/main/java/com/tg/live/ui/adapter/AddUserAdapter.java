/*
 * Shows each AddUserInfoBean as a row of text plus an image and reports taps by list position to
 * one ValueChangeListener. Tapping the image reports a decrease, and tapping anywhere else on the
 * row reports an increase.
 */
package com.tg.live.ui.adapter;

import android.view.View;

import com.misheng.live.R;
import com.tg.live.base.LayoutBindingAdapter;
import com.tg.live.databinding.ItemTextImageBinding;
import com.tg.live.entity.AddUserInfoBean;
import com.tg.live.listener.ValueChangeListener;

import java.util.List;

public class AddUserAdapter extends LayoutBindingAdapter<AddUserInfoBean, ItemTextImageBinding> {

    /**
     * Optional. While it is null, taps on rows and images are ignored.
     */
    private ValueChangeListener listener;

    public AddUserAdapter(List<AddUserInfoBean> list) {
        super(list, R.layout.item_text_image);
    }

    @Override
    protected void bindItem(ItemTextImageBinding binding, AddUserInfoBean item, int position) {
        binding.textView.setText(item.getUser());
        // Both lambdas capture the position passed at bind time, so the reported index is the one
        // this row was last bound with.
        binding.imageView.setOnClickListener(v -> onRemoveClick(position, v));
        binding.getRoot().setOnClickListener(v -> onItemClick(position, v));
    }

    private void onRemoveClick(int position, View view) {
        if (listener != null)
            listener.onDecrease(position);
    }

    private void onItemClick(int position, View view) {
        if (listener != null)
            listener.onIncrease(position);
    }

    public void setListener(ValueChangeListener listener) {
        this.listener = listener;
    }
}
