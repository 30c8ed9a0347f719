/*
 * Represents an album photo as a Parcelable with no state, so it can be put into Intents and
 * Bundles; writing and reading both do nothing.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo of an anchor's album (AnchorMainInfoBean, AnchorToExamineBean); nothing reads its
 * members.
 */
public class AnchorAlbumBean implements Parcelable {

    public AnchorAlbumBean() {
    }

    protected AnchorAlbumBean(Parcel in) {
    }

    public static final Creator<AnchorAlbumBean> CREATOR = new Creator<AnchorAlbumBean>() {
        @Override
        public AnchorAlbumBean createFromParcel(Parcel in) {
            return new AnchorAlbumBean(in);
        }

        @Override
        public AnchorAlbumBean[] newArray(int size) {
            return new AnchorAlbumBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, matching the empty Parcel constructor; any field added must be written here
     * and read there in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
