/*
 * Hosts the home screen: it builds the bottom-tab fragments through MainTabManager, runs a
 * repeating statistics heartbeat, and reacts to EventBus events for guest binding, login, signing,
 * tab switching and account cancellation. onCreate registers with EventBus and schedules the
 * heartbeat, and onDestroy undoes both. The stopped flag, set in onStop and cleared in onResume,
 * gates most guest prompts. onResume replays an account cancellation answer that arrived while
 * fragment state was saved. Launch data (a deep link with a room id, or a splash ad) is handled
 * each time checkNetworkTip runs.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import http.client.request.ApiRequest;

import com.misheng.live.R;
import com.rxjava.rxlife.RxLife;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tg.live.config.AppState;
import com.tg.live.crypto.CryptoUtil;
import com.tg.live.database.ChatDataStore;
import com.tg.live.databinding.HomeActivityBinding;
import com.tg.live.entity.RecommendAnchorBean;
import com.tg.live.entity.SplashAdBean;
import com.tg.live.entity.UserInfoBean;
import com.tg.live.entity.event.AccountDestroyEvent;
import com.tg.live.entity.event.ElectronicEvent;
import com.tg.live.entity.event.FinishEvent;
import com.tg.live.entity.event.FragmentEvent;
import com.tg.live.entity.event.GuestEvent;
import com.tg.live.im.db.ChatMessageStore;
import com.tg.live.im.entity.event.CardJumpEvent;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.ElectronicManager;
import com.tg.live.manager.FollowManager;
import com.tg.live.manager.KidDialogHelper;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.MainTabManager;
import com.tg.live.manager.PushCleaner;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.manager.ShareTaskManager;
import com.tg.live.manager.SignManager;
import com.tg.live.third.login.LoginCheckResult;
import com.tg.live.net.StatisticsReporter;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.ui.fragment.GuestBindTipDF;
import com.tg.live.ui.fragment.NetworkTipDF;
import com.tg.live.ui.fragment.RecommendAnchorDF;
import com.tg.live.ui.fragment.SignDialog;
import com.tg.live.ui.fragment.accountLogout.AccountLoginFra;
import com.tg.live.util.ActivityLifecycleUtil;
import com.tg.live.util.ClickThrottle;
import com.tg.live.util.DateFormatUtil;
import com.tg.live.util.MmkvPrefs;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ScreenUtil;
import com.tg.live.util.ToastUtil;
import com.tiange.kid.KidManager;
import com.tiange.kid.view.KidFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
public class MainHomeActivity extends MobileActivity {
    private HomeActivityBinding binding;

    /**
     * Returned by tabManager.initFragments and passed back to the tab manager when switching or
     * restoring tabs.
     */
    private FragmentManager homeFragment;
    private MainTabManager tabManager;
    private KidFragment kidFragment;

    private final Handler handler = new Handler();
    /**
     * True between onStop and onResume; while true, GuestEvent types other than 6 are ignored.
     */
    private boolean stopped;
    /**
     * Sign-in count read by checkDayCount; it keeps its last value when the stored sign params
     * lack day_count.
     */
    private int dayCount;
    /** An account cancellation answer that came while another screen covered this one. */
    private AccountDestroyEvent pendingDestroyEvent;

    /**
     * Created lazily on the first guest login event, and onActivityResult forwards results to it
     * only once it exists.
     */
    private LoginHelper thirdLoginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window and status bar setup runs only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initWindow(getWindow());
            ScreenUtil.setupStatusBar(this);
        }
        // Config loading starts before super.onCreate, which is where saved fragments are
        // restored.
        ConfigManager.getInstance().loadConfigs();
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.home_activity);

        EventBus.getDefault().register(this);
        ElectronicManager.getInstance().fetchUserInfo();

        // Removing first keeps at most one heartbeat pending; the first run comes 180000 ms (3
        // minutes) after creation, then the task reposts itself every 3 minutes.
        handler.removeCallbacks(heartbeatTask);
        handler.postDelayed(heartbeatTask, 180000);

        // This also handles the launch intent, since checkNetworkTip ends by calling
        // handleLaunchIntent.
        checkNetworkTip();
        
        // Asks the user to bind a phone when need_skip is 0, the account isn't a guest and the
        // phone isn't verified; logoutAccount resets need_skip to 0, so the check runs again after
        // the next login.
        if (MmkvPrefs.getInt("need_skip", 0) == 0 && !AppState.isGuest() && !AppState.userInfo.isPhoneVerification()) {
            Intent intent = new Intent(this, MobileDetailActivity.class);
            intent.putExtra("phone_action", "bind");
            intent.putExtra("need_skip", true);
            startActivity(intent);
        }

        // The kid dialog helper gets checkNetworkTip as a callback, so the network tip and launch
        // handling can run again from there; tabManager needs kidFragment and must exist before
        // initFragments is called.
        kidFragment = new KidDialogHelper(this, this::checkNetworkTip).getKidFragment();
        tabManager = new MainTabManager(binding, kidFragment);
        homeFragment = tabManager.initFragments(this);

        // The recommend-anchor dialog is offered only when the launching intent flags a new user.
        if (getIntent().getBooleanExtra("new_user", false)) {
            showRecommendAnchors();
        }
    }

    /**
     * 新用户：弹出推荐主播（搜索推荐的主播），一键关注。
     */
    private void showRecommendAnchors() {
        // Errors are swallowed, so a failed request shows no dialog; RxLife binds the subscription
        // to this activity and delivers the page on the main thread, where the dialog is shown.
        ApiRequest.get("/live/search_tui.aspx")
                .useLiveHost()
                .asPageList(RecommendAnchorBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(page -> RecommendAnchorDF.newInstance(page.getList()).showDialog(getSupportFragmentManager()),
                        e -> {
                        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Reports before super.onPostCreate with both values 0, unlike the heartbeat, which sends
        // 1 and the room time.
        StatisticsReporter.reportSettle(this, 0, 0);
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Each run sends settle and extension statistics built from AppState.lastRoomTime divided by
     * 1000, then schedules itself again 3 minutes later; only onDestroy stops the chain.
     */
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            StatisticsReporter.reportSettle(MainHomeActivity.this, 1, AppState.lastRoomTime / 1000);
            StatisticsReporter.reportExtension(MainHomeActivity.this, AppState.getUserIdx(), 4, (int) AppState.lastRoomTime / 1000, 0);
            handler.postDelayed(this, 3 * 60 * 1000);
        }
    };


    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        stopped = false;
        ActivityLifecycleUtil.markForeground(this);

        // A remembered live room is reopened once: it is cleared right after navigating so later
        // resumes don't reopen it.
        if (AppState.previousLiveRoom != null) {
            RoomNavigator.openRoom(this, AppState.previousLiveRoom);
            AppState.previousLiveRoom = null;
        }
        // The flag defaults to true, so default chat messages are seeded on the first resume after
        // install and never again.
        if (MmkvPrefs.getBoolean("install_install_app", true)) {
            ChatMessageStore.getInstance().seedDefaultMessagesAsync();
            MmkvPrefs.putBoolean("install_install_app", false);
        }
        // The field is cleared before replaying, so if state is still saved the handler stores the
        // event again instead of losing it.
        if (pendingDestroyEvent != null) {
            AccountDestroyEvent event = pendingDestroyEvent;
            pendingDestroyEvent = null;
            onEvent(event);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current tab name is saved under currentTab so restoreState can reselect it after
        // recreation.
        outState.putString("currentTab", tabManager.getCurrentTab());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        tabManager.restoreState(this, homeFragment, savedInstanceState);
    }

    public void onClick(View v) {
        // In kid mode only the me and home tabs respond; any other tab shows a not-supported toast
        // and the click stops here.
        if (KidManager.instance.isKidMode() && v.getId() != R.id.rl_me) {
            if (v.getId() != R.id.rl_me && v.getId() != R.id.rl_home) {
                ToastUtil.showResToast(R.string.kid_is_not_support);
                return;
            }
        }
        tabManager.onBottomTabClick(v.getId());
    }

    private void checkNetworkTip() {
        // The year-month-day string marks the day the tip was last shown, so the offline tip
        // appears at most once per calendar day, and only while playback isn't paused and there is
        // no connection.
        String dateStr = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        if (!AppState.isPlaybackPaused && !NetworkUtil.isNetworkConnected(this) && !dateStr.equals(MmkvPrefs.getString("show_network_tip_time", ""))) {
            MmkvPrefs.putString("show_network_tip_time", dateStr);
            new NetworkTipDF().showDialog(getSupportFragmentManager());
        }

        handleLaunchIntent();
    }

    private void handleLaunchIntent() {
        // Without a data URI the intent may carry a splash ad; with one, only links containing
        // openwith are acted on.
        Uri uri = getIntent().getData();
        if (uri == null) {
            SplashAdBean ad = getIntent().getParcelableExtra(SplashAdBean.class.getSimpleName());
            if (ad == null) {
                return;
            }
            // The token joins the user index and password with the ad source fields; it is
            // encrypted and Base64-encoded without line wrapping so it stays a single query value
            // appended to the ad address.
            String str = "" + AppState.getUserIdx() + "|token=" + AppState.getPassword() + "|from=androidhotad|index=0";
            String url = "?token=" + Base64.encodeToString(CryptoUtil.encrypt("".getBytes(), str.getBytes()), Base64.NO_WRAP);
            Intent intent = new Intent(MainHomeActivity.this, WebViewActivity.class);
            intent.putExtra("web_type", "web_ad");
            intent.putExtra("web_title", ad.getTitle());
            intent.putExtra("web_url", ad.getBillingAddress() + url);
            startActivity(intent);
            return;
        }

        if (uri.toString().contains("openwith")) {
            // A missing roomid also makes Integer.parseInt throw NumberFormatException, so both
            // bad and absent ids are ignored.
            try {
                RoomNavigator.openRoomById(this, Integer.parseInt(uri.getQueryParameter("roomid")));
            } catch (NumberFormatException ignored) {
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // In kid mode, when kidFragment.handleBackPressed returns false the press is dropped;
        // otherwise normal back handling follows.
        if (KidManager.instance.isKidMode() && (kidFragment != null && !kidFragment.handleBackPressed())) {
            return;
        }
        // Two quick presses send the task to the background rather than finishing the activity; a
        // single press only shows the exit hint.
        if (ClickThrottle.isRapidRepeat()) {
            moveTaskToBack(true);
        } else {
            ToastUtil.showResToast(R.string.sure_exit);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GuestEvent event) {
        int type = event.getType();

        // Type 6 (re-login with stored credentials) runs even while stopped; types 1 and 2 show
        // binding dialogs and 3 starts Weibo login only while visible. Other types do nothing.
        if (stopped && type != 6) return;

        if (type == 1) {
            GuestBindTipDF.newInstance().showDialog(getSupportFragmentManager());
        } else if (type == 2) {
            GuestBindDF.newInstance(false).showDialog(getSupportFragmentManager());
        } else if (type == 3) {
            if (thirdLoginHelper == null) thirdLoginHelper = new LoginHelper(this);
            thirdLoginHelper.loginByWeibo();
        } else if (type == 6) {
            if (thirdLoginHelper == null) thirdLoginHelper = new LoginHelper(this);
            UserInfoBean userInfo = AppState.userInfo;
            // Copies the stored password into the room message handler's user info before logging
            // in again with the stored name and password.
            RoomMessageHandler.getUserInfo().setPassword(userInfo.getPassword());
            LoginCheckResult loginCheckResult = new LoginCheckResult(0, userInfo.getUserName(), userInfo.getPassword());
            thirdLoginHelper.login(loginCheckResult);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FragmentEvent event) {
        // Switches to the tab named by the event's fragment value.
        tabManager.switchTo(homeFragment, event.getFragment());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ElectronicEvent event) {
        // Codes 100 and 101 only show result toasts; 102 offers the signing dialog when the user
        // has a star level, no electronic signature yet (0) and a non-empty real name, and
        // otherwise falls back to the daily sign check as 103 does. Other codes are ignored.
        switch (event.getCode()) {
            case 100:
                ToastUtil.showResToast(R.string.electronics_success);
                break;
            case 101:
                ToastUtil.showToastText(getString(R.string.electronics_error));
                break;
            case 102:
                int hasSign = AppState.userInfo.getElectronicSign();
                if (event.getStarLevel() > 0 && hasSign == 0 && event.getRealName().length() > 0) {
                    SignDialog.newInstance(event.getRealName()).showDialog(getSupportFragmentManager());
                } else {
                    checkDayCount();
                }
                break;
            case 103:
                checkDayCount();
                break;

        }

    }

    /**
     * Loads the sign list only while fewer than 3 sign-ins are recorded for the stored day.
     * Example: stored date today with day_count 2 loads, day_count 3 doesn't; a stored date from
     * another day clears the params, resets the count to 0 and always loads.
     */
    private void checkDayCount() {
        Map<String, String> map = SignManager.getInstance().getSignParams(getApplicationContext());
        String day_date = map.get("day_date");
        if (map.get("day_count") != null) {
            dayCount = Integer.parseInt(map.get("day_count"));
        }

        try {
            if (day_date == null || DateFormatUtil.isToday(day_date)) {
                if (dayCount < 3) {
                    SignManager.getInstance().loadSignList(AppState.getUserIdx());
                }
            } else {
                SignManager.getInstance().clearSignParams(getApplicationContext());
                dayCount = 0;
                SignManager.getInstance().loadSignList(AppState.getUserIdx());
            }
        } catch (ParseException e) {
            e.printStackTrace();
            if (dayCount < 3) {
                SignManager.getInstance().loadSignList(AppState.getUserIdx());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The heartbeat is stopped first so it can't post after the activity is gone; online time
        // is reported with the raw lastRoomTime.
        handler.removeCallbacks(heartbeatTask);
        StatisticsReporter.reportOnlineTime(this, AppState.lastRoomTime);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CardJumpEvent event) {
        // Only card type 1 is handled, by switching to the hot tab.
        if (event.getType() == 1) {
            tabManager.switchTo(homeFragment, "hot");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountDestroyEvent event) {
        // A dialog can't be shown while another screen covers this one: it is shown on return.
        if (getSupportFragmentManager().isStateSaved()) {
            // Only the latest pending answer is kept; onResume replays it.
            pendingDestroyEvent = event;
            return;
        }
        AccountLoginFra fra = AccountLoginFra.newInstance(event.getIsSuc(), event.getTip());
        // The confirm button leads to logoutAccount, which acts only on a successful cancellation.
        fra.setConfirmListener(s -> logoutAccount(event, s));
        fra.showDialog(getSupportFragmentManager());
    }

    private void logoutAccount(AccountDestroyEvent event, String s) {
        // An isSuc other than 1 means the cancellation didn't succeed, so nothing further happens.
        if (event.getIsSuc() != 1) return;
        // Clears local login, the one-to-one socket session, push, user and follow state, marks
        // login as needed, then opens LoginActivity; the socket exitLogin and finish come after
        // the login screen is started.
        ChatDataStore.getInstance(MainHomeActivity.this).clearLogin();
        BaseSocket.getInstance().loginOut1V1();
        PushCleaner.clearPushState();
        AppState.userInfo.clearUserInfo();
        FollowManager.getInstance().clearFollowed();
        MmkvPrefs.putBoolean("flag_login", true);
        MmkvPrefs.putInt("need_skip", 0);
        Intent refreshIntent = new Intent(this, LoginActivity.class);
        startActivity(refreshIntent);
        ShareTaskManager.getInstance().setShareTask(null);
        BaseSocket.getInstance().exitLogin();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (thirdLoginHelper != null) thirdLoginHelper.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to the Tencent SDK with a listener that ignores completion,
        // error and cancel.
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
