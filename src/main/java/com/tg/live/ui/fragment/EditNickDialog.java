/*
 * Asks for a new nickname in an alert that back press and outside taps cannot close. On OK, the
 * trimmed text is posted as an EditNickEvent when its weighted length is between 4 and 21.
 * Otherwise the user gets the illegal-nickname toast. The alert closes after OK either way, so an
 * invalid name needs the dialog to be opened again.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.misheng.live.R;
import com.tg.live.entity.event.EditNickEvent;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class EditNickDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.view_edit_view, null);
        EditText editText = dialogView.findViewById(R.id.edit_view);
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .setPositiveButton(R.string.ok, (dialog1, which) -> onNickSubmit(editText, dialog1, which))
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void onNickSubmit(EditText editText, DialogInterface dialog, int which) {
        // Length of the trimmed text: for example "ab中文" gives 1 + 1 + 2 + 2 = 6 and passes, while
        // "abc" gives 3 and fails.
        int length = calcNickLength(editText.getText().toString().trim());
        // If the fragment is detached, neither the event nor the toast is produced.
        if (getActivity() == null) return;
        // isEmpty checks the untrimmed text, but an input of only spaces still fails because its
        // trimmed length is 0.
        if (!TextUtils.isEmpty(editText.getText()) && length >= 4 && length <= 21) {
            EditNickEvent event = new EditNickEvent();
            event.setName(editText.getText().toString().trim());
            EventBus.getDefault().post(event);
        } else {
            ToastUtil.showResToast(R.string.nick_illegal);
        }
    }

    // CJK characters count double
    public int calcNickLength(String value) {
        int valueLength = 0;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ('\u4e00' <= c && c < '\u9fa5') {
                valueLength += 2;
            } else {
                valueLength++;
            }
        }
        return valueLength;
    }
}
