/*
 * A Parcelable holder of three ints for passing between Android components. writeToParcel writes
 * uid, num and cash in that order, and the Parcel constructor reads them back in that same order.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One receiver of a voice-room mic gift: user, count and the cash it added.
 */
public class VoiceGiftUserBean implements Parcelable {

    private int uid;
    private int num;
    private int cash;

    public VoiceGiftUserBean(int uid, int num, int cash) {
        this.uid = uid;
        this.num = num;
        this.cash = cash;
    }

    /**
     * Reads must follow writeToParcel's order exactly; swapping two reads would silently put num
     * into uid and uid into num.
     */
    protected VoiceGiftUserBean(Parcel in) {
        uid = in.readInt();
        num = in.readInt();
        cash = in.readInt();
    }

    public static final Creator<VoiceGiftUserBean> CREATOR = new Creator<VoiceGiftUserBean>() {
        @Override
        public VoiceGiftUserBean createFromParcel(Parcel in) {
            return new VoiceGiftUserBean(in);
        }

        @Override
        public VoiceGiftUserBean[] newArray(int size) {
            return new VoiceGiftUserBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors, only the three ints.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeInt(num);
        dest.writeInt(cash);
    }
}
