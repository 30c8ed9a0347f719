/*
 * Non-cancelable dialog that reports the outcome of an account cancellation request. Status 1
 * shows the success title, any other value the failure title, and the server message appears below
 * it. Status and message travel in the arguments Bundle built by newInstance and are read in
 * onViewCreated. Pressing confirm closes the dialog and then passes the same message to the
 * listener set through setConfirmListener.
 */
package com.tg.live.ui.fragment.accountLogout;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.misheng.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.AccountLoginBinding;
import com.tg.live.util.ScreenUtil;

/**
 * 注销登录提示框
 */
public class AccountLoginFra extends BaseDialogFragment {
    private AccountLoginBinding binding;
    private int status;
    private String message;
    private ConfirmListener confirmListener;

    public static AccountLoginFra newInstance(int status, String msg) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putString("msg", msg);
        AccountLoginFra completeFra = new AccountLoginFra();
        // Back presses and outside touches do not close the dialog, so confirm is the only way
        // out.
        completeFra.setCancelable(false);
        completeFra.setArguments(bundle);
        return completeFra;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_account_logout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so the centered 285dp width is applied here rather
        // than at creation.
        setWindowLayout(Gravity.CENTER, ScreenUtil.dp(285), LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // Without arguments nothing is filled in and the confirm button gets no click handler.
        if (arguments != null) {
            status = arguments.getInt("status");
            message = arguments.getString("msg");
            binding.tvTitle.setText(status == 1 ? R.string.account_logout_success : R.string.account_logout_fail);
            binding.tvMessage.setText(message);
            View.OnClickListener confirmClick = b -> onConfirmClick(b);
            binding.btnConfirm.setOnClickListener(confirmClick);
        }
    }

    /**
     * Confirm dismisses the dialog, then hands the message to the listener (MainHomeActivity logs
     * out after an approved cancellation).
     */
    private void onConfirmClick(View v) {
        dismiss();
        // The listener is optional; without one, confirm only dismisses the dialog.
        if (confirmListener != null) {
            confirmListener.onConfirm(message);
        }
    }

    public void setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    public interface ConfirmListener {
        void onConfirm(String message);
    }
}
