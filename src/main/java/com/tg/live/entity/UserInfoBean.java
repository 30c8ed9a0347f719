/*
 * Mutable user state filled by login code and room-user parsing through setters, then read through
 * the getters. clearUserInfo puts every field back to its default on logout, so the same instance
 * can serve the next account. A new field must also be reset in clearUserInfo, or its value
 * carries over into the next login. isWXLogin looks only at idx, so every login path has to set
 * idx.
 */
package com.tg.live.entity;

import com.tg.live.entity.socket.UserTaskInfoBean;

import java.util.List;

/**
 * The signed-in user (AppState.userInfo) and the users of a room (RoomInfoBean maps). Filled from
 * the socket login record, the room user records and the third-party login answers; never read
 * from JSON.
 */
public class UserInfoBean {

    /**
     * User id; isWXLogin treats any value above 0 as logged in, so 0 means no user.
     */
    private int idx;
    private String userName;//登录名
    private String password;
    private String nick;
    private String headUrl;
    private int level;//vip等级
    private int gradeLevel;//用户等级
    private int sex;
    private int isVip;
    private int leader;
    /**
     * A long, unlike the other counters here.
     */
    private long intimacy;
    private int isPotential;
    private int goodId;//靓号
    private int shortLevel;//靓号等级
    private int clientType;
    private String rtmpAddress;
    private int nMoonMedal;
    private int nActivMedal;
    private String sActivMedal;
    private String moonHead;
    private int weekStar;
    private String area;
    private String certNo;
    private int certifiedStatus;
    private int electronicSign;
    /**
     * Holds a level, not a yes/no flag; it is read back through getStarLevel.
     */
    private int isStar;//唱将(主播)等级
    private int photoCheckStatus;//头像审核状态，-1 未通过
    private String allPhoneNum;
    private String token;
    /**
     * Each boolean starts false and goes back to false in clearUserInfo.
     */
    private boolean guest;
    private boolean mainMic;
    private boolean admin;
    private boolean stopTextTalk;
    private boolean firstRecharge;
    private boolean phoneVerification;
    /**
     * No getter here; null until set, and null again after clearUserInfo.
     */
    private List<UserTaskInfoBean> taskInfoList;

    /**
     * Leaves every field at its Java default, the same state clearUserInfo restores.
     */
    public UserInfoBean() {
    }

    /**
     * Back to the state of a fresh bean: used on logout, so nothing of the last account stays.
     */
    public void clearUserInfo() {
        // One line per field: a field left out here keeps the previous account's value after
        // logout.
        idx = 0;
        userName = null;
        password = null;
        nick = null;
        headUrl = null;
        level = 0;
        gradeLevel = 0;
        sex = 0;
        isVip = 0;
        leader = 0;
        intimacy = 0;
        isPotential = 0;
        goodId = 0;
        shortLevel = 0;
        clientType = 0;
        rtmpAddress = null;
        nMoonMedal = 0;
        nActivMedal = 0;
        sActivMedal = null;
        moonHead = null;
        weekStar = 0;
        area = null;
        certNo = null;
        certifiedStatus = 0;
        electronicSign = 0;
        isStar = 0;
        photoCheckStatus = 0;
        allPhoneNum = null;
        token = null;
        guest = false;
        mainMic = false;
        admin = false;
        stopTextTalk = false;
        firstRecharge = false;
        phoneVerification = false;
        // The list reference is dropped, not emptied, so anyone still holding the old list keeps
        // its contents.
        taskInfoList = null;
    }

    /**
     * True once a login has filled idx (socket login or a third-party login); there is no setter.
     */
    public boolean isWXLogin() {
        // Example: idx 12345 gives true; 0, the value after clearUserInfo, gives false; a negative
        // idx also gives false.
        return idx > 0;
    }

    public int getIdx() {
        return idx;
    }

    /**
     * Setting 0 or a negative id makes isWXLogin return false.
     */
    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getLeader() {
        return leader;
    }

    public void setLeader(int leader) {
        this.leader = leader;
    }

    /**
     * Kept as a long so values beyond the int range fit.
     */
    public long getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(long intimacy) {
        this.intimacy = intimacy;
    }

    public int getIsPotential() {
        return isPotential;
    }

    public void setIsPotential(int isPotential) {
        this.isPotential = isPotential;
    }

    public int getGoodId() {
        return goodId;
    }

    /**
     * Pretty number of the user; 0 after a clear or when none was set.
     */
    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public int getShortLevel() {
        return shortLevel;
    }

    public void setShortLevel(int shortLevel) {
        this.shortLevel = shortLevel;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getRtmpAddress() {
        return rtmpAddress;
    }

    public void setRtmpAddress(String rtmpAddress) {
        this.rtmpAddress = rtmpAddress;
    }

    public int getnMoonMedal() {
        return nMoonMedal;
    }

    public void setnMoonMedal(int nMoonMedal) {
        this.nMoonMedal = nMoonMedal;
    }

    public int getnActivMedal() {
        return nActivMedal;
    }

    public void setnActivMedal(int nActivMedal) {
        this.nActivMedal = nActivMedal;
    }

    public String getsActivMedal() {
        return sActivMedal;
    }

    public void setsActivMedal(String sActivMedal) {
        this.sActivMedal = sActivMedal;
    }

    public String getMoonHead() {
        return moonHead;
    }

    public void setMoonHead(String moonHead) {
        this.moonHead = moonHead;
    }

    public int getWeekStar() {
        return weekStar;
    }

    public void setWeekStar(int weekStar) {
        this.weekStar = weekStar;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public int getCertifiedStatus() {
        return certifiedStatus;
    }

    public void setCertifiedStatus(int certifiedStatus) {
        this.certifiedStatus = certifiedStatus;
    }

    public int getElectronicSign() {
        return electronicSign;
    }

    public void setElectronicSign(int electronicSign) {
        this.electronicSign = electronicSign;
    }

    /**
     * The singer (star) level set at login through setIsStar.
     */
    public int getStarLevel() {
        return isStar;
    }

    /**
     * Stores the value that getStarLevel returns; there is no getIsStar.
     */
    public void setIsStar(int isStar) {
        this.isStar = isStar;
    }

    public int getPhotoCheckStatus() {
        return photoCheckStatus;
    }

    public String getAllPhoneNum() {
        return allPhoneNum;
    }

    public void setAllPhoneNum(String allPhoneNum) {
        this.allPhoneNum = allPhoneNum;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * isWXLogin ignores this flag, so a guest with a positive idx also counts as logged in there.
     */
    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public boolean isMainMic() {
        return mainMic;
    }

    public void setMainMic(boolean mainMic) {
        this.mainMic = mainMic;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public boolean isStopTextTalk() {
        return stopTextTalk;
    }

    public void setStopTextTalk(boolean stopTextTalk) {
        this.stopTextTalk = stopTextTalk;
    }

    public boolean isFirstRecharge() {
        return firstRecharge;
    }

    public void setFirstRecharge(boolean firstRecharge) {
        this.firstRecharge = firstRecharge;
    }

    public boolean isPhoneVerification() {
        return phoneVerification;
    }

    public void setPhoneVerification(boolean phoneVerification) {
        this.phoneVerification = phoneVerification;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show up here.
     */
    public void setTaskInfoList(List<UserTaskInfoBean> taskInfoList) {
        this.taskInfoList = taskInfoList;
    }
}
