/*
 * Binds its views with ButterKnife and fills the header first from AppState.userInfo. Each resume
 * then refreshes coins, kid-mode visibility, the profile from the API, the follow and fan counts,
 * and the message unread mark. The API profile is kept in userBean, which the edit screen needs;
 * until it arrives, profile taps only show a toast. A fixed list of page rows drives the lower
 * list, and taps on rows or header views are mapped to activities or web pages by resource id.
 * EventBus events from other screens update the nick, region, birthday, head and unread mark in
 * place; registration spans the whole fragment, so the handlers check that views exist first.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.misheng.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.base.BaseFragment;
import com.tg.live.config.AppState;
import com.tg.live.crypto.SignUtil;
import com.tg.live.entity.MePageInfoBean;
import com.tg.live.entity.MeFollowListBean;
import com.tg.live.entity.UserBean;
import com.tg.live.entity.UserInfoBean;
import com.tg.live.entity.event.HeadPointEvent;
import com.tg.live.entity.event.UpdateMeUIEvent;
import com.tg.live.entity.event.UpdateProfileEvent;
import com.tg.live.entity.socket.OneByOnePassMessageBean;
import com.tg.live.im.db.ChatMessageStore;
import com.tg.live.im.entity.event.MessageRedHotEvent;
import com.tg.live.net.PaddingUtil;
import com.tg.live.ui.activity.DepositActivity;
import com.tg.live.ui.activity.EditProfileActivity;
import com.tg.live.ui.activity.LiveRoomHolderActivity;
import com.tg.live.ui.activity.LookRecordActivity;
import com.tg.live.ui.activity.MineFansActivity;
import com.tg.live.ui.activity.MineFollowActivity;
import com.tg.live.ui.activity.MsgActivity;
import com.tg.live.ui.activity.SettingActivity;
import com.tg.live.ui.activity.WebRechargeActivity;
import com.tg.live.ui.activity.WebViewActivity;
import com.tg.live.ui.adapter.MePageAdapter;
import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.LevelProgressView;
import com.tg.live.util.DateFormatUtil;
import com.tg.live.util.ToastUtil;
import com.tiange.kid.KidManager;

import http.client.request.ApiRequest;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "me" tab: the signed-in user's head, nick, idx, levels, signature, birthday and region, the
 * follow, fan and coin counts, and the entries to edit the profile, the follow and fan lists,
 * recharge, settings, watch history, level, income and charm pages.
 */
public class MainMeFra extends BaseFragment {

    @BindView(R.id.user_head)
    CircleImageView userPhoto;
    @BindView(R.id.user_nick)
    TextView userNick;
    @BindView(R.id.user_sex)
    ImageView userSex;
    @BindView(R.id.user_star_level)
    AnchorLevelView userStarLevel;
    @BindView(R.id.user_idx)
    TextView userIdx;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.item_recycler_view)
    RecyclerView itemRecyclerView;
    @BindView(R.id.me_layout)
    ConstraintLayout meLayout;
    @BindView(R.id.level_view)
    GradeLevelView levelView;
    @BindView(R.id.group_kid)
    Group groupKid;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    @BindView(R.id.potential)
    ImageView potential;
    @BindView(R.id.sign_beauty_num)
    ImageView sign_beauty_num;
    @BindView(R.id.tv_top)
    TextView tvRgTop;
    @BindView(R.id.tv_top_2)
    TextView tvRgTop2;
    @BindView(R.id.tv_right)
    TextView tvRgRight;
    @BindView(R.id.tv_left)
    TextView tvRgLeft;
    @BindView(R.id.lp_view)
    LevelProgressView lpView;

    /**
     * Released in onDestroyView; the bound views are null after that, which the event handlers
     * test.
     */
    private Unbinder unbinder;
    /**
     * Null until loadProfile's first response; the edit actions refuse to open without it.
     */
    private UserBean userBean;
    /**
     * Fixed rows; onPageItemClick and loadUnread find a row by its title resource id.
     */
    private final List<MePageInfoBean> pageItems = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_me, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared first because the view can be created again, which would otherwise duplicate the
        // rows.
        pageItems.clear();
        pageItems.add(new MePageInfoBean(MePageInfoBean.ME_TYPE_NORMAL, R.drawable.record_live, R.string.look_record_title));
        pageItems.add(new MePageInfoBean(MePageInfoBean.ME_TYPE_NORMAL, R.drawable.my, R.string.me_level));
        pageItems.add(new MePageInfoBean(MePageInfoBean.ME_TYPE_NORMAL, R.drawable.coin, R.string.me_earnings));
        pageItems.add(new MePageInfoBean(MePageInfoBean.ME_TYPE_NORMAL, R.drawable.rank_top_one, R.string.contribution_web));
        pageItems.add(new MePageInfoBean(MePageInfoBean.ME_TYPE_NORMAL, R.drawable.messages, R.string.me_message));
        pageItems.add(new MePageInfoBean(MePageInfoBean.ME_TYPE_NORMAL, R.drawable.coin, R.string.me_deposit));
        pageItems.add(new MePageInfoBean(MePageInfoBean.ME_TYPE_NORMAL, R.drawable.coin, R.string.me_withdraw));
        pageItems.add(new MePageInfoBean(MePageInfoBean.ME_TYPE_NORMAL, R.drawable.icon_flag_room, R.string.room_me_manage));
        MePageAdapter adapter = new MePageAdapter(pageItems);
        adapter.setOnItemClickListener((parent, itemView, item, position) -> onPageItemClick(item));
        itemRecyclerView.setAdapter(adapter);
        // Fills the header from the cached user before any request returns.
        showUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coins and counts change on other screens (recharge, follow lists, the room).
        tvCoin.setText(String.valueOf(AppState.getLastTime()));
        // The group is hidden in kid mode.
        groupKid.setVisibility(KidManager.isKidMode() ? View.GONE : View.VISIBLE);
        // Four requests on every resume; RxLife ties each one to this fragment's lifecycle and
        // delivers results on the main thread.
        loadProfile();
        loadCount(0, tvAttention);
        loadCount(1, tvFans);
        loadUnread();
    }

    private void showUserInfo() {
        UserInfoBean user = AppState.userInfo;
        userPhoto.setImage(user.getHeadUrl());
        userNick.setText(user.getNick());
        // Sex 1 shows the boy icon; any other value shows the girl icon.
        userSex.setImageResource(user.getSex() == 1 ? R.drawable.icon_boy : R.drawable.icon_girl);
        // A nonzero good id replaces the idx and also shows sign_beauty_num; good id 0 with idx
        // 123 shows 123 with the mark hidden.
        userIdx.setText(getString(R.string.idx, String.valueOf(user.getGoodId() == 0 ? user.getIdx() : user.getGoodId())));
        sign_beauty_num.setVisibility(user.getGoodId() == 0 ? View.GONE : View.VISIBLE);
        // Only a potential flag of 1 shows the mark.
        potential.setVisibility(user.getIsPotential() == 1 ? View.VISIBLE : View.GONE);
        userStarLevel.setAnchorLevel(user.getStarLevel());
        levelView.bindLevelIcons(user.getLevel(), user.getGradeLevel(), user.getSex());
        tvCoin.setText(String.valueOf(AppState.getLastTime()));
    }

    /**
     * The profile fields only the API has (signature, birthday, region, star level); the same
     * request as ElectronicManager.fetchUserInfo.
     */
    private void loadProfile() {
        // The password goes through SignUtil.encode and padString, and then the whole query string
        // is padded again as the single "param" value.
        String p = "userId=" + AppState.userInfo.getUserName()
                + "&userIdx=" + AppState.getUserIdx()
                + "&cache=false&pType=1&password="
                + PaddingUtil.padString(SignUtil.encode(AppState.userInfo.getPassword()));
        ApiRequest.post("v2_5_7/user/getUserInfo.aspx")
                .useApiHost()
                .add("param", PaddingUtil.padEncodedString(p))
                .asResponse(UserBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(this::showProfile, e -> ToastUtil.showToast(e.getMessage()));
    }

    /**
     * The API values replace the cached nick and star level that showUserInfo set.
     */
    private void showProfile(UserBean user) {
        userBean = user;
        userNick.setText(user.getScreenName());
        userStarLevel.setAnchorLevel(user.getAnchorLevel());
        // An empty signature shows the introduction placeholder text.
        tvIntroduction.setText(TextUtils.isEmpty(user.getMyTitle()) ? getString(R.string.introduction) : user.getMyTitle());
        showData(DateFormatUtil.formatDateOnly(user.getBirthday()), user.getProvince(), user.getCity());
    }

    private void showData(String birthday, String province, String city) {
        // A null birthday counts as empty; province and city are added only when both are set,
        // after two spaces if a birthday came first, e.g. "1990-01-02  A B".
        StringBuilder data = new StringBuilder(birthday == null ? "" : birthday);
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            if (data.length() > 0) data.append("  ");
            data.append(province).append(' ').append(city);
        }
        tvData.setText(data);
    }

    /**
     * Follow (type 0) or fan (type 1) count: one page of the list, or "n+" when more pages follow.
     */
    private void loadCount(int type, TextView view) {
        ApiRequest.postEncryptJson("/OnetoOne/GetUserFllowByIdx")
                .useIndexHost()
                .add("useridx", AppState.getUserIdx())
                .add("type", type)
                .add("page", 1)
                .asResponse(MeFollowListBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    int size = bean.getList() == null ? 0 : bean.getList().size();
                    // The page field is text, and "0", "1" or null count as a single page; 20
                    // items with page "3" show "20+", and 5 items with page "1" show "5".
                    boolean more = bean.getPage() != null && !"1".equals(bean.getPage()) && !"0".equals(bean.getPage());
                    view.setText(more ? size + "+" : String.valueOf(size));
                }, e -> view.setText("0"));
    }

    /** The Messages row's red mark: the unread system notices ChatMessageStore counts. */
    private void loadUnread() {
        // Observation runs on an io thread, and results come back on the main thread.
        ChatMessageStore.getInstance().observeChatList(getActivity(), AppState.getUserIdx())
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(list -> {
                    for (MePageInfoBean item : pageItems) {
                        // The Messages row takes its unread count from the first entry of the
                        // returned list.
                        if (item.getTitle() == R.string.me_message) item.setUnreadCount(list.get(0).getUnread());
                    }
                    // The row is changed in place, so the whole adapter is redrawn.
                    itemRecyclerView.getAdapter().notifyDataSetChanged();
                });
    }

    /**
     * Several ids share one target: the head, the data line and view_profile open editing, and
     * each _1 label acts like its count.
     */
    @OnClick({R.id.user_head, R.id.tv_data, R.id.tv_attention, R.id.tv_fans, R.id.tv_coin, R.id.iv_setting,
            R.id.tv_fans_1, R.id.layout_recharge, R.id.view_profile, R.id.tv_attention_1, R.id.tv_coin_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_head:
            case R.id.tv_data:
            case R.id.view_profile:
                // userBean comes from loadProfile; before it arrives there is nothing to edit.
                if (userBean == null) {
                    ToastUtil.showResToast(R.string.user_info_no_info);
                    return;
                }
                Intent intent = new Intent(getActivity(), EditProfileActivity.class);
                intent.putExtra("user", userBean);
                // The certified status comes from the cached user, not from userBean.
                intent.putExtra("auth_type", AppState.userInfo.getCertifiedStatus());
                startActivity(intent);
                break;
            case R.id.tv_attention:
            case R.id.tv_attention_1:
                startActivity(new Intent(getActivity(), MineFollowActivity.class));
                break;
            case R.id.tv_fans:
            case R.id.tv_fans_1:
                startActivity(new Intent(getActivity(), MineFansActivity.class));
                break;
            case R.id.tv_coin:
            case R.id.tv_coin_1:
            case R.id.layout_recharge:
                startActivity(new Intent(getActivity(), WebRechargeActivity.class));
                break;
            case R.id.iv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    private void onPageItemClick(MePageInfoBean item) {
        // Rows are keyed by their title resource id, since every row has the same type.
        switch (item.getTitle()) {
            case R.string.look_record_title:
                startActivity(new Intent(getActivity(), LookRecordActivity.class));
                break;
            case R.string.me_level:
                // web_type names the page WebViewActivity should open.
                openWeb("WEB_LEVEL");
                break;
            case R.string.me_earnings:
                openWeb("web_income");
                break;
            case R.string.contribution_web:
                openWeb("web_me_friendly");
                break;
            case R.string.me_message:
                startActivity(new Intent(getActivity(), MsgActivity.class));
                break;
            case R.string.room_me_manage:
                startActivity(new Intent(getActivity(), LiveRoomHolderActivity.class));
                break;
            case R.string.me_deposit:
            case R.string.me_withdraw:
                startActivity(new Intent(getActivity(), DepositActivity.class)
                        .putExtra("do_type", item.getTitle() == R.string.me_withdraw));
                break;
        }
    }

    private void openWeb(String webType) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("web_type", webType);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateMeUIEvent event) {
        // userPhoto is null after unbind, so an event with no view is ignored; the next view
        // creation calls showUserInfo anyway.
        if (userPhoto != null) showUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateProfileEvent event) {
        // The cached user is updated even without a view, so the next showUserInfo shows the new
        // nick.
        AppState.userInfo.setNick(event.getNick());
        if (userNick == null) return;
        userNick.setText(event.getNick());
        // The event's birthday is yyyyMMdd.
        String birthday = event.getBirthday();
        if (birthday != null && birthday.length() == 8) {
            // "19900102" becomes "1990-01-02"; other lengths pass through unchanged.
            birthday = birthday.substring(0, 4) + "-" + birthday.substring(4, 6) + "-" + birthday.substring(6);
        }
        showData(birthday, event.getProvince(), event.getCity());
        // Keeps userBean in step, so the edit screen opens with the new values.
        if (userBean != null) {
            userBean.setScreenName(event.getNick());
            userBean.setProvince(event.getProvince());
            userBean.setCity(event.getCity());
        }
    }

    /** A review result from the room server (socket 4013), delivered once. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(OneByOnePassMessageBean event) {
        // The bus keeps sticky events; removing it stops the toast from showing again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
        if (!TextUtils.isEmpty(event.context)) ToastUtil.showToast(event.context);
    }

    /** EditProfileActivity closed: the head may have changed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HeadPointEvent event) {
        if (userPhoto != null) userPhoto.setImage(AppState.userInfo.getHeadUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageRedHotEvent event) {
        // Only while the view exists; otherwise the next onResume reloads the mark.
        if (itemRecyclerView != null) loadUnread();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view references after the base teardown.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here rather than in onDestroyView, matching the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
