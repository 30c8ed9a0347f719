/*
 * Hosts the account-deletion flow. On first creation it adds AccountLogoutFra to the frame
 * container, and back presses are routed by whether LogoutCheckingFra is present.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.misheng.live.R;
import com.tg.live.ui.fragment.accountLogout.AccountLogoutFra;
import com.tg.live.ui.fragment.accountLogout.LogoutCheckingFra;

public class AccountDestroyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle("注销账号");
        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would put a second copy in the frame.
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        AccountLogoutFra accountLogout = new AccountLogoutFra();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.frame, accountLogout, AccountLogoutFra.class.getSimpleName());
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // While LogoutCheckingFra is shown, back finishes the activity directly rather than taking
        // the default back handling.
        if (findFragmentByTag(LogoutCheckingFra.class.getSimpleName()) == null) {
            super.onBackPressed();
        } else {
            finish();
        }
    }
}
