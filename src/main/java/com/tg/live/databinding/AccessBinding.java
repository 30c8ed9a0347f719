/*
 * Holds the views of the deposit/withdraw layout plus one variable, a click listener.
 * setClickListener, or setVariable with the click-handler id, stores the listener and calls
 * variableChanged. applyVariables copies the stored listener onto the "all" and "ok" views. The
 * view fields are filled once in the private constructor from the id-indexed array that
 * mapBindings returns.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;

/**
 * Binding of {@code layout/activity_access}. The money-box deposit/withdraw screen of
 * DepositActivity; "all" and "ok" send their clicks to the click handler.
 */
public class AccessBinding extends BasicBinding {

    /**
     * The slot numbers are the array indices the private constructor casts. Adding a view
     * therefore needs a new id here, a new index and a larger array size in the public
     * constructor.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.balance_label, 1);
        viewIdMap.put(R.id.balance_value, 2);
        viewIdMap.put(R.id.balance_display, 3);
        viewIdMap.put(R.id.amount_label, 4);
        viewIdMap.put(R.id.amount_input, 5);
        viewIdMap.put(R.id.hint_view, 6);
        viewIdMap.put(R.id.tv_all, 7);
        viewIdMap.put(R.id.tv_over, 8);
    }

    public final TextView balanceLabel;
    public final TextView balanceValue;
    public final TextView balanceDisplay;
    public final TextView amountLabel;
    public final EditText amountInput;
    public final TextView hintView;
    // clickable views no caller reads
    private final View tvAll;
    private final View tvOver;
    private View.OnClickListener clickHandler;

    public AccessBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots cover indices 0 to 8, one more than the highest slot in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIdMap));
    }

    private AccessBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.balanceLabel = (TextView) bindings[1];
        this.balanceValue = (TextView) bindings[2];
        this.balanceDisplay = (TextView) bindings[3];
        this.amountLabel = (TextView) bindings[4];
        this.amountInput = (EditText) bindings[5];
        this.hintView = (TextView) bindings[6];
        this.tvAll = (View) bindings[7];
        this.tvOver = (View) bindings[8];
        bindRoot(root);
    }

    /** The click handler variable: every clickable view of the layout calls it. */
    public void setClickListener(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        variableChanged(BR_CLICK_HANDLER);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the click-handler id is accepted, and any other id returns false so the caller
        // knows nothing was set. A value that is not an OnClickListener throws ClassCastException
        // at the cast.
        if (variableId == BR_CLICK_HANDLER) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void applyVariables() {
        // The field is read once so both views get the same listener; a null handler leaves both
        // without one.
        View.OnClickListener clickHandler = this.clickHandler;
        tvAll.setOnClickListener(clickHandler);
        tvOver.setOnClickListener(clickHandler);
    }
}
