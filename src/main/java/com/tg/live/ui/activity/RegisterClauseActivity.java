/*
 * Shows the user agreement page, loaded from a fixed URL, in an SDK WebView under the clause
 * title.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;

import com.misheng.live.R;
import com.tencent.smtt.sdk.WebView;

public class RegisterClauseActivity extends BaseActivity {
    private WebView webView;

    @Override
    public String getTitleText() {
        return getString(R.string.clause);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_web);
        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl("https://agreement.example/Agreement/UserAgreement");
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy runs, so it is released while the
        // activity is still being torn down.
        webView.destroy();
        super.onDestroy();
    }
}
