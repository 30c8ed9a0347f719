/*
 * Gives HomeItemAdapter typed access to the six views of an online voice room row. mapBindings
 * fills slots 1 to 6 by viewIdMap. The private constructor casts each slot into its field before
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
 * Binding of {@code layout/item_follow_voice}. An online (voice) room row of HomeItemAdapter;
 * levelView is the AnchorLevelView.
 */
public class OnlineItemBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The slot order differs from the live grid cell: here the room name is slot 3 and the
        // address slot 6, so the two bindings do not match slot for slot.
        viewIdMap.put(R.id.iv_head, 1);
        viewIdMap.put(R.id.tv_nickname, 2);
        viewIdMap.put(R.id.tv_room_name, 3);
        viewIdMap.put(R.id.tv_online_num, 4);
        viewIdMap.put(R.id.level_view, 5);
        viewIdMap.put(R.id.tv_address, 6);
    }

    public final PhotoView ivHead;
    public final TextView tvNickname;
    public final TextView tvRoomName;
    public final TextView tvOnlineNum;
    public final AnchorLevelView levelView;
    public final TextView tvAddress;

    public OnlineItemBinding(DataBindingComponent bindingComponent, View root) {
        // Length 7 covers slot 0 and slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    private OnlineItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the view type in the layout, or construction throws
        // ClassCastException.
        this.ivHead = (PhotoView) bindings[1];
        this.tvNickname = (TextView) bindings[2];
        this.tvRoomName = (TextView) bindings[3];
        this.tvOnlineNum = (TextView) bindings[4];
        this.levelView = (AnchorLevelView) bindings[5];
        this.tvAddress = (TextView) bindings[6];
        bindRoot(root);
    }
}
