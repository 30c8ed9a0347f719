package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binding of {@code layout/svga_anim_fragment}. The big-gift animation of SVGAAnimFra; giftLayout
 * and ufoLayout are plain FrameLayouts until the gift-info layout class (setGift) exists.
 */
public class SvgaFragmentBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.svga_image, 1);
        viewIdMap.put(R.id.gift_layout, 2);
        viewIdMap.put(R.id.ufo_layout, 3);
    }

    public final SVGAImageView svgaImage;
    public final FrameLayout giftLayout;
    public final FrameLayout ufoLayout;

    public SvgaFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private SvgaFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.svgaImage = (SVGAImageView) bindings[1];
        this.giftLayout = (FrameLayout) bindings[2];
        this.ufoLayout = (FrameLayout) bindings[3];
        bindRoot(root);
    }
}
