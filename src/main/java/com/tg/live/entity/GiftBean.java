/*
 * Holds one gift, filled from fixed-layout socket bytes, from a JSON object or package bean that
 * lists several recipients, from package and property beans, or by Gson from catalog JSON through
 * the @SerializedName keys. Repeated sends are folded together in place by mergeGift and addWins,
 * which grow the count, the end number and the lucky win list. equals, hashCode, isSameGift and
 * getGiftKey all rely on the same three values: sender index, receiver index and gift id. Count
 * and display fields never affect that identity. Several checks classify the gift by fixed ids and
 * one id range.
 */
package com.tg.live.entity;

import com.json.core.JsonArray;
import com.json.core.JsonObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tg.live.util.ByteUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 礼物类
 */
public class GiftBean implements Serializable, Cloneable {
    /////////////////////////////////////////////////////////////
    //礼物socket 返回专用参数
    private int fromUserIdx;
    /**
     * Sender and receiver indexes; together with giftId they form the identity used by equals,
     * hashCode, isSameGift and getGiftKey.
     */
    private int toUserIdx;
    private String fromName;
    private String toName;
    private String headUrl;
    private String toHeadUrl;
    private int fromGrandLevel;//来源用户的靓号等级
    private int fromLevel;//来源用户等级
    private int fromSex;//来源用户性别
    //大礼物类型
    private int bigGiftType;
    /////////////////////////////////////////////////////////
    /**
     * 礼物id
     */
    @SerializedName("giftid")
    private int giftId;
    /**
     * 道具id
     */
    private int propertyId;

    /**
     * 礼物名称
     */
    @SerializedName("Name")
    private String name;
    /**
     * 礼物小图标
     */
    @SerializedName("smallimg")
    private String smallImg;
    /**
     * 功能类型
     */
    private int funtype;
    /**
     * 排序
     */
    @SerializedName("sortid_m")
    private int sort;
    /**
     * 等级
     */
    private int level;
    /**
     * 是否可用
     */
    private int isuse;

    /**
     * 礼物说明
     */
    private String content;

    /**
     * 礼物价钱
     */
    private int price;

    /**
     * The package-use and unique-property constructors set this to "个"; setPropertyInfo copies the
     * property's own unit.
     */
    private String unit;
    /**
     * 礼物图标
     */
    private String icon;

    /**
     * 动态图标
     */
    @SerializedName("hoticon")
    private String hotIcon;

    /**
     * 礼物动画
     */
    private String giftCartoon;

    /**
     * webp 图标
     */
    private String webpIcon;
    /**
     * 库存剩余数量
     */
    private int surplusNum;

    /**
     * Tab显示Id
     */
    @SerializedName("pid_m")
    private int tabId;

    /**
     * 最近显示时间
     */
    private long lastShowTime;
    /**
     * 是否默认选中赠送
     */
    private boolean autoSelect;

    ////////////////////////////////礼物页面专用参数//////////////////////////
    /**
     * 数量
     */
    private int count;
    /**
     * 是否是默认选中的
     */
    private boolean isSelect;

    /**
     * 数据来源
     */
    private int from;

    /**
     * mergeGift advances only endNum, by the merged count, and leaves startNum alone: start 1 and
     * end 3, merged with a count of 2, give end 5.
     */
    private int startNum;//幸运礼物起始数量
    private int endNum;//幸运礼物结束数量

    /**
     * 幸运礼物中奖列表
     */
    private List<LuckyWinBean> luckyWinList;

    public GiftBean() {
    }

    /**
     * Reads ints at byte offsets 0, 4, 8, 12 and 16 as sender, receiver, gift id, count and the
     * declared JSON length. The JSON text arrives as a separate argument, and Gson parses it into
     * ShowPos. nJsonLen is only stored and is not used to cut the string.
     */
    public GiftBean(byte[] bytes, String json) {
        fromUserIdx = ByteUtils.readInt(bytes, 0);
        toUserIdx = ByteUtils.readInt(bytes, 4);
        giftId = ByteUtils.readInt(bytes, 8);
        count = ByteUtils.readInt(bytes, 12);
        nJsonLen = ByteUtils.readInt(bytes, 16);
        Gson gson = new Gson();
        ShowPos = gson.fromJson(json, GiftArrayIndexBean.class);

    }

    /**
     * Reads a fixed record: gift id, a flag, then sender and receiver indexes. Next come two
     * 50-byte names at offsets 16 and 66 and two 256-byte head URLs at 116 and 372. Sender level
     * and grand level follow at 628 and 632.
     */
    public GiftBean(byte[] bytes) {
        giftId = ByteUtils.readInt(bytes, 0);
        int isCar = ByteUtils.readInt(bytes, 4);
        // A zero flag gives big gift type 5 and any other value gives 6, so this record yields no
        // other type.
        bigGiftType = (isCar == 0) ? 5 : 6;
        fromUserIdx = ByteUtils.readInt(bytes, 8);
        toUserIdx = ByteUtils.readInt(bytes, 12);
        fromName = ByteUtils.bytesToString(bytes, 16, 50);
        toName = ByteUtils.bytesToString(bytes, 66, 50);
        headUrl = ByteUtils.bytesToString(bytes, 116, 256);
        toHeadUrl = ByteUtils.bytesToString(bytes, 372, 256);
        fromLevel = ByteUtils.readInt(bytes, 628);
        fromGrandLevel = ByteUtils.readInt(bytes, 632);
        // The record carries no count, so each gift built from it counts as one.
        count = 1;
    }

    /**
     * Takes index, number and both user indexes from the package bean. Like the other bean-based
     * constructors it sets from to 1, whereas the byte constructors leave it at 0.
     */
    public GiftBean(PackageGiftUseBean packageGiftUseBean) {
        giftId = packageGiftUseBean.getIndex();
        count = packageGiftUseBean.getNum();
        fromUserIdx = packageGiftUseBean.getFromidx();
        toUserIdx = packageGiftUseBean.getToidx();
        unit = "个";
        from = 1;
    }

    /**
     * Copies ids, names, the sender head, the count, and the sender's grade, level and sex from
     * the property record. The record gives no receiver head, so toHeadUrl is set to empty text
     * instead of staying null.
     */
    public GiftBean(UniquePropertyBean userProperty) {
        giftId = userProperty.getnItemIndex();
        fromUserIdx = userProperty.getnFromUserID();
        toUserIdx = userProperty.getnToUserID();
        fromName = userProperty.getSzUserName();
        toName = userProperty.getSzRecUserName();
        headUrl = userProperty.getSzFromHead();
        count = userProperty.getnNum();
        toHeadUrl = "";
        unit = "个";
        from = 1;
        fromGrandLevel = userProperty.getnFromGrade();
        fromLevel = userProperty.getnFromLevel();
        fromSex = userProperty.getnFromSex();
    }

    public GiftBean(PropertyInfoBean propertyInfoBean) {
        setPropertyInfo(propertyInfoBean);
    }

    /**
     * giftId and propertyId both come from getGiftid, bigGiftType from getGifttype and giftCartoon
     * from getSvga. Fields not set here, such as sort, tabId, count and the user fields, keep
     * their values, so calling it on an existing bean only refreshes catalog data.
     */
    public void setPropertyInfo(PropertyInfoBean propertyInfoBean) {
        giftId = propertyInfoBean.getGiftid();
        propertyId = propertyInfoBean.getGiftid();
        bigGiftType = propertyInfoBean.getGifttype();
        smallImg = propertyInfoBean.getSmallimg();
        funtype = propertyInfoBean.getFuntype();
        content = propertyInfoBean.getContent();
        level = propertyInfoBean.getLevel();
        price = propertyInfoBean.getPrice();
        icon = propertyInfoBean.getIcon();
        hotIcon = propertyInfoBean.getHoticon();
        unit = propertyInfoBean.getUnit();
        giftCartoon = propertyInfoBean.getSvga();
        webpIcon = propertyInfoBean.getWebpIcon();
        name = propertyInfoBean.getName();
        surplusNum = propertyInfoBean.getSurplusNum();
        from = 1;
    }

    /**
     * Per-recipient entries, rebuilt from scratch by voiceGift and propertyGift. The field stays
     * null until one of them runs, and getToUseList hands it out as is.
     */
    private List<VoiceGiftUserBean> toUseList;
    public int nJsonLen;
    public GiftArrayIndexBean ShowPos;


    /**
     * Reads fromIdx, giftId and giftType, then turns each element of the toUser array into one
     * VoiceGiftUserBean from its uIdx, num and addCash. Any earlier list is replaced, an empty
     * array gives an empty list, and toUserIdx and count are left unchanged.
     */
    public void voiceGift(JsonObject jsonObj) {
        toUseList = new ArrayList<VoiceGiftUserBean>();
        fromUserIdx = jsonObj.getInt("fromIdx");
        giftId = jsonObj.getInt("giftId");
        bigGiftType = jsonObj.getInt("giftType");
        JsonArray giftJsonArray = jsonObj.getArray("toUser");
        int len = giftJsonArray.size();
        for (int i = 0; i < len; i++) {
            JsonObject userJsonObj = giftJsonArray.getObject(i);
            int uid = userJsonObj.getInt("uIdx");
            int num = userJsonObj.getInt("num");
            int cash = userJsonObj.getInt("addCash");
            VoiceGiftUserBean aGiftUserBean = new VoiceGiftUserBean(uid, num, cash);
            toUseList.add(aGiftUserBean);
        }
    }

    /**
     * Works like voiceGift but takes its data from a package bean. The big gift type is forced to
     * 0, and each recipient's user index, number and cash become one list entry, in order.
     */
    public void propertyGift(PackageVoiceGiftUseBean packageVoiceGiftUseBean) {
        toUseList = new ArrayList<VoiceGiftUserBean>();
        fromUserIdx = packageVoiceGiftUseBean.getNFromidx();
        giftId = packageVoiceGiftUseBean.getNIndex();
        final int personSize = packageVoiceGiftUseBean.getNToUser().size();
        bigGiftType = 0;
        for (int i = 0; i < personSize; i++) {
            PackageVoiceGiftUseBean.NToUserBean nToUserBean = (PackageVoiceGiftUseBean.NToUserBean) packageVoiceGiftUseBean.getNToUser().get(i);
            int uid = nToUserBean.getUseridx();
            int num = nToUserBean.getNum();
            int cash = nToUserBean.getCash();
            VoiceGiftUserBean aGiftUserBean = new VoiceGiftUserBean(uid, num, cash);
            toUseList.add(aGiftUserBean);
        }
    }

    /**
     * 来源
     *
     * @return int
     */
    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * 道具id
     *
     * @return int
     */
    public int getPropertyId() {
        return propertyId;
    }

    /**
     * 功能類型
     *
     * @return int
     */
    public int getFuntype() {
        return funtype;
    }

    /**
     * 排序
     *
     * @return int
     */
    public int getSort() {
        return sort;
    }

    /**
     * 小圖標
     *
     * @return String
     */
    public String getSmallImg() {
        return smallImg;
    }

    /**
     * 等级
     *
     * @return int
     */
    public int getLevel() {
        return level;
    }

    /**
     * 是否可用
     *
     * @return int
     */
    public int getIsuse() {
        return isuse;
    }

    public boolean isAutoSelect() {
        return autoSelect;
    }

    /**
     * True only when the tab id, read from the pid_m JSON key, is 6.
     */
    public boolean isDrawGift() {
        return getTabId() == 6;
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    public String getHotIcon() {
        return hotIcon;
    }

    public void setHotIcon(String hotIcon) {
        this.hotIcon = hotIcon;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public void setFromUserIdx(int fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public void setFromGrandLevel(int fromGrandLevel) {
        this.fromGrandLevel = fromGrandLevel;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    public String getToHeadUrl() {
        return toHeadUrl;
    }

    public void setToHeadUrl(String toHeadUrl) {
        this.toHeadUrl = toHeadUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public int getStartNum() {
        return startNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public int getEndNum() {
        return endNum;
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public int getBigGiftType() {
        return bigGiftType;
    }

    /**
     * Creates the list on first access, so callers such as mergeGift always get a non-null list
     * they can add to.
     */
    public List<LuckyWinBean> getLuckyWinList() {
        if (luckyWinList == null) {
            luckyWinList = new ArrayList<>();
        }
        return luckyWinList;
    }

    public void setLuckyWinList(List<LuckyWinBean> luckyWinList) {
        this.luckyWinList = luckyWinList;
    }

    /**
     * Joins the three ids as decimal text separated by "_". For example, sender 12, receiver 3
     * and gift 45 give "12_3_45".
     */
    public String getGiftKey() {
        return String.valueOf(fromUserIdx) + "_" + toUserIdx + "_" + giftId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    //是否同一礼物
    public boolean isSameGift(GiftBean other) {
        // Compares the same three ids as equals, so two sends of gift 45 from user 12 to user 3
        // match whatever their counts.
        return other != null &&
                fromUserIdx == ((GiftBean) other).getFromUserIdx() &&
                toUserIdx == ((GiftBean) other).getToUserIdx() &&
                giftId == ((GiftBean) other).getGiftId();
    }

    /**
     * Folds a repeated send into this one. Count and endNum both grow by the other's count, and
     * the other's wins go through addWins. For example, count 3 merged with count 2 gives count 5.
     */
    public void mergeGift(GiftBean other) {
        count += other.getCount();
        endNum += other.getCount();
        addWins(other.getLuckyWinList());
    }

    /**
     * If nothing is stored yet, the incoming wins are appended unchanged. Otherwise each win is
     * added in place to the last entry's count. The exception is when both counts are below 500
     * and their sum reaches 500; then the win becomes the new last entry. Example: last 300 plus
     * 100 gives 400. Next, 150 makes 550 with both under 500, so 150 is appended. A last entry
     * already at 600 absorbs every win.
     */
    public void addWins(List<LuckyWinBean> winList) {
        if (luckyWinList == null) {
            luckyWinList = new ArrayList<>();
        }
        if (luckyWinList.size() == 0) {
            luckyWinList.addAll(winList);
        } else {
            LuckyWinBean lastWinBean = luckyWinList.get(luckyWinList.size() - 1);
            for (LuckyWinBean winBean : winList) {
                if (lastWinBean.getWinCount() < 500
                        && winBean.getWinCount() < 500
                        && (lastWinBean.getWinCount() + winBean.getWinCount() >= 500)) {
                    luckyWinList.add(winBean);
                    lastWinBean = winBean;
                } else {
                    lastWinBean.setWinCount(lastWinBean.getWinCount() + winBean.getWinCount());
                }
            }
        }
    }

    /**
     * Covers ids 500 through 589 inclusive. Id 501 lies in this range, so for it isCocosGift and
     * isUfoGift are both true and isNormalGift is false.
     */
    public boolean isCocosGift() {
        return (giftId >= 500 && giftId < 590);
    }

    public boolean isRedRainGift() {
        return giftId == 2500;
    }

    /**
     * False for the 500 to 589 range and for 2500; every other id passes, including 101.
     */
    public boolean isNormalGift() {
        return !isCocosGift() && !isRedRainGift();
    }

    /**
     * Excludes only ids 501, 101 and 2500, so every other id in the 500 to 589 range still passes.
     */
    public boolean is1V1Gift() {
        return !isUfoGift() && !isChequeGift() && !isRedRainGift();
    }

    public boolean isUfoGift() {
        return giftId == 501;
    }

    public boolean isChequeGift() {
        return giftId == 101;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public String getWebpIcon() {
        return webpIcon;
    }

    public void setWebpIcon(String webpIcon) {
        this.webpIcon = webpIcon;
    }

    public String getGiftCartoon() {
        return giftCartoon;
    }

    public void setGiftCartoon(String giftCartoon) {
        this.giftCartoon = giftCartoon;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public void setSurplusNum(int surplusNum) {
        this.surplusNum = surplusNum;
    }

    /**
     * Uses only sender, receiver and gift id, in line with hashCode. A set or map keyed by
     * GiftBean therefore keeps one entry per sender, receiver and gift, however the counts differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null
                || !(obj instanceof GiftBean))
            return false;
        GiftBean other = (GiftBean) obj;
        return this.fromUserIdx == other.getFromUserIdx()
                && this.toUserIdx == other.getToUserIdx()
                && this.giftId == other.getGiftId();
    }

    /**
     * Combines the same three ids with multiplier 31: sender 12, receiver 3 and gift 45 give (12 *
     * 31 + 3) * 31 + 45 = 11670.
     */
    @Override
    public int hashCode() {
        int result = fromUserIdx;
        result = 31 * result + toUserIdx;
        result = 31 * result + giftId;
        return result;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares luckyWinList, toUseList and ShowPos
     * with this bean. Once the win list exists, wins merged through either bean show up in both.
     * The class implements Cloneable, so the catch branch is not reached.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (GiftBean) super.clone();//Object 中的clone()识别出你要复制的是哪一个对象。
        } catch (CloneNotSupportedException e) {

            e.printStackTrace();
        }
        return o;
    }

    public List<VoiceGiftUserBean> getToUseList() {
        return toUseList;
    }


    public int getFromSex() {
        return fromSex;
    }

    public void setFromSex(int fromSex) {
        this.fromSex = fromSex;
    }

    public int getnJsonLen() {
        return nJsonLen;
    }

    public void setnJsonLen(int nJsonLen) {
        this.nJsonLen = nJsonLen;
    }

    public GiftArrayIndexBean getShowPos() {
        return ShowPos;
    }

    public void setShowPos(GiftArrayIndexBean showPos) {
        ShowPos = showPos;
    }

    /////////////////////////////////////贵族礼物////////////////////////////////
    /**
     * 贵族礼物类型
     */
    private int levelType;

    /**
     * 贵族等级
     */
    private int shortLevel;

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public int getShortLevel() {
        return shortLevel;
    }

    public void setShortLevel(int shortLevel) {
        this.shortLevel = shortLevel;
    }

}
