/*
 * Shows room users in a RecyclerView, each row with a head image and nickname, and passes a tap on
 * an online user other than the current one to an OnItemClickListener. getItemViewType gives type
 * 1 for every position, so onCreateViewHolder inflates item_drawer into a UserViewHolder and
 * onBindViewHolder takes its case 1 path. currentIdx is shared state. onBindViewHolder and
 * onUserClick both compare each user's idx with it, and setCurrentIdx and setStatus store a new
 * value and rebind every row through notifyDataSetChanged. onUserClick passes valid taps straight
 * to the listener stored by setOnItemClickListener.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;
import com.tg.live.entity.MobileRoomBean;
import com.tg.live.entity.RoomUserBean;
import com.tg.live.util.TextFormatter;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.MarqueeText;
import com.tg.live.util.DimenUtil;
import com.tg.live.util.ToastUtil;

import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener listener = null;
    private List<RoomUserBean> users;
    private LayoutInflater inflater;
    private Context context;
    /**
     * The idx of the user treated as current; an online user with this idx gets the highlight
     * colors, and taps on that user are ignored.
     */
    private int currentIdx;
    private int status;
    private MobileRoomBean roomBean;

    public DrawerAdapter(Context context, List<RoomUserBean> list, int currentIdx, int status, MobileRoomBean roomBean) {
        this.inflater = LayoutInflater.from(context);
        this.users = list;
        this.context = context;
        this.currentIdx = currentIdx;
        this.status = status;
        this.roomBean = roomBean;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The highlight moves on the rebind. For example, changing from 5 to 8 resets the border on
     * user 5's row and sets it on user 8's row, if user 8 is online.
     */
    public void setCurrentIdx(int currentIdx) {
        this.currentIdx = currentIdx;
        notifyDataSetChanged();
    }

    public void setStatus(int status) {
        this.status = status;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The same view type for every position means every row is a user row.
        return 1;
    }


    @Override
    public int getItemCount() {
        // The list is kept by reference, so the row count follows the caller's list whenever
        // RecyclerView asks.
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int i) {
        switch (i) {
            case 0:
                View mView = inflater.inflate(R.layout.item_drawer_room_id, view, false);
                return new RoomIdViewHolder(mView);
            case 1:
                View nView = inflater.inflate(R.layout.item_drawer, view, false);
                return new UserViewHolder(nView);

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        switch (viewHolder.getItemViewType()) {
            case 0:
                RoomIdViewHolder holder = (RoomIdViewHolder) viewHolder;
                // The room-id row formats the room id into the room_idx string, so roomBean and
                // its RoomLiveInfo are dereferenced here.
                holder.roomIdText.setText(context.getString(R.string.room_idx, roomBean.getRoomLiveInfo().getRoomId()));
                holder.roomIdText.setSelected(true);
                //roomType
                String roomName = roomBean.getRoomLiveInfo().getRoomName();
                // An empty room name leaves roomTypeText with whatever text it already held.
                if(!TextUtils.isEmpty(roomName)){
                    holder.roomTypeText.setText(TextFormatter.format(roomName));
                }
                break;
            case 1:
                UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
                // Position 0 gets maixu_barground and every later row gets maixu_barground2. Both
                // branches set a background, so a recycled row never keeps the other one.
                if (i == 0) {
                    userViewHolder.rootView.setBackground(context.getResources().getDrawable(R.drawable.maixu_barground));
                }else{
                    userViewHolder.rootView.setBackground(context.getResources().getDrawable(R.drawable.maixu_barground2));
                }
                RoomUserBean bean = users.get(i);
                userViewHolder.headView.loadHead(bean.getPhoto(), DimenUtil.dpToPx(95.0F), DimenUtil.dpToPx(95.0F));

                userViewHolder.nameView.setText(bean.getNickname());
                // Border and name color are reset to transparent and white before the check below,
                // so a recycled row that was highlighted loses the highlight unless it matches
                // again.
                userViewHolder.headView.setBorderColor(context.getResources().getColor(R.color.transparent));
                userViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.white));
                // highlight the online user that is currently selected
                if (bean.getOnline() != 0 && bean.getIdx() == currentIdx) {
                    userViewHolder.headView.setBorderColor(context.getResources().getColor(R.color.color_login_button));
                    userViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_login_button));
                }

                // The listener is replaced on every bind, so each tap carries the bean of the
                // row's current position.
                userViewHolder.headView.setOnClickListener(view -> onUserClick(bean, view));
                break;
        }

    }

    private void onUserClick(RoomUserBean bean, View view) {
        // An offline user (online == 0) gets the anchor_offline toast, and the current online user
        // gets no response. Only other online users reach onItemClick.
        if (bean.getOnline() == 0 || bean.getIdx() == currentIdx) {
            if (bean.getOnline() == 0)
                ToastUtil.showToast(context.getString(R.string.anchor_offline));
            return;
        }
        listener.onItemClick(bean);
    }

    /**
     * Holds the head image, marquee name and root layout, looked up once when the row view is
     * created.
     */
    private static class UserViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView headView;
        private MarqueeText nameView;
        private RelativeLayout rootView;

        public UserViewHolder(View itemView) {
            super(itemView);
            headView = (CircleImageView) itemView.findViewById(R.id.iv_player_head);
            nameView = (MarqueeText) itemView.findViewById(R.id.tv_mic_name);
            rootView = itemView.findViewById(R.id.rlRoot);
        }
    }
    private static class RoomIdViewHolder extends RecyclerView.ViewHolder {

        TextView roomIdText;
        TextView roomTypeText;

        RoomIdViewHolder(View root) {
            super(root);
            roomIdText = (TextView) root.findViewById(R.id.tv_roomId);
            // Selecting the TextView lets it scroll as a marquee when its layout sets marquee
            // ellipsizing.
            roomIdText.setSelected(true);
            roomTypeText = root.findViewById(R.id.tvRoomType);
        }
    }


    /**
     * Receives the bean of the tapped user, who is always online and never the current user.
     */
    public interface OnItemClickListener {
        void onItemClick(RoomUserBean bean);
    }
}
