/*
 * Single chat entry that can be built from several sources: a welcome message, a binary payload, a
 * JSON string, a socket chat message, either of two gift beans, or a stored chat detail record.
 * Each constructor copies only the fields its source carries and leaves the rest at their
 * defaults. Boolean flags mark what kind of entry it is, and voiceSystemMessage can later
 * overwrite the content and set the system or kick-out flags from a second binary payload. The
 * badge queries read from the attached EmojiBean when isEmoji is true and from this object's own
 * fields otherwise, so both setEmoji overloads must be used together.
 */
package com.tg.live.entity;

import com.alibaba.fastjson.JSONObject;
import com.tg.live.im.entity.ChatDetailInfo;
import com.tg.live.net.socket.ChatMessage;
import com.tg.live.util.ByteUtils;

import java.io.Serializable;

/**
 * Because this implements Serializable, Java serialization of an instance also serializes the
 * referenced EmojiBean, which then must itself be serializable once set.
 */
public class ChatBean implements Serializable {
    private int fromUserIdx;
    private String fromUserName;
    private int toUserIdx;
    private String toUserName;
    private int giftId;
    private int fromLevel;
    private int fromGrandLevel;
    private int toGrandLevel;
    private int giftType;
    private String content;
    private int type;
    private int giftCount;
    private long time;
    private boolean isSystemMsg;
    private boolean isPublicChat;
    private boolean isGiftMsg;
    private boolean isLikeMsg;
    private boolean isUserEnterMsg;
    private boolean isNewAttend;
    private boolean isRewardMsg;
    private boolean isPcChat;
    private boolean isSysLucky;
    private boolean isEnterForYou;
    private boolean isAdBarrage;
    private boolean redPacket;
    private boolean isEmoji;
    private boolean isTopic;
    private boolean isShareCash;

    private int redPacketIndex;
    private int unreadCount;
    private String fromHead;
    private String toHead;
    private int fromSex;
    private int fromstart;
    private int tostart;
    private int toLevel;
    private int toSex;
    private int paymedel;
    private int nShortIdx;//靓号标记
    private int nMoonMedal;
    private int nShortLevel;//靓号等级
    /**
     * Read by the badge queries only when isEmoji is true. setEmoji(EmojiBean) stores it, but the
     * isEmoji flag is set separately by setEmoji(boolean).
     */
    private EmojiBean mEmojiBean;
    private boolean isKickOut;//踢人
    private int jumpType;
    private String jumpUrl;
    private String title;
    private int carID;
    private boolean isActivityMsg;

    public boolean isActivityMsg() {
        return isActivityMsg;
    }

    public void setActivityMsg(boolean activityMsg) {
        isActivityMsg = activityMsg;
    }

    public boolean isSystemProperty() {
        return isSystemProperty;
    }

    public void setSystemProperty(boolean systemProperty) {
        isSystemProperty = systemProperty;
    }

    private boolean isSystemProperty;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String url;
    public boolean isShareCash() {
        return isShareCash;
    }

    public void setShareCash(boolean shareCash) {
        isShareCash = shareCash;
    }

    public boolean isAdBarrage() {
        return isAdBarrage;
    }

    public void setAdBarrage(boolean adBarrage) {
        isAdBarrage = adBarrage;
    }

    public boolean isEnterForYou() {
        return isEnterForYou;
    }

    public void setEnterForYou(boolean enterForYou) {
        isEnterForYou = enterForYou;
    }

    public boolean isSysLucky() {
        return isSysLucky;
    }

    public void setSysLucky(boolean sysLucky) {
        isSysLucky = sysLucky;
    }


    public boolean isPcChat() {
        return isPcChat;
    }

    public void setPcChat(boolean pcChat) {
        isPcChat = pcChat;
    }

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public void setFromUserIdx(int fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSystemMsg() {
        return isSystemMsg;
    }

    public void setSystemMsg(boolean systemMsg) {
        isSystemMsg = systemMsg;
    }

    public boolean isPublicChat() {
        return isPublicChat;
    }

    public void setPublicChat(boolean publicChat) {
        isPublicChat = publicChat;
    }

    public boolean isGiftMsg() {
        return isGiftMsg;
    }

    public void setGiftMsg(boolean giftMsg) {
        isGiftMsg = giftMsg;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public void setFromGrandLevel(int fromGrandLevel) {
        this.fromGrandLevel = fromGrandLevel;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public boolean isLikeMsg() {
        return isLikeMsg;
    }

    public void setLikeMsg(boolean likeMsg) {
        isLikeMsg = likeMsg;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getFromHead() {
        return fromHead;
    }

    public void setFromHead(String fromHead) {
        this.fromHead = fromHead;
    }

    public String getToHead() {
        return toHead;
    }

    public void setToHead(String toHead) {
        this.toHead = toHead;
    }

    public int getFromSex() {
        return fromSex;
    }

    public void setFromSex(int fromSex) {
        this.fromSex = fromSex;
    }

    public int getToLevel() {
        return toLevel;
    }

    public void setToLevel(int toLevel) {
        this.toLevel = toLevel;
    }

    public int getToSex() {
        return toSex;
    }

    public void setToSex(int toSex) {
        this.toSex = toSex;
    }

    public boolean isUserEnterMsg() {
        return isUserEnterMsg;
    }

    public void setUserEnterMsg(boolean userEnterMsg) {
        isUserEnterMsg = userEnterMsg;
    }

    public boolean isRewardMsg() {
        return isRewardMsg;
    }

    public void setRewardMsg(boolean rewardMsg) {
        isRewardMsg = rewardMsg;
    }

    public boolean isRedPacket() {
        return redPacket;
    }

    public void setRedPacket(boolean redPacket) {
        this.redPacket = redPacket;
    }

    public int getRedPacketIndex() {
        return redPacketIndex;
    }

    public void setRedPacketIndex(int redPacketIndex) {
        this.redPacketIndex = redPacketIndex;
    }

    public boolean isEmoji() {
        return isEmoji;
    }

    public void setEmoji(boolean emoji) {
        isEmoji = emoji;
    }

    public boolean isTopic() {
        return isTopic;
    }

    public void setTopic(boolean topic) {
        isTopic = topic;
    }

    /**
     * Returns the attached EmojiBean, not the flag; isEmoji() returns the flag.
     */
    public EmojiBean getEmoji() {
        return mEmojiBean;
    }

    /**
     * Stores the emoji data only and leaves isEmoji unchanged, so setEmoji(true) is also needed
     * before the badge queries use this object.
     */
    public void setEmoji(EmojiBean mEmojiBean) {
        this.mEmojiBean = mEmojiBean;
    }

    public boolean isKickOut() {
        return isKickOut;
    }

    public void setKickOut(boolean kickOut) {
        isKickOut = kickOut;
    }

    public boolean isNewAttend() {
        return isNewAttend;
    }

    public void setNewAttend(boolean newAttend) {
        isNewAttend = newAttend;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCarID() {
        return carID;
    }

    public void setCarID(int carID) {
        this.carID = carID;
    }

    public ChatBean() {
    }

    /**
     * Treats the anchor as sender and the user as recipient, and puts a fixed @-mention prefix
     * before the welcome text. A null message text becomes the literal null after the prefix,
     * because Java string concatenation turns null into "null".
     */
    public ChatBean(WelcomeMsgBean bean) {
        fromUserIdx = bean.getAnchoridx();
        toUserIdx = bean.getUseridx();
        fromUserName = bean.getFromName();
        toUserName = bean.getToName();
        content = "@你," + bean.getwMsg();
        isPublicChat = true;
    }

    /**
     * Reads a fixed binary layout: the sender index at byte offset 0, the recipient at 4 and the
     * message type at 8, each a four-byte int, then the rest of the array as text. For a 20-byte
     * payload the content covers offsets 12 to 19, which is eight bytes. ByteUtils decides the
     * byte order and the character decoding.
     */
    public ChatBean(byte[] payload) {
        fromUserIdx = ByteUtils.readInt(payload, 0);
        toUserIdx = ByteUtils.readInt(payload, 4);
        type = ByteUtils.readInt(payload, 8);
        content = ByteUtils.bytesToString(payload, 12, payload.length - 12);
    }

    /**
     * Parses a JSON object. In fastjson, getIntValue yields 0 for a missing key and getString
     * yields null, so an absent key leaves the same value as the default. Sender and recipient
     * names are not set here.
     */
    public ChatBean(String payload) {
        JSONObject json = JSONObject.parseObject(payload);

        fromUserIdx = json.getIntValue("fromIdx");
        toUserIdx = json.getIntValue("toIdx");
        type = json.getIntValue("msgType");
        content = json.getString("content");
        paymedel = json.getIntValue("nPayMedel");
        nShortIdx = json.getIntValue("nShortIdx");
        nMoonMedal = json.getIntValue("nMoonMedal");
        nShortLevel = json.getIntValue("nShortLevel");
    }

    /**
     * The isPrivate flag sets the type code and the public flag together. True gives type 1 with
     * isPublicChat false, and false gives type 0 with isPublicChat true, so the two always agree
     * for entries built here.
     */
    public ChatBean(ChatMessage payload, boolean isPrivate) {
        fromUserIdx = payload.fromIdx;
        fromUserName = payload.fromName;
        toUserIdx = payload.toIdx;
        toUserName = payload.toName;
        content = payload.content;
        if (isPrivate) {
            type = 1;
            isPublicChat = false;
        } else {
            type = 0;
            isPublicChat = true;
        }
    }

    /**
     * Gift entries set isGiftMsg. Here the gift type comes from getGiftType, while the GiftBean
     * constructor below takes it from getFrom.
     */
    public ChatBean(SVGAGiftBean bean) {
        fromUserIdx = bean.getFromIdx();
        fromUserName = bean.getFromName();
        fromLevel = bean.getFromLevel();
        fromGrandLevel = bean.getFromGrandLevel();
        toUserIdx = bean.getToIdx();
        toUserName = bean.getToName();
        giftId = bean.getId();
        giftCount = bean.getCount();
        isGiftMsg = true;
        giftType = bean.getGiftType();
    }

    public ChatBean(GiftBean bean) {
        fromUserIdx = bean.getFromUserIdx();
        fromUserName = bean.getFromName();
        fromLevel = bean.getFromLevel();
        fromGrandLevel = bean.getFromGrandLevel();
        toUserIdx = bean.getToUserIdx();
        toUserName = bean.getToName();
        giftId = bean.getGiftId();
        giftCount = bean.getCount();
        giftType = bean.getFrom();
        isGiftMsg = true;
    }

    /**
     * Always sets type 1, the same code the ChatMessage constructor uses for private chat. The int
     * casts narrow each getter's value, while time is stored without a cast.
     */
    public ChatBean(ChatDetailInfo info) {
        type = 1;
        fromUserIdx = (int) info.getFromIdx();
        fromUserName = info.getFromNickname();
        fromLevel = (int) info.getFromLevel();
        fromGrandLevel = (int) info.getFromGradeLevel();
        fromHead = info.getFromPhoto();
        fromSex = (int) info.getFromSex();
        fromstart = (int) info.getFromStar();
        toUserIdx = (int) info.getToIdx();
        toUserName = info.getToNickname();
        toLevel = (int) info.getToLevel();
        toHead = info.getToPhoto();
        toSex = (int) info.getToSex();
        tostart = (int) info.getToStar();
        content = info.getContent();
        time = info.getTimeRubs();
        toGrandLevel = (int) info.getToGradeLevel();

        jumpType = info.getJumpType();
        jumpUrl = info.getJumpUrl();
        title = info.getTitle();
        carID = info.getCarID();
    }

    /**
     * Stays 0 until setSystemChatId is called, so until then isNewRoom reports true for every room
     * id except 0.
     */
    private int systemChatId;

    /**
     * Returns true when roomId differs from the stored id. After setSystemChatId(5), isNewRoom(5)
     * is false and isNewRoom(6) is true.
     */
    public boolean isNewRoom(int roomId) {
        return !(systemChatId == roomId);
    }

    public void setSystemChatId(int systemChatId) {
        this.systemChatId = systemChatId;
    }

    /**
     * The first four bytes hold a flag: 100 marks a system message, and 98 marks a system message
     * that is also a kick-out. Any other value leaves both flags as they were rather than clearing
     * them. In every case the content is replaced by the text from offset 4 to the end, and the
     * old content is discarded.
     */
    public void voiceSystemMessage(byte[] payload) {
        int flag = ByteUtils.readInt(payload, 0);
        if (flag == 100 || flag == 98) {
            isSystemMsg = true;
            isKickOut = (flag == 98);
        }
        content = ByteUtils.bytesToString(payload, 4, payload.length - 4);
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setPaymedel(int paymedel) {
        this.paymedel = paymedel;
    }

    /**
     * When isEmoji is true the value comes from mEmojiBean, which must then be non-null or the
     * call throws NullPointerException. Only a value of exactly 1 counts, so 2 returns false.
     */
    public boolean getIsPaymedel() {
        int medal = isEmoji() ? mEmojiBean.getPaymedel() : paymedel;
        return medal == 1;
    }

    /**
     * Takes its value from the same source as getIsPaymedel. The local variable shadows the field,
     * which is why the else branch names this.nMoonMedal.
     */
    public boolean getIsMountCard() {
        int nMoonMedal = isEmoji() ? mEmojiBean.getnMoonMedal() : this.nMoonMedal;
        return nMoonMedal == 1;
    }

    /**
     * Unlike the other badge queries, the emoji branch returns the EmojiBean value directly as a
     * boolean. The other branch treats any positive nShortIdx as set, so 3 gives true, while 0 or
     * a negative value gives false.
     */
    public boolean getIsSpecialNum() {
        return isEmoji ? mEmojiBean.getnShortIdx() : (nShortIdx > 0);
    }

    public void setnShortIdx(int nShortIdx) {
        this.nShortIdx = nShortIdx;
    }

    public int getToGrandLevel() {
        return toGrandLevel;
    }

    public void setToGrandLevel(int toGrandLevel) {
        this.toGrandLevel = toGrandLevel;
    }

    public int getFromstart() {
        return fromstart;
    }

    public void setFromstart(int fromstart) {
        this.fromstart = fromstart;
    }

    public int getTostart() {
        return tostart;
    }

    public void setTostart(int tostart) {
        this.tostart = tostart;
    }

    private int nActivMedal;


    public int getnActivMedal() {
        return nActivMedal;
    }

    public void setnActivMedal(int nActivMedal) {
        this.nActivMedal = nActivMedal;
    }

    /**
     * Returns true only for a medal value of exactly 1, taken from the EmojiBean when isEmoji is
     * true and from nActivMedal otherwise.
     */
    public boolean getIsActivityCard() {
        int nActivityMedal = isEmoji() ? mEmojiBean.getnActivityMedal() : nActivMedal;
        return nActivityMedal == 1;
    }

    public int getnMoonMedal() {
        return nMoonMedal;
    }

    public void setnMoonMedal(int nMoonMedal) {
        this.nMoonMedal = nMoonMedal;
    }

    public int getnShortLevel() {
        return nShortLevel;
    }

    public void setnShortLevel(int nShortLevel) {
        this.nShortLevel = nShortLevel;
    }
}
