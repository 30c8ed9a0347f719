package com.tg.live.listener;

import android.os.Bundle;

import com.tg.live.entity.RoomUserBean;

/**
 * There are no defaults, so every implementer must provide all twelve methods, including the
 * index-based ones.
 */
public interface RoomUserActionListener {

    void onUserSelected(RoomUserBean roomUserBean);
    void onUserRemoved(RoomUserBean roomUserBean);
    void onUserUpdated(RoomUserBean roomUserBean);
    void onUserMuted(RoomUserBean roomUserBean);
    void onUserKicked(RoomUserBean roomUserBean);

    void onRefresh();
    void onIndex(int index);
    void onMute(int index);
    void onKick(int index);
    void onReset();
    void onRemoveAt(int index);

    void onExtras(Bundle extras);
}
