package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;

/**
 * Binding of {@code layout/hot_anchor_item}. A recommended-anchor cell of HotAnchorFragment's
 * anchor list. Its only child includes {@code hot_rec_anchor_view} with the id {@code content}; that
 * include is bound as {@link #content} and runs its passes with this binding.
 */
public class AnchorItemBinding extends BasicBinding {

    private static final IncludedLayouts includes = new IncludedLayouts(2);
    static {
        // The root (slot 0) holds one include, bound into slot 1.
        includes.setIncludes(0, new String[] {"hot_rec_anchor_view"}, new int[] {1},
                new int[] {R.layout.hot_rec_anchor_view});
    }

    public final HotRecAnchorViewBinding content;

    public AnchorItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, null));
    }

    private AnchorItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.content = (HotRecAnchorViewBinding) bindings[1];
        setContainedBinding(this.content);
        bindRoot(root);
    }

    @Override
    public void invalidateAll() {
        super.invalidateAll();
        content.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        return super.hasPendingBindings() || content.hasPendingBindings();
    }

    @Override
    protected void applyVariables() {
        executeBindingsOn(content);
    }
}
