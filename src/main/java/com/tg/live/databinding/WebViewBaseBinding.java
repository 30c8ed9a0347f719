/*
 * Abstract base exposing one public final WebView, of the imported SDK type rather than
 * android.webkit.WebView, set once from the subclass constructor.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tencent.smtt.sdk.WebView;

public abstract class WebViewBaseBinding extends BasicBinding {

    public final WebView webView;

    protected WebViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , WebView webView) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.webView = webView;
    }

}
