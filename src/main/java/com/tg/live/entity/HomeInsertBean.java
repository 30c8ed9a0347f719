/*
 * Describes a recommended room entry to insert into the home feed, adding room, anchor and
 * voice-room fields to BaseRoomDataBean. Entries sort by ascending myposition through compareTo,
 * so a sorted list places each insert in its requested slot. getOnlineusernum is the only getter
 * with logic; all other members are plain accessors.
 */
package com.tg.live.entity;

import android.text.TextUtils;

/**
 * 首页插入的推荐数据
 */
public class HomeInsertBean extends BaseRoomDataBean implements Comparable<HomeInsertBean> {
    private String videotype;//视频的播放源类型
    private String walevel;
    private String headimg;
    private int roomid;
    private int anchorlevel;
    private int useridx;
    private String address;
    private String signatures;
    private String sex;
    private int serverid;
    private String nickname;
    /**
     * Kept as text; getOnlineusernum replaces missing values with "0" only for live type 2.
     */
    private String onlineusernum;
    private String roomname;
    private int livetype;//直播类型
    private String roomtypename;//房间类型名称
    /**
     * Server and room ids for video are ints, but the voice server id and voice room id are held
     * as strings.
     */
    private String voiceserverid;
    private String voiceroomid;
    /**
     * Requested slot in the feed, and the only value compareTo uses.
     */
    private int myposition;
    private String picurl;

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getServerid() {
        return serverid;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSignatures() {
        return signatures;
    }

    public void setSignatures(String signatures) {
        this.signatures = signatures;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public String getOnlineusernum() {
        // For live type 2, a null, empty or all-whitespace count reads as "0", so "  " becomes
        // "0". The trimmed text is only tested, so " 12 " comes back untrimmed. Other live types
        // return the stored value, null included.
        if (livetype == 2) {
            return onlineusernum == null || TextUtils.isEmpty(onlineusernum.trim()) ? "0" : onlineusernum;
        }
        return onlineusernum;
    }

    public void setOnlineusernum(String onlineusernum) {
        this.onlineusernum = onlineusernum;
    }

    public String getWalevel() {
        return walevel;
    }

    public void setWalevel(String walevel) {
        this.walevel = walevel;

    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    public int getLivetype() {
        return livetype;
    }

    public void setLivetype(int livetype) {
        this.livetype = livetype;
    }

    public String getRoomtypename() {
        return roomtypename;
    }

    public void setRoomtypename(String roomtypename) {
        this.roomtypename = roomtypename;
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

    public int getMyposition() {
        return myposition;
    }

    public void setMyposition(int myposition) {
        this.myposition = myposition;
    }

    public int getAnchorlevel() {
        return anchorlevel;
    }

    public void setAnchorlevel(int anchorlevel) {
        this.anchorlevel = anchorlevel;
    }

    /**
     * Orders by ascending position: positions 3 and 7 give -4, so the entry at 3 sorts first.
     * Equal positions compare as 0, so a stable sort such as Collections.sort keeps their original
     * order.
     */
    @Override
    public int compareTo(HomeInsertBean homeInsertBean) {
        return getMyposition() - homeInsertBean.getMyposition();
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
