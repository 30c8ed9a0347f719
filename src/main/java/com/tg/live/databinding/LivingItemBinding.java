/*
 * Gives HomeItemAdapter typed access to the six views of a live room grid cell. mapBindings fills
 * slots 1 to 6 from viewIdMap. The private constructor casts them into their fields before
 * bindRoot. No variables are declared.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.tg.live.ui.view.AnchorLevelView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;
import com.tg.live.ui.view.PhotoView;

/**
 * Binding of {@code layout/item_home_grid_main}. A live room cell of HomeItemAdapter (HomeAdapter
 * inflates the same layout without binding and finds these views by their ids); levelView is a
 * the AnchorLevelView.
 */
public class LivingItemBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Field names differ from the ids: live_logo fills ivHead, address fills tvAddress,
        // audience fills tvOnlineNum and anchor_level fills levelView. Look a view up by its id in
        // the layout and by its field name in callers.
        viewIdMap.put(R.id.live_logo, 1);
        viewIdMap.put(R.id.nickname, 2);
        viewIdMap.put(R.id.address, 3);
        viewIdMap.put(R.id.audience, 4);
        viewIdMap.put(R.id.anchor_level, 5);
        viewIdMap.put(R.id.tv_room_name, 6);
    }

    public final PhotoView ivHead;
    public final TextView tvNickname;
    public final TextView tvAddress;
    public final TextView tvOnlineNum;
    public final AnchorLevelView levelView;
    public final TextView tvRoomName;

    public LivingItemBinding(DataBindingComponent bindingComponent, View root) {
        // Length 7 covers slot 0 and slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    private LivingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivHead = (PhotoView) bindings[1];
        this.tvNickname = (TextView) bindings[2];
        this.tvAddress = (TextView) bindings[3];
        this.tvOnlineNum = (TextView) bindings[4];
        this.levelView = (AnchorLevelView) bindings[5];
        this.tvRoomName = (TextView) bindings[6];
        bindRoot(root);
    }
}
