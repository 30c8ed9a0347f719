/*
 * First page of the account cancellation flow, shown in the container R.id.frame. Pressing the
 * button sends users with a bound phone to LogoutSendCodeFra for code confirmation, while users
 * without one have the cancellation request sent right away. Both paths call
 * Api/User/UserLogOut.aspx with pType 2. An accepted request replaces the page with
 * LogoutCheckingFra.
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
import com.tg.live.databinding.AccountLogoutBinding;
import com.tg.live.entity.LogoutInfoBean;
import com.tg.live.entity.UserInfoBean;
import com.tg.live.util.ToastUtil;

/**
 * 注销账号
 */
public class AccountLogoutFra extends BaseFragment {
    private AccountLogoutBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_logout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View.OnClickListener logoutClick = b -> onLogoutClick(b);
        binding.btnLogout.setOnClickListener(logoutClick);
    }

    /**
     * An account with a bound phone confirms the request with a code sent to it
     * (LogoutSendCodeFra, back returns here); one without a phone sends the request at once.
     */
    private void onLogoutClick(View v) {
        // Reads the phone from the global AppState.userInfo, which must already be set when this
        // page is used.
        if (!TextUtils.isEmpty(AppState.userInfo.getAllPhoneNum())) {
            // Replaces this page and puts the step on the back stack, so pressing back returns
            // here from the code page.
            getParentFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame, new LogoutSendCodeFra(), LogoutSendCodeFra.class.getSimpleName())
                    .addToBackStack(null)
                    .commit();
            return;
        }
        logout();
    }

    private void logout() {
        UserInfoBean user = AppState.userInfo;

        // pType 2 with only userIdx, and no code or number, submits the request for an account
        // without a phone.
        ApiRequest.get("Api/User/UserLogOut.aspx")
                .useApiHost()
                .add("pType", 2)
                .add("userIdx", user.getIdx())
                .asObject(LogoutInfoBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber() {
                    @Override
                    public void onNext(Object logoutInfoBean) {
                        // The cast matches the type requested through asObject, and the result
                        // arrives on the main thread so views can be changed directly.
                        onLogoutResult((LogoutInfoBean) logoutInfoBean);
                    }

                    // getData() and getState() must both be non-null in the response. On success,
                    // when isAdded() also holds, R.id.frame is replaced with the checking page.
                    // Otherwise the server message is shown as a toast.
                    public void onLogoutResult(LogoutInfoBean bean) {
                        LogoutInfoBean.DataBean.StateBean state = bean.getData().getState();
                        // isAdded() keeps the fragment manager from being used after the page has
                        // left its activity; a success that arrives then falls into the toast
                        // branch. The checking page is not put on the back stack.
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
}
