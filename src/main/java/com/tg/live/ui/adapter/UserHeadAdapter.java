/*
 * Shows a room's users as a row of head icons in a RecyclerView, drawing entries whose isMorn flag
 * is set with a "more" icon layout instead. getItemViewType picks the layout per entry, and
 * onCreateViewHolder inflates it and fills the holder's views. onBindViewHolder then loads the
 * head frame, level badge and special icon. Taps go to the listener given in
 * setOnItemClickListener, which is only wired onto rows bound while it is set.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;
import com.tg.live.entity.RoomUserBean;
import com.tg.live.ui.view.HeadFrameView;
import com.tg.live.util.LevelIconUtils;

import java.util.List;

public class UserHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RoomUserBean> users;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private Context context;

    public void setOnItemClickListener(UserHeadAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public UserHeadAdapter(Context context, List<RoomUserBean> users) {
        inflater = LayoutInflater.from(context);
        this.users = users;
        this.context = context;
    }

    /**
     * An empty list gives 0, the same as size().
     */
    @Override
    public int getItemCount() {
        if (users.size()==0){
            return 0;
        }
        return users.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the more icon and type 2 a user; any other type makes onCreateViewHolder
        // return null.
        if (users.get(position).isMorn()){
            return 1; //显示更多图标
        }else{
            return 2; //普通用户
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case 1:
                itemView = inflater.inflate(R.layout.room_user_more, parent, false);
                return new MoreViewHolder(itemView);
            case 2:
                itemView = inflater.inflate(R.layout.room_user_head, parent, false);
                UserViewHolder userViewHolder = new UserViewHolder(itemView);
                // The user holder's views are looked up here, not in its constructor.
                userViewHolder.specialIcon = itemView.findViewById(R.id.iv_special);
                //显示背景框
                userViewHolder.headView = itemView.findViewById(R.id.iv_user_head);
                //显示等级标识
                userViewHolder.levelIcon = itemView.findViewById(R.id.iv_level);

                return userViewHolder;
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skips positions past the current list, e.g. when the list shrank before a rebind.
        if (position >= users.size()) {
            return;
        }
        RoomUserBean user = users.get(position);
        // Dispatches on the holder's own type rather than recomputing it from the entry.
        switch (holder.getItemViewType()) {
            case 1:  //更多用户图标
                MoreViewHolder moreView = (MoreViewHolder) holder;
                moreView.moreIcon.setImageResource(R.drawable.icon_user_more);
                break;
            case 2:  //普通用户
                UserViewHolder userView = (UserViewHolder) holder;
                // Stored so a tap reports the user this holder was last bound to.
                userView.user = users.get(position);

                //处理不同用户类型显示不同等级图标
                if (user.isMorn()) { //更多用户
                    userView.headView.setBackgroundResource(R.drawable.add_1000);
                }else{  //普通用户
                    //显示用户头像和特效
                    userView.headView.setHeadData(user.getnShortLevel(), user.getPhoto());
                    //显示用户等级图标
                    int level = user.getLevel();
                    // Levels below 15 hide the badge; the icon is still set for every level, from
                    // level and sex.
                    userView.levelIcon.setVisibility(level < 15 ? View.GONE : View.VISIBLE);
                    userView.levelIcon.setImageResource(LevelIconUtils.getLevelIcon(level, user.getSex()));
                    //显示用户座驾图标
                    boolean visible = user.getGoodId() > 0 && user.getnShortLevel() != 34 &&
                            user.getnShortLevel() != 35 && user.getnShortLevel() != 39;
                    userView.specialIcon.setVisibility(visible ? View.VISIBLE : View.GONE);

                    // Rows bound while no listener is set get no click handler until they are
                    // bound again.
                    if (listener != null) {
                        holder.itemView.setOnClickListener(view -> this.handleItemClick(userView, view));
                    }
                }
        }
    }

    /**
     * Reports the holder's root view and the user stored at its last bind.
     */
    private void handleItemClick(UserViewHolder userView, View view) {
        listener.onItemClick(userView.itemView, userView.user);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RoomUserBean bean);
    }

    /**
     * Views are filled by onCreateViewHolder, and user is set on each bind.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        private ImageView levelIcon;
        private ImageView specialIcon;
        //显示背景框
        private HeadFrameView headView;
        private RoomUserBean user;

        public UserViewHolder(View itemView) {
            super(itemView);
        }

    }

    public static class MoreViewHolder extends RecyclerView.ViewHolder {
        private ImageView moreIcon;

        public MoreViewHolder(View view) {
            super(view);
            moreIcon = view.findViewById(R.id.iv_more);
        }
    }


}
