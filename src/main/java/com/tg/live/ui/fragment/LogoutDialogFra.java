/*
 * Asks the user to confirm logout in a dialog that neither back nor an outside touch can cancel.
 * Cancel only dismisses it; OK clears local session state and does not navigate anywhere.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.misheng.live.R;
import com.tg.live.database.ChatDataStore;
import com.tg.live.manager.PropertyManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.LiveShowActivity;
import com.tiange.kid.KidManager;

public class LogoutDialogFra extends DialogFragment {


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(R.string.logout_tip)
                .setPositiveButton(R.string.ok, this::onLogoutConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Runs in order: KidManager logout, clearing the stored login, socket loginOut1V1, property
     * cache clear, then resetting LiveShowActivity.rtmpId to 1.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        KidManager.INSTANCE.logout(getContext());
        ChatDataStore.getInstance(getContext()).clearLogin();
        BaseSocket.getInstance().loginOut1V1();
        PropertyManager.getInstance().clearCache();
        LiveShowActivity.rtmpId = 1;
    }

}
