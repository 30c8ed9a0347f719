/*
 * Lists the user's watch records page by page in a swipe-refresh list with load-more, lets the
 * user clear every record on the server, and follows or unfollows an anchor from a row.
 * currentPage is the next page to request and total_page is the last page count the server
 * reported. loadPage hands each page to onPageLoaded, which replaces or extends the shared records
 * list. Its doFinally step then shows either the list or the empty view. onRefresh restarts from
 * page 1, and the load-more callback keeps asking for the next page until it passes total_page.
 */
package com.tg.live.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import http.client.request.ApiRequest;

import com.misheng.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.config.AppState;
import com.tg.live.databinding.ActivityLookRecordBinding;
import com.tg.live.entity.LookRecordBean;
import com.tg.live.entity.PageListBean;
import com.tg.live.im.adapter.LookRecordAdapter;
import com.tg.live.net.LiveApi;
import com.tg.live.ui.view.DividerDecoration;
import com.tg.live.util.ListUtils;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LookRecordActivity extends BaseActivity implements LookRecordAdapter.OnRecordClickListener {

    private ActivityLookRecordBinding binding;
    private LookRecordAdapter adapter;
    /**
     * Next page to request, starting at 1 and advanced only after a non-empty page arrives.
     */
    private int currentPage = 1;
    /**
     * Page count from the most recent non-empty response; it stays 1 until then.
     */
    private int total_page = 1;

    /**
     * The same list instance is given to the adapter, so it is changed in place and never
     * reassigned.
     */
    private List<LookRecordBean> records = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.clear, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if(itemId == R.id.menu_clear) {
            // With no loaded records, a toast is shown and the server is not asked to clear
            // anything.
            if (records == null || records.size() == 0) {
                ToastUtil.showToastText("无任何纪录");
                return true;
            }
            new AlertDialog.Builder(this)
                    .setMessage(R.string.clean_record_tip)
                    .setPositiveButton(R.string.ok, this::onClearConfirmed)
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show();
        }
        return true;
    }

    private void onClearConfirmed(DialogInterface dialog, int which) {
        clearRecords();
    }

    /**
     * The local list is emptied and the empty view shown only when the request completes without
     * error. The items it emits are ignored by handleRecords, and an error shows its message as a
     * toast.
     */
    private void clearRecords() {
        ApiRequest.postForm("/mobile/ClearWatchRecording.aspx")
                .useLiveHost()
                .add("useridx", AppState.getUserIdx())
                .asList(LookRecordBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        records.clear();
                        binding.emptyView.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                    }
                })
                .as(RxLife.as(LookRecordActivity.this))
                .subscribe(LookRecordActivity::handleRecords,
                        LookRecordActivity::onError);
    }

    private static void handleRecords(List list) throws Exception {
    }

    private static void onError(Throwable throwable) throws Exception {
        ToastUtil.showToastText(throwable.getMessage());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityLookRecordBinding) inflateBinding(R.layout.look_record_activity);
        setTitle(R.string.look_record_title);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(true);
        binding.refreshLayout.setColorSchemeResources(R.color.color_primary);
        // Pull-to-refresh goes through onRefresh, which checks the network before reloading page
        // 1.
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        adapter = new LookRecordAdapter(records, this);
        adapter.setListener(this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new DividerDecoration(this));
        // currentPage is already 1 here, so onPageLoaded clears the list and advances currentPage
        // to 2.
        loadPage(1);
        binding.recyclerView.setOnLoadMoreListener(this::loadNextPage);
    }

    /**
     * Without a network connection, the spinner is stopped and the current list is kept.
     */
    private void onRefresh() {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showResToast(R.string.network_connection_timeout);
            binding.refreshLayout.setRefreshing(false);
            return;
        }
        // Setting page 1 makes onPageLoaded replace the list instead of appending to it.
        currentPage = 1;
        loadPage(currentPage);
    }

    /**
     * Returns false once every page is loaded. For example, with total_page 3, loading page 3
     * leaves currentPage at 4, and 4 > 3 stops further requests.
     */
    private boolean loadNextPage() {
        if (currentPage > total_page) {
            return false;
        } else {
            loadPage(currentPage);
            return true;
        }
    }

    private void loadPage(int page) {
        ApiRequest.postForm("/mobile/GetWatchRecording.aspx")
                .useLiveHost()
                .add("useridx", AppState.getUserIdx())
                .add("page", page)
                .asPageList(LookRecordBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        binding.refreshLayout.setRefreshing(false);
                        if (ListUtils.isNotEmpty(records)) {
                            binding.emptyView.setVisibility(View.GONE);
                            binding.recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            binding.emptyView.setVisibility(View.VISIBLE);
                            binding.recyclerView.setVisibility(View.GONE);
                        }
                    }
                })
                .as(RxLife.as(this))
                .subscribe(new Consumer<PageListBean<LookRecordBean>>() {
                    @Override
                    public void accept(PageListBean<LookRecordBean> lookRecordBeanPageListBean) throws Exception {
                        onPageLoaded(lookRecordBeanPageListBean);
                    }
                });
    }

    private void onPageLoaded(PageListBean<LookRecordBean> pageInfo) {
        // Only the first page or a refresh clears the list; later pages append.
        if (currentPage == 1)
            records.clear();
        binding.recyclerView.setLoading(false);
        // An empty page leaves currentPage and total_page unchanged, so the next load-more asks
        // for the same page again.
        if (pageInfo.getList().size() == 0) {
            adapter.notifyDataSetChanged();
            return;
        }
        records.addAll(pageInfo.getList());
        total_page = pageInfo.getTotalPage();
        adapter.notifyDataSetChanged();
        // Advanced after appending, so page 2 is requested next after page 1 arrives.
        currentPage++;
    }

    @Override
    public void onFollowStateChanged(LookRecordBean entity, int focus) {
        // A row without an entity sends no request.
        if (entity == null) {
            return;
        }
        // The toast is chosen from the focus value that was sent, not from the response text.
        LiveApi.followUser(entity.getAnchoridx(), focus)
                .subscribe(s -> {
                    onFollowResult(focus, s);
                });
    }

    private static void onFollowResult(int focus, String result) throws Exception {
        // Focus 2 shows the cancel_follow toast; any other value shows the followed toast.
        if (focus == 2) {
            ToastUtil.showResToast(R.string.cancel_follow);
        } else {
            ToastUtil.showResToast(R.string.followed);
        }
    }
}
