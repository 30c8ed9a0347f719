/*
 * Shows a confirmation alert for a user action and, when OK is pressed, posts an ActionBusEvent
 * with the action code and target index to the default EventBus. onCreate reads "action", "user"
 * and "idx" from the arguments and picks the title and message from the action code.
 * onCreateDialog then builds the alert from those fields, so the arguments must be set before the
 * fragment is created. The alert cannot be dismissed by back press or an outside tap.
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
import com.tg.live.entity.event.ActionBusEvent;

import org.greenrobot.eventbus.EventBus;

public class ActionTipDialog extends DialogFragment {
    private String message;
    private String title;
    private int action;
    /**
     * Target index from the "idx" argument; it is not shown in the dialog and is only copied into
     * the posted event.
     */
    private int idx;
    private String user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            action = arguments.getInt("action");
            user = arguments.getString("user");
            idx=arguments.getInt("idx");
        }
        // Without arguments, action stays 0. A code matching no branch leaves title and message
        // null, so the alert shows only its buttons.
        if (action == ActionBusEvent.KICK_OUT) {
            message = getString(R.string.kick_out_confirm);
        } else if (action == ActionBusEvent.INVITE_LIVE) {
            // user fills the format argument of the message string; only the invite, admin and
            // main-mic texts use it.
            message = getString(R.string.invite_live_confirm, user);
        } else if (action == ActionBusEvent.OFF_LIVE) {
            title = getString(R.string.off_live_confirm);
            message = getString(R.string.off_live_content);
        } else if (action == ActionBusEvent.ADD_ADMIN) {
            message = getString(R.string.invite_to_be_admin_confirm,user);
        } else if (action == ActionBusEvent.FORBIDDEN_TALK) {
            title = getString(R.string.forbidden_talk_confirm);
            message = getString(R.string.forbidden_talk_content);
        }else if (action==ActionBusEvent.MAIN_MIC){
            message=getString(R.string.set_main_mic_confirm,user);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, this::onConfirm)
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Only the positive button reaches this method; Cancel has a null listener and just closes the
     * alert.
     */
    private void onConfirm(DialogInterface dialog, int which) {
        ActionBusEvent event = new ActionBusEvent();
        event.setAction(action);
        event.setIdx(idx);
        EventBus.getDefault().post(event);
    }
}
