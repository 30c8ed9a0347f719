/*
 * Binds a mixed home list of rooms and section title strings for a RecyclerView. getItemViewType
 * picks a layout for each item: rooms with online state 4 get type 1 and all other rooms type 0.
 * The follow title and follow-living strings get type 3, the no-follow string type 4, and anything
 * else -1. bindItem then dispatches by online state or by binding class, so a room's binding class
 * must match the layout its state selected. The more link on the follow title forwards clicks to
 * moreClickListener, which the owner assigns.
 */
package com.tg.live.ui.module.home.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.misheng.live.R;
import com.tg.live.base.MultiTypeBindingAdapter;
import com.tg.live.config.AppState;
import com.tg.live.databinding.FollowTitleBinding;
import com.tg.live.databinding.HotLiveItemBinding;
import com.tg.live.databinding.LivingItemBinding;
import com.tg.live.databinding.OnlineItemBinding;
import com.tg.live.entity.RoomHomeInfoBean;
import com.tg.live.util.TextFormatter;

import java.util.List;

public class HomeItemAdapter extends MultiTypeBindingAdapter<Object> {
    private Context context;
    /**
     * Click handler for the more link, which is shown only beside the follow title; the owner
     * assigns it directly to the field.
     */
    public View.OnClickListener moreClickListener;

    public HomeItemAdapter(Context context, List<Object> data) {
        super(data);
        this.context = context;
        registerLayout(0, R.layout.item_home_grid_main);
        registerLayout(1, R.layout.item_follow_voice);
        registerLayout(3, R.layout.hot_text_item);
        registerLayout(4, R.layout.no_follow_item);
    }

    @Override
    public void bindItem(ViewDataBinding binding, Object object, int position) {
        if (object instanceof RoomHomeInfoBean) {
            RoomHomeInfoBean bean = (RoomHomeInfoBean) object;
            int onlineState = bean.getOnlineState();
            // State 4 maps to view type 1 and state 3 to type 0 in getItemViewType, and the
            // binding is cast to match. Other states also get type 0 but are bound only when that
            // binding is a HotLiveItemBinding.
            if (onlineState == 4) {
                bindOnlineItem((OnlineItemBinding) binding, bean);
            } else if (onlineState == 3) {
                bindLivingItem((LivingItemBinding) binding, bean);
            } else if (binding instanceof HotLiveItemBinding) {
                bindRoomItem((HotLiveItemBinding) binding, bean);
            }

        } else if (binding instanceof FollowTitleBinding) {
            FollowTitleBinding titleBinding = (FollowTitleBinding) binding;
            // Strings are the only non-room items in this list, so for a FollowTitleBinding the
            // item is a title string.
            String body = (String) object;
            bindFollowTitle(titleBinding, body, position);
        }
        // Applies the new values right away, so a recycled row does not show its old data for a
        // frame.
        binding.executePendingBindings();
    }

    private void bindFollowTitle(FollowTitleBinding binding, String title, int position) {
        // Only the follow title shows the more link; the follow-living title hides it, which also
        // resets recycled rows.
        if (title.equals(context.getString(R.string.follow_title))) {
            binding.tvMore.setVisibility(View.VISIBLE);
            binding.tvMore.setOnClickListener(moreClickListener);
        } else {
            binding.tvMore.setVisibility(View.GONE);
        }
        binding.tvTitle.setText(title);
    }


    private void bindRoomItem(HotLiveItemBinding binding, RoomHomeInfoBean item) {
        binding.setBean(item);
        binding.tvNickname.setText(TextFormatter.format(item.getNickname()));
        binding.tvRoomName.setText(TextFormatter.format(item.getRoomName()));
        binding.levelView.setAnchorLevel(item.getAnchorLevel());
        // The address row is hidden when the address is empty or equals the default location text,
        // and getAddress() must not be null.
        binding.addressView.setVisibility(item.getAddress().equals("")
                || item.getAddress().equals(context.getString(R.string.default_location)) ?
                View.GONE : View.VISIBLE
        );
    }

    private void bindLivingItem(LivingItemBinding binding, RoomHomeInfoBean item) {
        binding.ivHead.setImage(item.getHeadImg());
        // The online count is formatted through the home_online_num string resource.
        binding.tvOnlineNum.setText(AppState.application.getString(R.string.home_online_num, item.getOnlineNum()));
        binding.tvNickname.setText(TextFormatter.format(item.getNickname()));
        binding.tvAddress.setText(item.getAddress());
        binding.tvRoomName.setText(TextFormatter.format(item.getRoomName()));
        binding.tvAddress.setVisibility(item.getAddress().equals("")
                || item.getAddress().equals(context.getString(R.string.default_location)) ?
                View.GONE : View.VISIBLE
        );
        binding.levelView.setAnchorLevel(item.getAnchorLevel());
    }

    private void bindOnlineItem(OnlineItemBinding binding, RoomHomeInfoBean item) {
        binding.tvOnlineNum.setText(item.getOnlineNum());
        binding.tvNickname.setText(TextFormatter.format(item.getNickname()));
        binding.tvRoomName.setText(TextFormatter.format(item.getRoomName()));
        binding.levelView.setAnchorLevel(item.getAnchorLevel());
        // An empty avatar URL falls back to the voice_load_fail drawable instead of loading an
        // image.
        if (TextUtils.isEmpty(item.getHeadImg())) {
            binding.ivHead.setImageResource(R.drawable.voice_load_fail);
        } else {
            binding.ivHead.setImage(item.getHeadImg());
        }
        binding.tvAddress.setText(item.getAddress());
        binding.tvAddress.setVisibility(item.getAddress().equals("")
                || item.getAddress().equals(context.getString(R.string.default_location)) ?
                View.GONE : View.VISIBLE
        );
    }


    @Override
    public int getItemViewType(int position) {
        Object object = dataList.get(position);
        if (object instanceof RoomHomeInfoBean) {
            int onlineState = ((RoomHomeInfoBean) object).getOnlineState();
            // Online state 4 uses the voice room layout
            if (onlineState == 3) {
                return 0;
            } else if (onlineState == 4) {
                return 1;
            }
            return 0;
        } else if (object instanceof String) {
            if (context.getString(R.string.follow_title).equals(object) ||
                    context.getString(R.string.follow_living).equals(object)) {
                return 3;
            } else if (context.getString(R.string.no_follow).equals(object)) {
                return 4;
            }
        }
        // Strings that match no title, and any other objects, return -1.
        return -1;
    }
}
