/*
 * Carries no state, yet can be passed both as a Parcelable and through Java serialization; both
 * paths write and read nothing.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * An entry of ObserverDataBean.list and RoomHomeInfoBean.hot1v1; nothing reads its members.
 * Serializable because RoomHomeInfoBean is.
 */
public class ListBean implements Parcelable, Serializable {

    /**
     * Fixed, so serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    public ListBean() {
    }

    protected ListBean(Parcel in) {
    }

    public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
        @Override
        public ListBean createFromParcel(Parcel in) {
            return new ListBean(in);
        }

        @Override
        public ListBean[] newArray(int size) {
            return new ListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, matching the empty Parcel constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
