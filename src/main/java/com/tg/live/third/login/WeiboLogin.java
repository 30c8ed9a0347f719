/*
 * Signs in with Weibo through the Weibo SDK's SSO flow and turns the token it returns into either
 * a new app login or a binding to the current guest account. startLogin creates an SsoHandler and
 * starts authorization. The hosting activity must forward onActivityResult so the handler can
 * deliver the result to AuthListener. With a valid token, the listener checks
 * LoginHelper.guestLogin: if it is set, bindWeibo sends the uid and token to the bind endpoint;
 * otherwise loginWithToken saves the account and calls the third-party login endpoint. Results go
 * out through AppState.userInfo and EventBus events, not through return values.
 */
package com.tg.live.third.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import http.client.request.ApiRequest;

import com.misheng.live.R;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tg.live.config.AppState;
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
import com.tg.live.crypto.CryptoUtil;
import com.tg.live.crypto.SignUtil;
import com.tg.live.util.TextFormatter;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

public class WeiboLogin extends ThirdLoginBase {
    /**
     * Used to build the SDK auth objects and to read string resources.
     */
    private Activity activity;

    public WeiboLogin(Activity activity) {
        this.activity = activity;
    }

    private static final String APP_KEY      = "YOUR_WEIBO_APP_KEY";

    /**
     * 授权回调地址
     */
    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /**
     * OAuth2.0 授权的 Scope
     */
    private static final String SCOPE =
            "all";

    /**
     * Shared between startLogin, the auth callback and the requests that read its uid and token;
     * the callback replaces it with the parsed result.
     */
    private Oauth2AccessToken accessToken;
    /**
     * Kept as a field so onActivityResult can hand the SSO result back to the same handler that
     * started authorization.
     */
    private SsoHandler ssoHandler;

    /**
     * 从本地读取已保存的 Token
     */
    @Override
    public void startLogin() {
        AuthInfo authInfo =
                new AuthInfo(activity, APP_KEY, REDIRECT_URL, SCOPE);
        ssoHandler = new SsoHandler(activity, authInfo);
        // Authorization finishes later through AuthListener, not in this method.
        ssoHandler.authorize(new AuthListener());

        // Only when no token is held yet, a blank token is created and filled from the account
        // stored by loadAccount; if nothing was saved, its fields stay unset.
        if (accessToken == null) {
            accessToken = new Oauth2AccessToken();
            OtherUserAccountBean account = new WeiboLogin(activity).loadAccount();
            if (account != null) {
                accessToken.setUid(account.openid);
                accessToken.setExpiresTime(account.expires);
                accessToken.setToken(account.token);
            }
        }
    }

    /**
     * 添加对 SSO 授权的新浪微博当前 Activity 的 onActivityResult 声明
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays null until startLogin runs, so results arriving earlier are ignored.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 微博认证授权回调类。
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            accessToken = Oauth2AccessToken.parseAccessToken(values);
            // An invalid session usually comes with an error code in the bundle, which is added to
            // the failure toast when present.
            if (accessToken.isSessionValid()) {
                // The guest flag picks binding to the existing account over a fresh login.
                if (LoginHelper.guestLogin) {
                    bindWeibo();
                } else {
                    LoginHelper.autoLogin = true;
                    loginWithToken();
                }
            } else {
                String code = values.getString("code");
                String result = activity.getString(R.string.auth_failed);
                ToastUtil.showToastText(TextUtils.isEmpty(code) ? result :
                        (result + "\nObtained the code: " + code));
                // A FAIL LoginEvent lets subscribers end their login UI state.
                LoginEvent event = new LoginEvent();
                event.setType(LoginResultBean.FAIL);
                EventBus.getDefault().post(event);
            }
        }

        @Override
        public void onCancel() {
            // Cancelling shows only a toast; no LoginEvent is posted, unlike the failure paths.
            ToastUtil.showResToast(R.string.auth_canceled);
        }

        @Override
        public void onWeiboException(WeiboException e) {
            ToastUtil.showToastText("Auth exception : " + e.getMessage());
            LoginEvent event = new LoginEvent();
            event.setType(LoginResultBean.FAIL);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Saves the account locally, then calls the third-party login endpoint with the Weibo uid and
     * token.
     */
    public void loginWithToken() {
        final LoginEvent event = new LoginEvent();
        // Account type, uid, token and expiry are taken from the current accessToken, so that
        // token must be set before this is called.
        OtherUserAccountBean account = new OtherUserAccountBean(OtherUserAccountBean.AccountType.SINA,
                userId, accessToken.getUid(), accessToken.getToken(), accessToken.getExpiresTime());
        new WeiboLogin(activity).saveAccount(account);
        ToastUtil.showResToast(R.string.auth_success);
        event.setType(LoginResultBean.START_LOGIN);
        // doOnNext runs checkLoginSuccess on the response before the switch to the main thread, so
        // an unsuccessful bean becomes an error and goes to onLoginError instead of
        // onLoginSuccess.
        ApiRequest.get("Api/ThirdLogin-17/SinaWeiboCallback.aspx").useApiHost().add("weibouid", accessToken.getUid())
                .add("access_token", accessToken.getToken()).add("rs", "33").asObject(ThirdUserBean.class)
                .doOnNext(WeiboLogin::checkLoginSuccess).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> onLoginSuccess(event, bean),
                        e -> onLoginError(event, e));
    }

    /**
     * Turns a server-side failure into an exception so the stream's error path handles it.
     */
    private static void checkLoginSuccess(ThirdUserBean userBean) throws Exception {
        if (!userBean.isSuccess()) {
            throw new IOException("login fail");
        }
    }

    private void onLoginSuccess(LoginEvent event, ThirdUserBean userBean) throws Exception {
        handleLoginBean(event, userBean);
    }

    /**
     * Any failure, network or server, is reported the same way as THIRD_FAIL on the same event
     * object.
     */
    private static void onLoginError(LoginEvent event, Throwable throwable) throws Exception {
        event.setType(LoginResultBean.THIRD_FAIL);
        EventBus.getDefault().post(event);
    }

    /**
     * Copies the returned user into the shared AppState.userInfo and posts the login event that
     * carries the credentials.
     */
    private void handleLoginBean(LoginEvent event, ThirdUserBean userBean) {
        UserBean bean = userBean.getData();
        UserInfoBean userInfo = AppState.userInfo;
        userInfo.setIdx((int) bean.getIdx());
        userInfo.setUserName(bean.getLoginName());
        // Drops the characters at indexes 3 and 12 before formatting: a 15-character
        // "abcXdefghijkYlm" becomes "abc" + "defghijk" + "lm" = "abcdefghijklm". A password
        // shorter than 13 characters throws StringIndexOutOfBoundsException.
        String pwd = TextFormatter
                .format(bean.getPassword().substring(0, 3) + bean.getPassword().substring(4, 12) +
                        bean.getPassword().substring(13));
        userInfo.setPassword(pwd);
        userInfo.setNick(bean.getScreenName());
        userInfo.setHeadUrl(bean.getPhoto());

        // Login type 3 matches the value bindWeibo stores with saveLogin for this provider.
        event.setType(LoginResultBean.REAL_LOGIN);
        event.setThird(true);
        event.setLoginType(3);
        event.setUsername(bean.getLoginName());
        event.setPassword(pwd);
        EventBus.getDefault().post(event);
        // Posted after the login event and tells subscribers whether the server created a new
        // user.
        EventBus.getDefault().post(new UserLoginEvent(userBean.isNewUser()));
    }

    private void bindWeibo() {
        // Cleared before the request, so the next authorization takes the login path even if this
        // bind fails.
        LoginHelper.guestLogin = false;
        ToastUtil.showResToast(R.string.auth_success);
        long ts = System.currentTimeMillis();
        // chk is signed over a salt plus ts, and the same ts is sent as timestamp, so both must
        // come from the same value.
        ApiRequest.get("v3_7_3/AndroidThirdBind/WeiBoBind.aspx").useApiHost()
                .add("chk", SignUtil.sign("SIGN_SALT_PLACEHOLDER" + ts)).add("timestamp", ts)
                .add("useridx", AppState.getUserIdx()).add("weibouid", accessToken.getUid())
                .add("access_token", accessToken.getToken()).add("rs", 33).asObject(ThirdBindBean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleBindResult,
                WeiboLogin::onBindError);
    }

    /**
     * Handles three cases: one specific code posts the guest event, OK_CODE stores the returned
     * password and saves the login, and any other code throws.
     */
    private void handleBindResult(ThirdBindBean bindBean) throws Exception {
        String code = bindBean.getCode();
        if ("A40005".equals(code)) {
            postGuestEvent();
        } else if (CodeBean.OK_CODE.equals(code)) {
            String msg = AppState.application.getString(R.string.bind_success);
            UserInfoBean userInfo = AppState.userInfo;
            // The bind response carries an encrypted password that replaces the one in
            // AppState.userInfo.
            userInfo.setPassword(CryptoUtil.decrypt(bindBean.getPwd()));
            // Uses the user name and idx already in AppState.userInfo, since binding does not
            // return them.
            ChatDataStore.getInstance(AppState.application)
                    .saveLogin(userInfo.getUserName(), userInfo.getPassword(), userInfo.getIdx(), 3,
                            System.currentTimeMillis());
            EventBus.getDefault().post(new GuestEvent(6));
            ToastUtil.showToastText(msg);
        } else {
            // A throw inside the RxJava onNext consumer is sent to onBindError, which shows the
            // server message as a toast.
            throw new IOException(bindBean.getMsg());
        }
    }

    private static void onBindError(Throwable throwable) throws Exception {
        ToastUtil.showToastText(throwable.getMessage());
    }

    /**
     * Prefix that separates this provider's cached account from other providers.
     */
    @Override
    public String getCacheKeyPrefix() {
        return "WeiboAccount";
    }
}
