/*
 * Keeps the views of one gift cell (the root container, the selection mark, the icon, name, price
 * and count) as final fields found once when the binding is built; it has no variables.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;
import com.tg.live.ui.view.PhotoView;

/**
 * Binding of {@code layout/gift_list_item}. One gift cell of GiftAdapter.
 */
public class GiftItemBinding extends BasicBinding {

    /**
     * Five ids fill slots 1 to 5; the container needs no entry because it is the root, placed by
     * mapBindings in slot 0.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.iv_select, 1);
        viewIdMap.put(R.id.grid_item_img, 2);
        viewIdMap.put(R.id.tvGiftName, 3);
        viewIdMap.put(R.id.grid_item_price, 4);
        viewIdMap.put(R.id.tv_giftNum, 5);
    }

    public final LinearLayout container;
    public final ImageView selectIcon;
    public final PhotoView icon;
    public final TextView nameText;
    public final TextView priceText;
    public final TextView countText;

    public GiftItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private GiftItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Casting slot 0 requires the gift cell's root view to be a LinearLayout; the icon slot
        // likewise must hold a PhotoView.
        this.container = (LinearLayout) bindings[0];
        this.selectIcon = (ImageView) bindings[1];
        this.icon = (PhotoView) bindings[2];
        this.nameText = (TextView) bindings[3];
        this.priceText = (TextView) bindings[4];
        this.countText = (TextView) bindings[5];
        bindRoot(root);
    }
}
