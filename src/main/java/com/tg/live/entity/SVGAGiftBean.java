/*
 * Carries one gift animation event (gift id, animation URL, count, sender and receiver profiles,
 * and voice seat data) between Android components as a Parcelable. It is built from a GiftBean or
 * rebuilt from a Parcel through CREATOR. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order and types, because Parcel values carry no names. A new field has
 * to go in at the same position in both.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SVGAGiftBean implements Parcelable {
    private String toName;
    private String toHead;
    private int toIdx;
    private int fromIdx;
    private String fromName;
    private String fromHead;
    private int fromLevel;
    private int fromGrandLevel;
    private int count = 1;//礼物数量
    /**
     * No setter exists and the GiftBean constructor does not set it, so it stays 0 unless it
     * arrives through a Parcel.
     */
    private int type;
    private int id;
    private int bigGiftType;
    private String name;
    private String unit;
    private String url;
    private boolean isVoicesSeat;//区分是语音房线路麦位礼物还是普通礼物
    private List<VoiceGiftUserBean> toUserIdxList;//语音房视频房麦位礼物接受者UserIdx列表
    /**
     * Not filled by the GiftBean constructor; only setVoiceSeatInfos or a Parcel sets it.
     */
    private List<VoiceSeatInfo> mVoiceSeatInfos;//语音房视频房麦位信息
    private int giftType;//礼物来源
    private int fromSex;//送礼者性别

    /**
     * Reads fields in exactly the order writeToParcel writes them. The two typed lists are rebuilt
     * with their element types' CREATORs, and the seat flag is one byte, where any non-zero value
     * means true.
     */
    protected SVGAGiftBean(Parcel in) {
        id = in.readInt();
        bigGiftType = in.readInt();
        url = in.readString();
        unit = in.readString();
        name = in.readString();
        count = in.readInt();
        type = in.readInt();
        fromIdx = in.readInt();
        fromName = in.readString();
        fromHead = in.readString();
        fromLevel = in.readInt();
        fromGrandLevel = in.readInt();
        fromSex = in.readInt();
        toIdx = in.readInt();
        toName = in.readString();
        toHead = in.readString();
        mVoiceSeatInfos = in.createTypedArrayList(VoiceSeatInfo.CREATOR);
        isVoicesSeat = in.readByte() != 0;
        toUserIdxList = in.createTypedArrayList(VoiceGiftUserBean.CREATOR);
        giftType = in.readInt();
    }

    /**
     * Copies the gift and both profiles from a GiftBean: giftCartoon becomes the animation url,
     * and from becomes giftType. type, isVoicesSeat and the seat info list keep their defaults.
     */
    public SVGAGiftBean(GiftBean giftBean) {
        id = giftBean.getGiftId();
        bigGiftType = giftBean.getBigGiftType();
        unit = giftBean.getUnit();
        name = giftBean.getName();
        url = giftBean.getGiftCartoon();
        fromIdx = giftBean.getFromUserIdx();
        fromName = giftBean.getFromName();
        fromHead = giftBean.getHeadUrl();
        fromLevel = giftBean.getFromLevel();
        fromGrandLevel = giftBean.getFromGrandLevel();
        toIdx = giftBean.getToUserIdx();
        toName = giftBean.getToName();
        toHead = giftBean.getToHeadUrl();
        toUserIdxList = giftBean.getToUseList();
        giftType = giftBean.getFrom();
        fromSex = giftBean.getFromSex();
        // A count of 0 is stored as 1, so 0 becomes 1 and 5 stays 5.
        count = giftBean.getCount() == 0 ? 1 : giftBean.getCount();
    }

    public int getId() {
        return id;
    }

    public int getBigGiftType() {
        return this.bigGiftType;
    }

    public boolean isUFOGift() {
        return bigGiftType == 6;
    }

    public String getUrl() {
        return url;
    }

    public String getUnit() {
        return unit;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromHead() {
        return fromHead;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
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

    public boolean isVoicesSeat() {
        return isVoicesSeat;
    }

    public void setVoicesSeat(boolean voicesSeat) {
        this.isVoicesSeat = voicesSeat;
    }

    public List<VoiceSeatInfo> getVoiceSeatInfos() {
        return mVoiceSeatInfos;
    }

    public void setVoiceSeatInfos(List<VoiceSeatInfo> voiceSeatInfos) {
        mVoiceSeatInfos = voiceSeatInfos;
    }

    public List<VoiceGiftUserBean> getToUserIdxList() {
        return toUserIdxList;
    }

    public void setToUserIdxList(List<VoiceGiftUserBean> toUserIdxList) {
        this.toUserIdxList = toUserIdxList;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public int getFromSex() {
        return fromSex;
    }

    public void setFromSex(int fromSex) {
        this.fromSex = fromSex;
    }

    /**
     * Lets Android rebuild instances through the protected Parcel constructor; newArray supplies
     * typed arrays for Parcel array reads.
     */
    public static final Creator<SVGAGiftBean> CREATOR = new Creator<SVGAGiftBean>() {
        @Override
        public SVGAGiftBean createFromParcel(Parcel in) {
            return new SVGAGiftBean(in);
        }

        @Override
        public SVGAGiftBean[] newArray(int size) {
            return new SVGAGiftBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(bigGiftType);
        dest.writeString(url);
        dest.writeString(unit);
        dest.writeString(name);
        dest.writeInt(count);
        dest.writeInt(type);
        dest.writeInt(fromIdx);
        dest.writeString(fromName);
        dest.writeString(fromHead);
        dest.writeInt(fromLevel);
        dest.writeInt(fromGrandLevel);
        dest.writeInt(fromSex);
        dest.writeInt(toIdx);
        dest.writeString(toName);
        dest.writeString(toHead);
        dest.writeTypedList(mVoiceSeatInfos);
        // Written as one byte, 1 or 0, to match readByte on the read side.
        dest.writeByte((byte) (isVoicesSeat ? 1 : 0));
        dest.writeTypedList(toUserIdxList);
        dest.writeInt(giftType);
    }
}
