package com.tg.live.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import http.client.request.ApiRequest;

import com.tg.live.crypto.SignUtil;
import com.tg.live.entity.HomeInsertBean;
import com.tg.live.entity.RoomHomeInfoBean;
import com.tg.live.entity.RoomLiveInfo;
import com.tg.live.entity.UserForCardBean;
import com.tg.live.entity.event.RoomEvent;
import com.tg.live.net.PaddingUtil;
import com.tg.live.ui.activity.LiveShowActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Every way into a live room: the lists hand over what they know of the room, and the room screen
 * (LiveShowActivity) enters it over the socket; a way taken inside a room changes that room screen
 * to it. The "user card" entries know only a user: they load the user's card
 * (/live/getuserinfo_v3.aspx) and enter the room the user is live in.
 */
public final class RoomNavigator {

    private RoomNavigator() {
    }

    public static void openRoom(Context context, RoomLiveInfo room) {
        if (context == null || room == null) {
            return;
        }
        if (context instanceof LiveShowActivity) {
            // From inside a room: the open room screen changes to this room.
            EventBus.getDefault().post(new RoomEvent(room));
            return;
        }
        Intent intent = new Intent(context, LiveShowActivity.class);
        intent.putExtra(LiveShowActivity.EXTRA_ROOM, room);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openRoomFromHome(Context context, RoomHomeInfoBean room) {
        if (room != null) {
            openRoom(context, new RoomLiveInfo(room));
        }
    }

    public static void openRoomFromInsert(Context context, HomeInsertBean item) {
        if (item == null) {
            return;
        }
        RoomLiveInfo room = new RoomLiveInfo();
        room.setRoomId(item.getRoomid());
        room.setAnchorIdx(item.getUseridx());
        room.setTitle(item.getNickname());
        room.setIcon(item.getHeadimg());
        room.setRoomName(item.getRoomname());
        room.setMobileRoom("1".equals(item.getVideotype()));
        room.setRtmpstate(item.getRtmpstate());
        room.setRtmpaddress(item.getRtmpaddress());
        openRoom(context, room);
    }

    /** A room known by its id only (deep links): the room server tells the rest on entering. */
    public static void openRoomById(Context context, int roomId) {
        RoomLiveInfo room = new RoomLiveInfo();
        room.setRoomId(roomId);
        openRoom(context, room);
    }

    public static void openUserCard(Context context, int userIdx) {
        openUserCardRoom(context, userIdx, userIdx, null);
    }

    /**
     * Loads the card of userIdx and enters the room that user is live in; a user who is not live
     * gets a toast. anchorIdx and roomName, when given, are the list's own idea of the room.
     */
    public static void openUserCardRoom(Context context, int userIdx, int anchorIdx, String roomName) {
        if (context == null || userIdx <= 0) {
            return;
        }
        String param = "userId=null" +
                "&userIdx=" + userIdx +
                "&password=" + PaddingUtil.padString(SignUtil.encode("null")) +
                "&pType=1" +
                "&random=" + ((int) (Math.random() * 99999));
        ApiRequest.post("/live/getuserinfo_v3.aspx")
                .useLiveHost()
                .add("param", PaddingUtil.padEncodedString(param))
                .asResponse(UserForCardBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(card -> {
                    RoomLiveInfo room = card.toRoom();
                    if (room.getRoomId() <= 0) {
                        ToastUtil.showToastText("主播还未开播，请稍后再来");
                        return;
                    }
                    if (anchorIdx > 0) {
                        room.setAnchorIdx(anchorIdx);
                    }
                    if (!TextUtils.isEmpty(roomName)) {
                        room.setRoomName(roomName);
                    }
                    openRoom(context, room);
                }, e -> ToastUtil.showToastText("主播还未开播，请稍后再来"));
    }
}
