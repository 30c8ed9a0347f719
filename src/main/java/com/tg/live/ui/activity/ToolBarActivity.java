package com.tg.live.ui.activity;

import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.misheng.live.R;
import com.tg.live.util.DimenUtil;
import com.tg.live.util.KeyboardUtil;

public abstract class ToolBarActivity extends MobileActivity {
    protected Toolbar toolbar;
    protected ActionBar actionBar;
    protected ViewGroup container;
    /**
     * Only ever read in this class, so initToolbar always takes its branch whenever an action bar
     * exists.
     */
    private boolean homeAsUpEnabled = true;

    /**
     * Content is inflated into container, under the toolbar, after initToolbar has created it.
     */
    public <T extends ViewDataBinding> T inflateBinding(int layoutResId) {
        initToolbar();
        return DataBindingUtil.inflate(getLayoutInflater(), layoutResId, container, true);
    }

    @Override
    public void setContentView(int layoutResID) {
        initToolbar();
        getLayoutInflater().inflate(layoutResID, container, true);
    }

    private void initToolbar() {
        // Must call super. Calling this class's setContentView would re-enter initToolbar without
        // end.
        super.setContentView(R.layout.toolbar_activity);
        container = findViewById(R.id.container);
        toolbar = findViewById(R.id.toolbar);
        ViewCompat.setElevation(toolbar, DimenUtil.dpToPx(3.0F));

        // set Toolbar text
        setTitle(getTitleText());
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null && homeAsUpEnabled) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // On the up arrow the keyboard is hidden before finishing. The item still goes to super,
        // and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            KeyboardUtil.hideKeyboard(this);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Before initToolbar runs, toolbar is null and only the window title changes.
        super.setTitle(title);
        //noinspection ConstantConditions
        if (toolbar == null)
            return;
        toolbar.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        //noinspection ConstantConditions
        if (toolbar == null)
            return;
        toolbar.setTitle(titleId);
    }

    /**
     * Empty by default; subclasses override it to supply the toolbar title.
     */
    public String getTitleText() {
        return "";
    }

}
