/*
 * Connects the kid-mode module to an activity. The constructor initialises KidManager with the
 * activity's fragment manager and registers a mode listener. Each reported mode is saved per user,
 * and when kid mode is off the kid fragment is removed if it is attached.
 */
package com.tg.live.manager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tg.live.config.AppState;
import com.tg.live.util.MmkvPrefs;
import com.tg.live.base.BaseDialogFragment;
import com.tiange.kid.KidManager;
import com.tiange.kid.view.KidFragment;

import kotlin.Unit;

public class KidDialogHelper {

    private final KidFragment kidFragment = new KidFragment();

    public KidDialogHelper(FragmentActivity activity, BaseDialogFragment.Listener listener) {
        KidManager.Companion.init(activity, activity.getSupportFragmentManager(), listener);
        KidManager.Companion.setKidModeListener(b -> onKidResult(activity, b));
    }

    private Unit onKidResult(FragmentActivity activity, Boolean isKid) {
        // 设置模式
        MmkvPrefs.putBoolean(AppState.getUserIdx() + "kid_model", isKid);
        if (!isKid) {
            // 正常模式
            if (kidFragment.isAdded()) {
                showFragment(activity, kidFragment);
            }
        }
        // The listener is a Kotlin function returning Unit, so Java returns null here.
        return null;
    }

    public KidFragment getKidFragment() {
        return kidFragment;
    }

    /**
     * Removes the given fragment in a transaction. commitAllowingStateLoss lets the removal run
     * even after the activity has saved its state, though the change can then be lost on restore.
     */
    public void showFragment(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager()
                .beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss();
    }
}
