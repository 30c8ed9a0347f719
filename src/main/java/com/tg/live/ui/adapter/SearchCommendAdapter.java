/*
 * Shows recommended rooms from a PageListBean. Each row has the host's head, audience count,
 * nickname, level and sex icons, and location, and a tap opens the user-card room through
 * RoomNavigator. Count and binding call pageList.getList() every time, so the adapter follows
 * whatever list the page bean holds at that moment. Before navigating, a tap stores the whole page
 * list in AppState.homeRooms.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.entity.PageListBean;
import com.tg.live.entity.RoomHomeInfoBean;
import com.tg.live.util.TextFormatter;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.LevelIconUtils;
import com.tg.live.util.RoomNavigator;

public class SearchCommendAdapter extends RecyclerView.Adapter {


    private Context context;

    private PageListBean<RoomHomeInfoBean> pageList;

    public SearchCommendAdapter(PageListBean<RoomHomeInfoBean> pageList) {
        this.pageList = pageList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stores the parent's context, which the click lambda later uses for navigation.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_commend, viewGroup, false);
        return new CommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Each list element is cast to RoomHomeInfoBean before use.
        RoomHomeInfoBean homeBean = (RoomHomeInfoBean) pageList.getList().get(i);
        CommendViewHolder holder = (CommendViewHolder) viewHolder;
        holder.headView.setImage(homeBean.getHeadImg());
        holder.audienceView.setText(homeBean.getOnlineNum());
        holder.nicknameView.setText(TextFormatter.format(homeBean.getNickname()));
        holder.levelIcon.setImageResource(LevelIconUtils.getLevelIcon(Integer.valueOf(homeBean.getLevel()), homeBean.getSex()));
        holder.sexIcon.setImageResource(LevelIconUtils.getSexIcon(homeBean.getSex()));
        // A null or empty address shows the mars string resource instead.
        if (homeBean.getAddress()==null || "".equals(homeBean.getAddress())) {
            holder.locationView.setText(R.string.mars);
        } else {
            holder.locationView.setText(homeBean.getAddress());
        }
        holder.itemView.setOnClickListener(v -> {
            // The full page list is stored before opening, whereas SearchRoomAdapter sets the same
            // field to null.
            AppState.homeRooms = pageList.getList();
            String roomName = homeBean.getRoomName();
            // The host's userIdx is passed as both of the first two arguments, along with the room
            // name.
            RoomNavigator.openUserCardRoom(context, homeBean.getUserIdx(), homeBean.getUserIdx(), roomName);
        });
    }

    @Override
    public int getItemCount() {
        return pageList.getList().size();
    }

    private class CommendViewHolder extends RecyclerView.ViewHolder {
        PhotoView headView;
        TextView locationView;
        TextView audienceView;
        TextView nicknameView;
        ImageView sexIcon;
        ImageView levelIcon;

        public CommendViewHolder(View itemView) {
            super(itemView);
            headView = (PhotoView) itemView.findViewById(R.id.head);
            locationView = (TextView) itemView.findViewById(R.id.location);
            audienceView = (TextView) itemView.findViewById(R.id.audience);
            nicknameView = (TextView) itemView.findViewById(R.id.nickname);
            sexIcon = (ImageView) itemView.findViewById(R.id.sex_image);
            levelIcon = (ImageView) itemView.findViewById(R.id.level_image);
        }
    }
}
