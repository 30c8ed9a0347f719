package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A mic seat of a voice / video room carried by SVGAGiftBean; nothing reads its members.
 */
public class VoiceSeatInfo implements Parcelable {

    public VoiceSeatInfo() {
    }

    protected VoiceSeatInfo(Parcel in) {
    }

    public static final Creator<VoiceSeatInfo> CREATOR = new Creator<VoiceSeatInfo>() {
        @Override
        public VoiceSeatInfo createFromParcel(Parcel in) {
            return new VoiceSeatInfo(in);
        }

        @Override
        public VoiceSeatInfo[] newArray(int size) {
            return new VoiceSeatInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
