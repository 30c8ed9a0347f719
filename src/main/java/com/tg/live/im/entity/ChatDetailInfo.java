package com.tg.live.im.entity;

/**
 * One stored private-chat message (text or voice).
 */
public class ChatDetailInfo {

    private long fromIdx;
    private String fromNickname;
    private long fromLevel;
    private long fromGradeLevel;
    private String fromPhoto;
    private long fromSex;
    private long fromStar;
    private long toIdx;
    private String toNickname;
    private long toLevel;
    private long toGradeLevel;
    private String toPhoto;
    private long toSex;
    private long toStar;
    private String content;
    private long timeRubs;//ms
    private int jumpType;
    private String jumpUrl;
    private String title;
    private int carID;
    private long audioLen;//秒
    private int read;//0 未读

    public long getFromIdx() {
        return fromIdx;
    }

    public void setFromIdx(long fromIdx) {
        this.fromIdx = fromIdx;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public long getFromLevel() {
        return fromLevel;
    }

    public void setFromLevel(long fromLevel) {
        this.fromLevel = fromLevel;
    }

    public long getFromGradeLevel() {
        return fromGradeLevel;
    }

    public void setFromGradeLevel(long fromGradeLevel) {
        this.fromGradeLevel = fromGradeLevel;
    }

    public String getFromPhoto() {
        return fromPhoto;
    }

    public void setFromPhoto(String fromPhoto) {
        this.fromPhoto = fromPhoto;
    }

    public long getFromSex() {
        return fromSex;
    }

    public void setFromSex(long fromSex) {
        this.fromSex = fromSex;
    }

    public long getFromStar() {
        return fromStar;
    }

    public void setFromStar(long fromStar) {
        this.fromStar = fromStar;
    }

    public long getToIdx() {
        return toIdx;
    }

    public void setToIdx(long toIdx) {
        this.toIdx = toIdx;
    }

    public String getToNickname() {
        return toNickname;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public long getToLevel() {
        return toLevel;
    }

    public void setToLevel(long toLevel) {
        this.toLevel = toLevel;
    }

    public long getToGradeLevel() {
        return toGradeLevel;
    }

    public void setToGradeLevel(long toGradeLevel) {
        this.toGradeLevel = toGradeLevel;
    }

    public String getToPhoto() {
        return toPhoto;
    }

    public void setToPhoto(String toPhoto) {
        this.toPhoto = toPhoto;
    }

    public long getToSex() {
        return toSex;
    }

    public void setToSex(long toSex) {
        this.toSex = toSex;
    }

    public long getToStar() {
        return toStar;
    }

    public void setToStar(long toStar) {
        this.toStar = toStar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimeRubs() {
        return timeRubs;
    }

    public void setTimeRubs(long timeRubs) {
        this.timeRubs = timeRubs;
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

    public long getAudioLen() {
        return audioLen;
    }

    public void setAudioLen(long audioLen) {
        this.audioLen = audioLen;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }
}
