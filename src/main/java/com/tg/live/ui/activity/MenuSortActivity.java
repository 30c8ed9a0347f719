/*
 * Shows one home-menu page chosen by the sort_part extra: 4, 6, 7 and 8 each add a matching
 * fragment to container_frame, pass the sort value on and clear the title, while any other value
 * leaves the container empty. Fragments are tagged by their simple class name, so one already
 * restored by the fragment manager isn't added a second time.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.misheng.live.R;
import com.tg.live.databinding.MenuSortActivityBinding;
import com.tg.live.ui.module.home.fragment.CustomerServiceFragment;
import com.tg.live.ui.module.home.fragment.NearbyFragment;
import com.tg.live.ui.module.home.fragment.NewsFragment;
import com.tg.live.ui.module.home.fragment.TalentFragment;

/**
 * 菜单子页面
 */
public class MenuSortActivity extends BaseActivity {
    private MenuSortActivityBinding binding;

    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (MenuSortActivityBinding) this.inflateBinding(R.layout.menu_sort_activity);
        int sort = getIntent().getIntExtra("sort_part", 0);

        if (sort == 4) {
            showFragment(NewsFragment.newInstance(sort));
            setTitle("");
        }

        if (sort == 6) {
            showFragment(CustomerServiceFragment.newInstance(sort));
            setTitle("");
        }
        if (sort == 7) {
            showFragment(NearbyFragment.newInstance(sort));
            setTitle("");
        }
        if (sort == 8) {
            showFragment(TalentFragment.newInstance(sort));
            setTitle("");
        }


    }

    private void showFragment(Fragment fragment) {
        // addFragment reads this field, so it needs showFragment to have run first.
        fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(fragment.getClass().getSimpleName()) != null) return;
        addFragment(fragmentManager.beginTransaction(), fragment);
    }

    public void addFragment(FragmentTransaction ft, Fragment f) {
        if (ft == null || f == null) return;

        String className = f.getClass().getSimpleName();

        if (fragmentManager.findFragmentByTag(className) != null) {
            return;
        }

        ft.add(R.id.container_frame, f, className);
        // commitAllowingStateLoss lets the add go through even if state was already saved.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
