/*
 * Hosts a single ranking fragment inside the flRank frame. After inflating the layout and binding
 * views, it adds a MainRankFra only on a fresh start. The screen title comes from a string
 * resource.
 */
package com.tg.live.ui.module.home.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misheng.live.R;
import com.tg.live.ui.activity.BaseActivity;
import com.tg.live.ui.fragment.MainRankFra;

public class RankActivity extends BaseActivity {

    @BindView(R.id.flRank)
    FrameLayout flRank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        ButterKnife.bind(this);
        // A restored instance gets its fragment re-attached by the fragment manager, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            MainRankFra rankFra = new MainRankFra();
            getSupportFragmentManager().beginTransaction().add(R.id.flRank, rankFra).commit();
        }


    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.activity_rank_title);
    }
}
