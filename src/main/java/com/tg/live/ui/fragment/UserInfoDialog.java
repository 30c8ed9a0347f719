/*
 * Shows a user's profile card as a centered dialog. It reads its launch options from the fragment
 * arguments, fetches the card data by user index, then fills the avatar, levels, guard, city and
 * counters and enables or greys out the action buttons. A successful load sets cardUser and
 * replaces roomUser with a copy built from the response, and the click and menu handlers later
 * read these fields. Actions go to the RoomUserActionListener the host sets, when there is one.
 * The follow button also watches the shared followed-id LiveData, so it refreshes whenever the
 * follow list changes.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import http.client.request.ApiRequest;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.misheng.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.config.AppState;
import com.tg.live.databinding.UserCardBaseBinding;
import com.tg.live.entity.ClickParamBean;
import com.tg.live.entity.MobileRoomBean;
import com.tg.live.entity.RoomUserBean;
import com.tg.live.entity.UserForCardBean;
import com.tg.live.entity.UserInfoBean;
import com.tg.live.entity.event.FansListEvent;
import com.tg.live.util.BitmapUtils;
import com.tg.live.listener.RoomUserActionListener;
import com.tg.live.manager.ClickReporter;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.FollowManager;
import com.tg.live.net.LiveApi;
import com.tg.live.net.PaddingUtil;
import com.tg.live.crypto.SignUtil;
import com.tg.live.third.codec.Base64Utils;
import com.tg.live.util.DimenUtil;
import com.tg.live.util.LevelIconUtils;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.SpanFactory;
import com.tg.live.util.TextFormatUtils;
import com.tg.live.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import net.qiujuer.genius.blur.StackBlur;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Card dialog for one user; the host must call setCallback for the gift, mention, kick and menu
 * actions to do anything, since each of them checks the callback for null first.
 */
public class UserInfoDialog extends BaseDialogFragment implements View.OnClickListener {
    private UserCardBaseBinding binding;
    private RoomUserActionListener callback;
    /**
     * Flags copied from the argument bundle; noUser is set when the index is not positive or the
     * request fails, and it stops the follow action from running.
     */
    private boolean isRoom, isAnchor, isCurrentAnchor, isPc, isMenu, noUser;
    /**
     * chatCard picks which buttons bindMenuButtons enables and is forced to 8 inside a room when
     * the user is missing from the room list; dialogMe is compared with 60 in the context menu;
     * updateFans equal to 1 makes a follow post a FansListEvent.
     */
    private int chatCard, dialogIdx, dialogMe, updateFans;
    /**
     * Starts as the "dialog_user" argument and is replaced by cardUser.toRoomUser() after each
     * successful load, so handlers that run before the response see the argument's user.
     */
    private RoomUserBean roomUser;
    private MobileRoomBean roomUserList;
    /**
     * Null until the first successful response; the menu's super-manager action and the guard jump
     * check it before use.
     */
    private UserForCardBean cardUser;
    private boolean isVoiceSelectChat;
    /**
     * Kept so a tap on the guard can reuse and modify the same bundle when it opens the guard's
     * card.
     */
    private Bundle arguments;
    /**
     * Size handed to SpanFactory for the numeric part of each two-line counter.
     */
    int textSize = 40;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding's click variable is this fragment, so layout clicks reach onClick unless a
        // listener is replaced later, as showUnknownUser does for the follow button.
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching, because the dialog itself adds the returned root view.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_dialog, container, false);
        binding.setClick(this);

        // 监听关注列表变化
        FollowManager.getInstance().getFollowedUserIdsLiveData().observe(getViewLifecycleOwner(), this::onUserListChanged);
        // The observer is tied to the view lifecycle, so LiveData delivers to it only once that
        // lifecycle is started, which is after onViewCreated has read the arguments.
        return binding.getRoot();
    }

    /**
     * The emitted list is ignored; the follow state is looked up again for the current user index,
     * taken from roomUser and falling back to the dialog_idx argument.
     */
    private void onUserListChanged(List<Integer> follows) {
        // 更新按钮显示
        RoomUserBean user = roomUser;
        int idx = user != null ? user.getIdx() : dialogIdx;
        updateFollowButton(idx);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window win = dialog.getWindow();
        if (win != null) {
            // A transparent window background leaves only the inflated layout visible;
            // applyLevelBackground swaps in a drawable once data has loaded.
            win.setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an attached activity and application, nothing is read and no request is made, so
        // the card stays as inflated.
        if (getActivity() == null || getActivity().getApplication() == null)
            return;

        // Must run first, because the index used for the request comes from roomUser or dialogIdx,
        // and both are filled from the bundle.
        readArguments();
        RoomUserBean user = roomUser;
        int idx = user != null ? user.getIdx() : dialogIdx;

        // Example: no "dialog_user" and a dialog_idx of 0 give idx 0, and loadUserInfo then shows
        // the unknown-user card without any network call.
        loadUserInfo(idx); // 从网络获取用户信息
    }

    /**
     * Copies every launch option into fields; the dialog must be created with an arguments bundle,
     * because getArguments() is used without a null check. Missing ints read as 0 and missing
     * booleans as false.
     */
    private void readArguments() {
        /*
         * 以下是在展示 此弹窗需要的参数
         * dialog_idx: 会用来获取用户信息
         */
        arguments = getArguments();
        dialogIdx = arguments.getInt("dialog_idx");

        roomUser = (RoomUserBean) (arguments.getSerializable("dialog_user"));
        isRoom = arguments.getBoolean("dialog_is_room");
        updateFans = arguments.getInt("update_fans");
        isAnchor = arguments.getBoolean("dialog_anchor", false);
        isPc = arguments.getBoolean("dialog_is_pc", false);
        chatCard = arguments.getInt("chat_card");
        isCurrentAnchor = arguments.getBoolean("dialog_is_current_anchor", false);
        isMenu = arguments.getBoolean("dialog_menu", false);
        isVoiceSelectChat = arguments.getBoolean("voice_selectchat", false);

        // 延伸到房间内的属性
        if (isRoom) {
            dialogMe = arguments.getInt("dialog_me", 0);
            // When a room list is supplied, roomUser is used without a null check here, so a room
            // card with a list also needs "dialog_user" in the bundle.
            roomUserList = (MobileRoomBean) (arguments.getSerializable("dialog_user_list"));
            // 用户不在房间列表中时, 切换卡片模式
            if (roomUserList != null && roomUserList.getRoomUserWithId(roomUser.getIdx()) == null) {
                // Value 8 makes bindMenuButtons leave only private chat enabled in a room, because
                // a user who is not in the room cannot receive gifts or mentions.
                chatCard = 8;
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; every branch except the guest follow path, the copy action and a
        // guard-less guard tap ends by closing the card.
        switch (v.getId()) {
            case R.id.iv_back_or_1v1:
                dismiss();
                break;
            case R.id.tv_at://@
                if (callback != null && roomUser != null) {
                    callback.onMentionUser(roomUser);
                }
                dismiss();
                break;
            case R.id.tv_private_chat://私信
                // Guests with a callback are sent to login; in every other case private chat only
                // closes the card.
                if (AppState.isGuest() && callback != null) {
                    callback.onGuestLoginRequired();
                    dismiss();
                    break;
                }
                dismiss();
                break;
            case R.id.tv_send_gift:
                if (callback != null && roomUser != null) {
                    callback.onSendGift(roomUser);
                }
                dismiss();
                break;
            case R.id.tv_follow:
                // Guests never follow; inside an initialized room the host handles login through
                // the callback, and everywhere else, including before AppState is initialized, the
                // guest bind dialog is shown.
                if (AppState.isGuest()) {
                    dismiss();
                    if (AppState.isInitialized) {
                        if (isRoom) {
                            if (callback != null) {
                                callback.onGuestLoginRequired();
                            }
                        } else {
                            showGuestBindDialog();
                        }
                    } else {
                        showGuestBindDialog();
                    }
                    break;
                }
                if (!noUser) {
                    // The event carries the dialog_idx argument, not the loaded user's index, so a
                    // listener receives the index the card was opened with.
                    if (updateFans == 1) {
                        FansListEvent fansListEvent = new FansListEvent();
                        fansListEvent.setIdx(dialogIdx);
                        EventBus.getDefault().post(fansListEvent);
                    }
                    // The button is not changed here; it updates only when the followed-id
                    // LiveData emits and the observer calls updateFollowButton.
                    sendFollow();
                }
                break;
            case R.id.iv_more:
                // In menu mode the more button kicks the user at once; otherwise it is registered
                // for a context menu and opened, which leads to onCreateContextMenu.
                if (isMenu) {
                    if (callback != null) {
                        if (roomUser != null) {
                            callback.onKickOut(roomUser.getIdx());
                            dismiss();
                        }
                    }
                } else {
                    registerForContextMenu(binding.ivMore);
                    binding.ivMore.showContextMenu();
                }
                break;
            case R.id.iv_copy:
                if (roomUser == null)
                    break;
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 有靓号时复制靓号, 否则复制 idx
                ClipData clip = ClipData.newPlainText("Label", String.valueOf(roomUser.getGoodId() == 0 ? roomUser.getIdx() : roomUser.getGoodId()));
                clipboard.setPrimaryClip(clip);
                ToastUtil.showToast("已复制IDX");
                break;
            case R.id.iv_left: //守护
                // A guard index of null, "-1" or an empty string means the user has no guard; any
                // other value must parse as an integer, or Integer.valueOf throws.
                if (cardUser != null && cardUser.getGuardIdx1() != null && !"-1".equals(cardUser.getGuardIdx1()) && !"".equals(cardUser.getGuardIdx1())) {
                    ClickReporter.getInstance().report(new ClickParamBean("personal_myGuard_click"));
                    // roomUser's index is overwritten with the guard's, and the same bundle is
                    // passed on, so the new card loads the guard; for example, guardIdx1 "5678"
                    // opens a card for 5678.
                    roomUser.setIdx(Integer.valueOf(cardUser.getGuardIdx1()));
                    arguments.putSerializable("dialog_user", roomUser);
                    arguments.putSerializable("dialog_user_list", roomUserList);
                    if (callback != null) {
                        callback.onShowUserCard(arguments);
                    } else {
                        // Without a host callback, this dialog opens the guard's card itself
                        // through the activity's fragment manager.
                        showInFragmentManager(arguments);
                    }
                    dismiss();
                    // The avatar and guard-photo listeners are cleared, and this instance then
                    // requests the guard's data as well.
                    clearCardClickListeners();
                    loadUserInfo(Integer.valueOf(cardUser.getGuardIdx1()));
                }
                break;
        }
    }

    private void showGuestBindDialog() {
        // Opened on the activity's fragment manager, because this dialog is closing or closed when
        // it is called.
        GuestBindDF
                .newInstance(false)
                .showDialog(getActivity().getSupportFragmentManager());
    }

    /**
     * Removes the avatar listener set by bindVideoButton and any listener on the guard photo, so
     * taps on the old content do nothing.
     */
    private void clearCardClickListeners() {
        binding.avatarView.setOnClickListener(null);
        binding.ivGuardPhoto.setOnClickListener(null);
    }

    /**
     * null is allowed; every use of the callback checks it first.
     */
    public void setCallback(RoomUserActionListener callback) {
        this.callback = callback;
    }

    private void loadUserInfo(int idx) {
        // Non-positive indexes never reach the server; the card shows whatever roomUser holds,
        // with all actions disabled.
        if (idx <= 0) {
            noUser = true;
            showUnknownUser();
            return;
        }

        // The request fields go into one string that is padded and encoded before being sent as
        // the single "param" value; the random field is 0 to 99998 because the cast truncates
        // Math.random() * 99999.
        String param = "userId=null" +
                "&userIdx=" + idx +
                "&password=" + PaddingUtil.padString(SignUtil.encode("null")) +
                "&pType=1" +
                "&random=" + ((int) (Math.random() * 99999));
        // Posted to the live host; RxLife.asOnMain delivers the result on the main thread and ends
        // the subscription with this fragment's lifecycle, so neither handler runs after that.
        ApiRequest.post("/live/getuserinfo_v3.aspx")
                .useLiveHost()
                .add("param", PaddingUtil.padEncodedString(param))
                .asResponse(UserForCardBean.class)
                .as(RxLife.asOnMain(this))// 绑定生命周期
                .subscribe(
                        this::onUserInfoLoaded, // 回调处理
                        this::onUserInfoError
                );
    }


    /**
     * Order matters: views are reset first, cardUser must be set before roomUser is derived from
     * it, and applyLevelBackground reads cardUser's room name before bindUserCard fills the rest.
     */
    private void onUserInfoLoaded(UserForCardBean response) throws Exception {
        resetCardViews();
        cardUser = response;
        roomUser = cardUser.toRoomUser();
        noUser = false;
        applyLevelBackground(cardUser.getLevel());
        bindUserCard();
    }

    /**
     * 请求异常时,显示"未知用户"
     */
    private void onUserInfoError(Throwable throwable) throws Exception {
        // The same reset as on success, then the unknown-user state; the card keeps the argument's
        // or a previous load's user in the header.
        resetCardViews();
        noUser = true;
        showUnknownUser();
    }


    /**
     * 重置 UserCard 中的控件
     */
    private void resetCardViews() {
        // Clears everything a previous load may have shown, so a second load, such as the guard
        // jump, starts without stale badges, seats or animations.
        binding.tvRoomName.setVisibility(View.GONE);
        binding.ivLevelSeat.setVisibility(View.GONE);
        binding.ivLevelSeat.setImageResource(0);
        binding.ivGuardBadge.setImageResource(R.drawable.level_no_data);
        binding.cardAnimView.setVisibility(View.GONE);
        binding.cardAnimView.clearAnimation();
        // Invisible rather than gone, so the head frame keeps its layout space until
        // bindAnchorLevel decides.
        binding.ivHeadFrame.setVisibility(View.INVISIBLE);
    }


    /**
     * 显示 "未知用户"
     */
    private void showUnknownUser() {
        // Fills the header from roomUser when it exists, then disables every action and greys the
        // follow button.
        showUserStats(); // 显示已有的基本信息
        hideActionButtons();
        binding.tvFollow.setText(getActivity().getString(R.string.add_follow));
        // Replaces the binding's click handler on the follow button, so taps show a toast instead
        // of reaching onClick.
        binding.tvFollow.setOnClickListener(UserInfoDialog::onRobotClick);
        setButtonState(binding.tvFollow, false);
    }


    /**
     * Static because it uses no instance state, only a string resource.
     */
    private static void onRobotClick(View v) {
        ToastUtil.showResToast(R.string.is_robot);
    }


    /**
     * 装入用户信息(头像/关注/id/消费)
     */
    private void showUserStats() {
        // With no user at all, the header stays as inflated.
        if (roomUser == null)
            return;

        String fansLevel = roomUser.getFollowNum() + "\n关注";
        // The span covers the text before the two-character label; for 15 follows the text has
        // length 5, so the span runs from 0 to 3.
        SpannableString spannableString1 = SpanFactory.createSizeColorSpan(fansLevel, 0, fansLevel.length() - 2, "#333333", textSize);
        binding.tvFollowCount.setText(spannableString1);

        loadAvatar(binding.ivPhoto, roomUser.getPhoto());
        binding.tvNickname.setText(roomUser.getNickname());
        if (roomUser.getSex() == 1) {
            binding.ivSex.setImageResource(R.drawable.icon_boy);
        } else {
            binding.ivSex.setImageResource(R.drawable.icon_girl);
        }
        //id
        binding.tvIdx.setText(getString(R.string.idx, roomUser.getGoodId() == 0 ? roomUser.getIdx() : roomUser.getGoodId()));

        // The spend counter is always 0 here, because no spend value is available before or
        // without a server response.
        String star = "0\n消费";
        SpannableString spannableString = SpanFactory.createSizeColorSpan(star, 0, star.length() - 2, "#333333", textSize);
        binding.tvConsume.setText(spannableString);
    }

    private void loadAvatar(ImageView iv, String url) {
        // requireActivity throws if the fragment is detached when the image request starts.
        final Context context = requireActivity();
        final int screenWidth = DimenUtil.getScreenWidth(context);
        final int screenHeight = DimenUtil.getScreenHeight(context);
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(RequestOptions.overrideOf(screenWidth, screenHeight).centerInside()) // 尺寸不超过屏幕
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap source, Transition<? super Bitmap> transition) {
                        iv.setImageDrawable(new BitmapDrawable(context.getResources(), source));
                        // The sharp avatar is shown first and is then replaced in the same
                        // ImageView by the blurred copy.
                        loadBlurredBackground(iv, source);
                    }
                });
    }

    private void loadBlurredBackground(ImageView iv, Bitmap source) {
        // No schedulers are set, so the resize, blur and result all run synchronously on the
        // thread of Glide's callback.
        Observable
                .just(source)
                .map(new Function<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap apply(Bitmap origin) throws Exception {
                        double edge = DimenUtil.dpToPx(100f);
                        // The bitmap is shrunk to a 100dp square before blurring, so the blur
                        // works on far fewer pixels than the full avatar.
                        Bitmap source = BitmapUtils.resize(origin, edge, edge); // 先缩小再模糊
                        return StackBlur.blur(source, 3, true);
                    }
                })
                .subscribe(blurImage -> setBlurredImage(iv, blurImage));
    }

    /**
     * Wraps the blurred bitmap with the activity's resources so the drawable takes on the screen
     * density.
     */
    private void setBlurredImage(ImageView iv, Bitmap blurImage) throws Exception {
        Resources resources = requireActivity().getResources();
        iv.setImageDrawable(new BitmapDrawable(resources, blurImage));
    }


    /**
     * Follows the user shown in roomUser; the result is ignored, and the button changes only
     * through the follow LiveData.
     */
    private void sendFollow() {
        RoomUserBean user = roomUser;
        if (user == null)
            return;
        LiveApi.followUser(user.getIdx(), 1, true).subscribe();
    }


    /**
     * Fills the card from cardUser and roomUser. The sub-binders at the end run in order: guard,
     * city, anchor level, live button, menu buttons, and finally the self check. This lets the
     * self check override the chatCard button set, and lets bindVideoButton set cardAnimView's
     * final visibility.
     */
    private void bindUserCard() {
        updateFollowButton(cardUser.getIdx());
        binding.cardTagView.setUser(cardUser);
        if (TextUtils.isEmpty(cardUser.getRoomname())) {
            binding.tvRoomName.setVisibility(View.GONE);
        } else {
            binding.tvRoomName.setVisibility(View.VISIBLE);
            binding.tvRoomName.setText(cardUser.getRoomname());
        }
        // A value of 1 shows the one-to-one icon; otherwise the close icon is set but hidden.
        if (cardUser.getIsonetooneanchor() == 1) {//1对1是否为真
            binding.ivBackOr1v1.setImageResource(R.drawable.iv_onetoone);
        } else {
            binding.ivBackOr1v1.setVisibility(View.GONE);
            binding.ivBackOr1v1.setImageResource(R.drawable.close_dialog);
        }
        if (cardUser.getSex() == 1) {
            binding.ivSex.setImageResource(R.drawable.icon_boy);
        } else {
            binding.ivSex.setImageResource(R.drawable.icon_girl);
        }

        // The contract status is a numeric string; 1 or 2 shows the contract badge, and a
        // non-numeric value throws NumberFormatException.
        if (Integer.parseInt(cardUser.getContractStatus()) == 1 || Integer.parseInt(cardUser.getContractStatus()) == 2) {
            binding.ivContract.setVisibility(View.VISIBLE);
        } else {
            binding.ivContract.setVisibility(View.GONE);
        }

        // This index uses shortidx, while showUserStats and the copy action use goodId; 0 means
        // none, and the plain index is shown instead.
        binding.tvIdx.setText(getString(R.string.idx, cardUser.getShortidx() == 0 ? cardUser.getIdx() : cardUser.getShortidx()));

        String level = cardUser.getFollowNum() + "\n关注";
        SpannableString spannableString3 = SpanFactory.createSizeColorSpan(level, 0, level.length() - 2, "#333333", textSize);
        binding.tvFollowCount.setText(spannableString3);

        // The spend value is a numeric string parsed with Long.valueOf, then formatted by
        // TextFormatUtils before the two-character label is added.
        String star = TextFormatUtils.formatCount(getActivity(), Long.valueOf(cardUser.getConsume())) + "\n消费";
        SpannableString spannableString = SpanFactory.createSizeColorSpan(star, 0, star.length() - 2, "#333333", textSize);
        binding.tvConsume.setText(spannableString);

        String mytitle = cardUser.getMytitle();
        if (TextUtils.isEmpty(mytitle)) {
            binding.tvIntroduction.setText(R.string.introduction);
        } else {
            // The title is Base64 text, decoded to bytes and turned into a String with the
            // platform default charset.
            binding.tvIntroduction.setText(new String(Base64Utils.decode(mytitle)));
        }

        // The level icon must be a BitmapDrawable for this cast; it is scaled to a 20dp square and
        // used only for levels of 30 and above.
        Drawable drawable = getResources().getDrawable(LevelIconUtils.getLevelIcon(roomUser.getLevel(), roomUser.getSex()));
        Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
        double edge = DimenUtil.dpToPx(20f);
        Bitmap source = BitmapUtils.resize(bitmap, edge, edge);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(requireActivity().getResources(), source);
        if (roomUser.getLevel() < 30) {
            binding.tvLevel.setVisibility(View.GONE);
        } else {
            binding.tvLevel.setVisibility(View.VISIBLE);
            binding.tvLevel.setText(LevelIconUtils.getLevelName(roomUser.getLevel()));
            binding.tvLevel.setCompoundDrawablesWithIntrinsicBounds(bitmapDrawable, null, null, null);
        }

        //短号
        binding.tvShortLevel.setText(LevelIconUtils.getShortLevelName(roomUser.getnShortLevel()));
        // The short-level label shows only for users with a pretty number, although its text is
        // always set.
        if (roomUser.getGoodId() == 0) {
            binding.tvShortLevel.setVisibility(View.GONE);
        } else {
            binding.tvShortLevel.setVisibility(View.VISIBLE);
        }

        // Car id 0 means no car; any other id is looked up in ConfigManager's VIP car list for its
        // image.
        if (cardUser.getMycarid() == 0) {
            binding.carView.setVisibility(View.GONE);
        } else {
            binding.carView.setVisibility(View.VISIBLE);
            binding.carView.setImage(ConfigManager.getInstance().getVipCar(cardUser.getMycarid()).getImg());
        }
        // Loads the avatar again from the response-derived roomUser, so a changed photo replaces
        // the one from the arguments.
        loadAvatar(binding.ivPhoto, roomUser.getPhoto());
        binding.tvNickname.setText(cardUser.getScreenName());


        //守护
        bindGuard();
        //城市
        bindCity();
        //主播等级
        bindAnchorLevel();
        // 绑定直播按钮(按钮状态/点击监听)
        bindVideoButton();
        // 绑定菜单按钮(按钮状态/点击监听)
        bindMenuButtons();
        // 本人时禁用按钮
        hideButtonsForSelf();
    }

    /**
     * Uses the same no-guard test as the guard tap in onClick; the guard photo is loaded only when
     * a guard exists.
     */
    private void bindGuard() {
        if (cardUser.getGuardIdx1() == null
                || "-1".equals(cardUser.getGuardIdx1())
                || "".equals(cardUser.getGuardIdx1())) {
            binding.ivGuardBadge.setImageResource(R.drawable.level_no_data);
        } else {
            binding.ivGuardBadge.setImageResource(R.drawable.live_champion);
            Glide.with(getActivity()).load(cardUser.getGuardPhoto1()).into(binding.ivGuardPhoto);
        }
    }

    private void bindAnchorLevel() {
        // The voice-anchor flag is the string "1"; the icon stays invisible rather than gone, so
        // the layout does not shift.
        if (cardUser.getIsonetvoiceanchor().equals("1")) {
            binding.ivVoiceAnchor.setVisibility(View.VISIBLE);
        } else {
            binding.ivVoiceAnchor.setVisibility(View.INVISIBLE);
        }
        //主播等级
        int level = cardUser.getAnchorLevel();
        // The typeface is read from assets each time a card is bound.
        Typeface typeface = Typeface.createFromAsset(requireContext().getAssets(), "anchor_level.ttf");
        binding.tvAnchorLevel.setTypeface(typeface);
        binding.tvAnchorLevel.setTextColor(Color.WHITE);
        binding.tvAnchorLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        binding.tvAnchorLevel.setText(String.valueOf(level));
        // Below 1 means not an anchor: the frame, seat, crown and level text are hidden and the
        // avatar gets the user's short level; anchors get short level 0 and the frame decoration
        // instead.
        if (level < 1) {
            binding.ivLevelSeat.setVisibility(View.GONE);
            binding.ivHeadFrame.setVisibility(View.GONE);
            binding.ivCrown.setVisibility(View.GONE);
            binding.tvAnchorLevel.setVisibility(View.GONE);
            binding.avatarView.setAvatar(cardUser.getShortLevel(), cardUser.getMyPhoto());
        } else {
            binding.avatarView.setAvatar(0, cardUser.getMyPhoto());
            binding.ivHeadFrame.setVisibility(View.VISIBLE);
            binding.ivLevelSeat.setVisibility(View.VISIBLE);
            binding.tvAnchorLevel.setVisibility(View.VISIBLE);
            // Tiers are 1–30, 31–45, 46–60, 61–75 and above 75; for example, level 50 gets the
            // third seat, frame and crown images.
            if (level > 0 && level <= 30) {
                binding.ivLevelSeat.setImageResource(R.drawable.card_level_seat);
                binding.ivHeadFrame.setImageResource(R.drawable.card_head_frame);
                binding.ivCrown.setVisibility(View.GONE);
            } else if (level <= 45) {
                binding.ivLevelSeat.setImageResource(R.drawable.card_level_seat1);
                binding.ivHeadFrame.setImageResource(R.drawable.card_head_frame1);
                binding.ivCrown.setImageResource(R.drawable.card_crown1);
            } else if (level <= 60) {
                binding.ivLevelSeat.setImageResource(R.drawable.card_level_seat2);
                binding.ivHeadFrame.setImageResource(R.drawable.card_head_frame2);
                binding.ivCrown.setImageResource(R.drawable.card_crown2);
            } else if (level <= 75) {
                binding.ivLevelSeat.setImageResource(R.drawable.card_level_seat3);
                binding.ivHeadFrame.setImageResource(R.drawable.card_head_frame3);
                binding.ivCrown.setImageResource(R.drawable.card_crown3);
            } else {
                binding.ivLevelSeat.setImageResource(R.drawable.card_level_seat4);
                binding.ivHeadFrame.setImageResource(R.drawable.card_head_frame4);
                binding.ivCrown.setImageResource(R.drawable.card_crown4);
            }

            // For anchors the spend counter turns into intimacy and the follow counter into fans;
            // this label has three characters, so the span ends at length minus 3.
            String level1 = TextFormatUtils.formatCount(getActivity(), Long.valueOf(cardUser.getWeekCashAll())) + "\n亲密度";
            SpannableString spannableString2 = SpanFactory.createSizeColorSpan(level1, 0, level1.length() - 3, "#333333", textSize);
            String fansLevel = roomUser.getFansNum() + "\n粉丝";
            SpannableString spannableString1 = SpanFactory.createSizeColorSpan(fansLevel, 0, fansLevel.length() - 2, "#333333", textSize);
            binding.tvConsume.setText(spannableString2);
            binding.tvFollowCount.setText(spannableString1);
        }
        //判断是否为直播
        if ("1".equals(cardUser.getVideoType()) || "2".equals(cardUser.getVideoType()) || cardUser.getIsonetvoiceanchor().equals("1")) {
            //是
            binding.avatarView.setAvatar(0, cardUser.getMyPhoto());
            // A live user with no anchor level gets the default living animation; with a level,
            // the circle animation is used instead.
            if (level <= 0) {// 无主播等级
                binding.livingAnimView.setVisibility(View.VISIBLE);
                binding.cardAnimView.setVisibility(View.GONE);
                binding.livingAnimView.setwebpAnim(R.drawable.default_living);
            } else {// 有主播等级
                binding.cardAnimView.setVisibility(View.VISIBLE);
                binding.cardAnimView.setwebpAnim(R.drawable.card_circle_anim);
                binding.livingAnimView.setVisibility(View.GONE);
            }
        } else {
            //否
            binding.cardAnimView.setVisibility(View.GONE);
            binding.livingAnimView.setVisibility(View.GONE);
        }

    }

    private void bindCity() {
        if (cardUser.getCity() == null || "".equals(cardUser.getCity())) {
            binding.tvCity.setVisibility(View.GONE);
        } else {
            binding.tvCity.setVisibility(View.VISIBLE);
            binding.tvCity.setText(cardUser.getCity());
        }
    }

    private void bindMenuButtons() {
        // 根据 chatCard 设置按钮可用状态
        if (isRoom) {
            // Inside a room only chatCard 8 changes buttons; other values leave the states set by
            // the layout or by an earlier bind.
            if (chatCard == 8) {
                setButtonState(binding.tvSendGift, false);
                setButtonState(binding.tvPrivateChat, true);
                setButtonState(binding.tvAt, false);
                binding.ivMore.setVisibility(View.GONE);
            }
        } else {
            // Outside a room: 1 enables gift, chat and mention; 2 enables only the gift; 6 enables
            // only private chat; any other value disables all three. The more button is hidden in
            // every one of these cases.
            if (chatCard == 1) {
                setButtonState(binding.tvSendGift, true);
                setButtonState(binding.tvPrivateChat, true);
                setButtonState(binding.tvAt, true);
                binding.ivMore.setVisibility(View.GONE);
            } else if (chatCard == 2) {
                setButtonState(binding.tvSendGift, true);
                setButtonState(binding.tvPrivateChat, false);
                setButtonState(binding.tvAt, false);
                binding.ivMore.setVisibility(View.GONE);
            } else if (chatCard == 6) {
                setButtonState(binding.tvSendGift, false);
                setButtonState(binding.tvPrivateChat, true);
                setButtonState(binding.tvAt, false);
                binding.ivMore.setVisibility(View.GONE);
            } else {
                setButtonState(binding.tvSendGift, false);
                setButtonState(binding.tvPrivateChat, false);
                setButtonState(binding.tvAt, false);
                binding.ivMore.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Runs last, so a user viewing their own card can never chat with or mention themselves; the
     * gift is also disabled there, but only when chatCard is 2.
     */
    private void hideButtonsForSelf() {
        // 如果是用户本人, 按钮不可点击
        if (cardUser.getIdx() == AppState.getUserIdx()) {
            setButtonState(binding.tvPrivateChat, false);
            setButtonState(binding.tvAt, false);
            binding.ivMore.setVisibility(View.GONE);
            if (chatCard == 2) {
                setButtonState(binding.tvSendGift, false);
            }
        }
    }

    private void bindVideoButton() {
        // Video type "1" or "2", or "4" together with the voice-anchor flag, counts as live: the
        // circle animation shows and tapping the avatar enters the room.
        if ("1".equals(cardUser.getVideoType())
                || "2".equals(cardUser.getVideoType())
                || ("4".equals(cardUser.getVideoType()) && cardUser.getIsonetvoiceanchor().equals("1"))) {
            binding.cardAnimView.setVisibility(View.VISIBLE);
            binding.avatarView.setOnClickListener(v -> onEnterRoomClick(v));
        } else {
            // 根据 starLevel 显示  直播按钮
            int starLevel = Integer.valueOf(cardUser.getStarLevel());
            // starLevel is parsed from a string; 0, negative values and 4 hide the animation, and
            // any other value shows it.
            if (starLevel <= 0 || starLevel == 4) {
                binding.cardAnimView.setVisibility(View.GONE);
            } else {
                binding.cardAnimView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onEnterRoomClick(View v) {
        boolean isFamilyMedia = (AppState.isSplashShown || AppState.isSplashShown);
        boolean isEnum = isFamilyMedia;
        // Inside a room, or when AppState.isSplashShown is set, another room is not opened; the
        // toast text depends on whether this user is the current anchor.
        if (isRoom || isEnum) {
            if (isCurrentAnchor) {
                ToastUtil.showResToast(R.string.no_leave1);
            } else {
                ToastUtil.showResToast(R.string.no_leave);
            }
        } else {
            AppState.homeRooms = null;
            // Clears the cached home rooms, then opens the card user's room and closes the card.
            RoomNavigator.openRoom(getContext(), cardUser.toRoom());
            dismiss();
        }
    }


    /**
     * 更新关注按钮显示
     */
    private void updateFollowButton(int idx) {
        // 未取得当前用户信息时不处理
        UserInfoBean user = AppState.userInfo;
        // Before the viewer's own info exists, the button keeps its previous state.
        if (user == null)
            return;

        String followed = getActivity().getString(R.string.followed);
        String follow = getActivity().getString(R.string.add_follow);

        // Three cases: the viewer's own card shows a disabled "follow"; an already followed user
        // shows a disabled "followed"; anyone else gets an enabled "follow".
        if (user.getIdx() == idx) {
            binding.tvFollow.setText(follow);
            binding.tvFollow.setEnabled(false); // 按钮不可点
            setButtonState(binding.tvFollow, false);
        } else if (FollowManager.getInstance().isFollowed(idx)) {
            binding.tvFollow.setText(followed);
            binding.tvFollow.setEnabled(false);
            setButtonState(binding.tvFollow, false);
        } else {
            binding.tvFollow.setText(follow);
            binding.tvFollow.setEnabled(true);
            setButtonState(binding.tvFollow, true);
        }
    }


    /**
     * 禁用操作按钮
     */
    private void hideActionButtons() {
        // Greys out gift and private chat, disables the mention button and hides the more button;
        // follow is handled separately by the caller.
        setButtonState(binding.tvSendGift, false);
        setButtonState(binding.tvPrivateChat, false);
        setButtonState(binding.tvAt, false);
        binding.ivMore.setVisibility(View.GONE);
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Builds the menu only for the more button; AppState.userInfo must be set here, because
        // its level is read without a null check.
        menu.setHeaderTitle(R.string.please_select_option);
        switch (v.getId()) {
            case R.id.iv_more:
                getActivity().getMenuInflater().inflate(R.menu.action_more, menu);
                UserInfoBean user = AppState.userInfo;
                // The main-mic item needs a non-PC room, an anchor card and a dialog_me value of
                // at least 60.
                if (!isPc && isAnchor && dialogMe >= 60) {
                    MobclickAgent.onEvent(getContext(), "voice_embrace_wheat_manage_click");
                    menu.add(0, R.id.menu_set_main_mic, 1, R.string.set_main_mic);
                }

                // 主播 & user.getLevel()>50
                if (isAnchor && user.getLevel() > 50) {
                    // Stop-live needs an anchor card and a viewer level above 50; for example,
                    // level 51 gets it and level 50 does not.
                    menu.add(0, R.id.menu_off_live, 0, R.string.off_live);
                }

                // 超管: user.getLevel()==130
                if (user.getLevel() == 130) {
                    // Added only when the viewer's level is exactly 130.
                    menu.add(0, R.id.menu_super_manager_box, 0, R.string.super_manage_box);
                }

                break;
        }

        // Each item gets its own listener that forwards to onContextItemSelected; returning true
        // marks the tap as handled.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setOnMenuItemClickListener(this::onMenuItemSelected);
        }
    }

    private boolean onMenuItemSelected(MenuItem item) {
        onContextItemSelected(item);
        return true;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Each action needs a callback and the user it acts on; the super-manager box uses the
        // loaded cardUser index, and the others use roomUser.
        switch (item.getItemId()) {

            // 踢出房间
            case R.id.kick_out:
                if (callback != null && roomUser != null) {
                    callback.onKickOut(roomUser.getIdx());
                }
                break;

            // 邀请主播
            case R.id.invite_live:
                if (callback != null && roomUser != null) {
                    callback.onInviteLive(roomUser);
                }
                break;

            // 邀请为房间管理员
            case R.id.invite_to_be_admin:
                if (callback != null && roomUser != null) {
                    callback.onInviteAdmin(roomUser);
                }
                break;

            case R.id.block:
                if (callback != null && roomUser != null) {
                    callback.onForbidTalk(roomUser.getIdx());
                }
                break;

            // 设为主麦
            case R.id.menu_set_main_mic:
                if (callback != null && roomUser != null) {
                    callback.onSetMainMic(roomUser);
                }
                break;

            case R.id.menu_super_manager_box:
                if (callback != null && cardUser != null) {
                    callback.onOpenSuperManagerBox(cardUser.getIdx());
                }
                break;

            case R.id.menu_off_live:
                if (callback != null && roomUser != null) {
                    callback.onOffLive(roomUser.getIdx());
                }
                break;
        }
        // The card closes after any item, whether or not an action ran.
        dismiss();
        return super.onContextItemSelected(item);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // onCardDismissed fires on every dismissal, including the one made when jumping to a guard's card.
        if (callback != null) {
            // The host is notified before the base class finishes the dismissal.
            callback.onCardDismissed();
        }
        super.onDismiss(dialog);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Applied on every start: centered, 285dp wide, with height wrapping the content.
        setWindowParams(Gravity.CENTER, DimenUtil.dpToPx(285), WindowManager.LayoutParams.WRAP_CONTENT);
    }


    /**
     * 设置按钮背景，状态
     *
     * @param view  按钮
     * @param state 是否能点击
     */
    private void setButtonState(TextView view, boolean state) {
        // Only the follow, gift and private-chat buttons have enabled and grey icons; any other
        // view, such as the mention button, ends with a null drawable, which removes its left
        // icon.
        Drawable drawable = null;
        switch (view.getId()) {
            case R.id.tv_follow:
                if (state)
                    drawable = getResources().getDrawable(R.drawable.follow_dialog);
                else
                    drawable = getResources().getDrawable(R.drawable.follow_hui);
                break;
            case R.id.tv_send_gift:
                if (state)
                    drawable = getResources().getDrawable(R.drawable.gift_dialog);
                else
                    drawable = getResources().getDrawable(R.drawable.gift_hui);
                break;
            case R.id.tv_private_chat:
                if (state)
                    drawable = getResources().getDrawable(R.drawable.private_message);
                else
                    drawable = getResources().getDrawable(R.drawable.private_message_hui);
                break;
        }
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set
            // to the intrinsic size first, or the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }

        // Enabled state and icon always change together, so a grey icon always means the button
        // does not respond.
        view.setEnabled(state);
        view.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Opens a fresh card from the given bundle; the new instance has no callback, so its
     * callback-based actions do nothing.
     */
    public void showInFragmentManager(Bundle arguments) {
        UserInfoDialog dialog = new UserInfoDialog();
        dialog.setArguments(arguments);

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(dialog, "dialog_user_fragment");
        // Allowing state loss keeps the commit from throwing when the activity has already saved
        // its state.
        ft.commitAllowingStateLoss();
    }

    /**
     * Requires cardUser and a live dialog, because cardUser's room name and getDialog() are used
     * without null checks.
     */
    private void applyLevelBackground(int level) {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            int bgId = LevelIconUtils.getCardBackground(level);
            // The window gets a fixed background, while the card layout gets the level-specific
            // one.
            window.setBackgroundDrawableResource(R.drawable.app_user_dialog_bg);
            binding.cardLayout.setBackground(getResources().getDrawable(bgId));
        }

        // The badge is hidden first, so a level with no badge (resource 0) clears one left by an
        // earlier load.
        binding.ivLevelBadge.setVisibility(View.GONE);
        int rightBackId = LevelIconUtils.getLevelBadge(level);
        if (rightBackId != 0) {
            binding.ivLevelBadge.setVisibility(View.VISIBLE);
            binding.ivLevelBadge.setImageResource(rightBackId);
        }

        binding.ivFamilyTag.setVisibility(View.GONE);
        // A level-specific room-name background wins; without one, a non-empty room name gets the
        // family background and tag.
        int idBackId = LevelIconUtils.getRoomNameBackground(level);
        if (idBackId != 0) {
            binding.tvRoomName.setBackground(getResources().getDrawable(idBackId));
        } else {
            if (!TextUtils.isEmpty(cardUser.getRoomname())) {
                binding.tvRoomName.setBackground(getResources().getDrawable(R.drawable.family_yellowbacground));
                binding.ivFamilyTag.setVisibility(View.VISIBLE);
            }
        }
    }


}
