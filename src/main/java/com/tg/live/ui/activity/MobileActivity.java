package com.tg.live.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of every activity: a self reference for helpers that want an Activity, activity-scoped
 * view models, fragment lookup by tag and the see-through status bar of the home screen.
 */
public abstract class MobileActivity extends AppCompatActivity {

    /**
     * This activity, for helpers and intents built in callbacks.
     */
    protected final Activity context = this;

    /**
     * The view model of the given class kept by this activity; an AndroidViewModel gets the
     * application in its constructor.
     */
    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        ViewModelProvider.Factory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        return new ViewModelProvider(this, factory).get(modelClass);
    }

    /**
     * Same as {@link #getViewModel(Class)}.
     */
    public <T extends ViewModel> T obtainViewModel(Class<T> modelClass) {
        return getViewModel(modelClass);
    }

    public Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Lays the content out under a transparent status bar. Call before setContentView.
     */
    public void initWindow(Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
