/*
 * Shows a non-cancelable dialog over whichever activity is on top, offering two ways out. One
 * button starts the system wireless settings for result from the host activity and closes the
 * dialog; the other closes the dialog and finishes the activity. Nothing is shown when the top
 * activity is not a FragmentActivity or is already finishing.
 */
package com.tg.live.ui.df;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.misheng.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.config.AppState;
import com.tg.live.util.ScreenUtil;

/**
 * No network: opens the system's network settings for request 256 (the host retries when they
 * close), or exits.
 */
public class NetworkErrorDF extends BaseDialogFragment {

    /** Shows the dialog over the top activity. */
    public static void open() {
        Activity activity = AppState.application.getCurrentActivity();
        // The current activity may be null, a plain Activity, or already closing; instanceof
        // rejects null, and a finishing activity cannot take a new dialog.
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            new NetworkErrorDF().showDialog(((FragmentActivity) activity).getSupportFragmentManager());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Back presses and outside taps do not close it; only the two buttons do.
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_network_error, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_network_settings).setOnClickListener(v -> {
            // Started from the activity, not this fragment, so the result for 256 arrives in the
            // activity's onActivityResult after this dialog is gone.
            requireActivity().startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 256);
            dismissDialog();
        });
        view.findViewById(R.id.btn_network_exit).setOnClickListener(v -> {
            dismissDialog();
            requireActivity().finish();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same window layout arguments as the update dialogs use.
        setWindowLayout(17, ScreenUtil.dpToPx(300), -2);
    }
}
