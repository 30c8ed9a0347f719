/*
 * Holds the animation view and two gift-info lines of the big-gift layout. mapBindings gathers
 * them into a 4-slot array through viewIdMap, and the private constructor casts slots 1 to 3 into
 * fields.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.tg.live.ui.view.GiftInfoLayout;

/**
 * Binding of {@code layout/svga_anim_fragment}. The big-gift animation of SVGAAnimFra; giftLayout
 * and ufoLayout are the gift-info lines (GiftInfoLayout.setGift).
 */
public class SvgaFragmentBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slots start at 1 and leave slot 0 unkeyed, which is why the array length below is 4, one
        // more than the highest slot.
        viewIdMap.put(R.id.svga_image, 1);
        viewIdMap.put(R.id.gift_layout, 2);
        viewIdMap.put(R.id.ufo_layout, 3);
    }

    public final SVGAImageView svgaImage;
    public final GiftInfoLayout giftLayout;
    public final GiftInfoLayout ufoLayout;

    public SvgaFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private SvgaFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.svgaImage = (SVGAImageView) bindings[1];
        this.giftLayout = (GiftInfoLayout) bindings[2];
        this.ufoLayout = (GiftInfoLayout) bindings[3];
        // Runs only after the three fields are assigned.
        bindRoot(root);
    }
}
