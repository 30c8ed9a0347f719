package com.tg.live.entity;

import com.tiange.struct.StructField;

/**
 * Both fields carry StructField: userId as order 0 and rideId as order 1.
 */
public class RidePetInfoBean {
    @StructField(order = 0)
    private int userId;//使用者id
    @StructField(order = 1)
    private int rideId;//使用座驾的id

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setRideId(int rideId) {
        this.rideId = rideId;
    }

    public int getUserId() {
        return userId;
    }

    public int getRideId() {
        return rideId;
    }
}
