/*
 * Mutable holder for one floating advertisement entry: ids, a sort order, an enable flag, level,
 * VIP and package limits, text and image addresses, a time window and a city-hide value. It only
 * stores what the setters receive, and no field is parsed, validated or compared here. Unset
 * fields stay 0 or null.
 */
package com.tg.live.entity;

public class FloatingADInfoBean {

    private int picId;
    /**
     * Only stored here; nothing in this class sorts by it or compares it.
     */
    private int sortId;
    /**
     * An int rather than a boolean, and this class gives its values no meaning, so callers decide
     * which numbers count as enabled.
     */
    private int isEnable;
    private int levellimit;
    private int viplimit;
    private int showPackage;
    /**
     * 入口标题
     */
    private String picTitle;
    /**
     * 广告链接地址
     */
    private String linkAddr;
    /**
     * 广告图片地址
     */
    private String picAddr;
    /**
     * The start, end and record times are kept as raw strings in whatever format the caller
     * stored, and no order between start and end is enforced.
     */
    private String startTime;
    private String endTime;
    private String recordTime;
    private String headPicAddr;
    private String shareDesc;
    /**
     * Also a raw string, like packagelimit and cityHide below, and none of them is split or
     * matched in this class.
     */
    private String timeSlot;

    private String packagelimit;

    private String cityHide;

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public String getPicTitle() {
        return picTitle;
    }

    public void setPicTitle(String picTitle) {
        this.picTitle = picTitle;
    }

    public String getLinkAddr() {
        return linkAddr;
    }

    public void setLinkAddr(String linkAddr) {
        this.linkAddr = linkAddr;
    }

    public String getPicAddr() {
        return picAddr;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getHeadPicAddr() {
        return headPicAddr;
    }

    public void setHeadPicAddr(String headPicAddr) {
        this.headPicAddr = headPicAddr;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public int getShowPackage() {
        return showPackage;
    }

    public void setShowPackage(int showPackage) {
        this.showPackage = showPackage;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public int getViplimit() {
        return viplimit;
    }

    public void setViplimit(int viplimit) {
        this.viplimit = viplimit;
    }

    public int getLevellimit() {
        return levellimit;
    }

    public void setLevellimit(int levellimit) {
        this.levellimit = levellimit;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public String getPackagelimit() {
        return packagelimit;
    }

    public void setPackagelimit(String packagelimit) {
        this.packagelimit = packagelimit;
    }

    public String getCityHide() {
        return cityHide;
    }

    public void setCityHide(String cityHide) {
        this.cityHide = cityHide;
    }
}
