/*
 * Holds one followed user as decoded by Gson, on top of BaseRoomDataBean's room data.
 * SerializedName maps lowercase JSON keys such as headimg, useridx and roomid onto camel-case
 * fields. Besides profile fields like nickname, levels, sex, address, title and head image, it
 * carries live and online state and the ids of a current room and a voice room. toRoom converts it
 * into a RoomLiveInfo, parsing the string room id and passing the title through TextFormatter.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;
import com.tg.live.util.TextFormatter;

public class MeFollowBean extends BaseRoomDataBean {

    @SerializedName("level")
    private int level;
    @SerializedName("mytitle")
    private String myTitle;
    @SerializedName("headimg")
    private String headImg;
    /**
     * Fields without SerializedName, such as this one, match a JSON key with exactly the same
     * name.
     */
    private String address;
    @SerializedName("imtype")
    private String imType;
    @SerializedName("serverid")
    private int serverId;
    @SerializedName("parentid")
    private String parentId;
    /**
     * Starts at 1 and keeps that value when the JSON has no status key, because Gson leaves
     * unmatched fields as the default constructor initialized them.
     */
    private int status = 1;//在线状态
    @SerializedName("videotype")
    private String videoType;

    /**
     * Its JSON key is onlineState in camel case, unlike the lowercase keys of the neighbouring
     * fields.
     */
    @SerializedName("onlineState")
    private int onlineState;

    @SerializedName("onlinenum")
    private String onlineNum;

    @SerializedName("livesta")
    private String liveStatus;

    private String sex;
    @SerializedName("levelvip")
    private String levelVip;
    @SerializedName("starlevel")
    private int starLevel;
    private String voiceserverid;
    private String voiceroomid;
    /**
     * Kept as a string from the JSON; toRoom converts it to an int.
     */
    @SerializedName("roomid")
    private String roomId;//正在直播的房间号
    private String nickname;//昵称
    @SerializedName("useridx")
    private int userIdx;//用户号
    @SerializedName("shortlevel")
    private int shortLevel;//用户等级

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getMyTitle() {
        return myTitle;
    }

    public void setMyTitle(String myTitle) {
        this.myTitle = myTitle;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImType() {
        return imType;
    }

    public void setImType(String imType) {
        this.imType = imType;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) { this.videoType = videoType; }

    public int getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(int onlineState) {
        this.onlineState = onlineState;
    }

    public String getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(String onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLevelVip() {
        return levelVip;
    }

    public void setLevelVip(String levelVip) {
        this.levelVip = levelVip;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public String getVoiceserverid() {
        return voiceserverid;
    }

    public void setVoiceserverid(String voiceserverid) {
        this.voiceserverid = voiceserverid;
    }

    public String getVoiceroomid() {
        return voiceroomid;
    }

    public void setVoiceroomid(String voiceroomid) {
        this.voiceroomid = voiceroomid;
    }

    /**
     * Integer.valueOf throws NumberFormatException when roomId is null, empty or not numeric, for
     * example "abc". The room counts as mobile only when the raw videoType is exactly "1".
     * LookRecordBean differs here, because it first maps codes such as "1100" to "1".
     */
    public RoomLiveInfo toRoom() {
        RoomLiveInfo info = new RoomLiveInfo();
        info.setRoomId(Integer.valueOf(roomId));
        info.setTitle(TextFormatter.format(myTitle));
        info.setIcon(headImg);
        info.setAnchorIdx(userIdx);
        info.setMobileRoom("1".equals(videoType));
        info.setRtmpstate(this.getRtmpstate());
        info.setRtmpaddress(this.getRtmpaddress());
        return info;
    }

    public int getShortLevel() {
        return shortLevel;
    }

    public void setShortLevel(int shortLevel) {
        this.shortLevel = shortLevel;
    }
}
