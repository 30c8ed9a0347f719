/*
 * Second step of password recovery: shows the bound phone from the first step's
 * ForgetUserInfoBean, requests a code for that phone and submits the code with a new password.
 * Tapping the get-code button posts a CodeBusEvent, which this activity receives itself; that
 * starts a resend countdown and asks the view model to send the code. Input is checked locally
 * before findBackPwdSecond is called. The screen closes once the view model's result LiveData
 * reports true.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.misheng.live.R;
import com.tg.live.entity.ForgetUserInfoBean;
import com.tg.live.entity.event.CodeBusEvent;
import com.tg.live.ui.module.home.viewmodel.AccountSecurityViewModel;
import com.tg.live.util.CountdownHelper;
import com.tg.live.util.TextFormatUtils;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Forgotten password, second step: a code sent to the account's bound phone and a new password.
 * The account and phone come from the first step under "FORGET_USER_INFO_KEY".
 */
public class ResetForgetActivity extends BaseActivity {

    private ForgetUserInfoBean forgetInfo;
    private AccountSecurityViewModel viewModel;
    private EditText codeEdit, passwordEdit, confirmEdit;
    private TextView getCode;

    /**
     * Disables the button and shows the seconds left while the countdown runs, then re-enables it
     * with the finish text.
     */
    private final CountdownHelper countdown = new CountdownHelper() {
        @Override
        public void onCountdown(boolean work, long seconds) {
            getCode.setEnabled(!work);
            getCode.setText(work ? getString(R.string.resend, (int) seconds) : getString(R.string.resend_finish));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        forgetInfo = (ForgetUserInfoBean) getIntent().getSerializableExtra("FORGET_USER_INFO_KEY");
        ((TextView) findViewById(R.id.phone_edit)).setText(forgetInfo.getPhonenum());
        codeEdit = findViewById(R.id.code_edit);
        passwordEdit = findViewById(R.id.password_edit);
        confirmEdit = findViewById(R.id.confirm_password_edit);
        getCode = findViewById(R.id.get_code);
        // The click reaches onEvent below through the EventBus, which only works because this
        // activity registers on the bus in onCreate.
        getCode.setOnClickListener(v -> EventBus.getDefault().post(new CodeBusEvent()));
        findViewById(R.id.submit_button).setOnClickListener(this::onSubmit);
        EventBus.getDefault().register(this);
        viewModel = getViewModel(AccountSecurityViewModel.class);
        viewModel.getResultLiveData().observe(this, this::onPasswordReset);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeBusEvent event) {
        // The countdown starts before the request, so the button is disabled whether or not the
        // request succeeds.
        countdown.start();
        viewModel.verifyPhone(forgetInfo.getPhonenum());
    }

    private void onSubmit(View view) {
        String code = codeEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // The checks run in order and only the first failure is toasted; e.g. a 5-character
        // password containing a space reports the blank, not the length.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showResToast(R.string.wrong_captcha);
        } else if (password.contains(" ")) {
            ToastUtil.showResToast(R.string.contains_blank_tip);
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtil.showResToast(R.string.password_length_tip);
        } else if (TextFormatUtils.isLettersOrDigits(password)) {
            ToastUtil.showResToast(R.string.password_format_error);
        } else if (!password.equals(confirmEdit.getText().toString())) {
            ToastUtil.showResToast(R.string.password_wrong);
        } else {
            viewModel.findBackPwdSecond(forgetInfo.getUseridx(), forgetInfo.getUserid(), code,
                    forgetInfo.getPhonenum(), password);
        }
    }

    private void onPasswordReset(Boolean done) {
        // A false result keeps the page open for another attempt.
        if (done) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callback no longer updates the views of this destroyed
        // activity.
        countdown.stop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getTitleText() {
        return "找回密码";
    }
}
