/*
 * Shows a red-packet rain dialog for one packet. It displays the sender's name and head from the
 * arguments and runs a RedPacketLayout. Each RedPacketCashEvent posted on the EventBus flashes a
 * "+amount" label. The host sets a RoomEventListener through setCallback, then drives the rain
 * with startRain and setCash. The layout reports back through onShown, which sends the packet
 * index, and onHidden, which sends the sender and room details. The back key is ignored, so only
 * the close icon dismisses the dialog.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.misheng.live.R;
import com.tg.live.entity.event.RedPacketCashEvent;
import com.tg.live.listener.RoomEventListener;
import com.tg.live.listener.ViewStateListener;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.ui.view.RedPacketLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPacketRainDialog extends DialogFragment implements ViewStateListener {

    private TextView cashText;
    private RedPacketLayout rainLayout;
    private RoomEventListener callback;

    private int userIdx;
    private String photo;
    private String nickname;
    private int packetIndex;
    private int packetIndexExtra;
    private int roomId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, which matches the fragment's whole
        // life rather than its view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_red_packet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle data = getArguments();
        // Views are looked up only when arguments exist. Without arguments rainLayout stays null,
        // so startRain and setCash do nothing.
        if (data != null) {
            nickname = data.getString("nickname");
            photo = data.getString("photo");
            packetIndex = data.getInt("red_packet_index");
            roomId = data.getInt("red_packet_room_id");
            TextView username = view.findViewById(R.id.user_name);
            username.setSelected(true);
            username.setText(nickname);
            PhotoView userhead = view.findViewById(R.id.user_head);
            userhead.setImage(photo);
            userIdx = data.getInt("idx");
            // Reads the same "red_packet_index" key as packetIndex. The two fields hold the same
            // value; packetIndex feeds onShown and packetIndexExtra feeds onHidden.
            packetIndexExtra = data.getInt("red_packet_index");
            cashText = view.findViewById(R.id.cash);
            rainLayout = view.findViewById(R.id.red_packet_rain);
            rainLayout.setRedPacketListener(this);
            // The layout is only prepared here; its start() runs when the host calls startRain.
            rainLayout.prepare();
            ImageView close = view.findViewById(R.id.close_packet);
            close.setOnClickListener(this::onCloseClick);
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.ActivityDialog_RedPacket) {
            @Override
            public void onBackPressed() {

            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedPacketCashEvent event) {
        if (getActivity() == null) return;
        int cash = event.getCash();
        // A detached fragment is skipped first, and a zero amount shows nothing.
        if (cash == 0) return;
        cashText.setTextColor(0xFFFFFF00);
        cashText.setText("+" + cash);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new LinearInterpolator());
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.f, 0);
        // Both animations share the set's 500ms linear timing. The label fades from opaque to
        // clear while sliding up from getY() + 100 pixels below into place; for example, y = 200
        // starts 300px lower.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, cashText.getY() + 100, 0);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        cashText.startAnimation(animationSet);
    }

    @Override
    public void onDestroy() {
        if (rainLayout != null) {
            rainLayout.release();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setCallback(RoomEventListener callback) {
        this.callback = callback;
    }

    public void startRain() {
        if (rainLayout != null) {
            // This fragment is re-attached as the layout's listener before starting, so onShown
            // and onHidden come here.
            rainLayout.setRedPacketListener(this);
            rainLayout.start();
        }
    }

    public void setCash(int cash) {
        if (rainLayout != null)
            rainLayout.setCash(cash);
    }

    @Override
    public void onShown() {
        // setCallback must be called before the rain shows, because callback is used here without
        // a null check.
        callback.onCode(packetIndex);
    }

    @Override
    public void onHidden() {
        // Reports the sender name, index, head image, packet index and room id to the host once
        // the rain is hidden.
        if (callback != null) {
            callback.onRoomEvent(nickname, userIdx, packetIndexExtra, photo, roomId);
        }
    }
}
