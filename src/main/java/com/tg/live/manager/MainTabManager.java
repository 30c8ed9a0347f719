/*
 * Drives the home screen's bottom navigation. Each tap becomes a tag string, and switchTo restyles
 * the four tabs, then hides every known fragment and shows or adds the target on home_content in
 * one transaction. initFragments must run before any click, because it stores the FragmentManager
 * that onBottomTabClick and the attach helpers use. When the activity is recreated, restoreState
 * finds the fragments again by their class-name tags. Kid mode, from KidManager or a per-user
 * stored flag, sends every tab except the me page to the shared kid fragment. currentTab holds the
 * last switched tag.
 */
package com.tg.live.manager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.misheng.live.R;
import com.tg.live.config.AppState;
import com.tg.live.databinding.HomeActivityBinding;
import com.tg.live.ui.activity.MobileActivity;
import com.tg.live.ui.fragment.MainFollowFra;
import com.tg.live.ui.fragment.MainHomeFra;
import com.tg.live.ui.fragment.MainMeFra;
import com.tg.live.ui.fragment.MainRankFra;
import com.tg.live.util.MmkvPrefs;
import com.tiange.kid.KidManager;
import com.tiange.kid.view.KidFragment;

/**
 * 主界面底部 Tab（hot/rank/message/me）的 Fragment 切换与样式更新。
 */
public class MainTabManager {

    /**
     * Home activity binding, used here only for the four tab icons and their text colours.
     */
    private HomeActivityBinding bottomBar;
    /**
     * Starts as "hot" to match the home fragment that initFragments shows first; onBottomTabClick
     * compares taps against it.
     */
    private String currentTab = "hot";

    /**
     * Each tab fragment is null until it is first created or restored; hideFragment skips null
     * entries.
     */
    private MainHomeFra homeFra;
    private MainFollowFra followFra;
    private MainRankFra rankFra;
    private MainMeFra meFra;
    /**
     * Supplied by the caller and possibly null; when it is null, attachFragment falls back to the
     * normal tab fragment even in kid mode.
     */
    private KidFragment kidFragment;
    /**
     * Set only by initFragments; attachFragment and attachFragmentPlain use it for tag lookups, so
     * it must be assigned before any switch.
     */
    private FragmentManager fragmentManager;

    public MainTabManager(HomeActivityBinding bottomBar, KidFragment kidFragment) {
        this.bottomBar = bottomBar;
        this.kidFragment = kidFragment;
    }

    /**
     * 首次启动：创建并显示首页 Fragment。首页已存在（重建）时不再创建，由 restoreState 恢复。
     */
    public FragmentManager initFragments(FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
        // A home fragment already registered under its tag means the activity is being recreated:
        // restoreState then finds the fragments, switching through the same manager.
        if (fragmentManager.findFragmentByTag(MainHomeFra.class.getSimpleName()) != null) {
            return fragmentManager;
        }
        // commitNow adds the home page synchronously under its class-name tag, so a later
        // findFragmentByTag in this activity finds it at once. initFragments does not restyle the
        // tabs.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        homeFra = new MainHomeFra();
        attachFragment(transaction, homeFra);
        transaction.commitNowAllowingStateLoss();
        return fragmentManager;
    }

    /**
     * 从 savedInstanceState 恢复 Fragment 引用并恢复当前 Tab。
     */
    public String restoreState(MobileActivity activity, FragmentManager fragmentManager, Bundle savedState) {
        // Expects the tag under the key "currentTab" in the saved bundle; that tag is passed
        // straight to switchTo.
        String currentTagName = savedState.getString("currentTab");
        // A tab that had not been opened before recreation stays null here, and switchTo creates
        // it only when it is selected.
        homeFra = (MainHomeFra) activity.findFragmentByTag(MainHomeFra.class.getSimpleName());
        followFra = (MainFollowFra) activity.findFragmentByTag(MainFollowFra.class.getSimpleName());
        rankFra = (MainRankFra) activity.findFragmentByTag(MainRankFra.class.getSimpleName());
        meFra = (MainMeFra) activity.findFragmentByTag(MainMeFra.class.getSimpleName());
        switchTo(fragmentManager, currentTagName);
        return currentTagName;
    }

    /**
     * Maps rl_home to "hot", rl_me to "me", rl_message to "message" and rl_follow to "rank".
     * Tapping home while already on "hot" outside kid mode reloads the home data and shows it
     * again. Tapping me while on "me" does nothing. The other two tabs switch again even when
     * already current.
     */
    public void onBottomTabClick(int viewId) {
        switch (viewId) {
            case R.id.rl_home:
                if (!KidManager.isKidMode()) {
                    if ("hot".equals(currentTab)) {
                        homeFra.refreshData();
                    }
                }
                switchTo(fragmentManager, "hot");
                break;
            case R.id.rl_me:
                if ("me".equals(currentTab)) return;
                switchTo(fragmentManager, "me");
                break;
            case R.id.rl_message:
                switchTo(fragmentManager, "message");
                break;
            case R.id.rl_follow:
                switchTo(fragmentManager, "rank");
                break;
        }
    }

    /**
     * Tag names do not match the fragment classes: "rank" shows MainFollowFra and "message" shows
     * MainRankFra. All four and the kid page are hidden first so only the target stays visible. An
     * unknown tag leaves none of the four shown but still becomes currentTab.
     */
    public void switchTo(FragmentManager fragmentManager, String tagName) {
        // The tab bar is restyled before the fragment transaction, so the highlight follows
        // tagName even when no fragment matches it.
        updateTabStyle(tagName);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction, homeFra);
        hideFragment(transaction, followFra);
        hideFragment(transaction, rankFra);
        hideFragment(transaction, meFra);
        // The kid page is hidden too, so switching to "me" in kid mode leaves only the me page
        // visible.
        hideFragment(transaction, kidFragment);
        switch (tagName) {
            case "hot":
                attachFragment(transaction, homeFra);
                break;
            case "rank":
                if (followFra == null) followFra = new MainFollowFra();
                attachFragment(transaction, followFra);
                break;
            case "message":
                if (rankFra == null) rankFra = new MainRankFra();
                attachFragment(transaction, rankFra);
                break;
            case "me":
                if (meFra == null) meFra = new MainMeFra();
                attachFragment(transaction, meFra);
                break;
        }
        // The commit runs asynchronously and does not throw after onSaveInstanceState, but a
        // commit made then can be lost.
        transaction.commitAllowingStateLoss();
        currentTab = tagName;
    }

    public String getCurrentTab() {
        return currentTab;
    }

    /**
     * Resets all four tabs to their normal icons and colour, then highlights one. For example,
     * "message" sets the news icon and the selected colour on the message tab. An unknown tag
     * leaves every tab in the normal style.
     */
    private void updateTabStyle(String tagName) {
        resetTabs();
        HomeActivityBinding b = bottomBar;
        switch (tagName) {
            case "hot":
                b.ivHome.setImageResource(R.drawable.home);
                b.tvHome.setTextColor(AppState.application.getResources().getColor(R.color.bottom_title_selected));
                break;
            case "rank":
                b.ivRank.setImageResource(R.drawable.follow);
                b.tvRank.setTextColor(AppState.application.getResources().getColor(R.color.bottom_title_selected));
                break;
            case "message":
                b.ivMessage.setImageResource(R.drawable.news);
                b.tvMessage.setTextColor(AppState.application.getResources().getColor(R.color.bottom_title_selected));
                break;
            case "me":
                b.ivMe.setImageResource(R.drawable.my);
                b.tvMe.setTextColor(AppState.application.getResources().getColor(R.color.bottom_title_selected));
                break;
        }
    }

    /**
     * Only fragments already added to the manager are hidden; fragments not yet created or added
     * are skipped.
     */
    private void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        if (transaction != null && fragment != null && fragment.isAdded()) {
            transaction.hide(fragment);
        }
    }

    /**
     * The kid flag is read per user under the key of user idx plus "kid_model", so idx 123 reads
     * "123kid_model". A MainMeFra is never redirected.
     */
    private void attachFragment(FragmentTransaction transaction, Fragment fragment) {
        // 少年模式下，除“我的”以外的 Tab 都显示少年模式 Fragment
        boolean kidGuid = MmkvPrefs.getBoolean(AppState.getUserIdx() + "kid_model", false);
        if ((KidManager.isKidMode() || kidGuid) && !(fragment instanceof MainMeFra)) {
            if (kidFragment != null) {
                attachFragmentPlain(transaction, kidFragment);
                return;
            }
        }

        if (transaction == null || fragment == null) return;
        String name = fragment.getClass().getSimpleName();
        // A fragment is added only when this instance is not added and no fragment holds its
        // class-name tag; otherwise this instance is shown. This stops a second copy being added
        // under the same tag.
        Fragment front = fragmentManager.findFragmentByTag(name);
        if (!fragment.isAdded() && front == null) {
            transaction.add(R.id.home_content, fragment, name);
        } else {
            transaction.show(fragment);
        }
    }

    /**
     * 显示少年模式 Fragment：未添加时放入 home_content，否则直接显示。
     */
    private void attachFragmentPlain(FragmentTransaction transaction, Fragment fragment) {
        if (transaction == null || fragment == null) return;
        String name = fragment.getClass().getSimpleName();
        Fragment front = fragmentManager.findFragmentByTag(name);
        if (!fragment.isAdded() && front == null) {
            // Unlike attachFragment, this uses replace, which removes the fragments currently in
            // home_content within this transaction and then adds the kid page.
            transaction.replace(R.id.home_content, fragment, name);
        } else {
            transaction.show(fragment);
        }
    }

    /**
     * Puts every tab back to its default icon and the normal title colour before updateTabStyle
     * highlights one.
     */
    private void resetTabs() {
        HomeActivityBinding b = bottomBar;
        b.ivHome.setImageResource(R.drawable.bottom_icon_hot_tab);
        b.tvHome.setTextColor(AppState.application.getResources().getColor(R.color.bottom_title_normal));

        b.ivRank.setImageResource(R.drawable.bottom_icon_rank_tab);
        b.tvRank.setTextColor(AppState.application.getResources().getColor(R.color.bottom_title_normal));

        b.ivMessage.setImageResource(R.drawable.bottom_icon_message_tab);
        b.tvMessage.setTextColor(AppState.application.getResources().getColor(R.color.bottom_title_normal));

        b.ivMe.setImageResource(R.drawable.bottom_icon_me_tab);
        b.tvMe.setTextColor(AppState.application.getResources().getColor(R.color.bottom_title_normal));
    }
}
