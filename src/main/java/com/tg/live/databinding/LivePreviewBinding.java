package com.tg.live.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Group;

import com.tg.live.ui.view.BeautyFilterSettingView;

/**
 * The views of {@code layout/fragment_live_preview} (the go-live preview of LivePreviewDialog),
 * named after their ids; {@link ShareDialogBinding} fills them. The eleven clickable views call
 * the listener variable. beautyFilterSetting is the BeautyFilterSettingView.
 *
 */
public abstract class LivePreviewBinding extends BasicBinding {

    public final Button beauty;
    public final BeautyFilterSettingView beautyFilterSetting;
    public final Button btnBeautyFace;
    public final ImageView exit;
    public final Group groupId;
    public final LinearLayout llShareContainer;
    public final ImageView local;
    public final Button localTip;
    public final ImageView moments;
    public final ImageView qq;
    public final Button start;
    public final ImageView wechat;
    public final ImageView weibo;
    public final ImageView zone;
    /** The listener variable; null until {@link #setListener} is called. */
    protected View.OnClickListener clickListener;

    /** The views come in the alphabetical order of their field names. */
    protected LivePreviewBinding(Object bindingComponent, View root, int localFieldCount,
            Button beauty, BeautyFilterSettingView beautyFilterSetting, Button btnBeautyFace, ImageView exit,
            Group groupId, LinearLayout llShareContainer, ImageView local, Button localTip,
            ImageView moments, ImageView qq, Button start, ImageView wechat, ImageView weibo,
            ImageView zone) {
        super(bindingComponent, root, localFieldCount);
        this.beauty = beauty;
        this.beautyFilterSetting = beautyFilterSetting;
        this.btnBeautyFace = btnBeautyFace;
        this.exit = exit;
        this.groupId = groupId;
        this.llShareContainer = llShareContainer;
        this.local = local;
        this.localTip = localTip;
        this.moments = moments;
        this.qq = qq;
        this.start = start;
        this.wechat = wechat;
        this.weibo = weibo;
        this.zone = zone;
    }

    public abstract void setListener(View.OnClickListener listener);
}
