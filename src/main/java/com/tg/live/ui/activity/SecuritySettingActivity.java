/*
 * Account security page with two entries: one opens NextPassActivity and the other opens
 * AccountDestroyActivity. The layout comes from BaseActivity's inflateBinding. Both rows share
 * this activity as their click listener, which chooses the target by view id.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.misheng.live.R;
import com.tg.live.databinding.ActivityPrivacySettingBinding2;

/**
 * 账号安全 (settings' save_and_privacy): the entries to the second password (NextPassActivity)
 * and to the account cancellation (AccountDestroyActivity).
 */
public class SecuritySettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public String getTitleText() {
        return getString(R.string.security_setting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPrivacySettingBinding2 binding = inflateBinding(R.layout.activity_privacy_setting);
        // Both rows are found by id on the binding's root view.
        binding.getRoot().findViewById(R.id.second_pass).setOnClickListener(this);
        binding.getRoot().findViewById(R.id.account_destroy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two registered above fall through with no action.
        switch (v.getId()) {
            case R.id.second_pass:
                startActivity(new Intent(this, NextPassActivity.class));
                break;
            case R.id.account_destroy:
                startActivity(new Intent(this, AccountDestroyActivity.class));
                break;
        }
    }
}
