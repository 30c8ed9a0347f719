package com.tg.live.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * Simple confirm dialogs.
 */
public class DialogHelper {

    private static final DialogHelper instance = new DialogHelper();

    public static DialogHelper getInstance() {
        return instance;
    }

    /**
     * Shows the message with a confirm and a cancel button; onConfirm runs on confirm. Nothing is
     * shown without a context or for a finishing activity.
     */
    public void showConfirmDialog(Context context, String message, String confirmText, String cancelText, Runnable onConfirm) {
        if (context == null) return;
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(confirmText, (dialog, which) -> {
                    if (onConfirm != null) onConfirm.run();
                })
                .setNegativeButton(cancelText, null)
                .show();
    }
}
