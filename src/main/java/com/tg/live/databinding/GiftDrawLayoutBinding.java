/*
 * Binds the draw-gift panel through MainTabsBaseBinding: the constructor looks up thirteen views
 * by id and hands them, cast in slot order, to the base constructor, which owns the view fields
 * and the stored handler. Setting the click handler, directly or through setVariable with id 6,
 * stores it and schedules a pass; the next pass then sets that one handler on four of the views,
 * which keep their earlier listener until it runs.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.misheng.live.R;
import com.tg.live.ui.view.CustomView;
import com.tg.live.ui.view.PhotoView;

/**
 * Binding of {@code layout/gift_draw_layout}, the draw-gift panel of GiftDrawDF, which reads it as
 * {@link MainTabsBaseBinding}. Send (actionButton), recharge (iconImage), undo (photoOne) and close
 * (photoTwo) send their clicks to the click handler.
 */
public class GiftDrawLayoutBinding extends MainTabsBaseBinding {

    /**
     * Ids map to slots 1 to 13; the argument order in the base constructor call depends on these
     * numbers, so renumbering an id means moving its cast too.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.title_text, 1);
        viewIdMap.put(R.id.avatar_image, 2);
        viewIdMap.put(R.id.custom_view, 3);
        viewIdMap.put(R.id.gift_send, 4);
        viewIdMap.put(R.id.iv_cancel, 5);
        viewIdMap.put(R.id.iv_close, 6);
        viewIdMap.put(R.id.photo_three, 7);
        viewIdMap.put(R.id.top_layout, 8);
        viewIdMap.put(R.id.tab_group, 9);
        viewIdMap.put(R.id.subtitle_text, 10);
        viewIdMap.put(R.id.tv_recharge, 11);
        viewIdMap.put(R.id.bottom_layout, 12);
        viewIdMap.put(R.id.view_pager, 13);
    }

    public GiftDrawLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, viewIdMap));
    }

    private GiftDrawLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1], (ImageView) bindings[2], (CustomView) bindings[3],
                (Button) bindings[4], (PhotoView) bindings[5], (PhotoView) bindings[6],
                (PhotoView) bindings[7], (ConstraintLayout) bindings[8], (RadioGroup) bindings[9],
                (TextView) bindings[10], (ImageView) bindings[11], (ConstraintLayout) bindings[12],
                (ViewPager) bindings[13]);
        bindRoot(root);
    }

    @Override
    public void setClickHandler(View.OnClickListener clickHandler) {
        this.clickListener = clickHandler;
        variableChanged(BR_CLICK_HANDLER);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false so a caller learns the variable does not belong to this
        // layout; a value that is not an OnClickListener makes the cast throw.
        if (variableId == BR_CLICK_HANDLER) {
            setClickHandler((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void applyVariables() {
        // Read once into a local so all four views get the same handler within one pass.
        View.OnClickListener clickHandler = this.clickListener;
        actionButton.setOnClickListener(clickHandler);
        iconImage.setOnClickListener(clickHandler);
        photoOne.setOnClickListener(clickHandler);
        photoTwo.setOnClickListener(clickHandler);
    }
}
