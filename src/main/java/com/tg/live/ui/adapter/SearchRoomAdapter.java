/*
 * Shows room search results with cover, title, member count and room id, and opens a tapped room
 * through RoomNavigator. Items are held as plain Objects, and bindItem binds only RoomLiveInfo
 * entries. A tap clears AppState.homeRooms before navigating.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.entity.RoomLiveInfo;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.DimenUtil;
import com.tg.live.util.RoomNavigator;

import java.util.List;

public class SearchRoomAdapter extends RecyclerView.Adapter {

    private List<Object> items;
    private Context context;

    public SearchRoomAdapter(List<Object> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stores the parent's context for string resources while binding and for opening a room.
        context = viewGroup.getContext();
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_search_room, viewGroup, false);
        return new RoomViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((RoomViewHolder) viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void bindItem(RoomViewHolder holder, int i) {

        Object o = items.get(i);

        // An item of any other type leaves the recycled row's views and click listener as they
        // were last bound.
        if (o instanceof RoomLiveInfo)
            bindRoom(holder, (RoomLiveInfo) o);

    }

    private void bindRoom(RoomViewHolder holder, RoomLiveInfo o) {
        // The cover is requested at 100dp square, converted to pixels.
        holder.coverView.loadImage(o.getIcon(), DimenUtil.dpToPx(100.0F), DimenUtil.dpToPx(100.0F));
        holder.onlineView.setText(context.getString(R.string.room_online,o.getMemberCount()));
        holder.titleView.setText(o.getTitle());
        holder.itemView.setOnClickListener(view -> onRoomClick(o, view));
        holder.roomIdView.setText(String.valueOf(o.getRoomId()));
    }

    private void onRoomClick(RoomLiveInfo o, View view) {
        // Cleared before opening, whereas SearchCommendAdapter stores its page list in this field
        // before navigating.
        AppState.homeRooms = null;
        RoomNavigator.openRoom(context, o);
    }

    private class RoomViewHolder extends RecyclerView.ViewHolder {

        PhotoView coverView;
        TextView titleView;
        TextView onlineView;
        TextView roomIdView;

        RoomViewHolder(View itemView) {
            super(itemView);
            coverView = (PhotoView) itemView.findViewById(R.id.room_img);
            titleView = (TextView) itemView.findViewById(R.id.room_name);
            onlineView = (TextView) itemView.findViewById(R.id.online_num);
            roomIdView = (TextView) itemView.findViewById(R.id.room_id);

        }
    }
}
