/*
 * Drives account login and the work that follows it. login starts a socket login from a check
 * result, pointing the socket at a debug address first when that is enabled. The third-party
 * methods create a handler through ThirdLoginFactory, and for types 1 and 3 they set a flag so the
 * next onActivityResult is forwarded to it. onLoginSucceeded runs the post-login sequence with the
 * credentials kept by the last login call. saveLoginUser keeps a JSON list of remembered accounts
 * in preferences under "login_user".
 */
package com.tg.live.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tg.live.config.AppState;
import com.tg.live.database.ChatDataStore;
import com.tg.live.entity.AddUserInfoBean;
import com.tg.live.entity.UserInfoBean;
import com.tg.live.entity.event.UpdateMeUIEvent;
import com.tg.live.net.StatisticsReporter;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.third.login.LoginCheckResult;
import com.tg.live.third.login.ThirdLoginBase;
import com.tg.live.third.login.ThirdLoginFactory;
import com.tg.live.third.login.WeixinLogin;
import com.tg.live.util.JsonUtils;
import com.tg.live.util.MmkvPrefs;
import com.tg.live.util.SdkInitializer;
import com.umeng.analytics.MobclickAgent;

import http.client.request.ApiRequest;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LoginHelper {

    public static boolean guestLogin;
    public static boolean autoLogin;
    private Activity activity;

    private int loginType;
    /**
     * True from starting a type 1 or type 3 login until the next onActivityResult, so results are
     * forwarded only while a login is pending.
     */
    private boolean awaitingResult = false;
    private ThirdLoginBase thirdPartyHandler;
    private String userName;
    /**
     * userName, password and loginType are set by login and read later by onLoginSucceeded. They
     * stay null and 0 if login never accepted a result.
     */
    private String password;

    public LoginHelper(Activity activity) {
        this.activity = activity;
    }

    public void login(LoginCheckResult loginCheckResult) {
        // Marks the first-install flag; the value read only decides whether to write it.
        boolean isInstallFirst = MmkvPrefs.getBoolean("is_install_first", false);
        if (!isInstallFirst) {
            MmkvPrefs.putBoolean("is_install_first", true);
        }
        // Both title and content must be non-empty: title is used as the user name and content as
        // the password. AppState.userInfo must already exist, because the password is stored on
        // it.
        if (loginCheckResult != null && !TextUtils.isEmpty(loginCheckResult.title) && !TextUtils.isEmpty(loginCheckResult.content)) {
            userName = loginCheckResult.title;
            password = loginCheckResult.content;
            loginType = loginCheckResult.getCode();
            AppState.userInfo.setPassword(loginCheckResult.content);
            BaseSocket.getInstance().login(loginCheckResult.title, loginCheckResult.content, loginType);
            // The debug override is applied before startServer, so the socket uses the custom
            // address from the start.
            if (MmkvPrefs.getBoolean("debug_socket", false)) {
                configureDebugSocket();
            }
            BaseSocket.getInstance().startServer();
        }
    }

    private void configureDebugSocket() {
        BaseSocket.getInstance().switchIP(true);
        String customIp = MmkvPrefs.getString("custom_ip", null);
        String customPort = MmkvPrefs.getString("custom_port", null);
        if (!TextUtils.isEmpty(customIp)) {
            BaseSocket.getInstance().customIP(customIp);
        }
        if (!TextUtils.isEmpty(customPort)) {
            // A stored port that is not a number makes parseInt throw NumberFormatException.
            BaseSocket.getInstance().customPort(Integer.parseInt(customPort));
        }
    }

    private void sendNewUserCard() {
        ApiRequest.postEncryptJson("/ChatCard/ChatCard_NewUserSendChatCard")
                .useIndexHost()
                .add("useridx", AppState.getUserIdx())
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private void startCardTimer() {
        // Emits ticks 0 to 9 one second apart, starting at once, on RxJava's computation scheduler
        // by default. The card is sent on tick 9, about nine seconds after the start.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(10L)
                .doOnNext(this::onCardTimerTick)
                .subscribe();
    }

    private void onCardTimerTick(Long aLong) throws Exception {
        if (aLong == 9) {
            sendNewUserCard();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding happens only once per started login, and the flag is cleared even when no
        // handler exists.
        if (awaitingResult) {
            if (thirdPartyHandler != null) {
                thirdPartyHandler.onActivityResult(requestCode, resultCode, data);
            }
            awaitingResult = false;
        }
    }

    public void loginByQq() {
        thirdPartyHandler = ThirdLoginFactory.create(activity, 1);
        thirdPartyHandler.startLogin();
        awaitingResult = true;
        MobclickAgent.onEvent(activity, "login", "qq");
    }

    public void loginByWeibo() {
        thirdPartyHandler = ThirdLoginFactory.create(activity, 3);
        thirdPartyHandler.startLogin();
        awaitingResult = true;
    }

    public boolean tryLoginByWeixin() {
        // The cast relies on the factory returning a WeixinLogin for type 2. When isWxMissing is
        // true this returns false without starting a login, though the handler field has already
        // been replaced. This path never sets awaitingResult, so onActivityResult does not forward
        // to it.
        thirdPartyHandler = ThirdLoginFactory.create(activity, 2);
        WeixinLogin wxLogin = (WeixinLogin) thirdPartyHandler;
        if (wxLogin.isWxMissing()) {
            return false;
        }
        wxLogin.startLogin();
        return true;
    }

    public void onLoginSucceeded(boolean isInit) {
        UserInfoBean userInfo = AppState.userInfo;

        // The login is saved with the credentials from the last login call, the user index and the
        // current time in milliseconds.
        ChatDataStore.getInstance(activity)
                .saveLogin(userName, password, userInfo.getIdx(), loginType, System.currentTimeMillis());

        FollowManager.getInstance().loadFollowList(userInfo.getIdx());

        BaseSocket.getInstance().requestTaskList("com.example.live".getBytes(), "5.0.3".getBytes());
        StatisticsReporter.reportExtension(activity, userInfo.getIdx(), 7, 0, 0);

        SdkInitializer.initUmeng();

        EventBus.getDefault().post(new UpdateMeUIEvent());

        ShareTaskManager.getInstance().refreshShareTask(userInfo.getIdx());
        ConfigManager.getInstance().loadConfigList();
        DeviceReporter.getInstance().reportDeviceId();

        // A first login by a non-guest user starts the card timer and reports event type 1. Every
        // other case, including guests, reports type 2.
        if (isInit && !AppState.isGuest()) {
            startCardTimer();
            DeviceReporter.getInstance().reportUserEvent(userInfo, 1);
        } else {
            DeviceReporter.getInstance().reportUserEvent(userInfo, 2);
        }

    }


    public void saveLoginUser(String userName, String userPwd) {
        //保存登陆信息
        if (TextUtils.isEmpty(userName)) return;
        boolean newUser = true;
        // An empty stored string starts a new one-entry list. Otherwise the stored list is parsed
        // and searched by user name.
        String string = MmkvPrefs.getString("login_user", "");
        try {
            if (!"".equals(string)) {
                List<AddUserInfoBean> list = JsonUtils.fromJsonList(string, AddUserInfoBean[].class);
                for (int i = 0; i < list.size(); i++) {
                    // On a match, the password and time are updated in place and the list is
                    // rewritten in the same order, so saving "b" into [a, b] keeps [a, b].
                    if (list.get(i).getUser().equals(userName)) {
                        list.get(i).setPwd(userPwd);
                        list.get(i).setCreateTime(System.currentTimeMillis());
                        newUser = false;
                        break;
                    }
                }

                if (!newUser) {
                    MmkvPrefs.putString("login_user", new Gson().toJson(list));
                } else {
                    ArrayList<AddUserInfoBean> newList = new ArrayList<>();
                    newList.addAll(list);
                    AddUserInfoBean addUserInfo = new AddUserInfoBean();
                    addUserInfo.setUser(userName);
                    addUserInfo.setPwd(userPwd);
                    addUserInfo.setCreateTime(System.currentTimeMillis());
                    // Index list.size() appends at the end, so saving "c" into [a, b] gives [a, b,
                    // c].
                    newList.add(list.size(), addUserInfo);
                    MmkvPrefs.putString("login_user", new Gson().toJson(newList));
                }
            } else {
                ArrayList<AddUserInfoBean> newList = new ArrayList<>();
                AddUserInfoBean addUserInfo = new AddUserInfoBean();
                addUserInfo.setUser(userName);
                addUserInfo.setPwd(userPwd);
                addUserInfo.setCreateTime(System.currentTimeMillis());
                newList.add(0, addUserInfo);
                MmkvPrefs.putString("login_user", new Gson().toJson(newList));
            }
        } catch (Exception e) {
            // Any exception, including a parse failure, is only printed. Each write comes last in
            // its branch, so the stored value is then left unchanged.
            e.printStackTrace();
        }
    }

}
