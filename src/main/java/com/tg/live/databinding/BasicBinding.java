package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * What the hand-written bindings of this package share, in place of the code the data-binding
 * compiler repeats in every generated class. No binding here observes an observable field, so
 * {@link #onFieldChange} is always false. One dirty flag stands for "variables not yet applied":
 * a variable setter calls {@link #variableChanged}, and the next {@link #executeBindings} pass
 * (after {@code executePendingBindings()} or on the next frame) runs {@link #applyVariables}.
 */
public abstract class BasicBinding extends ViewDataBinding {

    /**
     * Variable ids (the BR ids): 1 the item bean, 3 its position, 4 the item listener, 6 the
     * click handler (whatever its setter is called in a given binding: setClickListener,
     * setClickHandler, setClick or setListener).
     */
    public static final int BR_ITEM = 1;
    public static final int BR_POSITION = 3;
    public static final int BR_ITEM_LISTENER = 4;
    public static final int BR_CLICK_HANDLER = 6;

    private boolean dirty = true;

    protected BasicBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * The last step of a subclass constructor: drops the root's {@code layout/<name>_0} tag, links
     * the root to this binding (so {@code DataBindingUtil.getBinding(root)} finds it) and schedules
     * the first pass.
     */
    protected final void bindRoot(View root) {
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** Called by a variable setter: tells observers and schedules a pass. */
    protected final void variableChanged(int variableId) {
        synchronized (this) {
            dirty = true;
        }
        notifyPropertyChanged(variableId);
        requestRebind();
    }

    /** Applies the variables to the views; overridden by the bindings that have variables. */
    protected void applyVariables() {
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    /** No variables unless a subclass declares some; an unknown id is reported as not set. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        applyVariables();
    }
}
