/*
 * Carries an anchor's profile between Android components as a Parcelable: ids, name, topic,
 * signature, height and weight, constellation, contact and location text, new-anchor flag, label,
 * album images and phone number. A Parcel has no field names, so the Parcel constructor and
 * writeToParcel must handle the same seventeen fields in the same order with the same types.
 * CREATOR is what Android calls to rebuild the bean from a Parcel.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AnchorMainInfoBean implements Parcelable {

    private int id;
    private long useridx;
    private String myname; //主播名字
    private String topic; //直播主题
    private String signatures; //个人签名
    private int height; //身高
    private int weight; //体重
    private String constellation;  //星座
    private String telNum; //联系方式
    private String introduce; //个人简介
    private String country;
    private String province;
    private String city;
    private int isAnchorNew; //是否是新人主播
    private String labelType; //主播身份标签
    private List<AnchorAlbumBean> imgList;
    private long phoneNo; //手机号码

    public long getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(long phoneNo) {
        this.phoneNo = phoneNo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUseridx() {
        return useridx;
    }

    public void setUseridx(long useridx) {
        this.useridx = useridx;
    }

    public String getMyName() {
        return myname;
    }

    public void setMyName(String myName) {
        this.myname = myName;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getSignatures() {
        return signatures;
    }

    public void setSignatures(String signatures) {
        this.signatures = signatures;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getIsAnchorNew() {
        return isAnchorNew;
    }

    public void setIsAnchorNew(int isAnchorNew) {
        this.isAnchorNew = isAnchorNew;
    }

    public String getLabelType() {
        return labelType;
    }

    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }

    /**
     * Both non-null branches return the stored list. For null it returns a new empty list that
     * isn't stored, so items added to it are lost and the field stays null.
     */
    public List<AnchorAlbumBean> getImgList() {
        if (imgList!=null && imgList.size()>0){
            return imgList;
        }else if (imgList!=null){
            return imgList;
        }else {
            return new ArrayList<>();
        }
    }

    public void setImgList(List<AnchorAlbumBean> imgList) {
        this.imgList = imgList;
    }

    /**
     * Leaves every field at its default (0 or null) for filling through setters.
     */
    public AnchorMainInfoBean() {
    }

    /**
     * Reads in exactly writeToParcel's order; adding a field to one method and not the other
     * shifts every later read.
     */
    protected AnchorMainInfoBean(Parcel in) {
        id = in.readInt();
        useridx = in.readLong();
        myname = in.readString();
        topic = in.readString();
        signatures = in.readString();
        height = in.readInt();
        weight = in.readInt();
        constellation = in.readString();
        telNum = in.readString();
        introduce = in.readString();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        isAnchorNew = in.readInt();
        labelType = in.readString();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        imgList = in.createTypedArrayList(AnchorAlbumBean.CREATOR);
        // phoneNo is last in both methods, so a new field must take the same slot in each.
        phoneNo = in.readLong();
    }

    public static final Creator<AnchorMainInfoBean> CREATOR = new Creator<AnchorMainInfoBean>() {
        @Override
        public AnchorMainInfoBean createFromParcel(Parcel in) {
            return new AnchorMainInfoBean(in);
        }

        @Override
        public AnchorMainInfoBean[] newArray(int size) {
            return new AnchorMainInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(useridx);
        dest.writeString(myname);
        dest.writeString(topic);
        dest.writeString(signatures);
        dest.writeInt(height);
        dest.writeInt(weight);
        dest.writeString(constellation);
        dest.writeString(telNum);
        dest.writeString(introduce);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeInt(isAnchorNew);
        dest.writeString(labelType);
        // Each AnchorAlbumBean is written by its own Parcelable code and read back with
        // AnchorAlbumBean.CREATOR.
        dest.writeTypedList(imgList);
        dest.writeLong(phoneNo);
    }
}
