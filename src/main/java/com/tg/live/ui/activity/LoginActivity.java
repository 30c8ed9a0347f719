/*
 * Login screen offering QQ, WeChat and account login, all carried out by LoginHelper, whose
 * progress comes back as LoginEvent posts on EventBus. Account login opens LoginByAccountActivity
 * for a result. The returned account and password are then validated and either logged in directly
 * or, for an 11-character number starting with 1, first resolved to a user index through a phone
 * lookup request. A loading dialog and the isLoggingIn flag throttle repeated taps and block back
 * while a login runs. An EventActivationEvent then sends the user to ActivationActivity or
 * MainHomeActivity.
 */
package com.tg.live.ui.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import http.client.request.ApiRequest;

import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.entity.LoginResultBean;
import com.tg.live.entity.PhoneLoginBean;
import com.tg.live.entity.PhoneUserBean;
import com.tg.live.entity.UserInfoBean;
import com.tg.live.entity.event.EventActivationEvent;
import com.tg.live.entity.event.LoginEvent;
import com.tg.live.entity.event.UserLoginEvent;
import com.tg.live.manager.LoginHelper;
import com.tg.live.net.StatisticsReporter;
import com.tg.live.third.login.LoginCheckResult;
import com.tg.live.ui.view.LoadingDialog;
import com.tg.live.util.KeyboardUtil;
import com.tg.live.util.MmkvPrefs;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.ToastUtil;
import com.tg.live.util.WindowUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页面
 */
public class LoginActivity extends MobileActivity implements View.OnClickListener {

    /**
     * Set in onCreate to an android.resource URI built from the package name and a numeric
     * resource id.
     */
    private String logoUri = "";
    /**
     * 控制点击的逻辑
     */
    private boolean clickEnabled = true;

    /**
     * 登录类
     */
    private LoginHelper loginManager;

    /**
     * 防止快速多次点击
     */
    private long lastClickTime = 0;

    /**
     * 是否正在登录、是否新用户
     */
    private boolean isLoggingIn, isNewUser;

    /**
     * Set only from the account-login result (request 8886); SUCCESS saves them as the login user
     * when both are non-empty.
     */
    private String account, password;

    private LoadingDialog loadingDialog;

    /**
     * 是否跳转到了激活页面
     */
    private boolean isActivating;

    /**
     * Phone lookup request, disposed in onDestroy so its callbacks stop once the screen is
     * destroyed.
     */
    private Disposable requestDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowUtils.setupWindow(getWindow());
        setContentView(R.layout.ac_login);
        ImageView qqBtn = findViewById(R.id.login_qq);
        ImageView weixinBtn = findViewById(R.id.login_weixin);
        ImageView accountBtn = findViewById(R.id.login_account);
        ImageView tip = findViewById(R.id.icon_9158);
        TextView btnTip = findViewById(R.id.btn_tip);
        qqBtn.setOnClickListener(this);
        weixinBtn.setOnClickListener(this);
        accountBtn.setOnClickListener(this);
        tip.setOnClickListener(this);
        btnTip.setOnClickListener(this);

        logoUri = "android.resource://" + getPackageName() + "/2131755034";
        loginManager = new LoginHelper(this);
        // These statistics reports are sent on every creation of this screen.
        StatisticsReporter.reportExtension(this, 0, 3, 0, 0);
        StatisticsReporter.reportInstall(this);
        StatisticsReporter.reportIntel(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onStop, so login events posted while the screen is
        // stopped are not delivered to it.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        // While an account-input login is running (autoLogin true), the loading dialog stays up
        // across resume.
        if (!LoginHelper.autoLogin) {
            hideLoading();
        }
    }

    @Override
    public void onClick(View v) {
        onLoginOptionClicked(v.getId());
    }

    /**
     * Every option is gated by isClickEnabled. QQ and WeChat taps, and the later account-input
     * login, are also limited by the 2-second window in tryAcquireClick.
     */
    private void onLoginOptionClicked(int viewId) {
        switch (viewId) {
            case R.id.btn_tip:
                openPrivacyPolicy();
                break;
            case R.id.login_account:
                if (isClickEnabled(viewId)) {
                    openAccountLogin();
                }
                break;
            case R.id.icon_9158:
                if (isClickEnabled(viewId)) {
                    // Hidden tap sequence. The first tap, or any tap more than 2000 ms after the
                    // last reset, resets the count and the time. Later taps don't move
                    // lastTapTime, so every tap must fall within 2000 ms of the first. Example:
                    // taps at 0, 300, 600, 900, 1200 and 1500 ms give counts 0 to 5, and the sixth
                    // opens NetWorkActivity.
                    if (System.currentTimeMillis() - lastTapTime > 2000) {
                        secretTapCount = 0;
                        lastTapTime = System.currentTimeMillis();
                    } else {
                        secretTapCount++;
                        if (secretTapCount > 4) {
                            secretTapCount = 0;
                            startActivity(new Intent(this, NetWorkActivity.class));
                        }
                    }
                }
                break;
            case R.id.login_qq:
                if (isClickEnabled(viewId)) {
                    // Loading is shown before the network check and hidden again if there is no
                    // network. Otherwise it is hidden later by a THIRD_FAIL, FAIL or SUCCESS
                    // LoginEvent.
                    showLoading();
                    if (!NetworkUtil.ensureNetwork(this, false)) {
                        hideLoading();
                        ToastUtil.showResToast(R.string.no_network);
                        return;
                    }
                    if (tryAcquireClick()) {
                        isLoggingIn = true;
                        loginManager.loginByQq();
                    }
                }
                break;
            case R.id.login_weixin:
                if (isClickEnabled(viewId)) {
                    if (!NetworkUtil.ensureNetwork(this, false)) {
                        ToastUtil.showResToast(R.string.no_network);
                        return;
                    }
                    if (!tryAcquireClick()) {
                        return;
                    }

                    isLoggingIn = true;
                    // For WeChat the loading dialog appears only when LoginHelper reports the
                    // login was started; otherwise isLoggingIn is cleared so back works again.
                    if (loginManager.tryLoginByWeixin()) {
                        showLoading();
                    } else {
                        isLoggingIn = false;
                    }
                }
                break;
        }
    }

    private void openPrivacyPolicy() {
        String protocol = getString(R.string.privacy_protocol);
        Intent i = new Intent(LoginActivity.this, WebViewActivity.class);
        i.putExtra("web_url", "https://mobile.liveapp.example/PrivacyPolicy/policy.html");
        i.putExtra("web_type", "web_ad");
        i.putExtra("web_title", protocol);
        startActivity(i);
    }

    private void openAccountLogin() {
        Intent intent = new Intent(LoginActivity.this, LoginByAccountActivity.class);
        // onActivityResult matches request code 8886 to pick up the entered account and password.
        startActivityForResult(intent, 8886);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        LoginResultBean type = loginEvent.getType();
        switch (type) {
            case START_LOGIN:
                // Shows the same dialog as showLoading but leaves isLoggingIn and the install flag
                // untouched.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.create(this);
                }
                loadingDialog.setCancelable(true);
                loadingDialog.setMessage(getString(R.string.logining));
                loadingDialog.show();
                break;
            case REAL_LOGIN:
                // REAL_LOGIN takes its credentials from the event and sends them through the same
                // LoginHelper.login as the other paths.
                LoginCheckResult checkResult = new LoginCheckResult(loginEvent.getLoginType(),
                                loginEvent.getUsername(), loginEvent.getPassword());
                loginManager.login(checkResult);
                break;
            case THIRD_FAIL:
                hideLoading();
                break;
            case FAIL:
                hideLoading();
                ToastUtil.showToastText(TextUtils.isEmpty(loginEvent.getError()) ? getString(R.string.login_fail) :
                                loginEvent.getError());
                break;
            case SUCCESS:
                // isNewUser holds whatever the last UserLoginEvent set, or false if none has
                // arrived.
                loginManager.onLoginSucceeded(isNewUser);

                if (!TextUtils.isEmpty(account)
                                && !TextUtils.isEmpty(password)) {
                    loginManager.saveLoginUser(account, password);
                }
                hideLoading();
                break;
        }
    }

    /*用于获取userInfo,汇报数据*/
    @Subscribe
    public void onEvent(UserLoginEvent userLoginEvent) {
        // With no threadMode, EventBus delivers on the posting thread, so this handler may run off
        // the main thread. It only stores the new-user flag and, when user info is present,
        // reports the registration.
        isNewUser = userLoginEvent.isNewUser();
        UserInfoBean userInfoBean = AppState.userInfo;

        if (userInfoBean != null) {
            StatisticsReporter.reportRegistSucceed(this, userInfoBean.getUserName(), String.valueOf(userInfoBean.getIdx()));
        }
    }

    /*登录成功后激活跳转*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventActivationEvent eventActivationEvent) {

        // Navigation comes first. finish is skipped when goAfterLogin opened the activation
        // screen, which keeps this screen underneath it.
        goAfterLogin();
        MmkvPrefs.putBoolean("flag_login", false);

        if (!isActivating) {
            finish();
        }
    }

    private void goAfterLogin() {
        Intent intent = new Intent();
        // Needs AppState.userInfo to be set. Sex value 2 opens ActivationActivity and sets
        // isActivating; any other value opens the home screen, adding new_user only when it is
        // true.
        if (AppState.userInfo.getSex() == 2) {
            startActivity(new Intent(LoginActivity.this, ActivationActivity.class));
            isActivating = true;
        } else {
            intent.setClass(LoginActivity.this, MainHomeActivity.class);
            if (isNewUser) {
                intent.putExtra("new_user", isNewUser);
            }
            startActivity(intent);
        }
    }

    /**
     * viewId does not affect the result; the method returns clickEnabled, which this screen never
     * sets to false.
     */
    private boolean isClickEnabled(int viewId) {
        return clickEnabled;
    }

    /**
     * 判断能否点击
     */
    private boolean tryAcquireClick() {
        // Example: with lastClickTime at 10000 ms, a tap at 11500 ms is refused and does not move
        // the stamp; a tap at 12000 ms passes and becomes the new stamp.
        long timeInterval = System.currentTimeMillis();

        if (timeInterval - lastClickTime < 2 * 1000) {
            return false;
        }
        lastClickTime = timeInterval;
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to LoginHelper first, so its own request codes are handled whatever the checks
        // below decide.
        if (loginManager != null) {
            loginManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 8000) {
            // The result of 8000 is passed to this screen's caller, which then finishes.
            if (resultCode == RESULT_OK) {
                // Request 8000's result is passed on to this screen's caller before it finishes.
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }

        // The account screen marks success with a non-null "success" extra and returns the
        // credentials it collected.
        if (requestCode == 8886 && data != null && data.getStringExtra("success") != null) {
            // 看看是否接收到登录的消息
            account = data.getStringExtra("account");
            password = data.getStringExtra("password");
            startLoginWithInput();
        }
    }

    private void startLoginWithInput() {
        // Setting autoLogin stops onResume from hiding the loading dialog; hideLoading sets it
        // back to false when it dismisses the dialog.
        LoginHelper.autoLogin = true;
        KeyboardUtil.hideKeyboard(LoginActivity.this);
        if (!NetworkUtil.ensureNetwork(this, false)) {
            ToastUtil.showResToast(R.string.no_network);
        } else if (tryAcquireClick()) {
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                ToastUtil.showResToast(R.string.login_input_empty);
                return;
            } else if (password.length() > 20) {
                ToastUtil.showResToast(R.string.login_input_fail);
                return;
            } else {
                showLoading();
                // An 11-character account beginning with '1' is treated as a phone number and
                // resolved first. Any other account logs in with type 0 using the name as entered.
                if (account.length() == 11 && account.charAt(0) == '1') {
                    loginByPhone();
                } else {
                    LoginCheckResult checkResult = new LoginCheckResult(0,
                                    account, password);
                    loginManager.login(checkResult);
                }
            }
        }
    }

    private void loginByPhone() {
        LoginActivity activity = this;

        Consumer<PhoneLoginBean> checkUser = bean -> activity.checkSingleUser(bean);
        Consumer<PhoneLoginBean> login = bean -> activity.loginWithPhoneUser(bean);
        Consumer<Throwable> handleError = e -> showError(e);

        // Items are observed on the main thread, so checkSingleUser and loginWithPhoneUser run
        // there. checkSingleUser throws unless exactly one user matches, which moves the stream to
        // its error path: doOnError hides loading and showError toasts the message.
        requestDisposable = ApiRequest.get("v3/user/getUserList.aspx")
                .useApiHost()
                .add("phonenum", account)
                .asResponse(PhoneLoginBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(checkUser)
                .doOnError(e -> activity.hideLoading())
                .subscribe(login, handleError);
    }

    private void checkSingleUser(PhoneLoginBean bean) throws Exception {
        if (bean.getTotalNumber() != 1) {
            throw new IOException(getString(R.string.login_fail));
        }
    }

    private void loginWithPhoneUser(PhoneLoginBean bean) throws Exception {
        // The matched user's index replaces the phone number as the login name, paired with the
        // entered password and type 0.
        LoginCheckResult result = new LoginCheckResult(0, ((PhoneUserBean) bean.getResults().get(0)).getUserIdx(),
                        password);
        loginManager.login(result);
    }

    private static void showError(Throwable e) throws Exception {
        ToastUtil.showToastText(e.getMessage());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Back is swallowed while a login is in progress; otherwise the shared user info is
            // cleared before the normal back handling.
            if (isLoggingIn && loginManager != null) {
                return true;
            }
            AppState.userInfo.clearUserInfo();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showLoading() {
        // The first call to showLoading also records is_install_first as true.
        if (!MmkvPrefs.getBoolean("is_install_first", false)) {
            MmkvPrefs.putBoolean("is_install_first",true);
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setMessage(getString(R.string.logining));
        loadingDialog.show();
        isLoggingIn = true;
    }

    private void hideLoading() {
        // The flags are reset only when a dialog was actually showing; if none is showing,
        // autoLogin and isLoggingIn keep their values.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            LoginHelper.autoLogin = false;
            isLoggingIn = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Only the audio service is taken from the application context, so the AudioManager
        // obtained through this activity is bound to the application; every other service comes
        // from the normal base context.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    /**
     * Counter and timestamp for the hidden tap sequence on icon_9158 in onLoginOptionClicked.
     */
    private int secretTapCount = 0;
    private long lastTapTime = 0;
}
