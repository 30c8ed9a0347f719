/*
 * Shows recommended anchors as head photos and lets the user toggle a follow choice on each one by
 * tapping it. onCreateViewHolder and onBindViewHolder forward straight to createHolder and
 * bindHolder. A tap writes needFollow back into the RecommendAnchorBean itself, so the list the
 * caller passed in holds the selections, and a later rebind shows them again.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;
import com.tg.live.entity.RecommendAnchorBean;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.DimenUtil;

import java.util.List;

public class RecommendAnchorAdapter extends RecyclerView.Adapter{

    private Context context;

    private List<RecommendAnchorBean> anchors;


    class AnchorViewHolder extends RecyclerView.ViewHolder{

        PhotoView photoView;
        View mainView;
        View shadeView;
        ImageView followIcon;

        AnchorViewHolder(View root) {
            super(root);
            photoView = (PhotoView) root.findViewById(R.id.item_recommend_anchor_iv);
            mainView = root.findViewById(R.id.main_view);
            shadeView = root.findViewById(R.id.shade_view);
            followIcon = (ImageView) root.findViewById(R.id.item_recommend_follow_iv);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AnchorViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public RecommendAnchorAdapter(Context context, List<RecommendAnchorBean> items){
        this.context = context;
        this.anchors = items;
    }

    public AnchorViewHolder createHolder(ViewGroup parent,int viewType){
        // The viewType is ignored, and every row is an AnchorViewHolder. Because the layout is
        // inflated with a null parent, the root layout parameters in the item XML are not applied.
        return new AnchorViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_achor,null));
    }

    public void bindHolder(AnchorViewHolder holder,int position){
        RecommendAnchorBean item = anchors.get(position);
        // A selected follow icon and a visible shade both mean needFollow is true. Both are set on
        // every bind, so a recycled view matches its new item.
        holder.followIcon.setSelected(item.isNeedFollow());
        holder.shadeView.setVisibility(item.isNeedFollow() ? View.VISIBLE : View.GONE);
        holder.photoView.loadImage(item.getHeadImg(), DimenUtil.dpToPx(160.0F), DimenUtil.dpToPx(160.0F));

        // toggles the follow selection of this anchor
        holder.mainView.setOnClickListener(v -> {
            if (item.isNeedFollow()){
                item.setNeedFollow(false);
                holder.followIcon.setSelected(false);
                holder.shadeView.setVisibility(View.GONE);
            }else {
                item.setNeedFollow(true);
                holder.followIcon.setSelected(true);
                holder.shadeView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return anchors.size();
    }
}
