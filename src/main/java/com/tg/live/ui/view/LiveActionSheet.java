/*
 * Bottom sheet of live-stream controls: each tap toggles a flag in the static fields of
 * LiveActionStatusBean, refreshes the icons from those flags and posts a LiveActionEvent with the
 * action and new value on the default EventBus. Because the state lives in static fields it
 * outlives each sheet, and a new sheet shows the last values through updateIcons in its
 * constructor. Subscribers decide what each action does; the sheet only records and announces it.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.misheng.live.R;
import com.tg.live.entity.LiveActionStatusBean;
import com.tg.live.entity.event.LiveActionEvent;

import org.greenrobot.eventbus.EventBus;

public class LiveActionSheet extends BottomSheetDialog implements View.OnClickListener {

    /**
     * The four text views whose top icon mirrors a flag; the other buttons show no state icon.
     */
    private TextView muteText;
    private TextView flashText;
    private TextView filterText;
    private TextView giftText;


    @Override
    public void onClick(View v) {
        // A fresh event per tap; an id outside the cases below posts it with no action set.
        LiveActionEvent event = new LiveActionEvent();
        switch (v.getId()) {
            case R.id.mute:
                // The flag is flipped before being copied into the event, so subscribers receive
                // the new state.
                LiveActionStatusBean.isMute = !LiveActionStatusBean.isMute;
                updateIcons();
                event.setAction(LiveActionEvent.SWITCH_MUTE);
                event.setValue(LiveActionStatusBean.isMute);
                break;
            case R.id.change_camera:
                // Switching to the front camera also disables the flash button in updateIcons.
                LiveActionStatusBean.isFrontCamera = !LiveActionStatusBean.isFrontCamera;
                event.setAction(LiveActionEvent.SWITCH_CAMERA);
                event.setValue(LiveActionStatusBean.isFrontCamera);
                break;
            case R.id.flash:
                LiveActionStatusBean.isFlashLight = !LiveActionStatusBean.isFlashLight;
                event.setAction(LiveActionEvent.SWITCH_LIGHT);
                event.setValue(LiveActionStatusBean.isFlashLight);
                break;
            case R.id.filter_talk:
                LiveActionStatusBean.isFilterTalk = !LiveActionStatusBean.isFilterTalk;
                event.setAction(LiveActionEvent.SWITCH_FILTER);
                event.setValue(LiveActionStatusBean.isFilterTalk);
                break;
            case R.id.font_size:
                // Font size is not toggled here; the current isFontSize value is sent as is.
                event.setAction(LiveActionEvent.SWITCH_FONTSIZE);
                event.setValue(LiveActionStatusBean.isFontSize);
                break;
            case R.id.gift_switch:
                LiveActionStatusBean.isGiftType = !LiveActionStatusBean.isGiftType;
                event.setAction(LiveActionEvent.SWITCH_GIFT);
                event.setValue(LiveActionStatusBean.isGiftType);
                break;
            case R.id.beauty_adjust:
                // Only the action is set; no value is attached.
                event.setAction(LiveActionEvent.SWITCH_BEAUTY);
                break;
        }
        // Refreshes every icon after any tap, so a change made by one button shows on the others.
        updateIcons();
        EventBus.getDefault().post(event);
    }

    private void updateIcons() {
        /*mute*/
        if (LiveActionStatusBean.isMute){
            muteText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_mute,0,0);
        }else{
            muteText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_no_mute,0,0);
        }
        /*flash*/
        if (LiveActionStatusBean.isFrontCamera){
            flashText.setEnabled(false);
            flashText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_no_flash,0,0);
        }else{
            flashText.setEnabled(true);
        }
        // Only an enabled flash button reflects isFlashLight; this relies on the enable step just
        // above.
        if (flashText.isEnabled()){
            if (LiveActionStatusBean.isFlashLight){
                flashText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_flash,0,0);
            }else{
                flashText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_no_flash,0,0);
            }
        }
        /*filter talk*/
        if (LiveActionStatusBean.isFilterTalk){
            filterText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_at,0,0);
        }else{
            filterText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_all,0,0);
        }
        /*gift type*/
        if (LiveActionStatusBean.isGiftType){
            giftText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_gift_type_close,0,0);
        }else{
            giftText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_gift_type,0,0);
        }
    }

    public LiveActionSheet(Context context) {
        super(context);
        View contentView = View.inflate(context, R.layout.live_action_sheet, null);
        setContentView(contentView);
        // These must be found before updateIcons runs at the end, since it uses all four.
        muteText = contentView.findViewById(R.id.mute);
        flashText = contentView.findViewById(R.id.flash);
        filterText = contentView.findViewById(R.id.filter_talk);
        giftText = contentView.findViewById(R.id.gift_switch);
        // Seven buttons share this sheet as click listener; onClick tells them apart by id.
        int[] ids = {R.id.mute, R.id.change_camera, R.id.flash, R.id.filter_talk, R.id.font_size,
                R.id.gift_switch, R.id.beauty_adjust};
        for (int id : ids) {
            contentView.findViewById(id).setOnClickListener(this);
        }
        updateIcons();
    }

}
