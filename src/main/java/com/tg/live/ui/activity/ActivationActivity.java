/*
 * Shows the user activation page in the com.tencent.smtt WebView. The page is loaded from the
 * server with the current user index and can call into the app through a JsInjection bridge named
 * "android". Links whose address does not start with "http" are handed to the system as view
 * intents, and SSL errors stop the load. Leaving by a menu item or the back key stores
 * "flag_login" as true before finishing, and the web view is destroyed with the activity.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import com.misheng.live.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tg.live.base.JsCallback;
import com.tg.live.base.JsInjection;
import com.tg.live.config.AppState;
import com.tg.live.util.MmkvPrefs;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.ServerConfig;
import com.tg.live.util.ToastUtil;

public class ActivationActivity extends BaseActivity implements JsCallback {

    @Override
    public String getTitleText() {
        return getString(R.string.ac_activation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a toast is shown; setup and loading continue even when no network is reported.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showResToast(R.string.network_error);
        }
        setContentView(R.layout.ac_web);
        WebView webView = findViewById(R.id.webView);
        // Remote debugging of the page is turned on only for debuggable builds, and the call
        // exists from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.getBoolean("from_auto", false);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Page scripts call into this activity through the object named "android"; JsInjection
        // receives the activity as its JsCallback.
        webView.addJavascriptInterface(new JsInjection(ActivationActivity.this), "android");
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        // Replaces the whole user agent with this fixed string, so the server sees this value
        // instead of the default browser agent.
        webSettings.setUserAgentString("9158android");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        // The current user index is appended as the useridx query parameter of the activation
        // page.
        webView.loadUrl(ServerConfig.mobileUrl("v3_7_2/useractivation.html") + "?useridx=" + AppState.getUserIdx());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Any address not starting with "http" goes to an app that can handle it. True is
                // returned even when no app resolves, so the web view never tries to load such an
                // address itself.
                if (!url.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling the handler aborts loading of a page whose certificate fails rather
                // than proceeding.
                sslErrorHandler.cancel();
            }
        });
    }

    /**
     * Destroys the web view before the activity tears down so its resources are released.
     */
    @Override
    protected void onDestroy() {
        ((WebView) findViewById(R.id.webView)).destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both exit paths record "flag_login" as true; this one does so for any menu item, not
        // only home.
        MmkvPrefs.putBoolean("flag_login", true);
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        MmkvPrefs.putBoolean("flag_login", true);
        super.onBackPressed();
    }
}
