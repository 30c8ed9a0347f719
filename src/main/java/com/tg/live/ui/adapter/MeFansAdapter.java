/*
 * Binds MeFollowBean entries as fan rows showing an avatar, nickname, sex icon, title, level
 * badge, online-state icon and a follow toggle. The toggle's state is read from the FollowManager
 * singleton at bind time. Taps on the follow icon and the avatar go to the FansActionListener that
 * the caller sets. Tapping the online-state icon while the state is 3 opens that user's room from
 * the hosting Activity and then finishes it. On tap the follow icon flips locally, and changing
 * the follow itself is left to the listener.
 */
package com.tg.live.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.misheng.live.R;
import com.tg.live.base.LayoutBindingAdapter;
import com.tg.live.config.AppState;
import com.tg.live.databinding.BasicBinding;
import com.tg.live.databinding.ItemMeFansBinding;
import com.tg.live.entity.MeFollowBean;
import com.tg.live.util.TextFormatter;
import com.tg.live.manager.FollowManager;
import com.tg.live.util.RoomNavigator;

import java.util.List;

public class MeFansAdapter extends LayoutBindingAdapter<MeFollowBean, ItemMeFansBinding> {

    /**
     * Used to open a room and to finish the screen after leaving for it.
     */
    private Activity activity;
    private FansActionListener listener;

    public MeFansAdapter(List<MeFollowBean> list, Activity activity) {
        super(list, R.layout.item_me_fans);
        this.activity = activity;
    }

    public void setListener(FansActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(ItemMeFansBinding binding, MeFollowBean item, int position) {
        int userIdx = item.getUserIdx();
        binding.headView.setHeadImage(item.getShortLevel(), item.getHeadImg());
        binding.nickname.setText(TextFormatter.format(item.getNickname()));
        if ("1".equals(item.getSex())) {
            binding.sexIcon.setImageResource(R.drawable.icon_boy);
        } else {
            binding.sexIcon.setImageResource(R.drawable.icon_girl);
        }
        binding.myTitle.setText(TextFormatter.format(item.getMyTitle()));

        // Level and sex arrive as strings and are parsed to ints for the level view. A sex of "1"
        // is the value that also picks the boy icon above.
        int fLevelVip = Integer.parseInt(item.getLevelVip());

        int fUserSex = Integer.parseInt(item.getSex());

        binding.levelView.setLevel(fLevelVip, item.getLevel(), fUserSex);

        // States 1 to 4 pick the online, chatting, live and parting icons. Any other non-zero
        // value sets no image, so the icon keeps whatever the recycled view last showed while
        // still being made visible below.
        int onlineState = item.getOnlineState();
        if (1 == onlineState)
            binding.onlineStateIcon.setImageResource(R.drawable.online);
        else if (2 == onlineState)
            binding.onlineStateIcon.setImageResource(R.drawable.chating);
        else if (3 == onlineState)
            binding.onlineStateIcon.setImageResource(R.drawable.living);
        else if (4 == onlineState)
            binding.onlineStateIcon.setImageResource(R.drawable.parting);

        binding.onlineStateIcon.setVisibility(onlineState == 0 ? View.GONE : View.VISIBLE);

        // Follow state comes from FollowManager rather than the item, so the row shows the follow
        // state as it stands when the row is bound.
        if (FollowManager.getInstance().isFollowed(userIdx)) {
            binding.followIcon.setImageResource(R.drawable.icon_followed);
        } else {
            binding.followIcon.setImageResource(R.drawable.icon_follow);
        }
        binding.followIcon.setOnClickListener(v -> onFollowClick(item, binding, v));
        binding.headView.setOnClickListener(v -> onAvatarClick(userIdx, v));
        binding.onlineStateIcon.setOnClickListener(v -> onOnlineStateClick(onlineState, item, v));
        // data binding variables: 1 = item, 3 = position
        binding.setVariable(BasicBinding.BR_ITEM, item);
        binding.setVariable(BasicBinding.BR_POSITION, position);
        binding.executePendingBindings();
    }

    /**
     * When the user is currently followed, status 2 is sent and the icon switches to "follow".
     * Otherwise status 1 is sent and the icon switches to "followed". The icon changes right away,
     * before the listener acts. Without a listener, nothing happens.
     */
    private void onFollowClick(MeFollowBean item, ItemMeFansBinding binding, View view) {
        if (listener == null) return;
        if (FollowManager.getInstance().isFollowed(item.getUserIdx())) {
            listener.onFollowChanged(item, 2);
            binding.followIcon.setImageResource(R.drawable.icon_follow);
        } else {
            listener.onFollowChanged(item, 1);
            binding.followIcon.setImageResource(R.drawable.icon_followed);
        }
    }

    private void onAvatarClick(int userIdx, View view) {
        listener.onAvatarClick(userIdx);
    }

    /**
     * Only state 3, the one drawn with the living icon, reacts to a tap. AppState.homeRooms is
     * cleared before the room is opened, and the Activity finishes afterwards.
     */
    private void onOnlineStateClick(int onlineState, MeFollowBean item, View view) {
        if (onlineState == 3) {
            AppState.homeRooms = null;
            RoomNavigator.openRoom(activity, item.toRoom());
            activity.finish();
        }
    }

    public interface FansActionListener {

        void onFollowChanged(MeFollowBean item, int status);

        void onAvatarClick(int userIdx);
    }
}
