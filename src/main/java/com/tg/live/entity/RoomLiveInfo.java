/*
 * Describes one room in the room list and carries what is needed to open its streams: title, icon,
 * counts, address lists, port and RTMP data. Gson fills it from JSON, with @SerializedName mapping
 * the server's keys onto these fields. Two constructors build it from a RoomHomeInfoBean or copy
 * another RoomLiveInfo, and each fills a different subset of fields. The room name and title
 * getters never return null.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;
import com.tg.live.util.TextFormatter;

import java.io.Serializable;

/**
 * 房间列表的房间信息
 *
 */
public class RoomLiveInfo extends BaseRoomDataBean implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after class changes as long as the fields
     * remain compatible.
     */
    private static final long serialVersionUID = -4730078916661577491L;
    private String title;

    @SerializedName("classid")
    private String classId;//房间类别

    @SerializedName("intro")
    private String impression;//房间印象

    private String icon;//头像

    @SerializedName("number")
    private long memberCount;

    private long maxNumber;//最多人数

    private String password;

    private int anchorIdx;

    @SerializedName("roomid")
    private int roomId;

    private boolean mobileRoom;

    private boolean quickShowVideo;

    private String roomName;

    private int enterType; //房间类型


    public RoomLiveInfo() {
    }

    /**
     * Copies the home-page data; the gift type arrives as a number and is stored as its decimal
     * string.
     */
    public RoomLiveInfo(RoomHomeInfoBean roomInfo) {
        this.roomId = roomInfo.getRoomId();
        this.title = roomInfo.getNickname();
        this.icon = roomInfo.getHeadImg();
        enterType = roomInfo.getEnterType();
        roomName = roomInfo.getRoomName();

        this.giftType = String.valueOf(roomInfo.getGiftType());
        anchorIdx = roomInfo.getUserIdx();

        // Only videoType 1 marks a mobile room; any other value leaves mobileRoom at its default
        // of false.
        if (roomInfo.getVideoType() == 1) {
            mobileRoom = true;
        }

        this.cmccIps = roomInfo.getCmccIps();
        this.cncIps = roomInfo.getCncIps();
        this.commonIps = roomInfo.getCommonIps();
        this.trnasPort = roomInfo.getPort();

        // hide is reset to false for every room built this way.
        hide = false;
        dns = roomInfo.getVideoDns();

        // RTMP state and address go through setters inherited from BaseRoomDataBean.
        setRtmpstate(roomInfo.getRtmpstate());
        setRtmpaddress(roomInfo.getRtmpaddress());
    }


    /**
     * Copies a subset only: title, enterType, quickShowVideo, hide and transIpWithPort are not
     * copied, so the copy's getTitle returns an empty string and the others keep their defaults.
     */
    public RoomLiveInfo(RoomLiveInfo live) {
        this.roomId = live.getRoomId();
        this.icon = live.getIcon();
        this.maxNumber = live.getMaxNumber();
        this.giftType = live.getGiftType();
        this.memberCount = live.getMemberCount();
        this.classId = live.getClassId();
        this.impression = live.getImpression();
        this.password = live.getPassword();
        this.anchorIdx = live.getAnchorIdx();

        this.mobileRoom = live.isMobileRoom();
        this.roomName = live.getRoomName();

        dns = live.getDns();
        cmccIps = live.getCmccIps();
        cncIps = live.getCncIps();
        commonIps = live.getCommonIps();
        trnasPort = live.getTrnasPort();

        setRtmpstate(live.getRtmpstate());
        setRtmpaddress(live.getRtmpaddress());
    }


    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        // Returns an empty string instead of null, so callers can use the result directly.
        return roomName == null ? "" : roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getTitle() {
        // A null title gives an empty string; otherwise the text is passed through
        // TextFormatter.format before it is returned.
        return title == null ? "" : TextFormatter.format(title);
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;

    }

    public void setTitle(String title) {

        this.title = title;

    }

    public String getIcon() {

        return icon;

    }

    public void setIcon(String icon) {

        this.icon = icon;

    }

    public long getMaxNumber() {

        return maxNumber;

    }

    public void setMaxNumber(long maxNumber) {

        this.maxNumber = maxNumber;

    }

    public long getMemberCount() {

        return memberCount;

    }

    public void setMemberCount(long memberCount) {

        this.memberCount = memberCount;

    }

    public String getClassId() {

        return classId;

    }

    public void setClassId(String classId) {

        this.classId = classId;

    }

    public String getImpression() {

        return impression;

    }

    public void setImpression(String impression) {

        this.impression = impression;

    }

    public String getPassword() {

        return password;

    }

    public void setPassword(String password) {

        this.password = password;

    }


    public int getAnchorIdx() {
        return anchorIdx;
    }

    public void setAnchorIdx(int anchorIdx) {
        this.anchorIdx = anchorIdx;
    }


    public boolean isMobileRoom() {
        return mobileRoom;
    }

    public void setMobileRoom(boolean mobileRoom) {
        this.mobileRoom = mobileRoom;
    }

    /**
     * Kept as a string; the RoomHomeInfoBean constructor converts the numeric gift type into this
     * form.
     */
    private String giftType;

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    /**
     * The three address strings come from the JSON keys videoip, cncip and tmtip and are carried
     * over unchanged by both constructors.
     */
    @SerializedName("videoip")
    private String cmccIps;

    @SerializedName("cncip")
    private String cncIps;

    @SerializedName("tmtip")
    private String commonIps;

    public String getCmccIps() {
        return cmccIps;
    }

    public void setCmccIps(String cmccIps) {
        this.cmccIps = cmccIps;
    }

    public void setCncIps(String cncIps) {
        this.cncIps = cncIps;
    }

    public void setCommonIps(String commonIps) {
        this.commonIps = commonIps;
    }

    public String getCncIps() {
        return cncIps;
    }

    public String getCommonIps() {
        return commonIps;
    }

    /**
     * Set by neither constructor, so it holds a value only when Gson finds a transIpWithPort key
     * or the setter is called.
     */
    private String transIpWithPort;

    public String getTransIpWithPort() {
        return transIpWithPort;
    }

    public void setTransIpWithPort(String transIpWithPort) {
        this.transIpWithPort = transIpWithPort;
    }

    /**
     * Filled from getPort in the RoomHomeInfoBean constructor and copied by the copy constructor.
     */
    private int trnasPort;

    public int getTrnasPort() {
        return trnasPort;
    }

    public void setTrnasPort(int trnasPort) {
        this.trnasPort = trnasPort;
    }

    public boolean isQuickShowVideo() {
        return quickShowVideo;
    }

    public void setQuickShowVideo(boolean quickShowVideo) {
        this.quickShowVideo = quickShowVideo;
    }

    private boolean hide;

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    /**
     * Taken from getVideoDns in the RoomHomeInfoBean constructor and copied by the copy
     * constructor.
     */
    private String dns;

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

}
