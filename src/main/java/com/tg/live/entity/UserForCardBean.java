/*
 * Read-only card data as parsed, plus two converters. toRoomUser copies identity, level and
 * pretty-number fields into a RoomUserBean for room actions. toRoom builds a RoomLiveInfo for
 * opening the user's room. Several counters arrive as numeric text and must be parsed by callers,
 * and mytitle must be Base64-decoded before display.
 */
package com.tg.live.entity;

/**
 * The user shown on the user card (data of /live/getuserinfo_v3.aspx).
 */
public class UserForCardBean {

    private int idx;
    private int level;
    private int sex;
    private String screenName;
    private String myPhoto;
    private String mytitle;//Base64
    private String city;
    private int roomid;
    private String roomname;
    private String videoType;//"1" 手机直播, "2", "4" 语音
    private int isonetooneanchor;
    private String isonetvoiceanchor;//"1" 是
    private String contractStatus;//数字文本
    private int shortidx;
    private int shortLevel;
    private int followNum;
    private int fansNum;
    private String consume;//数字文本
    private String weekCashAll;//数字文本
    private int mycarid;
    private String guardIdx1;//"-1" 或 "" 无守护
    private String guardPhoto1;
    private int anchorLevel;
    private String starLevel;//数字文本
    private int frogLevel;
    private int isHavePayMedal;

    /**
     * The card user as a room user, for gifts, @ and the menu actions.
     */
    public RoomUserBean toRoomUser() {
        // Only the eight fields set below are copied; city, title, guards and the other levels are
        // not set on the new bean.
        RoomUserBean user = new RoomUserBean();
        user.setIdx(idx);
        user.setNickname(screenName);
        user.setPhoto(myPhoto);
        user.setSex(sex);
        user.setLevel(level);
        // shortidx becomes goodId (the pretty number), and shortLevel becomes its level.
        user.setGoodId(shortidx);
        user.setnShortLevel(shortLevel);
        user.setFansNum(fansNum);
        return user;
    }

    /**
     * The room the user is live in. Only videoType "1" counts as a mobile room.
     */
    public RoomLiveInfo toRoom() {
        // The card user is the anchor here: anchorIdx is their idx and the room icon is their
        // photo.
        RoomLiveInfo info = new RoomLiveInfo();
        info.setRoomId(roomid);
        info.setTitle(roomname);
        info.setIcon(myPhoto);
        info.setAnchorIdx(idx);
        // Exact match: videoType "1" gives true, while "2", "4", "" or null gives false.
        info.setMobileRoom("1".equals(videoType));
        return info;
    }

    public int getIdx() {
        return idx;
    }

    public int getLevel() {
        return level;
    }

    public int getSex() {
        return sex;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getMyPhoto() {
        return myPhoto;
    }

    public String getMytitle() {
        return mytitle;
    }

    public String getCity() {
        return city;
    }

    public String getRoomname() {
        return roomname;
    }

    public String getVideoType() {
        return videoType;
    }

    public int getIsonetooneanchor() {
        return isonetooneanchor;
    }

    public String getIsonetvoiceanchor() {
        return isonetvoiceanchor;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public int getShortidx() {
        return shortidx;
    }

    public int getShortLevel() {
        return shortLevel;
    }

    public int getFollowNum() {
        return followNum;
    }

    public String getConsume() {
        return consume;
    }

    public String getWeekCashAll() {
        return weekCashAll;
    }

    public int getMycarid() {
        return mycarid;
    }

    public String getGuardIdx1() {
        return guardIdx1;
    }

    public String getGuardPhoto1() {
        return guardPhoto1;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public int getFrogLevel() {
        return frogLevel;
    }

    public int getIsHavePayMedal() {
        return isHavePayMedal;
    }
}
