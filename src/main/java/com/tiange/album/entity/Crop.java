/*
 * Carries a target width and height in pixels through an Intent as a Parcelable; the two ints are
 * written and read back in the same order, width then height.
 */
package com.tiange.album.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The size, in pixels, a picked photo is cropped to (centre crop, then scaled).
 */
public class Crop implements Parcelable {

    private final int width;
    private final int height;

    public Crop(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Must read in the same order as writeToParcel, or width and height swap.
     */
    protected Crop(Parcel in) {
        width = in.readInt();
        height = in.readInt();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Crop> CREATOR = new Creator<Crop>() {
        @Override
        public Crop createFromParcel(Parcel in) {
            return new Crop(in);
        }

        @Override
        public Crop[] newArray(int size) {
            return new Crop[size];
        }
    };
}
