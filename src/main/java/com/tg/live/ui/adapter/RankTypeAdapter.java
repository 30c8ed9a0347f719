/*
 * Lists ranking categories from a HomeRankTypeListBean, each row showing a title and three photos
 * loaded at 48 dp square. Tapping a row resolves its position back to the bean's type. openRank
 * turns that type into a mobile page URL and starts WebViewActivity with it.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.entity.HomeRankTypeBean;
import com.tg.live.entity.HomeRankTypeListBean;
import com.tg.live.ui.activity.WebViewActivity;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.DimenUtil;
import com.tg.live.util.ServerConfig;

import java.util.Random;

/**
 * Extends the raw RecyclerView.Adapter type, so onBindViewHolder casts each holder back to
 * RankViewHolder.
 */
public class RankTypeAdapter extends RecyclerView.Adapter {

    private HomeRankTypeListBean rankList;

    private Context context;

    /**
     * The list bean is kept as given, and getItemCount and every bind read getList() from it
     * directly.
     */
    public RankTypeAdapter(Context context,HomeRankTypeListBean list) {
        this.rankList = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_rank_type, parent, false);
        return new RankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RankViewHolder rankViewHolder = (RankViewHolder) holder;
        HomeRankTypeBean item = rankList.getList().get(position);
        rankViewHolder.rankTitle.setText(item.getTitle());
        rankViewHolder.photo1.loadImage(item.getPhoto1(),DimenUtil.dp2px(48f),DimenUtil.dp2px(48f));
        rankViewHolder.photo2.loadImage(item.getPhoto2(),DimenUtil.dp2px(48f),DimenUtil.dp2px(48f));
        rankViewHolder.photo3.loadImage(item.getPhoto3(),DimenUtil.dp2px(48f),DimenUtil.dp2px(48f));
        // The divider is hidden only under the last row. The else branch restores it, because a
        // recycled holder may have been bound to the last position before.
        if (position == rankList.getList().size()-1) {
            rankViewHolder.divideView.setVisibility(View.GONE);
        }else{
            rankViewHolder.divideView.setVisibility(View.VISIBLE);
        }
        // The position captured here is looked up again in the list on tap to get the type.
        rankViewHolder.mainView.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(int position, View view) {
        openRank(rankList.getList().get(position).getType());
    }

    @Override
    public int getItemCount() {
        return rankList.getList().size();
    }

    private class RankViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mainView;
        private TextView rankTitle;
        private PhotoView photo1;
        private PhotoView photo2;
        private PhotoView photo3;
        private View divideView;

        public RankViewHolder(View itemView) {
            super(itemView);
            mainView = itemView.findViewById(R.id.main_view);
            rankTitle = itemView.findViewById(R.id.rank_title);
            photo1 = itemView.findViewById(R.id.photo_1);
            photo2 = itemView.findViewById(R.id.photo_2);
            photo3 = itemView.findViewById(R.id.photo_3);
            divideView = itemView.findViewById(R.id.divide_view);
        }
    }

    /**
     * Types 4 and 5 map to fixed pages. Every other type goes to the general rank page with the
     * user index, a random number from 0 to 9999 and the type as query parameters. For example,
     * type 2 yields rank.html?userIdx=<id>&rand=<n>&type=2. The title is always the home_rank
     * string.
     */
    private void openRank(int type) {
        String title = context.getString(R.string.home_rank);
        String url = "";
        if(type==4){//周榜
            url = ServerConfig.mobileUrl("v3.7.1/rank/weekrank.html");
        }else if(type==5){//幸运榜
            url = ServerConfig.mobileUrl("v3.7.1/rank/lucky_day.html");
        }else{
            url = ServerConfig.mobileUrl("v3.7.1/rank/rank.html") + "?userIdx=" + AppState.getUserIdx() + "&rand=" + new Random().nextInt(10000) + "&type=" + type;
        }
        // The URL and title are passed as extras under the web_url and web_title keys, with
        // web_type set to "web_ad".
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_type", "web_ad");
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }
}
