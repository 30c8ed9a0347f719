/*
 * Drives the overlay of a live room screen. It reads a MobileRoomBean from the "live_room"
 * argument and fills the header views, the drawer list of anchors and the anchor count text from
 * it. It hosts a child TopLayerFra, which gets the same bean under "room" and calls back into the
 * listener methods here. Room events enter through handleEvent and EventBus subscriptions and
 * either update local views or are forwarded to the child. EventBus registration happens in
 * onCreateView and ends in onDestroyView, and onViewCreated creates the child, so most public
 * methods expect both steps to have run.
 */
package com.tg.live.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import http.client.request.ApiRequest;

import com.misheng.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.base.BaseFragment;
import com.tg.live.config.AppState;
import com.tg.live.entity.ChangeMainMicBean;
import com.tg.live.entity.MobileRoomBean;
import com.tg.live.entity.RoomNameBean;
import com.tg.live.entity.RoomUserBean;
import com.tg.live.entity.event.CloseRoomEvent;
import com.tg.live.entity.event.ExitRoomEvent;
import com.tg.live.entity.event.MobileAnchorEvent;
import com.tg.live.entity.event.ToMobileRoomEvent;
import com.tg.live.crypto.SignUtil;
import com.tg.live.util.TextFormatter;
import com.tg.live.listener.SimpleCallback;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.util.DateFormatUtil;
import com.tg.live.util.KeyboardUtil;
import com.tg.live.util.MmkvPrefs;
import com.tg.live.util.ScreenUtil;
import com.tg.live.util.ToastUtil;
import com.tg.live.ui.activity.LiveShowActivity;
import com.tg.live.ui.adapter.DrawerAdapter;
import com.tg.live.ui.view.CountAnimatorView;
import com.tg.live.ui.view.HorizontalSlideLayout;
import com.tg.live.ui.view.NoTouchRecyclerView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.ui.view.ShadowDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the countdown listener for countAnimatorView and as the listener TopLayerFra calls
 * back to show or hide header controls, select anchors and collapse the slide.
 */
public class MainDialogFra extends BaseFragment implements CountAnimatorView.CountListener,
        TopLayerFra.TopLayerListener {
    
    private RelativeLayout waterLayout;
    private ImageView closeButton;
    private ImageView watermarkView;
    private TextView userIdxText;
    private TextView timeText;
    private TextView liveNumText;

    private TextView roomNameView;
    private TextView roomIdText;
    private NoTouchRecyclerView anchorRecycler;
    /**
     * Built only by refreshAnchorList and rebuilt on each call, so it stays null in rooms that are
     * not mobile rooms until that method runs.
     */
    private DrawerAdapter anchorAdapter;
    private LinearLayout contentLayout;
    private PhotoView moreListView;
    private ImageButton closeSmallButton;
    private HorizontalSlideLayout slideLayout;
    private View previewView;

    private TextView anchorNameText;
    /**
     * Read from the fragment arguments and shared with TopLayerFra and DrawerAdapter; handlers
     * here mutate it in place (main mic flags, anchor idx, mobile flag).
     */
    private MobileRoomBean roomBean;
    private String roomName;
    private TopLayerFra topLayerFra;
    private CountAnimatorView countAnimatorView;
    /**
     * Found lazily in the parent of this fragment's view on the first FrameLayout slide, then
     * cached.
     */
    private View svgaView;

    private boolean liveStarted;
    /**
     * Set from CloseRoomEvent and read when the countdown ends to choose between finishing the
     * activity and binding room info.
     */
    private boolean roomClosed;
    /**
     * Set true by onPublicAnchorChanged for a room that is not live and cleared by
     * resetMobileButton; it picks the branch in updateLayerVisibility.
     */
    private boolean watchingPublic;
    /**
     * Set on the first type 3 event and never cleared, after which hasVisibleAnchors always
     * returns true.
     */
    private boolean mainAnchorSwitched;

    /**
     * Types 3 and 22 are handled here; every other type goes to TopLayerFra through shouldForward.
     * Type 3 is passed to the child directly, so it needs onViewCreated to have run.
     */
    public void handleEvent(int type, Object extra) {
        boolean shouldForward = false;
        // room state changed
        if (type == 3) {
            // Set before the count refresh so later more-list and preview taps expand the panel
            // even if the list is empty.
            mainAnchorSwitched = true;
            // In mobile rooms this touches anchorAdapter without a null check; setupViews has
            // built it for those rooms.
            refreshAnchorCount();
            topLayerFra.onRoomStateChanged(type, extra);
            if (anchorAdapter == null) {
                return;
            }
            anchorAdapter.setStatus(roomBean.getMainAnchorIdx());

        // main mic changed
        } else if (type == 22) {
            ChangeMainMicBean changeBean = (ChangeMainMicBean) extra;
            if (anchorAdapter != null && changeBean != null) {
                anchorAdapter.setStatus(changeBean.getToIdx());
                // A fromIdx of 0 updates the flags without any toast; e.g. fromIdx 0, toIdx 5 only
                // marks anchor 5.
                if (changeBean.getFromIdx() != 0) {
                    // Compares against the bean's stored main anchor, which this branch does not
                    // update. E.g. user 7, mainAnchorIdx 7, toIdx 9 gives the off_main_mic toast.
                    if (roomBean.getMainAnchorIdx() == AppState.getUserIdx()
                        && changeBean.getToIdx() != AppState.getUserIdx()) {
                        ToastUtil.showToast(getString(R.string.off_main_mic));
                    }
                }
                // Every anchor whose idx equals toIdx gets mainMic true and every other anchor
                // gets false, so at most the new main mic stays flagged.
                for (RoomUserBean bean : roomBean.getAnchorList()) {
                    if (bean.getIdx() == changeBean.getToIdx()) {
                        bean.setMainMic(true);
                        if (changeBean.getFromIdx() != 0) {
                            if (bean.getIdx() == AppState.getUserIdx()) {
                                ToastUtil.showToast(getString(R.string.be_main_mic));
                            }
                        }
                    } else {
                        bean.setMainMic(false);
                    }
                }
            }
        } else {
            shouldForward = true;
        }
        if (topLayerFra != null && shouldForward) {
            topLayerFra.onRoomStateChanged(type, extra);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main, container, false);
        // Registered on each view creation and paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // Must be read before setupViews, which reads the bean on almost every line.
        roomBean =
            (MobileRoomBean) getArguments().getSerializable("live_room");
        closeButton = root.findViewById(R.id.iv_close);
        watermarkView = root.findViewById(R.id.watermark);
        userIdxText = root.findViewById(R.id.tv_userIdx);
        timeText = root.findViewById(R.id.tv_time);
        waterLayout = root.findViewById(R.id.rl_water);
        liveNumText = root.findViewById(R.id.tvLiveNum);
        roomNameView = root.findViewById(R.id.tvRoomType);
        roomIdText = root.findViewById(R.id.tv_roomId);
        moreListView = root.findViewById(R.id.aivMoreList);
        anchorRecycler = root.findViewById(R.id.recycler_privatePlayer);
        closeSmallButton = root.findViewById(R.id.ib_close_small);
        contentLayout = root.findViewById(R.id.llLayout);
        // Runs before slideLayout is assigned; this works only because setupViews reaches
        // refreshAnchorList(true), and that path never touches slideLayout.
        setupViews();
        setClickListeners();
        slideLayout = root.findViewById(R.id.main);
        slideLayout.setOnSlideListener(new HorizontalSlideLayout.OnSlideListener() {
            @Override
            public void onSlide(View view, int visibleWidth, int charsPerRow, int right,
                                int distanceX) {
                // The end drawer toggles the header controls by the slide's current open state,
                // the same as updateLayerVisibility(isSlideOpen()).
                if (view.getId() == R.id.drawer_layout_end) {
                    TopLayerFra anchorFrag = topLayerFra;
                    if (isSlideOpen()) {
                        updateLayerVisibility(true);
                    } else {
                        updateLayerVisibility(false);
                    }
                } else if (view instanceof FrameLayout) {
                    if (svgaView == null) {
                        View host = getView();
                        if (host == null) {
                            return;
                        }
                        // The overlay sits in the parent of this fragment's view, outside this
                        // layout.
                        ViewGroup parent = (ViewGroup) host.getParent();
                        svgaView = parent.findViewById(R.id.rl_svga);
                    }
                    if (svgaView == null) {
                        return;
                    }
                    svgaView.setX(visibleWidth);
                }
            }

            @Override
            public void onSlideOffset(int distanceX) {
            }
        });
        // Mic opening starts allowed only in mobile rooms; refreshAnchorList(false) later resets
        // it by whether the mobile anchor list has entries.
        slideLayout.setCanOpenMic(roomBean.getRoomLiveInfo().isMobileRoom());
        return root;
    }

    private void setClickListeners() {
        moreListView.setOnClickListener(this::onMoreListClick);
        closeButton.setOnClickListener(this::onCloseClick);
        closeSmallButton.setOnClickListener(this::onCloseSmallClick);
    }

    private void onMoreListClick(View view) {
        slideLayout.collapse();
        if (this.hasVisibleAnchors()) {
            topLayerFra.expandPanel();
        }
    }

    /**
     * While live, close always exits. Otherwise the first tap flips "PrefsFile_Slide" (default
     * true) to false and sends event 25, which handleEvent forwards to TopLayerFra; later taps
     * exit.
     */
    private void onCloseClick(View view) {
        if (roomBean.isLive()) {
            EventBus.getDefault().post(new ExitRoomEvent());
        } else if (MmkvPrefs.getBoolean("PrefsFile_Slide", true)) {
            MmkvPrefs.putBoolean("PrefsFile_Slide", false);
            handleEvent(25, null);
        } else {
            EventBus.getDefault().post(new ExitRoomEvent());
        }
    }

    /**
     * Stops the RTMP video only when the host is LiveShowActivity; the button is hidden either
     * way.
     */
    private void onCloseSmallClick(View view) {
        closeSmallButton.setVisibility(View.GONE);
        if (getActivity() instanceof LiveShowActivity) {
            ((LiveShowActivity) getActivity()).stopRtmpVideo();
        }
    }

    /**
     * False only in a mobile room with no type 3 event seen and an existing adapter holding 0
     * items; e.g. mobile room, empty list, no switch gives false, so taps collapse the slide
     * without expanding the panel.
     */
    private boolean hasVisibleAnchors() {
        return !roomBean.getRoomLiveInfo().isMobileRoom() || mainAnchorSwitched
               || anchorAdapter == null || anchorAdapter.getItemCount() != 0;
    }

    private void setupViews() {
        moreListView.setwebpAnim(R.drawable.wawa);
        anchorRecycler.setVisibility(View.VISIBLE);
        LinearLayoutManager rtmpLayoutManager = new LinearLayoutManager(getActivity());
        rtmpLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        anchorRecycler.setLayoutManager(rtmpLayoutManager);
        anchorRecycler
                .addItemDecoration(new ShadowDecoration(getContext(), 0, 5f));
        anchorRecycler.setVerticalFadingEdgeEnabled(true);
        anchorRecycler.setFadingEdgeLength(50);
        // 4.4+: move the watermark below the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusHeight = ScreenUtil.getStatusBarHeight(getActivity());
            ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) waterLayout.getLayoutParams();
            params.topMargin = params.topMargin + statusHeight;
            waterLayout.setLayoutParams(params);
        }
        roomName = roomBean.getRoomLiveInfo().getRoomName();
        // Only an empty name falls back to phone_live; a null name is kept as is.
        if ("".equals(roomName)) {
            roomName = getString(R.string.phone_live);
        }
        timeText.setText(DateFormatUtil.getCurrentDateText());
        // Enter type 1 shows the room id; other types go through refreshRoomInfo, which itself
        // returns early for type 1.
        if (roomBean.getRoomLiveInfo().getEnterType() == 1) {
            showRoomIdx();
        } else {
            refreshRoomInfo();
        }
        FrameLayout.LayoutParams closeSmall =
            (FrameLayout.LayoutParams) closeSmallButton.getLayoutParams();
        // E.g. on a 1080px screen where 1dp is 3px: marginH = 1080 - 480 = 600, marginTop = 600 *
        // 3 / 4 + 285 = 735, plus the status bar height.
        int marginH = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dpToPx(160);
        int marginTop = marginH * 3 / 4 + ScreenUtil.dpToPx(95);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusHeight = ScreenUtil.getStatusBarHeight(getContext());
            marginTop += statusHeight;
        }
        // Keeps the left margin and zeroes the right and bottom ones.
        closeSmall.setMargins(closeSmall.leftMargin, marginTop, 0, 0);
        closeSmallButton.setLayoutParams(closeSmall);
        // The drawer list is built only for mobile rooms; other rooms leave anchorAdapter null
        // here.
        if (roomBean.getRoomLiveInfo().isMobileRoom()) {
            refreshAnchorList(true);
        }
        FrameLayout.LayoutParams layoutParams =
            (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.topMargin = ScreenUtil.dpToPx(10);
        FrameLayout.LayoutParams closeParams =
            (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        // Places the close button 5dp below the status bar, independent of the margin set in the
        // layout.
        closeParams.topMargin = ScreenUtil.getStatusBarHeight(getActivity()) + ScreenUtil.dpToPx(5);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new child is created on every view creation, given the same bean and this fragment as
        // its listener.
        topLayerFra = new TopLayerFra();
        Bundle extras = new Bundle();
        extras.putSerializable("room", roomBean);
        topLayerFra.setArguments(extras);
        topLayerFra.setTopLayerListener(this);
        setupPreview(view);
        // Allows commit after state is saved, accepting that the add may be lost on restore.
        getChildFragmentManager().beginTransaction().add(R.id.top_layer_layout, topLayerFra,
            TopLayerFra.class.getSimpleName())
                .commitAllowingStateLoss();
        countAnimatorView = view.findViewById(R.id.count_view);
        countAnimatorView.setListener(this);
        // The countdown starts here only for a live bean; otherwise onLiveStateChanged starts it
        // later.
        if (roomBean.isLive()) {
            countAnimatorView.setVisibility(View.VISIBLE);
            countAnimatorView.start();
        }
    }

    private void setupPreview(View view) {
        View anchor = previewView;
        // The stub is found only before its first inflate; once it is gone, the previewView cached
        // from that inflate is reused.
        ViewStub stub = view.findViewById(R.id.vs_rtmp_anchor_preview_view);
        if (stub != null) {
            anchor = stub.inflate();
            previewView = anchor;
        }
        anchorNameText = anchor.findViewById(R.id.tvAnchorViewName);
        // Counts the bean's anchor list: 0 gives "直播中...", 3 gives "3人在播".
        int anchors = roomBean.getAnchorList().size();
        if (anchors == 0) {
            anchorNameText.setText("直播中...");
        } else {
            anchorNameText.setText(anchors + "人在播");
        }
        anchorNameText.setSelected(true);
        view = anchor.findViewById(R.id.viewOnclick);
        view.setOnClickListener(this::onPreviewClick);
    }

    private void onPreviewClick(View view) {
        slideLayout.collapse();
        if (this.hasVisibleAnchors()) {
            topLayerFra.expandPanel();
        }
    }

    /**
     * Null-checked so callers may use it before the views exist; a live room hides the button.
     */
    public void setCloseSmallVisible(boolean isLive) {
        if (closeSmallButton != null) {
            closeSmallButton.setVisibility(isLive ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setCloseVisible(boolean isLive) {
        closeButton.setVisibility(isLive ? View.GONE : View.VISIBLE);
    }

    /**
     * Selecting an anchor other than the public one in a mobile room stores its idx in the global
     * live room, treats the public anchor as changed and hides the header items. Every other case
     * resets the more-list button. The room info is refreshed in all cases.
     */
    @Override
    public void onAnchorSelected(RoomUserBean roomUserBean) {
        if (roomBean.getPublicAnchor() != null && roomUserBean.getIdx() !=
                                                  roomBean.getPublicAnchor().getIdx())  {
            if (roomBean.getRoomLiveInfo().isMobileRoom()) {
                AppState.liveRoom.setAnchorIdx(roomUserBean.getIdx());
                onPublicAnchorChanged(roomBean.getPublicAnchor());
                updateLayerVisibility(true);
            } else {
                resetMobileButton();
            }
        } else {
            resetMobileButton();
        }
        refreshRoomInfo();
    }

    @Override
    public void updateLayerVisibility(boolean userSlideOpen) {
        if (getView() == null) {
            return;
        }
        // Shown by default first, then hidden by the branches below when the slide is open.
        userIdxText.setVisibility(View.VISIBLE);
        // While the keyboard is up or before the child exists, only the more list is hidden and
        // nothing else changes.
        if (topLayerFra == null || topLayerFra.isKeyboardShowing()) {
            moreListView.setVisibility(View.GONE);
            return;
        }
        if (userSlideOpen) {
            moreListView.setVisibility(View.GONE);
            userIdxText.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
        } else if (watchingPublic) {
            if (!isSlideOpen()) {
                if (roomBean.getRoomLiveInfo().isMobileRoom()) {
                    moreListView.setVisibility(View.VISIBLE);
                } else {
                    if (roomBean.isLive()) {
                        moreListView.setVisibility(View.VISIBLE);
                    } else {
                        moreListView.setVisibility(View.GONE);
                    }
                }
                userIdxText.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
            }
        } else {
            // In rooms that are not mobile rooms this branch leaves the more list as it was.
            if (!isSlideOpen()) {
                if (roomBean.getRoomLiveInfo().isMobileRoom()) {
                    moreListView.setVisibility(View.VISIBLE);
                }
                userIdxText.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateCloseIcon(boolean userSlideOpen) {
        if (topLayerFra == null || topLayerFra.isKeyboardShowing()) {
            return;
        }
        if (roomBean.getRoomLiveInfo().isMobileRoom()) {
            closeButton.setImageResource(R.drawable.icon_close_m);
        } else {
            closeButton.setImageResource(R.drawable.icon_close);
        }
        moreListView.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only for mobile rooms with a view. While live it just shows the more list. Otherwise a
     * public mic anchor shows it only when the watched anchor is the current user. The
     * watchingPublic flag is then set.
     */
    public void onPublicAnchorChanged(RoomUserBean roomUserBean) {
        if (getView() == null) {
            return;
        }
        if (!roomBean.getRoomLiveInfo().isMobileRoom()) {
            return;
        }
        if (roomBean.isLive()) {
            moreListView.setVisibility(View.VISIBLE);
        } else {
            if (roomUserBean.isPublicMic()) {
                if (roomBean.getWatchAnchorId() == AppState.getUserIdx()) {
                    moreListView.setVisibility(View.VISIBLE);
                }
            } else {
                moreListView.setVisibility(View.VISIBLE);
            }
            watchingPublic = true;
            // With the slide still open, this call only makes userIdxText visible, or hides the
            // more list while the keyboard is up.
            if (topLayerFra != null && isSlideOpen()) {
                updateLayerVisibility(false);
            }
        }
    }

    /**
     * Returns before clearing watchingPublic when the view is gone, so the flag can outlive a
     * destroyed view.
     */
    public void resetMobileButton() {
        if (getView() == null) {
            return;
        }
        if (roomBean.getRoomLiveInfo().isMobileRoom() && !isSlideOpen()) {
            if (topLayerFra == null || !topLayerFra.isKeyboardShowing()) {
                moreListView.setVisibility(View.VISIBLE);
            }
        }
        watchingPublic = false;
    }

    @Override
    public void collapseSlide() {
        slideLayout.collapse(false);
    }

    /**
     * isLive picks the source: false uses the mobile anchor list and updates mic permission on the
     * slide; true uses the bean's anchor list. Both build a fresh adapter with the watched anchor
     * id passed twice. E.g. 2 entries give "2人在播" and an empty or null list gives "正在直播...".
     */
    public void refreshAnchorList(boolean isLive) {
        if (!isLive) {
            liveNumText.setText("正在直播...");
            List<RoomUserBean> anchorList = roomBean.getMobileAnchorList();
            if (anchorList != null && anchorList.size() > 0) {
                slideLayout.setCanOpenMic(true);
                liveNumText.setText(anchorList.size() + "人在播");
            } else {
                slideLayout.setCanOpenMic(false);
                liveNumText.setText("正在直播...");
            }
            anchorAdapter = new DrawerAdapter(getActivity(), anchorList,
                roomBean.getWatchAnchorId(),
                roomBean.getWatchAnchorId(), roomBean);
        } else {
            List<RoomUserBean> anchorList = roomBean.getAnchorList();
            if (anchorList != null && anchorList.size() > 0) {
                liveNumText.setText((anchorList.size()) + "人在播");
            } else {
                liveNumText.setText("正在直播...");
            }
            anchorAdapter = new DrawerAdapter(getActivity(), anchorList,
                roomBean.getWatchAnchorId(),
                roomBean.getWatchAnchorId(), roomBean);
        }
        if (!isLive) {
            roomNameView.setText(RoomMessageHandler.getInstance().getRoomName());
        } else {
            String name = roomBean.getRoomLiveInfo().getRoomName();
            if (!TextUtils.isEmpty(name)) {
                roomNameView.setText(TextFormatter.format(name));
            } else {
                // With no stored name, the label follows the room name LiveData for as long as the
                // view lifecycle lasts.
                RoomMessageHandler.getInstance().getRoomNameLiveData().observe(
                    getViewLifecycleOwner(),
                    this::setRoomName);
            }
        }
        roomIdText.setText(getString(R.string.room_idx, roomBean.getRoomLiveInfo().getRoomId()));
        anchorRecycler.setAdapter(anchorAdapter);
        // The lambda captures isLive, so tap behavior is fixed until the list is rebuilt.
        anchorAdapter.setOnItemClickListener(p -> onAnchorItemClick(isLive, p));
    }

    private void setRoomName(String name) {
        roomNameView.setText(name);
    }

    private void onAnchorItemClick(boolean liveState, RoomUserBean bean) {
        // For the room anchor list, a user who is live gets a toast; otherwise the row is marked
        // current and the child switches to that anchor.
        if (liveState) {
            if (roomBean != null && roomBean.isLive()) {
                ToastUtil.showToastText("您正在直播中");
            } else {
                anchorAdapter.setCurrentIdx(bean.getIdx());
                topLayerFra.onItemClick(bean);
            }
        } else {
            // For the mobile list, the shared bean is rewritten to target the tapped anchor as a
            // mobile room, the global home room list is cleared and the same bean is posted in
            // ToMobileRoomEvent.
            roomBean.getRoomLiveInfo().setAnchorIdx(bean.getIdx());
            roomBean.getRoomLiveInfo().setMobileRoom(true);
            AppState.homeRooms = null;
            ToMobileRoomEvent event = new ToMobileRoomEvent(roomBean);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Mobile rooms only. After notifying the adapter, both counters are rewritten from its item
     * count; e.g. 0 items gives "直播中..." in the preview but "0人在播" in liveNumText.
     */
    private void refreshAnchorCount() {
        if (roomBean.getRoomLiveInfo().isMobileRoom()) {
            anchorAdapter.notifyDataSetChanged();
            if (anchorNameText != null) {
                int anchors = anchorAdapter.getItemCount();
                if (anchors <= 0) {
                    anchorNameText.setText("直播中...");
                } else {
                    anchorNameText.setText(anchors + "人在播");
                }
            }
            if (liveNumText != null) {
                liveNumText.setText(anchorAdapter.getItemCount() + "人在播");
            }
        }
    }

    /**
     * Uses anchorAdapter unguarded, so it expects a mobile room list to exist. It marks the row,
     * asks the child to switch, then updates the header through onAnchorSelected.
     */
    public void switchAnchor(RoomUserBean roomUserBean) {
        if (topLayerFra != null) {
            anchorAdapter.setCurrentIdx(roomUserBean.getIdx());
            topLayerFra.switchToAnchor(roomUserBean);
            onAnchorSelected(roomUserBean);
        }
    }

    /**
     * Hides the soft keyboard and dismisses the child's user info; it does nothing before
     * onViewCreated.
     */
    public void openChatPanel() {
        if (topLayerFra != null) {
            KeyboardUtil.hideKeyboard(getActivity());
            topLayerFra.dismissUserInfo();
        }
    }

    /**
     * 刷新房间号
     */
    public void refreshRoomInfo() {
        // Returns quietly before the views exist, without a bean, or for enter type 1, whose room
        // id showRoomIdx displays.
        if (getActivity() == null || userIdxText == null) {
            return;
        }
        if (roomBean == null) {
            return;
        }
        if (roomBean.getRoomLiveInfo().getEnterType() == 1) {
            return;
        }
        // A mobile room with an empty formatted name asks the server for it.
        if (roomBean.getRoomLiveInfo().isMobileRoom()) {
            roomName = TextFormatter.format(roomBean.getRoomLiveInfo().getRoomName());
            if ("".equals(roomName)) {
                requestRoomName(roomBean.getRoomLiveInfo().getRoomId());
            }
        }
        // Prefers the good id when it is nonzero; e.g. good 0 and anchor 42 show 42.
        int idx = roomBean.getWatchGoodId() != 0 ? roomBean.getWatchGoodId() :
                  roomBean.getWatchAnchorId();
        if (roomBean.getRoomLiveInfo().isMobileRoom()) {
            userIdxText.setText(getActivity().getString(R.string.idx, idx));
            closeButton.setImageResource(R.drawable.icon_close_m);
        } else {
            userIdxText.setText(
                    getActivity().getString(R.string.room_idx, roomBean.getRoomLiveInfo().getRoomId()));
            closeButton.setImageResource(R.drawable.icon_close);
        }
    }

    /**
     * Not null-checked, so it needs onCreateView to have run.
     */
    public void showRoomIdx() {
        userIdxText.setText(getActivity().getString(R.string.room_idx,
                roomBean.getRoomLiveInfo().getRoomId()));
    }

    public void showWatchInfo() {
        userIdxText.setText(getActivity().getString(R.string.idx, roomBean.getWatchAnchorId()));
        roomName = TextFormatter.format(roomBean.getRoomLiveInfo().getRoomName());
        if ("".equals(roomName)) {
            roomName = getString(R.string.phone_live);
        }
        if (roomBean.getRoomLiveInfo().isMobileRoom()) {
            if (topLayerFra == null || !topLayerFra.isKeyboardShowing()) {
                moreListView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideMoreList() {
        moreListView.setVisibility(View.GONE);
    }

    private void requestRoomName(int roomIdx) {
        // The check value signs a fixed prefix plus the millisecond timestamp and room id; the
        // timestamp and room id are sent too so the server can rebuild the same string.
        long tm = System.currentTimeMillis();
        String chk = SignUtil.sign("SIGN_SALT_PLACEHOLDER" + tm + roomIdx);
        ApiRequest.get("/live/getroomnamebyroomid.aspx").useLiveHost()
                .add("chk", chk)
                .add("timestamp", Long.valueOf(tm))
                .add("roomid", Integer.valueOf(roomIdx))
                .asResponse(RoomNameBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .map(RoomNameBean::getRoomName)
                .as(RxLife.as(this))
                .subscribe(s -> {
                    // the fetched name is not used
                });
    }

    /**
     * Clearing the field makes onCountFinished skip the child bind once the counter is released.
     */
    public void releaseCountView() {
        if (countAnimatorView != null) {
            countAnimatorView.setVisibility(View.GONE);
            countAnimatorView.release();
            countAnimatorView = null;
        }
    }

    @Subscribe
    public void onEvent(CloseRoomEvent event) {
        roomClosed = event.isClose();
    }

    /**
     * Runs on the posting thread, as EventBus does by default, and touches views, so posters must
     * be on the main thread. OPEN also collapses the slide.
     */
    @Subscribe
    public void onEvent(MobileAnchorEvent event) {
        refreshAnchorList(false);
        if (event.getType() == MobileAnchorEvent.Type.OPEN) {
            slideLayout.collapse();
        }
    }

    /**
     * A room closed during the countdown finishes the host activity; otherwise the counter hides
     * and the child binds room info.
     */
    @Override
    public void onCountFinished() {
        if (roomClosed) {
            getActivity().finish();
        } else {
            if (countAnimatorView != null) {
                countAnimatorView.setVisibility(View.GONE);
                topLayerFra.bindRoomInfo();
            }
        }
    }

    public void pauseTopLayer() {
        topLayerFra.showActionButtons();
    }

    /**
     * Pairs with hideBlockingOverlay: close is disabled while the watermark shows.
     */
    public void showBlockingOverlay() {
        closeButton.setEnabled(false);
        if (watermarkView != null) {
            watermarkView.setVisibility(View.VISIBLE);
        }
    }

    public void hideBlockingOverlay() {
        closeButton.setEnabled(true);
        if (watermarkView != null) {
            watermarkView.setVisibility(View.GONE);
        }
    }

    /**
     * Going live restarts the countdown. The child reloads only when it is attached, and mobile
     * rooms rebuild the list from the bean's anchor list and close the slide.
     */
    public void onLiveStateChanged(boolean live) {
        liveStarted = live;
        if (live) {
            countAnimatorView.setVisibility(View.VISIBLE);
            countAnimatorView.start();
        }
        refreshRoomInfo();
        if (topLayerFra != null && topLayerFra.isAdded()) {
            topLayerFra.reloadRoom(live);
            if (roomBean.getRoomLiveInfo().isMobileRoom()) {
                refreshAnchorList(true);
                collapseSlide();
            }
        }
    }

    public void hideTopLayer() {
        if (topLayerFra != null) {
            topLayerFra.onToggle(false);
        }
    }

    public void refreshTopLayer() {
        if (topLayerFra != null) {
            topLayerFra.openLoginDialog();
        }
    }

    /**
     * Depends on slideLayout, which onCreateView assigns.
     */
    public boolean isSlideOpen() {
        return slideLayout.isOpen();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the registration from onCreateView, so events posted after teardown no longer reach
        // these views.
        EventBus.getDefault().unregister(this);
    }
}
