/*
 * Holds the room data of a user search hit. Gson maps the lowercase JSON keys videotype and
 * gifttype onto videoType and giftType, while roomId is read under its own name.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

public class SearchUserRoomBean {
    @SerializedName("videotype")
    private int videoType;
    private int roomId;
    @SerializedName("gifttype")
    private int giftType;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }
}
