/*
 * First step of the phone flow: it reads a phone number, then asks the server to check it
 * (pType=1) and to send an SMS code (pType=2). The phone text watcher stores the number, with
 * spaces removed, into the shared phone field whenever it reports valid input. The next-button
 * handler checks that value, briefly disables the button, and sends the encrypted check request.
 * On success, the code request is chained, and its response posts a step-1 PhoneActionBean on
 * EventBus carrying the action name and phone.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import http.client.request.ApiRequest;

import com.misheng.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.base.BaseFragment;
import com.tg.live.config.AppState;
import com.tg.live.crypto.RsaUtil;
import com.tg.live.entity.PhoneActionBean;
import com.tg.live.entity.PhoneBindResponseBean;
import com.tg.live.util.PhoneTextWatcher;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * 手机号界面填写界面
 *
 */
public class PhoneActionInitFra extends BaseFragment {
    /**
     * Package-private so the delayed enableNext runnable and onNextClick can both reach it after
     * onViewCreated assigns it.
     */
    TextView nextButton;
    /**
     * Starts empty, so a tap on next before the watcher has reported valid input fails the length
     * check and shows the format toast.
     */
    private String phone = "";
    // 需要先确认是否是绑定手机号
    private String phoneAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        return inflater.inflate(R.layout.fragment_phone_step1, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        EditText phoneInput = view.findViewById(R.id.phone_num);
        nextButton = view.findViewById(R.id.next);
        TextView about = view.findViewById(R.id.about);

        phoneInput.addTextChangedListener(new PhoneTextWatcher(phoneInput, nextButton) {
            @Override
            public void onValidInput() {
                // Spaces are removed, so a formatted value such as "138 0000 0000" becomes 11
                // digits for the checks and requests.
                phone = phoneInput.getText().toString().replace(" ", "");
            }
        });
        nextButton.setOnClickListener(this::onNextClick);

        // phoneAction is only read later, when the step-1 event is posted. With no arguments, the
        // event carries a null action.
        Bundle arguments = getArguments();
        if (arguments != null) {
            phoneAction = arguments.getString("phone_action");
        }
    }

    private void onNextClick(View view) {
        // The number must be exactly 11 characters and start with "1". A "1" followed by ten
        // digits passes, while 10 characters or a leading "2" shows the format toast and sends
        // nothing.
        if (!(phone.length() == 11 && phone.startsWith("1"))) {
            ToastUtil.showResToast(R.string.phone_format_error);
            return;
        }
        // Disables next for 5000 ms, whatever the outcome, so repeated taps cannot send several
        // check requests. The button is enabled again through postDelayed on the button.
        nextButton.setEnabled(false);
        nextButton.postDelayed(() -> enableNext(), 5 * 1000);
        // pType=1 check request. It carries the current user index from AppState, with fixed
        // userId, level and code values, and is RSA-encrypted into one "param" field like the
        // other phone requests.
        String param = "userIdx=" + AppState.getUserIdx()
                + "&userId=-1&level=0&number=" + phone + "&code=0&pType=1";
        String enc = RsaUtil.encrypt(param, RsaUtil.publicKeyFromXml("<RSAKeyValue><Modulus>oH9sd5tNPvHlxheTDO6la4PNDIkjK+O8H09InH5dzi5o7z33R0uRvga0+uSeohjzLj5tfoObhw2yC38tTRQ8IKB3TY1AT0q0QweSVZkYRmWRjkEwz7wZPL4S6osu8N4Q3Kmynmg7M9ZtbkyJ+2dgWARP4zU8tOdbKqoFb35D5ik=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>"));
        ApiRequest.post("Api/PhoneBind/VerifyPhone.aspx")
                .useApiHost()
                .add("param", enc)
                .asObject(PhoneBindResponseBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<PhoneBindResponseBean, String>() {
                    @Override
                    public String apply(PhoneBindResponseBean bean) throws Exception {
                        // A response with isSuccess() false becomes an IOException, so its message
                        // reaches showError as a toast and no code is requested.
                        if (bean.isSuccess()) {
                            return bean.getMsg();
                        } else {
                            throw new IOException(bean.getMsg());
                        }
                    }
                })
                .as(RxLife.as(PhoneActionInitFra.this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        onSendCodeSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        showError(e);
                    }
                });
    }

    private void enableNext() {
        nextButton.setEnabled(true);
    }

    /**
     * Once the check succeeds, the SMS code request follows. The server message from the check is
     * not shown.
     */
    private void onSendCodeSuccess(String data) throws Exception {
        requestSmsCode();
    }

	private static void showError(Throwable e) throws Exception {
		ToastUtil.showToastText(e.getMessage());
	}

    /**
     * Same query as the check but with pType=2. The response body is parsed as a plain Object and
     * is not examined; only its arrival leads to postBindEvent.
     */
    private void requestSmsCode() {
        String param = "userIdx=" + AppState.getUserIdx()
                + "&userId=-1&level=0&number=" + phone + "&code=0&pType=2";
        String enc = RsaUtil.encrypt(param, RsaUtil.publicKeyFromXml("<RSAKeyValue><Modulus>oH9sd5tNPvHlxheTDO6la4PNDIkjK+O8H09InH5dzi5o7z33R0uRvga0+uSeohjzLj5tfoObhw2yC38tTRQ8IKB3TY1AT0q0QweSVZkYRmWRjkEwz7wZPL4S6osu8N4Q3Kmynmg7M9ZtbkyJ+2dgWARP4zU8tOdbKqoFb35D5ik=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>"));
        ApiRequest.post("Api/PhoneBind/VerifyPhone.aspx")
                .useApiHost()
                .add("param", enc)
                .asObject(Object.class)
                .as(RxLife.asOnMain(PhoneActionInitFra.this))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        postBindEvent(data);
                    }
                });
    }

    /**
     * Publishes step 1 as finished, with the action name and the cleaned phone. Code and password
     * are still unset at this point.
     */
    private void postBindEvent(Object data) throws Exception {
        PhoneActionBean actionBean = new PhoneActionBean();
        actionBean.setAction(phoneAction);
        actionBean.setStep(1);
        actionBean.setPhone(phone);
        EventBus.getDefault().post(actionBean);
    }
}
