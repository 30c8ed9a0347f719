/*
 * Shows a web page in a dialog sized from the screen width and the discount_info ratio.
 * onCreateView inflates the binding, onViewCreated loads the page into its WebView, and onStart
 * sizes the window.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.misheng.live.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tg.live.databinding.WebViewBaseBinding;
import com.tg.live.base.BaseDialogFragment;

public class RoomDiscountFra extends BaseDialogFragment {
    private WebViewBaseBinding binding;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && canShowDialog()) {
            // discount_info must be stored as a Double because the cast unboxes it. The width is
            // integer 3/4 of the screen and the height is that width divided by the ratio: 1080 px
            // gives 810 px, and a ratio of 1.5 gives 540 px.
            double discount_info = (double) getArguments().get("discount_info");
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 宽度为屏幕的3/4，高度按比例计算
            dialog.getWindow().setLayout(dm.widthPixels * 3 / 4, (int) ((dm.widthPixels * 3 / 4) / discount_info));
            dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_user_dialog));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_room_discount, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadDiscountPage();
    }


    private void loadDiscountPage() {
        // Needs binding from onCreateView. The room_discount argument is loaded with a fixed user
        // agent, DOM storage, wide viewport and zoom turned on.
        String url = getArguments().getString("room_discount");
        WebSettings websetting = binding.webView.getSettings();
        websetting.setUserAgentString("demoandroid");
        websetting.setDomStorageEnabled(true);
        websetting.setUseWideViewPort(true);
        websetting.setSupportZoom(true);
        binding.webView.loadUrl(url);
    }

    /**
     * Keeps onStart from reading arguments or window metrics while the fragment is detached.
     */
    private boolean canShowDialog() {
        return isAdded() && getActivity() != null;
    }

}
