package com.tg.live.ui.activity;

import android.os.Bundle;

import com.misheng.live.R;
import com.tg.live.ui.fragment.MiaoDebugFra;

public class TestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miao_debug);
        // Fixed title string set directly; this screen does not override getTitleText.
        setTitle("喵!");
        // A new fragment instance is made on every onCreate, including after recreation.
        MiaoDebugFra fra = MiaoDebugFra.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_debug, fra)
                .commitAllowingStateLoss();
    }
}
