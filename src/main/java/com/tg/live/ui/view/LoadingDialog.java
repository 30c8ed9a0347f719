/*
 * Builds a centred loading dialog through the create factory, which sets the layout, and lets
 * callers change its message text with chained calls.
 */
package com.tg.live.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.misheng.live.R;

public class LoadingDialog extends Dialog {

    /**
     * Private, so instances come only from create with the LoadDialog style.
     */
    private LoadingDialog(Context context, int id) {
        super(context, id);
    }

    public static LoadingDialog create(Context context) {
        LoadingDialog loadingDialog = new LoadingDialog(context, R.style.LoadDialog);
        loadingDialog.setContentView(R.layout.loading);
        // Gravity is changed on the window's attribute object obtained from getWindow.
        WindowManager.LayoutParams wl = loadingDialog.getWindow().getAttributes();
        wl.gravity = Gravity.CENTER;
        return loadingDialog;
    }


    /**
     * Returns this for chaining; does nothing if the layout has no loading_msg view.
     */
    public LoadingDialog setMessage(String message) {
        TextView load_msg = findViewById(R.id.loading_msg);
        if (load_msg != null) {
            load_msg.setText(message);
        }
        return this;
    }


}
