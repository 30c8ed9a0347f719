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
        RoomUserBean user = new RoomUserBean();
        user.setIdx(idx);
        user.setNickname(screenName);
        user.setPhoto(myPhoto);
        user.setSex(sex);
        user.setLevel(level);
        user.setGoodId(shortidx);
        user.setnShortLevel(shortLevel);
        user.setFansNum(fansNum);
        return user;
    }

    /**
     * The room the user is live in. Only videoType "1" counts as a mobile room.
     */
    public RoomLiveInfo toRoom() {
        RoomLiveInfo info = new RoomLiveInfo();
        info.setRoomId(roomid);
        info.setTitle(roomname);
        info.setIcon(myPhoto);
        info.setAnchorIdx(idx);
        info.setMobileRoom("1".equals(videoType));
        return info;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getMyPhoto() {
        return myPhoto;
    }

    public void setMyPhoto(String myPhoto) {
        this.myPhoto = myPhoto;
    }

    public String getMytitle() {
        return mytitle;
    }

    public void setMytitle(String mytitle) {
        this.mytitle = mytitle;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public int getIsonetooneanchor() {
        return isonetooneanchor;
    }

    public void setIsonetooneanchor(int isonetooneanchor) {
        this.isonetooneanchor = isonetooneanchor;
    }

    public String getIsonetvoiceanchor() {
        return isonetvoiceanchor;
    }

    public void setIsonetvoiceanchor(String isonetvoiceanchor) {
        this.isonetvoiceanchor = isonetvoiceanchor;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(String contractStatus) {
        this.contractStatus = contractStatus;
    }

    public int getShortidx() {
        return shortidx;
    }

    public void setShortidx(int shortidx) {
        this.shortidx = shortidx;
    }

    public int getShortLevel() {
        return shortLevel;
    }

    public void setShortLevel(int shortLevel) {
        this.shortLevel = shortLevel;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public String getWeekCashAll() {
        return weekCashAll;
    }

    public void setWeekCashAll(String weekCashAll) {
        this.weekCashAll = weekCashAll;
    }

    public int getMycarid() {
        return mycarid;
    }

    public void setMycarid(int mycarid) {
        this.mycarid = mycarid;
    }

    public String getGuardIdx1() {
        return guardIdx1;
    }

    public void setGuardIdx1(String guardIdx1) {
        this.guardIdx1 = guardIdx1;
    }

    public String getGuardPhoto1() {
        return guardPhoto1;
    }

    public void setGuardPhoto1(String guardPhoto1) {
        this.guardPhoto1 = guardPhoto1;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public int getFrogLevel() {
        return frogLevel;
    }

    public void setFrogLevel(int frogLevel) {
        this.frogLevel = frogLevel;
    }

    public int getIsHavePayMedal() {
        return isHavePayMedal;
    }

    public void setIsHavePayMedal(int isHavePayMedal) {
        this.isHavePayMedal = isHavePayMedal;
    }
}
