/*
 * Sets a second-level password. The phone field is filled from the stored user info and locked;
 * the user enters a verification code and the password twice. Submit passes username, code, phone
 * and password to AccountSecurityViewModel.setSecondPwd, and the screen finishes when the view
 * model's result LiveData reports true. A CodeBusEvent from the bus starts the code countdown and
 * asks the view model to verify the phone.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.databinding.ActivitySecondPassBinding2;
import com.tg.live.entity.event.CodeBusEvent;
import com.tg.live.ui.module.home.viewmodel.AccountSecurityViewModel;
import com.tg.live.util.TextFormatUtils;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NextPassActivity extends BaseActivity {

    private ActivitySecondPassBinding2 binding;

    private AccountSecurityViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding(R.layout.activity_second_pass);
        binding.phoneEdit.setText(AppState.userInfo.getAllPhoneNum());
        // No keyboard edits the filled-in phone.
        binding.phoneEdit.getEditTextView().setInputType(InputType.TYPE_NULL);
        EventBus.getDefault().register(this);
        viewModel = obtainViewModel(AccountSecurityViewModel.class);
        binding.submitButton.setOnClickListener(this::onSubmit);
        viewModel.getResultLiveData().observe(this, this::onPassSet);
    }

    private void onSubmit(View view) {
        // checkPhone runs first, so a failed phone or code check skips the password checks
        // entirely.
        if (checkPhone() && checkPasswordsMatch()) {
            String username = AppState.userInfo.getUserName();
            String code = binding.codeEdit.getEditTxt();
            String phone = binding.phoneEdit.getEditTxt();
            String password = binding.passwordEdit.getEditTxt();
            viewModel.setSecondPwd(username, code, phone, password);
        }
    }

    private void onPassSet(Boolean o) {
        // A false result keeps the screen open for another attempt.
        if (o) {
            finish();
        }
    }

    private boolean checkPhone() {
        String phone = binding.phoneEdit.getEditTxt();
        // Passes only 11 characters beginning with "1"; a 10-character value or one starting with
        // another digit shows the format toast.
        if (phone.length() != 11 || !phone.startsWith("1")) {
            ToastUtil.showResToast(R.string.phone_format_error);
            return false;
        }
        String codes = binding.codeEdit.getEditTxt();
        // An empty code fails here without any toast.
        return !TextUtils.isEmpty(codes);
    }

    private boolean checkPassword(String password) {
        // Any space fails, including leading or trailing ones, before the trim below is reached.
        if (password.contains(" ")) {
            ToastUtil.showResToast(R.string.contains_blank_tip);
            return false;
        }
        if (TextFormatUtils.isLettersOrDigits(password.trim())) {
            ToastUtil.showResToast(R.string.password_format_error);
            return false;
        }
        return true;
    }

    private boolean checkPasswordsMatch() {
        String password1 = binding.passwordEdit.getEditTxt();
        String password2 = binding.confirmPasswordEdit.getEditTxt();
        // Short-circuits: if the first password fails, only its toast shows and the second is not
        // checked. Two passwords that pass but differ return false with no toast.
        if (checkPassword(password1) && checkPassword(password2)) {
            return password1.equals(password2);
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeBusEvent event) {
        String phone = binding.phoneEdit.getEditTxt();
        // Only emptiness is checked here, not the 11-character rule in checkPhone.
        if (!TextUtils.isEmpty(phone)) {
            binding.codeEdit.startCountdown();
            viewModel.verifyPhone(phone);
        } else {
            ToastUtil.showResToast(R.string.phone_format_error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getTitleText() {
        return "设置二级密码";
    }

}
