package com.tg.live.ui.fragment.accountLogout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.misheng.live.R;
import com.tg.live.base.BaseFragment;
import com.tg.live.databinding.AccountLogoutBinding;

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
     * The request goes on in LogoutSendCodeFra, which sends the code (pType 1) and the final step
     * with it (pType 2); its success shows the checking page.
     */
    private void onLogoutClick(View v) {
        getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.frame, new LogoutSendCodeFra(), LogoutSendCodeFra.class.getSimpleName())
                .addToBackStack(null)
                .commit();
    }
}
