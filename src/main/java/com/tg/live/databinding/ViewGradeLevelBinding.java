/*
 * Exposes the grade badges and medals of view_grade_level as typed fields. mapBindings fills a
 * 9-slot array, with viewIdMap keying slots 1 to 8 by id. The private constructor casts every
 * slot, including 0, before calling bindRoot.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;
import com.tg.live.ui.view.PhotoView;

/**
 * Binding of {@code layout/view_grade_level}. The level and medal badges GradeLevelView inflates
 * into itself.
 */
public class ViewGradeLevelBinding extends BasicBinding {

    /**
     * No id maps to slot 0, so that slot is not filled through this map, yet the constructor still
     * reads it as layoutGrade.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.iv_level, 1);
        viewIdMap.put(R.id.iv_grade1, 2);
        viewIdMap.put(R.id.iv_grade2, 3);
        viewIdMap.put(R.id.iv_grade3, 4);
        viewIdMap.put(R.id.iv_good_num, 5);
        viewIdMap.put(R.id.iv_pay_medal, 6);
        viewIdMap.put(R.id.iv_moon_medal, 7);
        viewIdMap.put(R.id.iv_activity_medal, 8);
    }

    public final LinearLayout layoutGrade;
    public final ImageView ivLevel;
    public final ImageView ivGrade1;
    public final ImageView ivGrade2;
    public final ImageView ivGrade3;
    public final ImageView ivGoodNum;
    public final ImageView ivPayMedal;
    public final PhotoView ivMoonMedal;
    public final PhotoView ivActivityMedal;

    public ViewGradeLevelBinding(DataBindingComponent bindingComponent, View root) {
        // 9 is the eight keyed slots plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIdMap));
    }

    private ViewGradeLevelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // layoutGrade is the only field taken from slot 0. It is null if nothing fills that slot,
        // and the cast throws if the slot holds a view that is not a LinearLayout.
        this.layoutGrade = (LinearLayout) bindings[0];
        this.ivLevel = (ImageView) bindings[1];
        this.ivGrade1 = (ImageView) bindings[2];
        this.ivGrade2 = (ImageView) bindings[3];
        this.ivGrade3 = (ImageView) bindings[4];
        this.ivGoodNum = (ImageView) bindings[5];
        this.ivPayMedal = (ImageView) bindings[6];
        this.ivMoonMedal = (PhotoView) bindings[7];
        this.ivActivityMedal = (PhotoView) bindings[8];
        bindRoot(root);
    }
}
