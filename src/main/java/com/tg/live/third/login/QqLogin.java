/*
 * Runs QQ sign-in and QQ binding through the QQ Connect SDK. startLogin opens QQ authorization
 * with one shared listener. The host activity must forward onActivityResult, or the listener never
 * hears back. On completion the listener stores openid and token and saves the account with its
 * expiry. It then either binds QQ to the current guest account or asks the server to log in. A
 * successful login fills AppState.userInfo and posts LoginEvent and then UserLoginEvent. SDK
 * errors, cancellation and failed server logins all post a THIRD_FAIL LoginEvent.
 */
package com.tg.live.third.login;

import android.app.Activity;
import android.content.Intent;

import http.client.request.ApiRequest;

import com.misheng.live.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tg.live.config.AppState;
import com.tg.live.crypto.CryptoUtil;
import com.tg.live.crypto.SignUtil;
import com.tg.live.database.ChatDataStore;
import com.tg.live.entity.CodeBean;
import com.tg.live.entity.LoginResultBean;
import com.tg.live.entity.OtherUserAccountBean;
import com.tg.live.entity.ThirdBindBean;
import com.tg.live.entity.ThirdUserBean;
import com.tg.live.entity.UserBean;
import com.tg.live.entity.UserInfoBean;
import com.tg.live.entity.event.GuestEvent;
import com.tg.live.entity.event.LoginEvent;
import com.tg.live.entity.event.UserLoginEvent;
import com.tg.live.manager.LoginHelper;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * QQ login (type 1) and guest binding, through the QQ Connect SDK. Like Weibo, the token is
 * handed to the server, which answers with the app account.
 */
public class QqLogin extends ThirdLoginBase {

    /**
     * The app id passed to Tencent.createInstance at each login start.
     */
    private static final String APP_ID = "YOUR_QQ_APP_ID";

    private final Activity activity;
    /**
     * Written by the listener's onComplete and read by requestQqLogin and bindQq, so those
     * requests only make sense after authorization completes.
     */
    private String openid;
    private String token;

    private final IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            JSONObject json = (JSONObject) response;
            openid = json.optString("openid");
            token = json.optString("access_token");
            // expires_in is in seconds and becomes an absolute time in milliseconds. For example,
            // 7776000 gives now plus 7,776,000,000 ms, and a missing field gives now.
            long expires = System.currentTimeMillis() + json.optLong("expires_in") * 1000L;
            saveAccount(new OtherUserAccountBean(OtherUserAccountBean.AccountType.QQ, userId, openid, token, expires));
            // The guest flag selects binding over login; bindQq clears it again.
            if (LoginHelper.guestLogin) {
                bindQq();
            } else {
                LoginHelper.autoLogin = true;
                requestQqLogin();
            }
        }

        @Override
        public void onError(UiError error) {
            // Error and cancel both post the fail event after the toast, so LoginEvent subscribers
            // learn the attempt ended.
            ToastUtil.showToastText(error.errorMessage);
            postThirdFail();
        }

        @Override
        public void onCancel() {
            ToastUtil.showResToast(R.string.auth_canceled);
            postThirdFail();
        }
    };

    public QqLogin(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void startLogin() {
        // A Tencent instance is created on each start with the "all" scope, and the result goes to
        // the shared listener.
        Tencent.createInstance(APP_ID, AppState.application).login(activity, "all", listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }

    private void requestQqLogin() {
        // Sends openid, token and rs "33", then handles the answer on the main thread. A transport
        // error takes the same fail path as a refused login.
        ApiRequest.post("Api/ThirdLogin-17/QQCallback.aspx").useApiHost().add("openid", openid)
                .add("access_token", token).add("rs", "33").asObject(ThirdUserBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleLoginBean, e -> postThirdFail());
    }

    private void handleLoginBean(ThirdUserBean userBean) {
        // A server answer that reports failure is treated like an SDK failure.
        if (!userBean.isSuccess()) {
            postThirdFail();
            return;
        }
        UserBean bean = userBean.getData();
        UserInfoBean userInfo = AppState.userInfo;
        // The password arrives encrypted. It is decrypted once, and the same plain text goes into
        // userInfo and into the LoginEvent.
        String password = CryptoUtil.decrypt(bean.getPassword());
        // The server's idx is narrowed to int by the cast.
        userInfo.setIdx((int) bean.getIdx());
        userInfo.setUserName(bean.getLoginName());
        userInfo.setLevel(bean.getLevel());
        userInfo.setPassword(password);
        userInfo.setNick(bean.getScreenName());
        userInfo.setHeadUrl(bean.getPhoto());

        // Login type 1 marks a QQ login, and third is set to true. UserLoginEvent is posted after
        // this event and carries whether the server created a new user.
        LoginEvent event = new LoginEvent();
        event.setType(LoginResultBean.REAL_LOGIN);
        event.setThird(true);
        event.setLoginType(1);
        event.setUsername(bean.getLoginName());
        event.setPassword(password);
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(new UserLoginEvent(userBean.isNewUser()));
    }

    private void bindQq() {
        // The flag is cleared before the request, so the next authorization goes to the login path
        // even if this bind fails.
        LoginHelper.guestLogin = false;
        // One timestamp feeds both the signed chk value and the timestamp parameter, so both carry
        // the same number.
        long ts = System.currentTimeMillis();
        ApiRequest.get("v3_7_3/AndroidThirdBind/QQBind.aspx").useApiHost()
                .add("chk", SignUtil.sign("SIGN_SALT_PLACEHOLDER" + ts)).add("timestamp", ts)
                .add("useridx", AppState.getUserIdx()).add("openid", openid)
                .add("access_token", token).add("rs", 33).asObject(ThirdBindBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleBindResult,
                        e -> ToastUtil.showToastText(e.getMessage()));
    }

    /**
     * There are three outcomes. Code A40005 posts a guest event. The OK code decrypts the returned
     * password, saves the login with type 1 and the current time, posts GuestEvent(6) and shows a
     * success toast. Any other code shows the server's message.
     */
    private void handleBindResult(ThirdBindBean bindBean) {
        if ("A40005".equals(bindBean.getCode())) {
            postGuestEvent();
        } else if (CodeBean.OK_CODE.equals(bindBean.getCode())) {
            UserInfoBean userInfo = AppState.userInfo;
            userInfo.setPassword(CryptoUtil.decrypt(bindBean.getPwd()));
            ChatDataStore.getInstance(AppState.application)
                    .saveLogin(userInfo.getUserName(), userInfo.getPassword(), userInfo.getIdx(), 1,
                            System.currentTimeMillis());
            EventBus.getDefault().post(new GuestEvent(6));
            ToastUtil.showResToast(R.string.bind_success);
        } else {
            ToastUtil.showToastText(bindBean.getMsg());
        }
    }

    /**
     * Static and stateless, so the listener and both request paths can share it.
     */
    private static void postThirdFail() {
        LoginEvent event = new LoginEvent();
        event.setType(LoginResultBean.THIRD_FAIL);
        EventBus.getDefault().post(event);
    }

    @Override
    public String getCacheKeyPrefix() {
        return "QQAccount";
    }
}
