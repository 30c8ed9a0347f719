/*
 * Lays out the home room feed in a RecyclerView: entries from topList, optionally preceded by a
 * layout header, an ad banner row and a rank row, and followed by a layout footer. getItemViewType
 * picks each row kind from the flags in a fixed order, toDataIndex removes the leading rows to
 * reach topList, and getItemCount adds them back, so the three must change together. Room taps
 * publish secondList through AppState.homeRooms and open the room via RoomNavigator. Banner taps
 * open the ad link in WebViewActivity with an encrypted token appended. The banner only exists
 * after its header holder is created, and the Context used by binds and clicks is captured in
 * onCreateViewHolder.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.entity.AdInfoBean;
import com.tg.live.entity.RoomHomeInfoBean;
import com.tg.live.crypto.CryptoUtil;
import com.tg.live.util.TextFormatter;
import com.tg.live.third.ad.BannerClickListener;
import com.tg.live.third.ad.CircleAdBinder;
import com.tg.live.ui.activity.WebViewActivity;
import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.ConvenientBanner;
import com.tg.live.ui.view.HomeRankView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.RoomNavigator;

import java.util.List;
import java.util.Random;

public class HomeAdapter extends RecyclerView.Adapter implements BannerClickListener {
    /**
     * Adds the ad banner row at position 0.
     */
    private boolean headerEnabled;
    /**
     * Adds the rank row at position 1.
     */
    private boolean secondRowEnabled;

    /**
     * Layout resources for the extra header and footer rows; -1 means the row is absent.
     */
    private int headerLayoutRes = -1;
    private int footerLayoutRes = -1;

    private List<AdInfoBean> adList;
    private Context context;
    private List<RoomHomeInfoBean> topList;
    private List<RoomHomeInfoBean> secondList;
    private boolean bigLayout;
    /**
     * With 0, the first row and the rank row span the full grid width; see
     * onAttachedToRecyclerView.
     */
    private int spanMode;
    /**
     * Set by initBanner when the ad header holder is created; null until then.
     */
    private ConvenientBanner banner;

    public HomeAdapter(List<RoomHomeInfoBean> items, List<RoomHomeInfoBean> list, int spanMode) {
        topList = items;
        secondList = list;
        this.spanMode = spanMode;
    }

    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

    public void setSecondRowEnabled(boolean enabled) {
        secondRowEnabled = enabled;
    }

    public void setBigLayout(boolean bigLayout) {
        this.bigLayout = bigLayout;
    }

    /**
     * Checks run in this order, so the layout header and footer win over the other flags. Example
     * with headerEnabled and secondRowEnabled on and no layout header: position 0 is the banner
     * (0) and 1 is the rank row (1). Position 2 maps to topList index 0 and is type 4 with
     * bigLayout, else 3 for an ad entry or 2 for a grid card.
     */
    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return 5;
        } else if (hasFooter() && getItemCount() - 1 == position) {
            return 6;
        } else if (headerEnabled && position == 0) {
            return 0;
        } else if (secondRowEnabled && position == 1) {
            return 1;
        } else if (bigLayout) {
            return 4;
        } else if (topList.get(toDataIndex(position)).isAd()) {
            return 3;
        } else {
            return 2;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for later binds and click handlers, which build strings and start activities with
        // it.
        context = parent.getContext();
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_ad_header, parent, false);
                holder = new AdHeaderViewHolder(view, this);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.view_home_rank_type, parent, false);
                holder = new RankViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_home_grid_main, parent, false);
                holder = new GridItemViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.item_big_ad, parent, false);
                holder = new AdViewHolder(view);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.item_home_big, parent, false);
                holder = new HomeItemViewHolder(view);
                break;
            case 5:
                view = LayoutInflater.from(context).inflate(headerLayoutRes, parent, false);
                holder = new PlaceholderViewHolder(view);
                break;
            case 6:
                view = LayoutInflater.from(context).inflate(footerLayoutRes, parent, false);
                holder = new PlaceholderViewHolder(view);
                break;
            // Unknown types return a null holder.
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Banner, rank and placeholder rows have nothing to bind per position. The banner is
        // filled by setAds and the rank view sets itself up.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                break;
            case 1:
                break;
            case 3:
                bindAd((AdViewHolder) holder, toDataIndex(position));
                break;
            case 4:
                bindHomeItem((HomeItemViewHolder) holder, toDataIndex(position));
                break;
            case 2:
                bindGridItem((GridItemViewHolder) holder, toDataIndex(position));
                break;
            default:
                break;
        }
    }

    //返回显示的数据数量
    @Override
    public int getItemCount() {
        // E.g. 10 rooms with both the banner and rank rows on and no header or footer layout give
        // 12 rows.
        int count = topList.size();
        if (secondRowEnabled) {
            count += 1;
        }
        if (headerEnabled) {
            count += 1;
        }
        if (hasHeader()) {
            count += 1;
        }
        if (hasFooter()) {
            count += 1;
        }
        return count;
    }

    /**
     * Subtracts each leading row, e.g. position 2 with the banner and rank rows on becomes topList
     * index 0. The footer is not counted since it comes after the data.
     */
    private int toDataIndex(int pos) {
        if (headerEnabled) {
            pos--;
        }
        if (secondRowEnabled) {
            pos--;
        }
        if (hasHeader()) {
            pos--;
        }
        return pos;
    }


    /**
     * The adapter itself handles banner page taps through onItemClick.
     */
    private void initBanner(View view) {
        banner = view.findViewById(R.id.convenientBanner);
        banner.setOnItemClickListener(this);
    }

    /**
     * @param ads 当前添加的广告数据
     */
    public void setAds(List<AdInfoBean> ads) {
        // The list is stored even when the banner does not exist yet, so onItemClick can resolve
        // taps. The pages are only set by a call made after the banner exists.
        adList = ads;
        if (banner == null) {
            return;
        }
        // Dot indicators are centred under the pages, which turn every 5000 ms.
        banner.setPages(CircleAdBinder::new, ads)
                .setPageIndicator(new int[]{R.drawable.icon_dot, R.drawable.icon_dot_selected})
                .setPageIndicatorAlign(ConvenientBanner.IndicatorAlign.CENTER_HORIZONTAL);
        banner.setAutoTurningTime(5000L);
    }

    public static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class AdHeaderViewHolder extends RecyclerView.ViewHolder {

        AdHeaderViewHolder(View itemView, HomeAdapter adapter) {
            super(itemView);
            // Creating this holder wires its banner into the adapter.
            adapter.initBanner(itemView);
        }
    }

    private static class RankViewHolder extends RecyclerView.ViewHolder {

        private HomeRankView rankView;

        RankViewHolder(View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.home_rank_view);
            // The rank view is set up once per holder, not on each bind.
            rankView.init();
        }
    }

    private static class AdViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, countText;
        PhotoView logo;

        AdViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.ad_title);
            logo = itemView.findViewById(R.id.live_logo);
            countText = itemView.findViewById(R.id.tv_count);
        }
    }

    private void bindAd(AdViewHolder holder, int pos) {
        RoomHomeInfoBean item = topList.get(pos);
        holder.logo.setImage(item.getHeadImg());
        Random random = new Random();
        // The shown viewer count is a fresh random value from 500 to 1499 on every bind.
        holder.countText.setText(context.getString(R.string.ad_count, random.nextInt(1000) + 500));
        holder.titleText.setText(item.getNickname());
        // The entry's address is passed as the ad URL.
        holder.itemView.setOnClickListener(v -> openAdPage(item, v));
    }

    private void openAdPage(RoomHomeInfoBean item, View v) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_type", "web_ad_big");
        intent.putExtra("web_title", item.getNickname());
        intent.putExtra("web_ad_url", item.getAddress());
        context.startActivity(intent);
    }

    public static class HomeItemViewHolder extends RecyclerView.ViewHolder {
        PhotoView avatar, liveLogo;
        TextView nameText, onlineNumText, addressText, familyText;

        public HomeItemViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.user_head);
            liveLogo = itemView.findViewById(R.id.live_logo);

            nameText = itemView.findViewById(R.id.user_name);
            onlineNumText = itemView.findViewById(R.id.online_num);
            addressText = itemView.findViewById(R.id.address);
            familyText = itemView.findViewById(R.id.family);
        }
    }

    private void bindHomeItem(HomeItemViewHolder holder, int pos) {
        RoomHomeInfoBean item = topList.get(pos);
        holder.avatar.setImage(item.getHeadImg());
        holder.liveLogo.setImage(item.getHeadImg());

        holder.familyText.setText(TextFormatter.format(item.getRoomName()));
        holder.onlineNumText.setText(AppState.application.getString(R.string.home_online_num, item.getOnlineNum()));
        holder.nameText.setText(TextFormatter.format(item.getNickname()));
        holder.addressText.setText(item.getAddress());
        // getAddress must be non-null, since equals is called on it; an empty address hides the
        // text.
        holder.addressText.setVisibility(item.getAddress().equals("") ? View.GONE : View.VISIBLE);

        holder.itemView.setOnClickListener(v -> onRoomClick(item, v));
    }

    private void onRoomClick(RoomHomeInfoBean item, View v) {
        openRoom(item);
    }

    /**
     * Opens the tapped banner page i as a web page. Nothing happens when there are no ads or when
     * the link does not start with "http", ignoring case.
     */
    @Override
    public void onItemClick(int i) {
        //点击广告跳转到相应的网页
        if (adList != null && adList.size() > 0) {
            String link = adList.get(i).getLink();
            String title = adList.get(i).getTitle();
            String image = adList.get(i).getHeadUrl();
            String desc = adList.get(i).getShareDesc();
            if (!link.toLowerCase().startsWith("http")) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            // The payload is "<user idx>|token=<password>|from=androidhotad|index=<i+1>", so the
            // first page sends index=1.
            sb.append(AppState.getUserIdx())
                    .append("|").append("token=").append(AppState.getPassword())
                    .append("|").append("from=androidhotad")
                    .append("|").append("index=").append(i + 1);
            String append = sb.toString();
            String pam = "";
            try {
                // The payload is encrypted with CryptoUtil and Base64-encoded without line breaks
                // into a token query. If encryption throws, pam stays empty and the link opens
                // without it.
                byte[] crutext = CryptoUtil.encrypt("".getBytes(), append.getBytes());
                String base64Str = Base64.encodeToString(crutext, Base64.NO_WRAP);
                pam = "?token=" + base64Str;

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The link, title, share image and description go to WebViewActivity as banner-type
            // extras.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("web_url", link + pam);
            intent.putExtra("web_title", title);
            intent.putExtra("web_head", image);
            intent.putExtra("web_share", desc);
            intent.putExtra("web_type", "web_banner");
            context.startActivity(intent);
        }
    }


    /**
     * Holder for the small grid card, type 2.
     */
    private static class GridItemViewHolder extends RecyclerView.ViewHolder {
        PhotoView logo;
        TextView familyText, nicknameText, addressText, audienceText;
        AnchorLevelView levelView;

        GridItemViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.live_logo);
            familyText = itemView.findViewById(R.id.family);
            nicknameText = itemView.findViewById(R.id.nickname);
            addressText = itemView.findViewById(R.id.address);
            audienceText = itemView.findViewById(R.id.audience);
            levelView = itemView.findViewById(R.id.anchor_level);
        }
    }

    private void bindGridItem(GridItemViewHolder holder, int pos) {
        RoomHomeInfoBean item = topList.get(pos);
        holder.logo.setImage(item.getHeadImg());
        holder.levelView.setAnchorLevel(item.getAnchorLevel());
        holder.familyText.setText(TextFormatter.format(item.getRoomName()));
        // Unlike the big card, the grid card shows the online count as a bare number.
        holder.audienceText.setText(String.valueOf(item.getOnlineNum()));
        holder.nicknameText.setText(TextFormatter.format(item.getNickname()));
        holder.addressText.setText(item.getAddress());
        // Same non-null address rule as bindHomeItem.
        holder.addressText.setVisibility(item.getAddress().equals("") ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(view -> onGridItemClick(item, view));
    }


    private void onGridItemClick(RoomHomeInfoBean item, View view) {
        openRoom(item);
    }

    /**
     * secondList is published through AppState.homeRooms before RoomNavigator opens the chosen
     * room.
     */
    private void openRoom(RoomHomeInfoBean item) {
        AppState.homeRooms = null;
        AppState.homeRooms = secondList;
        RoomNavigator.openRoomFromHome(context, item);
    }

    public boolean hasHeader() {
        return headerLayoutRes != -1;
    }

    public boolean hasFooter() {
        return footerLayoutRes != -1;
    }

    /**
     * Only takes effect when a GridLayoutManager is already set at attach time.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Full-width rows are the layout header and footer. With spanMode 0 they also
                    // include position 0 and, when the rank row is on, position 1. Every other row
                    // takes one span.
                    if (hasHeader() && position == 0 || hasFooter() && position == getItemCount() - 1
                            || position == 0 && spanMode == 0
                            || position == 1 && spanMode == 0 && secondRowEnabled) {
                        return grid.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

}
