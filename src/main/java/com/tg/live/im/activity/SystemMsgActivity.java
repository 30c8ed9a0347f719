/*
 * Shows the signed-in user's system notices in a pull-to-refresh list that loads 20 more rows each
 * time scrolling reaches the bottom. Every load goes through requestPage, which observes the local
 * ChatMessageStore and hands each result to onPageLoaded on the main thread, where page 0 replaces
 * the shared list and later pages append to it. The loading and noMoreData flags, shared by the
 * refresh, scroll, event and resume paths, keep extra bottom-of-list loads from starting while one
 * is in flight or after a short page. Leaving the screen marks the chat read with 2 and posts a
 * MessageRedHotEvent.
 */
package com.tg.live.im.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.im.adapter.SystemNoticeAdapter;
import com.tg.live.im.db.ChatMessageStore;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.im.entity.event.MessageRedHotEvent;
import com.tg.live.ui.activity.BaseActivity;
import com.tg.live.util.ListUtils;
import com.tg.live.util.NetworkUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统通知
 */
public class SystemMsgActivity extends BaseActivity {

    /**
     * The same list instance is given to the adapter, so onPageLoaded changes it in place and then
     * notifies the adapter, rather than replacing it.
     */
    private List<SystemNotice> notices = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private SystemNoticeAdapter adapter;
    private Disposable subscription;
    /**
     * Set before a load starts and cleared in onPageLoaded, so scroll events and refresh pulls
     * during a load are ignored.
     */
    private boolean loading;
    private boolean noMoreData;
    /**
     * Zero-based page index; page 0 always replaces the list.
     */
    private int page = 0;
    private int pageSize = 20;

    @Override
    public String getTitleText() {
        return getString(R.string.sys_message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.ac_im_system_notice);

        refreshLayout = findViewById(R.id.swipeNoticeRefreshLayout);
        RecyclerView recyclerView = findViewById(R.id.notice_recycle);
        adapter = new SystemNoticeAdapter(this, notices);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeResources(R.color.color_primary);
        refreshLayout.setOnRefreshListener(this::refreshNotices);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (noMoreData)
                    return;
                if (!loading) {
                    boolean canScrollVertically = recyclerView.canScrollVertically(1);
                    if (!canScrollVertically) {
                        refreshLayout.setRefreshing(false);
                        if (!NetworkUtil.isNetworkAvailable())
                            return;
                        loading = true;
                        page++;
                        requestPage(page);
                    }
                }
            }
        });

        // A zero or absent unReadCount skips marking the chat read; nothing else in onCreate
        // follows this check.
        if(getIntent()!=null){
            int unReadCount = getIntent().getExtras().getInt("unReadCount",0);
            if(unReadCount == 0){
                return;
            }else{
                ChatMessageStore.getInstance().markChatRead(2);
            }
        }
    }

    /**
     * Pull-to-refresh handler: ignored while a load is running, otherwise clears noMoreData so
     * bottom paging works again and reloads from page 0.
     */
    private void refreshNotices() {
        if (loading)
            return;
        loading = true;
        noMoreData = false;
        refreshLayout.setRefreshing(true);

        page = 0;
        requestPage(page);
    }

    /**
     * A SystemNotice posted on the default EventBus reloads page 0 on the main thread; unlike
     * refreshNotices it does not wait for a running load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemNotice msg) {
        loading = true;
        noMoreData = false;
        refreshLayout.setRefreshing(true);

        page = 0;
        requestPage(page);
    }

    @Override
    public void onPause() {
        super.onPause();
        ChatMessageStore.getInstance().markChatRead(2);
        EventBus.getDefault().post(new MessageRedHotEvent());
    }

    /**
     * Reloads page 0 on every return to the screen without setting loading.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 0;
        requestPage(page);
    }

    /**
     * The parameter shadows the page field, and the lambda captures it, so onPageLoaded knows
     * which page the result belongs to. Each call replaces subscription, so only the latest one is
     * disposed in onDestroy.
     */
    private void requestPage(int page) {

        subscription = ChatMessageStore.getInstance().observeSystemNotices(AppState.getUserIdx(),page, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notice -> onPageLoaded(page, notice));
    }

    private void onPageLoaded(int page, List<SystemNotice> notices) throws Exception {

        if (page == 0)
            this.notices.clear();

        // A page shorter than pageSize ends paging: with pageSize 20, a 13-row result sets
        // noMoreData, while exactly 20 rows allow another bottom load that may come back empty.
        if(ListUtils.isEmpty(notices) || notices.size()<pageSize){
            noMoreData = true;
        }else{
            noMoreData = false;
        }
        // this.notices is the adapter's list; the parameter is the page just loaded.
        this.notices.addAll(notices);
        adapter.notifyDataSetChanged();
        loading = false;
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }
}
