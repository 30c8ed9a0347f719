package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.VivoWebView;

/**
 * Holds the one web view for subclasses. The reference is fixed at construction.
 */
public abstract class WebViewBaseBinding extends ViewDataBinding {

    public final VivoWebView webView;

    protected WebViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , VivoWebView webView) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.webView = webView;
    }

}
