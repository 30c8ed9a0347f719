package com.tg.live.entity;

/**
 * Pairs a room user with a checked flag. recycle resets the flag to false and the user to null, so
 * the instance holds no user until setRoomUser is called again.
 */
public class GiftRoomUserBean {
    private boolean isCheck;
    private RoomUserBean mRoomUser;

    public GiftRoomUserBean() {
    }

    public GiftRoomUserBean(RoomUserBean roomUser, boolean check) {
        this.mRoomUser = roomUser;
        this.isCheck = check;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public RoomUserBean getRoomUser() {
        return mRoomUser;
    }

    public void setRoomUser(RoomUserBean roomUser) {
        mRoomUser = roomUser;
    }

    public void recycle() {
        this.isCheck = false;
        this.mRoomUser = null;
    }
}
