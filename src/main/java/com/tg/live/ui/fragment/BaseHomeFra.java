/*
 * Shows one tab of live rooms as a two-column grid that loads page by page from the server, with
 * swipe-to-refresh, load-more, an ads header and large ad cards mixed into the rows. onViewCreated
 * requests the first page and both ad lists, then hands displayItems and loadedRooms to a new
 * HomeAdapter. applyPage later changes those same lists in place and calls notifyDataSetChanged.
 * page holds the next page number to request and totalPages the count from the latest response.
 * Large ad cards are only mixed into pages applied after bigAds has arrived.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import http.client.request.ApiRequest;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.misheng.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.base.BaseFragment;
import com.tg.live.config.AppState;
import com.tg.live.entity.AdInfoBean;
import com.tg.live.entity.BigAdInfoBean;
import com.tg.live.entity.PageListBean;
import com.tg.live.entity.RoomHomeInfoBean;
import com.tg.live.entity.event.TabEvent;
import com.tg.live.manager.DnsResolver;
import com.tg.live.ui.adapter.HomeAdapter;
import com.tg.live.ui.view.LoadMoreRecyclerView;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.ServerConfig;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BaseHomeFra extends BaseFragment {
    protected Unbinder unbinder;
    @BindView(R.id.no_data)
    LinearLayout noDataLayout;
    @BindView(R.id.content_list)
    LoadMoreRecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private HomeAdapter adapter;
    /**
     * Rooms from every applied page, with rooms whose userIdx is already present dropped; ad cards
     * are never added here.
     */
    private List<RoomHomeInfoBean> loadedRooms = new ArrayList<>();
    private GridLayoutManager layoutManager;
    /**
     * Large ad entries from the last loadBigAds response; empty until it arrives, in which case
     * insertAds adds nothing.
     */
    private List<BigAdInfoBean> bigAds = new ArrayList<>();
    /**
     * Next page number to request: starts at 1, is reset to 1 by refresh, and is advanced only by
     * applyPage after a non-empty page.
     */
    private int page = 1;
    /**
     * Page count parsed from the latest response; loadNextPage stops once page exceeds it.
     */
    private int totalPages = 1;
    private List<AdInfoBean> ads = new ArrayList<>();
    /**
     * Rows the grid shows: the rooms from loadedRooms' filtering plus the ad cards inserted by
     * insertAds.
     */
    private List<RoomHomeInfoBean> displayItems = new ArrayList<>();
    /**
     * Taken from the "tab_key_type" argument, sent as the "part" query value and passed to the
     * adapter; it stays 0 without arguments.
     */
    private int tabType;

    public static BaseHomeFra newInstance(int type) {
        BaseHomeFra homeFra = new BaseHomeFra();
        Bundle args = new Bundle();
        args.putInt("tab_key_type", type);
        homeFra.setArguments(args);
        return homeFra;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            tabType = arguments.getInt("tab_key_type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_chat, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_primary);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        recyclerView.setOnLoadMoreListener(this::loadNextPage);
        // page survives view recreation, so when the view is rebuilt after pages were applied, the
        // lists already held are reused instead of refetching page 1.
        if (page == 1) {
            loadPage(page);
        }
        loadAds();
        loadBigAds();
        adapter = new HomeAdapter(displayItems, loadedRooms, tabType);
        recyclerView.setAdapter(adapter);
        layoutManager = new GridLayoutManager(getContext(), 2);
        // Rows of view type 0 span the full width (span count 2); every other row takes one
        // column, so rooms sit two per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // adapter is checked for null because the lookup may be queried before the adapter
                // is set.
                if (adapter != null && adapter.getItemViewType(position) == 0) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        adapter.setHeaderEnabled(true);
        adapter.setSecondRowEnabled(false);
        adapter.setBigLayout(false);
        recyclerView.setLayoutManager(layoutManager);
        loadAds();
    }

    /**
     * Without a network the spinner is stopped and a toast is shown. Otherwise loading restarts
     * from page 1, and applyPage clears the old rows only once a non-empty first page arrives.
     */
    private void refresh() {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showResToast(R.string.network_connection_timeout);
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        page = 1;
        loadAds();
        loadPage(page);
    }

    /**
     * Returns true only when a request was started. page != 1 means at least one page has been
     * applied. For example, with totalPages 3, page is 3 after two pages and page 3 loads; after
     * it, page is 4 and nothing more is requested.
     */
    private boolean loadNextPage() {
        if (!NetworkUtil.isNetworkAvailable()) {
            return false;
        }
        if (page != 1 && page <= totalPages && page <= totalPages) {
            loadPage(page);
            return true;
        }
        return false;
    }
    
    /**
     * Sends the user's level, grade, tab and page number. The result is handled on the main
     * thread, hideLoading runs after success or error, and RxLife ends the subscription with the
     * fragment's lifecycle.
     */
    private void loadPage(int pageNo) {
        // The empty view is hidden up front so it is not left over from an earlier empty result
        // while the new request runs.
        noDataLayout.setVisibility(View.GONE);

        ApiRequest.get("/live/part_list_11.aspx").useLiveHost()
                .add("viplevel", AppState.userInfo.getLevel())
                .add("grade", AppState.userInfo.getGradeLevel())
                .add("part", tabType)
                .add("page", pageNo)
                .asPageList(RoomHomeInfoBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideLoading)
                .as(RxLife.as(this))
                .subscribe(bean -> onPageLoaded(pageNo, bean), this::onLoadError);
    }

    private void hideLoading() throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        recyclerView.setLoading(false);
    }

    private void onPageLoaded(int pageNo, PageListBean bean) throws Exception {
        applyPage(pageNo, bean);
    }

    /**
     * Errors after a page has been applied are ignored, so rows already shown stay; only while
     * page is still 1 is the empty view shown.
     */
    private void onLoadError(Throwable e) throws Exception {
        if (page != 1) {
            return;
        }
        noDataLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void applyPage(int pageNo, PageListBean<RoomHomeInfoBean> bean) {
        // The total arrives as a string; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        totalPages = Integer.valueOf(bean.getTotalPage());
        if (bean.getList().size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Row count before this page, counting earlier ad cards; it becomes 0 when page 1
            // clears the lists.
            int previousCount = displayItems.size();
            if (pageNo == 1) {
                displayItems.clear();
                loadedRooms.clear();
                previousCount = 0;
            }
            // Only the first room with a non-empty video DNS host updates the resolver; the loop
            // stops there.
            for (RoomHomeInfoBean item : bean.getList()) {
                if (!TextUtils.isEmpty(item.getVideoDns())) {
                    DnsResolver.getInstance().updateHost(item.getVideoDns());
                    break;
                }
            }
            // Each list is filtered against itself, so a room already in a list is not added to it
            // again.
            loadedRooms.addAll(filterNew(bean.getList(), loadedRooms));
            displayItems.addAll(filterNew(bean.getList(), displayItems));
            // Rooms this page added to displayItems before any ads; insertAds uses it to find
            // where this page's rows start.
            int newCount = displayItems.size() - previousCount;
            insertAds(newCount);
            // An empty response never reaches this line, so page stays put and the same page is
            // requested next time.
            page += 1;
            adapter.notifyDataSetChanged();
        } else {
            // An empty first page shows the empty view; an empty later page leaves the rows
            // already shown in place.
            if (page == 1) {
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

        }
    }
    
    /**
     * Ads for the list header, requested with the user's level and grade; results and errors
     * arrive on the main thread.
     */
    private void loadAds() {
        ApiRequest.get("/live/getad_v2.aspx").useLiveHost()
                .add("viplevel", AppState.userInfo.getLevel())
                .add("grade", AppState.userInfo.getGradeLevel())
                .asList(AdInfoBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(this::onAdsLoaded, this::onAdsError);
    }

    /**
     * Replaces the whole ad list; updateAdapter turns the header on only if the new list is
     * non-empty.
     */
    private void onAdsLoaded(List list) throws Exception {
        ads = list;
        updateAdapter();
    }

    /**
     * On failure the header is turned off, so no empty ad slot is shown.
     */
    private void onAdsError(Throwable e) throws Exception {
        adapter.setHeaderEnabled(false);
    }

    /**
     * Requests the large ad cards (type 1) and only stores them; they take effect when the next
     * page passes through insertAds.
     */
    public void loadBigAds() {
        ApiRequest.get(ServerConfig.mobileUrl("v3_7_2/getwaterfallbilling.aspx"))
                .add("type", 1)
                .asList(BigAdInfoBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(this::onBigAdsLoaded);
    }

    private void onBigAdsLoaded(List list) throws Exception {
        bigAds = list;
    }

    /**
     * Returns newRooms itself, not a copy, when existingRooms is empty. Otherwise it keeps each
     * new room whose userIdx equals no existing room's userIdx. Repeats inside newRooms are not
     * compared with each other; for example, existing {5, 7} and new {7, 9, 9} give {9, 9}.
     */
    private List<RoomHomeInfoBean> filterNew(List<RoomHomeInfoBean> newRooms, List<RoomHomeInfoBean> existingRooms) {
        List<RoomHomeInfoBean> result = new ArrayList<>();
        if (existingRooms.size() == 0) {
            return newRooms;
        }
        for (RoomHomeInfoBean newRoom : newRooms) {
            boolean found = false;
            for (RoomHomeInfoBean existingRoom : existingRooms) {
                if (newRoom.getUserIdx() == existingRoom.getUserIdx()) {
                    found = true;
                }
            }
            if (!found) {
                result.add(newRoom);
            }
        }
        return result;
    }

    /**
     * Turns every big ad into an ad-flagged room card (image, link, title, position) and inserts
     * the cards only among the rows this page added, which start at oldPageSize.
     */
    private void insertAds(int newCount) {
        int oldPageSize = displayItems.size() - newCount;
        if (bigAds.size() != 0) {
            // Loop status and spacing are read from the first big ad only and apply to every card
            // in loop mode; both are parsed from strings.
            int loopStatus = Integer.parseInt(bigAds.get(0).getLoopStatus());
            int position = Integer.parseInt(bigAds.get(0).getPosition());
            List<RoomHomeInfoBean> adRooms = new ArrayList<>();
            for (int index = 0; index < bigAds.size(); index++) {
                RoomHomeInfoBean adRoom = new RoomHomeInfoBean();
                adRoom.setAd(true);
                adRoom.setHeadImg(bigAds.get(index).getBigPic());
                adRoom.setAddress(bigAds.get(index).getAdLink());
                adRoom.setNickname(bigAds.get(index).getAdTitle());
                adRoom.setAdPosition(Integer.parseInt(bigAds.get(index).getPosition()));
                adRooms.add(adRoom);
            }

            // Loop mode: a card goes before each row whose original index is a non-zero multiple
            // of position, and cards cycle through adRooms. For example, with position 4,
            // oldPageSize 0 and 10 rows, a card is inserted at index 4 and another at 9, because
            // insertOffset shifts each later insert past the earlier cards.
            if (loopStatus == 1) {
                // the loop bound is taken before any ad is inserted
                int size = displayItems.size();
                int adIndex = 0;
                int insertOffset = 0;
                for (int i = oldPageSize; i < size; i++) {
                    // i != 0 keeps a card out of the very first slot of the list.
                    if (i != 0 && i % position == 0) {
                        ((List<RoomHomeInfoBean>) displayItems).add(i + insertOffset, adRooms.get(adIndex));
                        adIndex++;
                        if (adIndex >= adRooms.size()) {
                            adIndex = 0;
                        }
                        insertOffset++;
                    }
                }
            } else {
                // Each ad goes in at its own position, in list order, so earlier inserts shift
                // later ones. Only positions among this page's rows are used: one among rows
                // already shown, or past the end of displayItems, is skipped.
                for (RoomHomeInfoBean adRoom : adRooms) {
                    if (adRoom.getAdPosition() >= oldPageSize && adRoom.getAdPosition() <= displayItems.size()) {
                        displayItems.add(adRoom.getAdPosition(), adRoom);
                    }
                }
            }

        }
    }

    /**
     * Shows the header with the ads only when there are ads and the adapter exists. Otherwise the
     * header is turned off, and requireNonNull throws if the adapter is still null.
     */
    private void updateAdapter() {
        if (this.ads.size() > 0 && adapter != null) {
            adapter.setAds(ads);
            adapter.setHeaderEnabled(true);
        } else {
            Objects.requireNonNull(adapter).setHeaderEnabled(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only in onCreateView, so the null check covers a view that was never
        // bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onInitView() {
        attachRecyclerView(recyclerView);
    }

    /**
     * Click handler that BaseHomeFra_ViewBinding wires to the toHot view through a debouncing
     * listener.
     */
    @OnClick(R.id.toHot)
    public void toHot() {
        EventBus.getDefault().post(new TabEvent(0, true));
    }
}
