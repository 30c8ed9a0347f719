/*
 * Shows the about screen with a version label built from the app's version name and two links that
 * open agreement pages in WebViewActivity. A hidden tap counter on the icon opens TestActivity.
 * All three clickable views share one onClick, which dispatches on the view id.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.misheng.live.R;
import com.tg.live.util.DeviceUtil;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Counts taps after the one that opened the current two-second window. It is reset to zero
     * when the window lapses or the test screen opens.
     */
    private long clickCount;
    /**
     * Time of the tap that opened the current window. Later taps inside the window do not move it,
     * so the window is measured from that first tap.
     */
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_about);
        findViewById(R.id.iv_icon).setOnClickListener(this);
        findViewById(R.id.about_user).setOnClickListener(this);
        findViewById(R.id.about_anchor).setOnClickListener(this);
        TextView about_version = findViewById(R.id.about_version);
        about_version.setText("V" + DeviceUtil.getVersionName(this));
    }

    @Override
    public String getTitleText() {
        return getString(R.string.about);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_anchor:
                openWebPage("https://live.example/Agreement/AnchorSpecifications", getString(R.string.anchor_doc));
                break;
            case R.id.about_user:
                openWebPage("https://live.example/Agreement/UserAgreement", getString(R.string.user_doc));
                break;
            case R.id.iv_icon:
                // Five quick taps on the icon open the test screen
                if (System.currentTimeMillis() - lastClickTime > 2000) {
                    clickCount = 0;
                    lastClickTime = System.currentTimeMillis();
                } else {
                    clickCount++;
                    // Trace: tap 1 resets the count to 0, and taps 2 to 6 within 2000 ms of tap 1
                    // raise it to 5, so the sixth tap passes this check.
                    if (clickCount > 4) {
                        clickCount = 0;
                        startActivity(new Intent(this, TestActivity.class));
                    }
                }
                break;
        }
    }

    /**
     * Passes the page address and title to WebViewActivity as extras; "web_type" is always
     * "web_ad" from this screen.
     */
    private void openWebPage(String url, String title) {
        Intent mIntent = new Intent(this, WebViewActivity.class);
        mIntent.putExtra("web_url", url);
        mIntent.putExtra("web_title", title);
        mIntent.putExtra("web_type", "web_ad");
        startActivity(mIntent);
    }
}
