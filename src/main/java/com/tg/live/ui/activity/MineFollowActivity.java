/*
 * Shows the current user's followed accounts as a paged list with pull-to-refresh and load-more,
 * and lets each row flip its follow state. loadPage posts the user index, type 0 and a page
 * number. showFollowList appends the rows, stores the total page count from the reply and advances
 * the page field; refresh resets that field to 1, and loadMore compares it against the total.
 * Follow toggles and FansListEvent posts both edit the one followList the adapter was built with,
 * then redraw it.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import http.client.request.ApiRequest;

import com.misheng.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.config.AppState;
import com.tg.live.databinding.MineFollowBinding;
import com.tg.live.entity.MeFollowBean;
import com.tg.live.entity.MeFollowListBean;
import com.tg.live.entity.RoomUserBean;
import com.tg.live.entity.event.FansListEvent;
import com.tg.live.listener.RoomUserActionListener;
import com.tg.live.net.LiveApi;
import com.tg.live.ui.adapter.MeFollowAdapter;
import com.tg.live.ui.fragment.UserInfoDialog;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFollowActivity
    extends BaseActivity
    implements RoomUserActionListener, MeFollowAdapter.FollowActionListener
{
    private MineFollowBinding binding;

    private LinearLayout emptyView;
    private TextView emptyTipView;

    /**
     * Next page to request. It starts at 1 and is incremented only after a non-empty page has been
     * shown.
     */
    private int page = 1;
    /**
     * Parsed from the reply's page field on each non-empty result. It is 0 until the first one
     * arrives, so a load-more before then finds page 1 > 0 and requests nothing.
     */
    private int totalPages;
    /**
     * Owned here and handed to the adapter, which sees every in-place change once
     * notifyDataSetChanged runs.
     */
    private List<MeFollowBean> followList;
    private MeFollowAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding(R.layout.ac_me_follow);
        setTitle(R.string.me_follow);
        // Needed for onEvent to receive FansListEvent; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        followList = new ArrayList<>();
        adapter = new MeFollowAdapter(followList, this);
        adapter.setListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.color_primary);
        binding.refreshLayout.setOnRefreshListener(this::refresh);
        binding.recyclerView.setOnLoadMoreListener(this::loadMore);

        emptyView = (LinearLayout) findViewById(R.id.no_data);
        emptyTipView = (TextView) findViewById(R.id.no_data_tip);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        binding.recyclerView.setAdapter(adapter);

        loadPage(1);
    }

    private void refresh() {
        // With no network, the spinner is stopped by hand because no request runs to reach
        // doFinally, and page is left as it was.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showResToast(R.string.network_connection_timeout);
            binding.refreshLayout.setRefreshing(false);
        } else {
            // Resetting to 1 makes showFollowList clear the old rows before appending, so a
            // refresh replaces the list rather than duplicating it.
            page = 1;
            loadPage(page);
        }
    }

    private boolean loadMore() {
        // Example: with totalPages 3, loading page 3 leaves page at 4, and 4 > 3 returns false
        // without a request.
        if (page > totalPages) {
            return false;
        }
        loadPage(page);
        return true;
    }

    /**
     * The parameter shadows the field. The request uses the parameter, while showFollowList later
     * reads the field to decide whether to clear.
     */
    private void loadPage(int page) {
        // The reply is delivered on the main thread. doFinally stops the refresh spinner after
        // either success or error, and RxLife ties the subscription to this activity's lifecycle.
        ApiRequest
            .postEncryptJson("/OnetoOne/GetUserFllowByIdx")
            .useIndexHost()
            .add("useridx", AppState.getUserIdx())
            .add("type", 0)
            .add("page", page)
            .asResponse(MeFollowListBean.class)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(this::stopRefreshing)
            .as(RxLife.as(this))
            .subscribe(this::showFollowList, this::showLoadError);
    }

    private void stopRefreshing() throws Exception {
        binding.refreshLayout.setRefreshing(false);
    }

    private void showFollowList(MeFollowListBean realNameInfo) {
        List<MeFollowBean> list = realNameInfo.getList();
        // An empty page shows the no-data tip and hides the list whatever the page number, and
        // leaves followList and page untouched.
        if (list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            emptyTipView.setText(R.string.no_me_follow_tip);
        } else {
            // Only the first page clears the list; later pages append below the rows already
            // shown.
            if (page == 1) {
                followList.clear();
            }
            binding.recyclerView.setLoading(false);
            followList.addAll(list);
            totalPages = Integer.parseInt(realNameInfo.getPage());
            emptyView.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            // Advancing after a success means the next loadMore asks for the following page, e.g.
            // page 1 shown → page becomes 2.
            nextPage();
        }
    }

    private void showLoadError(Throwable throwable) {
        binding.recyclerView.setLoading(false);
        // Rows already on screen stay visible after a failed load; the empty tip appears only when
        // nothing has loaded.
        if (!followList.isEmpty()) {
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
        emptyTipView.setText(R.string.no_me_follow_tip);
    }

    private void nextPage() {
        page++;
    }

    @Override
    public void onFollowChanged(int followState, final MeFollowBean bean, final int position) {
        // The new state is the opposite of followState: 1 sends 2, anything else sends 1. On
        // success the row at position gets that same value before the adapter redraws, so position
        // must still index the same bean in followList.
        int useridx = bean.getUserIdx();
        LiveApi.followUser(useridx, followState == 1 ? 2 : 1)
            .doOnNext(s -> followList.get(position).setStatus(followState == 1 ? 2 : 1))
            .subscribe(this::onFollowChanged, MineFollowActivity::showFollowError);
    }

    private void onFollowChanged(String followed) throws Exception {
        adapter.notifyDataSetChanged();
    }

    private static void showFollowError(Throwable throwable) throws Exception {
        ToastUtil.showToastText(throwable.getMessage());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FansListEvent event) {
        // Marks only the first row whose user index matches as status 1. The adapter is redrawn
        // even when no row matches.
        for (int i = 0; i < followList.size(); i++) {
            if (followList.get(i).getUserIdx() == event.getIdx()) {
                followList.get(i).setStatus(1);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The dialog gets this activity as its callback. Of the user-action callbacks, only
     * onAvatarClick does anything on this screen.
     */
    @Override
    public void onAvatarClick(int dialogIdx) {
        // commitAllowingStateLoss avoids an exception if the activity state was already saved. The
        // commit is asynchronous, so the callback set afterwards is in place before the dialog
        // attaches.
        UserInfoDialog mDialogInfo = new UserInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", dialogIdx);
        bundle.putInt("update_fans", 1);
        bundle.putInt("chat_card", 6);
        mDialogInfo.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(mDialogInfo, "dialog_user_fragment");
        transaction.commitAllowingStateLoss();
        mDialogInfo.setCallback(this);
    }

    @Override
    public void onKickOut(int index) {

    }

    @Override
    public void onShowUserCard(Bundle extras) {

    }

    @Override
    public void onSendGift(RoomUserBean user) {
    }

    @Override
    public void onCardDismissed() {

    }

    @Override
    public void onForbidTalk(int position) {

    }

    @Override
    public void onMentionUser(RoomUserBean user) {

    }

    @Override
    public void onGuestLoginRequired() {

    }

    @Override
    public void onOffLive(int position) {

    }

    @Override
    public void onInviteLive(RoomUserBean user) {

    }

    @Override
    public void onOpenSuperManagerBox(int position) {

    }

    @Override
    public void onInviteAdmin(RoomUserBean user) {

    }

    @Override
    public void onSetMainMic(RoomUserBean user) {

    }

}
