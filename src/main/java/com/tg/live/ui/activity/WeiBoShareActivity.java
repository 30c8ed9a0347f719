package com.tg.live.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.misheng.live.R;
import com.tg.live.util.ToastUtil;

/**
 * Weibo share of an image (extras "share_type", "share_image"). The Weibo share SDK is not part
 * of this build, so nothing can reach Weibo: the page says so and closes.
 */
public class WeiBoShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtil.showResToast(R.string.weibo_share_fail);
        finish();
    }
}
