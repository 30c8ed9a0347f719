/*
 * Shows a full-screen dialog with the guest account's id and stored password, and offers binding
 * through QQ, WeChat or Weibo login. When created with isExit set, it also shows an exit link that
 * logs the guest out and returns to the login screen. The flag travels in the arguments, and
 * onStart reads it each time to show or hide the exit views. Every click dismisses the dialog
 * before acting.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.misheng.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.config.AppState;
import com.tg.live.databinding.GuestBindBinding;
import com.tg.live.entity.event.FinishEvent;
import com.tg.live.entity.event.GuestEvent;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.ShareTaskManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.third.login.ThirdLoginFactory;
import com.tg.live.ui.activity.LoginActivity;
import com.tg.live.ui.activity.RegisterClauseActivity;
import com.tg.live.util.ScreenUtil;
import com.tg.live.util.WindowUtils;

import org.greenrobot.eventbus.EventBus;

public class GuestBindDF extends BaseDialogFragment implements View.OnClickListener {
    private GuestBindBinding binding;
    private boolean isGuestExit;

    public static GuestBindDF newInstance(boolean isExit) {
        GuestBindDF fra = new GuestBindDF();
        Bundle args = new Bundle();
        args.putBoolean("guest_exit", isExit);
        fra.setArguments(args);
        return fra;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen Holo light theme; onStart also resizes the window.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light);
    }

    @Override
    public void onStart() {
        super.onStart();
        // If the dialog has no window, onStart returns early and skips the exit-view setup below.
        Window window = getDialog().getWindow();

        if (window == null) {
            return;
        }

        // The status bar style is applied only on Android M and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            ScreenUtil.setStatusBarStyle(getDialog().getWindow());
        WindowUtils.setWindowSize(window, -1, -1);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing argument leaves isGuestExit false, which hides the exit views.
            isGuestExit = bundle.getBoolean("guest_exit");
        }
        if (isGuestExit) {
            binding.exitHint.setVisibility(View.VISIBLE);
            binding.exit.setVisibility(View.VISIBLE);
        } else {
            binding.exitHint.setVisibility(View.GONE);
            binding.exit.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding created here is used later by onViewCreated and onStart, so it must exist
        // before they run.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_guest_bind, container, false);
        binding.setClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tvIdx.setText(String.valueOf(AppState.getUserIdx()));
        binding.tvPassword.setText(AppState.userInfo.getPassword());
        binding.exit.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tips.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before any branch runs, including the close button's own
        // dismiss.
        dismiss();
        switch (v.getId()) {
            case R.id.iv_bind_close:
                dismiss();
                break;
            case R.id.login_qq:
                // Each bind path sets LoginHelper.guestLogin first. QQ and WeChat pass 1 and 2 to
                // ThirdLoginFactory, while Weibo instead posts GuestEvent(3).
                LoginHelper.guestLogin = true;
                ThirdLoginFactory.create(getActivity(), 1).startLogin();
                break;
            case R.id.login_weixin:
                LoginHelper.guestLogin = true;
                ThirdLoginFactory.create(getActivity(), 2).startLogin();
                break;
            case R.id.login_weibo:
                LoginHelper.guestLogin = true;
                EventBus.getDefault().post(new GuestEvent(3));
                break;
            case R.id.exit:
                // Logging out posts FinishEvent, clears the stored user info and share task, and
                // exits the socket login. It then opens LoginActivity and finishes the host
                // activity.
                EventBus.getDefault().post(new FinishEvent());
                AppState.userInfo.clearUserInfo();
                ShareTaskManager.getInstance().setShareTask(null);
                BaseSocket.getInstance().exitLogin();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                break;
            case R.id.tips:
                startActivity(new Intent(getActivity(), RegisterClauseActivity.class));
                break;
        }
    }

}
