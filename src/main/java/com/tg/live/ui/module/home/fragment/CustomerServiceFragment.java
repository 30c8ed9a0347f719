/*
 * Hosts a web view that loads the customer service page from the pay server, with JavaScript and
 * DOM storage enabled and a bridge object exposed to the page under the name "android". The page
 * calls back through JsCallback, and its back action finishes the whole hosting activity instead
 * of only leaving this fragment.
 */
package com.tg.live.ui.module.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.misheng.live.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tg.live.base.JsCallback;
import com.tg.live.base.JsInjection;
import com.tg.live.util.ServerConfig;

/**
 * 菜单页「客服」：客服网页，页面的返回回到上一页。
 */
public class CustomerServiceFragment extends Fragment implements JsCallback {

    private WebView webView;

    /**
     * Stores sort under the same tab_key_type key that the home list pages use.
     */
    public static CustomerServiceFragment newInstance(int sort) {
        CustomerServiceFragment fragment = new CustomerServiceFragment();
        Bundle args = new Bundle();
        args.putInt("tab_key_type", sort);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the rank page's layout, which must contain a view with the id webView.
        return inflater.inflate(R.layout.fragment_rank, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString("9158android");
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new JsInjection(getActivity(), this), "android");
        webView.loadUrl(ServerConfig.payUrl("/V/9158H5Pay/kefu/v1/index.html"));
    }

    @Override
    public void onBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed along with the fragment's view, and onViewCreated finds and
        // configures a new one each time the view is rebuilt.
        webView.destroy();
        super.onDestroyView();
    }
}
