/*
 * Collects an account name and password and hands them back to the calling activity as a result
 * instead of logging in here. The account field can open a drop-down of saved accounts, parsed
 * from the JSON stored in MmkvPrefs under "login_user". Picking a saved account fills both fields
 * and sets flag, which makes the text watcher leave the drop-down arrow in place rather than
 * swapping it for the clear button. The forgot-password link asks the view model to start
 * recovery, and the LiveData it answers on opens ResetForgetActivity. The register menu item opens
 * MobileDetailActivity.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.misheng.live.R;
import com.tg.live.entity.AddUserInfoBean;
import com.tg.live.entity.ForgetUserInfoBean;
import com.tg.live.ui.fragment.LoginUserPopup;
import com.tg.live.ui.module.home.viewmodel.AccountSecurityViewModel;
import com.tg.live.ui.view.wheelview.LoginEditView;
import com.tg.live.util.JsonUtils;
import com.tg.live.util.KeyboardUtil;
import com.tg.live.util.MmkvPrefs;
import com.tg.live.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginByAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Custom input rows whose editText, iconView and clearView are reached directly throughout the
     * activity.
     */
    private LoginEditView accountEdit, passwordEdit;
    /**
     * Shared view model that runs the forgot-password lookup and publishes its result through
     * getForgetUserInfoLiveData.
     */
    private AccountSecurityViewModel presenter;
    // true while the fields hold an account picked from the saved list
    private boolean flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_account_login);
        presenter = getViewModel(AccountSecurityViewModel.class);
        accountEdit = findViewById(R.id.account);
        // The hint starts with spaces because the span below replaces character 0 with the icon,
        // so the remaining spaces pad the icon from the text; the password hint uses two spaces,
        // one for the icon and one as the gap.
        SpannableString ss = new SpannableString("   " + getResources().getText(R.string.input_username));
        Drawable accountDrawable = getResources().getDrawable(R.drawable.icon_login_ac);
        // ImageSpan draws the drawable at its bounds, so they are set to the intrinsic size; unset
        // bounds would draw nothing.
        accountDrawable.setBounds(0, 0, accountDrawable.getIntrinsicWidth(), accountDrawable.getIntrinsicHeight());
        ss.setSpan(new ImageSpan(accountDrawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        accountEdit.editText.setHint(ss);
        passwordEdit = findViewById(R.id.login_password);
        passwordEdit.editText.setHintTextColor(getResources().getColor(R.color.grey_b2));
        SpannableString ss1 = new SpannableString("  " + getResources().getText(R.string.hint_password));
        Drawable passwordDrawable = getResources().getDrawable(R.drawable.icon_login_password);
        passwordDrawable.setBounds(0, 0, passwordDrawable.getIntrinsicWidth(), passwordDrawable.getIntrinsicHeight());
        ss1.setSpan(new ImageSpan(passwordDrawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        passwordEdit.editText.setHint(ss1);
        // The account row's icon starts as the down arrow that signals the saved-account
        // drop-down.
        accountEdit.setIconResource(R.drawable.icon_login_down);
        passwordEdit.setIconResource(R.drawable.password_hide);
        passwordEdit.enableToggle();
        // The password variation only takes effect when combined with TYPE_CLASS_TEXT, so the two
        // flags are ORed.
        passwordEdit.editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        findViewById(R.id.login_bt).setOnClickListener(this);
        findViewById(R.id.tv_forgetpass).setOnClickListener(this);

        // The boolean the row passes back is ignored; showAccountHistory always reloads the saved
        // list.
        accountEdit.setListener(this::showAccountHistory);
        accountEdit.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A value filled from the saved list keeps the arrow visible, so the drop-down can
                // be reopened.
                if (flag) {
                    return;
                }
                if (TextUtils.isEmpty(accountEdit.editText.getText().toString())) {
                    return;
                }
                // Once the clear button is shown, it stays shown even if the text is deleted; only
                // clearAccountFields hides it again.
                if (accountEdit.clearView.getVisibility() == View.VISIBLE) {
                    return;
                }
                accountEdit.clearView.setVisibility(View.VISIBLE);
                accountEdit.iconView.setVisibility(View.GONE);
            }
        });
        accountEdit.clearView.setOnClickListener(this::clearAccountFields);
        // The password row hides its clear button and uses its icon only for the visibility
        // toggle.
        passwordEdit.clearView.setVisibility(View.GONE);
        passwordEdit.setListener(this::togglePasswordVisibility);

        // openResetPassword resets the value to null after opening the screen, so each lookup
        // result triggers navigation once.
        presenter.getForgetUserInfoLiveData().observe(this, this::openResetPassword);
    }

    private void showAccountHistory(boolean b) {
        // Nothing opens when no accounts were saved.
        List<AddUserInfoBean> list = loadSavedAccounts();
        if (list.size() == 0)
            return;
        // The keyboard is hidden first so it does not cover the drop-down.
        KeyboardUtil.hideKeyboard(accountEdit.editText);
        LoginUserPopup popup = new LoginUserPopup(this) {
            @Override
            public void onUserSelected(String username, String password) {
                // flag is set before setText so that the text watcher returns early for this
                // programmatic change.
                flag = true;
                accountEdit.editText.setText(username);
                passwordEdit.editText.setText(password);
                // Moves the cursor to the end of the filled-in name.
                accountEdit.editText.setSelection(username.length());
            }
        };
        popup.showAsDropDown(accountEdit.editText, 0, 0);
        accountEdit.clearView.setVisibility(View.GONE);
        // popup.isShowing() is read right after showAsDropDown, so the arrow points up while the
        // list is open.
        accountEdit.iconView.setImageResource(popup.isShowing() ? R.drawable.icon_login_up : R.drawable.icon_login_down);
        // Whichever way the popup closes, the arrow is reset to point down.
        popup.setOnDismissListener(this::resetDropDownArrow);
    }

    private void resetDropDownArrow() {
        accountEdit.iconView.setImageResource(R.drawable.icon_login_down);
    }

    /**
     * Resets flag so that the next typed text shows the clear button again. The icon and clear
     * button are swapped back even when the field is already empty, but the fields are only
     * cleared when there is text.
     */
    private void clearAccountFields(View view) {
        flag = false;
        accountEdit.iconView.setVisibility(View.VISIBLE);
        accountEdit.clearView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(accountEdit.editText.getText().toString())) {
            return;
        }
        accountEdit.editText.setText(null);
        passwordEdit.editText.setText(null);
    }

    /**
     * b true switches to visible text with the alternate icon; false masks the text again with the
     * hide icon.
     */
    private void togglePasswordVisibility(boolean b) {
        if (b) {
            passwordEdit.editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            passwordEdit.iconView.setImageResource(R.drawable.password_change);
        } else {
            passwordEdit.editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            passwordEdit.iconView.setImageResource(R.drawable.password_hide);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the
        // password.
        passwordEdit.editText.setSelection(passwordEdit.editText.getText().toString().length());
    }

    private void openResetPassword(ForgetUserInfoBean forgetUserInfoBean) {
        // The null written back at the end of this method is also delivered to this observer, and
        // this return stops that second call.
        if (forgetUserInfoBean == null) {
            return;
        }
        Intent intent = new Intent(this, ResetForgetActivity.class);
        intent.putExtra("FORGET_USER_INFO_KEY", forgetUserInfoBean);
        startActivity(intent);
        // Resetting the value stops a re-subscribing observer, such as after returning to this
        // screen, from opening the reset screen again with the old result.
        presenter.getForgetUserInfoLiveData().setValue(null);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.login);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_bt:
                // Login needs both fields; the first empty one is reported with its own hint text,
                // and nothing is sent.
                if (TextUtils.isEmpty(accountEdit.editText.getText().toString())) {
                    ToastUtil.showToastText(getString(R.string.input_username));
                    return;
                }
                if (TextUtils.isEmpty(passwordEdit.editText.getText().toString())) {
                    ToastUtil.showToastText(getString(R.string.hint_password));
                    return;
                }
                returnLoginResult();
                break;

            case R.id.tv_forgetpass: {
                // Recovery needs only the account name; the password field is not checked.
                String account = accountEdit.editText.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.showToastText("请输入idx");
                    return;
                }
                presenter.findBackPwdFirst(account);
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.register, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.register) {
            Intent intent = new Intent(this, MobileDetailActivity.class);
            intent.putExtra("phone_action", "register");
            startActivity(intent);
        }
        // The register screen is told its purpose through the "phone_action" extra.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns result code 1 with account, password and a "success" marker; the caller does the
     * actual login after this activity finishes.
     */
    private void returnLoginResult() {
        Intent intent = new Intent();
        intent.putExtra("account", accountEdit.editText.getText().toString());
        intent.putExtra("password", passwordEdit.editText.getText().toString());
        intent.putExtra("success", "success");
        setResult(1, intent);
        finish();
    }

    private List<AddUserInfoBean> loadSavedAccounts() {
        List<AddUserInfoBean> items = new ArrayList<>();
        // An empty stored string means no accounts were saved, and an empty list is returned
        // without parsing.
        String json = MmkvPrefs.getString("login_user", "");
        if ("".equals(json))
            return items;
        // The parsed entries are copied into a fresh ArrayList, which is what the caller receives.
        items.addAll(JsonUtils.parseList(json, AddUserInfoBean[].class));
        return items;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
