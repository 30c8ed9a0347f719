/*
 * Drives the room-search screen. Before a search it shows the stored "room" search history and a
 * grid of recommended rooms; after a search it shows the results. Searches arrive as SearchEvent
 * posts on the EventBus and are handled on the main thread while the view exists. A searchRoom
 * event clears the shared results list and sends a live-room request and a voice-room request at
 * the same time, and each reply is appended to that list as it arrives. switchState sets the
 * visibility of the history, recommendation, no-result and result views for one of three states,
 * and returning to the recommended state reloads history from storage.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import http.client.request.ApiRequest;

import com.misheng.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.base.BaseFragment;
import com.tg.live.codec.UrlEncoder;
import com.tg.live.entity.ClickParamBean;
import com.tg.live.entity.PageListBean;
import com.tg.live.entity.RoomListBean;
import com.tg.live.entity.RoomLiveInfo;
import com.tg.live.entity.SearchHistoryBean;
import com.tg.live.entity.SearchVoiceRoomDataBean;
import com.tg.live.entity.event.SearchEvent;
import com.tg.live.entity.event.TabEvent;
import com.tg.live.manager.ClickReporter;
import com.tg.live.net.LiveApi;
import com.tg.live.ui.adapter.SearchCommendAdapter;
import com.tg.live.ui.adapter.SearchHistoryAdapter;
import com.tg.live.ui.adapter.SearchRoomAdapter;
import com.tg.live.ui.view.DividerDecoration;
import com.tg.live.util.KeyboardUtil;
import com.tg.live.util.ListUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchRoomDefaultFra extends BaseFragment implements View.OnClickListener {

    /**
     * Header of the history section; hideHistory and switchState hide or show it together with
     * historyRecycler.
     */
    private ViewGroup currentLayout;
    private ViewGroup guessLikeLayout;
    private RecyclerView historyRecycler;
    /**
     * The same list instance is handed to SearchHistoryAdapter on the first load, and later loads
     * refill it in place, so the adapter sees new entries without being replaced.
     */
    private List<String> historyList;
    private RecyclerView commendRecycler;
    private RecyclerView resultRecycler;
    private SearchRoomAdapter roomAdapter;
    private int page;
    /**
     * Holds RoomLiveInfo items from the live search and SearchVoiceRoomDataBean.DataBean items
     * from the voice search, hence Object. It is the adapter's backing list, so every change here
     * must be followed by roomAdapter.notifyDataSetChanged.
     */
    private List<Object> results;
    private ViewGroup noResultLayout;

    /**
     * The three layouts switchState can apply: recommendations with history, recommendations with
     * a no-result notice, and search results alone.
     */
    private enum SearchViewState {
        commend,
        noResult,
        showResult
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_default_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unregister in onDestroyView; onEvent receives SearchEvent only in between.
        EventBus.getDefault().register(this);
        currentLayout = view.findViewById(R.id.current_layout);
        ImageView searchClear = view.findViewById(R.id.search_clear);
        historyRecycler = view.findViewById(R.id.current_recycler);
        noResultLayout = view.findViewById(R.id.no_search_result);
        commendRecycler = view.findViewById(R.id.commend_recycler);
        TextView more = view.findViewById(R.id.more);
        guessLikeLayout = view.findViewById(R.id.guess_like_layout);
        //主播的搜索结果
        resultRecycler = view.findViewById(R.id.result_recycler);
        results = new ArrayList<>();
        // A span count of 1 gives a single-column list of results.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        resultRecycler.setLayoutManager(gridLayoutManager);
        DividerDecoration itemDecoration = new DividerDecoration(getActivity(), false);
        resultRecycler.addItemDecoration(itemDecoration);
        roomAdapter = new SearchRoomAdapter(results);
        resultRecycler.setAdapter(roomAdapter);
        //点击清空
        searchClear.setOnClickListener(this);
        //更多
        more.setOnClickListener(this);
        //房间
        loadCommendRooms();
        //历史记录
        loadHistory();
    }

    /**
     * Reads stored history under the "room" key and takes one of three paths. If nothing is
     * stored, the section is hidden; the first non-empty load creates the adapter over the list;
     * any later load copies the entries into historyList and notifies the existing adapter. For
     * example, after a search for "abc" has been recorded, returning to the recommended state
     * takes the third path and "abc" appears in place.
     */
    private void loadHistory() {
        List<String> list = SearchHistoryBean.getInstance(getContext()).getList("room");
        if (list == null || list.size() == 0) {
            hideHistory();
        } else if (historyRecycler.getAdapter() == null) {
            historyList = list;
            SearchHistoryAdapter adapter = new SearchHistoryAdapter(historyList, SearchEvent.MODE.searchRoom);
            historyRecycler.setAdapter(adapter);
            // Two horizontal rows, so history entries scroll sideways.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
            historyRecycler.setLayoutManager(layoutManager);
        } else {
            historyList.clear();
            historyList.addAll(list);
            historyRecycler.getAdapter().notifyDataSetChanged();
        }
    }

    private void loadCommendRooms() {
        // RxLife.as(this) binds the subscription to the fragment's lifecycle; the reply is handled
        // in showCommendRooms.
        LiveApi.searchRecommendRooms()
                .as(RxLife.as(this))
                .subscribe(this::showCommendRooms);

        // Any scroll state change on the recommendation grid hides the soft keyboard, so dragging
        // the list dismisses it.
        commendRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KeyboardUtil.hideKeyboard(getActivity());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Each response builds a new adapter and a three-column grid, so a later call replaces the
     * previous content rather than appending to it.
     */
    private void showCommendRooms(PageListBean o) throws Exception {
        SearchCommendAdapter adapter = new SearchCommendAdapter(o);
        commendRecycler.setAdapter(adapter);
        commendRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Hides the history views and deletes every stored "room" entry; the recommendation views
        // stay as they are.
        if (id == R.id.search_clear) {
            KeyboardUtil.hideKeyboard(getActivity());
            hideHistory();
            SearchHistoryBean.clearDataBaseALL(getContext(), "room");
        } else if (id == R.id.more) {
            //搜索页您可能喜欢更多点击
            ClickReporter.getInstance().report(new ClickParamBean("main_guesslikemore_click"));
            // The activity is finished first, then a TabEvent(true) is posted for other EventBus
            // subscribers.
            getActivity().finish();
            TabEvent tabEvent = new TabEvent(true);
            EventBus.getDefault().post(tabEvent);
        }
    }

    /**
     * Hides only the history header and list; switchState(commend) makes them visible again.
     */
    private void hideHistory() {
        currentLayout.setVisibility(View.GONE);
        historyRecycler.setVisibility(View.GONE);
        historyRecycler.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent event) {
        String search = event.getText();
        if (event.getMode() == SearchEvent.MODE.searchRoom) {
            //开始搜索
            results.clear();
            roomAdapter.notifyDataSetChanged();
            page = 0;
            searchRooms(search);
        }
        if (event.getMode() == SearchEvent.MODE.searchRoomNULL) {
            switchState(SearchViewState.commend);
        }
        if (event.getMode() == SearchEvent.MODE.choiceRoom) {
            switchState(SearchViewState.commend);
        }
    }

    /**
     * Merges two requests, a live-room search and a voice-room search, and each falls back to an
     * empty stream on error, so one failing source still lets the other deliver. onSearchResult
     * runs once per reply, so at most twice per search. If both fail it never runs, and the screen
     * keeps its current layout with an empty result list.
     */
    private void searchRooms(String search) {
        addDisposable(
                Observable.merge(
                        ApiRequest.get("/live/search_list.aspx")
                                .useLiveHost()
                                .add("searchType", "room")
                                .add("ptype", 3)
                                .add("search", UrlEncoder.encode(search))
                                .asResponse(RoomListBean.class)
                                .as(RxLife.asOnMain(this))
                                .onErrorResumeNext(Observable.empty()),

                        ApiRequest.postEncryptJson("/SearchRoom/SearchVoiceRoom")
                                .useIndexHost()
                                .add("searchvalue", search)
                                .asObject(SearchVoiceRoomDataBean.class)
                                .as(RxLife.asOnMain(this))
                                .onErrorResumeNext(Observable.empty())
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((o) -> onSearchResult(search, o))
        );
    }

    /**
     * For each reply this switches to the result layout, records the term in "room" history and
     * appends that reply's items. When both sources answer, the term is inserted twice and the
     * items of whichever reply arrives first come first; for example, 3 live rooms followed by 2
     * voice rooms give 5 rows in that order. An empty reply adds nothing but still switches the
     * layout.
     */
    private void onSearchResult(String search, Object listBean) throws Exception {
        switchState(SearchViewState.showResult);
        SearchHistoryBean.insertItem(getActivity(), search, "room");
        if (listBean instanceof RoomListBean) {
            List<RoomLiveInfo> data = ((RoomListBean) listBean).getResults();
            if (ListUtils.isNotEmpty(data)) {
                results.addAll(data);
            }
        } else {
            List<SearchVoiceRoomDataBean.DataBean> data = ((SearchVoiceRoomDataBean) listBean).getData();
            if (ListUtils.isNotEmpty(data)) {
                results.addAll(data);
            }
        }
        roomAdapter.notifyDataSetChanged();
    }

    /**
     * Each state sets all six sections together, so only one layout is shown at a time.
     */
    private void switchState(SearchViewState state) {
        switch (state) {
            case noResult:
                resultRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
                currentLayout.setVisibility(View.GONE);
                historyRecycler.setVisibility(View.GONE);
                commendRecycler.setVisibility(View.VISIBLE);
                guessLikeLayout.setVisibility(View.VISIBLE);
                break;
            case commend:
                resultRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                currentLayout.setVisibility(View.VISIBLE);
                historyRecycler.setVisibility(View.VISIBLE);
                guessLikeLayout.setVisibility(View.VISIBLE);
                commendRecycler.setVisibility(View.VISIBLE);
                // Reloading here picks up terms that onSearchResult has inserted since the last
                // load.
                loadHistory();
                break;
            case showResult:
                resultRecycler.setVisibility(View.VISIBLE);
                currentLayout.setVisibility(View.GONE);
                historyRecycler.setVisibility(View.GONE);
                guessLikeLayout.setVisibility(View.GONE);
                commendRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                break;
        }
    }
}
