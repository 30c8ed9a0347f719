/*
 * Shows the live-end confirmation message in an alert that only its buttons can close. OK posts an
 * ExitRoomEvent with close set to true on the default EventBus; Cancel just closes the alert.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.misheng.live.R;
import com.tg.live.entity.event.ExitRoomEvent;

import org.greenrobot.eventbus.EventBus;

public class EndLiveConfirmDialogFra extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.live_end_confirm_tip)
                .setPositiveButton(R.string.ok, EndLiveConfirmDialogFra::onConfirm)
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Static because it reads no fragment state; the event carries only the close flag.
     */
    private static void onConfirm(DialogInterface dialog, int which) {
        ExitRoomEvent event = new ExitRoomEvent();
        event.setClose(true);
        EventBus.getDefault().post(event);
    }
}
