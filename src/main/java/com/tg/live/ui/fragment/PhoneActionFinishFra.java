/*
 * Last step of phone registration. It collects a gender and submits phone, password, SMS code and
 * a device key to the registration endpoint. The earlier values arrive as fragment arguments and
 * are copied into a PhoneActionBean. The boy option is selected programmatically on creation, so
 * gender is set before the user can submit. A response with status 0 opens RegisterResultActivity
 * with the result and finishes the host activity; any other status, or a request failure, shows a
 * toast with the message.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import http.client.request.ApiRequest;

import com.misheng.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.PhoneActionBean;
import com.tg.live.entity.RegisterResultBean;
import com.tg.live.ui.activity.RegisterResultActivity;
import com.tg.live.util.DeviceUtil;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;

/**
 * 完成信息填写注册
 *
 */
public class PhoneActionFinishFra extends BaseFragment implements View.OnClickListener {
    /**
     * "1" for boy and "0" for girl, as set by selectBoy and selectGirl. It is sent as the usex
     * parameter.
     */
    private String gender;
    private ImageView boySelect;
    private ImageView girlSelect;
    /**
     * Stays null when the fragment has no arguments. In that case submitRegister would dereference
     * null.
     */
    private PhoneActionBean actionBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        return inflater.inflate(R.layout.fragment_phone_step3, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            actionBean = new PhoneActionBean();
            actionBean.setAction(arguments.getString("phone_action"));
            actionBean.setCaptcha(arguments.getString("captcha"));
            actionBean.setPhone(arguments.getString("phone"));
            actionBean.setPassword(arguments.getString("password"));
        }

        LinearLayout boyLayout = view.findViewById(R.id.boy_layout);
        LinearLayout girlLayout = view.findViewById(R.id.girl_layout);
        boySelect = view.findViewById(R.id.boy_select);
        girlSelect = view.findViewById(R.id.girl_select);
        TextView nextButton = view.findViewById(R.id.next);

        boyLayout.setOnClickListener(this);
        girlLayout.setOnClickListener(this);
        boySelect.setOnClickListener(this);
        girlSelect.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Runs the boy click handler once, so gender defaults to "1" and the icons show a
        // selection before any user tap.
        boyLayout.performClick();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                submitRegister();
                break;
            case R.id.boy_layout:
            case R.id.boy_select:
                selectBoy();
                break;
            case R.id.girl_layout:
            case R.id.girl_select:
                selectGirl();
                break;
        }
    }

    /**
     * Sends a GET to the registration endpoint with ptype 2. The request is bound to this fragment
     * through RxLife and is not registered with addDisposable.
     */
    private void submitRegister() {
        ApiRequest.get("v2_5_5/Register/reg.aspx")
                .useApiHost()
                .add("ptype", Integer.valueOf(2))
                .add("phonenum", actionBean.getPhone())
                .add("pwd", actionBean.getPassword())
                .add("usex", gender)
                .add("pkey", DeviceUtil.getDeviceKey(getActivity()))
                .add("code", actionBean.getCaptcha())
                .asObject(RegisterResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<RegisterResultBean>() {
                    @Override
                    public void accept(RegisterResultBean bean) throws Exception {
                        checkRegisterStatus(bean);
                    }
                })
                .as(RxLife.as(PhoneActionFinishFra.this))
                .subscribe(new Consumer<RegisterResultBean>() {
                    @Override
                    public void accept(RegisterResultBean bean) throws Exception {
                        onRegisterSuccess(bean);
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        showError(e);
                    }
                });
    }

    /**
     * Only status 0 counts as success. Any other value throws with the server message, and
     * showError then shows that message as a toast.
     */
    private static void checkRegisterStatus(RegisterResultBean bean) throws Exception {
        if (bean.getStatus() != 0) {
            throw new IOException(bean.getMsg());
        }
    }

    /**
     * Passes the whole result bean as the "register_result" extra, which requires the bean to be
     * storable in an Intent. It then finishes the activity so Back does not return to the form.
     */
    private void onRegisterSuccess(RegisterResultBean bean) throws Exception {
        Intent intent = new Intent();
        intent.setClass(getActivity(), RegisterResultActivity.class);
        intent.putExtra("register_result", bean);
        startActivity(intent);
        getActivity().finish();
    }

	private static void showError(Throwable e) throws Exception {
		ToastUtil.showToastText(e.getMessage());
	}

    /**
     * Each selector sets gender and swaps both icons, so exactly one of the two shows as selected.
     */
    private void selectGirl() {
        gender = "0";
        girlSelect.setImageResource(R.drawable.icon_sex_selected_girl);
        boySelect.setImageResource(R.drawable.icon_sex_unselected);
    }

    private void selectBoy() {
        gender = "1";
        girlSelect.setImageResource(R.drawable.icon_sex_unselected);
        boySelect.setImageResource(R.drawable.icon_sex_selected_boy);
    }
}
