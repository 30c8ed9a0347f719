/*
 * Shows an agreement page from the app's assets in a WebView. The agree button passes the real
 * name from the newInstance arguments to ElectronicManager.uploadFile and dismisses the dialog,
 * and any dismissal posts an ElectronicEvent with code 103.
 */
package com.tg.live.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misheng.live.R;
import com.tencent.smtt.sdk.WebView;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.event.ElectronicEvent;
import com.tg.live.manager.ElectronicManager;

import org.greenrobot.eventbus.EventBus;

public class SignDialog extends BaseDialogFragment implements View.OnClickListener {

    private String realName;
    private WebView signWebView;
    /**
     * The name is stored under "real_name" and read back in onViewCreated; if the dialog is
     * created any other way, realName stays null.
     */
    public static SignDialog newInstance(String userName) {
        SignDialog dialog = new SignDialog();
        Bundle args = new Bundle();
        args.putString("real_name", userName);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_sign, container, false);
        setDialogBackground(R.drawable.shape_box_dialog);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an attached activity and application nothing is wired, so neither the button
        // listener nor the page is set up.
        if (getActivity() == null || getActivity().getApplication() == null){
            return;
        }

        initView(view);

        Bundle bundle = getArguments();
        // With no arguments the button still works, but no page loads and realName stays null.
        if (bundle == null) {
            return;
        }
        realName = bundle.getString("real_name");

        signWebView.loadUrl("file:///android_asset/index.html");
    }

    private void initView(View view) {
        TextView tvAgree = view.findViewById(R.id.tv_agree);
        signWebView = view.findViewById(R.id.wb_sign);

        tvAgree.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        destroyWebView(signWebView);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Only the agree view registers this listener, so no id check is made.
        ElectronicManager.getInstance().uploadFile(realName);

        dismiss();

    }

    /**
     * Runs on every dismissal, including the one after agreeing, so listeners get code 103 whether
     * or not the user agreed.
     */
    @Override
    public void onDismiss( final DialogInterface dialog) {
        super.onDismiss(dialog);
        ElectronicEvent electronicEvent = new ElectronicEvent();
        electronicEvent.setCode(103);
        EventBus.getDefault().post(electronicEvent);
    }
}
