/*
 * Default page of the anchor search. It shows a three-column grid of recommended rooms, a two-row
 * strip of saved search history and, after a search, a result list. Searches arrive as SearchEvent
 * posts on EventBus: a searchAnchor event runs the search request, and its outcome picks a
 * ViewState. updateViewState then sets which sections are visible. Successful searches are saved
 * to the "anchor" history, which loadHistory reloads whenever the page returns to the commend
 * state.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import http.client.request.ApiRequest;

import com.misheng.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.ClickParamBean;
import com.tg.live.entity.PageListBean;
import com.tg.live.entity.SearchHistoryBean;
import com.tg.live.entity.SearchUserListBean;
import com.tg.live.entity.SearchUserResultBean;
import com.tg.live.entity.event.SearchEvent;
import com.tg.live.entity.event.TabEvent;
import com.tg.live.codec.UrlEncoder;
import com.tg.live.manager.ClickReporter;
import com.tg.live.net.LiveApi;
import com.tg.live.util.KeyboardUtil;
import com.tg.live.ui.adapter.SearchCommendAdapter;
import com.tg.live.ui.adapter.SearchAnchorAdapter;
import com.tg.live.ui.adapter.SearchHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchAnchorDefaultFra extends BaseFragment implements View.OnClickListener {

    /**
     * Fragment当前状态
     */
    private enum ViewState {
        /**
         * commend shows history and recommendations and reloads history; noResult shows
         * recommendations with the no-result notice; showResult shows only the result list.
         */
        commend,
        noResult,
        showResult
    }

    private ViewGroup noResultLayout;
    /**
     * Container of the history section; currentRecycler inside it lists the saved queries.
     */
    private ViewGroup currentLayout;
    private RecyclerView currentRecycler;
    private SearchAnchorAdapter resultAdapter;
    private RecyclerView resultRecycler;
    /**
     * Backing list for resultAdapter; showSearchResults refills it and then notifies the adapter.
     */
    private List<SearchUserResultBean> resultList;
    private RecyclerView commendRecycler;
    private ViewGroup guessLikeLayout;
    /**
     * Set only when the history adapter is first created; later reloads copy the new data into it.
     */
    private List<String> historyList;

    @java.lang.Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_default_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here pairs with the unregister in onDestroyView, so events are handled only
        // while the view exists.
        EventBus.getDefault().register(this);
        noResultLayout = view.findViewById(R.id.no_search_result);
        commendRecycler = view.findViewById(R.id.commend_recycler);
        TextView more = view.findViewById(R.id.more);
        guessLikeLayout = view.findViewById(R.id.guess_like_layout);
        resultRecycler = view.findViewById(R.id.result_recycler);
        currentLayout = view.findViewById(R.id.current_layout);
        ImageView clear = view.findViewById(R.id.search_clear);
        currentRecycler = view.findViewById(R.id.current_recycler);
        resultList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        resultRecycler.setLayoutManager(layoutManager);
        // The divider follows the linear layout's orientation, drawing one line between result
        // rows.
        resultRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), layoutManager.getOrientation()));
        resultAdapter = new SearchAnchorAdapter(resultList);
        resultRecycler.setAdapter(resultAdapter);
        clear.setOnClickListener(this);
        more.setOnClickListener(this);
        loadRecommend();
        loadHistory();
    }

    private void loadRecommend() {
        // RxLife binds the response to the fragment's lifecycle, so the response is dropped once
        // the fragment is gone.
        LiveApi.searchRecommendRooms()
                .as(RxLife.as(this))
                .subscribe(this::showRecommend);
        //设置滚动监听
        commendRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change in the scroll state of the recommendations hides the soft keyboard.
                KeyboardUtil.hideKeyboard(getActivity());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    //设置数据
    private void showRecommend(PageListBean pageList) throws Exception {
        // A new adapter is built for each response; the grid shows three columns.
        SearchCommendAdapter commendAdapter = new SearchCommendAdapter(pageList);
        commendRecycler.setAdapter(commendAdapter);
        commendRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    /**
     * 监听各种事件
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.search_clear) {
            // Clear hides the history section and deletes all stored "anchor" history.
            KeyboardUtil.hideKeyboard(getActivity());
            hideHistory();
            SearchHistoryBean.clearDataBaseALL(getContext(), "anchor");
        } else if (i == R.id.more) {
            //加个统计猜你喜欢
            ClickReporter.getInstance().report(new ClickParamBean("main_guesslikemore_click"));
            // Finishes the hosting activity first, then posts TabEvent(true) for other
            // subscribers.
            getActivity().finish(); // 结束当前Activity
            TabEvent tabEvent = new TabEvent(true);
            EventBus.getDefault().post(tabEvent);//发送事件
        }
    }

    /**
     * 隐藏历史记录
     */
    private void hideHistory() {
        currentLayout.setVisibility(View.GONE);
        currentRecycler.setVisibility(View.GONE);
        currentRecycler.setVisibility(View.GONE);
    }

    /**
     * 加载历史记录
     */
    private void loadHistory() {
        // Null or empty history hides the section. Otherwise, the first call creates the adapter
        // with a two-row horizontal staggered grid, and later calls refresh it in place.
        List<String> data = SearchHistoryBean.getInstance(getContext()).getList("anchor");
        if (data == null || data.size() == 0) {
            hideHistory();
        } else {
            if (currentRecycler.getAdapter() == null) {
                historyList = data;
                currentRecycler.setAdapter(new SearchHistoryAdapter(data, SearchEvent.MODE.searchAnchor));
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, GridLayoutManager.HORIZONTAL);
                currentRecycler.setLayoutManager(layoutManager);
            } else {
                // Refills historyList, the list given to the adapter when it was created, and then
                // asks the adapter to redraw.
                historyList.clear();
                historyList.addAll(data);
                currentRecycler.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * 取消事件
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, EventBus would keep delivering search events to a fragment whose views are
        // gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent searchEvent) {
        // The text is captured here so the same query can be saved to history if the search
        // succeeds.
        String query = searchEvent.getText();
        if (searchEvent.getMode() == SearchEvent.MODE.searchAnchor) {
            // Searches with the fixed searchType "mac", ptype 3 and the URL-encoded query; any
            // request error shows the no-result state.
            ApiRequest.get("/live/search_list.aspx")
                    .useLiveHost()
                    .add("searchType", "mac")
                    .add("ptype", 3)
                    .add("search", UrlEncoder.encode(query))
                    .asResponse(SearchUserListBean.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(bean -> handleSearchResult(query, bean), this::handleSearchError);
        }
        // An empty search and a chosen anchor both return to the commend state, which reloads
        // history.
        if (searchEvent.getMode() == SearchEvent.MODE.searchAnchorNULL) {
            updateViewState(ViewState.commend);
        }
        if (searchEvent.getMode() == SearchEvent.MODE.choiceAnchor) {
            updateViewState(ViewState.commend);
        }
    }

    /**
     * 查询结果处理
     */
    private void handleSearchResult(String query, SearchUserListBean output) throws Exception {
        // Only searches with results are saved to history, so searches with no matches never
        // appear there.
        if (output.getResults().size() > 0) {
            SearchHistoryBean.insertItem(getActivity(), query, "anchor");//保存搜索记录
            showSearchResults(output);
        } else {
            updateViewState(ViewState.noResult);
        }
    }

    /**
     * 查询失败处理
     */
    private void handleSearchError(Throwable throwable) throws Exception {
        updateViewState(ViewState.noResult);
    }

    /**
     * 展示查询结果
     */
    private void showSearchResults(SearchUserListBean resultsBean) {
        // Replaces the old results entirely; no items from an earlier search are kept.
        updateViewState(ViewState.showResult);
        resultList.clear();
        resultList.addAll(resultsBean.getResults());
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * 根据状态更新界面
     */
    private void updateViewState(ViewState state) {
        switch (state) {
            case commend:
                resultRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                currentLayout.setVisibility(View.VISIBLE);
                currentRecycler.setVisibility(View.VISIBLE);
                guessLikeLayout.setVisibility(View.VISIBLE);
                commendRecycler.setVisibility(View.VISIBLE);
                // Visibility is set before loadHistory, so an empty history can still hide the
                // history section afterwards.
                loadHistory();
                break;
            case noResult://无搜索结果
                resultRecycler.setVisibility(View.GONE);
                // History is hidden, while the recommendations stay visible with the no-result
                // notice.
                noResultLayout.setVisibility(View.VISIBLE);
                currentLayout.setVisibility(View.GONE);
                currentRecycler.setVisibility(View.GONE);
                commendRecycler.setVisibility(View.VISIBLE);
                guessLikeLayout.setVisibility(View.VISIBLE);
                break;
            case showResult://有搜索结果
                // Only the result list stays visible; history, recommendations and the notice are
                // all hidden.
                resultRecycler.setVisibility(View.VISIBLE);
                currentLayout.setVisibility(View.GONE);
                currentRecycler.setVisibility(View.GONE);
                guessLikeLayout.setVisibility(View.GONE);
                commendRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                break;
        }
    }
}
