package com.tg.live.ui.df;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misheng.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.config.AppState;
import com.tg.live.ui.activity.MobileDetailActivity;
import com.tg.live.util.ScreenUtil;

/**
 * Recharge needs a bound phone (the "IsopenMob" setting): this dialog asks for it and opens the
 * phone binding. Once the phone is bound, the callback runs (the recharge goes on) and the dialog
 * closes; "later" only closes it.
 */
public class RechargeBindDF extends BaseDialogFragment {

    private Runnable bindCallback;

    public static RechargeBindDF newInstance() {
        return new RechargeBindDF();
    }

    public void setBindCallback(Runnable callback) {
        this.bindCallback = callback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recharge_df, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.bt_ok).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), MobileDetailActivity.class);
            intent.putExtra("phone_action", "bind");
            startActivity(intent);
        });
        view.findViewById(R.id.bt_cancel).setOnClickListener(v -> dismissDialog());
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowLayout(17, ScreenUtil.dpToPx(300), -2);
    }

    /** Back from the binding: a bound phone lets the recharge go on. */
    @Override
    public void onResume() {
        super.onResume();
        if (AppState.userInfo.isPhoneVerification()) {
            dismissDialog();
            if (bindCallback != null) {
                bindCallback.run();
            }
        }
    }
}
