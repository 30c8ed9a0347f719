/*
 * Shows a full-screen, transparent, undimmed dialog holding an X5 WebView that loads an H5 page
 * from ServerConfig.payUrl. A JsInjection object is exposed to the page's scripts under the name
 * "android", with this fragment passed as its JsCallback. Through onBack, the page can dismiss the
 * dialog. onDestroyView destroys the WebView before the base class tears the view down.
 */
package com.tg.live.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.misheng.live.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.base.JsCallback;
import com.tg.live.base.JsInjection;
import com.tg.live.databinding.ContactServiceBinding;
import com.tg.live.util.ServerConfig;

public class ContactServiceDFra extends BaseDialogFragment implements JsCallback {

    private ContactServiceBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_contact_service, container, false);
        return binding.getRoot();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fully transparent WebView background, so together with the transparent window set in
        // onStart, only the page's own content is drawn.
        binding.webView.setBackgroundColor(0x00000000);
        WebSettings settings = binding.webView.getSettings();
        // The interface is added before loadUrl so the "android" object already exists when the
        // page's scripts first run.
        binding.webView.addJavascriptInterface(new JsInjection(getActivity(), this), "android");
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        // The page receives this fixed user-agent string instead of the WebView's default one.
        settings.setUserAgentString("9158android");
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(false);
        binding.webView.loadUrl(ServerConfig.payUrl("/V/9158H5Pay/kefu/v1/index.html"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied in onStart because the dialog window exists by then; the
        // window is placed with top gravity.
        setWindowParams(Gravity.TOP, -1, -1);
        Window window = getDialog().getWindow();
        if (window != null) {
            setWindowBackground(R.color.transparent);
            // No dimming behind the dialog, so the screen under it stays at full brightness.
            window.setDimAmount(0f);
        }
    }

    @Override
    public void onBack() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed while binding still refers to it, before the base class
        // releases the view.
        destroyWebView(binding.webView);
        super.onDestroyView();
    }

    @Override
    public void onAspectRatio(float ratio) {
        if (getActivity() == null || isRemoving())
            return;
    }
}
