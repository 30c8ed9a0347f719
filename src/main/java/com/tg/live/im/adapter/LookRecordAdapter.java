/*
 * Binds watch-history rows, grouping them under date headers and wiring per-row follow and
 * enter-room actions. The row's watchtime text is split on spaces; its first part is the date, and
 * a header shows only on the first row or when that date differs from the previous row's. Follow
 * clicks are passed to an OnRecordClickListener with a state code, and the button is changed at
 * once from FollowManager's current answer. Row clicks open the live room or show a toast.
 */
package com.tg.live.im.adapter;

import android.app.Activity;
import android.view.View;

import com.misheng.live.R;
import com.tg.live.base.LayoutBindingAdapter;
import com.tg.live.databinding.BasicBinding;
import com.tg.live.databinding.LookRecordItemBinding;
import com.tg.live.entity.LookRecordBean;
import com.tg.live.manager.FollowManager;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ToastUtil;

import java.util.List;

public class LookRecordAdapter extends LayoutBindingAdapter<LookRecordBean, LookRecordItemBinding> {

    private Activity activity;
    private LookRecordAdapter.OnRecordClickListener listener;

    public LookRecordAdapter(List<LookRecordBean> data, Activity activity) {
        super(data, R.layout.look_record_item);
        this.activity = activity;
    }

    public void setListener(LookRecordAdapter.OnRecordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(LookRecordItemBinding binding, LookRecordBean bean, int position) {
        // Expects watchtime to contain a space; with none, index 1 throws
        // ArrayIndexOutOfBoundsException.
        String timeFront = getWatchTimeParts(position)[0];
        String timeAfter = getWatchTimeParts(position)[1];
        if (position == 0) {
            binding.dateText.setVisibility(View.VISIBLE);
            binding.dateText.setText(timeFront);
        } else {
            //判断是否为当天的时间
            if (getWatchTimeParts(position)[0].equals(getWatchTimeParts(position - 1)[0])) {
                binding.dateText.setVisibility(View.GONE);
            } else {
                binding.dateText.setVisibility(View.VISIBLE);
                binding.dateText.setText(timeFront);
            }
        }


        // A room id of 0 hides the animated live indicator; any other value shows it.
        if (bean.getRoomid() == 0) {
            binding.liveIndicator.setVisibility(View.GONE);
        } else {
            binding.liveIndicator.setwebpAnim(R.drawable.record_live);
            binding.liveIndicator.setVisibility(View.VISIBLE);
        }

        int userIdx = bean.getUseridx();
        binding.nameText.setText(bean.getMyname());
        // Comparing the text form with "1" matches only a sex value of exactly 1; every other
        // value shows the girl icon.
        if ("1".equals(String.valueOf(bean.getMysex()))){
            binding.sexIcon.setImageResource(R.drawable.icon_boy);
        }else{
            binding.sexIcon.setImageResource(R.drawable.icon_girl);
        }
        binding.titleText.setText(bean.getMytitle());
        int level = bean.getLevel();
        int gender = bean.getMysex();
        binding.levelView.setLevel(level, bean.getGrade(), gender);
        // The follow button hides when FollowManager reports the anchor as followed, so rebinding
        // a recycled row restores the right state.
        if (FollowManager.getInstance().isFollowed(bean.getAnchoridx())) {
            binding.followButton.setVisibility(View.GONE);
        } else {
            binding.followButton.setVisibility(View.VISIBLE);
            binding.followButton.setImageResource(R.drawable.icon_follow);
        }
        binding.followButton.setOnClickListener(v -> toggleFollow(bean,binding,v));
        binding.itemLayout.setOnClickListener(v -> enterRoom(bean, v));
        // data binding variable ids
        binding.setVariable(BasicBinding.BR_ITEM, bean);
        binding.setVariable(BasicBinding.BR_POSITION, position);
        binding.setVariable(BasicBinding.BR_ITEM_LISTENER, itemListener);
        binding.executePendingBindings();
    }

    /**
     * With no listener set the click does nothing. Code 2 is sent when the anchor is currently
     * followed and 1 otherwise; the button changes now, and FollowManager's answer is used again
     * at the next bind.
     */
    private void toggleFollow(LookRecordBean item , LookRecordItemBinding binding ,View view) {

        if (listener == null)
            return;
        if (FollowManager.getInstance().isFollowed(item.getAnchoridx())) {
            listener.onFollowStateChanged(item, 2);
            binding.followButton.setVisibility(View.VISIBLE);
            binding.followButton.setImageResource(R.drawable.icon_follow);
        } else {
            listener.onFollowStateChanged(item, 1);
            binding.followButton.setVisibility(View.GONE);
        }
    }

    private void enterRoom(LookRecordBean item, View v) {

        // Only a positive room id opens the room built by toRoom; otherwise a Chinese toast says
        // the anchor is not live yet.
        if (item.getRoomid() > 0) {
            RoomNavigator.openRoom(activity, item.toRoom());
        } else {
            ToastUtil.showToastText("主播还未开播，请稍后再来");
        }
    }

    public interface OnRecordClickListener {

        void onFollowStateChanged(LookRecordBean bean, int state);
    }

    private String[] getWatchTimeParts(int position) {
        return dataList.get(position).getWatchtime().split(" ");
    }
}
