/*
 * Response whose data is a list of RoomHomeInfoBean, plus an auto-enter flag.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendRoomBean extends ResponseTBean<List<RoomHomeInfoBean>> {
    @SerializedName("tuista")
    private int autoIntoRoom;

    /**
     * True only when tuista equals 1; 0, an absent key or any other value gives false.
     */
    public boolean isAutoIntoRoom() {
        return autoIntoRoom == 1;
    }
}
