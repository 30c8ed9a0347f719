/*
 * Shows the registration result carried in the "register_result" extra and at once logs the new
 * account in through LoginHelper. The login answer arrives as a LoginEvent on the EventBus. For
 * that reason the activity registers on the bus before starting the login and unregisters in
 * onDestroy. On success it tells the helper, opens MainHomeActivity with "new_user" set and closes
 * itself. On failure it toasts the error, opens LoginActivity and closes itself.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.misheng.live.R;
import com.tg.live.entity.LoginResultBean;
import com.tg.live.entity.RegisterResultBean;
import com.tg.live.entity.event.LoginEvent;
import com.tg.live.manager.LoginHelper;
import com.tg.live.third.login.LoginCheckResult;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册结果: shows the new account's ID and logs it in (extra "register_result", the answer of
 * reg.aspx). A successful login goes home as a new user; a failed one back to the login screen.
 */
public class RegisterResultActivity extends BaseActivity {

    private LoginHelper loginHelper;

    @Override
    public String getTitleText() {
        return getString(R.string.register);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_register_result);
        // Registered before the login call below, so the LoginEvent that call leads to has a
        // subscriber.
        EventBus.getDefault().register(this);
        RegisterResultBean result = (RegisterResultBean) getIntent().getSerializableExtra("register_result");
        TextView resultView = findViewById(R.id.tv_result);
        TextView accountView = findViewById(R.id.tv_account);
        resultView.setText(result.getMsg());
        accountView.setText(getString(R.string.register_account, result.getUseridx()));
        loginHelper = new LoginHelper(this);
        // Logs in with the new account's idx, as text, for its name and with the password returned
        // by the registration.
        loginHelper.login(new LoginCheckResult(0, String.valueOf(result.getUseridx()), result.getPwd()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Event types other than SUCCESS and FAIL are ignored and leave this screen open.
        if (event.getType() == LoginResultBean.SUCCESS) {
            loginHelper.onLoginSucceeded(true);
            Intent intent = new Intent(this, MainHomeActivity.class);
            intent.putExtra("new_user", true);
            startActivity(intent);
            finish();
        } else if (event.getType() == LoginResultBean.FAIL) {
            ToastUtil.showToastText(event.getError());
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
