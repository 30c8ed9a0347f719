package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;

/**
 * Binding of {@code layout/network_tip_dialog}. The no-network tip of NetworkTipDF; "ok" sends its
 * click to the click handler.
 */
public class NetworkTipDialogBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.iv_ok, 1);
    }

    // clickable views no caller reads
    private final View ivOk;
    private View.OnClickListener clickHandler;

    public NetworkTipDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private NetworkTipDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivOk = (View) bindings[1];
        bindRoot(root);
    }

    /** The click handler variable: every clickable view of the layout calls it. */
    public void setClickListener(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        variableChanged(BR_CLICK_HANDLER);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR_CLICK_HANDLER) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void applyVariables() {
        View.OnClickListener clickHandler = this.clickHandler;
        ivOk.setOnClickListener(clickHandler);
    }
}
