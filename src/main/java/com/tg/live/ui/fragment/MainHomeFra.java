/*
 * Builds the home tab strip from two parallel resource arrays of titles and part codes, and a menu
 * row from another such pair. selectTab adds each tab's child fragment the first time it is
 * chosen, tagged by index, and hides the rest, so a tab keeps its state when the user switches
 * away. A TabEvent from EventBus switches tabs. The view model's recommend LiveData opens one
 * RecommendRoomDialog, with a flag saved across recreation so it does not show again. refreshData
 * reloads only while the first tab is showing.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.misheng.live.R;
import com.tg.live.base.BaseFragment;
import com.tg.live.databinding.HomeFragmentBinding;
import com.tg.live.entity.HomeMenuBean;
import com.tg.live.entity.RoomHomeInfoBean;
import com.tg.live.entity.event.TabEvent;
import com.tg.live.ui.activity.MenuSortActivity;
import com.tg.live.ui.activity.SearchActivity;
import com.tg.live.ui.module.home.activity.RankActivity;
import com.tg.live.ui.module.home.viewmodel.HomeViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 Tab：分类栏（热门 + 各分区），热门为 HotAnchorFragment，其余分区各一个 BaseHomeFra；
 * 搜索、排行和菜单页入口；推荐房间弹窗。
 */
public class MainHomeFra extends BaseFragment {

    private HomeFragmentBinding binding;
    private HomeViewModel viewModel;
    /**
     * Part code per tab, indexed like the tab titles; 0 marks the hot tab.
     */
    private int[] parts;
    /**
     * -1 until the first selectTab, so selecting tab 0 at start is not skipped as already current.
     */
    private int currentIndex = -1;
    /**
     * Restored in onCreate and saved in onSaveInstanceState, so recreation does not show the
     * dialog again.
     */
    private boolean recommendShown;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            recommendShown = savedInstanceState.getBoolean("recommend_shown");
        }
        // Registered for the fragment's lifetime rather than its view's; onEvent checks the
        // binding before touching views.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.home_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = getViewModel(HomeViewModel.class);
        initTabs();
        initMenu();
        binding.searchEntry.setOnClickListener(v -> startActivity(new Intent(getActivity(), SearchActivity.class)));
        binding.rankEntry.setOnClickListener(v -> startActivity(new Intent(getActivity(), RankActivity.class)));
        viewModel.getRecommendRoomLiveData().observe(getViewLifecycleOwner(), this::showRecommendRoom);
        // Opens the first tab by default.
        selectTab(0);
    }

    private void initTabs() {
        String[] titles = getResources().getStringArray(R.array.home_tab_titles);
        // Needs at least as many entries as there are titles; selectTab checks indexes against
        // this array's length.
        parts = getResources().getIntArray(R.array.home_tab_parts);
        for (int i = 0; i < titles.length; i++) {
            RadioButton button = new RadioButton(getContext());
            button.setId(View.generateViewId());
            button.setText(titles[i]);
            // The tag carries the index, so every button shares the same listener body.
            button.setTag(i);
            button.setOnClickListener(v -> selectTab((Integer) v.getTag()));
            binding.homeTabs.addView(button);
        }
    }

    private void initMenu() {
        String[] titles = getResources().getStringArray(R.array.home_menu_titles);
        // Read in step with the titles; a shorter parts array would throw in the loop below.
        int[] menuParts = getResources().getIntArray(R.array.home_menu_parts);
        List<HomeMenuBean> menus = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            HomeMenuBean menu = new HomeMenuBean();
            menu.setName(titles[i]);
            menu.setPart(menuParts[i]);
            menus.add(menu);
        }
        for (HomeMenuBean menu : menus) {
            TextView item = new TextView(getContext());
            item.setText(menu.getName());
            item.setPadding(24, 12, 24, 12);
            item.setOnClickListener(v -> onMenuClick(menu));
            // Zero width with weight 1 spreads the menu items evenly across the row.
            binding.homeMenu.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void onMenuClick(HomeMenuBean menu) {
        Intent intent = new Intent(getActivity(), MenuSortActivity.class);
        intent.putExtra("sort_part", menu.getPart());
        startActivity(intent);
    }

    /**
     * 显示第 index 个分类：首次选中时创建（0 为热门，其余为对应分区的 BaseHomeFra），其余分类隐藏。
     */
    private void selectTab(int index) {
        // Ignores out-of-range indexes from events, and calls made before initTabs.
        if (parts == null || index < 0 || index >= parts.length) return;
        ((RadioButton) binding.homeTabs.getChildAt(index)).setChecked(true);
        if (index == currentIndex) return;
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < parts.length; i++) {
            // Looked up by tag, so fragments the child manager restores after recreation are
            // reused rather than added twice.
            Fragment fragment = manager.findFragmentByTag(tabTag(i));
            if (i == index) {
                if (fragment == null) {
                    // With parts {0, 5, 7}, tab 0 becomes a HotAnchorFragment and tab 2 becomes
                    // BaseHomeFra.newInstance(7).
                    fragment = parts[i] == 0 ? new HotAnchorFragment() : BaseHomeFra.newInstance(parts[i]);
                    transaction.add(R.id.home_tab_content, fragment, tabTag(i));
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // Runs immediately, so the next call finds the added fragment by its tag; allowing state
        // loss lets a tab change go through even after state is saved.
        transaction.commitNowAllowingStateLoss();
        currentIndex = index;
    }

    private static String tabTag(int index) {
        return "home_tab_" + index;
    }

    /**
     * 推荐房间（首页首个热门直播）：本页首次拿到时弹出 RecommendRoomDialog。
     */
    private void showRecommendRoom(List<RoomHomeInfoBean> rooms) {
        // Only the first non-empty list is used.
        if (rooms == null || rooms.isEmpty() || recommendShown) return;
        recommendShown = true;
        // Stops observing so later values do not reopen the dialog.
        viewModel.getRecommendRoomLiveData().removeObservers(getViewLifecycleOwner());
        RecommendRoomDialog dialog = new RecommendRoomDialog();
        Bundle args = new Bundle();
        // Only the first room is passed to the dialog.
        args.putSerializable("key_room_home", rooms.get(0));
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), RecommendRoomDialog.class.getSimpleName());
    }

    /**
     * 再次点击首页 Tab：刷新热门列表。
     */
    public void refreshData() {
        if (viewModel != null && currentIndex == 0) {
            viewModel.refreshHome();
        }
    }

    @Subscribe
    public void onEvent(TabEvent event) {
        if (binding == null) return;
        // Posted to the view's queue, so the switch runs on the main thread whatever thread posted
        // the event.
        binding.getRoot().post(() -> selectTab(event.getIndex()));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("recommend_shown", recommendShown);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
