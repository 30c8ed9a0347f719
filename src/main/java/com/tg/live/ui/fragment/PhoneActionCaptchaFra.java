/*
 * Collects the SMS code sent in the previous step and, depending on the "phone_action" argument,
 * either verifies it for registration or binds the phone to the logged-in account. In "register"
 * mode both the code and a password are collected; a successful verification posts a step-2
 * PhoneActionBean on EventBus with phone, code and password. In bind mode only the code is sent,
 * together with the session fields of AppState.userInfo; success marks that shared user object as
 * phone-verified, posts a BindPhoneEvent and finishes the host activity. A CountdownHelper started
 * when the view is created controls the resend button, and the countingDown flag it sets decides
 * whether a resend request may go out.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import http.client.request.ApiRequest;

import com.google.android.material.textfield.TextInputLayout;
import com.misheng.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.base.BaseFragment;
import com.tg.live.config.AppState;
import com.tg.live.crypto.RsaUtil;
import com.tg.live.entity.PhoneActionBean;
import com.tg.live.entity.PhoneBindResponseBean;
import com.tg.live.entity.UserInfoBean;
import com.tg.live.entity.event.BindPhoneEvent;
import com.tg.live.util.CountdownHelper;
import com.tg.live.util.CaptchaTextWatcher;
import com.tg.live.util.SpaceInputFilter;
import com.tg.live.util.TextFormatUtils;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * 填写短信验证码信息
 *
 */
public class PhoneActionCaptchaFra extends BaseFragment implements
        View.OnClickListener {
    private EditText captchaInput;
    private EditText passwordInput;
    private TextView resendButton;

    /**
     * Created in onViewCreated and stopped in onDetach and after a successful verify or bind, so
     * it must exist before either of those runs.
     */
    private CountdownHelper countDownHelper;
    private String phone;
    // 需要先确认是否是绑定手机号
    private String phoneAction;
    /**
     * Last text read from the password field. It stays null until a watcher fires, and
     * validatePassword counts null as invalid.
     */
    private String password;

    /**
     * Inflates the step-2 layout. Every view lookup happens later, in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        return inflater.inflate(R.layout.fragment_phone_step2, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds the views, picks the mode from the arguments, wires the watchers for that mode and
        // starts the first countdown. With no arguments, phoneAction stays null, and both the mode
        // switch here and onClick depend on it.
        TextView phoneView = view.findViewById(R.id.phone_num);
        captchaInput = view.findViewById(R.id.captcha);
        resendButton = view.findViewById(R.id.resend);
        TextView nextButton = view.findViewById(R.id.next);
        passwordLayout = view.findViewById(R.id.password_layout);
        passwordInput = view.findViewById(R.id.password);

        resendButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        Bundle arguments = getArguments();
        if (arguments != null) {
            phoneAction = arguments.getString("phone_action");
            phone = arguments.getString("phone");
            phoneView.setText(TextFormatUtils.formatPhoneNumber(phone));
            // In register mode both fields feed the same CaptchaTextWatcher setup. Each watcher's
            // onInputChanged callback re-reads the password and re-validates it, so the error hint
            // and passwordValid follow every edit.
            if (phoneAction.equals("register")) {
            	captchaInput.addTextChangedListener(new CaptchaTextWatcher(
            			captchaInput,passwordInput,nextButton) {
					@Override
					public void onInputChanged() {
	                    password = passwordInput.getText().toString();
	                    validatePassword();
					}
				});
                // Rejects spaces as they are typed and caps the length at 15. Together with the
                // 6-character minimum in validatePassword, the accepted password length is 6 to
                // 15.
                passwordInput.setFilters(new InputFilter[]{new SpaceInputFilter(), new InputFilter.LengthFilter(15)});
                passwordInput.addTextChangedListener(new CaptchaTextWatcher(
                		captchaInput,passwordInput,nextButton) {
					@Override
					public void onInputChanged() {
						password = passwordInput.getText().toString();
						validatePassword();
					}
				});
            } else {
                // Bind mode has no password, so the field is hidden and the watcher is given null
                // in place of the password input.
                passwordInput.setVisibility(View.GONE);
                nextButton.setText(R.string.bind_phone);
                captchaInput.addTextChangedListener(new CaptchaTextWatcher(captchaInput,null,nextButton));
            }
        }

        // onCountdown mirrors the helper's state into countingDown and into the resend button.
        // While counting, the button is disabled and shows the remaining seconds through
        // R.string.resend; when the count ends, the button is enabled again with the finished
        // text.
        countDownHelper = new CountdownHelper() {
            @Override
            public void onCountdown(boolean counting, long seconds) {
                countingDown = counting;
                if (counting) {
                    resendButton.setEnabled(false);
                    resendButton.setText(getString(R.string.resend, seconds));
                } else {
                    resendButton.setEnabled(true);
                    resendButton.setText(R.string.resend_finish);
                }
            }
        };
        // Started right away, so the resend button begins disabled.
        countDownHelper.start();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the countdown so its callback no longer updates the resend button after the
        // fragment has detached.
        countDownHelper.stop();
    }

    /**
     * Set only by validatePassword. The register submit path reads it to decide whether to send or
     * only to show the length error again.
     */
    private boolean passwordValid;
    private TextInputLayout passwordLayout;

    /**
     * A password that is null (the field never read) or shorter than 6 characters is invalid. For
     * example, null and "abc12" fail, while "abc123" clears the error.
     */
    private void validatePassword() {
        if (password == null || password.length() < 6) {
            passwordValid = false;
            passwordLayout.setError(getString(R.string.password_length_tip));
        } else {
            // Clearing the error text alone keeps the layout's error area enabled, so it is also
            // disabled to drop the error state.
            passwordLayout.setError(null);
            passwordLayout.setErrorEnabled(false);
            passwordValid = true;
        }
    }

    /**
     * Written only from the countdown callback. While it is true, taps on resend are ignored.
     */
    private boolean countingDown;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                if (phoneAction.equals("register")) {
                    if (passwordValid) {
                        // passwordValid can only be true after validatePassword saw a non-null
                        // value, so password is non-null here. The space check repeats the check
                        // done by the input filter on the final text.
                        if (password.contains(" ")) {
                            ToastUtil.showResToast(R.string.contains_blank_tip);
                            return;
                        }
                        // If TextFormatUtils.isLettersOrDigits returns true for the trimmed
                        // password, the format-error toast is shown and no request goes out.
                        if (TextFormatUtils.isLettersOrDigits(password.trim())) {
                            ToastUtil.showResToast(R.string.password_format_error);
                            return;
                        }
                        // Builds the pType=4 verification query. Concatenating the null literal
                        // puts the text "null" into userId. The user index and level are -1
                        // because no account exists yet.
                        String param = "userIdx=-1&userId=" + null + "&level=-1&number=" + phone
                                + "&code=" + captchaInput.getText().toString() + "&pType=4";
                        // The whole query string is RSA-encrypted with a public key parsed from an
                        // XML key description, and it is sent as a single "param" field.
                        String enc = RsaUtil.encrypt(param, RsaUtil.publicKeyFromXml("<RSAKeyValue><Modulus>oH9sd5tNPvHlxheTDO6la4PNDIkjK+O8H09InH5dzi5o7z33R0uRvga0+uSeohjzLj5tfoObhw2yC38tTRQ8IKB3TY1AT0q0QweSVZkYRmWRjkEwz7wZPL4S6osu8N4Q3Kmynmg7M9ZtbkyJ+2dgWARP4zU8tOdbKqoFb35D5ik=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>"));
                        // Registered through addDisposable and bound with RxLife to this fragment,
                        // so the callbacks are tied to the fragment's lifecycle.
                        addDisposable(ApiRequest.post("Api/PhoneBind/VerifyPhone.aspx")
                                .useApiHost()
                                .add("param", enc)
                                .asObject(PhoneBindResponseBean.class)
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Function<PhoneBindResponseBean, String>() {
                                    @Override
                                    public String apply(PhoneBindResponseBean bean) throws Exception {
                                        // Turns a response with isSuccess() false into an
                                        // IOException carrying the server message. Such a response
                                        // then reaches the error consumer instead of
                                        // onRegisterStepDone.
                                        if (bean.isSuccess()) {
                                            return bean.getMsg();
                                        } else {
                                            throw new IOException(bean.getMsg());
                                        }
                                    }
                                })
                                .as(RxLife.as(PhoneActionCaptchaFra.this))
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String data) throws Exception {
                                        onRegisterStepDone(data);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) throws Exception {
                                        showWrongCaptcha(e);
                                    }
                                }));
                    } else {
                        // The password is not valid yet, so this re-runs validation, which shows
                        // the length error on the layout and sends nothing.
                        validatePassword();
                    }
                } else {
                    String sms = captchaInput.getText().toString();
                    // Stops the bind path, after a toast, for an empty code or one longer than 8
                    // characters.
                    if (!validateCode(sms)) {
                        break;
                    }
                    // The bind request sends the logged-in user's index, name, level and token as
                    // plain GET parameters with pType=3, and no encryption is applied.
                    UserInfoBean userInfo = AppState.userInfo;
                    addDisposable(ApiRequest.get("Api/PhoneBind/VerifyPhone.aspx")
                            .useApiHost()
                            .add("userIdx", Integer.valueOf(userInfo.getIdx()))
                            .add("userId", userInfo.getUserName())
                            .add("level", Integer.valueOf(userInfo.getLevel()))
                            .add("number", phone)
                            .add("code", sms)
                            .add("pType", Integer.valueOf(3))
                            .add("key", userInfo.getToken())
                            .asObject(PhoneBindResponseBean.class)
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(new Function<PhoneBindResponseBean, String>() {
                                @Override
                                public String apply(PhoneBindResponseBean bean) throws Exception {
                                    if (bean.isSuccess()) {
                                        return bean.getMsg();
                                    } else {
                                        throw new IOException(bean.getMsg());
                                    }
                                }
                            })
                            .as(RxLife.as(PhoneActionCaptchaFra.this))
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String data) throws Exception {
                                    onBindPhoneSuccess(userInfo, data);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    showBindError(e);
                                }
                            }));
                }
                break;
            case R.id.resend:
                // Resend is only allowed after the countdown has finished, which prevents a second
                // code request while the timer runs.
                if (!countingDown) {
                    requestResend();
                }
                break;
        }
    }

    /**
     * Ends the register code step. It stops the timer, then hands phone, code and password to the
     * next step through EventBus; the server message is not shown.
     */
    private void onRegisterStepDone(String data) throws Exception {
        countDownHelper.stop();
        PhoneActionBean actionBean = new PhoneActionBean();
        actionBean.setPhone(phone);
        actionBean.setAction("register");
        actionBean.setCaptcha(captchaInput.getText().toString());
        actionBean.setPassword(password);
        actionBean.setStep(2);
        EventBus.getDefault().post(actionBean);
    }

	/**
	 * Shows a fixed wrong-code toast for every failure, so server messages and network errors all
	 * look the same to the user.
	 */
	private static void showWrongCaptcha(Throwable e) throws Exception {
		ToastUtil.showResToast(R.string.wrong_captcha);
	}

	/**
	 * Updates the shared AppState user object in place before posting BindPhoneEvent, so
	 * subscribers reading AppState see the bound phone. It then finishes the host activity.
	 */
	private void onBindPhoneSuccess(UserInfoBean userInfo, String data) throws Exception {
		ToastUtil.showToastText(data);
	    countDownHelper.stop();
	    BindPhoneEvent event = new BindPhoneEvent();
	    userInfo.setPhoneVerification(true);
	    userInfo.setAllPhoneNum(phone);
	    event.setPhone(phone);
	    event.setBindPhone(true);
	    EventBus.getDefault().post(event);
	    getActivity().finish();
	}

	private static void showBindError(Throwable e) throws Exception {
		ToastUtil.showToastText(e.getMessage());
	}

    /**
     * Examples: null or "123456789" (9 characters) gives the format-error toast, "" gives the
     * empty-code toast, and "1234" returns true.
     */
    private boolean validateCode(String code) {
        if (code == null || code.length() > 8) {
            ToastUtil.showResToast(R.string.code_format_err);
            return false;
        }
        if (code.length() == 0) {
            ToastUtil.showResToast(R.string.code_format_zero);
            return false;
        }
        return true;
    }

    /**
     * Requests a new code with pType=2 and the same encrypted "param" scheme as verification. The
     * response is read as a raw string and is not checked for success; any response that arrives
     * restarts the countdown.
     */
    private void requestResend() {
        String param = "userIdx=-1&userId=" + null + "&level=-1&number=" + phone
                + "&code=" + null + "&pType=2";
        String enc = RsaUtil.encrypt(param, RsaUtil.publicKeyFromXml("<RSAKeyValue><Modulus>oH9sd5tNPvHlxheTDO6la4PNDIkjK+O8H09InH5dzi5o7z33R0uRvga0+uSeohjzLj5tfoObhw2yC38tTRQ8IKB3TY1AT0q0QweSVZkYRmWRjkEwz7wZPL4S6osu8N4Q3Kmynmg7M9ZtbkyJ+2dgWARP4zU8tOdbKqoFb35D5ik=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>"));
        addDisposable(ApiRequest.post("Api/PhoneBind/VerifyPhone.aspx")
                .useApiHost()
                .add("param", enc)
                .asString()
                .as(RxLife.asOnMain(PhoneActionCaptchaFra.this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        ToastUtil.showResToast(R.string.resend_success);
                        countDownHelper.start();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        showResendError(e);
                    }
                }));
    }

	private static void showResendError(Throwable e) throws Exception {
		ToastUtil.showToastText(e.getMessage());
	}
}
