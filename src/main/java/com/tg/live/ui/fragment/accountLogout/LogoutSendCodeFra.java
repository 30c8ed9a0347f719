/*
 * Confirms an account cancellation with an SMS code sent to the user's bound phone. As soon as the
 * view is created it requests a code with pType 1, and a successful send starts a countdown that
 * keeps the resend button disabled until it ends. Next submits the typed code with pType 2. Both
 * calls go to Api/User/UserLogOut.aspx with the phone number and userIdx. An accepted code
 * replaces the page with LogoutCheckingFra, any failure shows the server message, and the
 * countdown is stopped in onDetach.
 */
package com.tg.live.ui.fragment.accountLogout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import http.client.request.ApiRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.misheng.live.R;
import com.tg.live.base.BaseFragment;
import com.tg.live.base.BaseRxSubscriber;
import com.tg.live.config.AppState;
import com.tg.live.databinding.CaptchaBaseBinding;
import com.tg.live.entity.LogoutInfoBean;
import com.tg.live.entity.UserInfoBean;
import com.tg.live.util.CountdownHelper;
import com.tg.live.util.ToastUtil;

/**
 * 重新获取验证码的页面
 */
public class LogoutSendCodeFra extends BaseFragment {
    private CaptchaBaseBinding binding;
    /**
     * Snapshot of AppState.userInfo taken in onViewCreated; both requests read the number and
     * userIdx from it.
     */
    private UserInfoBean user;
    private CountdownHelper countDownHelper;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_send_code, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        user = AppState.userInfo;
        // setupViews must run before sendCode, because a successful send starts the
        // countDownHelper created there.
        setupViews();
        sendCode();
    }

    private void onResendClick(View v) {
        sendCode();
    }

    private void setupViews() {
        View.OnClickListener resendClick = v -> onResendClick(v);
        binding.resendButton.setOnClickListener(resendClick);
        // When the callback flag is false the countdown has ended, and resend is re-enabled with
        // its finish text. While it is true the button stays disabled and shows the remaining time
        // through the resend string.
        countDownHelper = new CountdownHelper() {
            @Override
            public void onCountdown(boolean cancelled, long time) {
                if (!cancelled) {
                    binding.resendButton.setEnabled(true);
                    binding.resendButton.setText(R.string.resend_finish);
                } else {
                    binding.resendButton.setEnabled(false);
                    binding.resendButton.setText(getString(R.string.resend, time));
                }
            }
        };
        View.OnClickListener nextClick = v -> onSubmitClick(v);
        binding.btnNext.setOnClickListener(nextClick);
    }

    private void onSubmitClick(View v) {
        verifyCode();
    }

    private void sendCode() {
        ApiRequest.get("Api/User/UserLogOut.aspx")
                .useApiHost()
                .add("pType", 1)
                .add("number", user.getAllPhoneNum())
                .add("userIdx", user.getIdx())
                .asObject(LogoutInfoBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber() {
                    @Override
                    public void onNext(Object logoutInfoBean) {
                        onSendCodeResult((LogoutInfoBean) logoutInfoBean);
                    }

                    public void onSendCodeResult(LogoutInfoBean infoBean) {
                        LogoutInfoBean.DataBean.StateBean state = infoBean.getData().getState();
                        if (state.isSuccess()) {
                            // The countdown starts only while the page is attached, and a failed
                            // send leaves the resend button as it was.
                            if (isAdded()) {
                                countDownHelper.start();
                            }
                        } else {
                            ToastUtil.showToastText(String.valueOf(state.getMsg()));
                        }
                    }
                });
    }

    private void verifyCode() {
        String code = binding.captchaInput.getText().toString();
        // An empty code is rejected locally with a toast, and no request is sent.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToastText("请输入验证码");
            return;
        }
        // Same endpoint and pType as the direct request in AccountLogoutFra, but this call adds
        // the typed code and the phone number.
        ApiRequest.get("Api/User/UserLogOut.aspx")
                .useApiHost()
                .add("pType", 2)
                .add("code", code)
                .add("number", user.getAllPhoneNum())
                .add("userIdx", user.getIdx())
                .asObject(LogoutInfoBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber() {
                    @Override
                    public void onNext(Object logoutInfoBean) {
                        onVerifyResult((LogoutInfoBean) logoutInfoBean);
                    }

                    public void onVerifyResult(LogoutInfoBean bean) {
                        LogoutInfoBean.DataBean.StateBean state = bean.getData().getState();
                        // On success, when isAdded() also holds, the page is swapped for the checking
                        // page. Otherwise the server message is shown.
                        if (state.isSuccess() && isAdded()) {
                            LogoutCheckingFra fragment = new LogoutCheckingFra();
                            getParentFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.frame, fragment, LogoutCheckingFra.class.getSimpleName())
                                    .commit();
                        } else {
                            ToastUtil.showToastText(String.valueOf(state.getMsg()));
                        }
                    }
                });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the countdown started after a successful send when the page leaves its activity.
        countDownHelper.stop();
    }
}
