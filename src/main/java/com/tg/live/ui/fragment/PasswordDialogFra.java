/*
 * Shows a modal password prompt whose result goes out on the default EventBus. OK posts a
 * PasswordEvent with the entered text and cancel false, and Cancel posts the same event with
 * cancel true and no password set. Back and outside touches do not close the dialog, so only one
 * of the two buttons ends it, and the result reaches only subscribers registered at that moment.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.misheng.live.R;
import com.tg.live.entity.event.PasswordEvent;
import com.tg.live.util.KeyboardUtil;

import org.greenrobot.eventbus.EventBus;

public class PasswordDialogFra extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null root is passed because the AlertDialog supplies the container through setView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_edit_view, null);
        EditText editText = view.findViewById(R.id.edit_view);
        editText.setHint(R.string.hint_password);
        // One event object is shared by both buttons; either button dismisses the dialog, so it is
        // posted once.
        PasswordEvent passwordEvent = new PasswordEvent();
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.ok, (di, which) -> {
                    KeyboardUtil.hideKeyboard(editText);
                    // An empty entry is posted as an empty string; nothing here checks the text.
                    String pwdStr = editText.getText().toString();
                    passwordEvent.setPassword(pwdStr);
                    //是否已取消，false表示未取消
                    passwordEvent.setCancel(false);
                    EventBus.getDefault().post(passwordEvent);
                })
                .setNegativeButton(R.string.cancel, (dialog1, which) -> {
                    // The password is left unset on cancel, so subscribers should check isCancel
                    // before reading it.
                    passwordEvent.setCancel(true);
                    EventBus.getDefault().post(passwordEvent);
                })
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        // The fragment-level flag is what DialogFragment applies to its dialog when it is shown,
        // so both this call and the outside-touch setting are needed to block every dismissal
        // except the buttons.
        setCancelable(false);
        return dialog;
    }

}
