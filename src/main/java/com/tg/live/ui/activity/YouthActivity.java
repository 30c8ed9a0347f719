package com.tg.live.ui.activity;

import android.os.Bundle;

import com.tiange.kid.view.KidFragment;

/**
 * The youth (kid) mode page KidManager is given at each login: the kid page on its own screen.
 */
public class YouthActivity extends MobileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new KidFragment(), KidFragment.class.getSimpleName())
                    .commit();
        }
    }
}
