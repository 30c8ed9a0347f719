/*
 * Drives the overlay drawn above a live room's video. It shows the anchor header (name, head
 * image, cash count and follow button), the public chat list with an unread counter, the row of
 * room users, the text input and the gift animation layers. Room state comes from the
 * MobileRoomBean passed in the "room" argument and is refreshed through onRoomStateChanged, a
 * public entry point that switches on an integer type, and through the EventBus onEvent overloads
 * registered in onCreateView. User actions leave as BaseSocket calls, and the dialogs it opens
 * call back through the listener interfaces it implements. Keyboard changes and quick-phrase
 * dismissal slide the top bar aside or back, and pendingInputRestore decides whether the bottom
 * buttons return when that slide ends.
 */
package com.tg.live.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;
import com.tg.live.base.BaseFragment;
import com.tg.live.base.DismissListener;
import com.tg.live.config.AppState;
import com.tg.live.listener.GiftRoomUsersListener;
import com.tg.live.listener.StringCallback;
import com.tg.live.listener.RoomUserActionListener;
import com.tg.live.listener.TextWatcherAdapter;
import com.tg.live.entity.ChatBean;
import com.tg.live.entity.ClickParamBean;
import com.tg.live.entity.ClickParamBeanType;
import com.tg.live.entity.GiftBean;
import com.tg.live.entity.LuckyWinBean;
import com.tg.live.entity.MobileRoomBean;
import com.tg.live.entity.RoomLiveInfo;
import com.tg.live.entity.RoomUserBean;
import com.tg.live.entity.ShareTaskBean;
import com.tg.live.entity.SuperManageBoxBean;
import com.tg.live.entity.event.ActionBusEvent;
import com.tg.live.entity.event.ChangeAnchorEvent;
import com.tg.live.entity.event.DismissWindowEvent;
import com.tg.live.entity.event.GiftEvent;
import com.tg.live.entity.event.GuestEvent;
import com.tg.live.entity.event.LiveActionEvent;
import com.tg.live.entity.event.QuickRechargeEvent;
import com.tg.live.entity.event.RefreshAnchorInfoEvent;
import com.tg.live.entity.event.ShareSuccessEvent;
import com.tg.live.entity.event.ShowCardEvent;
import com.tg.live.entity.event.ToMobileRoomEvent;
import com.tg.live.manager.ClickReporter;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.FollowManager;
import com.tg.live.manager.GiftStack;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.manager.ShareTaskManager;
import com.tg.live.util.DialogHelper;
import com.tg.live.util.DimenUtil;
import com.tg.live.util.KeyboardUtil;
import com.tg.live.util.MmkvPrefs;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.SoftKeyboardWatcher;
import com.tg.live.util.TextFormatUtils;
import com.tg.live.util.ToastUtil;
import com.tg.live.net.LiveApi;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.ChatAtActivity;
import com.tg.live.ui.activity.LiveShowActivity;
import com.tg.live.ui.activity.MobileDetailActivity;
import com.tg.live.ui.activity.WebViewActivity;
import com.tg.live.ui.adapter.AnchorListAdapter;
import com.tg.live.ui.adapter.ChatMessageAdapter;
import com.tg.live.ui.adapter.DrawerAdapter;
import com.tg.live.ui.adapter.UserHeadAdapter;
import com.tg.live.ui.df.BeautyFragment;
import com.tg.live.ui.df.FasterMsgDF;
import com.tg.live.ui.view.AnchorListPopup;
import com.tg.live.ui.view.AtEditText;
import com.tg.live.ui.view.CustomView;
import com.tg.live.ui.view.EmojiWebpView;
import com.tg.live.ui.view.FollowDF;
import com.tg.live.ui.view.GiftChannelLayout;
import com.tg.live.ui.view.GiftControlLayout;
import com.tg.live.ui.view.GiftPanelDF;
import com.tg.live.ui.view.HeadFrameView;
import com.tg.live.ui.view.LiveActionSheet;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.ui.view.QuickRechargeView;
import com.tg.live.ui.view.SbLayout;
import com.tg.live.ui.view.SpaceItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 顶部层
 */
public class TopLayerFra extends BaseFragment implements DismissListener, GiftRoomUsersListener, StringCallback, RoomUserActionListener, SoftKeyboardWatcher.KeyboardListener, AnchorListAdapter.AnchorItemListener, DrawerAdapter.OnItemClickListener, FasterMsgDF.LabelSelectListener, GiftChannelLayout.OnCurrentListener, QuickRechargeView.OnRechargeListener {

    /**
     * Holds the combo gift rows and lucky-win rows fed by onRoomStateChanged. It is looked up in
     * onCreateView only after reloadRoom has run, so any path reached from reloadRoom must not use
     * it. updateGiftHeight and onDismiss change its height.
     */
    private GiftControlLayout giftControlLayout;
    /**
     * The last GiftPanelDF that openGiftPanel created. The reference is kept after the panel is
     * dismissed, so code that needs to know whether it is on screen checks isShowing rather than
     * null.
     */
    private GiftPanelDF giftPanel;
    /**
     * Target of the next gift. reloadRoom and switchToAnchor reset it to null, so the next gift
     * panel falls back to the anchor being watched.
     */
    private RoomUserBean selectedUser = null;
    /**
     * Host listener. Most calls check it for null, but onTopAnimationEnd does not, so it must be
     * set before an input panel can be hidden with pendingInputRestore raised.
     */
    public TopLayerFra.TopLayerListener callback;
    /**
     * Room settings sheet. expandPanel creates it on first use while the user is live and reuses
     * it afterwards.
     */
    private LiveActionSheet gameMenuPopup;
    /**
     * Set by onToggle each time a quick recharge dialog opens; QuickRechargeEvent refreshes it
     * only while it is showing.
     */
    private QuickRechargeView quickRechargeView;

    /**
     * Non-null while a user card has been added and not yet reported dismissed. showUserCard
     * returns early in that state, and onCardDismissed, dismissUserInfo and dismissDialogs set it
     * back to null so the next card can open.
     */
    private UserInfoDialog userInfoDialog;
    /**
     * Created for server state types 24 and 27. Types 28 and 29 then pass location strings into
     * it, and both are ignored until it exists.
     */
    private SuperManageFra superManageFragment;
    private ScreenDialogFra screenDialog;
    private GiftChannelLayout giftChannel;
    private CountDownTimer timer;
    /**
     * Built only by setupAnchorPanel for rooms that are not mobile rooms, so on mobile rooms it
     * stays null and every use checks for that.
     */
    private AnchorListPopup anchorPopup;
    private RoomUserBean atUser;
    /**
     * Raised when the input panel is closed because another view is opening (a card, a web page, a
     * server request). onTopAnimationEnd consumes it to bring the bottom buttons back and hide the
     * host's close button.
     */
    public boolean pendingInputRestore;
    private SoftKeyboardWatcher keyboardWatcher;
    /**
     * Returned by the getView override, so getView() stays non-null from onCreateView onward.
     */
    private View rootView;

    private View cancelView;
    private ImageView publicTalkButton;
    private PhotoView giftButton;
    private Button sendButton;
    private TextView nameText;
    private TextView followCountText;
    private HeadFrameView headView;
    private ImageView followIcon;
    private TextView hornText;
    private TextView cashText;
    private ImageView anchorArrowIcon;
    private TextView anchorCountText;
    private TextView unreadText;
    private ListView messageList;
    private RecyclerView userRecycler;
    private CustomView customView;
    private ConstraintLayout anchorLayout;

    public RelativeLayout bottomButtons;
    private ConstraintLayout inputLayout;
    private AtEditText inputEdit;
    private FrameLayout bottomContainer;
    /**
     * Cleared when the top panel slides aside and set again when the slide back starts.
     */
    private boolean bottomPanelVisible = true;
    private ChatMessageAdapter messageAdapter;
    private MobileRoomBean roomBean;

    /**
     * Starts true; firstFlagTimer clears it and persists the same value under the "first" key.
     */
    private boolean first = true;
    /**
     * One-shot 5000 ms timer with no ticks in between. Its onFinish writes the flag to memory and
     * to preferences, then cancels itself.
     */
    CountDownTimer firstFlagTimer = new CountDownTimer(5000L, 5000L) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            first = false;
            MmkvPrefs.putBoolean("first", false);
            firstFlagTimer.cancel();
        }
    };
    /**
     * Becomes true once setupMessageList has built the message list and user row.
     * onRoomStateChanged ignores every update before that, because most of its branches touch
     * those views.
     */
    private boolean listReady;
    private int followSource;
    private FollowDF followDialog;
    /**
     * Bound to the looper of the thread that constructs the fragment. It carries the follow prompt
     * and the delayed follow-button check, and onDestroy removes everything posted to it.
     */
    private Handler handler = new Handler();
    private CountDownTimer shareTaskTimer;
    /**
     * Runs 2 minutes after postFollowPrompt. It offers a FollowDF for the watched anchor and does
     * nothing if the fragment is detached, the anchor is already followed, the user is live, the
     * anchor is the user, or the anchor is missing from the anchor list.
     */
    private Runnable followPromptTask = new Runnable() {
        @Override
        public void run() {

            RoomUserBean userBean = roomBean.getAnchorWithId(roomBean.getWatchAnchorId());
            if (getActivity() == null || FollowManager.getInstance().isFollowed(roomBean.getWatchAnchorId()) || roomBean.isLive() || roomBean.getWatchAnchorId() == AppState.getUserIdx() || userBean == null) {
                return;
            }

            followDialog = FollowDF.newInstance(userBean);
            followDialog.setActionListener((RoomUserActionListener) TopLayerFra.this);
            followDialog.showDialog(getChildFragmentManager());
        }
    };
    /**
     * True while the user has scrolled away from the newest chat message. While it is true,
     * refreshMessages counts unread messages instead of letting the list follow new ones.
     */
    private boolean userScrolledUp;
    /**
     * Number of chat messages the user has seen. Example: with 30 messages and row 19 the last one
     * visible, the scroll listener raises it to 20, so the unread badge shows 10.
     */
    private int lastSeenCount;
    private FasterMsgDF fasterMsgDialog;

    private long lastCashCount;

    /**
     * Formatted cash text last written to cashText by showCashCount.
     */
    private SpannableStringBuilder cashSpannable;

    /**
     * One-shot 10000 ms timer whose onFinish only cancels itself; onDestroy cancels it and drops
     * it.
     */
    CountDownTimer timer1 = new CountDownTimer(10000L, 10000L) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            TopLayerFra.this.timer1.cancel();
        }
    };
    private CountDownTimer timer2Follow;
    private View anchorListContainer;
    /**
     * 0 while the anchor list popup is closed and 1 while it is open. toggleAnchorList flips it,
     * and the popup's dismiss listener resets it to 0.
     */
    private int anchorListState;
    private SbLayout sbLayout;
    /**
     * Screen Y of the current gift channel, taken by updateChannelPosition and pushed into
     * sbLayout on every frame of startGiftChannelTimer.
     */
    private int channelTop;
    /**
     * Gift from the latest onGiftSent call. The normal-gift branch sends its id.
     */
    private GiftBean pendingGift;
    View topBar;
    private AnchorListAdapter anchorAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation comes first because the keyboard watcher and initViews both work on rootView.
        rootView = inflater.inflate(R.layout.fragment_top_layer, container, false);
        keyboardWatcher = new SoftKeyboardWatcher(rootView);
        // Registration here is paired with unregister in onDestroy. Every @Subscribe method below
        // can fire from this point on, including before reloadRoom has built the lists.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            // Later calls dereference roomBean without a check, so the "room" argument is
            // required.
            roomBean = (MobileRoomBean) args.get("room");
        }
        // initViews must run before reloadRoom, which binds texts into the views it finds.
        initViews();
        ConfigManager.getInstance().getQuickSpeakings();
        ShareTaskBean shareTaskBean = ShareTaskManager.getInstance().getShareTask();
        // The share timer only starts while the share task is unfinished. Example: allNum 3 and
        // num 1 start it, while allNum 3 and num 3 do not.
        if (shareTaskBean != null && shareTaskBean.getAllNum() > shareTaskBean.getNum()) {
            // One-shot 60000 ms timer. Its onFinish cancels it and clears the field so onDestroy
            // has nothing left to cancel.
            shareTaskTimer = new CountDownTimer(60000, 60000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (shareTaskTimer != null) {
                        shareTaskTimer.cancel();
                        shareTaskTimer = null;
                    }
                }
            };
            shareTaskTimer.start();
        }
        // With false, reloadRoom also empties the room's public chat list before the message
        // adapter is built.
        reloadRoom(false);
        // Tied to the view lifecycle so the observer stops with the view. Any change in the
        // followed list re-evaluates the follow icon for the watched anchor.
        FollowManager.getInstance().getFollowedUserIdsLiveData().observe(getViewLifecycleOwner(), list -> onFollowListChanged(list));
        keyboardWatcher.setKeyboardListener(this);
        giftControlLayout = rootView.findViewById(R.id.gift_container);
        giftControlLayout.setOnCurrentListener(this);
        // One-time flag under "PrefsFile_send" that defaults to true. The first entry as a viewer
        // flips it to false, and on that pass any gift panel or quick recharge dialog that already
        // exists is closed.
        if (MmkvPrefs.getBoolean("PrefsFile_send", true) && !roomBean.isLive()) {
            MmkvPrefs.putBoolean("PrefsFile_send", false);
            if (giftPanel != null) {
                giftPanel.dismissDialog();
            }
            if (quickRechargeView != null) {
                quickRechargeView.dismissDialog();
            }
        }
        return rootView;
    }

    private void onFollowListChanged(List data) {
        refreshFollowButton(this.roomBean.getWatchAnchorId());
    }

    /**
     * Called from onKeyboardChanged. It records the keyboard state on roomBean and moves
     * bottomContainer so the input sits just above the keyboard.
     */
    private void applyKeyboardState(boolean keyboardVisible, int keyboardHeight) {
        this.roomBean.setOpenKeyBoard(keyboardVisible);
        if (keyboardVisible) {
            // Slides the top bar up and the cash text left, and schedules the 1 s restore check.
            moveTopPanelAside();
            // AppState.screenHeight holds the last keyboard height seen; the hidden branch below
            // tests it against 0.
            AppState.screenHeight = keyboardHeight;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The bottom margin equals the keyboard height, and the parent, which must be a
                // MainDialogFra, hides its more list so it cannot sit over the input.
                ConstraintLayout.MarginLayoutParams marginLayoutParams = (ConstraintLayout.MarginLayoutParams) bottomContainer.getLayoutParams();
                marginLayoutParams.bottomMargin = keyboardHeight;
                bottomContainer.setLayoutParams(marginLayoutParams);
                ((MainDialogFra) getParentFragment()).hideMoreList();
            }
        } else {
            // When the keyboard hides only because the quick-phrase dialog took its place, the
            // margin is left as is so the input stays above that dialog. The reset happens only if
            // that dialog is absent or hidden, or if no keyboard height was ever recorded.
            if (fasterMsgDialog == null || !fasterMsgDialog.isShowing() || AppState.screenHeight == 0) {
                if (callback != null) {
                    callback.updateLayerVisibility(false);
                }
                ConstraintLayout.MarginLayoutParams marginLayoutParams = (ConstraintLayout.MarginLayoutParams) bottomContainer.getLayoutParams();
                // A negative reported height is clamped. Example: -12 gives a margin of 0, while 0
                // itself also gives 0.
                marginLayoutParams.bottomMargin = keyboardHeight < 0 ? 0 : keyboardHeight;
                bottomContainer.setLayoutParams(marginLayoutParams);
            }
        }
    }

    private WeakReference<Activity> activityRef;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a weak reference to the activity is kept; onDestroy clears it.
        activityRef = new WeakReference<>((Activity) context);
    }

    private void scheduleFollowCheck() {
        // Only mobile rooms get the delayed follow prompt, and only for an anchor who is not
        // followed yet.
        if (roomBean != null && roomBean.getRoomLiveInfo() != null && roomBean.getRoomLiveInfo().isMobileRoom()) {
            if (!FollowManager.getInstance().isFollowed(roomBean.getWatchAnchorId())) {
                postFollowPrompt();
            }
        }
    }

    private void postFollowPrompt() {
        // Removing before posting restarts the 2-minute (120000 ms) countdown on each call, so
        // switching anchors never stacks several prompts.
        handler.removeCallbacks(followPromptTask);
        handler.postDelayed(followPromptTask, 2 * 60 * 1000);
    }

    /**
     * Resets the gift target, binds the header for viewers or disables action buttons for a live
     * user, optionally clears chat, then builds the lists and follow state. justEnter true keeps
     * the existing public chat messages.
     */
    public void reloadRoom(boolean justEnter) {
        selectedUser = null;
        if (roomBean != null && !roomBean.isLive()) {
            bindRoomInfo();
        }
        if (roomBean != null && roomBean.isLive()) {
            hideActionButtons();
        }
        if (!justEnter) {
            // Unlike the checks above, this line dereferences roomBean directly, which also
            // requires the "room" argument.
            roomBean.getPublicChatList().clear();
        }
        // The steps below create adapters with getActivity() and read resources, so they are
        // skipped once the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        setupMessageList();
        refreshFollowButton(roomBean.getWatchAnchorId());
        scheduleFollowCheck();
    }

    @Override
    public void onDestroy() {
        // Teardown order: keyboard listener, gift animation view, queued gift animations,
        // EventBus, then everything posted to the handler and every timer. After this, no delayed
        // task can touch the destroyed views.
        unregisterKeyboardWatcher();
        customView.release();
        GiftStack.getInstance(getActivity()).clear();
        EventBus.getDefault().unregister(this);
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        // A null token removes every callback and message, including followPromptTask and the 2 s
        // follow-button check.
        handler.removeCallbacksAndMessages(null);
        if (followDialog != null) {
            followDialog.dismissDialog();
            followDialog = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }
        if (shareTaskTimer != null) {
            shareTaskTimer.cancel();
            shareTaskTimer = null;
        }
        if (timer2Follow != null) {
            timer2Follow.cancel();
            timer2Follow = null;
        }
        super.onDestroy();
    }

    @Override
    public View getView() {
        return rootView;
    }

    public void setTopLayerListener(TopLayerFra.TopLayerListener listener) {
        callback = listener;
    }

    /**
     * Publishes the room to AppState.liveRoom and, on mobile rooms, fills the header from the
     * watched anchor's entry. reloadRoom calls it only for viewers, so the enterRoom branch runs
     * only when other callers use it for a live user.
     */
    public void bindRoomInfo() {
        RoomLiveInfo roomLiveInfo = roomBean.getRoomLiveInfo();
        AppState.liveRoom = roomLiveInfo;
        if (roomBean.isLive()) {
            BaseSocket.getInstance().enterRoom(roomLiveInfo.getRoomId(), roomLiveInfo.getPassword(), roomLiveInfo.isMobileRoom(), roomLiveInfo.isHide(), roomBean.getWatchAnchorId());
        }
        if (roomBean.getRoomLiveInfo() != null && roomBean.getRoomLiveInfo().isMobileRoom()) {
            RoomUserBean watchAnchor = roomBean.getAnchorWithId(roomBean.getWatchAnchorId());
            // Both the anchor entry and an attached activity are required, because showCashCount
            // formats its text through getString.
            if (watchAnchor != null && getActivity() != null) {
                showCashCount(watchAnchor.getCashCount());
                nameText.setText(watchAnchor.getNickname());
                setHeadImage(watchAnchor.getnShortLevel(), watchAnchor.getPhoto());
            }
        }
    }

    /**
     * Finds every view and wires them to one shared TopLayerClickListener. It also installs the
     * input watcher that handles @ mentions and the IME send action.
     */
    private void initViews() {
        this.customView = rootView.findViewById(R.id.custom_view);
        this.nameText = rootView.findViewById(R.id.tv_name);
        // Selection is what lets a TextView with marquee ellipsizing scroll.
        this.nameText.setSelected(true);
        this.followCountText = rootView.findViewById(R.id.tv_followCount);
        this.followCountText.setSelected(true);
        this.topBar = rootView.findViewById(R.id.linearLayout_top);
        // Pushes the top bar below the status bar by giving it a top margin equal to the status
        // bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ConstraintLayout.MarginLayoutParams marginLayoutParams = (ConstraintLayout.MarginLayoutParams) this.topBar.getLayoutParams();
            marginLayoutParams.topMargin = DimenUtil.getStatusBarHeight(getActivity());
            this.topBar.setLayoutParams(marginLayoutParams);
        }
        this.publicTalkButton = rootView.findViewById(R.id.iv_public_talk);
        this.inputEdit = (AtEditText) rootView.findViewById(R.id.edit_input);
        this.inputLayout = (ConstraintLayout) rootView.findViewById(R.id.relativeLayout_input);
        bottomButtons = rootView.findViewById(R.id.rl_bottom_button);
        headView = rootView.findViewById(R.id.iv_player_head);
        bottomContainer = (FrameLayout) rootView.findViewById(R.id.layout_bottom);
        cancelView = rootView.findViewById(R.id.view_cancel);
        sendButton = rootView.findViewById(R.id.bt_send);
        TopLayerFra.TopLayerClickListener clickListener = new TopLayerFra.TopLayerClickListener();
        giftButton = rootView.findViewById(R.id.iv_gift);
        followIcon = rootView.findViewById(R.id.iv_follow);
        sbLayout = rootView.findViewById(R.id.sb_layout);
        unreadText = rootView.findViewById(R.id.unread_message);
        anchorCountText = rootView.findViewById(R.id.tv_anchorCount);
        anchorLayout = rootView.findViewById(R.id.ll_anchor);
        anchorListContainer = rootView.findViewById(R.id.rl_anchorList);
        anchorArrowIcon = rootView.findViewById(R.id.iv_isOpenList);
        hornText = rootView.findViewById(R.id.tv_hornContent);
        hornText.setSelected(true);
        cashText = (TextView) rootView.findViewById(R.id.tv_catFood);
        cashText.setOnClickListener(clickListener);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        headView.setOnClickListener(clickListener);
        headView.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        giftButton.setOnClickListener(clickListener);
        publicTalkButton.setOnClickListener(clickListener);
        followIcon.setOnClickListener(clickListener);
        unreadText.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
        nameText.setOnClickListener(clickListener);
        giftButton.setImageResource(R.drawable.icon_send_gift);
        giftButton.setImageResource(R.drawable.icon_send_gift);
        this.inputEdit.addTextChangedListener(new TextWatcherAdapter() {

            // Length before each change. onTextChanged compares against it to tell a deletion from
            // an insertion.
            int lastLength;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.lastLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text enables send. A deletion only re-checks the mention. An
                // insertion of exactly one '@' opens the user picker.
                int length = charSequence.length();
                if (length > 0) {
                    TopLayerFra.this.sendButton.setEnabled(true);
                    // After a deletion, if "@nickname," for the mentioned user is no longer in the
                    // text, the mention is dropped so sendChat no longer targets that user.
                    if (length < this.lastLength) {
                        if (TopLayerFra.this.atUser != null && !charSequence.toString().contains("@" + TopLayerFra.this.atUser.getNickname() + ",")) {
                            TopLayerFra.this.atUser = null;
                        }
                        return;
                    }
                    // The character at the change start must be '@' and exactly one character must
                    // have been added. Example: "hi" to "hi@" gives i=2 and i2=1 and opens the
                    // picker, while pasting "@x" adds two characters and does not.
                    if ((charSequence.charAt(i) == '@') && (i2 == 1)) {
                        Intent intent = new Intent(TopLayerFra.this.getActivity(), ChatAtActivity.class);
                        intent.putExtra("room", (Serializable) TopLayerFra.this.roomBean.getRoomUserList());
                        // Request code 1; the answer comes back in onActivityResult through result
                        // codes 1 or 2.
                        TopLayerFra.this.startActivityForResult(intent, 1);
                        KeyboardUtil.hideKeyboard(TopLayerFra.this.inputEdit);
                    }
                } else {
                    TopLayerFra.this.sendButton.setEnabled(false);
                }
            }
        });
        // Returning true consumes every editor action; only IME_ACTION_SEND is forwarded to the
        // send button's click handling.
        this.inputEdit.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendButton.performClick();
            }
            return true;
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1) {
            this.atUser = (RoomUserBean) data.getSerializableExtra("user");
            this.inputEdit.insertAtUser(this.atUser);
            // Re-runs the public talk click so the input reopens in the mode saved under
            // room_input_type.
            publicTalkButton.callOnClick();
        }
        if (resultCode == 2) {
            Editable editable = this.inputEdit.getText();
            if (editable != null) {
                int i = this.inputEdit.getSelectionStart();
                if (i > 0) {
                    editable.delete(i - 1, i);
                }
            }
            publicTalkButton.callOnClick();
        }
        if (resultCode == 100) {
            onSendGift((RoomUserBean) data.getSerializableExtra("user"));
        } else if (resultCode == 102) {
            this.atUser = ((RoomUserBean) data.getSerializableExtra("user"));
            onMentionUser(this.atUser);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Closes the input and keyboard, asks the host to collapse its slide, and slides the top panel
     * back. When the slide ends, pendingInputRestore decides whether the bottom buttons reappear.
     */
    public void hideInputPanel() {
        inputLayout.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(inputEdit);
        if (callback != null) {
            callback.collapseSlide();
        }
        toggleTopPanel();
    }

    /**
     * Slides the cash text and top bar back to translation 0. If the cash text is already at 0,
     * nothing moves and the end step runs at once, so pendingInputRestore is still consumed.
     */
    private void toggleTopPanel() {
        if (cashText.getTranslationX() == 0.0f) {
            onTopAnimationEnd();
        } else {
            this.bottomPanelVisible = true;
            cashText.animate().translationX(0.0F).setDuration(300L).start();
            // The end callback hangs on the 140 ms top bar animation, which finishes before the
            // 300 ms cash text slide.
            this.topBar.animate().translationY(0.0F).setDuration(140L).setListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    onTopAnimationEnd();
                }
            }).start();
        }
    }

    /**
     * Slides the top bar up by 70 dp and the cash text left by 150 dp. On a density-3 screen that
     * is -210 px and -450 px.
     */
    private void moveTopPanelAside() {
        if (getActivity() == null) {
            return;
        }
        this.bottomPanelVisible = false;
        float f1 = DimenUtil.dp2px(-70.0F);
        float f2 = DimenUtil.dp2px(-150.0F);
        cashText.animate().translationX(f2).setDuration(300L).start();
        this.topBar.animate().translationY(f1).setDuration(140L).setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the top bar has moved, the gift channel's screen position is measured
                // again so sbLayout frames use its new Y.
                updateChannelPosition(TopLayerFra.this.giftChannel);
            }
        }).start();
        // 礼物连送上移
        if (giftControlLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftControlLayout.getLayoutParams();
            // An anchor id of 0 removes the BELOW rule, so the combo gift layout no longer sits
            // under the top bar and moves up with it.
            layoutParams.addRule(RelativeLayout.BELOW, 0);
            giftControlLayout.setLayoutParams(layoutParams);
        }

        if (!roomBean.getRoomLiveInfo().isMobileRoom()) {
            anchorLayout.setVisibility(View.INVISIBLE);
        }
        // One second later the panel is slid back, but only if the keyboard is gone by then
        // (bottom margin 0 or less). This covers a keyboard that closes without the keyboard
        // watcher reporting it.
        bottomContainer.postDelayed(() -> restoreTopPanel(), 1000L);
    }

    private void restoreTopPanel() {
        ConstraintLayout.MarginLayoutParams param = (ConstraintLayout.MarginLayoutParams) bottomContainer.getLayoutParams();
        if (param.bottomMargin <= 0) {
            toggleTopPanel();
        }
    }

    /**
     * 恢复顶部面板动画结束
     */
    private void onTopAnimationEnd() {
        // Re-measures the gift channel at its restored position. A pending restore brings back the
        // bottom buttons and hides the host's close button exactly once.
        updateChannelPosition(giftChannel);
        if (pendingInputRestore) {
            bottomButtons.setVisibility(View.VISIBLE);
            callback.setCloseVisible(false);
            pendingInputRestore = false;
        }
    }

    private void showCashCount(long cashCount) {
        // Needs an attached fragment, because getString and getActivity are used; callers check
        // getActivity or getView first.
        cashSpannable = new SpannableStringBuilder(getString(R.string.room_cash, TextFormatUtils.formatCount(getActivity(), cashCount)));
        this.cashText.setText(cashSpannable);
    }

    private void unregisterKeyboardWatcher() {
        if (keyboardWatcher != null) {
            // Detaches the watcher's global layout listener as well as releasing it, so layout
            // passes after destroy do not call back here.
            keyboardWatcher.release();
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
        }
    }

    /**
     * Closes the keyboard and every dialog this fragment tracks. References to dialogs that open
     * anew each time are cleared, so showUserCard is not blocked by a stale userInfoDialog.
     */
    private void dismissDialogs() {
        KeyboardUtil.hideKeyboard(inputEdit);
        if (giftPanel != null) {
            giftPanel.dismissDialog();
        }
        if (gameMenuPopup != null) {
            gameMenuPopup.dismiss();
        }
        if (screenDialog != null) {
            screenDialog.dismiss();
        }
        if (followDialog != null) {
            followDialog.dismissDialog();
            followDialog = null;
        }
        if (userInfoDialog != null) {
            userInfoDialog.dismissDialog();
            userInfoDialog = null;
        }
        if (fasterMsgDialog != null) {
            fasterMsgDialog.dismissDialog();
            fasterMsgDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DismissWindowEvent event) {
        dismissDialogs();
    }

    /**
     * Switches the watched anchor, only inside LiveShowActivity. The socket call receives the new
     * idx and the previous watched id, so setWatchAnchorId must stay after it. The list height is
     * recomputed in every case.
     */
    public void switchToAnchor(RoomUserBean roomUserBean) {
        if (getActivity() instanceof LiveShowActivity) {
            this.selectedUser = null;
            ((LiveShowActivity) getActivity()).switchAnchor(roomUserBean);
            BaseSocket.getInstance().enterLiveRoom(roomUserBean.getIdx(), roomBean.getWatchAnchorId());
            roomBean.setWatchAnchorId(roomUserBean.getIdx());

            // Rooms that are not mobile rooms show the room name and a fixed head frame instead of
            // the anchor's own name and photo.
            if (!roomBean.getRoomLiveInfo().isMobileRoom()) {
                nameText.setText(RoomMessageHandler.getRoomInfo().roomName);
                headView.setHeadFrame(R.drawable.icon_9158);
            } else {
                setHeadImage(roomUserBean.getnShortLevel(), roomUserBean.getPhoto());
                nameText.setText(roomUserBean.getNickname());
            }

            if (getView() != null && getActivity() != null) {
                showCashCount(roomUserBean.getCashCount());
            }
            if (anchorPopup != null) {
                anchorPopup.selectItem(roomUserBean.getIdx());
            }
            refreshFollowButton(roomUserBean.getIdx());
            // Restarts the 2-minute follow prompt for the new anchor.
            postFollowPrompt();
        }
        adjustMessageListHeight();
    }

    private void adjustMessageListHeight() {
        ViewGroup.LayoutParams layoutParams = this.messageList.getLayoutParams();
        // Mobile rooms get 130 dp. Other rooms get the screen height minus 232 dp of fixed bars
        // and 3/4 of the screen width. Example at density 3 on 2340x1080: 2340 - (696 + 810) = 834
        // px.
        layoutParams.height = roomBean.getRoomLiveInfo().isMobileRoom() ? DimenUtil.dp2px(130.0F) : DimenUtil.getScreenHeight(getActivity()) - (DimenUtil.dp2px(50.0F) + DimenUtil.dp2px(42.0F) + DimenUtil.dp2px(120.0F) + DimenUtil.getScreenWidth(getContext()) * 3 / 4 + DimenUtil.dp2px(10.0F));
        this.messageList.setLayoutParams(layoutParams);
    }

    @Override
    public void onItemClick(RoomUserBean roomUserBean) {
        // Ignored while the user is live, so ChangeAnchorEvent, which routes here, cannot switch
        // anchors during a broadcast.
        if (roomBean.isLive()) {
            return;
        }
        BaseSocket.getInstance().requestAnchorRankInfo(roomBean.getRoomLiveInfo().getRoomId(), roomUserBean.getIdx());
        switchToAnchor(roomUserBean);
        if (this.callback != null) {
            this.callback.onAnchorSelected(roomUserBean);
        }
        ClickReporter.getInstance().report(new ClickParamBean("room_mic_click"));
    }

    @Override
    public void onGiftUserClick(GiftBean giftBean) {
        // userIndexMap is keyed by the idx as a string, so the int is concatenated with "" before
        // lookup.
        RoomUserBean fromUser = (RoomUserBean) this.roomBean.getUserIndexMap().get(giftBean.getFromUserIdx() + "");
        if (fromUser == null) {
            ToastUtil.showToast(getString(R.string.user_leave));
        } else if (this.bottomButtons.getVisibility() == View.GONE) {
            inputEdit.setVisibility(View.VISIBLE);
            inputEdit.insertAtUser(fromUser);
            this.atUser = fromUser;
        } else {
            showUserCard(fromUser.getIdx(), fromUser);
        }
    }

    @Override
    public void onCurrentChannel(GiftChannelLayout channelLayout) {
        // Keeps the channel for later re-measurement, measures it now, and starts the 30-frame
        // push loop.
        giftChannel = channelLayout;
        updateChannelPosition(channelLayout);
        startGiftChannelTimer();
    }

    @Override
    public void onAnchorSwitched(RoomUserBean roomUser) {
        switchToAnchor(roomUser);
        if (this.callback != null) {
            this.callback.onAnchorSelected(roomUser);
        }
    }

    @Override
    public void switchToMobileRoom(MobileRoomBean mobileRoomBean) {
        // Closes the anchor popup and detaches its adapter's listener before the activity swaps
        // rooms. With the listener detached, a late item tap cannot reach this fragment.
        if (mobileRoomBean == null) {
            return;
        }
        if (anchorPopup != null && anchorPopup.isShowing()) {
            anchorPopup.dismiss();
            if (anchorAdapter != null) {
                anchorAdapter.setAnchorItemListener(null);
                anchorAdapter = null;
            }
            anchorPopup = null;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof LiveShowActivity) {
            LiveShowActivity room = (LiveShowActivity) activity;
            // Anchor sliding is turned off before the activity switches to the new room.
            room.setSlideAnchors(false);
            room.switchRoomFromBean(mobileRoomBean);
        }
        adjustMessageListHeight();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToMobileRoomEvent event) {
        this.switchToMobileRoom(event.getLiveRoom());
    }

    @Override
    public void onString(String s) {
        // The string is parsed as an int; text that is not a number throws NumberFormatException
        // here.
        BaseSocket.getInstance().launchRedPacket(Integer.valueOf(s));
    }

    public void openLoginDialog() {
        GuestBindDF dialog = GuestBindDF.newInstance(false);
        dialog.showDialog(getChildFragmentManager());
    }

    private void sendTextMessage(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        String inputContent = this.inputEdit.getText().toString().trim();
        if (!s.contains(inputContent)) {
            s = inputContent + s;
        }
        if (s.trim().length() == 0) {
            return;
        }

        sendChat(s, 0, null);
    }

    /**
     * Sends a public chat line. The limit is 40 characters, checked before the mention is
     * stripped. Type 4 skips both mention stripping and the forbidden-chat check. toUser is not
     * read.
     */
    public void sendChat(String content, int type, RoomUserBean toUser) {
        if (content.length() > 40) {
            ToastUtil.showToast(getString(R.string.msg_content));
        } else {
            int toUserIdx = 0;
            if (type != 4) {
                if (atUser != null && content.startsWith("@" + atUser.getNickname() + ",")) {
                    // String.replace removes every occurrence of the mention prefix, not just the
                    // leading one. Example: "@Ann,hi" becomes "hi".
                    content = content.replace("@" + atUser.getNickname() + ",", "");
                }

                // While public chat is forbidden, only users whose getLeader() is 40 or above may
                // still talk.
                if (roomBean.isForbidPublicChat() && RoomMessageHandler.getUserInfo().getLeader() < 40) {
                    ToastUtil.showToast(getString(R.string.room_can_not_talk));
                    return;
                }
            }

            // A message made only of the mention prefix ends up empty here and is refused.
            if (content.length() == 0) {
                ToastUtil.showToast(getString(R.string.room_can_not_send_empty_message));
                return;
            }

            if (atUser != null) {
                toUserIdx = atUser.getIdx();
            }
            // With no mention, the target is the watched anchor when that anchor is in the anchor
            // list, and 0 when the watched anchor is the user.
            if (atUser == null && roomBean.getAnchorWithId(roomBean.getWatchAnchorId()) != null) {
                toUserIdx = roomBean.getWatchAnchorId();
                if (toUserIdx == AppState.getUserIdx()) { // 如果是自己就不传参数
                    toUserIdx = 0;
                }
            }

            BaseSocket.getInstance().sendPhoneChat(0, content, toUserIdx);
        }
    }

    /**
     * Builds the horizontal user row and the chat list, sizes the chat list, and installs the
     * scroll logic that keeps the unread count. It ends by setting up the anchor panel. listReady
     * is raised first so onRoomStateChanged starts handling updates.
     */
    private void setupMessageList() {
        listReady = true;
        userRecycler = (RecyclerView) this.rootView.findViewById(R.id.recycler_room_user);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        userRecycler.setHorizontalFadingEdgeEnabled(true);
        userRecycler.setFadingEdgeLength(50);//设置渐变透明效果的长度
        userRecycler.setLayoutManager(manager);
        userRecycler.addItemDecoration(new SpaceItemDecoration(0));
        UserHeadAdapter adapter = new UserHeadAdapter(getActivity(), roomBean.getRoomUserList());
        userRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener((view, roomUserBean) -> onUserItemClick(view, roomUserBean));

        messageList = rootView.findViewById(R.id.recycler_message);
        messageList.setVerticalFadingEdgeEnabled(true);
        messageList.setFadingEdgeLength(50);//设置渐变透明效果的长度

        messageAdapter = new ChatMessageAdapter(roomBean);
        messageList.setAdapter(messageAdapter);

        // The same height rule as adjustMessageListHeight, but with 22 dp in place of 42 dp;
        // mobile rooms keep the layout's height.
        if (!roomBean.getRoomLiveInfo().isMobileRoom()) {
            int roomHeight = DimenUtil.getScreenHeight(getActivity()) -
                    (DimenUtil.dp2px(50.0F) + DimenUtil.dp2px(22.0F)
                            + DimenUtil.dp2px(120.0F) + DimenUtil.getScreenWidth(getContext()) * 3 / 4 + DimenUtil.dp2px(10.0F));
            ViewGroup.LayoutParams layoutParams = messageList.getLayoutParams();
            layoutParams.height = roomHeight;
            messageList.setLayoutParams(layoutParams);
        }

        messageAdapter.setOnItemActionListener((action, position) -> onMessageItemAction(action, position));

        // If an unread badge was showing from a previous room, the list jumps to the last message
        // and the counter resets.
        if (unreadText.getVisibility() == View.VISIBLE) {
            messageList.setSelection(roomBean.getPublicChatList().size() - 1);
            userScrolledUp = false;
            unreadText.setVisibility(View.GONE);
        }

        this.messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // At the bottom, ALWAYS_SCROLL makes new rows pull the list down and all messages
                // count as seen. Otherwise NORMAL transcript mode stops auto-scroll and the unread
                // count is total minus the highest row seen.
                int count = roomBean.getPublicChatList().size();
                int lastVisiblePosition = view.getLastVisiblePosition();
                if (view.getLastVisiblePosition() == count - 1) {
                    view.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    userScrolledUp = false;
                    unreadText.setVisibility(View.GONE);
                    lastSeenCount = count;
                } else {
                    view.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
                    userScrolledUp = true;
                    // The last visible position plus one is the number of rows seen so far;
                    // lastSeenCount only grows here.
                    int j = 1 + lastVisiblePosition;
                    if (j > lastSeenCount) {
                        lastSeenCount = j;
                    }
                    int unread = count - lastSeenCount;
                    if (unread > 0) {
                        unreadText.setText(getString(R.string.num, unread));
                    }
                }
                // Auto-plays the newest chat emoji once, and only when the list follows the bottom
                // and the last child view is the last row.
                if (!userScrolledUp && lastVisiblePosition >= 0 && lastVisiblePosition == totalItemCount - 1) {
                    View child = null;
                    int index = 0;
                    if (visibleItemCount > 0) {
                        child = messageList.getChildAt(visibleItemCount - 1);
                        index = firstVisibleItem + visibleItemCount;
                    }
                    if (child != null && index - 1 == lastVisiblePosition) {
                        EmojiWebpView webpView = child.findViewById(R.id.iv_svga);
                        if (webpView == null) {
                            return;
                        }
                        ChatBean chatBean = roomBean.findLastChat();
                        if (chatBean != null && chatBean.isEmoji() && !chatBean.getEmoji().isPlay()) {
                            // The 100 ms delay lets the row finish binding. playEmoji marks the
                            // emoji as played, so later scrolls do not start it again.
                            messageList.postDelayed(() -> {
                                playEmoji(chatBean, webpView);
                            }, 100L);
                        }
                    }
                }
            }

            private void playEmoji(ChatBean chatBean, EmojiWebpView webpView) {
                chatBean.getEmoji().setStatic(false);
                chatBean.getEmoji().setPlay(true);
                webpView.setEmoji(chatBean.getEmoji());
            }
        });
        setupAnchorPanel();
    }

    private void onUserItemClick(View view, RoomUserBean roomUserBean) {
        // Closing an open input with a pending restore means the bottom buttons come back after
        // the card opens.
        if (inputLayout.getVisibility() == View.VISIBLE) {
            pendingInputRestore = true;
            hideInputPanel();
        }

        showUserCard(roomUserBean.getIdx(), roomUserBean);
    }

    /**
     * position indexes the room's public chat list directly. go_attend follows the watched anchor
     * only for new-attend messages. A tap on the message background opens its URL, then either a
     * red packet, the share-cash branch or the sender.
     */
    private void onMessageItemAction(int action, int position) {
        ChatBean chatBean = (ChatBean) roomBean.getPublicChatList().get(position);
        if (action == R.id.go_attend) {
            if (chatBean.isNewAttend()) {
                followCurrentAnchor();
            }
        } else if (action == R.id.rl_message_bg) {
            if (!TextUtils.isEmpty(chatBean.getUrl())) {
                WebViewActivity.openUrl(getActivity(), chatBean.getUrl());
            }
            if (chatBean.isRedPacket()) {
                BaseSocket.getInstance().openRedPacketInfo(chatBean.getRedPacketIndex());
            } else if (chatBean.isShareCash()) {
                if (inputLayout.getVisibility() == View.VISIBLE) {
                    pendingInputRestore = true;
                    hideInputPanel();
                }
                ClickReporter.getInstance().report(new ClickParamBean("room_sharemetoo_click"));
            } else {
                // A message with sender idx 0 has no user to act on.
                if (chatBean.getFromUserIdx() == 0) {
                    return;
                }
                RoomUserBean fromUser = (RoomUserBean) roomBean.getUserIndexMap().get(chatBean.getFromUserIdx() + "");
                if (fromUser == null) {
                    ToastUtil.showToast(getString(R.string.user_leave));
                } else if (bottomButtons.getVisibility() == View.GONE) {
                    inputEdit.setVisibility(View.VISIBLE);
                    inputEdit.insertAtUser(fromUser);
                    this.atUser = fromUser;
                } else {
                    showUserCard(fromUser.getIdx(), fromUser);
                }
            }
        }
    }

    public void reportMicOrderClick() {
        if (roomBean.getRoomLiveInfo().isMobileRoom()) {
            ClickReporter.getInstance().report(new ClickParamBeanType("room_call_mic_order", "click"));
        }
    }

    /**
     * Makes room for the gift panel by hiding chat and bottom buttons, and the anchor header on
     * rooms that are not mobile rooms. The host is told to show its close button.
     */
    private void hideChatViews() {
        messageList.setVisibility(View.INVISIBLE);
        unreadText.setVisibility(View.GONE);
        bottomButtons.setVisibility(View.INVISIBLE);
        if (!roomBean.getRoomLiveInfo().isMobileRoom()) {
            anchorLayout.setVisibility(View.INVISIBLE);
        }
        if (this.callback != null) {
            this.callback.setCloseVisible(true);
        }
    }

    private void showChatViews() {
        this.messageList.setVisibility(View.VISIBLE);
        // Chat rows are refreshed through refreshMessages, so the unread badge is recomputed when
        // the list returns.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ABOVE, this.bottomContainer.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, 30, 20);
        refreshMessages(messageAdapter);
        this.bottomButtons.setVisibility(View.VISIBLE);
        if (this.callback != null) {
            this.callback.setCloseVisible(false);
        }
    }

    private void openGiftPanel() {
        // The gift target defaults to the watched anchor; with neither set, a toast is shown and
        // no panel opens.
        if (selectedUser == null) {
            selectedUser = roomBean.getAnchorWithId(roomBean.getWatchAnchorId());
        }
        if (selectedUser == null) {
            ToastUtil.showToast(getString(R.string.select_gift_user));
            return;
        }
        giftPanel = GiftPanelDF.newInstance(selectedUser, AppState.getLastTime(), false);
        giftPanel.setSendListener(this);
        // Chat is hidden only if showDialog reports the panel was actually shown.
        if (giftPanel.showDialog(getChildFragmentManager())) {
            hideChatViews();
        }
        // Lifts the combo gift layout above the 300 dp panel when the chat list is shorter than
        // that.
        updateGiftHeight(GiftPanelDF.class.getSimpleName());
    }

    /**
     * Anchors and users in the PC list get the anchor card, with follow hidden for the watched
     * anchor or while the user is live. Anyone else gets the plain user card, which guests do not
     * have. The user's own entry in userIndexMap must exist, because its getLed value goes into
     * the card.
     */
    public void showUserCard(int i, RoomUserBean roomUserBean) {
        RoomUserBean user = roomBean.getAnchorWithId(i);
        if (user != null || roomBean.isInPcList(i)) {
            showAnchorCard(i, i == roomBean.getWatchAnchorId() || roomBean.isLive());
        } else {
            // A plain card replaces the gift panel, while an anchor card (see showAnchorCard)
            // retargets the panel instead.
            if (giftPanel != null && giftPanel.isShowing()) {
                giftPanel.dismissDialog();
            }
            // Only one card at a time; the field is cleared when the card reports its dismissal.
            if (userInfoDialog != null) {
                return;
            }
            if (roomUserBean != null) {
                if (roomUserBean.isGuest()) {
                    ToastUtil.showResToast(R.string.no_info);
                    return;
                }
            }
            RoomUserBean me = (RoomUserBean) this.roomBean.getUserIndexMap().get(AppState.getUserIdx() + "");
            if (me == null) {
                return;
            }
            userInfoDialog = new UserInfoDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("dialog_idx", i);
            bundle.putSerializable("dialog_user", roomUserBean);
            bundle.putInt("dialog_me", me.getLed());
            bundle.putSerializable("dialog_user_list", roomBean);
            if (roomUserBean != null) {
                // dialog_is_room is only put when a user object was given, so lookups by idx alone
                // leave the key absent.
                bundle.putBoolean("dialog_is_room", true);
            }
            userInfoDialog.setArguments(bundle);
            userInfoDialog.setCallback(this);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(userInfoDialog, "dialog_user_fragment");
            // Committing with state loss allowed avoids the exception from committing after the
            // activity saved its state; the card may then be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * While the gift panel is showing, tapping an anchor retargets the gift and opens no card.
     * Otherwise a card opens unless one is already visible. hideFollow goes into the card as
     * dialog_is_current_anchor.
     */
    private void showAnchorCard(int i, boolean hideFollow) {
        RoomUserBean roomUserBean = (RoomUserBean) this.roomBean.getUserIndexMap().get(i + "");
        if (roomUserBean != null && this.giftPanel != null && this.giftPanel.isShowing()) {
            selectedUser = roomUserBean;
            this.giftPanel.updateUser(this.selectedUser);
            return;
        }
        // A userInfoDialog whose Dialog is not showing does not block a new card here, unlike in
        // showUserCard.
        if (userInfoDialog != null) {
            if (userInfoDialog.getDialog() != null && userInfoDialog.getDialog().isShowing()) {
                return;
            }
        }
        RoomUserBean me = (RoomUserBean) roomBean.getUserIndexMap().get(AppState.getUserIdx() + "");
        if (me == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", i);
        bundle.putSerializable("dialog_user", roomUserBean);
        bundle.putBoolean("dialog_anchor", true);
        bundle.putBoolean("dialog_is_current_anchor", hideFollow);
        bundle.putInt("dialog_me", me.getLed());
        bundle.putBoolean("dialog_is_pc", roomBean.isInPcList(i));
        bundle.putBoolean("dialog_is_room", true);
        onShowUserCard(bundle);
    }

    @Override
    public void onShowUserCard(Bundle bundle) {
        userInfoDialog = new UserInfoDialog();
        userInfoDialog.setArguments(bundle);
        userInfoDialog.setCallback(this);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(userInfoDialog, "dialog_user_fragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only the watched anchor's id changes the icon. Followed or self hides it and refreshes chat
     * rows through type 4. An idx of 0 hides it and re-checks after 2000 ms, when an anchor id may
     * have arrived. Other ids change nothing.
     */
    private void refreshFollowButton(int idx) {
        if (roomBean == null || followIcon == null) {
            return;
        }

        if (idx != 0) {
            if (idx == roomBean.getWatchAnchorId()) {
                if (!FollowManager.getInstance().isFollowed(idx) && AppState.getUserIdx() != idx) {
                    followIcon.setVisibility(View.VISIBLE);
                } else {
                    followIcon.setVisibility(View.GONE);
                    onRoomStateChanged(4, null);
                }
            }
        }
        if (idx == 0) {
            followIcon.setVisibility(View.GONE);
            handler.postDelayed(() -> showFollowButtonIfNeeded(), 2000L);
        }
    }

    /**
     * Runs from the 2 s delay. It reads the watched id again at that time and does nothing while
     * it is still 0.
     */
    private void showFollowButtonIfNeeded() {
        if (roomBean.getWatchAnchorId() == 0) {
            return;
        }
        if (!FollowManager.getInstance().isFollowed(roomBean.getWatchAnchorId()) && roomBean.getWatchAnchorId() != AppState.getUserIdx()) {
            followIcon.setVisibility(View.VISIBLE);
        }
    }

    private void followCurrentAnchor() {
        int anchorId = roomBean.getWatchAnchorId();
        if (roomBean.getAnchorWithId(anchorId) == null) {
            return;
        }
        // The second argument is passed as 1. The observable is subscribed with no result or error
        // handler.
        LiveApi.followUser(anchorId, 1).subscribe();
    }

    /**
     * Applies an update of the given type to the overlay. It does nothing until the fragment is
     * attached and setupMessageList has run. response is cast per type: Integer for 20, String for
     * 15, 28 and 29, SuperManageBoxBean for 24 and 27, GiftBean for 1128 and 39, LuckyWinBean for
     * 1215, RoomUserBean for 7.
     */
    public void onRoomStateChanged(int type, Object response) {
        if (getActivity() == null) {
            return;
        }
        // 没有进页面前
        if (!listReady) {
            return;
        }
        // Refreshes the header from the room name or from the watched anchor's user entry.
        if (type == 1) {
            if (!roomBean.getRoomLiveInfo().isMobileRoom()) {
                nameText.setText(RoomMessageHandler.getRoomInfo().roomName);
                this.headView.setHeadFrame(R.drawable.icon_9158);
            } else {
                RoomUserBean anchorUser = (RoomUserBean) roomBean.getUserIndexMap().get(String.valueOf(roomBean.getWatchAnchorId()));
                if (anchorUser != null) {
                    nameText.setText(anchorUser.getNickname());
                    setHeadImage(anchorUser.getnShortLevel(), anchorUser.getPhoto());
                }
            }
        } else if (type == 3) {
            // Re-selects the watched anchor in the popup and resets the anchor count text, then
            // rebuilds the header from the anchor list entry and asks the server for that anchor's
            // rank info.
            if (anchorPopup != null) {
                anchorPopup.selectItem(roomBean.getWatchAnchorId());
                anchorCountText.setText(R.string.anchor_count);
            }
            RoomUserBean anchorUser = null;
            for (RoomUserBean roomUserBean : roomBean.getAnchorList()) {
                if (roomUserBean.getIdx() == roomBean.getWatchAnchorId()) {
                    anchorUser = roomUserBean;
                    break;
                }
            }
            if (anchorUser != null) {
                String photo = anchorUser.getPhoto();
                if (photo == null || photo.length() <= 0) {
                    // An empty photo falls back to a packaged resource URI built from the app's
                    // package name.
                    photo = "res://" + getContext().getPackageName() + "/2131231325";
                }

                if (!roomBean.getRoomLiveInfo().isMobileRoom()) {
                    nameText.setText(RoomMessageHandler.getRoomInfo().roomName);
                    headView.setHeadFrame(R.drawable.icon_9158);
                } else {
                    setHeadImage(anchorUser.getnShortLevel(), photo);
                    nameText.setText(anchorUser.getNickname());
                }

                if (getView() != null && getActivity() != null) {
                    showCashCount(anchorUser.getCashCount());
                    // lastCashCount follows the anchor's cash, so type 7 can compare against it.
                    lastCashCount = anchorUser.getCashCount();
                }
                BaseSocket.getInstance().requestAnchorRankInfo(roomBean.getRoomLiveInfo().getRoomId(), anchorUser.getIdx());
            }
        } else if (type == 4) {
            refreshMessages(messageAdapter);
        } else if (type == 2) {
            userRecycler.getAdapter().notifyDataSetChanged();
        } else if (type == 20) {
            // The online count arrives as an Integer and is written into the room_people string.
            onlineCount = (Integer) response;
            if (getActivity() != null) {
                followCountText.setText(getActivity().getString(R.string.room_people, onlineCount));
            }
        } else if (type == 15) {
            // Horn text is only set when empty, so the first text stays on the marquee until
            // something clears it.
            if (TextUtils.isEmpty(hornText.getText().toString())) {
                this.hornText.setText(response.toString());
            }
        } else if (type == 24 || type == 27) {
            SuperManageBoxBean boxBean = (SuperManageBoxBean) response;
            if (boxBean == null) {
                return;
            }
            superManageFragment = new SuperManageFra();
            Bundle bundle = new Bundle();
            // The box idx is a string and is parsed to int here; a non-numeric value throws.
            bundle.putInt("super_anchor_id", Integer.valueOf(boxBean.getIdx()));
            bundle.putInt("super_room_id", roomBean.getRoomLiveInfo().getRoomId());
            superManageFragment.setArguments(bundle);
            superManageFragment.bindBoxBean(boxBean);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.add(superManageFragment, "dialog_seal_fragment");
            ft.commitAllowingStateLoss();
        } else if (type == 28) {
            String data = (String) response;
            if (superManageFragment != null) {
                superManageFragment.setServerLocation(data);
            }
        } else if (type == 29) {
            String data = (String) response;
            if (superManageFragment != null) {
                superManageFragment.setAnchorLocation(data);
            }
        } else if (type == 26) {
            clearInput();
        } else if (type == 30) {
            DialogHelper.getInstance().showConfirmDialog(getActivity(),
                    getString(R.string.phone_bind), getString(R.string.sure_bind),
                    getString(R.string.cancel_bind), () -> openPhoneBind());
        } else if (type == 1128) { // 赠送礼物的回调
            giftControlLayout.addGift((GiftBean) response);
        } else if (type == 1215) {
            // Lucky-win rows are suppressed while the per-user "gift_type" flag is true; the
            // LiveActionEvent SWITCH_GIFT handler toggles that flag.
            if (MmkvPrefs.getBoolean("gift_type" + AppState.getUserIdx(), false)) {
                return;
            }
            LuckyWinBean winBean = (LuckyWinBean) response;
            RoomUserBean userBean = this.roomBean.getRoomUserWithId(winBean.getFromUserIdx());
            if (userBean != null) {
                // The winner's level is copied from the room user list when the winner is present,
                // so the row can show it.
                winBean.setLevel(userBean.getLevel());
            }

            giftControlLayout.addLuckyWin(winBean);
        } else if (type == 38) {
            // Closes the input with a pending restore, so the bottom buttons return after the top
            // panel slides back.
            pendingInputRestore = true;
            hideInputPanel();
        } else if (type == 39) {
            if (response == null) {
                return;
            }
            // Queues the gift on the shared GiftStack, then asks customView to play; onDestroy
            // clears that stack.
            GiftStack.getInstance(getActivity().getApplicationContext()).push((GiftBean) response);
            customView.play();
        } else if (type == 7) {
            if (response == null) {
                return;
            }
            RoomUserBean roomUserBean = (RoomUserBean) response;
            if (getView() != null && getActivity() != null) {
                showCashCount(roomUserBean.getCashCount());
                // Shows the new cash value and keeps lastCashCount equal to it whenever it
                // changed.
                if (roomUserBean.getCashCount() - lastCashCount != 0) {
                    if (lastCashCount != 0) {
                        lastCashCount = roomUserBean.getCashCount();
                    } else {
                        lastCashCount = roomUserBean.getCashCount();
                    }
                }
            }
        }
    }

    private void openPhoneBind() {
        Intent intent = new Intent(getActivity(), MobileDetailActivity.class);
        intent.putExtra("phone_action", "bind");
        startActivity(intent);
    }

    /**
     * Notifies the adapter, then updates the unread badge if the user is reading older rows.
     * Example: 45 messages with lastSeenCount 40 show "5", while 0 or less hides the badge. At the
     * bottom, every message counts as seen.
     */
    private void refreshMessages(ChatMessageAdapter adapter) {
        if (adapter == null) {
            return;
        }
        // 正在查看旧消息
        if (userScrolledUp) {
            adapter.notifyDataSetChanged();
            int unread = adapter.getCount() - lastSeenCount;
            unreadText.setText(getString(R.string.num, Integer.valueOf(unread)));
            if (unread > 0) {
                unreadText.setVisibility(View.VISIBLE);
            } else {
                unreadText.setVisibility(View.GONE);
            }
        } else {
            adapter.notifyDataSetChanged();
            lastSeenCount = adapter.getCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GuestEvent event) {
        // Type 1 shows a binding tip and type 2 the login dialog; other types are ignored.
        if (event.getType() == 1) {
            GuestBindTipDF df = GuestBindTipDF.newInstance();
            df.showDialog(getChildFragmentManager());
        } else if (event.getType() == 2) {
            openLoginDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowCardEvent event) {
        // Finds the user in the room user list; a user not found is passed as null, and
        // showUserCard then works from the idx alone.
        List<RoomUserBean> roomUserBean = roomBean.getRoomUserList();
        RoomUserBean userBean = null;
        for (int i = 0; i < roomUserBean.size(); i++) {
            int j = roomUserBean.get(i).getIdx();
            if (j == event.getIdx()) {
                userBean = roomUserBean.get(i);
                break;
            }
        }
        showUserCard(event.getIdx(), userBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshAnchorInfoEvent event) {
        // Only rooms that are not mobile rooms show the room name in the header, so mobile rooms
        // ignore this event.
        if (!roomBean.getRoomLiveInfo().isMobileRoom()) {
            nameText.setText(RoomMessageHandler.getRoomInfo().roomName);
            headView.setHeadFrame(R.drawable.icon_9158);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuickRechargeEvent event) {
        if (quickRechargeView != null && quickRechargeView.isShowing()) {
            quickRechargeView.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftEvent giftEvent) {
        String action = giftEvent.getAction();
        if (action.equals("open_gift_from_web")) {
            // Goes through the regular click handling, so the gift panel opens with the same
            // target rules as a tap.
            giftButton.performClick();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeAnchorEvent event) {
        // Routed through onItemClick, so it is ignored while the user is live and reports a mic
        // click.
        onItemClick(event.getRoomUser());
    }

    @Override
    public void onToggle(boolean isOnly) {
        if (AppState.isGuest()) {
            openLoginDialog();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("web_idx", AppState.getUserIdx() + "");
            bundle.putString("user", AppState.userInfo.getUserName());
            bundle.putString("web_room_id", this.roomBean.getRoomLiveInfo().getRoomId() + "");
            bundle.putString("web_anchor", this.roomBean.getWatchAnchorId() + "");
            bundle.putBoolean("is1V1", isOnly);
            quickRechargeView = QuickRechargeView.newInstance(bundle);
            quickRechargeView.setListener(this);
            quickRechargeView.showDialog(getChildFragmentManager());
        }
    }

    @Override
    public void onGiftSent(GiftBean gift, List<RoomUserBean> targets) {
        if (AppState.isGuest()) {
            openLoginDialog();
            return;
        }
        if (selectedUser == null) {
            selectedUser = roomBean.getAnchorWithId(roomBean.getWatchAnchorId());
        }
        if (selectedUser == null) {
            return;
        }

        pendingGift = gift;

        try {
            if (gift.isCocosGift()) { // 转盘礼物
                BaseSocket.getInstance().sendCocosGift(gift.getGiftId(), RoomMessageHandler.getUserInfo().getNick(), selectedUser.getIdx(),
                        selectedUser.getNickname(), RoomMessageHandler.getUserInfo().getHeadUrl(), selectedUser.getPhoto(), selectedUser.getLevel(), selectedUser.getGrandLevel());
            } else if (gift.getGiftId() == 2500) {
                // 红包礼物
                if (giftPanel != null) {
                    giftPanel.dismissDialog();
                }
                // The launch-packet dialog is shown from this fragment's parent manager with this
                // fragment as callback; its amount comes back through onString.
                if (!isLaunchPacketAllowed()) return;
                LaunchPacketDialogFra packetDialogFra = new LaunchPacketDialogFra();
                packetDialogFra.setCallback(this);
                packetDialogFra.show(getParentFragmentManager(), "LaunchPacketDialogFragment");
            } else if (gift.getFrom() == 0) {
                BaseSocket.getInstance().sendGift(pendingGift.getGiftId(), selectedUser.getIdx(), gift.getCount());
            } else if (gift.getFrom() == 1) { // 道具
                BaseSocket.getInstance().sendProperty(selectedUser.getIdx(), 1, gift.getFuntype(), gift.getGiftId(), gift.getCount());
            }
        } catch (Exception e) {
            ToastUtil.showResToast(R.string.network_error);
        }
    }

    @Override
    public void onGiftSentToUsers(List<RoomUserBean> toUsers, GiftBean gift) {
        onDismiss(GiftPanelDF.class.getSimpleName());
        showChatViews();
        handler.postDelayed(() -> this.resetGiftChannel(), 100L);

        if (pendingGift != null && gift != null) {
            pendingGift = gift;

            if (pendingGift.getTabId() == 6) {
            }
        }
    }

    /**
     * The red-packet dialog is shown from this fragment, so it must still be attached.
     */
    private boolean isLaunchPacketAllowed() {
        return isAdded() && getActivity() != null;
    }

    private void resetGiftChannel() {
        updateChannelPosition(giftChannel);
    }

    public void dismissUserInfo() {
        if (userInfoDialog != null) {
            userInfoDialog.dismissDialog();
            userInfoDialog = null;
        }
    }

    /**
     * Opens a confirmation dialog in the activity's fragment manager with the action, target idx
     * and nickname as arguments. onEvent(ActionBusEvent) below makes the matching socket call when
     * such an event arrives.
     */
    private void showActionTip(int action, int idx, String nickname) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        ActionTipDialog df = new ActionTipDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("action", action);
        bundle.putInt("idx", idx);
        bundle.putString("user", nickname);
        df.setArguments(bundle);
        transaction.add(df, "ActionTipDialogFragment");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onSendGift(RoomUserBean user) {
        // If the gift panel is open, it is retargeted to the user; otherwise a new panel opens for
        // that user.
        selectedUser = user;
        if (giftPanel != null && giftPanel.isShowing()) {
            giftPanel.updateUser(selectedUser);
        } else {
            openGiftPanel();
        }
    }

    @Override
    public void onMentionUser(RoomUserBean user) {
        // Opens the input with the user mentioned, then re-runs the talk click so the configured
        // input mode (keyboard or quick phrases) applies.
        bottomButtons.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.VISIBLE);
        inputEdit.insertAtUser(user);
        this.atUser = user;
        publicTalkButton.callOnClick();
    }

    @Override
    public void onKickOut(int idx) {
        // Users no longer in userIndexMap get a "left" toast instead of a confirmation.
        RoomUserBean roomUserBean = (RoomUserBean) roomBean.getUserIndexMap().get(idx + "");
        if (roomUserBean == null) {
            ToastUtil.showToast(getString(R.string.user_leave));
            return;
        }
        showActionTip(ActionBusEvent.KICK_OUT, idx, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionBusEvent event) {
        if (event.getAction() == ActionBusEvent.KICK_OUT) {
            // Each action maps to one socket call on the event's idx; kick-out also passes 600.
            BaseSocket.getInstance().kickOut(event.getIdx(), 600);
        } else if (event.getAction() == ActionBusEvent.FORBIDDEN_TALK) {
            BaseSocket.getInstance().forbiddenTalk(true, event.getIdx());
        } else if (event.getAction() == ActionBusEvent.INVITE_LIVE) {
            BaseSocket.getInstance().requestPhone(event.getIdx());
        } else if (event.getAction() == ActionBusEvent.ADD_ADMIN) {
            BaseSocket.getInstance().addAdmin(event.getIdx());
        } else if (event.getAction() == ActionBusEvent.OFF_LIVE) {
            BaseSocket.getInstance().offLive(event.getIdx());
        } else if (event.getAction() == ActionBusEvent.MAIN_MIC) {
            BaseSocket.getInstance().setMainMic(event.getIdx());
        }
    }

    @Override
    public void onForbidTalk(int idx) {
        showActionTip(ActionBusEvent.FORBIDDEN_TALK, idx, "");
    }

    @Override
    public void onInviteLive(RoomUserBean roomUser) {
        // Users already on the anchor list cannot be invited again.
        if (roomBean.getAnchorWithId(roomUser.getIdx()) != null) {
            ToastUtil.showToast(getString(R.string.live_invite_fail_already));
            return;
        }
        showActionTip(ActionBusEvent.INVITE_LIVE, roomUser.getIdx(), roomUser.getNickname());
    }

    @Override
    public void onInviteAdmin(RoomUserBean roomUser) {
        showActionTip(ActionBusEvent.ADD_ADMIN, roomUser.getIdx(), roomUser.getNickname());
    }

    @Override
    public void onOffLive(int idx) {
        showActionTip(ActionBusEvent.OFF_LIVE, idx, "");
    }

    @Override
    public void onSetMainMic(RoomUserBean roomUser) {
        showActionTip(ActionBusEvent.MAIN_MIC, roomUser.getIdx(), roomUser.getNickname());
    }

    @Override
    public void onOpenSuperManagerBox(int idx) {
        // Asks the socket for the user's address information for the super manager box.
        BaseSocket.getInstance().getUserTransIp(idx);
    }

    /**
     * Clears the reference so showUserCard will open the next card (the card calls it on every
     * dismissal).
     */
    @Override
    public void onCardDismissed() {
        if (userInfoDialog != null) {
            userInfoDialog = null;
        }
    }

    @Override
    public void onGuestLoginRequired() {
        openLoginDialog();
    }

    private int onlineCount;

    /**
     * Emits 30 values, the first at once and then every 50 ms (about 1.45 s in all), on the main
     * thread. Each one pushes the channel's Y into sbLayout twice.
     */
    private void startGiftChannelTimer() {
        addDisposables(new Disposable[]{Observable.intervalRange(0L, 30L, 0L, 50L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    pushChannelFrame(l);
                })});
    }

    private void pushChannelFrame(Long aLong) throws Exception {
        for (int i = 0; i < 2; i++) {
            sbLayout.push(channelTop);
        }
    }

    /**
     * getLocationOnScreen fills x into index 0 and y into index 1; only y is kept. A null channel
     * leaves channelTop unchanged.
     */
    private void updateChannelPosition(GiftChannelLayout channelLayout) {
        if (channelLayout == null) {
            return;
        }
        int[] location = new int[2];
        channelLayout.getLocationOnScreen(location);
        channelTop = location[1];
    }

    /**
     * Mobile rooms hide the anchor header and get no anchor popup. Other rooms get an
     * AnchorListAdapter over the anchor list, a popup that resets the arrow when dismissed, and a
     * click on the list container that toggles it.
     */
    private void setupAnchorPanel() {
        if (this.roomBean.getRoomLiveInfo().isMobileRoom()) {
            anchorLayout.setVisibility(View.INVISIBLE);
            publicTalkButton.setImageResource(R.drawable.icon_public_talk);
            giftButton.setImageResource(R.drawable.icon_send_gift);
            if (callback != null) {
                callback.updateCloseIcon(true);
            }
        } else {
            publicTalkButton.setImageResource(R.drawable.icon_public_talk);
            giftButton.setImageResource(R.drawable.icon_send_gift);
            anchorAdapter = new AnchorListAdapter(roomBean.getAnchorList(), roomBean.getWatchAnchorId(), roomBean);
            anchorAdapter.setAnchorItemListener(this);
            if (callback != null) {
                callback.updateCloseIcon(false);
            }
            anchorPopup = new AnchorListPopup(anchorAdapter);
            anchorPopup.setOnDismissListener(() -> resetAnchorArrow());
            anchorListContainer.setOnClickListener(view -> toggleAnchorList(view));
        }
    }

    /**
     * MainDialogFra's more button: while the user is live, the room settings sheet; otherwise the
     * anchor list (rooms without an anchor popup, mobile rooms, have nothing to open here).
     */
    public void expandPanel() {
        if (roomBean.isLive()) {
            if (gameMenuPopup == null) {
                gameMenuPopup = new LiveActionSheet(getActivity());
            }
            gameMenuPopup.show();
        } else if (anchorPopup != null && anchorListState == 0) {
            toggleAnchorList(anchorListContainer);
        }
    }

    private void resetAnchorArrow() {
        anchorArrowIcon.setImageResource(R.drawable.home_btn_pull_down);
        this.anchorListState = 0;
    }

    /**
     * State 0 shows the popup, which is placed twice (at the bottom and as a drop-down under the
     * header), flips the arrow and marks it open. State 1 closes it and resets the arrow.
     */
    private void toggleAnchorList(View view) {
        if (anchorListState == 0) {
            anchorPopup.showAtLocation(anchorLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            anchorPopup.showAsDropDown(anchorLayout);
            anchorArrowIcon.setImageResource(R.drawable.home_btn_pull_down1);
            anchorListState = 1;
        } else if (anchorListState == 1) {
            if (anchorPopup != null) {
                anchorArrowIcon.setImageResource(R.drawable.home_btn_pull_down);
                anchorPopup.dismiss();
                anchorListState = 0;
            }
        }
    }

    private void setHeadImage(int level, String head) {
        headView.setHeadInfo(level, head);
    }


    /**
     * Host-side hooks. setCloseVisible(true) runs when input or a gift panel covers the bottom bar
     * and false when it returns. updateLayerVisibility(false) runs when the keyboard or quick
     * phrases close. collapseSlide runs when the input closes. updateCloseIcon reports the room
     * type.
     */
    public interface TopLayerListener {
        void onAnchorSelected(RoomUserBean roomUser);

        void setCloseVisible(boolean bottomPanelHidden);

        void updateLayerVisibility(boolean inputShown);

        void collapseSlide();

        void updateCloseIcon(boolean isMobileRoom);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareSuccessEvent event) {
        // Only code 1 reports a share for the current user, watched anchor and room to
        // ShareTaskManager.
        if (event.getCode() == 1) {
            ShareTaskManager.getInstance().reportShare(getActivity(), AppState.getUserIdx(), roomBean.getWatchAnchorId(), roomBean.getRoomLiveInfo().getRoomId());
        }
    }

    /**
     * Used by reloadRoom while the user is live: talk, gift and cash-ranking taps are all
     * disabled.
     */
    public void hideActionButtons() {
        hideButtonsInternal();
        this.cashText.setEnabled(false);
    }

    public void showActionButtons() {
        showButtonsInternal();
        this.cashText.setEnabled(true);
    }

    private void hideButtonsInternal() {
        publicTalkButton.setEnabled(false);
        giftButton.setEnabled(false);
    }

    private void showButtonsInternal() {
        publicTalkButton.setEnabled(true);
        giftButton.setEnabled(true);
    }

    // 清屏处理
    private void clearInput() {
        // Clears combo gift rows and the typed text; the chat list itself is not touched.
        if (giftControlLayout != null) {
            giftControlLayout.clearGifts();
        }
        inputEdit.setText("");
    }

    @Override
    public void onDismiss(String tag) {
        if (GiftPanelDF.class.getSimpleName().equals(tag)) {
            giftControlLayout.setGiftControlLayoutHeight(DimenUtil.dp2px(10.0F));
        } else if (FasterMsgDF.class.getSimpleName().equals(tag)) {
            if (!pendingInputRestore) {
                toggleTopPanel();
            }
            if (callback != null) {
                callback.updateLayerVisibility(false);
            }
            ConstraintLayout.MarginLayoutParams marginLayoutParams = (ConstraintLayout.MarginLayoutParams) bottomContainer.getLayoutParams();
            marginLayoutParams.bottomMargin = 0;
            bottomContainer.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * i is the chat list height plus 60 dp. j is 300 dp for the gift panel, or 10 px otherwise.
     * Only when j exceeds i does the combo layout get height j - i. Example at density 3: list 390
     * px gives i=570 and j=900, so the height is 330.
     */
    public void updateGiftHeight(String tag) {
        int i = messageList.getHeight() + DimenUtil.dp2px(60.0F);
        int j = GiftPanelDF.class.getSimpleName().equals(tag) ? DimenUtil.dp2px(300.0F) : 10;
        if (j > i) {
            giftControlLayout.setGiftControlLayoutHeight(j - i);
        }
    }

    public boolean isKeyboardShowing() {
        // Reads the watcher's own state; usable only after onCreateView has created it.
        return keyboardWatcher.isKeyboardShown();
    }

    @Override
    public void onLabelSelected(String s) {
        // A picked quick phrase is joined to the current input and sent like typed text.
        sendTextMessage(s);
    }

    private class TopLayerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // One handler serves every tappable view in the overlay; the view id picks the action.
            switch (v.getId()) {
                default:
                    break;
                case R.id.bt_send:
                    String text = inputEdit.getText().toString().trim();
                    // After sending, the input is reset to the mention prefix when a user is
                    // mentioned, so the next message still goes to them, and the cursor moves to
                    // the end.
                    sendTextMessage(text);
                    if (atUser == null) {
                        inputEdit.setText("");
                    } else {
                        inputEdit.setText("@" + atUser.getNickname() + ",");
                    }
                    inputEdit.setSelection(inputEdit.getText().length());
                    break;
                case R.id.iv_follow:
                    if (AppState.isGuest()) {
                        openLoginDialog();
                        return;
                    }
                    followCurrentAnchor();
                    break;
                case R.id.iv_player_head:
                    // Nothing happens while no anchor is watched. Otherwise any open input closes
                    // with a pending restore and the anchor card opens with follow hidden.
                    if (roomBean.getWatchAnchorId() != 0) {
                        if (inputLayout.getVisibility() == View.VISIBLE) {
                            pendingInputRestore = true;
                            hideInputPanel();
                        }
                        showAnchorCard(roomBean.getWatchAnchorId(), true);
                    }
                    break;
                case R.id.iv_gift:
                    openGiftPanel();
                    break;
                case R.id.iv_public_talk:
                    // Without a network only a toast appears. room_input_type 1 opens quick
                    // phrases instead of the keyboard, 0 opens the keyboard after 100 ms, and
                    // other values only show the host's close button.
                    if (!NetworkUtil.isNetworkAvailable()) {
                        ToastUtil.showResToast(R.string.network_error);
                    } else {
                        if (MmkvPrefs.getInt("room_input_type", 0) == 1) {
                            bottomButtons.setVisibility(View.GONE);
                            inputLayout.setVisibility(View.VISIBLE);
                            cancelView.setVisibility(View.VISIBLE);
                            inputEdit.setVisibility(View.GONE);
                            KeyboardUtil.hideKeyboard(inputEdit);
                            // The quick phrases take the keyboard's place.
                            fasterMsgDialog = new FasterMsgDF();
                            fasterMsgDialog.setLabelSelectListener(TopLayerFra.this);
                            fasterMsgDialog.showDialog(getChildFragmentManager());
                        } else if (MmkvPrefs.getInt("room_input_type", 0) == 0) {
                            bottomButtons.setVisibility(View.GONE);
                            inputLayout.setVisibility(View.VISIBLE);
                            cancelView.setVisibility(View.VISIBLE);
                            inputEdit.setVisibility(View.VISIBLE);
                            inputEdit.requestFocus();
                            KeyboardUtil.showKeyboard(inputEdit, 100);
                        }
                        if (callback != null) {
                            callback.setCloseVisible(true);
                        }
                    }
                    break;
                case R.id.tv_catFood:
                    // Closes the input with a pending restore, then opens the friendly ranking web
                    // page with user, anchor and room ids as strings.
                    if (inputLayout.getVisibility() == View.VISIBLE) {
                        pendingInputRestore = true;
                        hideInputPanel();
                    }
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("web_type", "web_friendly");
                    intent.putExtra("web_user_idx", String.valueOf(AppState.getUserIdx()));
                    intent.putExtra("web_idx", String.valueOf(roomBean.getWatchAnchorId()));
                    intent.putExtra("web_room_id", String.valueOf(roomBean.getRoomLiveInfo().getRoomId()));
                    startActivity(intent);
                    ClickReporter.getInstance().report(new ClickParamBean("room_contributionRankingButton_click"));
                    break;
                case R.id.tv_name:
                    // Same picker as the '@' shortcut, also with request code 1, plus a
                    // room_user_list flag of 1.
                    Intent intent2 = new Intent(getActivity(), ChatAtActivity.class);
                    intent2.putExtra("room", (Serializable) roomBean.getRoomUserList());
                    intent2.putExtra("room_user_list", 1);
                    startActivityForResult(intent2, 1);
                    break;
                case R.id.unread_message:
                    unreadText.setVisibility(View.GONE);
                    // Fewer than 50 rows away scrolls smoothly, otherwise it jumps. Example: 200
                    // messages with row 120 last visible is 80 rows away, so setSelection jumps.
                    // Either way all messages count as seen.
                    int count = roomBean.getPublicChatList().size();
                    if (count - messageList.getLastVisiblePosition() < 50) {
                        messageList.smoothScrollToPosition(count - 1);
                    } else {
                        messageList.setSelection(count - 1);
                    }
                    lastSeenCount = count;
                    userScrolledUp = false;
                    break;
                case R.id.view_cancel:
                    // Tapping outside the open input closes it and restores the bottom buttons
                    // after the slide.
                    if (inputLayout.getVisibility() == View.VISIBLE) {
                        pendingInputRestore = true;
                        hideInputPanel();
                    }
                    break;
            }
        }
    }

    @Override
    public void onKeyboardChanged(boolean visible, int keyboardHeight) {
        // Forwards the watcher's report; the height is used as the bottom margin.
        applyKeyboardState(visible, keyboardHeight);
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread, and the toasts and
     * dialog run there.
     */
    @Subscribe
    public void onEvent(LiveActionEvent event) {
        if (event.getAction() == LiveActionEvent.SWITCH_GIFT) {
            String key = "gift_type" + AppState.getUserIdx();
            // Toggles the per-user flag that onRoomStateChanged type 1215 reads. Example: false
            // becomes true, which suppresses lucky-win rows, and the "close" toast appears.
            boolean isCommon = MmkvPrefs.getBoolean(key, false);
            MmkvPrefs.putBoolean(key, !isCommon);
            if (isCommon) {
                ToastUtil.showToast(getString(R.string.gift_type_open));
            } else {
                ToastUtil.showToast(getString(R.string.gift_type_close));
            }
        } else if (event.getAction() == LiveActionEvent.SWITCH_BEAUTY) {
            // The settings sheet is closed before the beauty dialog opens in the child fragment
            // manager.
            if (gameMenuPopup != null && gameMenuPopup.isShowing()) {
                gameMenuPopup.dismiss();
            }
            new BeautyFragment().showDialog(getChildFragmentManager());
        }
    }
}
