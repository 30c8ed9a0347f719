/*
 * Holds a gift id and a show value as int fields, tagged with StructField orders 0 and 1
 * respectively.
 */
package com.tg.live.entity;

import com.tiange.struct.StructField;

public class InterceptGiftBean {

    @StructField(order = 0)
    private int giftId;

    @StructField(order = 1)
    private int show;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
