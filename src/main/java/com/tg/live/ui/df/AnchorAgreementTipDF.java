/*
 * Shows the anchor-agreement prompt. One link opens the anchor rules page in WebViewActivity, and
 * cancel and confirm close the dialog. Confirm reports through AnchorConfirmListener before
 * dismissing, but only when the listener field has been set. The window is sized in every onStart
 * with the same 300dp width call used by AgreementTipDF.
 */
package com.tg.live.ui.df;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misheng.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.ui.activity.WebViewActivity;
import com.tg.live.util.ScreenUtil;

/**
 * 协议提示
 */
public class AnchorAgreementTipDF extends BaseDialogFragment {

    /**
     * Null unless assigned from within the package. A null listener makes confirm behave exactly
     * like cancel.
     */
    AnchorAgreementTipDF.AnchorConfirmListener listener;

    public AnchorAgreementTipDF() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_anchor_agreement_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvAnchorAgreemnet = view.findViewById(R.id.tv_anchor_agreement);
        tvAnchorAgreemnet.setOnClickListener(this::onAnchorDocClick);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this::onConfirmClick);
    }

    private void onAnchorDocClick(View view) {
        // The title is read from a string resource, so it follows the app's resources, while the
        // page address is fixed in code.
        String title = getString(R.string.anchor_doc);
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("web_url", "https://agreement.app.example/Agreement/AnchorSpecifications");
        intent.putExtra("web_title", title);
        intent.putExtra("web_type", "web_ad");
        startActivity(intent);
    }

    private void onCancelClick(View view) {
        dismissDialog();
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
        // Runs whether or not a listener exists, so the dialog always closes on confirm.
        dismissDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowLayout(17, ScreenUtil.dpToPx(300), -2);
    }

    public interface AnchorConfirmListener {
        void onConfirm();
    }

}
