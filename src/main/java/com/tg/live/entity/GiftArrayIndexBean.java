/*
 * Holds a list of PointF positions plus a drawing width and height kept as strings, with no
 * conversion or validation. The setter stores the list reference it is given.
 */
package com.tg.live.entity;

import android.graphics.PointF;

import java.util.List;

public class GiftArrayIndexBean {

    private List<PointF> location;

    private String drawWidth;
    private String drawHeight;

    public List<PointF> getLocation() {
        return location;
    }

    public void setLocation(List<PointF> location) {
        this.location = location;
    }

    public String getDrawWidth() {
        return drawWidth;
    }

    public void setDrawWidth(String drawWidth) {
        this.drawWidth = drawWidth;
    }

    public String getDrawHeight() {
        return drawHeight;
    }

    public void setDrawHeight(String drawHeight) {
        this.drawHeight = drawHeight;
    }
}
