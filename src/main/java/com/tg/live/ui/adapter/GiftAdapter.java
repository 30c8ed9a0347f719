/*
 * Shows one page of a paged gift grid: each instance renders a window of at most spanCount entries
 * from a list shared by all pages, starting at list index page * spanCount. getItemId turns a page
 * position into that list index, and getItemViewType, getGiftAt, bindGift, refreshSelection and
 * setListener all go through it, so spanCount must be settled before the first bind. Gift entries
 * bind to a cell showing a price or a remaining count, an icon and the selection state; other
 * entries bind to an ad banner. Each gift cell is tagged with the RecyclerView id and its position
 * so refreshSelection can later find it and restore the unselected look.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;
import com.tg.live.base.MultiTypeBindingAdapter;
import com.tg.live.databinding.BannerBaseBinding;
import com.tg.live.databinding.GiftItemBinding;
import com.tg.live.entity.AdInfoBean;
import com.tg.live.entity.GiftBean;
import com.tg.live.third.ad.CircleAdBinder;
import com.tg.live.third.ad.OnItemClickListener;
import com.tg.live.ui.view.ConvenientBanner;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.DimenUtil;
import com.tiange.album.AlbumImageLoader;

import java.util.LinkedList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public class GiftAdapter extends MultiTypeBindingAdapter<Object> {
    /**
     * Cells per page; also the stride between pages when mapping positions to list indices.
     */
    private int spanCount = 8;
    private Context context;
    List<Object> items;
    RecyclerView recyclerView;
    /**
     * Zero-based index of the page this adapter shows.
     */
    private int page;
    /**
     * Total list size, read once in the constructor; getItemCount keeps using this count even if
     * the list later grows or shrinks.
     */
    private int pageSize;
    private CompositeDisposable disposables = new CompositeDisposable();
    private OnItemClickListener listener;


    public GiftAdapter(Context context, List<Object> items, RecyclerView recyclerView, int page) {
        super(items);
        this.items = items;
        this.page = page;
        pageSize = items.size();
        this.context = context;
        this.recyclerView = recyclerView;
        registerLayout(1, R.layout.gift_list_item);
        registerLayout(0, R.layout.gift_banner_layout);
    }

    /**
     * Type 1 is a gift cell and type 0 a banner, matching the layouts registered in the
     * constructor.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get((int) getItemId(position)) instanceof GiftBean) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * On page 0, when the first entry is a List, the page shows spanCount - 1 cells. Otherwise the
     * remainder is capped at spanCount, e.g. 20 entries, spanCount 8 and page 2 give min(20 - 16,
     * 8) = 4. Page 0 reads items.get(0), so the list must not be empty there.
     */
    @Override
    public int getItemCount() {
        if (page == 0 && items.get(0) instanceof List) {
            return spanCount - 1;
        }
        return Math.min(pageSize - page * spanCount, spanCount);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * Maps a page position to the shared list, e.g. position 3 on page 1 with spanCount 8 reads
     * index 11. Returns null past the end or for a non-gift entry.
     */
    public GiftBean getGiftAt(int position) {
        int page = position + this.page * spanCount;
        if (page >= items.size()) {
            return null;
        }
        Object o = items.get(page);
        if (o instanceof GiftBean) {
            return (GiftBean) o;
        }
        return null;
    }

    @Override
    protected void bindItem(ViewDataBinding binding, Object item, final int position) {
        if (binding instanceof GiftItemBinding) {
            bindGift((GiftItemBinding) binding, getGiftAt(position), position);
        } else {
            bindBanner((BannerBaseBinding) binding, (AdInfoBean) item, position);
        }
    }

    private void bindBanner(BannerBaseBinding binding, AdInfoBean item, final int pos) {
        ConvenientBanner convenientBanner = binding.banner;
        // A banner that already has pages keeps them, so rebinding does not restart it.
        if (convenientBanner.hasPages()) {
            return;
        }
        // The banner gets just this one ad, so the loop check below is always false.
        List<AdInfoBean> adList = new LinkedList<>();
        adList.add(item);
        //允许循环
        convenientBanner.setPages(CircleAdBinder::new, adList)
                .setCanLoop(adList.size() > 1);
        convenientBanner.setAutoTurningTime(5000L);
        // Taps report this cell's position and the banner page. setBannerClickListener must have
        // been called first, since onBannerItemClick calls the listener directly.
        convenientBanner.setOnItemClickListener(po -> onBannerItemClick(pos, po));
    }

    private void onBannerItemClick(int pos, int po) {
        listener.onItemClick(pos, po);
    }

    public void bindGift(GiftItemBinding binding, GiftBean item, int position) {
        // The bean is read from the shared list at the global index rather than taken from the
        // parameters.
        GiftBean bean = (GiftBean) items.get((int) getItemId(position));
        //隐藏宝物名称
        binding.nameText.setVisibility(View.GONE);
        //宝物名称
        binding.nameText.setText(bean.getName());

        // Gift id 2500 shows its name in the price slot and leaves the compound drawable as it
        // was.
        if (bean.getGiftId() == 2500) {
            binding.priceText.setText(bean.getName());
        } else if (bean.getFrom() == 1) {
            //背包里礼物的剩余数量
            String val = context.getString(R.string.mian_property_num, bean.getSurplusNum());
            // Remaining count from the backpack, coloured by buildSpannable. The coin drawable is
            // removed because a recycled cell may still carry it.
            binding.priceText.setText(buildSpannable(val));
            binding.priceText.setCompoundDrawables(null, null, null, null);
        } else {
            //显示金币
            binding.priceText.setText(String.valueOf(bean.getPrice()));
            Drawable drawable = context.getResources().getDrawable(R.drawable.coin);
            // setCompoundDrawables draws with the bounds it is given, so they are set to 14dp
            // square here.
            drawable.setBounds(0, 0, DimenUtil.dpToPx(14), DimenUtil.dpToPx(14));
            binding.priceText.setCompoundDrawables(drawable, null, null, null);
        }

        //显示宝物小动图
        AlbumImageLoader.load(bean.getHotIcon(), binding.icon, DimenUtil.dpToPx(40));
        // The tag format is "<RecyclerView id>=<position>", e.g. id 7 and position 3 give "7=3";
        // refreshSelection looks cells up by this exact string.
        binding.container.setTag(recyclerView.getId() + "=" + position);

        //自动选中宝物
        if (bean.isAutoSelect()) {
            // The cell clicks itself once to become selected, except for draw gifts. Clearing the
            // flag keeps later rebinds from clicking again.
            if (!bean.isDrawGift()) {
                binding.getRoot().performClick();
            }
            bean.setAutoSelect(false);
        }

        //选中时显示数量
        if (bean.isSelect()) {
            binding.selectIcon.setVisibility(View.VISIBLE);
            binding.countText.setVisibility(View.VISIBLE);
            binding.countText.setText("" + bean.getCount());

            //显示宝物大图
            if (!TextUtils.isEmpty(bean.getWebpIcon())) {
                // A selected gift swaps in its webp image when one is set.
                binding.icon.setImage(bean.getWebpIcon());
            }
        } else {
            binding.selectIcon.setVisibility(View.INVISIBLE);
            binding.countText.setVisibility(View.INVISIBLE);
        }

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams();
        // From the fifth cell on (position 4 and up) the cell is pulled up by 10dp; the else
        // branch resets the margin on recycled views.
        if (position > 3) {
            marginParams.topMargin = -DimenUtil.dpToPx(10);
        } else {
            marginParams.topMargin = 0;
        }
        binding.getRoot().setLayoutParams(marginParams);
    }

    /**
     * Global list index, e.g. position 2 on page 3 with spanCount 8 is 26.
     */
    @Override
    public long getItemId(int position) {
        return position + page * spanCount;
    }

    public void refreshSelection(int selPosition) {
        // Finds the visible cell through the tag set in bindGift; if that cell is not on screen,
        // the call does nothing.
        ViewGroup container = recyclerView.findViewWithTag(recyclerView.getId() + "=" + selPosition);

        if (container != null) {
            container.findViewById(R.id.iv_select).setVisibility(View.INVISIBLE);
            container.findViewById(R.id.tv_giftNum).setVisibility(View.INVISIBLE);
            container.findViewById(R.id.tvGiftName).setVisibility(View.GONE);
            PhotoView photoView = container.findViewById(R.id.grid_item_img);
            ViewGroup.LayoutParams iconLayoutParams = photoView.getLayoutParams();

            // Restores the unselected look: badges hidden and a 55dp icon. These changes happen
            // before the index checks below, so they apply even when the entry is past the end or
            // not a gift.
            iconLayoutParams.width = DimenUtil.dpToPx(55);
            iconLayoutParams.height = DimenUtil.dpToPx(55);
            photoView.setLayoutParams(iconLayoutParams);

            int pos = (int) getItemId(selPosition);
            if (pos >= items.size()) {
                return;
            }
            Object item = items.get(pos);
            if (!(item instanceof GiftBean)) {
                return;
            }
            AlbumImageLoader.load(((GiftBean) item).getHotIcon(), photoView, DimenUtil.dpToPx(40));
            TextView priceText = container.findViewById(R.id.grid_item_price);
            // The price text goes back to white.
            priceText.setTextColor(Color.WHITE);
        }
    }

    /**
     * Colours the string in three ranges, e.g. a 6-character value gets [0,2), [2,5) and [5,6).
     * The middle span needs at least three characters.
     */
    private Spannable buildSpannable(String val) {
        Spannable spannable = new SpannableString(val);
        ForegroundColorSpan span0 = new ForegroundColorSpan(context.getResources().getColor(R.color.order_service_time_text));
        spannable.setSpan(span0, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.color_FCB938));
        spannable.setSpan(span1, 2, val.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan span2 = new ForegroundColorSpan(context.getResources().getColor(R.color.order_service_time_text));
        spannable.setSpan(span2, val.length() - 1, val.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** Taps on the gift cells: the page, the cell view, the item and its position in the page. */
    public void setListener(com.tiange.album.OnItemClickListener<Object> listener) {
        // Replaces the page-local item with the entry at the global index before forwarding.
        setOnItemClickListener((parent, view, item, position) ->
                listener.onItemClick(parent, view, items.get((int) getItemId(position)), position));
    }

    public void setBannerClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
