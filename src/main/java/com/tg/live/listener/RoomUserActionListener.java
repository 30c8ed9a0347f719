/*
 * Actions on a room user. Some methods receive the RoomUserBean itself, others only an int index
 * or a Bundle.
 */
package com.tg.live.listener;

import android.os.Bundle;

import com.tg.live.entity.RoomUserBean;

public interface RoomUserActionListener {

    void onSendGift(RoomUserBean roomUserBean);
    void onMentionUser(RoomUserBean roomUserBean);
    void onSetMainMic(RoomUserBean roomUserBean);
    void onInviteLive(RoomUserBean roomUserBean);
    void onInviteAdmin(RoomUserBean roomUserBean);

    /**
     * These receive no bean, only an index or nothing, so the implementer must find the affected
     * user itself.
     */
    void onGuestLoginRequired();
    void onKickOut(int index);
    void onOffLive(int index);
    void onOpenSuperManagerBox(int index);
    void onCardDismissed();
    void onForbidTalk(int index);

    void onShowUserCard(Bundle extras);
}
