/*
 * Lists room users to pick a chat partner. Each row shows a framed head, nickname, a level icon
 * and a special icon, and a tap goes to OnItemClickListener with the row view and bean. The click
 * handler is installed only if a listener is already set at bind time, so rows bound before
 * setOnItemClickListener stay without a handler until they are rebound.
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
import com.tg.live.entity.RoomUserBean;
import com.tg.live.ui.view.HeadFrameView;
import com.tg.live.util.LevelIconUtils;

import java.util.List;

public class SelectChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<RoomUserBean> users;
    private LayoutInflater inflater;

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public SelectChatAdapter(Context context, List<RoomUserBean> users) {
        this.context = context;
        this.users = users;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_select_chat, viewGroup, false);
        return new SelectChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RoomUserBean bean = users.get(i);
        SelectChatViewHolder holder = (SelectChatViewHolder) viewHolder;
        // The head frame is chosen from the user's short level and drawn around the photo.
        holder.headView.setHead(bean.getnShortLevel(), bean.getPhoto());
        holder.nameView.setText(bean.getNickname());
        // The level icon is hidden below level 15 (14 is hidden, 15 is shown). Its image is set
        // either way.
        holder.levelIcon.setVisibility(bean.getLevel() < 15 ? View.GONE : View.VISIBLE);
        holder.levelIcon.setImageResource(LevelIconUtils.getLevelIcon(bean.getLevel(), bean.getSex()));
        // A recycled row bound while no listener is set keeps the click handler from its previous
        // binding.
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.itemView, bean));
        }
        // The special icon shows only when goodId is positive; 0 or a negative value hides it.
        holder.specialIcon.setVisibility(bean.getGoodId() > 0 ? View.VISIBLE : View.GONE);
    }

    public static class SelectChatViewHolder extends RecyclerView.ViewHolder {

        private HeadFrameView headView;
        private TextView nameView;
        private ImageView levelIcon;
        private ImageView specialIcon;

        public SelectChatViewHolder(View itemView) {
            super(itemView);
            headView = (HeadFrameView) itemView.findViewById(R.id.iv_selectImage);
            nameView = (TextView) itemView.findViewById(R.id.tv_selectName);
            levelIcon = (ImageView) itemView.findViewById(R.id.iv_level);
            specialIcon = (ImageView) itemView.findViewById(R.id.iv_special);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RoomUserBean bean);
    }
}
