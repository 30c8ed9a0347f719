/*
 * Builds the rows of a red packet ranking ListView: a medal or rank number, the user photo, the
 * nickname and the cash amount. getView reuses convertView and the RankViewHolder kept in its tag,
 * and calls createHolder only when there is no tagged view to reuse. Rank comes only from
 * position, so list order is display order: index i is shown as rank i+1.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.misheng.live.R;
import com.tg.live.entity.RedPacketRankBean;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.TextFormatUtils;

import java.util.List;

public class RedPacketRankAdapter extends BaseAdapter {

    private Context context;

    private List<RedPacketRankBean> rankList;

    /**
     * Caches a row's child views so findViewById runs once per inflated row instead of on every
     * getView.
     */
    static class RankViewHolder{
        private TextView rankNum;
        private PhotoView userHead;
        private TextView userName;
        private TextView cashNum;
        private ImageView rankBg;
    }

    public RedPacketRankAdapter(Context context,List<RedPacketRankBean> rankList){
        this.context = context;
        this.rankList = rankList;
    }

    @Override
    public int getCount() {
        return rankList.size();
    }

    @Override
    public Object getItem(int position) {
        return rankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder holder;
        // A missing view or a view without a holder tag is inflated fresh and tagged with a new
        // holder.
        if (convertView==null || convertView.getTag()==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_red_packet_rank, null);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (RankViewHolder)convertView.getTag();
        }

        // the first three places show a medal instead of a number
        if (position < 3){
            holder.rankNum.setVisibility(View.GONE);
            holder.rankBg.setVisibility(View.VISIBLE);
            switch (position){
                case 0:holder.rankBg.setImageResource(R.drawable.red_rank_one);break;
                case 1:holder.rankBg.setImageResource(R.drawable.red_rank_two);break;
                case 2:holder.rankBg.setImageResource(R.drawable.red_rank_third);break;
            }
            holder.userName.setTextColor(context.getResources().getColor(R.color.vip_name));
        }else {
            holder.rankNum.setVisibility(View.VISIBLE);
            holder.rankNum.setText(String.valueOf(position+1));
            holder.rankBg.setVisibility(View.GONE);
            holder.rankNum.setTextColor(Color.WHITE);
            holder.userName.setTextColor(Color.WHITE);
        }

        String iconUrl = rankList.get(position).getPhoto();
        holder.userHead.setImage(iconUrl);
        holder.userName.setText(rankList.get(position).getNickname());
        // Selecting the name view lets a marquee-ellipsized TextView scroll.
        holder.userName.setSelected(true);
        String cashNum = context.getString(R.string.packet_num,rankList.get(position).getCash());
        // The split index is the formatted string's length minus one (a 6-character string gives
        // 5), followed by two size and color pairs: 16 with red_packet_cash and 12 with white.
        TextFormatUtils.setTwoSizeColorText(holder.cashNum,cashNum,cashNum.length()-1,16,
                context.getResources().getColor(R.color.red_packet_cash),12,Color.WHITE);
        return convertView;
    }

    /**
     * Looks up the five child views of one inflated row into a new holder.
     */
    private RankViewHolder createHolder(View view){
        RankViewHolder holder = new RankViewHolder();
        holder.rankBg = (ImageView)view.findViewById(R.id.bg_rank);
        holder.rankNum = (TextView)view.findViewById(R.id.rank_num);
        holder.userHead = (PhotoView)view.findViewById(R.id.user_head);
        holder.userName = (TextView)view.findViewById(R.id.user_name);
        holder.cashNum = (TextView)view.findViewById(R.id.cash_num);
        return holder;
    }
}
