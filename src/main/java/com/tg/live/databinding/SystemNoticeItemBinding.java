/*
 * Gives the system-notice row its twelve id-bearing views as typed fields. The public constructor
 * lets mapBindings fill a 13-slot array by the slot numbers in viewIdMap. The private one casts
 * slots 1 to 12 into fields before calling bindRoot. Slot 0 is not keyed here and is never read.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;
import com.tg.live.ui.view.PhotoView;

/**
 * Binding of {@code layout/item_im_system_notice}. One system notice of SystemNoticeAdapter.
 */
public class SystemNoticeItemBinding extends BasicBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slot numbers follow the field order below; a new id would need slot 13 and an array
        // length of 14.
        viewIdMap.put(R.id.notice_time, 1);
        viewIdMap.put(R.id.notice_layout, 2);
        viewIdMap.put(R.id.notice_title, 3);
        viewIdMap.put(R.id.notice_image, 4);
        viewIdMap.put(R.id.notice_photo, 5);
        viewIdMap.put(R.id.notice_content, 6);
        viewIdMap.put(R.id.message_layout, 7);
        viewIdMap.put(R.id.message_title, 8);
        viewIdMap.put(R.id.message_content, 9);
        viewIdMap.put(R.id.message_time, 10);
        viewIdMap.put(R.id.extra_layout, 11);
        viewIdMap.put(R.id.extra_view, 12);
    }

    public final TextView noticeTime;
    public final LinearLayout noticeLayout;
    public final TextView noticeTitle;
    public final PhotoView noticeImage;
    public final PhotoView noticePhoto;
    public final TextView noticeContent;
    public final LinearLayout messageLayout;
    public final TextView messageTitle;
    public final TextView messageContent;
    public final TextView messageTime;
    public final LinearLayout extraLayout;
    public final View extraView;

    public SystemNoticeItemBinding(DataBindingComponent bindingComponent, View root) {
        // 13 covers the highest slot, 12, plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, viewIdMap));
    }

    private SystemNoticeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.noticeTime = (TextView) bindings[1];
        this.noticeLayout = (LinearLayout) bindings[2];
        this.noticeTitle = (TextView) bindings[3];
        // Both notice image views are PhotoView; the layout views at these ids must be of that
        // type, or the cast throws.
        this.noticeImage = (PhotoView) bindings[4];
        this.noticePhoto = (PhotoView) bindings[5];
        this.noticeContent = (TextView) bindings[6];
        this.messageLayout = (LinearLayout) bindings[7];
        this.messageTitle = (TextView) bindings[8];
        this.messageContent = (TextView) bindings[9];
        this.messageTime = (TextView) bindings[10];
        this.extraLayout = (LinearLayout) bindings[11];
        // extraView is cast only to View, so any view type at this id is accepted.
        this.extraView = (View) bindings[12];
        bindRoot(root);
    }
}
