/*
 * Drives WeChat sign-in. startLogin asks the installed WeChat app for an authorization code
 * through the open SDK, and setCode takes that code and continues the flow. With
 * LoginHelper.guestLogin set, bindWeixin attaches WeChat to the current guest account; otherwise
 * requestWxLogin exchanges the code at the third-party login endpoint. Both paths report through
 * AppState.userInfo, a local login record and EventBus events. wxApi is created lazily inside
 * isWxMissing, so startLogin runs that check before it uses the API.
 */
package com.tg.live.third.login;

import android.content.Intent;

import http.client.request.ApiRequest;

import com.misheng.live.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tg.live.config.AppState;
import com.tg.live.database.ChatDataStore;
import com.tg.live.entity.CodeBean;
import com.tg.live.entity.LoginResultBean;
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
import com.tg.live.util.ChannelHelper;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

public class WeixinLogin extends ThirdLoginBase {
    /**
     * Null until isWxMissing first runs initWxApi.
     */
    private IWXAPI wxApi;
    /**
     * Authorization code used by both the login and the bind request; setCode sets it.
     */
    private String code;

    /**
     * Stores the code and starts the bind or login request at once, so the code must come from the
     * authorization started by startLogin.
     */
    public void setCode(String code) {
        this.code = code;

        // The guest flag picks binding to the existing account over a fresh login.
        if (LoginHelper.guestLogin) {
            bindWeixin();
        } else {
            // Set before the request, so it is already true whether or not the login succeeds.
            LoginHelper.autoLogin = true;
            requestWxLogin();
        }
    }

    @Override
    public void startLogin() {
        // isWxMissing returns true when WeChat is missing, and login stops there.
        if (isWxMissing()) {
            return;
        }
        // Registration happens on every start, right before the auth request is sent.
        wxApi.registerApp("YOUR_WX_APP_ID");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "carjob_wx_login";
        wxApi.sendReq(req);
    }

    /**
     * Has a side effect: it also creates wxApi when needed, so callers can use wxApi after a false
     * result.
     */
    public boolean isWxMissing() {
        if (wxApi == null) {
            initWxApi();
        }

        // The missing-app toast is shown here, so callers only need to stop.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showResToast(R.string.register_weixin_fail);
            return true;
        }

        return false;
    }

    private void initWxApi() {
        wxApi = WXAPIFactory
                .createWXAPI(AppState.application, "YOUR_WX_APP_ID", true);
    }

    public void requestWxLogin() {
        final LoginEvent event = new LoginEvent();
        // String.valueOf sends the text "null" when setCode has not stored a code.
        ApiRequest.post("Api/ThirdLogin-17/WeiXinCallback.aspx").useApiHost().add("code", String.valueOf(code))
                .add("pType", ChannelHelper.getType()).add("rs", "33").asObject(ThirdUserBean.class)
                .doOnNext(WeixinLogin::checkLoginSuccess)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> onLoginSuccess(event, bean),
                        e -> onLoginError(event, e));
    }

    /**
     * Turns a server-side failure into an exception so the stream's error path reaches
     * onLoginError.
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
     * Network and server failures are both reported as THIRD_FAIL on the same event.
     */
    private static void onLoginError(LoginEvent event, Throwable throwable) throws Exception {
        event.setType(LoginResultBean.THIRD_FAIL);
        EventBus.getDefault().post(event);
    }

    /**
     * Copies the returned user, including level, into AppState.userInfo and posts the login event
     * with the decrypted password.
     */
    private void handleLoginBean(LoginEvent event, ThirdUserBean userBean) {
        UserBean bean = userBean.getData();
        UserInfoBean userInfo = AppState.userInfo;
        userInfo.setIdx((int) bean.getIdx());
        userInfo.setUserName(bean.getLoginName());
        userInfo.setLevel(bean.getLevel());
        // The server password is decrypted with CryptoUtil before it is stored and sent in the
        // event.
        String password = CryptoUtil.decrypt(bean.getPassword());
        userInfo.setPassword(password);
        userInfo.setNick(bean.getScreenName());
        userInfo.setHeadUrl(bean.getPhoto());

        event.setType(LoginResultBean.REAL_LOGIN);
        event.setThird(true);
        // Login type 2 matches the value bindWeixin stores with saveLogin.
        event.setLoginType(2);
        event.setUsername(bean.getLoginName());
        event.setPassword(password);
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(new UserLoginEvent(userBean.isNewUser()));
    }

    /**
     * Binds WeChat to the logged-in guest, identified by AppState.getUserIdx, using the stored
     * authorization code.
     */
    private void bindWeixin() {
        // Cleared before the request, so a later code is treated as a login even if this bind
        // fails.
        LoginHelper.guestLogin = false;
        long ts = System.currentTimeMillis();
        // The signature and timestamp parameters share one ts value; changing one without the
        // other breaks the pair.
        ApiRequest.get("v3_7_3/AndroidThirdBind/WeiXinBind.aspx").useApiHost()
                .add("chk", SignUtil.sign("SIGN_SALT_PLACEHOLDER" + ts)).add("timestamp", ts)
                .add("useridx", AppState.getUserIdx()).add("code", code)
                .add("pType", ChannelHelper.getType()).add("rs", 33).asObject(ThirdBindBean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleBindResult,
                WeixinLogin::onBindError);
    }

    /**
     * One specific code posts the guest event, OK_CODE saves the decrypted password and login
     * record, and any other code throws.
     */
    private void handleBindResult(ThirdBindBean bindBean) throws Exception {
        String code = bindBean.getCode();
        if ("A40005".equals(code)) {
            postGuestEvent();
        } else if (CodeBean.OK_CODE.equals(code)) {
            String msg = AppState.application.getString(R.string.bind_success);
            UserInfoBean userInfo = AppState.userInfo;
            // Only the password comes from the bind response; user name and idx stay as already
            // held in AppState.userInfo.
            userInfo.setPassword(CryptoUtil.decrypt(bindBean.getPwd()));
            ChatDataStore.getInstance(AppState.application)
                    .saveLogin(userInfo.getUserName(), userInfo.getPassword(), userInfo.getIdx(), 2,
                            System.currentTimeMillis());
            EventBus.getDefault().post(new GuestEvent(6));
            ToastUtil.showToastText(msg);
        } else {
            // Thrown inside the subscriber's onNext, so RxJava passes it to onBindError, which
            // shows the server message.
            throw new IOException(bindBean.getMsg());
        }
    }

    /**
     * Only shows a toast; unlike login failures, no LoginEvent is posted.
     */
    private static void onBindError(Throwable throwable) throws Exception {
        ToastUtil.showToastText(throwable.getMessage());
    }

    /**
     * Does nothing because the WeChat result comes in through setCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public String getCacheKeyPrefix() {
        return "wxAccount";
    }
}
