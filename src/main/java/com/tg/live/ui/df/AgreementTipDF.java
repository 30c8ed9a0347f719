/*
 * Shows the agreement prompt dialog. Two links open the privacy text in WebViewActivity and the
 * registration clause in RegisterClauseActivity, and cancel and confirm both close the dialog.
 * Confirm first notifies the ConfirmListener held in the listener field, if one is set, and then
 * dismisses. onStart runs setWindowLayout each time the dialog starts, so the 300dp width is
 * applied again after any restart.
 */
package com.tg.live.ui.df;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misheng.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.ui.activity.RegisterClauseActivity;
import com.tg.live.ui.activity.WebViewActivity;
import com.tg.live.util.ScreenUtil;

/**
 * 协议提示
 */
public class AgreementTipDF extends BaseDialogFragment {

    /**
     * Package-private and null by default. While it is null, confirm closes the dialog without
     * reporting anything, just like cancel.
     */
    AgreementTipDF.ConfirmListener listener;

    public AgreementTipDF() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_agreement_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The four click targets are looked up in the view inflated by onCreateView, which exists
        // only once that method has returned.
        view.findViewById(R.id.tv_privacy_agreement).setOnClickListener(this::onPrivacyClick);
        view.findViewById(R.id.tv_register_agreement).setOnClickListener(this::onRegisterClick);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this::onConfirmClick);
    }

    private void onPrivacyClick(View view) {
        String title = getString(R.string.privacy_protocol);
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        // Address, title and page type travel under the web_url, web_title and web_type keys, the
        // same keys the anchor agreement dialog uses for WebViewActivity.
        intent.putExtra("web_url", "https://mobile.app.example/PrivacyPolicy/privacy.html");
        intent.putExtra("web_title", title);
        intent.putExtra("web_type", "web_ad");
        startActivity(intent);
    }

    private void onRegisterClick(View view) {
        startActivity(new Intent(getContext(), RegisterClauseActivity.class));
    }

    private void onCancelClick(View view) {
        dismissDialog();
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
        // Runs whether or not a listener is set, so confirm always closes the dialog after any
        // callback has returned.
        dismissDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowLayout(17, ScreenUtil.dpToPx(300), -2);
    }

    public interface ConfirmListener {
        void onConfirm();
    }

}
