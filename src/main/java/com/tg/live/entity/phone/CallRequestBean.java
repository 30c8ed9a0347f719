/*
 * Describes a call request between two users, decoded once from a fixed-layout byte buffer and
 * then passed between Android components as a Parcelable. The getOpp accessors pick the other
 * party by comparing fromIdx with AppState.getUserIdx(), so their result depends on the current
 * user at the moment of the call. writeToParcel and the Parcel constructor must keep the same
 * field order, including ntype as the last value.
 */
package com.tg.live.entity.phone;

import android.os.Parcel;
import android.os.Parcelable;

import com.tg.live.config.AppState;
import com.tg.live.util.ByteUtils;

public class CallRequestBean implements Parcelable {

    /**
     * Required by Parcelable; rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<CallRequestBean> CREATOR = new Creator<CallRequestBean>() {
        @Override
        public CallRequestBean createFromParcel(Parcel in) {
            return new CallRequestBean(in);
        }

        @Override
        public CallRequestBean[] newArray(int size) {
            return new CallRequestBean[size];
        }
    };

    public int getFromIdx() {
        return fromIdx;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromHead() {
        return fromHead;
    }

    public int getToIdx() {
        return toIdx;
    }

    public String getToName() {
        return toName;
    }

    public String getToHead() {
        return toHead;
    }

    public String getCover() {
        return cover;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getMinutes() {
        return minutes;
    }

    /**
     * Returns the callee's index when the current user started the call, and the caller's index
     * otherwise; for example fromIdx 5, toIdx 9 and current user 5 gives 9.
     */
    public int getOppIdx() {
        return isFromMe() ? toIdx : fromIdx;
    }

    public String getOppHead() {
        return isFromMe() ? toHead : fromHead;
    }

    public String getOppName() {
        return isFromMe() ? toName : fromName;
    }

    public boolean isFromMe() {
        return fromIdx == AppState.getUserIdx();

    }
    private int ntype;

    public int getNtype() {
        return ntype;
    }

    /**
     * Reads a 916-byte layout: ints at 0, 324, 904, 908 and 912, 64-byte strings at 4 and 328, and
     * 256-byte strings at 68, 392 and 648. Each offset is the previous one plus its field size,
     * for example 68 + 256 = 324.
     */
    public CallRequestBean(byte[] buffer) {
        fromIdx = ByteUtils.readInt(buffer, 0);
        fromName = ByteUtils.bytesToString(buffer, 4, 64);
        fromHead = ByteUtils.bytesToString(buffer, 68, 256);
        toIdx = ByteUtils.readInt(buffer, 324);
        toName = ByteUtils.bytesToString(buffer, 328, 64);
        toHead = ByteUtils.bytesToString(buffer, 392, 256);
        cover = ByteUtils.bytesToString(buffer, 648, 256);
        giftId = ByteUtils.readInt(buffer, 904);
        minutes = ByteUtils.readInt(buffer, 908);
        ntype=ByteUtils.readInt(buffer, 912);
    }

    //呼叫发起人
    private int fromIdx;
    private String fromName;
    private String fromHead;

    //被呼叫人
    private int toIdx;
    private String toName;
    private String toHead;

    private String cover;
    private int giftId;
    private int minutes;

    //Parcelable part

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order of the Parcel constructor exactly, or values
        // land in the wrong fields.
        dest.writeInt(this.fromIdx);
        dest.writeString(this.fromName);
        dest.writeString(this.fromHead);
        dest.writeInt(this.toIdx);
        dest.writeString(this.toName);
        dest.writeString(this.toHead);
        dest.writeString(this.cover);
        dest.writeInt(this.giftId);
        dest.writeInt(this.minutes);
        dest.writeInt(this.ntype);
    }

    /**
     * Reads fields in the order writeToParcel wrote them.
     */
    protected CallRequestBean(Parcel in) {
        this.fromIdx = in.readInt();
        this.fromName = in.readString();
        this.fromHead = in.readString();
        this.toIdx = in.readInt();
        this.toName = in.readString();
        this.toHead = in.readString();
        this.cover = in.readString();
        this.giftId = in.readInt();
        this.minutes = in.readInt();
        this.ntype = in.readInt();
    }

}
