/*
 * Shows anchor search results: head photo, nickname, fan count, city, sex icon, level icon and
 * anchor level. A row tap becomes a SearchEvent posted on the default EventBus. bindAnchor unwraps
 * each SearchUserResultBean to its SearchUserBean before filling the row. context is taken from
 * the parent in onCreateViewHolder, and binding reads it afterwards for string resources;
 * RecyclerView always creates a holder before binding it.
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
import com.tg.live.entity.SearchUserBean;
import com.tg.live.entity.SearchUserResultBean;
import com.tg.live.entity.event.SearchEvent;
import com.tg.live.util.TextFormatter;
import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.DimenUtil;
import com.tg.live.util.LevelIconUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SearchAnchorAdapter extends RecyclerView.Adapter {

    private List<SearchUserResultBean> results;
    private Context context;

    public SearchAnchorAdapter(List<SearchUserResultBean> results) {
        this.results = results;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stores the parent's context for bindAnchor's getString calls.
        context = viewGroup.getContext();
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_search_anchor, viewGroup, false);
        return new SearchAnchorViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindAnchor(viewHolder, i);
    }

    private void bindAnchor(RecyclerView.ViewHolder viewHolder, int i) {
        SearchAnchorViewHolder holder = (SearchAnchorViewHolder) viewHolder;
        SearchUserBean bean = results.get(i).getUser();
        String photo = bean.getPhoto();
        // The head is requested at 55dp square, converted to pixels.
        holder.headView.loadImage(photo, DimenUtil.dpToPx(55.0F), DimenUtil.dpToPx(55.0F));
        holder.fansView.setText(context.getString(R.string.fans_num, bean.getFansNum()));
        holder.locationView.setText(bean.getCity());
        holder.nickView.setText(TextFormatter.format(bean.getName()));
        // Sex 1 shows the boy icon; any other value, including 0, shows the girl icon.
        if (bean.getSex() == 1) {
            holder.sexIcon.setImageResource(R.drawable.icon_boy);
        } else {
            holder.sexIcon.setImageResource(R.drawable.icon_girl);
        }
        // The level icon depends on both level and sex.
        holder.vipIcon.setImageResource(LevelIconUtils.getLevelIcon(bean.getLevel(), bean.getSex()));
        holder.starLevelView.setAnchorLevel(bean.getAnchorLevel());

        // The listener is replaced on every bind, so it always carries the bean currently shown in
        // the row.
        holder.itemView.setOnClickListener(view -> openUserCard(bean, view));

    }

    private static void openUserCard(SearchUserBean bean, View view) {
        // Posts a showCard event with the user idx as a string (for example, 1024 becomes "1024").
        // Subscribers on the default bus decide what to show.
        EventBus.getDefault().post(new SearchEvent(SearchEvent.MODE.showCard, String.valueOf(bean.getUserIdx())));
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    private class SearchAnchorViewHolder extends RecyclerView.ViewHolder {
        PhotoView headView;
        TextView nickView;
        TextView fansView;
        TextView locationView;
        ImageView sexIcon;
        ImageView vipIcon;
        AnchorLevelView starLevelView;

        public SearchAnchorViewHolder(View itemView) {
            super(itemView);
            headView = (PhotoView) itemView.findViewById(R.id.user_head);
            nickView = (TextView) itemView.findViewById(R.id.user_nick);
            fansView = (TextView) itemView.findViewById(R.id.user_fans);
            locationView = (TextView) itemView.findViewById(R.id.user_location);
            sexIcon = (ImageView) itemView.findViewById(R.id.user_sex);
            vipIcon = (ImageView) itemView.findViewById(R.id.vip_level);
            starLevelView = itemView.findViewById(R.id.user_star_level);
        }
    }
}
