/*
 * Carries a list of ListBean items plus a status code between Android components through
 * Parcelable, with the constants giving the code values. The parcel constructor reads the list and
 * then the code, in the same order that writeToParcel writes them. CREATOR builds instances
 * through that constructor.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ObserverDataBean implements Parcelable{

    List<ListBean> list;
    int code;
    public static final int HOME_DATA_SUCCESS = 100;//直播列表加载成功
    public static final int HOME_DATA_SUCCESS_EMPTY = 102;//直播列表加载成功无数据
    public static final int HOME_DATA_SUCCESS_MORE = 101;//直播列表加载成功有更多数据
    public static final int HOME_DATA_ERROR = 400;//直播列表加载失败

    public ObserverDataBean() {
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The read order must match writeToParcel. A null list written by writeTypedList comes back as
     * null here.
     */
    protected ObserverDataBean(Parcel in) {
        list = in.createTypedArrayList(ListBean.CREATOR);
        code = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeInt(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ObserverDataBean> CREATOR = new Creator<ObserverDataBean>() {
        @Override
        public ObserverDataBean createFromParcel(Parcel in) {
            return new ObserverDataBean(in);
        }

        @Override
        public ObserverDataBean[] newArray(int size) {
            return new ObserverDataBean[size];
        }
    };
}
