package com.tg.live.entity;

import com.tiange.b.e_2;

/**
 * Both fields carry e_2: userId as a = 0 and rideId as a = 1.
 */
public class RidePetInfoBean {
    @e_2(a = 0)
    private int userId;//使用者id
    @e_2(a = 1)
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
