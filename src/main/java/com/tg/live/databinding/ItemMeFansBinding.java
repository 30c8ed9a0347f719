/*
 * Holds the seven views of one fan row for MeFansAdapter, which fills them directly. mapBindings
 * gathers the views into slots 1 to 7 by viewIdMap. The private constructor casts each slot into
 * its final field and calls bindRoot. setVariable accepts the item and position ids without
 * storing anything.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.tg.live.ui.view.HeadFrameView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;
import com.tg.live.ui.view.GradeLevelView;

/**
 * Binding of {@code layout/item_me_fans}. One fan of MeFansAdapter; headView is the
 * HeadFrameView (setHeadImage).
 */
public class ItemMeFansBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.head_view, 1);
        viewIdMap.put(R.id.nickname, 2);
        viewIdMap.put(R.id.sex_icon, 3);
        viewIdMap.put(R.id.my_title, 4);
        viewIdMap.put(R.id.level_view, 5);
        viewIdMap.put(R.id.online_state_icon, 6);
        viewIdMap.put(R.id.follow_icon, 7);
    }

    public final HeadFrameView headView;
    public final TextView nickname;
    public final ImageView sexIcon;
    public final TextView myTitle;
    public final GradeLevelView levelView;
    public final ImageView onlineStateIcon;
    public final ImageView followIcon;

    public ItemMeFansBinding(DataBindingComponent bindingComponent, View root) {
        // Length 8 covers slot 0 and the seven mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    private ItemMeFansBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The casts must match the view types in the layout; a mismatch throws ClassCastException
        // during construction.
        this.headView = (HeadFrameView) bindings[1];
        this.nickname = (TextView) bindings[2];
        this.sexIcon = (ImageView) bindings[3];
        this.myTitle = (TextView) bindings[4];
        this.levelView = (GradeLevelView) bindings[5];
        this.onlineStateIcon = (ImageView) bindings[6];
        this.followIcon = (ImageView) bindings[7];
        bindRoot(root);
    }

    /**
     * Returns true only for BR_ITEM and BR_POSITION and false for any other id; the value is
     * dropped and variableChanged is not called.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // the layout's variables item (1) and position (3); the adapter fills the views itself
        return variableId == BR_ITEM || variableId == BR_POSITION;
    }
}
