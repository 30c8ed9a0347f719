/*
 * Binds MePageInfoBean rows for a menu-style list. A row whose message head is non-empty shows
 * that image with the message title. Otherwise the row shows a local icon resource and the plain
 * title. A red dot appears whenever the unread count is above zero.
 */
package com.tg.live.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.misheng.live.R;
import com.tg.live.base.LayoutBindingAdapter;
import com.tg.live.databinding.ItemMeNormalBinding;
import com.tg.live.entity.MePageInfoBean;

import java.util.List;

public class MePageAdapter extends LayoutBindingAdapter<MePageInfoBean, ItemMeNormalBinding> {


    public MePageAdapter(List<MePageInfoBean> list) {
        super(list, R.layout.item_me_normal_layout);
    }

    @Override
    protected void bindItem(ItemMeNormalBinding binding, MePageInfoBean item, int position) {
        if (!TextUtils.isEmpty(item.getMsgHead())) {
            binding.icon.setImage(item.getMsgHead());
            binding.title.setText(item.getMsgTitle());
        } else {
            binding.icon.setImageResource(item.getIconRes());
            binding.title.setText(item.getTitle());
        }
        binding.redHot.setVisibility(item.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
    }

}
