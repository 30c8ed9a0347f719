/*
 * Holds the row layout and the seven child views of one watched-room entry for LookRecordAdapter.
 * mapBindings collects the children into slots 1 to 7 by viewIdMap. The private constructor also
 * takes slot 0 as the row's LinearLayout before bindRoot. setVariable accepts three variable ids
 * but stores none.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.PhotoView;

/**
 * Binding of {@code layout/look_record_item}. One watched room of LookRecordAdapter.
 */
public class LookRecordItemBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // No id maps to slot 0, which the constructor reads as itemLayout.
        viewIdMap.put(R.id.date_text, 1);
        viewIdMap.put(R.id.name_text, 2);
        viewIdMap.put(R.id.sex_icon, 3);
        viewIdMap.put(R.id.level_view, 4);
        viewIdMap.put(R.id.title_text, 5);
        viewIdMap.put(R.id.live_indicator, 6);
        viewIdMap.put(R.id.follow_button, 7);
    }

    public final LinearLayout itemLayout;
    public final TextView dateText;
    public final TextView nameText;
    public final ImageView sexIcon;
    public final GradeLevelView levelView;
    public final TextView titleText;
    public final PhotoView liveIndicator;
    public final ImageView followButton;

    public LookRecordItemBinding(DataBindingComponent bindingComponent, View root) {
        // Length 8 covers slot 0 and the seven mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    private LookRecordItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot 0 must hold a LinearLayout, or the cast throws ClassCastException.
        this.itemLayout = (LinearLayout) bindings[0];
        this.dateText = (TextView) bindings[1];
        this.nameText = (TextView) bindings[2];
        this.sexIcon = (ImageView) bindings[3];
        this.levelView = (GradeLevelView) bindings[4];
        this.titleText = (TextView) bindings[5];
        this.liveIndicator = (PhotoView) bindings[6];
        this.followButton = (ImageView) bindings[7];
        bindRoot(root);
    }

    /**
     * True only for BR_ITEM, BR_POSITION and BR_ITEM_LISTENER; other ids return false, and the
     * values are never kept.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // the layout's variables bean (1), position (3) and itemListener (4); the adapter fills
        // the views and clicks itself
        return variableId == BR_ITEM || variableId == BR_POSITION || variableId == BR_ITEM_LISTENER;
    }
}
