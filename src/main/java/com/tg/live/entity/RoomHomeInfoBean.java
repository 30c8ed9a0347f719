/*
 * Describes one room or anchor entry for a home list, mostly filled from JSON through the Gson
 * names on its fields, and extends BaseRoomDataBean. Besides display data it carries stream
 * endpoints (a video DNS, a port and three comma-separated IP lists), voice-room ids, ranking and
 * label values, and client-side flags such as isHide, isAd and adPosition. As a MultiItemEntity it
 * reports a list item type taken from isHide. Its equals and hashCode both rest on userIdx alone,
 * so collections treat two entries for the same user as one.
 */
package com.tg.live.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping fields makes instances serialized earlier unreadable.
 */
public class RoomHomeInfoBean extends BaseRoomDataBean implements MultiItemEntity, Serializable {
    /**
     * Item type reported when isHide is true; ROOM_HOME_TYPE_ONE is reported otherwise, so
     * getItemType yields only these two values.
     */
    public static final int ROOM_HOME_TYPE_ZERO = 0;
    public static final int ROOM_HOME_TYPE_ONE = 1;

    /**
     * Sole input to equals and hashCode; changing it after the bean is stored in a HashSet or used
     * as a HashMap key leaves the bean filed under its old hash.
     */
    @SerializedName("useridx")
    private int userIdx;
    /**
     * Held as a String, not a number, so any numeric use needs parsing by the caller.
     */
    @SerializedName("onlinenum")
    private String onlineNum;
    /**
     * Fields without SerializedName, such as nickname, level, signatures, address, sex and port,
     * are matched by Gson under their Java names unless a naming policy elsewhere changes that.
     */
    private String nickname;
    @SerializedName("roomid")
    private int roomId;
    @SerializedName("headimg")
    private String headImg;
    /**
     * level is a String, while anchorLevel is a separate int.
     */
    private String level;
    /**
     * videoDns and port, together with the three IP lists below, are plain values; nothing here
     * validates or combines them.
     */
    @SerializedName("videodns")
    private String videoDns;
    private String signatures;
    private String address;

    @SerializedName("imtype")
    private String imType;
    /**
     * 服务器id
     */
    @SerializedName("serverid")
    private int serverId;
    /**
     * 父房间号
     */
    @SerializedName("parentid")
    private String parentId;
    /**
     * 视频类型
     */
    @SerializedName("videotype")
    private int videoType;
    private int sex;
    @SerializedName("anchorlevel")
    private int anchorLevel;
    /**
     * 最近一周积分
     */
    @SerializedName("weekcash1")
    private long weekCash1;

    @SerializedName("gifttype")
    private int giftType;

    /**
     * weekCash2 pairs with weekCash1; both are long, so totals beyond the int range still fit.
     */
    @SerializedName("weekcash2")
    private long weekCash2;
    @SerializedName("roomname")
    private String roomName;
    /**
     * Left at 0 when the JSON has no port, as for any unset int field.
     */
    private int port;
    /**
     * CMCC 中国移动ip列表以逗号分隔
     */
    @SerializedName("videoip")
    private String cmccIps;
    /**
     * CNC 中国联通ip列表以逗号分隔
     */
    @SerializedName("cncip")
    private String cncIps;
    /**
     * TMT 非移动联通运营商ip列表以逗号分隔
     */
    @SerializedName("tmtip")
    private String commonIps;

    private int onlineState;

    /**
     * isRankTopOne and hotLabel arrive as ints, not booleans, and the class attaches no true or
     * false meaning to them.
     */
    @SerializedName("isranktopone")
    private int isRankTopOne;

    @SerializedName("hotlabel")
    private int hotLabel;

    /**
     * 是否需要隐藏
     */
    private boolean isHide;
    /**
     * isAd and adPosition have no SerializedName and default to false and 0; isAd() and setAd()
     * are the accessors for isAd.
     */
    private boolean isAd;
    /**
     * 广告位置
     */
    private int adPosition;

    /**
     * 进房方式
     */
    private int enterType;

    private int contractStatus;

    /**
     * 语音房的id
     */
    private String voiceserverid;
    /**
     * The voice server and voice room ids are Strings, unlike the int serverId and roomId used for
     * the video room.
     */
    private String voiceroomid;

    /**
     * hot1v1 has a setter but no getter in this class; because the bean is Serializable, Java
     * serialization of a non-null hot1v1 also needs ListBean to be Serializable.
     */
    private ListBean hot1v1;


    public String getSignatures() {
        return signatures;
    }

    public void setSignatures(String signatures) {
        this.signatures = signatures;
    }

    public int getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(int onlineState) {
        this.onlineState = onlineState;
    }

    public boolean isHide() {
        return this.isHide;
    }

    public void setHide(boolean isHide) {
        this.isHide = isHide;
    }

    public void setHot1v1(ListBean hot1v1) {
        this.hot1v1 = hot1v1;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public int getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(int contractStatus) {
        this.contractStatus = contractStatus;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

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

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getHeadImg() {
        return headImg;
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

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(String onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getWeekCash1() {
        return weekCash1;
    }

    public void setWeekCash1(long weekCash1) {
        this.weekCash1 = weekCash1;
    }

    public long getWeekCash2() {
        return weekCash2;
    }

    public void setWeekCash2(long weekCash2) {
        this.weekCash2 = weekCash2;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public String getCmccIps() {
        return cmccIps;
    }

    public void setCmccIps(String cmccIps) {
        this.cmccIps = cmccIps;
    }

    public String getCncIps() {
        return cncIps;
    }

    public void setCncIps(String cncIps) {
        this.cncIps = cncIps;
    }

    public String getCommonIps() {
        return commonIps;
    }

    public void setCommonIps(String commonIps) {
        this.commonIps = commonIps;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getVideoDns() {
        return videoDns;
    }

    public void setVideoDns(String videoDns) {
        this.videoDns = videoDns;
    }

    /**
     * Picks the item type from isHide at the moment of the call, so setHide changes what the next
     * call returns; for example, isHide false gives ROOM_HOME_TYPE_ONE, which is 1.
     */
    @Override
    public int getItemType() {
        return this.isHide ? ROOM_HOME_TYPE_ZERO : ROOM_HOME_TYPE_ONE;
    }

    /**
     * Two entries are equal when both are RoomHomeInfoBean instances with the same userIdx;
     * roomId, names and every other field are ignored. For example, two beans with userIdx 5001
     * and roomId 10 and 20 are equal, so list contains and remove, or a HashSet, treat them as
     * one. The instanceof test also lets a subclass instance equal a base instance that has the
     * same userIdx.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RoomHomeInfoBean)) {
            return false;
        }
        RoomHomeInfoBean bean = (RoomHomeInfoBean) obj;
        return bean.getUserIdx() == this.getUserIdx();
    }

    /**
     * Returns userIdx directly, which keeps it consistent with equals, because equal beans share a
     * userIdx. Beans whose userIdx was never filled all hash to 0 and compare equal to each other.
     */
    @Override
    public int hashCode() {
        return userIdx;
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

    public int getIsRankTopOne() {
        return isRankTopOne;
    }

    public void setIsRankTopOne(int isRankTopOne) {
        this.isRankTopOne = isRankTopOne;
    }

    public int getHotLabel() {
        return hotLabel;
    }

    public void setHotLabel(int hotLabel) {
        this.hotLabel = hotLabel;
    }
}
