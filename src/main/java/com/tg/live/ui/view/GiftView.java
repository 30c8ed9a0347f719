/*
 * Shows the gift picker as a tab strip over an outer ViewPager, with one inner ViewPager per tab
 * whose pages are four-column RecyclerView grids of eight gifts each, plus a RadioGroup of dots
 * for the inner page. setGiftData builds everything: it flags the gift to pre-select, builds the
 * tab pages and then wires the tabs. restoreSelection later refreshes only the last tab or
 * rebuilds everything. Tapping a grid cell goes through dispatchItemClick to onGiftSelected, which
 * clears every gift's flags, marks the tapped one with a send count and reports it to the
 * listener. The static selection fields outlive any one instance, so a new GiftView can re-select
 * the last gift and count.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.util.DensityUtil;
import com.google.android.material.tabs.TabLayout;
import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.crypto.CryptoUtil;
import com.tg.live.entity.AdInfoBean;
import com.tg.live.entity.GiftBean;
import com.tg.live.entity.GiftTabBean;
import com.tg.live.manager.RoomGiftManager;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.PropertyManager;
import com.tg.live.ui.activity.WebViewActivity;
import com.tg.live.ui.adapter.GiftAdapter;
import com.tg.live.ui.adapter.GiftPagerAdapter;
import com.tg.live.util.DimenUtil;
import com.tg.live.util.ListUtils;
import com.tg.live.util.MmkvPrefs;
import com.tg.live.util.ServerConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class GiftView extends FrameLayout {

    /**
     * Send counts that repeated taps on a normal gift step through; countIndex is a 1-based
     * position in this array.
     */
    private int[] countOptions = new int[]{1, 9, 99, 199, 520, 999, 9999};

    private int selectedRow;
    private LinkedHashMap<GiftTabBean, List<GiftBean>> giftMap;
    private List<GiftTabBean> tabs;
    private RadioGroup pageIndicator;
    private TextView tipView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * One page per built tab, in build order; restoreSelection treats the last entry as the last
     * tab's inner ViewPager.
     */
    private List<ViewGroup> pages = new ArrayList<>();
    private GiftItemClickListener itemClickListener;
    private ViewGroup selectedGroup;
    private List<AdInfoBean> adList;
    private int dataType;
    /**
     * Static, like selectedIndex, selectedTabId and selectedGiftId, so it survives across GiftView
     * instances until reset() or resetSelection() sets it back to -1 or 0.
     */
    public static int selectedTabIndex = -1;
    private int countIndex;
    private GiftBean autoSelectedGift;

    /**
     * Set by restoreSelection; if still set on the next tap of a different cell, countIndex steps
     * back one instead of dropping to 0.
     */
    private boolean pendingAutoSelect;

    private GiftBean selectedGift;
    public static int selectedIndex = -1;
    private static int selectedTabId;
    public static int selectedGiftId = -1;
    /**
     * Inner pager of the tab that passes the default-title test; restoreSelection does nothing
     * while it is null.
     */
    private ViewPager defaultPager;

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_gift_grid, this);

        bindViews();
    }

    /**
     * The ad list is replaced only for type 1 or 2; for other types the previous adList stays.
     * autoSelectGift must run before addTabPage, because findSelectedPage reads the flags it sets
     * to choose each tab's opening grid page.
     */
    public void setGiftData(List<GiftTabBean> tabList, LinkedHashMap<GiftTabBean, List<GiftBean>> giftListMap, int type) {
        this.dataType = type;
        if (dataType == 1) {
            this.adList = RoomGiftManager.getInstance().getActivityAds();
        } else if (dataType == 2) {
            this.adList = GiftManager.getInstance().getActivityAds();
        }
        // Ads are loaded even when the gift data is missing, but nothing is built.
        if (tabList == null || giftListMap == null) return;
        giftMap = giftListMap;
        tabs = tabList;

        // With no remembered tab, the last tab whose title passes the test is chosen, else tab 0.
        if (selectedTabIndex == -1) {
            selectedTabIndex = 0;
            for (int i = 0; i < tabList.size(); i++) {
                if ("".equals(tabList.get(i).getTitle())) {
                    selectedTabIndex = i;
                }
            }
        }
        autoSelectGift();
        updatePageIndicator(giftListMap.get(tabList.get(selectedTabIndex)), 0);
        // Tabs with id 999 and map entries past the end of tabList get no page.
        for (int i = 0; i < giftListMap.size(); i++) {
            if (tabList.size() > i) {
                if (tabList.get(i).getId() == 999) {
                    continue;
                }
            } else {
                continue;
            }
            List<GiftBean> list = giftListMap.get(tabList.get(i));
            if (list != null) {
                addTabPage(i, list, TextUtils.equals(tabList.get(i).getTitle(), ""));
            }
        }
        setupTabs();
    }

    /**
     * Re-applies a selection after the gift data refreshes. If the selected gift has from == 1,
     * the first tab from PropertyManager is searched for it by id; when it is missing, the first
     * gift there is flagged instead. An empty list for that tab triggers a full reset and rebuild.
     */
    public void restoreSelection(List<GiftTabBean> tabList, LinkedHashMap<GiftTabBean, List<GiftBean>> giftListMap) {
        if (defaultPager == null) return;

        if (this.selectedGift != null && this.selectedGift.getFrom() == 1) {
            pendingAutoSelect = true;
            List<GiftTabBean> giftTabs = PropertyManager.getInstance().getGiftTabs();
            if (giftTabs.isEmpty()) {
                return;
            }
            List<GiftBean> allData = giftListMap.get(giftTabs.get(0));
            if (allData != null && allData.size() > 0) {
                boolean isSelected = false;
                for (int i = 0; i < allData.size(); i++) {
                    GiftBean g1 = allData.get(i);
                    if (this.selectedGift == null || g1 == null) {
                        break;
                    }
                    if (g1.getGiftId() == this.selectedGift.getGiftId()) {
                        isSelected = true;
                        g1.setAutoSelect(true);
                        break;
                    }
                }

                // Only the first gift becomes autoSelectedGift, and only when none is set yet;
                // matching it clears pendingAutoSelect.
                if (this.selectedGift.getFrom() == 1 && !isSelected) {//如果刷新后的礼物列表中没有上次选中的礼物,则选中首个礼物
                    if (autoSelectedGift == null && allData.size() > 0) {
                        autoSelectedGift = allData.get(0);
                        autoSelectedGift.setAutoSelect(true);
                    }
                    for (int i = 0; i < allData.size(); i++) {
                        GiftBean g1 = allData.get(i);
                        if (g1 != null && this.autoSelectedGift != null && g1.getGiftId() == this.autoSelectedGift.getGiftId()) {
                            g1.setAutoSelect(true);
                            pendingAutoSelect = false;
                            break;
                        }
                    }
                }
                fillLastTab(tabList, giftListMap);
            } else {
                reset();
                setGiftData(tabList, giftListMap, dataType);
            }
        } else {
            fillLastTab(tabList, giftListMap);
        }
    }

    /**
     * Clears static and instance selection and drops the built pages and dots so setGiftData can
     * rebuild from scratch; the outer adapter is replaced there.
     */
    private void reset() {
        selectedGiftId = -1;
        selectedIndex = -1;
        selectedTabId = 0;
        this.selectedGift = null;
        autoSelectedGift = null;
        selectedTabIndex = -1;
        defaultPager = null;
        pages.clear();
        pageIndicator.removeAllViews();
    }

    /**
     * Lets callers forget the remembered gift and tab before a new GiftView is built.
     */
    public static void resetSelection() {
        selectedGiftId = -1;
        selectedTabIndex = -1;
        selectedIndex = -1;
        selectedTabId = 0;
    }

    /**
     * With no remembered gift, the first gift of the selected tab is flagged. Otherwise every gift
     * matching both the remembered gift id and tab id is flagged, and countIndex is set to
     * selectedIndex clamped to at least 0, so the next tap resumes the count cycle.
     */
    private void autoSelectGift() {
        if (selectedGiftId == -1 && giftMap != null && tabs != null && tabs.size() > 0) {
            List<GiftBean> gifts = giftMap.get(tabs.get(selectedTabIndex));
            if (gifts == null || gifts.size() == 0) {
                return;
            }
            gifts.get(0).setAutoSelect(true);
        } else {
            Set<GiftTabBean> tabBeans = giftMap.keySet();
            for (GiftTabBean tab : tabBeans) {
                List<GiftBean> gifts = giftMap.get(tab);
                if (gifts == null) {
                    return;
                }
                for (GiftBean g : gifts) {
                    if (g.getGiftId() == selectedGiftId && g.getTabId() == selectedTabId) {
                        g.setAutoSelect(true);
                        selectedIndex = selectedIndex <= 0 ? 0 : selectedIndex;
                        countIndex = selectedIndex;
                        break;
                    }
                }
            }
        }
    }

    /**
     * 把当前选中礼物所在的页索引查询出来
     */
    private int findSelectedPage(List<GiftBean> gifts) {
        // Pages hold eight gifts, so 19 gifts give 3 pages (indices 0–7, 8–15, 16–18), and a
        // flagged gift at index 10 yields page 1. The break leaves only the inner loop, so the
        // last page with a flag wins; -1 means no flag.
        int selectedPage = -1;
        int pageCount = (gifts.size() / 8);
        pageCount = gifts.size() % 8 != 0 ? pageCount + 1 : pageCount;
        for (int i = 0; i < pageCount; i++) {
            int pageGiftNum = (i + 1) * 8;
            if (pageGiftNum >= gifts.size()) {
                pageGiftNum = gifts.size();
            }
            for (int j = i * 8; j < pageGiftNum; j++) {
                GiftBean g = gifts.get(j);
                if (g.isAutoSelect() || g.isSelect()) {
                    selectedPage = i;
                    break;
                }
            }
        }
        return selectedPage;
    }

    /**
     * Rebuilds the grid pages of the last tab in place, using the gift list of any tab with id -1.
     * It does so only if the last tab's text passes the title test and its page is a ViewPager.
     */
    private void fillLastTab(List<GiftTabBean> tabList, LinkedHashMap<GiftTabBean, List<GiftBean>> giftListMap) {
        if (pages != null && pages.size() > 0) {
            TabLayout.Tab tab = tabLayout.getTabAt(pages.size() - 1);
            if (tab != null && TextUtils.equals(tab.getText(), "")) {
                ViewGroup g = pages.get(pages.size() - 1);
                g.removeAllViews();
                ViewPager pager = null;
                if (g instanceof ViewPager) {
                    pager = (ViewPager) g;
                } else {
                    return;
                }

                for (int i = 0; i < tabList.size(); i++) {
                    GiftTabBean tabBean = tabList.get(i);
                    if (tabBean.getId() == -1) {
                        List<GiftBean> GiftBeans = giftListMap.get(tabList.get(i));
                        pager.setOffscreenPageLimit(10);
                        List<View> views = new ArrayList<>();
                        int selectedPage = findSelectedPage(GiftBeans);
                        int pageCount = (GiftBeans.size() / 8);
                        pageCount = GiftBeans.size() % 8 != 0 ? pageCount + 1 : pageCount;
                        for (int j = 0; j < pageCount; j++) {
                            views.add(createGridPage(GiftBeans, i, j));
                        }
                        pager.setAdapter(new GiftPagerAdapter(views, null));
                        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                RadioButton radioButton = (RadioButton) pageIndicator.getChildAt(position);
                                if (radioButton == null) return;
                                radioButton.setChecked(true);
                            }
                        });
                        if (selectedPage != -1) {
                            pager.setCurrentItem(selectedPage);
                        }
                        // The dots belong to the visible tab, so they are redrawn only when the
                        // outer pager is showing the last tab.
                        if (viewPager.getCurrentItem() == pages.size() - 1) {
                            updatePageIndicator(GiftBeans, pager.getCurrentItem());
                        }
                    }
                }
            }
        }
    }

    private void bindViews() {
        pageIndicator = (RadioGroup) findViewById(R.id.radioGroup_main);
        tipView = (TextView) findViewById(R.id.tv_info);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    /**
     * Keeps the dot count equal to the page count, then checks the dot at selected. For example,
     * 17 gifts give 3 pages. Extra dots are removed at index pageCount each time, because the
     * later children shift down after every removal.
     */
    private void updatePageIndicator(List<GiftBean> gifts, int selected) {
        if (gifts == null || gifts.size() == 0) {
            return;
        }
        int pageCount = (gifts.size() / 8);
        pageCount = gifts.size() % 8 != 0 ? pageCount + 1 : pageCount;
        int currentCount = pageIndicator.getChildCount();
        if (currentCount > pageCount) {
            for (int i = pageCount; i < currentCount; i++) {
                pageIndicator.removeViewAt(pageCount);
            }
        } else if (currentCount < pageCount) {
            for (int i = currentCount; i < pageCount; i++) {
                RadioButton radioButton = new AppCompatRadioButton(getContext());
                radioButton.setPadding(DensityUtil.dip2px(getContext(), 10f), 0, 0, 0);
                radioButton.setButtonDrawable(R.drawable.selector_gift_radiobutton);
                pageIndicator.addView(radioButton, i);
            }
        }

        ((RadioButton) pageIndicator.getChildAt(selected)).setChecked(true);
    }

    /**
     * Offscreen limit 10 keeps the grid pages of a tab alive while paging. When a flagged gift is
     * found, the pager opens on its page and the static selectedTabIndex is moved to this tab, so
     * a later tab with a flag wins.
     */
    private void addTabPage(int tabIndex, List<GiftBean> gifts, boolean isDefaultTab) {
        if (gifts == null) {
            return;
        }
        ViewPager pager = new ViewPager(getContext());
        pager.setOffscreenPageLimit(10);

        List<View> views = new ArrayList<>();
        int selectedPage = findSelectedPage(gifts);
        int pageCount = (gifts.size() / 8);
        pageCount = gifts.size() % 8 != 0 ? pageCount + 1 : pageCount;
        for (int j = 0; j < pageCount; j++) {
            views.add(createGridPage(gifts, tabIndex, j));
        }
        pager.setAdapter(new GiftPagerAdapter(views, null));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                RadioButton radioButton = (RadioButton) pageIndicator.getChildAt(position);
                if (radioButton == null) return;
                radioButton.setChecked(true);
            }
        });
        pages.add(pager);

        if (isDefaultTab) {
            defaultPager = pager;
        }
        if (selectedPage != -1) {
            pager.setCurrentItem(selectedPage);
            GiftView.selectedTabIndex = tabIndex;
        }
    }

    /**
     * position is the tab index and index the grid page within that tab. When adList has an entry
     * for this tab, that ad is put in front of the gifts and spans two columns while each gift
     * takes one; the span lookup adds index * 8 to reach the page's slice of items.
     */
    private RecyclerView createGridPage(final List<GiftBean> gifts, final int position, int index) {
        Context context = getContext();

        RecyclerView grid = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.view_recycleview_scroll, viewPager, false);
        List<Object> items = new LinkedList<>();
        items.addAll(gifts);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        if (adList != null && position < adList.size() && adList.size() > 0) {
            items.add(0, adList.get(position));
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (items.get(position + index * 8) instanceof GiftBean) {
                        return 1;
                    }
                    return 2;
                }
            });
        }
        grid.setLayoutManager(gridLayoutManager);
        GiftAdapter gridAdapter = new GiftAdapter(context, items, grid, index);
        grid.setAdapter(gridAdapter);
        gridAdapter.setListener(this::dispatchItemClick);
        // The banner position is ignored; the ad opened is chosen by the tab index.
        gridAdapter.setBannerClickListener((bannerPosition, itemPosition) -> {
            onBannerPageClick(bannerPosition, position);
        });
        return grid;
    }

    private void dispatchItemClick(ViewGroup g, View vh, Object item, int position) {
        if (item instanceof GiftBean) {
            onGiftSelected(g, vh, (GiftBean) item, position);
        }
    }

    private void onBannerPageClick(int position, int itemPosition) {
        openAdBanner(itemPosition);
    }

    /**
     * A placeholder page is added when no tab was built so the adapter has something to show.
     * fillTabTitles must run after setupWithViewPager and setAdapter have created the tabs, and
     * before setSelectTab, which reads each tab's custom view.
     */
    private void setupTabs() {
        if (pages.isEmpty()) {
            pages.add(new FrameLayout(getContext()));
        }
        ViewPager pager = viewPager;
        pager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(pager);
        pager.setAdapter(new GiftPagerAdapter(pages, tabs));

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelectTab(position);
                ViewPager page = (ViewPager) pages.get(position);
                updatePageIndicator(giftMap.get(tabs.get(position)), page.getCurrentItem());
            }
        });

        fillTabTitles();
        setSelectTab(selectedTabIndex);
        pager.setCurrentItem(selectedTabIndex);
    }

    /**
     * Each tab gets a custom view with its title; only the last tab can show the reminder dot,
     * driven by a boolean stored under the current user's index.
     */
    private void fillTabTitles() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.app_custom_view, null, false);
            TextView textView = (TextView) view.findViewById(R.id.tv_content);
            ImageView imageView_private_remind = (ImageView) view.findViewById(R.id.iv_private_remind);
            textView.setText(tabs.get(i).getTitle());
            boolean havaPrivateRemin = MmkvPrefs.getBoolean(String.valueOf(AppState.getUserIdx()), false);
            if (i == (tabLayout.getTabCount() - 1) && havaPrivateRemin) {
                imageView_private_remind.setVisibility(View.VISIBLE);
            }
            tabLayout.getTabAt(i).setCustomView(view);
        }
    }

    /**
     * Selecting the last tab clears its reminder; the chosen tab's title gets the primary color
     * and the others white_40.
     */
    private void setSelectTab(int position) {
        if (position == tabLayout.getTabCount() - 1) {
            updatePrivateRemind(false);
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView textView = (TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_content);
            if (position == i) {
                textView.setTextColor(getResources().getColor(R.color.color_primary));
            } else {
                textView.setTextColor(getResources().getColor(R.color.white_40));
            }
        }
    }

    /**
     * Passing false also posts false to PropertyManager's live data and stores false for the user,
     * so the dot stays hidden on the next fillTabTitles.
     */
    private void updatePrivateRemind(boolean showPrivateRemind) {
        if (!showPrivateRemind) {
            PropertyManager.getInstance().getLoadedLiveData().postValue(false);
            MmkvPrefs.putBoolean(String.valueOf(AppState.getUserIdx()), false);
        }
        TabLayout.Tab f = tabLayout.getTabAt(tabLayout.getTabCount() - 1);
        if (f == null) {
            return;
        }
        ImageView imageView_private_remind = (ImageView) f.getCustomView().findViewById(R.id.iv_private_remind);
        if (imageView_private_remind == null) {
            return;
        }
        imageView_private_remind.setVisibility(showPrivateRemind ? View.VISIBLE : View.GONE);
    }

    /**
     * Handles a tap on a gift cell: it clears every gift's select flag and count, shows the tapped
     * cell as selected with a count, and records the choice in instance and static fields.
     */
    public void onGiftSelected(final ViewGroup group, final View vh, final GiftBean bean, final int pos) {
        GiftBean preGiftBean;
        PhotoView imageView = vh.findViewById(R.id.grid_item_img);
        TextView tv_giftName = vh.findViewById(R.id.tvGiftName);
        GiftBean temp = ((GiftAdapter) ((RecyclerView) group).getAdapter()).getGiftAt(pos);
        preGiftBean = ((GiftAdapter) ((RecyclerView) group).getAdapter()).getGiftAt(pos + 1);
        autoSelectedGift = preGiftBean;

        Set<GiftTabBean> tabBeans = giftMap.keySet();
        for (GiftTabBean t : tabBeans) {
            List<GiftBean> bs = giftMap.get(t);
            if (bs == null) {
                return;
            }
            for (GiftBean g : bs) {
                //置为未选中
                g.setSelect(false);
                g.setCount(0);
            }
        }

        // A tap on a different cell refreshes the previously selected one and restarts the count
        // at 0, or at one step back when pendingAutoSelect is set.
        if (selectedGroup != null) {
            if (!(selectedRow == pos && selectedGroup == group)) {
                ((GiftAdapter) ((RecyclerView) selectedGroup).getAdapter()).refreshSelection(selectedRow);
                countIndex = pendingAutoSelect ? countIndex - 1 : 0;
                countIndex = countIndex < 0 ? 0 : countIndex;
                pendingAutoSelect = false;
            }
        }

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = DimenUtil.dp2px(70.0f);
        params.height = DimenUtil.dp2px(70.0f);
        imageView.setLayoutParams(params);
        tv_giftName.setVisibility(VISIBLE);

        // The icon is loaded only on the first tap of a cell, not on repeat taps.
        if (!(selectedRow == pos && selectedGroup == group)) {
            if (!TextUtils.isEmpty(temp.getWebpIcon())) {
                imageView.setImage(temp.getWebpIcon());
            }
        }
        TextView tvAddGift = (TextView) vh.findViewById(R.id.tv_giftNum);
        ImageView ivSelect = (ImageView) vh.findViewById(R.id.iv_select);
        ivSelect.setVisibility(VISIBLE);
        Animation anime = AnimationUtils.loadAnimation(getContext(), R.anim.scale_big);
        ivSelect.startAnimation(anime);

        temp.setSelect(true);
        // Cycles 1, 9, 99, 199, 520, 999, 9999. Eight taps on the same normal gift move countIndex
        // from 7 to 8, which wraps to 1 and gives a count of 1 again. Other gifts always send 1.
        countIndex++;
        if (countIndex > countOptions.length) {
            countIndex = 1;
        }
        int num = temp.isNormalGift() ? countOptions[countIndex - 1] : 1;
        tvAddGift.setVisibility(VISIBLE);
        tvAddGift.setText("" + num);
        tvAddGift.startAnimation(anime);
        temp.setCount(num);
        String content = temp.getContent();
        if (ListUtils.isNotEmpty(content)) {
            tipView.setText(content);
        }
        if (itemClickListener != null) itemClickListener.onClick(temp);

        selectedGift = temp;
        selectedRow = pos;
        selectedGroup = group;
        selectedTabId = temp.getTabId();
        selectedGiftId = temp.getGiftId();
        // Stored as countIndex - 1; autoSelectGift copies it back into countIndex.
        selectedIndex = countIndex - 1;
    }

    public interface GiftItemClickListener {
        void onClick(GiftBean gift);
    }

    public void setGiftItemClickListener(GiftItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setTabLayoutVisibility(int visibility) {
        tabLayout.setVisibility(visibility);
    }

    /**
     * Positions past the end of adList are ignored. Links containing the room game path open the
     * game web page; other http links open as a banner page with title, head image and share text,
     * with a token query built from the user's data and the 1-based position appended. Any other
     * link does nothing.
     */
    private void openAdBanner(int position) {
        if (adList.size() <= position) {
            return;
        }
        AdInfoBean adInfoBean = adList.get(position);
        String url = adInfoBean.getLink();
        String title = adInfoBean.getTitle();
        String headUrl = adInfoBean.getHeadUrl();
        String shareDesc = adInfoBean.getShareDesc();
        if (url.toLowerCase().contains(ServerConfig.roomUrl("/game/index.aspx"))) {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("web_type", "web_game");
            getContext().startActivity(intent);
        } else if (url.toLowerCase().startsWith("http")) {
            String log="";
            log += AppState.getUserIdx() + "|token=" + AppState.getPassword()+ "|from=androidhotad|index="+(position+1);
            String token = Base64.encodeToString(CryptoUtil.encrypt("".getBytes(), log.getBytes()), Base64.NO_WRAP);
            token = "?token=" + token;
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("web_url", url + token);
            intent.putExtra("web_title", title);
            intent.putExtra("web_head", headUrl);
            intent.putExtra("web_share", shareDesc);
            intent.putExtra("web_type", "web_banner");
            getContext().startActivity(intent);
        }
    }
}
