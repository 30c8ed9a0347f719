/*
 * Binds MeFollowBean entries as rows of followed users. The follow state is taken from each item's
 * status field. Each row shows a nickname, avatar, online-state icon, sex icon, title, level badge
 * and follow icon. A tap on the follow icon shows a toast and hands the current status, the item
 * and its position to the FollowActionListener. The adapter does not change the icon or the status
 * itself, so the row changes only when it is bound again. Tapping the online-state icon while the
 * state is 3 opens that room and finishes the Activity.
 */
package com.tg.live.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.misheng.live.R;
import com.tg.live.base.LayoutBindingAdapter;
import com.tg.live.config.AppState;
import com.tg.live.databinding.BasicBinding;
import com.tg.live.databinding.ItemMeFollowBinding;
import com.tg.live.entity.MeFollowBean;
import com.tg.live.util.TextFormatter;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ToastUtil;

import java.util.List;

public class MeFollowAdapter extends LayoutBindingAdapter<MeFollowBean, ItemMeFollowBinding> {

    private Activity activity;
    private FollowActionListener listener;

    public MeFollowAdapter(List<MeFollowBean> list, Activity activity) {
        super(list, R.layout.item_me_follow);
        this.activity = activity;
    }

    public void setListener(FollowActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(ItemMeFollowBinding binding,MeFollowBean item, int position) {
        int userIdx = item.getUserIdx();
        binding.nickname.setText(TextFormatter.format(item.getNickname()));
        binding.headView.setHeadImage(item.getShortLevel(), item.getHeadImg());
        int onlineState = item.getOnlineState();
        // State 1 and unknown values clear the image; any non-zero state makes the icon visible.
        switch (onlineState) {
            case 2:
                binding.onlineStateIcon.setImageResource(R.drawable.chating);
                break;
            case 3:
                binding.onlineStateIcon.setImageResource(R.drawable.living);
                break;
            case 4:
                binding.onlineStateIcon.setImageResource(R.drawable.parting);
                break;
            default:
                binding.onlineStateIcon.setImageDrawable(null);
                break;
        }
        binding.onlineStateIcon.setVisibility(onlineState == 0 ? View.GONE : View.VISIBLE);

        if ("1".equals(item.getSex())) {
            binding.sexIcon.setImageResource(R.drawable.icon_boy);
        } else {
            binding.sexIcon.setImageResource(R.drawable.icon_girl);
        }

        // A null or empty title is set to "" explicitly, so a recycled row never keeps the
        // previous user's title.
        if (!TextUtils.isEmpty(item.getMyTitle())) {
            binding.myTitle.setText(TextFormatter.format(item.getMyTitle()));
        } else {
            binding.myTitle.setText("");
        }
        // Status 1 shows the followed icon, and any other value shows the follow icon.
        if (item.getStatus() == 1) {
            binding.followIcon.setImageResource(R.drawable.icon_followed);
        } else {
            binding.followIcon.setImageResource(R.drawable.icon_follow);
        }
        // Both values are strings parsed to ints for the level badge. The sex value is the same
        // one tested against "1" for the sex icon.
        int fLevelVip = Integer.parseInt(item.getLevelVip());
        int fUserSex = Integer.parseInt(item.getSex());
        binding.levelView.setLevel(fLevelVip, item.getLevel(), fUserSex);

        // The item and position are captured at bind time and passed unchanged to the listener on
        // tap.
        binding.followIcon.setOnClickListener(v -> onFollowClick(item, position, v));
        binding.headView.setOnClickListener(v -> onAvatarClick(userIdx, v));
        binding.onlineStateIcon.setOnClickListener(v -> onOnlineStateClick(onlineState, item, v));
        // data binding variables: 1 = item, 3 = position
        binding.setVariable(BasicBinding.BR_ITEM, item);
        binding.setVariable(BasicBinding.BR_POSITION, position);
        binding.executePendingBindings();
    }

    /**
     * The toast is chosen from the status before the tap: status 1 shows the cancel-follow text,
     * and anything else shows the followed text. That same old status is what the listener
     * receives, because the adapter leaves the item unchanged. Without a listener, there is
     * neither a toast nor a callback.
     */
    private void onFollowClick(MeFollowBean item, int position, View view) {
        if (listener != null) {
            if (item.getStatus() == 1) {
                ToastUtil.showResToast(R.string.cancel_follow);
            } else {
                ToastUtil.showResToast(R.string.followed);
            }
            listener.onFollowChanged(item.getStatus(), item, position);
        }
    }

    private void onAvatarClick(int userIdx, View view) {
        listener.onAvatarClick(userIdx);
    }

    /**
     * Only state 3 reacts. It clears AppState.homeRooms, opens the item's room, then finishes the
     * Activity.
     */
    private void onOnlineStateClick(int onlineState, MeFollowBean item, View view) {
        if (onlineState == 3) {
            AppState.homeRooms = null;
            RoomNavigator.openRoom(activity, item.toRoom());
            activity.finish();
        }
    }

    public interface FollowActionListener {

        void onFollowChanged(int status, MeFollowBean item, int position);

        void onAvatarClick(int userIdx);

    }
}
