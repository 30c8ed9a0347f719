/*
 * Binds the guest account page: nine views are found by id once, five texts kept public and the
 * close and three login views kept private. Its one variable is the click handler;
 * setClickListener or setVariable with id 6 stores it and asks for a pass, and applyVariables then
 * hands it to six views: close, the three logins, tips and exit. exitHint, tvIdx and tvPassword
 * get no handler from this binding.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;

/**
 * Binding of {@code layout/view_guest_bind}. The guest account page of GuestBindDF; close, the
 * three logins, tips and exit send their clicks to the click handler.
 */
public class GuestBindBinding extends BasicBinding {

    /**
     * Slots 1 to 9, one per id, read back in the private constructor in the same order; 10 slots
     * counting the root's slot 0.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.exit_hint, 1);
        viewIdMap.put(R.id.tv_idx, 2);
        viewIdMap.put(R.id.tv_password, 3);
        viewIdMap.put(R.id.tips, 4);
        viewIdMap.put(R.id.exit, 5);
        viewIdMap.put(R.id.iv_bind_close, 6);
        viewIdMap.put(R.id.login_qq, 7);
        viewIdMap.put(R.id.login_weixin, 8);
        viewIdMap.put(R.id.login_weibo, 9);
    }

    public final TextView exitHint;
    public final TextView tvIdx;
    public final TextView tvPassword;
    public final TextView tips;
    public final TextView exit;
    // clickable views no caller reads
    private final View ivBindClose;
    private final View loginQq;
    private final View loginWeixin;
    private final View loginWeibo;
    /**
     * Null until setClickListener runs; the pass that bindRoot schedules then sets null on the six
     * clickable views.
     */
    private View.OnClickListener clickHandler;

    public GuestBindBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIdMap));
    }

    private GuestBindBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.exitHint = (TextView) bindings[1];
        this.tvIdx = (TextView) bindings[2];
        this.tvPassword = (TextView) bindings[3];
        this.tips = (TextView) bindings[4];
        this.exit = (TextView) bindings[5];
        this.ivBindClose = (View) bindings[6];
        this.loginQq = (View) bindings[7];
        this.loginWeixin = (View) bindings[8];
        this.loginWeibo = (View) bindings[9];
        bindRoot(root);
    }

    /** The click handler variable: every clickable view of the layout calls it. */
    public void setClickListener(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        variableChanged(BR_CLICK_HANDLER);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A non-listener value for id 6 fails the cast with ClassCastException; ids other than 6
        // return false.
        if (variableId == BR_CLICK_HANDLER) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void applyVariables() {
        // Read once so all six views share one handler per pass.
        View.OnClickListener clickHandler = this.clickHandler;
        ivBindClose.setOnClickListener(clickHandler);
        loginQq.setOnClickListener(clickHandler);
        loginWeixin.setOnClickListener(clickHandler);
        loginWeibo.setOnClickListener(clickHandler);
        tips.setOnClickListener(clickHandler);
        exit.setOnClickListener(clickHandler);
    }
}
