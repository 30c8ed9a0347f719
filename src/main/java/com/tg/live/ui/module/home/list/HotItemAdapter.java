/*
 * Binds the hot list, in which a List of AdInfoBean forms a banner row (type 0) and each
 * RoomHomeInfoBean a room card (type 1). The banner is filled only on its first bind, and it
 * forwards clicks, with the row position and the ad index, to the listener set through
 * setBannerListener. Each room card shows one label, a level view and an address row chosen from
 * the room's fields. As an Observer<String>, the adapter passes each value to onValueChanged, an
 * empty hook for subclasses.
 */
package com.tg.live.ui.module.home.list;

import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.misheng.live.R;
import com.tg.live.base.MultiTypeBindingAdapter;
import com.tg.live.databinding.BannerItemBinding;
import com.tg.live.databinding.HotLiveItemBinding;
import com.tg.live.entity.AdInfoBean;
import com.tg.live.entity.RoomHomeInfoBean;
import com.tg.live.util.TextFormatter;
import com.tg.live.third.ad.BannerPageTransformer;
import com.tg.live.third.ad.CircleAdBinder;
import com.tg.live.third.ad.OnItemClickListener;
import com.tg.live.ui.view.ConvenientBanner;

import java.util.List;

public class HotItemAdapter extends MultiTypeBindingAdapter<Object> implements Observer<String> {
    private Context context;
    /**
     * Receives banner clicks; it must be set before a banner is tapped, because onBannerItemClick
     * calls it without a check.
     */
    private OnItemClickListener bannerListener;
    public HotItemAdapter(Context context, List<Object> data) {
        super(data);
        this.context = context;
        registerLayout(0, R.layout.hot_banner_item);
        registerLayout(1, R.layout.hot_live_item);
    }

    @Override
    public void bindItem(ViewDataBinding binding, Object item, int position) {
        if (binding instanceof BannerItemBinding) {
            bindBanner((BannerItemBinding) binding, (List<AdInfoBean>) item,position);
        } else if (binding instanceof HotLiveItemBinding && item instanceof RoomHomeInfoBean) {
            bindHotLiveItem((HotLiveItemBinding) binding, (RoomHomeInfoBean) item);
        }
        binding.executePendingBindings();
    }

    private void bindBanner(BannerItemBinding bannerBinding, List<AdInfoBean> adInfoList,final int position) {
        ConvenientBanner<AdInfoBean> convenientBanner = bannerBinding.banner;
        // A banner that already has pages keeps them, so rebinding a recycled row neither resets
        // its pages nor changes the position captured by the first bind.
        if (convenientBanner.hasPages()) {
            return;
        }
        // Looping is turned on only with two or more ads, so a single ad stays still, and pages
        // turn every 5000 ms.
        convenientBanner.setPages(CircleAdBinder::new, adInfoList)
                .setPageIndicator(new int[]{R.drawable.icon_dot,
                        R.drawable.icon_dot_selected})
                .setIndicatorAlign(ConvenientBanner.IndicatorAlign.CENTER_HORIZONTAL)
                .setCanLoop(adInfoList.size() > 1);
        convenientBanner.setAutoTurningTime(5000);
        convenientBanner.setPageTransformer(new BannerPageTransformer());
        convenientBanner.setOnItemClickListener((index)->onBannerItemClick(position,index));
    }

    private void onBannerItemClick(int pos,int number){
        bannerListener.onItemClick(pos,number);
    }

    private void bindHotLiveItem(HotLiveItemBinding binding, RoomHomeInfoBean item) {
        binding.setBean(item);

        // The hot label takes priority over the rank-top-one label, and with neither the label is
        // hidden.
        if (item.getHotLabel() == 1) {
            binding.ivLabel.setVisibility(View.VISIBLE);
            binding.ivLabel.setImageResource(R.drawable.recomment_icon);
        } else {
            if (item.getIsRankTopOne() == 1) {
                binding.ivLabel.setVisibility(View.VISIBLE);
                binding.ivLabel.setImageResource(R.drawable.rank_top_one);
            } else {
                binding.ivLabel.setVisibility(View.GONE);
            }
        }

        int anchorLevel = item.getAnchorLevel();
        // Level 0 hides the level view, and any other level is passed to it.
        if (anchorLevel == 0) {
            binding.levelView.setVisibility(View.GONE);
        } else {
            binding.levelView.setAnchorLevel(anchorLevel);
        }

        // Unlike HomeItemAdapter, only an empty address hides the row here; the default location
        // text is still shown.
        binding.addressView.setVisibility(!item.getAddress().equals("") ?
                View.VISIBLE : View.GONE
        );
        binding.tvRoomName.setText(TextFormatter.format(item.getRoomName()));
        binding.tvNickname.setText(TextFormatter.format(item.getNickname()));
    }

    @Override
    public void onChanged(String s) {
        onValueChanged(s);
    }

    public void setBannerListener(OnItemClickListener listener){
        bannerListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = dataList.get(position);
        // Any List whose first element is an AdInfoBean is a banner, and get(0) requires banner
        // lists to hold at least one ad. Every other item is a room card.
        if (object instanceof List) {
            if (((List) object).get(0) instanceof AdInfoBean) {
                return 0;
            }
        }
        return 1;
    }

    /**
     * Left empty so that subclasses can react to each observed string.
     */
    public void onValueChanged(String s) {
    }
}
