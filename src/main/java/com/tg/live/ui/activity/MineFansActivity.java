/*
 * Shows the current user's fans in a paged list with pull-to-refresh and load-more, and lets the
 * user follow or unfollow them. requestFans posts the page number with type 1; showFans appends
 * results to the fans list that MeFansAdapter displays, and the page field advances after each
 * non-empty page until it passes maxPage from the response. Avatar taps open a user card dialog,
 * and a FansListEvent from EventBus restarts loading from page 1. The room-action callbacks of
 * RoomUserActionListener have empty bodies here.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import http.client.request.ApiRequest;

import com.misheng.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.config.AppState;
import com.tg.live.databinding.AcMeFansBinding;
import com.tg.live.entity.MeFollowBean;
import com.tg.live.entity.MeFollowListBean;
import com.tg.live.entity.RoomUserBean;
import com.tg.live.entity.event.FansListEvent;
import com.tg.live.listener.RoomUserActionListener;
import com.tg.live.net.LiveApi;
import com.tg.live.ui.adapter.MeFansAdapter;
import com.tg.live.ui.fragment.UserInfoDialog;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 粉丝列表
 */

public class MineFansActivity extends BaseActivity implements RoomUserActionListener, MeFansAdapter.FansActionListener {
    private AcMeFansBinding binding;
    private MeFansAdapter fansAdapter;
    private List<MeFollowBean> fans;

    /**
     * Next page to request; while it is 1, showFans clears the list before adding results.
     */
    private int page = 1;

    /**
     * Page count from the last response; load-more stops once page exceeds it.
     */
    private int maxPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (AcMeFansBinding) this.inflateBinding(R.layout.ac_me_fans);

        setTitle(R.string.me_fans);
        EventBus.getDefault().register(this);
        fans = new ArrayList<>();
        // The adapter holds the same list object that showFans clears and fills, so only
        // notifyDataSetChanged is needed.
        fansAdapter = new MeFansAdapter(fans, this);
        fansAdapter.setListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.color_primary);
        binding.refreshLayout.setOnRefreshListener(this::refreshFans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        binding.recyclerView.setAdapter(fansAdapter);
        requestFans(1);
        // initToolbar serves as the load-more callback.
        binding.recyclerView.setOnLoadMoreListener(this::initToolbar);

    }

    private void refreshFans() {
        // Without network the spinner is stopped and page keeps its value.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showResToast(R.string.network_connection_timeout);
            binding.refreshLayout.setRefreshing(false);
            return;
        }
        page = 1;
        requestFans(page);
    }

    private boolean initToolbar() {
        // Returns false once every page is loaded; otherwise requests the current page and returns
        // true. Example: with maxPage 3, page becomes 4 after page 3 arrives and load-more stops.
        if (page > maxPage) {
            return false;
        }
        requestFans(page);
        return true;
    }


    public void requestFans(int pg) {
        ApiRequest.postEncryptJson("/OnetoOne/GetUserFllowByIdx").useIndexHost()
                .add("useridx", AppState.getUserIdx())
                .add("type", 1)
                .add("page", pg)
                .asResponse(MeFollowListBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::stopRefreshing)
                .as(RxLife.as(this))
                .subscribe(new Consumer<MeFollowListBean>() {
                    @Override
                    public void accept(MeFollowListBean fansListBean) throws Exception {
                        showFans(fansListBean);
                    }
                }, this::showLoadError);

    }

    /**
     * 停止刷新
     */
    private void stopRefreshing() throws Exception {
        binding.refreshLayout.setRefreshing(false);
    }

    private void showFans(MeFollowListBean fansListBean) {
        List<MeFollowBean> fans = fansListBean.getList();
        // An empty page shows the empty message and doesn't advance page.
        if (fans.size() == 0) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyText.setText(R.string.no_fans_tip);
        } else {
            // Checks the field, not the requested number; refresh and the event both reset it to 1
            // first.
            if (page == 1) {
                this.fans.clear();
            }
            binding.recyclerView.setLoading(false);
            this.fans.addAll(fans);
            // The response's page field is parsed into maxPage, the last page load-more may
            // request.
            maxPage = Integer.parseInt(fansListBean.getPage());
            binding.emptyLayout.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            fansAdapter.notifyDataSetChanged();
            nextPage();
        }
    }

    private void showLoadError(Throwable throwable) {
        binding.recyclerView.setLoading(false);
        // A failure keeps already loaded fans visible; the empty message shows only when nothing
        // was loaded.
        if (!fans.isEmpty()) {
            return;
        }
        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
        binding.emptyText.setText(R.string.no_fans_tip);
    }

    private void nextPage() {
        page++;
    }

    @Override
    public void onFollowChanged(MeFollowBean fansBean, final int action) {
        if (fansBean == null) return;
        // Once the request emits, action 2 shows the unfollowed toast and any other action the
        // followed toast.
        LiveApi.followUser(fansBean.getUserIdx(), action)
                .subscribe(s -> showFollowResult(action, s));
    }

    private static void showFollowResult(final int type, String s) throws Exception {
        if (type == 2) {
            ToastUtil.showResToast(R.string.cancel_follow);
        } else {
            ToastUtil.showResToast(R.string.followed);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FansListEvent event) {
        // Clears the list at once, then reloads from page 1.
        fans.clear();
        fansAdapter.notifyDataSetChanged();
        page = 1;
        requestFans(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAvatarClick(int idx) {
        UserInfoDialog dialog = new UserInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", idx);
        // Dialog arguments: the target user index, the update_fans flag and a chat_card value of
        // 6.
        bundle.putInt("update_fans", 1);
        bundle.putInt("chat_card", 6);
        dialog.setArguments(bundle);
        FragmentTransaction formatTransaction = getSupportFragmentManager().beginTransaction();
        formatTransaction.add(dialog, "dialog_user_fragment");
        formatTransaction.commitAllowingStateLoss();
        // The card reports its actions back through RoomUserActionListener, implemented below.
        dialog.setCallback(this);
    }

    /**
     * Room actions such as kick, mute and mic control have empty bodies, so they do nothing on
     * this screen.
     */
    @Override
    public void onKickOut(int index) {

    }

    @Override
    public void onShowUserCard(Bundle extras) {

    }

    @Override
    public void onSendGift(RoomUserBean selectedViewer) {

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
    public void onOffLive(int mute) {

    }

    @Override
    public void onInviteLive(RoomUserBean user) {

    }

    @Override
    public void onOpenSuperManagerBox(int userIdx) {

    }

    @Override
    public void onInviteAdmin(RoomUserBean user) {

    }

    @Override
    public void onSetMainMic(RoomUserBean user) {

    }
}
