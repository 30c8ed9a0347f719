/*
 * Decides where the app goes at launch. Once the privacy dialog has been accepted, it starts the
 * app and runs an update check, a saved-login attempt and a splash-ad request as one Rx stream,
 * and handles each item by its type. Each outcome ORs a bit into flags: 1 when the ad step is
 * finished, 2 when there is no usable login or login fails, 4 when login succeeds. goNext opens
 * LoginActivity when flags reach 3 and MainHomeActivity when they reach 5, then finishes. An
 * available update halts the stream until the user answers the update dialog.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import http.client.request.ApiRequest;

import com.rxjava.rxlife.RxLife;
import com.tg.live.base.DismissListener;
import com.tg.live.config.AppInitializer;
import com.tg.live.config.AppState;
import com.tg.live.database.ChatDataStore;
import com.tg.live.entity.LoginResultBean;
import com.tg.live.entity.SplashAdBean;
import com.tg.live.entity.UpdateBean;
import com.tg.live.entity.UserBean;
import com.tg.live.entity.event.LoginEvent;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.ServerRouter;
import com.tg.live.net.LiveApi;
import com.tg.live.third.login.LoginCheckResult;
import com.tg.live.util.DeviceUtil;
import com.tg.live.util.ListUtils;
import com.tg.live.util.MmkvPrefs;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.ServerConfig;
import com.tg.live.util.ToastUtil;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.df.NetworkErrorDF;
import com.tg.live.ui.df.SplashAdDF;
import com.tg.live.ui.df.UpdateDF;
import com.tg.live.ui.df.UpdateTipDF;
import com.tg.live.ui.fragment.SplashTipDF;

import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaunchActivity extends MobileActivity implements DismissListener {

    /**
     * Created in startApp, so it is null until privacy consent is given; handleLaunchResult only
     * runs after startApp has set it.
     */
    private LoginHelper loginManager;
    /**
     * Bit set built up by goNext and never cleared. For example, the ad step (1) followed by login
     * success (4) gives 5.
     */
    private int flags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole activity lifetime and unregistered in onDestroy, so LoginEvent
        // posts reach onEvent while the launch flow runs.
        EventBus.getDefault().register(this);

        // The "showTipDialog" preference records privacy consent; without it the tip dialog (type
        // 0) must be accepted before any initialisation or network work starts.
        if (!MmkvPrefs.getBoolean("showTipDialog", false)) {
            showSplashTip(0);
        } else {
            startApp();
        }
    }

    /**
     * selectType 0 is the first prompt, and declining reopens it as type 1. Agreeing from either
     * prompt stores consent and calls startApp, while exit finishes without starting anything.
     */
    private void showSplashTip(int selectType) {
        SplashTipDF dialog = SplashTipDF.newInstance();
        Bundle bundle = new Bundle();
        bundle.putInt(SplashTipDF.getTypeKey(), selectType);
        dialog.setArguments(bundle);
        dialog.setTipListener(new SplashTipDF.SplashTipListener() {
            @Override
            public void onDisagree() {
                dialog.dismissDialog();
                showSplashTip(1);
            }

            @Override
            public void onAgree() {
                // Consent is stored before startApp so later launches skip the dialog and the
                // splash-ad check in handleLaunchResult sees it as given.
                MmkvPrefs.putBoolean("showTipDialog", true);
                startApp();
                dialog.dismissDialog();
            }

            @Override
            public void onExit() {
                dialog.dismissDialog();
                finish();
            }

            @Override
            public void onAgreeAgain() {
                MmkvPrefs.putBoolean("showTipDialog", true);
                startApp();
                dialog.dismissDialog();
            }
        });
        dialog.showWithType(getSupportFragmentManager(), selectType);
    }

    private void initNetwork() {
        // Fixes the server domain before any request, then loads with mode 15, which sets both the
        // update bit (1) and the server-refresh bit (2).
        ServerConfig.confirmDomain(ServerConfig.chooseDomain());
        loadLaunchData(15);
    }

    /**
     * mode is a bit mask: bit 1 requests the update check in fetchUpdate, and bit 2 refreshes and
     * probes the server route. The first load uses 15; after the user declines an update it uses
     * 12, which clears both, so neither is repeated.
     */
    private void loadLaunchData(int mode) {
        boolean needServer = (mode & 2) != 0;
        if (needServer) {
            ServerRouter.getInstance().refresh();
            ServerRouter.getInstance().detectServer();
        }
        LaunchActivity self = this;
        // startWith subscribes to the update check first and only then to the merged login and ad
        // requests. takeUntil passes on the first item that is an available update and then
        // completes, so login and ad never start while the update dialog is up. RxLife binds the
        // subscription to this activity and delivers items on the main thread.
        Observable
            .merge(loadSavedLogin(), fetchSplashAd())
            .startWith(fetchUpdate(mode))
            .takeUntil((Predicate<Object>) o -> isUpdateAvailable(o))
            .as(RxLife.asOnMain(this))
            .subscribe(o -> self.handleLaunchResult(o));
    }

    private static boolean isUpdateAvailable(Object o) throws Exception {
        return o instanceof UpdateBean && ((UpdateBean) o).hasUpdate();
    }

    private void handleLaunchResult(Object result) {
        if (result instanceof LoginCheckResult) {
            LoginCheckResult loginResult = (LoginCheckResult) result;
            // An empty result covers both "nothing stored" and a failed read, so bit 2 sends the
            // flow to LoginActivity once the ad step is done.
            if (loginResult.isEmpty()) {
                goNext(2);
            } else {
                // The outcome arrives later as a LoginEvent handled in onEvent.
                loginManager.login(loginResult);
            }
        } else if (result instanceof SplashAdBean) {
            SplashAdBean adBean = (SplashAdBean) result;
            // The ad needs both a picture URL and the privacy consent ("showTipDialog"). Without
            // them bit 1 is reported at once; with them bit 1 waits for the ad dialog to close
            // (onDismiss).
            boolean agreed = MmkvPrefs.getBoolean("showTipDialog", false);
            if (adBean.getPicUrl() != null && agreed) {
                SplashAdDF.newInstance(adBean).showDialog(getSupportFragmentManager());
            } else {
                goNext(1);
            }
        } else if (result instanceof UpdateBean) {
            UpdateBean updateBean = (UpdateBean) result;
            AppState.isLoggedOutFlag = updateBean.isAuditing();
            // An available update has already stopped the stream through takeUntil, and the
            // dialog's answer decides whether loading resumes.
            if (updateBean.hasUpdate()) {
                showUpdateDialog(updateBean);
            }
        }
    }

    private void startApp() {
        // Order matters: process init, then LoginHelper, then network, so the helper exists before
        // any launch result is handled.
        AppInitializer.initAppProcess();
        loginManager = new LoginHelper(context);
        initNetwork();

        {
            // Hands fixed version values together with the device id and model to the socket
            // singleton.
            BaseSocket.getInstance().setAppInfo(
                    "1.0.0", 100, DeviceUtil.getDeviceId(this), Build.MODEL, false);
        }
    }

    @Override
    public void onDismiss(String tag) {
        // Only the splash ad's dismissal completes bit 1; other dialogs reporting through
        // DismissListener are ignored.
        if (SplashAdDF.class.getSimpleName().equals(tag)) {
            goNext(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        LoginResultBean type = loginEvent.getType();
        switch (type) {
            case SUCCESS:
                // Success sets bit 4. If the ad bit is already set, flags become 5 and
                // MainHomeActivity opens; otherwise navigation waits for the ad step.
                loginManager.onLoginSucceeded(false);
                goNext(4);
                break;
            case FAIL:
                goNext(2);
                ToastUtil.showToastText(loginEvent.getError());
                break;
        }
    }

    /**
     * Returns without navigating until flags form exactly 3 (ad done, no login) or 5 (ad done,
     * logged in). For example, goNext(4) alone leaves flags at 4 and waits, and a later goNext(1)
     * makes 5.
     */
    private void goNext(int action) {
        flags = flags | action;
        Intent intent;
        switch (flags) {
            case 3:
                intent = new Intent(context, LoginActivity.class);
                break;
            case 5:
                // Copies the browser-opened URI, the "custom" string and any splash-ad extra from
                // the launching intent to the home screen, each only when present.
                intent = new Intent(context, MainHomeActivity.class);
                Uri data = getIntent().getData();//外部点击浏览器打开
                String value = getIntent().getStringExtra("custom");
                Log.e("onReceiveMessageData", "onReceiveMessageData第三方 -> " + value);
                SplashAdBean adBean = getIntent().getParcelableExtra(SplashAdBean.class.getSimpleName());
                if (adBean != null) {
                    intent.putExtra(SplashAdBean.class.getSimpleName(), adBean);
                }
                if (data != null) {
                    intent.setData(data);
                }
                if (value != null) {
                    intent.putExtra("custom", value);
                }
                attachVoiceData(intent);
                break;
            default:
                return;
        }
        startActivity(intent);
        finish();
    }

    /**
     * 外部打开时，把intent里面的数据传给主页
     *
     * @param intent 要启动主页的intent
     */
    private void attachVoiceData(Intent intent) {
        // Only VIEW intents that carry data get the URI copied again as "voiceData", on top of
        // setData in goNext.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri == null) {
                return;
            }
            intent.putExtra("voiceData", uri);
        }
    }

    private Observable<UpdateBean> fetchUpdate(int mode) {
        // Without bit 1 this step emits nothing, so startWith adds no item.
        if ((mode & 1) == 0) {
            return Observable.empty();
        }
        // A failed version request yields a default UpdateBean, so the stream goes on to login and
        // ad instead of ending in an error.
        return LiveApi.fetchAppVersion().onErrorReturnItem(new UpdateBean());
    }

    private Observable<SplashAdBean> fetchSplashAd() {
        // Errors become a default SplashAdBean, so a failed ad request still reaches
        // handleLaunchResult and can set bit 1.
        return ApiRequest.get("v3_7_2/getloginbilling.aspx?type=9")
                .useApiHost()
                .asResponse(SplashAdBean.class)
                .onErrorReturnItem(new SplashAdBean());
    }

    private Observable<LoginCheckResult> loadSavedLogin() {
        LaunchActivity self = this;
        // readSavedCredentials returns null when nothing valid is stored. RxJava 2 fromCallable
        // turns a null into an error, and onErrorReturnItem maps that to an empty
        // LoginCheckResult, the same result as a failed read. The work runs on the io scheduler
        // because it reads the local store.
        return Observable
                .fromCallable(() -> self.readSavedCredentials())
                .subscribeOn(Schedulers.io())
                .onErrorReturnItem(new LoginCheckResult());
    }

    private LoginCheckResult readSavedCredentials() {
        ChatDataStore store = ChatDataStore.getInstance(context);
        UserBean saved = store.getLastLogin();
        // Both login name and password must be non-empty; a stored user missing either is treated
        // as absent.
        boolean valid = saved != null
                && ListUtils.isNotEmpty(saved.getLoginName())
                && ListUtils.isNotEmpty(saved.getPassword());
        return valid ? new LoginCheckResult(saved.getLoginType(), saved.getLoginName(), saved.getPassword()) : null;
    }

    private void showUpdateDialog(UpdateBean updateBean) {
        UpdateDF dialog = UpdateDF.newInstance(updateBean);
        LaunchActivity self = this;
        dialog.setUpdateCallback((UpdateDF.UpdateCallback) z -> self.handleUpdateChoice(z));
        dialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Accepting shows the update tip and leaves the launch flow stopped. Declining reloads with
     * mode 12, which skips the update check and server refresh, so login and ad run.
     */
    private void handleUpdateChoice(boolean confirmed) {
        if (confirmed) {
            new UpdateTipDF().showDialog(getSupportFragmentManager());
        } else {
            loadLaunchData(12);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 256 restarts the network steps only when connectivity is available; otherwise it
        // shows the network error dialog.
        if (256 == requestCode) {
            if (NetworkUtil.isNetworkAvailable()) {
                initNetwork();
            } else {
                NetworkErrorDF.open();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
