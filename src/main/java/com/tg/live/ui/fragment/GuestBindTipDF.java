/*
 * Shows a small dialog that gives a guest two choices: log in with another account, or go back to
 * binding. Login runs a full logout that opens the login screen and may close the current room,
 * while rebind posts GuestEvent(2). Either choice dismisses the dialog.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misheng.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.config.AppState;
import com.tg.live.entity.event.ExitRoomEvent;
import com.tg.live.entity.event.FinishEvent;
import com.tg.live.entity.event.GuestEvent;
import com.tg.live.manager.ShareTaskManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;

public class GuestBindTipDF extends BaseDialogFragment implements View.OnClickListener {
    public static GuestBindTipDF newInstance() {
        return new GuestBindTipDF();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog background is set before the content is inflated.
        setBackgroundResource(R.drawable.shape_user_dialog);
        return inflater.inflate(R.layout.view_guest_bind_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button login = view.findViewById(R.id.login);
        Button cancel = view.findViewById(R.id.rebind);
        login.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                // The logout steps run while the fragment is still attached, and only then is the
                // dialog dismissed.
                logoutAndExit();
                dismiss();
                break;
            case R.id.rebind:
                EventBus.getDefault().post(new GuestEvent(2));
                dismiss();
                break;
        }
    }

    /**
     * Logout posts FinishEvent, clears the user info and share task, exits the socket login and
     * starts LoginActivity. It does not finish the activity itself.
     */
    private void logoutAndExit() {
        EventBus.getDefault().post(new FinishEvent());
        AppState.userInfo.clearUserInfo();
        ShareTaskManager.getInstance().setShareTask(null);
        BaseSocket.getInstance().exitLogin();
        startActivity(new Intent(getActivity(), LoginActivity.class));
        // Only when AppState is initialized is the current live room saved as previousLiveRoom.
        // After that, an ExitRoomEvent is posted with close set to false.
        if (AppState.isInitialized) {
            AppState.previousLiveRoom = AppState.liveRoom;
            ExitRoomEvent event = new ExitRoomEvent();
            event.setClose(false);
            EventBus.getDefault().post(event);
        }
    }
}
