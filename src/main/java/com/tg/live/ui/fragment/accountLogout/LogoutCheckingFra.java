/*
 * Static page shown once a cancellation request has been accepted; it only inflates
 * fragment_logout_checking and holds no logic or state, and both logout pages replace R.id.frame
 * with it.
 */
package com.tg.live.ui.fragment.accountLogout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.misheng.live.R;
import com.tg.live.base.BaseFragment;
import com.tg.live.databinding.LiveBaseBinding;

/**
 * 注销账号审核中
 */
public class LogoutCheckingFra extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        LiveBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_logout_checking, container, false);
        return binding.getRoot();
    }
}
