package com.tg.live.entity;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.annotations.SerializedName;
import com.tg.live.util.ByteUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户列表信息
 */
public class RoomUserBean implements Serializable {
    private int userIdx;//用户id
    private String nickname;//用户昵称
    private int level;//用户等级
    private String photo;//用户头像
    /**
     * Filled from the user info's intimacy value in the UserInfoBean constructor, and otherwise
     * only through its setter.
     */
    private long cashCount;
    private Date chatTime;
    private String recentContent;
    /**
     * Comes from goodId in user info, from offset 432 in the byte record, or from nShortIdx in
     * initUserList.
     */
    private int goodId;

    /**
     * User id filled by every constructor and init method and used as compare's last tie-break; it
     * is kept apart from userIdx, which only its own setter fills.
     */
    private int idx;
    private String sign;
    private int fansNum;
    private int followNum;
    private int sex;
    /**
     * True when the source's phone type value is 0 (offset 412 in the byte record, nphoneType in
     * JSON); compare ranks true ahead of false.
     */
    private boolean isPublicMic;
    /**
     * isVoiceManager treats the values 60 and 100 here as manager values.
     */
    private int led;
    private int dwtime;
    private String liveFlv;
    /**
     * Raised from 0 to 1 by the UserInfoBean, byte-record and initUserList paths; compare uses it
     * as the second tie-break after level.
     */
    private int grandLevel;
    /**
     * Only set through setOnline; compare ranks a non-zero value ahead of 0.
     */
    private int online;
    /**
     * Only set through setUserType; compare puts type 1 ahead of type 0, and treats two type-0
     * users as equal.
     */
    private int userType;
    private boolean audioOn;
    private int unreadCount;//未读数
    private boolean isGuest;
    /**
     * isLock, isTalk, phoneNo and closeTalk are filled by the initAnchorUser overloads.
     */
    private boolean isLock;
    private boolean isTalk;
    private int phoneNo;
    private boolean closeTalk;

    /**
     * Comes from isPotential in user info, from offset 428 in the byte record (not read when
     * isShortID), or from the JSON record in initUserList.
     */
    private int fRecharge;
    private int clientType;
    private int mainAnchorId;
    /**
     * The byte-record and chat constructors store the raw value, but setIsStart clamps it to 0 or
     * 1.
     */
    private int isStart;
    private boolean isforbid;
    private boolean isMorn;
    private int chat;
    private String rtmpAddress;
    private int babyCount;

    /**
     * Filled only by the JSON initAnchorUser.
     */
    private int cash;

    /**
     * Gson reads and writes this field under the key nMoonMedal; the byte record takes it from
     * offset 440.
     */
    @SerializedName("nMoonMedal")
    private int moonMedal;//月度勋章
    @SerializedName("nActivMedal")
    private int activityMedal;//活动勋章

    /**
     * Comes from getShortLevel in user info, offset 452 in the byte record, or nShortLevel in
     * JSON.
     */
    private int nShortLevel;
    //是否开启老板模式
    private boolean openBoss;

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public int getGoodId() {
        return goodId;
    }

    public int getMainAnchorId() {
        return mainAnchorId;
    }

    public void setMainAnchorId(int mainAnchorId) {
        this.mainAnchorId = mainAnchorId;
    }

    public String getRtmpAddress() {
        return rtmpAddress;
    }

    public void setRtmpAddress(String rtmpAddress) {
        this.rtmpAddress = rtmpAddress;
    }

    public boolean isIsforbid() {
        return isforbid;
    }

    public void setIsforbid(boolean isforbid) {
        this.isforbid = isforbid;
    }

    public int getChat() {
        return chat;
    }

    public void setChat(int chat) {
        this.chat = chat;
    }

    public boolean isMorn() {
        return isMorn;
    }

    public void setMorn(boolean morn) {
        isMorn = morn;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }



    /**
     * Leaves all fields at Java defaults, to be filled through setters or one of the init methods.
     */
    public RoomUserBean() {}

    /**
     * Copies the profile from a UserInfoBean: isVip becomes grandLevel (raised to 1 when 0),
     * intimacy becomes cashCount, and isPotential becomes fRecharge. A null head URL is stored as
     * an empty string.
     */
    public RoomUserBean(UserInfoBean userInfoBean) {
        idx = userInfoBean.getIdx();
        nickname = userInfoBean.getNick();
        sex = userInfoBean.getSex();
        level = userInfoBean.getLevel();
        grandLevel = userInfoBean.getIsVip();
        if (grandLevel == 0) {
            grandLevel = 1;
        }
        led = userInfoBean.getLeader();
        cashCount = userInfoBean.getIntimacy();
        photo = userInfoBean.getHeadUrl();
        if (photo == null) {
            photo = "";
        }
        isGuest = userInfoBean.isGuest();
        isMainMic = userInfoBean.isMainMic();
        rtmpAddress = userInfoBean.getRtmpAddress();
        fRecharge = userInfoBean.getIsPotential();
        goodId = userInfoBean.getGoodId();
        nShortLevel = userInfoBean.getShortLevel();
        clientType = userInfoBean.getClientType();
        moonMedal = userInfoBean.getnMoonMedal();
        activityMedal = userInfoBean.getnActivMedal();
    }

    /**
     * Fills only the video link: the target user becomes idx, the source user becomes
     * mainAnchorId, and the stream address is kept. Every other field stays at its default.
     */
    public RoomUserBean(NewVideoInfoBean videoInfoBean) {
        idx = videoInfoBean.getnToUseridx();
        mainAnchorId = videoInfoBean.getnFromidx();
        rtmpAddress = videoInfoBean.getRtmpAddress();
    }

    /**
     * Parses a fixed-layout record of ints and fixed-width strings. Each string's width is the gap
     * to the next offset: the nickname takes 64 bytes from 4 and ends at 68, where level starts;
     * the sign takes 128 from 72 and ends at 200; the photo takes 200 from 208 and ends at 408.
     */
    public RoomUserBean(byte[] b, boolean isShortID) {
        idx = ByteUtils.readInt(b, 0);
        nickname = ByteUtils.bytesToString(b, 4, 64);
        level = ByteUtils.readInt(b, 68);
        sign = ByteUtils.bytesToString(b, 72, 128);
        fansNum = ByteUtils.readInt(b, 200);
        followNum = ByteUtils.readInt(b, 204);
        photo = ByteUtils.bytesToString(b, 208, 200);
        sex = ByteUtils.readInt(b, 408);
        // A stored 0 means public mic; any other value means not.
        isPublicMic = ByteUtils.readInt(b, 412) == 0;
        led = ByteUtils.readInt(b, 416);
        grandLevel = ByteUtils.readInt(b, 420);
        if (grandLevel == 0) {
            grandLevel = 1;
        }
        // With isShortID the value at offset 428 is not read, so fRecharge stays 0.
        if (!isShortID) {
            fRecharge = ByteUtils.readInt(b, 428);
        }
        goodId = ByteUtils.readInt(b, 432);
        isStart = ByteUtils.readInt(b, 436);
        moonMedal = ByteUtils.readInt(b, 440);
        activityMedal = ByteUtils.readInt(b, 444);
        nShortLevel = ByteUtils.readInt(b, 452);
    }

    /**
     * Builds a chat-list entry for one side of a message: isRold true takes the sender's fields,
     * and false takes the receiver's. The entry starts with one unread message and the message
     * text as its recent content; chatTime is left null.
     */
    public RoomUserBean(ChatBean chatBean, boolean isRold) {
        idx = isRold ? chatBean.getFromUserIdx() : chatBean.getToUserIdx();
        nickname = isRold ? chatBean.getFromUserName() : chatBean.getToUserName();
        sex = isRold ? chatBean.getFromSex() : chatBean.getToSex();
        level = isRold ? chatBean.getFromLevel() : chatBean.getToLevel();
        photo = isRold ? chatBean.getFromHead() : chatBean.getToHead();
        grandLevel = isRold ? chatBean.getFromGrandLevel() : chatBean.getToGrandLevel();
        isStart = isRold ? chatBean.getFromstart() : chatBean.getTostart();
        unreadCount = 1;
        recentContent = chatBean.getContent();
    }

    /**
     * Reads an anchor seat record: phoneNo at 0, user id at 4, 1 at offset 8 for closed talk, 1 at
     * 12 for locked, nickname 64 bytes from 16, and photo 256 bytes from 80. isTalk is true only
     * for a positive idx, so idx 0 gives false.
     */
    public void initAnchorUser(byte[] b) {
        phoneNo = ByteUtils.readInt(b, 0);
        idx = ByteUtils.readInt(b, 4);
        closeTalk = ByteUtils.readInt(b, 8) == 1;
        isLock = ByteUtils.readInt(b, 12) == 1;
        nickname = ByteUtils.bytesToString(b, 16, 64);
        photo = ByteUtils.bytesToString(b, 80, 256);
        isTalk = idx > 0;
    }

    /**
     * Takes the same fields from JSON, plus cash, with closed talk read from status == 1.
     * fastjson's getIntValue gives 0 for a missing key, so missing flags read as false and a
     * missing userIdx leaves isTalk false.
     */
    public void initAnchorUser(JSONObject object) {
        cash = object.getIntValue("cash");
        phoneNo = object.getIntValue("phoneNo");
        idx = object.getIntValue("userIdx");
        closeTalk = object.getIntValue("status") == 1;
        isLock = object.getIntValue("isLock") == 1;
        nickname = object.getString("nickName");
        photo = object.getString("photo");
        isTalk = idx > 0;
    }

    /**
     * Fills a phone-request entry: idx, level and grandLevel at 0, 4 and 8, nickname 64 bytes from
     * 12, photo 256 bytes from 76, and sex at 332 (76 + 256). grandLevel is not raised to 1 here.
     */
    public void initRequestPhoneList(byte[] b) {
        idx = ByteUtils.readInt(b, 0);
        level = ByteUtils.readInt(b, 4);
        grandLevel = ByteUtils.readInt(b, 8);
        nickname = ByteUtils.bytesToString(b, 12, 64);
        photo = ByteUtils.bytesToString(b, 76, 256);
        sex = ByteUtils.readInt(b, 332);
    }

    /**
     * JSON form of the byte-record constructor, with the same grandLevel floor of 1. An nphoneType
     * of 0 maps to public mic, and nShortIdx maps to goodId.
     */
    public void initUserList(JSONObject object, boolean isShortID) {
        idx = object.getIntValue("nUseridx");
        nickname = object.getString("szNickName");
        level = object.getIntValue("nLevel");
        sign = object.getString("szSignatures");
        fansNum = object.getIntValue("nFansNum");
        followNum = object.getIntValue("nFollowNum");
        photo = object.getString("szPhoto");
        sex = object.getIntValue("sex");
        isPublicMic = object.getIntValue("nphoneType") == 0;
        led = object.getIntValue("nLead");
        grandLevel = object.getIntValue("nGradeLevel");
        if (grandLevel == 0) {
            grandLevel = 1;
        }
        if (!isShortID) {
            fRecharge = object.getIntValue("nWeight");
        }
        fRecharge = object.getIntValue("nPayMedel");
        goodId = object.getIntValue("nShortIdx");

        moonMedal = object.getIntValue("nMoonMedal");
        activityMedal = object.getIntValue("nActivMedal");
        nShortLevel = object.getIntValue("nShortLevel");
    }

    /**
     * Returns userIdx, not idx; no constructor or init method fills it.
     */
    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int mUserIdx) {
        this.userIdx = mUserIdx;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public String getPhoto() {
        if (photo == null) {
            return "";
        }
        return photo.startsWith("http") ? photo : "http://" + photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isPublicMic() {
        return isPublicMic;
    }

    public void setPublicMic(boolean isPublicMic) {
        this.isPublicMic = isPublicMic;
    }

    public int getLed() {
        return led;
    }

    public void setLed(int led) {
        this.led = led;
    }

    /**
     * True when led is 60 or 100, or when level is 130.
     */
    public boolean isVoiceManager() {
        return led == 60 || led == 100 ||level==130;
    }

    public int getDwtime() {
        return dwtime;
    }

    public void setDwtime(int dwtime) {
        this.dwtime = dwtime;
    }

    public String getLiveFlv() {
        return liveFlv;
    }

    public void setLiveFlv(String liveFlv) {
        this.liveFlv = liveFlv;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public boolean isAudioOn() {
        return audioOn;
    }

    public void setAudioOn(boolean audioOn) {
        this.audioOn = audioOn;
    }

    public String getRecentContent() {
        return recentContent;
    }

    public void setRecentContent(String recentContent) {
        this.recentContent = recentContent;
    }

    public Date getChatTime() {
        return chatTime;
    }

    public void setChatTime(Date chatTime) {
        this.chatTime = chatTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getCashCount() {
        return cashCount;
    }

    public void setCashCount(long cashCount) {
        this.cashCount = cashCount;
    }

    public int getBabyCount() {
        return babyCount;
    }

    public void setBabyCount(int babyCount) {
        this.babyCount = babyCount;
    }

    public int getGrandLevel() {
        return grandLevel;
    }

    public void setGrandLevel(int grandLevel) {
        this.grandLevel = grandLevel;
    }

    /**
     * Set from UserInfoBean.isMainMic; when b has it set, compare returns 1 before any other
     * check.
     */
    private boolean isMainMic;

    public boolean isMainMic() {
        return isMainMic;
    }

    public void setMainMic(boolean mainMic) {
        isMainMic = mainMic;
    }

    /**
     * Returns -1 when this user sorts before b, 1 when after, and 0 when equal. Checks run in this
     * order: b on main mic gives 1; two type-0 users give 0; when the online and public-mic states
     * match, type 1 beats type 0. Then the flag tests below run, followed by the level tie-breaks.
     */
    public int compare(RoomUserBean b) {
        if (b.isMainMic) {
            return 1;
        }
        if (userType == b.getUserType() && userType == 0) {
            return 0;
        }
        if (online == b.getOnline() && isPublicMic == b.isPublicMic()) {
            if (userType == 1 && b.getUserType() == 0) {
                return -1;
            }

            if (userType == 0 && b.getUserType() == 1) {
                return 1;
            }
        }

        // Here -1 means this user wins on type 1, non-zero online or public mic, and 1 means b
        // wins. When both hold, the second assignment leaves 1: for example, this user is online
        // without public mic and b is offline with public mic.
        int compare = 0;
        if ((userType == 1 && b.getUserType() == 0) ||
                (online != 0 && b.getOnline() == 0) ||
                ((isPublicMic && b.isPublicMic() == false))) {
            compare = -1;
        }

        if ((this.userType == 0 && b.getUserType() == 1) ||
                (online == 0 && b.getOnline() != 0) ||
                ((!isPublicMic && b.isPublicMic()))) {
            compare = 1;
        }

        // Tie-break: levels 36 and 130 count as 10, and the higher level goes first, then the
        // higher grandLevel, then the smaller idx. For example, level 130 against level 12
        // compares as 10 against 12, so b goes first and the result is 1.
        if (compare == 0) {
            int level_1 = level;
            int level_2 = b.getLevel();
            if (level_1 == 36 || level_1 == 130) {
                level_1 = 10;
            }
            if (level_2 == 36 || level_2 == 130) {
                level_2 = 10;
            }

            if (level_1 > level_2) {
                compare = -1;
            } else if (level_1 < level_2) {
                compare = 1;
            } else if (level_1 == level_2) {

                if (grandLevel > b.getGrandLevel()) {
                    compare = -1;
                } else if (b.getGrandLevel() > grandLevel) {
                    compare = 1;
                } else {
                    if (b.getIdx() > idx) {
                        compare = -1;
                    } else if (b.getIdx() < idx) {
                        compare = 1;
                    } else {
                        compare = 0;
                    }
                }
            }
        }
        return compare;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public boolean isTalk() {
        return isTalk;
    }

    public void setTalk(boolean talk) {
        isTalk = talk;
    }

    public int getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(int phoneNo) {
        this.phoneNo = phoneNo;
    }

    public boolean isCloseTalk() {
        return closeTalk;
    }

    public void setCloseTalk(boolean closeTalk) {
        this.closeTalk = closeTalk;
    }

    public boolean isOpenBoss() {
        return openBoss;
    }

    public void setOpenBoss(boolean openBoss) {
        this.openBoss = openBoss;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public int getfRecharge() {
        return fRecharge;
    }

    public void setfRecharge(int fRecharge) {
        this.fRecharge = fRecharge;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getIsStart() {
        return this.isStart;
    }

    /**
     * Clamps the value: any positive value becomes 1 and anything else 0, so 5 becomes 1 and -2
     * becomes 0.
     */
    public void setIsStart(int isStart) {
        this.isStart = isStart > 0 ? 1 : 0;
    }

    public int getMoonMedal() {
        return moonMedal;
    }

    public void setMoonMedal(int moonMedal) {
        this.moonMedal = moonMedal;
    }

    public int getActivityMedal() {
        return activityMedal;
    }

    public void setActivityMedal(int activityMedal) {
        this.activityMedal = activityMedal;
    }

    public int getnShortLevel() {
        return nShortLevel;
    }

    public void setnShortLevel(int nShortLevel) {
        this.nShortLevel = nShortLevel;
    }
}
