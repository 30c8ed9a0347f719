/*
 * Hosts the message list: on Android M and later it adapts screen dimensions before
 * super.onCreate, then places a MessageFragment in the frame container.
 */
package com.tg.live.ui.activity;

import android.os.Build;
import android.os.Bundle;

import com.misheng.live.R;
import com.tg.live.im.fragment.MessageFragment;
import com.tg.live.util.DimenUtil;

public class MsgActivity extends MobileActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DimenUtil.adaptScreen(this);
        }
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_container);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frame, new MessageFragment(), null)
                .commit();
    }
}
