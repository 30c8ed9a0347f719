/*
 * Binds the intercept-gift tip dialog's icon and its cancel and ok buttons, and routes the clicks
 * of both buttons to one handler. A caller sets the handler through setClickHandler, or through
 * setVariable with BR_CLICK_HANDLER. Either way the handler is stored and the change is reported,
 * and applyVariables then installs the stored handler on both buttons.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;
import com.tg.live.ui.view.PhotoView;

/**
 * Binding of {@code layout/intercept_gift_tip_fragment}. The intercept-gift tip of
 * InterceptGiftTipDF; both buttons send their clicks to the click handler.
 */
public class InterceptGiftTipBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.hot_icon, 1);
        viewIdMap.put(R.id.bt_cancel, 2);
        viewIdMap.put(R.id.bt_ok, 3);
    }

    public final PhotoView hotIcon;
    // clickable views no caller reads
    private final View btCancel;
    private final View btOk;
    private View.OnClickListener clickHandler;

    public InterceptGiftTipBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private InterceptGiftTipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.hotIcon = (PhotoView) bindings[1];
        this.btCancel = (View) bindings[2];
        this.btOk = (View) bindings[3];
        bindRoot(root);
    }

    /** The click handler variable: every clickable view of the layout calls it. */
    public void setClickHandler(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        // Only applyVariables pushes the field to the buttons, so the change is reported here
        // under BR_CLICK_HANDLER.
        variableChanged(BR_CLICK_HANDLER);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR_CLICK_HANDLER) {
            // A value of any other type under this id fails the cast with ClassCastException; null
            // passes and clears the handler.
            setClickHandler((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void applyVariables() {
        View.OnClickListener clickHandler = this.clickHandler;
        // Both buttons get the same listener, so the handler tells them apart by the view it
        // receives; null removes both listeners.
        btCancel.setOnClickListener(clickHandler);
        btOk.setOnClickListener(clickHandler);
    }
}
